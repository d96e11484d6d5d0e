/*
 * Seeds Shop.yml from bundled resources when absent and loads it into a static configuration on
 * each reload; no method in this class reads that configuration afterwards.
 */
package ba.voteparty.controllers;

import ba.voteparty.BAVoteParty;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MilestoneController {

    private BAVoteParty plugin;
    private String pluginFolderPath;

    private static File milestoneFile = null;
    private static FileConfiguration milestoneConfig = null;

    private FileController fileController;

    public MilestoneController(BAVoteParty pl) {

        this.plugin = pl;
        this.pluginFolderPath = "plugins/" + this.plugin.getName() + "/";

        // Read in the constructor, so this controller must be built after the plugin's file
        // controller exists.
        fileController = BAVoteParty.getFileController();

    }

    public void reload() {

        milestoneFile = new File(pluginFolderPath + "Shop.yml");

        fileController.checkDefaults("resources/Shop.yml", pluginFolderPath + "Shop.yml");

        milestoneConfig = YamlConfiguration.loadConfiguration(milestoneFile);

        if (milestoneFile != null) {

            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(milestoneFile);
            milestoneConfig.setDefaults(defConfig);

        }

    }

}
