/*
 * Wraps the plugin's config.yml: reload seeds the file from the bundled default when it is absent
 * and rereads it, and the getters read single keys from the loaded config. loadRewards turns each
 * child of the Votes section into a Reward, and setCurrentVotes writes the count back and saves
 * the file at once.
 */
package ba.voteparty.controllers;

import ba.voteparty.BAVoteParty;
import ba.voteparty.logger.CustomLogger;
import ba.voteparty.models.Reward;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Listener;

public class ConfigController implements Listener {

    private final BAVoteParty plugin;
    private final String pluginFolderPath;

    public ConfigController(BAVoteParty pl) {

        this.plugin = pl;
        // A relative path, resolved against the server's working directory rather than the plugin
        // data folder object.
        pluginFolderPath = "plugins/" + this.plugin.getName() + "/";

    }

    public void reload() {

        // The default is copied only when no file exists, so an existing config missing newer keys
        // is left as it is.
        BAVoteParty.getFileController().checkDefaults("resources/config.yml", pluginFolderPath + "config.yml");

        plugin.reloadConfig();

    }

    public ArrayList<Reward> loadRewards() {

        ArrayList<Reward> rewards = new ArrayList<>();

        // Only direct children of Votes are read; a key named default in any case becomes the
        // default reward with commands only, and every other key also gets a Chance, so default
        // plus rare with Chance 10 yield two rewards in key order.
        for (String key : plugin.getConfig().getConfigurationSection("Votes").getKeys(false)) {

            Reward reward = new Reward();

            if (key.equalsIgnoreCase("default")) {

                reward.setDefault(true);

                ArrayList<String> commands = (ArrayList) plugin.getConfig().getStringList("Votes." + key + ".Commands");
                reward.setCommands(commands);

            } else {

                ArrayList<String> commands = (ArrayList) plugin.getConfig().getStringList("Votes." + key + ".Commands");
                reward.setCommands(commands);

                // A missing Chance reads as 0.
                double chance = plugin.getConfig().getDouble("Votes." + key + ".Chance");
                reward.setChance(chance);

            }

            rewards.add(reward);

        }

        return rewards;

    }

    public boolean getDebug() {

        return plugin.getConfig().getBoolean("Debug");

    }

    public int getCurrentVotes() {

        return plugin.getConfig().getInt("VoteParty.CurrentVotes");

    }

    public int getVotePartyNumber() {

        return plugin.getConfig().getInt("VoteParty.PartyNumber");

    }

    public boolean getSendBroadcast() {

        return plugin.getConfig().getBoolean("VoteParty.SendBroadcast");

    }

    public List<String> getRewardCommands() {

        return plugin.getConfig().getStringList("VoteParty.RewardCommands");

    }

    public double getVotePoint() {

        return plugin.getConfig().getDouble("VotePoints.PerVote");

    }

    public void setCurrentVotes(int sVotes) {

        plugin.getConfig().set("VoteParty.CurrentVotes", sVotes);

        try {

            // Saving writes the whole in-memory config, so edits made to the file since the last
            // reload are replaced; failures are logged, not rethrown.
            plugin.getConfig().save(new File(plugin.getDataFolder(), "config.yml"));

        } catch (Exception e) {

            CustomLogger.sendError(e);
            CustomLogger.sendError("Failed to set current votes on shutdown.");

        }

    }

}
