package ba.voteparty.events;

import ba.voteparty.BAVoteParty;
import ba.voteparty.controllers.ConfigController;
import ba.voteparty.controllers.PlayerDataController;
import ba.voteparty.controllers.VoteController;
import ba.voteparty.controllers.VotePartyController;
import ba.voteparty.utilities.Utils;

import com.vexsoftware.votifier.model.VotifierEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Listens for Votifier votes; once the running count reaches the configured number, the reward
 * commands run and the count is reset.
 */
public class Votifier implements Listener{
	
	/**
	 * The controllers are read once, when this listener is built, so they must already exist at
	 * that point.
	 */
	private ConfigController configController = BAVoteParty.getConfigController();
	private VotePartyController votePartyController = BAVoteParty.getVotePartyController();
	private VoteController voteController = BAVoteParty.getVoteController();
	private PlayerDataController playerDataController = BAVoteParty.getPlayerDataController();
	
	/**
	    * Records the vote of the player. Then executes the voteparty commands if the server has enough votes.
	    * <p>
	    * @param event of an player voting
	    */
	@EventHandler
	public void onPlayerVote(VotifierEvent event) {
		
		//Add the new vote to the users vote list
		voteController.playerVoted(event.getVote().getUsername());
		Player player = Bukkit.getServer().getPlayer(event.getVote().getUsername());
		if(player != null) {
			playerDataController.increaseVotes(player.getUniqueId().toString());
		}
		
		//Increase the amount of votes by 1
		votePartyController.increaseVotes(1);
		
		//Check for votes to start an voteparty
		if(votePartyController.getCurrentVotes() >= configController.getVotePartyNumber()) {
			//Start VoteParty
			Utils.executeVotePartyCommands();
			//Reset votes
			votePartyController.resetVotes();
		}
	}
}
