/*
 * Holds the server-wide vote count in memory; loadVoteCount and saveVoteCount move it between this
 * field and VoteParty.CurrentVotes in config.
 */
package ba.voteparty.controllers;

import ba.voteparty.BAVoteParty;

import org.bukkit.event.Listener;

public class VotePartyController implements Listener {

    private ConfigController configController = BAVoteParty.getConfigController();

    private int currentVotes = 0;

    /**
     * No bounds are applied, so a negative amount lowers the count.
     */
    public void increaseVotes(int amount) {

        currentVotes += amount;

    }

    public void resetVotes() {

        currentVotes = 0;

    }

    public void setVotes(int sVotes) {

        this.currentVotes = sVotes;

    }

    public int getCurrentVotes() {

        return this.currentVotes;

    }

    public void saveVoteCount() {

        this.configController.setCurrentVotes(currentVotes);

    }

    public void loadVoteCount() {

        this.currentVotes = this.configController.getCurrentVotes();

    }

}
