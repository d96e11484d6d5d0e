package ba.voteparty.controllers;

import ba.voteparty.BAVoteParty;
import ba.voteparty.logger.CustomLogger;
import ba.voteparty.models.Reward;
import ba.voteparty.utilities.Utils;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Chooses a reward for each incoming vote and runs its command lines.
 */
public class VoteController implements Listener {

    private ConfigController configController = BAVoteParty.getConfigController();

    /**
     * Restricts names to letters, digits and underscore before they replace %player%, so a name
     * cannot add spaces or other command syntax.
     */
    private static final Pattern USERNAME_PATTERN = Pattern.compile("[A-Za-z0-9_]+");

    private ArrayList<Reward> rewards = new ArrayList<>();

    public void reload() {

        rewards = this.configController.loadRewards();

        boolean defaultFound = false;

        for (Reward reward : rewards) {

            if (reward.getDefault()) {

                defaultFound = true;

            }

        }

        // A missing default is only logged; the loaded list is kept.
        if (!defaultFound) {

            CustomLogger.sendError("No default reward found.");

        }

    }

    public void playerVoted(String username) {

        if (username == null || !USERNAME_PATTERN.matcher(username).matches()) {

            CustomLogger.sendError("Ignoring vote with invalid username '" + username + "'.");
            return;

        }

        Reward reward = getReward();

        if (reward == null) {

            return;

        }

        // The first character picks the action: ">" the player runs it, "!" the console runs it,
        // ":" it is messaged to the player, "^" it is broadcast. Other lines do nothing. Only the
        // leading marker is stripped, so ":Time: 5" is sent as "Time: 5". ">" and ":" lines are
        // skipped for a player who is offline.
        for(String command : reward.getCommands()) {

            command = command.replace("%player%", username);

            if(command.startsWith(">")) {

                command = command.substring(1);
                Player player = Bukkit.getServer().getPlayer(username);

                if(player != null) {

                    player.performCommand(command);

                }

            }

            if(command.startsWith("!")) {

                command = command.substring(1);
                Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command);

            }

            if(command.startsWith(":")) {

                command = command.substring(1);
                Player player = Bukkit.getServer().getPlayer(username);

                if(player != null) {

                    player.sendMessage(Utils.convertColorCodes(command));

                }

            }

            if(command.startsWith("^")) {

                command = command.substring(1);
                Bukkit.broadcastMessage(Utils.convertColorCodes(command));

            }

        }

    }

    /**
     * Each non-default reward rolls 1–100 and matches when the roll is at most its Chance, so
     * Chance 25 is 25%. A later match replaces an earlier one, so config order matters. Returns
     * null when no entry is default and no roll hits; the vote then runs no reward lines.
     */
    private Reward getReward() {

        Reward reward = null;

        for(Reward check : rewards) {

            if(check.getDefault()) {

                reward = check;

            } else {

                Random random = new Random();
                int odds = random.nextInt(100) + 1;

                if(odds <= check.getChance()) {

                    reward = check;

                }

            }

        }

        return reward;

    }

}
