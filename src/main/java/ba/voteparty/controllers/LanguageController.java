/*
 * Loads the language file named by the Lang config key from the lang folder, seeding lang_en.yml
 * from bundled resources, and serves messages from it. Each message getter reads one path and
 * swaps {p} for the prefix, which is colour-converted and ends in a space. reload must run before
 * any getter, since the loaded configuration starts as null.
 */
package ba.voteparty.controllers;

import ba.voteparty.BAVoteParty;
import ba.voteparty.logger.CustomLogger;
import ba.voteparty.utilities.Utils;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;

public class LanguageController implements Listener {

    private final BAVoteParty plugin;

    private FileConfiguration langConfig = null;

    private final String langPath;

    public LanguageController(BAVoteParty pl) {

        this.plugin = pl;
        this.langPath = "plugins/" + pl.getName() + "/lang/";

    }

    public void reload() {

        File langFolder = new File(langPath);

        if (!langFolder.exists()) {

            // mkdir creates only the lang folder itself, not any missing parent.
            langFolder.mkdir();

        }

        // Only lang_en is seeded; any other language file must already be present in the folder.
        String[] langFiles = {"lang_en"};

        for (String langName : langFiles) {

            BAVoteParty.getFileController().checkDefaults("resources/lang/" + langName + ".yml", langPath + langName + ".yml");

        }

        // Lang holds a name without extension, so Lang: lang_en resolves to lang/lang_en.yml; a
        // name with no matching file falls back to lang_en.yml below.
        File langFile = new File(langPath, getLangFile() + ".yml");

        if (!langFile.exists()) {

            CustomLogger.sendError("Failed to locate lang file, '" + langFile.getPath() + "'. Defaulting to lang_en.yml");
            langFile = new File(langPath, "lang_en.yml");

        }

        langConfig = YamlConfiguration.loadConfiguration(langFile);

        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(langFile);

        langConfig.setDefaults(defConfig);

    }

    private String getLangFile() {

        return plugin.getConfig().getString("Lang");

    }

    public String getPrefix() {

        String prefix = Utils.convertColorCodes(langConfig.getString("Prefix"));

        // Prefix must be non-empty because its last character is read; "[VP]" becomes "[VP] "
        // while "[VP] " is kept as is.
        if(prefix.charAt(prefix.length() - 1) != ' ') {
            prefix += " ";
        }

        return prefix;

    }

    public String getBroadcast() {

        // Only this getter converts colour codes here; the command handlers convert the other
        // messages themselves.
        return Utils.convertColorCodes(this.getMessage("Broadcast"));

    }

    public String getGlobalInsufficientPermission() {

        return this.getMessage("Messages.Global.Insufficient_Permission");

    }

    public String getGlobalTestStarting() {

        return this.getMessage("Messages.Global.Test_Starting");

    }

    public String getGlobalCurrentVotes() {

        return this.getMessage("Messages.Global.Current_Votes");

    }

    public String getGlobalSetVotes() {

        return this.getMessage("Messages.Global.Set_Votes");

    }

    public String getGlobalWholeNumber() {

        return this.getMessage("Messages.Global.Whole_Number");

    }

    public String getGlobalIncreaseVotes() {

        return this.getMessage("Messages.Global.Increase_Votes");

    }

    public String getGlobalUnknownCommand() {

        return this.getMessage("Messages.Global.Unknown_Command");

    }

    public String getReload() {

        return this.getMessage("Messages.Reload.Admin_Message");

    }

    public ArrayList<String> getHelp() {

        // Help lines get no {p} substitution; callers fill %VERSION% and convert colours.
        return (ArrayList) langConfig.getStringList("Messages.Help");

    }

    private String getMessage(String path) {

        // Each requested path must exist in the file, since the result is used directly; the
        // prefix is recomputed on every call.
        return langConfig.getString(path).replace("{p}", this.getPrefix());

    }

}
