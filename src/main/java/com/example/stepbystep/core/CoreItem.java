/*
 * Holds a display entry made of text, an icon id and a color id, tied to one planning object: a
 * year resolution, quarter milestone, month goal or week objective. Each constructor fills exactly
 * one of those four references and leaves the other three null. A caller can tell the level of a
 * freshly built item by which getter returns non-null. The setters write fields directly, with no
 * checks.
 */
package com.example.stepbystep.core;

import com.example.stepbystep.models.MonthGoal;
import com.example.stepbystep.models.QuarterMilestone;
import com.example.stepbystep.models.WeekObjective;
import com.example.stepbystep.models.YearResolution;

public class CoreItem {
    private String itemText;
    private int itemIconID, itemColorID;
    /**
     * A constructor sets at most one of these four links. The setters can later make more than one
     * non-null, since none of them clears the others.
     */
    private YearResolution yearResolution;
    private QuarterMilestone quarterMilestone;
    private MonthGoal monthGoal;
    private WeekObjective weekObjective;

    /**
     * Like the three overloads below, this copies the text, icon and color ids unchanged, with no
     * null or range check, and stores only the year link.
     */
    public CoreItem(String itemContent, int itemIconID, int itemColorID, YearResolution yearResolution) {
        this.itemText = itemContent;
        this.itemIconID = itemIconID;
        this.itemColorID = itemColorID;
        this.yearResolution = yearResolution;
    }

    public CoreItem(String itemContent, int itemIconID, int itemColorID, QuarterMilestone quarterMilestone) {
        this.itemText = itemContent;
        this.itemIconID = itemIconID;
        this.itemColorID = itemColorID;
        this.quarterMilestone = quarterMilestone;
    }

    public CoreItem(String itemContent, int itemIconID, int itemColorID, MonthGoal monthGoal) {
        this.itemText = itemContent;
        this.itemIconID = itemIconID;
        this.itemColorID = itemColorID;
        this.monthGoal = monthGoal;
    }

    public CoreItem(String itemContent, int itemIconID, int itemColorID, WeekObjective weekObjective) {
        this.itemText = itemContent;
        this.itemIconID = itemIconID;
        this.itemColorID = itemColorID;
        this.weekObjective = weekObjective;
    }

    public String getItemText() {
        return itemText;
    }

    /**
     * Returns the int as it was given; nothing in this class checks its value.
     */
    public int getItemIconID() {
        return itemIconID;
    }

    public int getItemColorID() {
        return itemColorID;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setItemIconID(int itemIconID) {
        this.itemIconID = itemIconID;
    }

    public void setItemColorID(int itemColorID) {
        this.itemColorID = itemColorID;
    }

    public YearResolution getYearResolution() {
        return yearResolution;
    }

    /**
     * This does not clear the other three links. Calling it on an item built with a week objective
     * leaves two links non-null.
     */
    public void setYearResolution(YearResolution yearResolution) {
        this.yearResolution = yearResolution;
    }

    public QuarterMilestone getQuarterMilestone() {
        return quarterMilestone;
    }

    public void setQuarterMilestone(QuarterMilestone quarterMilestone) {
        this.quarterMilestone = quarterMilestone;
    }

    public MonthGoal getMonthGoal() {
        return monthGoal;
    }

    public void setMonthGoal(MonthGoal monthGoal) {
        this.monthGoal = monthGoal;
    }

    public WeekObjective getWeekObjective() {
        return weekObjective;
    }

    public void setWeekObjective(WeekObjective weekObjective) {
        this.weekObjective = weekObjective;
    }
}
