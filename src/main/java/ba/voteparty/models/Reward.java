/*
 * Holds one reward's default flag, command lines and chance, which start as false, an empty list
 * and 0.0. getCommands hands out the stored list itself and setCommands keeps the caller's list,
 * so edits on either side change the reward.
 */
package ba.voteparty.models;

import java.util.ArrayList;

/**
 * One entry of the Votes section in config.yml.
 */
public class Reward {

    private boolean isDefault = false;
    private ArrayList<String> commands = new ArrayList<>();
    private double chance = 0.0;

    public boolean getDefault() {

        return this.isDefault;

    }

    public void setDefault(boolean sDefault) {

        this.isDefault = sDefault;

    }

    public ArrayList<String> getCommands() {

        return this.commands;

    }

    public void setCommands(ArrayList<String> sCommands) {

        this.commands = sCommands;

    }

    public double getChance() {

        return this.chance;

    }

    public void setChance(double sChance) {

        this.chance = sChance;

    }

}
