/*
 * Tests enabling, disabling and restarting the plugin against files prepared before the first
 * enable. These are a config with VotePoints.PerVote 2.5 and an UpdateURL pointing at a local feed
 * file, a data.yml already holding one player, and a feed that matches the version. Tests that
 * stop the server enable it again, so the plugin is running for whichever test comes next.
 */
package ba.voteparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ba.voteparty.updater.UpdateChecker;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    static final File FEED = new File("feed.txt");
    static String enableOutput;

    @BeforeAll
    static void start() throws Exception {
        YamlConfiguration config = shippedConfig();
        config.set("VotePoints.PerVote", 2.5);
        // A file: URI lets UpdateChecker's URLConnection read the local feed without any network.
        config.set("UpdateURL", FEED.toURI().toString());
        config.save(new File(FOLDER, "config.yml"));
        YamlConfiguration data = new YamlConfiguration();
        data.set("offline-uuid.Username", "Alex");
        data.set("offline-uuid.TotalVotes", 4.0);
        data.save(new File(FOLDER, "data/data.yml"));
        Files.writeString(FEED.toPath(), "1.0\n");
        enableOutput = enable();
    }

    @Test
    void enableCopiesMissingFilesAndKeepsTheEditedConfig() {
        assertTrue(enableOutput.contains("BAVoteParty Enabled!"), enableOutput);
        // The 2.5 survives enable, which shows that the plugin writes its default files only where
        // they are missing.
        assertEquals(2.5, file("config.yml").getDouble("VotePoints.PerVote"));
        assertEquals("&8[&bVoteParty&8]", file("lang/lang_en.yml").getString("Prefix"));
        assertTrue(new File(FOLDER, "Shop.yml").exists());
    }

    @Test
    void disableWritesTheCounterIntoConfig() throws Exception {
        run("BAVoteParty set 7");
        // stop runs onDisable, which writes the live counter into config.yml, and the next enable
        // reads 7 back.
        server.stop();
        assertEquals(7, file("config.yml").getInt("VoteParty.CurrentVotes"));
        enable();
        assertEquals(7, BAVoteParty.getVotePartyController().getCurrentVotes());
    }

    @Test
    void playerStatsAreSavedAndSurviveARestart() throws Exception {
        // The test Player's UUID depends only on the name, so this matches the key written for the
        // Steve who joins.
        String steve = new Player("Steve", List.of()).getUniqueId().toString();
        run("join Steve", "vote Steve", "vote Steve");
        server.stop();
        YamlConfiguration data = file("data/data.yml");
        assertEquals("Steve", data.getString(steve + ".Username"));
        assertEquals(2.0, data.getDouble(steve + ".TotalVotes"));
        // Two votes at 2.5 points each give 2.0 total votes and 5.0 points.
        assertEquals(5.0, data.getDouble(steve + ".VotePoints"));
        enable();
        run("join Steve", "vote Steve");
        server.stop();
        data = file("data/data.yml");
        assertEquals(3.0, data.getDouble(steve + ".TotalVotes"));
        // A third vote adds to the loaded values (2 + 1 and 5.0 + 2.5), so the stats were read
        // from disk and not started again from zero.
        assertEquals(7.5, data.getDouble(steve + ".VotePoints"));
        assertEquals("Alex", data.getString("offline-uuid.Username"));
        assertEquals(4.0, data.getDouble("offline-uuid.TotalVotes"));
        enable();
    }

    @Test
    void updateCheckReadsTheFeed() throws Exception {
        assertTrue(enableOutput.contains("BAVoteParty is up to date (version 1.0)."), enableOutput);

        Files.writeString(FEED.toPath(), "1.1\n");
        OUT.reset();
        new UpdateChecker(plugin).checkForUpdate();
        assertTrue(OUT.toString(StandardCharsets.UTF_8).contains("BAVoteParty version 1.1 is out; this server runs version 1.0."));

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            // The socket closes when the try block ends, leaving a free port with nothing
            // listening, so the connection is refused.
            closedPort = socket.getLocalPort();
        }
        plugin.getConfig().set("UpdateURL", "http://127.0.0.1:" + closedPort + "/version");
        OUT.reset();
        new UpdateChecker(plugin).checkForUpdate();
        assertTrue(OUT.toString(StandardCharsets.UTF_8).contains("[BAVoteParty] Error: Failed to check for updates at 'http://127.0.0.1:" + closedPort));
    }
}
