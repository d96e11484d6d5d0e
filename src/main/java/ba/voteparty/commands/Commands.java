/*
 * Executor for the BAVoteParty command that dispatches on the number of arguments and then on the
 * first one. Players need a separate permission for each subcommand, while other senders such as
 * the console skip permission checks and have no current subcommand. One argument covers reload,
 * test, current and help; two arguments cover set and add with an integer. Replies come from the
 * language controller, have placeholders filled and pass through colour-code conversion before
 * sending. A player whose input matches nothing gets the unknown-command message, while any other
 * sender gets no reply and the method returns false.
 */
package ba.voteparty.commands;

import ba.voteparty.BAVoteParty;
import ba.voteparty.controllers.ConfigController;
import ba.voteparty.controllers.LanguageController;
import ba.voteparty.controllers.VoteController;
import ba.voteparty.controllers.VotePartyController;
import ba.voteparty.utilities.Utils;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    /**
     * These initialisers run when a Commands object is built, so it must be created after
     * registerControllers, as onEnable does.
     */
    private ConfigController configController = BAVoteParty.getConfigController();
    private VotePartyController votePartyController = BAVoteParty.getVotePartyController();
    private VoteController voteController = BAVoteParty.getVoteController();
    private LanguageController languageController = BAVoteParty.getLanguageController();
    private BAVoteParty plugin;

    public Commands(BAVoteParty pl) {

        this.plugin = pl;

    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("BAVoteParty")) {

            // Players take the permission-checked branches; any other sender takes the else
            // branch.
            if (sender instanceof Player) {

                // An argument that is not reload, test, current or help falls past these checks to
                // the unknown-command reply.
                if (args.length == 1) {

                    if (args[0].equalsIgnoreCase("reload")) {

                        if (sender.hasPermission("BAVoteParty.reload")) {

                            // Config is reread before language and rewards, which depend on it;
                            // the live count is then replaced by VoteParty.CurrentVotes from the
                            // reread file, so a live count of 12 with 5 stored becomes 5.
                            configController.reload();
                            languageController.reload();
                            voteController.reload();
                            votePartyController.setVotes(configController.getCurrentVotes());

                            String message = languageController.getReload();
                            sender.sendMessage(Utils.convertColorCodes(message));

                            return true;

                        } else {

                            // Each denial still returns true, so Bukkit does not also print the
                            // command usage.
                            Utils.insufficientPermissions(sender, "/BAVoteParty reload");

                            return true;

                        }

                    }

                    if (args[0].equalsIgnoreCase("test")) {

                        if (sender.hasPermission("BAVoteParty.test")) {

                            String message = languageController.getGlobalTestStarting();
                            sender.sendMessage(Utils.convertColorCodes(message));

                            // Runs the party commands without touching the current vote count held
                            // by the vote party controller.
                            Utils.executeVotePartyCommands();

                            return true;

                        } else {

                            Utils.insufficientPermissions(sender, "/BAVoteParty test");

                            return true;

                        }

                    }

                    if (args[0].equalsIgnoreCase("current")) {

                        if (sender.hasPermission("BAVoteParty.current")) {

                            // %CURRENT% is filled from the in-memory count, not from the value
                            // stored in config.
                            String message = languageController.getGlobalCurrentVotes().replace("%CURRENT%", String.valueOf(votePartyController.getCurrentVotes()));
                            sender.sendMessage(Utils.convertColorCodes(message));

                            return true;

                        } else {

                            Utils.insufficientPermissions(sender, "/BAVoteParty current");

                            return true;

                        }

                    }

                    if (args[0].equalsIgnoreCase("help")) {

                        if (sender.hasPermission("BAVoteParty.help")) {

                            // Each help line has %VERSION% replaced with the plugin description
                            // version and is sent as its own message; an empty list sends nothing.
                            ArrayList<String> helpMessages = languageController.getHelp();

                            for (String message : helpMessages) {

                                message = message.replace("%VERSION%", plugin.getDescription().getVersion());
                                sender.sendMessage(Utils.convertColorCodes(message));

                            }

                            return true;

                        } else {

                            Utils.insufficientPermissions(sender, "/BAVoteParty help");

                            return true;

                        }

                    }

                }

                // Zero arguments or more than two skip both blocks and reach the unknown-command
                // reply.
                if (args.length == 2) {

                    if (args[0].equalsIgnoreCase("set")) {

                        if (sender.hasPermission("BAVoteParty.current.set")) {

                            try {

                                // Integer.valueOf throws for text like "3.5" or "abc" and for
                                // values outside int range, which the catch turns into the
                                // whole-number message; negatives parse, so "set -4" stores -4.
                                int toSet = Integer.valueOf(args[1]);

                                votePartyController.setVotes(toSet);
                                String message = languageController.getGlobalSetVotes().replace("%SET%", String.valueOf(toSet));

                                sender.sendMessage(Utils.convertColorCodes(message));

                            } catch (Exception e) {

                                // The count is left unchanged when parsing fails, because setVotes
                                // is only reached after a successful parse.
                                String message = languageController.getGlobalWholeNumber();
                                sender.sendMessage(Utils.convertColorCodes(message));

                            }

                            return true;

                        } else {

                            Utils.insufficientPermissions(sender, "/BAVoteParty set");

                            return true;

                        }

                    }

                    if (args[0].equalsIgnoreCase("add")) {

                        if (sender.hasPermission("BAVoteParty.current.add")) {

                            try {

                                int toAdd = Integer.valueOf(args[1]);

                                // The amount is added as given, so "add -3" on a count of 10
                                // leaves 7.
                                votePartyController.increaseVotes(toAdd);
                                String message = languageController.getGlobalIncreaseVotes().replace("%ADD%", String.valueOf(toAdd));

                                sender.sendMessage(Utils.convertColorCodes(message));

                            } catch (Exception e) {

                                String message = languageController.getGlobalWholeNumber();
                                sender.sendMessage(Utils.convertColorCodes(message));

                            }

                            return true;

                        } else {

                            Utils.insufficientPermissions(sender, "/BAVoteParty add");

                            return true;

                        }

                    }

                }

                // Reached only by players whose arguments matched no handled subcommand.
                String message = languageController.getGlobalUnknownCommand();
                sender.sendMessage(Utils.convertColorCodes(message));

                return true;

            } else {

                // No permission checks apply here, and current is not handled, so "current" from
                // the console ends in return false.
                if (args.length == 1) {

                    if (args[0].equalsIgnoreCase("reload")) {

                        // Same reload sequence as the player branch, including replacing the live
                        // count with the stored one.
                        configController.reload();
                        languageController.reload();
                        voteController.reload();
                        votePartyController.setVotes(configController.getCurrentVotes());
                        String message = languageController.getReload();
                        sender.sendMessage(Utils.convertColorCodes(message));

                        return true;

                    }

                    if (args[0].equalsIgnoreCase("test")) {

                        String message = languageController.getGlobalTestStarting();
                        sender.sendMessage(Utils.convertColorCodes(message));

                        Utils.executeVotePartyCommands();

                        return true;

                    }

                    if (args[0].equalsIgnoreCase("help")) {

                        ArrayList<String> helpMessages = languageController.getHelp();

                        for (String message : helpMessages) {

                            message = message.replace("%VERSION%", plugin.getDescription().getVersion());
                            sender.sendMessage(Utils.convertColorCodes(message));

                        }

                        return true;

                    }

                }

                if (args.length == 2) {

                    if (args[0].equalsIgnoreCase("set")) {

                        try {

                            // Same parsing rules as the player branch: any exception sends the
                            // whole-number message instead.
                            int toSet = Integer.valueOf(args[1]);

                            votePartyController.setVotes(toSet);
                            String message = languageController.getGlobalSetVotes().replace("%SET%", String.valueOf(toSet));

                            sender.sendMessage(Utils.convertColorCodes(message));

                        } catch (Exception e) {

                            String message = languageController.getGlobalWholeNumber();
                            sender.sendMessage(Utils.convertColorCodes(message));

                        }

                        return true;

                    }

                    if (args[0].equalsIgnoreCase("add")) {

                        try {

                            int toAdd = Integer.valueOf(args[1]);

                            // As with players, the amount is added as given with no range check.
                            votePartyController.increaseVotes(toAdd);
                            String message = languageController.getGlobalIncreaseVotes().replace("%ADD%", String.valueOf(toAdd));

                            sender.sendMessage(Utils.convertColorCodes(message));

                        } catch (Exception e) {

                            String message = languageController.getGlobalWholeNumber();
                            sender.sendMessage(Utils.convertColorCodes(message));

                        }

                        return true;

                    }

                }

            }

        }

        return false;

    }

}
