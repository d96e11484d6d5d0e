package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for the Bukkit API: a plugin's main class, its commands from plugin.yml and its
 * config.yml in plugins/NAME, relative to the server's working directory.
 */
public abstract class JavaPlugin {

    private PluginDescriptionFile description;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public final void init(PluginDescriptionFile pluginDescription) {
        description = pluginDescription;
        // A command entry without usage gets the text "null" here; Bukkit keeps "/<command>".
        description.getCommands().forEach((name, properties) -> commands.put(name.toLowerCase(),
                new PluginCommand(name, properties == null ? "/<command>" : String.valueOf(properties.get("usage")))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return description.getName();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Unlike Bukkit, defaults from the bundled config.yml resource are not applied.
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
    }

    public File getDataFolder() {
        return new File("plugins", getName());
    }
}
