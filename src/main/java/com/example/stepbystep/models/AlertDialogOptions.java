/*
 * Holds the choices behind one deletion dialog: four flags say which kind of record is being
 * deleted, four ids name the record of each kind, and an item position records a list index.
 * Callers fill it through setters and read it back through getters. The class checks no
 * combination, so several flags can be true at once and an id is kept whether or not its flag is
 * set.
 */
package com.example.stepbystep.models;

public class AlertDialogOptions {

    private long resolutionID;
    /**
     * An int index shared by all four deletion cases, because no record kind has its own position
     * field.
     */
    private int itemPosition;

    /**
     * Each id defaults to 0 until set, so 0 alone cannot tell an unset id from one set to 0.
     */
    private long milestoneID;
    private long goalID;
    private long objectiveID;

    /**
     * A new instance selects no deletion, since this initializer and Java's default for the other
     * three boolean fields both give false.
     */
    private boolean resolutionDeletion = false;
    private boolean milestoneDeletion;
    private boolean goalDeletion;
    private boolean objectiveDeletion;

    public AlertDialogOptions() {

    }

    public boolean isResolutionDeletion() {
        return resolutionDeletion;
    }

    public void setResolutionDeletion(boolean resolutionDeletion) {
        this.resolutionDeletion = resolutionDeletion;
    }

    public long getResolutionID() {
        return resolutionID;
    }

    public void setResolutionID(long resolutionID) {
        this.resolutionID = resolutionID;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public boolean isMilestoneDeletion() {
        return milestoneDeletion;
    }

    public void setMilestoneDeletion(boolean milestoneDeletion) {
        this.milestoneDeletion = milestoneDeletion;
    }

    public boolean isGoalDeletion() {
        return goalDeletion;
    }

    public void setGoalDeletion(boolean goalDeletion) {
        this.goalDeletion = goalDeletion;
    }

    public boolean isObjectiveDeletion() {
        return objectiveDeletion;
    }

    public void setObjectiveDeletion(boolean objectiveDeletion) {
        this.objectiveDeletion = objectiveDeletion;
    }

    public long getMilestoneID() {
        return milestoneID;
    }

    public void setMilestoneID(long milestoneID) {
        this.milestoneID = milestoneID;
    }

    public long getGoalID() {
        return goalID;
    }

    public void setGoalID(long goalID) {
        this.goalID = goalID;
    }

    public long getObjectiveID() {
        return objectiveID;
    }

    public void setObjectiveID(long objectiveID) {
        this.objectiveID = objectiveID;
    }
}
