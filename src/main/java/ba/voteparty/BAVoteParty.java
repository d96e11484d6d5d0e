/*
 * Plugin entry point that creates one instance of each controller, keeps them in static fields and
 * hands them out through static getters, so other classes reach them without a plugin reference.
 * On enable it builds the controllers, registers listeners and the command executor, then loads
 * config, language, rewards, the stored vote count, player data and milestones in that order
 * before starting an update check. On disable it writes the vote count back into config and saves
 * player data.
 */
package ba.voteparty;

import ba.voteparty.commands.Commands;
import ba.voteparty.controllers.ConfigController;
import ba.voteparty.controllers.FileController;
import ba.voteparty.controllers.LanguageController;
import ba.voteparty.controllers.MilestoneController;
import ba.voteparty.controllers.PlayerDataController;
import ba.voteparty.controllers.VoteController;
import ba.voteparty.controllers.VotePartyController;
import ba.voteparty.events.Votifier;
import ba.voteparty.logger.CustomLogger;
import ba.voteparty.updater.UpdateChecker;
import ba.voteparty.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BAVoteParty extends JavaPlugin implements Listener {

    /**
     * These stay null until registerControllers runs, so any getter called before onEnable returns
     * null.
     */
    private static ConfigController configController;
    private static LanguageController languageController;
    private static VotePartyController votePartyController;
    private static VoteController voteController;
    private static PlayerDataController playerDataController;
    private static FileController fileController;
    private static MilestoneController milestoneController;

    public void onEnable() {

        // Controllers come first because registerEvents passes them to the plugin manager and
        // Commands reads the static getters in its field initialisers.
        registerControllers();
        registerEvents();
        registerCommands();

        // Config is reloaded first: language reads the Lang key from it, the vote controller
        // builds rewards from its Votes section, and loadVoteCount reads VoteParty.CurrentVotes
        // from it.
        configController.reload();
        languageController.reload();
        voteController.reload();
        votePartyController.loadVoteCount();
        playerDataController.load();
        milestoneController.reload();

        new UpdateChecker(this).checkForUpdate();

        System.out.println("-------------------------------");
        System.out.println("");
        System.out.println("\tBAVoteParty Enabled!");
        System.out.println("");
        System.out.println("-------------------------------");

    }

    public void onDisable() {

        // Copies the in-memory count into config.yml; without this, counts changed by votes, set
        // or add would not be there on the next loadVoteCount.
        votePartyController.saveVoteCount();
        playerDataController.save();

        System.out.println("-------------------------------");
        System.out.println("");
        System.out.println("\tBAVoteParty Disabled!");
        System.out.println("");
        System.out.println("-------------------------------");

    }

    /**
     * Order matters: MilestoneController reads the file controller in its constructor, and the
     * vote party, vote and player data controllers read the config controller in field
     * initialisers, so both must already exist.
     */
    private void registerControllers() {

        fileController = new FileController(this);
        configController = new ConfigController(this);
        languageController = new LanguageController(this);
        votePartyController = new VotePartyController();
        voteController = new VoteController();
        playerDataController = new PlayerDataController();
        milestoneController = new MilestoneController(this);

    }

    private void registerEvents() {

        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        PluginManager pm = Bukkit.getServer().getPluginManager();
        pm.registerEvents(new Utils(this), this);
        pm.registerEvents(new Votifier(), this);
        pm.registerEvents(configController, this);
        pm.registerEvents(languageController, this);
        pm.registerEvents(votePartyController, this);
        pm.registerEvents(voteController, this);
        pm.registerEvents(new CustomLogger(this), this);

    }

    private void registerCommands() {

        // The name must match a command declared in the plugin description for getCommand to find
        // it.
        getCommand("BAVoteParty").setExecutor(new Commands(this));

    }

    /**
     * There is no getter for the milestone controller; the rest return the instances built in
     * registerControllers.
     */
    public static ConfigController getConfigController() {

        return configController;

    }

    public static VotePartyController getVotePartyController() {

        return votePartyController;

    }

    public static VoteController getVoteController() {

        return voteController;

    }

    public static LanguageController getLanguageController() {

        return languageController;

    }

    public static FileController getFileController() {

        return fileController;

    }

    public static PlayerDataController getPlayerDataController() {

        return playerDataController;

    }

}
