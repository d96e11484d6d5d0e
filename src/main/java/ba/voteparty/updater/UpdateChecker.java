/*
 * Checks once per call for a newer release. It reads UpdateURL from the plugin's config and stops
 * with a console error when that is missing or empty. Otherwise it opens the URL and compares the
 * first line, trimmed, with the version in plugin.yml, printing the result on standard output.
 * Every failure on the way is caught and sent through CustomLogger, which must already have been
 * constructed.
 */
package ba.voteparty.updater;

import ba.voteparty.BAVoteParty;
import ba.voteparty.logger.CustomLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Compares the version in plugin.yml with the first line of the text at config.yml's UpdateURL.
 */
public class UpdateChecker {

    private final BAVoteParty plugin;

    public UpdateChecker(BAVoteParty pl) {

        this.plugin = pl;

    }

    public void checkForUpdate() {

        String updateUrl = plugin.getConfig().getString("UpdateURL");

        if (updateUrl == null || updateUrl.isEmpty()) {

            CustomLogger.sendError("No UpdateURL set in config.yml, so no update check was made.");
            return;

        }

        String version = plugin.getDescription().getVersion();

        try {

            URLConnection connection = new URL(updateUrl).openConnection();
            // A feed that does not answer holds up enabling for a few seconds at most.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {

                // An empty response makes readLine return null, so trim throws and the catch below
                // reports a failed check.
                String latest = reader.readLine().trim();

                // This is an exact text comparison, so any difference prints the newer-version
                // line, even an older feed version.
                if (latest.equals(version)) {

                    System.out.println("BAVoteParty is up to date (version " + version + ").");

                } else {

                    System.out.println("BAVoteParty version " + latest + " is out; this server runs version " + version + ".");

                }

            }

        } catch (Exception e) {

            CustomLogger.sendError("Failed to check for updates at '" + updateUrl + "': " + e);

        }

    }

}
