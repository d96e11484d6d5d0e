/*
 * Keeps each player's vote total and points in a map keyed by UUID string, backed by
 * data/data.yml. load reads every top-level key into the map, increaseVotes updates an entry as
 * votes arrive, and save writes each map entry back. The config controller must exist at
 * construction, since the points given per vote come from it.
 */
package ba.voteparty.controllers;

import ba.voteparty.BAVoteParty;
import ba.voteparty.logger.CustomLogger;
import ba.voteparty.models.PlayerData;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerDataController {

    private ConfigController configController = BAVoteParty.getConfigController();

    /**
     * These paths are fixed to plugins/BAVoteParty, unlike other controllers that build paths from
     * the plugin name.
     */
    private File folder = new File("plugins/BAVoteParty/data");
    private File dataFile = new File("plugins/BAVoteParty/data/data.yml");
    private FileConfiguration dataConfig = null;

    /**
     * Entries are added by load and increaseVotes and are never removed here.
     */
    private HashMap<String, PlayerData> playersData = new HashMap<>();

    private void createFile() {

        if (!this.folder.exists()) {

            this.folder.mkdir();

        }

        if (!this.dataFile.exists()) {

            try {

                this.dataFile.createNewFile();

            } catch (Exception e) {

                CustomLogger.sendError("Failed to create 'data.yml'. Balance saving will be compromised.");

            }

        }

    }

    public void save() {

        this.createFile();

        // The file is reread first, so UUIDs on disk that are not in the map keep their stored
        // values while each map entry overwrites its three fields.
        this.dataConfig = YamlConfiguration.loadConfiguration(this.dataFile);

        for(String uuid : this.playersData.keySet()) {

            PlayerData playerData = this.playersData.get(uuid);

            dataConfig.set(uuid + ".Username", playerData.getUsername());
            dataConfig.set(uuid + ".TotalVotes", playerData.getTotalVotes());
            dataConfig.set(uuid + ".VotePoints", playerData.getVotePoints());

        }

        try {

            dataConfig.save(this.dataFile);

        } catch (Exception e) {

            CustomLogger.sendError("Failed to save 'data.yml'. Balance saving will be compromised.");

        }

    }

    public void load() {

        try {

            YamlConfiguration data = YamlConfiguration.loadConfiguration(this.dataFile);

            // Every top-level key is read as a UUID; totals and points are restored through
            // increase calls on a new object, and a missing field reads as 0. An exception stops
            // loading silently, keeping entries already read.
            for(String uuid : data.getKeys(false)) {

                PlayerData playerData = new PlayerData();
                playerData.setUsername(data.getString(uuid + ".Username"));
                playerData.increaseTotalVotes(data.getDouble(uuid + ".TotalVotes"));
                playerData.increaseVotePoints(data.getDouble(uuid + ".VotePoints"));
                this.playersData.put(uuid, playerData);

            }

        } catch (Exception e) {

        }

    }

    public void increaseVotes(String uuid) {

        PlayerData playerData = this.playersData.get(uuid);

        if(playerData == null) {

            playerData = new PlayerData();
            this.playersData.put(uuid, playerData);

        }

        // The uuid must be a valid UUID string of an online player, since the display name is read
        // from that player; with PerVote 2.5, three votes add 3 to TotalVotes and 7.5 to
        // VotePoints.
        Player player = Bukkit.getServer().getPlayer(UUID.fromString(uuid));
        playerData.setUsername(player.getDisplayName());
        // Each vote adds 1 total vote plus VotePoints.PerVote vote points.
        playerData.increaseTotalVotes(1.0);
        playerData.increaseVotePoints(this.configController.getVotePoint());

    }

    public double getTotalVotes(String uuid) {

        PlayerData playerData = this.playersData.get(uuid);

        // An unknown UUID returns the total of a new object that is not stored, so the username
        // set on it is discarded.
        if(playerData == null) {

            playerData = new PlayerData();
            Player player = Bukkit.getServer().getPlayer(UUID.fromString(uuid));

            if(player != null) {

                playerData.setUsername(player.getDisplayName());

            }

            return playerData.getTotalVotes();

        } else {

            return playerData.getTotalVotes();

        }

    }

}
