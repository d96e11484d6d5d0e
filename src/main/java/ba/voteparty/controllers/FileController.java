/*
 * Copies a bundled resource to a target path only when nothing exists there yet, so existing files
 * are never overwritten.
 */
package ba.voteparty.controllers;

import ba.voteparty.BAVoteParty;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;

public class FileController {

    private final BAVoteParty plugin;

    public FileController(BAVoteParty pl) {
        this.plugin = pl;
    }

    public void checkDefaults(String sourceFile, String targetFile) {

        if (Files.notExists(Path.of(targetFile))) {

            copyDefaultFiles(sourceFile, targetFile);

        }

    }

    private void copyDefaultFiles(String sourceFile, String targetFile) {

        try {

            // Failures are printed, not rethrown, so callers carry on even if the target was not
            // written.
            FileUtils.copyInputStreamToFile(plugin.getResource(sourceFile), new File(targetFile));

        } catch (Exception e) {

            e.printStackTrace();

        }

    }
}
