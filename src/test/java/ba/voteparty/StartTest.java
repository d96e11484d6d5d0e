package ba.voteparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ba.voteparty.updater.UpdateChecker;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    static final File FEED = new File("feed.txt");
    static String enableOutput;

    @BeforeAll
    static void start() throws Exception {
        YamlConfiguration config = shippedConfig();
        config.set("VotePoints.PerVote", 2.5);
        config.set("UpdateURL", FEED.toURI().toString());
        config.save(new File(FOLDER, "config.yml"));
        Files.writeString(FEED.toPath(), "1.0\n");
        enableOutput = enable();
    }

    @Test
    void enableCopiesMissingFilesAndKeepsTheEditedConfig() {
        assertTrue(enableOutput.contains("BAVoteParty Enabled!"), enableOutput);
        assertEquals(2.5, file("config.yml").getDouble("VotePoints.PerVote"));
        assertEquals("&8[&bVoteParty&8]", file("lang/lang_en.yml").getString("Prefix"));
    }

    @Test
    void disableWritesTheCounterIntoConfig() throws Exception {
        run("BAVoteParty set 7");
        server.stop();
        assertEquals(7, file("config.yml").getInt("VoteParty.CurrentVotes"));
        enable();
        assertEquals(7, BAVoteParty.getVotePartyController().getCurrentVotes());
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
            closedPort = socket.getLocalPort();
        }
        plugin.getConfig().set("UpdateURL", "http://127.0.0.1:" + closedPort + "/version");
        OUT.reset();
        new UpdateChecker(plugin).checkForUpdate();
        assertTrue(OUT.toString(StandardCharsets.UTF_8).contains("[BAVoteParty] Error: Failed to check for updates at 'http://127.0.0.1:" + closedPort));
    }
}
