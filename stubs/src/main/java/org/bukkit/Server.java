package org.bukkit;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Minecraft server and the Bukkit API's Server: loads each jar in plugins/ by its
 * plugin.yml, enables it, runs console lines from standard input until "stop" or the end of input,
 * and disables it. Everything is printed on standard output.
 */
public class Server {

    private PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();

    private final CommandSender console = new CommandSender() {

        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server() {
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server();
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                server.handle(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Error in console line '" + line + "': " + e);
            }
        }
        server.stop();
    }

    /**
     * Creates the main class named by the plugin.yml that the loader finds, and enables it.
     */
    public JavaPlugin enable(ClassLoader loader) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description);
        plugins.add(plugin);
        System.out.println("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    /**
     * Disables every plugin; their listeners go with them.
     */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            System.out.println("Disabling " + plugin.getName());
            plugin.onDisable();
        }
        plugins.clear();
        pluginManager = new PluginManager();
    }

    /**
     * One console line: join NAME [PERMISSION ...], as NAME COMMAND ..., vote NAME, or a command
     * that the console runs.
     */
    public void handle(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "join":
                String[] joining = rest.split(" ");
                players.put(joining[0].toLowerCase(), new Player(joining[0], Arrays.asList(joining).subList(1, joining.length)));
                System.out.println(joining[0] + " joined the game");
                break;
            case "as":
                String[] nameAndCommand = rest.split(" ", 2);
                dispatchCommand(getPlayer(nameAndCommand[0]), nameAndCommand[1]);
                break;
            case "vote":
                pluginManager.callEvent(new VotifierEvent(new Vote(rest)));
                break;
            default:
                dispatchCommand(console, line);
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Matches only the exact name, ignoring case, while Bukkit's getPlayer(String) also accepts a
     * unique name prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Player getPlayer(UUID uuid) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Runs a plugin's command; a command that no plugin owns is only printed, not run.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                try {
                    return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                } catch (RuntimeException e) {
                    System.out.println("Unhandled exception executing '" + commandLine + "' in " + plugin.getName() + ": " + e);
                    return false;
                }
            }
        }
        // A real server would run built-in commands such as /say or /give here, or answer that the
        // command is unknown.
        System.out.println(sender.getName() + " issued server command: /" + commandLine);
        return false;
    }

    /**
     * This prints once with a [Broadcast] mark and sends to no player, while Bukkit's
     * broadcastMessage delivers to every online player and returns the number of recipients.
     */
    public void broadcastMessage(String message) {
        System.out.println("[Broadcast] " + message);
    }
}
