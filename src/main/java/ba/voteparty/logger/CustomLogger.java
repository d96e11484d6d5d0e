/*
 * sendError reads the plugin from a static field that only the constructor sets, so a CustomLogger
 * must be created before the first error is sent. The Exception overload prints the exception's
 * toString text.
 */
package ba.voteparty.logger;

import ba.voteparty.BAVoteParty;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

/**
 * Prints the plugin's errors on the server console, marked with the plugin's name.
 */
public class CustomLogger implements Listener {

    private static BAVoteParty plugin;

    public CustomLogger(BAVoteParty pl) {

        plugin = pl;

    }

    public static void sendError(String message) {

        Bukkit.getServer().getConsoleSender().sendMessage("[" + plugin.getName() + "] Error: " + message);

    }

    public static void sendError(Exception e) {

        sendError(e.toString());

    }

}
