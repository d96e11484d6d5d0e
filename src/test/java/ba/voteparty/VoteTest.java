/*
 * Tests vote handling on a plugin enabled from the shipped config, with the lucky reward's chance
 * set to 0 so each vote's output can be matched line by line. Steve joins and stays online, while
 * Alex never joins. Each test sets the counter before voting because all of them share it.
 */
package ba.voteparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VoteTest extends ServerTest {

    @BeforeAll
    static void start() throws Exception {
        YamlConfiguration config = shippedConfig();
        config.set("Votes.lucky.Chance", 0);
        config.save(new File(FOLDER, "config.yml"));
        enable();
        run("join Steve");
    }

    @Test
    void voteRunsTheDefaultRewardLines() {
        String output = run("BAVoteParty set 0", "vote Steve");
        // The default reward's lines run as the player, as the console, as a message to the voter
        // and as a broadcast.
        assertTrue(output.contains("Steve issued server command: /spawn\n"
                + "CONSOLE issued server command: /give Steve iron_ingot 5\n"
                + "[Steve] §aThanks: enjoy\n"
                + "[Broadcast] §eSteve voted for the server!\n"), output);
        assertEquals(1, BAVoteParty.getVotePartyController().getCurrentVotes());
    }

    @Test
    void offlineVoterGetsTheOtherLinesAndIsCounted() {
        // With Alex offline, only the console command and the broadcast appear; the lines that
        // need an online player are left out.
        String output = run("BAVoteParty set 0", "vote Alex");
        assertTrue(output.contains("CONSOLE issued server command: /give Alex iron_ingot 5\n"
                + "[Broadcast] §eAlex voted for the server!\n"), output);
        assertEquals(1, BAVoteParty.getVotePartyController().getCurrentVotes());
    }

    @Test
    void invalidUsernameIsIgnoredButCounted() {
        // The hyphen makes the name invalid, so no reward line runs, yet the counter still goes
        // from 0 to 1.
        String output = run("BAVoteParty set 0", "vote Bad-Name");
        assertTrue(output.contains("[BAVoteParty] Error: Ignoring vote with invalid username 'Bad-Name'."), output);
        assertFalse(output.contains("issued server command"), output);
        assertEquals(1, BAVoteParty.getVotePartyController().getCurrentVotes());
    }

    @Test
    void voteReachingPartyNumberStartsTheParty() {
        // From 49, one vote starts the party, and the counter reads 0 afterwards.
        String output = run("BAVoteParty set 49", "vote Steve");
        assertTrue(output.contains("CONSOLE issued server command: /say A vote party has started!\n"
                + "CONSOLE issued server command: /give @a diamond 1\n"
                + "[Broadcast] §8[§bVoteParty§8] §aThe vote party has started! Thank you all for voting!\n"), output);
        assertEquals(0, BAVoteParty.getVotePartyController().getCurrentVotes());
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void consoleReloadPicksUpAnEditedReward() throws Exception {
        YamlConfiguration config = file("config.yml");
        config.set("Votes.default.Commands", List.of(":!edited^ reward"));
        config.save(new File(FOLDER, "config.yml"));
        run("BAVoteParty reload");
        // A line starting with ':' reaches the player as a message, with the ':' dropped.
        assertTrue(run("vote Steve").contains("[Steve] !edited^ reward\n"));
    }
}
