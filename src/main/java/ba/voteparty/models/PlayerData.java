/*
 * Holds a username and two running totals that start at 0.0 and only change by adding to them.
 * Nothing checks the sign of an amount, so a negative one lowers a total.
 */
package ba.voteparty.models;

/**
 * Vote stats of one player.
 */
public class PlayerData {

    private String username;
    private double totalVotes = 0.0;
    private double votePoints = 0.0;

    public String getUsername() {

        return this.username;

    }

    public void setUsername(String sUsername) {

        this.username = sUsername;

    }

    public double getTotalVotes() {

        return this.totalVotes;

    }

    public void increaseTotalVotes(double amount) {

        this.totalVotes += amount;

    }

    public double getVotePoints() {

        return this.votePoints;

    }

    public void increaseVotePoints(double amount) {

        this.votePoints += amount;

    }

}
