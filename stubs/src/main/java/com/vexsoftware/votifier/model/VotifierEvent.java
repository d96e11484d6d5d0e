package com.vexsoftware.votifier.model;

import org.bukkit.event.Event;

/**
 * Stand-in for Votifier: the event that delivers a vote to the listeners.
 */
public class VotifierEvent extends Event {

    /**
     * It has no handler list, unlike a Bukkit event, which must provide getHandlers and a static
     * getHandlerList.
     */
    private final Vote vote;

    public VotifierEvent(Vote vote) {
        this.vote = vote;
    }

    public Vote getVote() {
        return vote;
    }
}
