/*
 * Keeps each player's points balance as a double in Main's user data store under one fixed key.
 * Add and remove read the balance, adjust it and write it back, treating a missing balance as
 * zero.
 */
package com.dramevan.points.handlers;

import com.dramevan.api.Handler;
import com.dramevan.points.Main;

import java.util.UUID;

public class PointsHandler extends Handler {
    
    private Main main;
    /**
     * Set in enable, so every method below needs enable to have run first.
     */
    private String pointsLabel;

    @Override
    public void enable() {
        main = Main.getInstance();
        pointsLabel = "corepoints.pointsbalance";
    }

    @Override
    public void disable() {
    }

    // Returns NaN when no balance is stored for the user
    public double getPoints(UUID uuid) {
        Object res = this.main.getUserHandler().getUserData(uuid, pointsLabel);
        if(res != null && res instanceof Double) {
            return (double) res;
        }
        return Double.NaN;
    }

    public void setPoints(UUID uuid, double points) {
        this.main.getUserHandler().setUserData(uuid, pointsLabel, points);
    }

    public void addPoints(UUID uuid, double points) {
        double balanceCur = getPoints(uuid);
        if(Double.isNaN(balanceCur))  {
            balanceCur = 0;
        }
        double balanceNew = balanceCur + points;
        setPoints(uuid, balanceNew);
    }

    public void removePoints(UUID uuid, double points) {
        double balanceCur = getPoints(uuid);
        if(Double.isNaN(balanceCur)) {
            balanceCur = 0;
        }
        // Clamped at zero, so a balance of 5 minus 8 gives max(0, -3) = 0.
        double balanceNew = Math.max(0, balanceCur - points);
        setPoints(uuid, balanceNew);
    }

    public boolean hasEnoughPoints(UUID uuid, double points) {
        double balanceCur = getPoints(uuid);
        // A player with no stored balance cannot afford anything, not even 0.
        if(Double.isNaN(balanceCur)) {
            return false;
        }
        // A balance exactly equal to the amount passes: 10 against 10 returns true.
        if(balanceCur < points) {
            return false;
        }
        return true;
    }

}
