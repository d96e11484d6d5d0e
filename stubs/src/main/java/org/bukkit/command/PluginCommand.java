package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: a command declared in plugin.yml, with its usage line.
 */
public class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // There is no permission check before the executor, while Bukkit's execute first tests the
        // command's permission from plugin.yml.
        if (executor != null && executor.onCommand(sender, this, label, args)) {
            return true;
        }
        sender.sendMessage(usage.replace("<command>", label));
        return false;
    }
}
