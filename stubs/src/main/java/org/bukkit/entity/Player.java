package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for the Bukkit API: an online player holding exactly the permissions it joined with.
 * Its UUID comes from its name, as on an offline-mode server.
 */
public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<>();

    public Player(String name, List<String> permissions) {
        this.name = name;
        for (String permission : permissions) {
            this.permissions.add(permission.toLowerCase());
        }
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        // Only the permissions joined with count, lowercased, while Bukkit also grants permissions
        // whose plugin.yml default is true, and op-default ones to operators.
        return permissions.contains(permission.toLowerCase());
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }
}
