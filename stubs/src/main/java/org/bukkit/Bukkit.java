package org.bukkit;

/**
 * Stand-in for the Bukkit API: static access to the one running server.
 */
public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    /**
     * This silently replaces any earlier server, while Bukkit's public setServer throws when a
     * server is already set.
     */
    static void setServer(Server running) {
        server = running;
    }

    public static Server getServer() {
        return server;
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }
}
