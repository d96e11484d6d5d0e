package com.vexsoftware.votifier.model;

/**
 * Stand-in for Votifier: a vote for a username.
 */
public class Vote {

    private final String username;

    /**
     * Only a username is kept, unlike Votifier's Vote, which also carries a service name, an
     * address and a timestamp.
     */
    public Vote(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
