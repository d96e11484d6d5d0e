/*
 * Tests the BAVoteParty command on the test server. The plugin is enabled from its own default
 * files, Admin holds every subcommand permission and Guest holds none. Runs by the console and by
 * a player are both judged by the lines they print, and a player's lines come out marked with its
 * name. All tests share one live vote counter, so each test that reads it sets it first.
 */
package ba.voteparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    /**
     * This is lang_en.yml's Prefix "&8[&bVoteParty&8]" with the & codes printed as § and a space
     * after it.
     */
    static final String PREFIX = "§8[§bVoteParty§8] ";

    @BeforeAll
    static void start() throws Exception {
        // Only clears the plugin folder; the returned config is not saved, so enable starts from
        // the files the plugin writes itself.
        shippedConfig();
        enable();
        run("join Admin BAVoteParty.reload BAVoteParty.test BAVoteParty.current BAVoteParty.help BAVoteParty.current.set BAVoteParty.current.add",
                "join Guest");
    }

    /**
     * Each expected line must end a printed line, so text found only in the middle of a longer
     * line fails, while a name mark before it is allowed.
     */
    static void assertPrinted(String output, String... lines) {
        for (String line : lines) {
            assertTrue(output.contains(line + "\n"), "no '" + line + "' in:\n" + output);
        }
    }

    @Test
    void reloadReadsTheCounterFromConfig() {
        // set changes only the counter in memory, and reload reads the counter back from
        // config.yml, where it is still 0. This holds whether a player or the console reloads.
        run("BAVoteParty set 5");
        assertPrinted(run("as Admin BAVoteParty reload"), "[Admin] " + PREFIX + "§aBAVoteParty has been reloaded.");
        assertEquals(0, BAVoteParty.getVotePartyController().getCurrentVotes());
        run("BAVoteParty set 5");
        assertPrinted(run("BAVoteParty reload"), PREFIX + "§aBAVoteParty has been reloaded.");
        assertEquals(0, BAVoteParty.getVotePartyController().getCurrentVotes());
    }

    @Test
    void testRunsThePartyCommands() {
        // The party commands run as the console, and they print as issued commands because no
        // plugin owns /say or /give.
        assertPrinted(run("as Admin BAVoteParty test"), "[Admin] " + PREFIX + "§eStarting a test vote party.",
                "CONSOLE issued server command: /say A vote party has started!", "CONSOLE issued server command: /give @a diamond 1",
                "[Broadcast] " + PREFIX + "§aThe vote party has started! Thank you all for voting!");
        assertPrinted(run("BAVoteParty test"), PREFIX + "§eStarting a test vote party.", "CONSOLE issued server command: /say A vote party has started!");
    }

    @Test
    void currentShowsTheLiveCounter() {
        run("BAVoteParty set 3");
        assertPrinted(run("as Admin BAVoteParty current"), "[Admin] " + PREFIX + "§eCurrent votes: §a3");
    }

    @Test
    void helpShowsTheVersion() {
        assertPrinted(run("as Admin BAVoteParty help"), "[Admin] §8--- §bBAVoteParty §7v1.0 §8---", "[Admin] §b/BAVoteParty add <number> §7- add to the current votes");
        assertPrinted(run("BAVoteParty help"), "§8--- §bBAVoteParty §7v1.0 §8---");
    }

    @Test
    void setAndAddChangeTheCounter() {
        assertPrinted(run("as Admin BAVoteParty set 10"), "[Admin] " + PREFIX + "§eCurrent votes set to §a10§e.");
        assertPrinted(run("as Admin BAVoteParty add 4"), "[Admin] " + PREFIX + "§eAdded §a4 §evotes.");
        assertEquals(14, BAVoteParty.getVotePartyController().getCurrentVotes());
        assertPrinted(run("BAVoteParty set 20"), PREFIX + "§eCurrent votes set to §a20§e.");
        // Negative amounts are accepted: 20 - 5 gives 15.
        assertPrinted(run("BAVoteParty add -5"), PREFIX + "§eAdded §a-5 §evotes.");
        assertEquals(15, BAVoteParty.getVotePartyController().getCurrentVotes());
    }

    @Test
    void refusedAndMistypedCommandsAreAnswered() {
        assertPrinted(run("as Guest BAVoteParty set 3"), "[Guest] " + PREFIX + "§cYou do not have permission to use /BAVoteParty set.");
        assertPrinted(run("as Admin BAVoteParty add x"), "[Admin] " + PREFIX + "§cPlease enter a whole number.");
        // This is one above the int maximum of 2147483647, so it fails to parse, just as a
        // non-number does.
        assertPrinted(run("BAVoteParty set 2147483648"), PREFIX + "§cPlease enter a whole number.");
        assertPrinted(run("as Admin BAVoteParty set"), "[Admin] " + PREFIX + "§cUnknown command. Try /BAVoteParty help.");
        // PluginCommand.execute prints the usage line only when no executor is set or the executor
        // returns false, so the lowercase label is turned down.
        assertPrinted(run("bavoteparty current"), "/bavoteparty <reload|test|current|help|set <number>|add <number>>");
    }

    @Test
    void missingLangFileFallsBackToEnglish() throws Exception {
        YamlConfiguration config = file("config.yml");
        config.set("Lang", "lang_xx");
        // This leaves lang_xx in config.yml for the rest of the class, so any later reload here
        // logs the same error before it falls back.
        config.save(new File(FOLDER, "config.yml"));
        assertPrinted(run("BAVoteParty reload"), "[BAVoteParty] Error: Failed to locate lang file, 'plugins/BAVoteParty/lang/lang_xx.yml'. Defaulting to lang_en.yml",
                PREFIX + "§aBAVoteParty has been reloaded.");
    }
}
