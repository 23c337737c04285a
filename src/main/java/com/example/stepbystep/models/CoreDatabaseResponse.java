/*
 * Gathers the result of a database load in eight lists: one id list and one record list for each
 * of the year, quarter, month and week levels. Every list is created empty with the object, and
 * there are no setters, so callers fill it by adding to the lists the getters return.
 */
package com.example.stepbystep.models;

import java.util.ArrayList;

public class CoreDatabaseResponse {

    /**
     * The id lists and the record lists are separate, and nothing here keeps them the same length
     * or order.
     */
    private ArrayList<Long> yearResolutionsIDs = new ArrayList<>();
    private ArrayList<Long> quarterMilestonesIDs = new ArrayList<>();
    private ArrayList<Long> monthGoalsIDs = new ArrayList<>();
    private ArrayList<Long> weekObjectivesIDs = new ArrayList<>();

    private ArrayList<YearResolution> yearResolutions = new ArrayList<>();
    private ArrayList<QuarterMilestone> quarterMilestones = new ArrayList<>();
    private ArrayList<MonthGoal> monthGoals = new ArrayList<>();
    private ArrayList<WeekObjective> weekObjectives = new ArrayList<>();

    public CoreDatabaseResponse() {

    }

    /**
     * Returns the stored list itself, so additions made by the caller become part of this
     * response.
     */
    public ArrayList<Long> getYearResolutionsIDs() {
        return yearResolutionsIDs;
    }

    public ArrayList<Long> getQuarterMilestonesIDs() {
        return quarterMilestonesIDs;
    }

    public ArrayList<Long> getMonthGoalsIDs() {
        return monthGoalsIDs;
    }

    public ArrayList<Long> getWeekObjectivesIDs() {
        return weekObjectivesIDs;
    }

    public ArrayList<YearResolution> getYearResolutions() {
        return yearResolutions;
    }

    public ArrayList<QuarterMilestone> getQuarterMilestones() {
        return quarterMilestones;
    }

    public ArrayList<MonthGoal> getMonthGoals() {
        return monthGoals;
    }

    public ArrayList<WeekObjective> getWeekObjectives() {
        return weekObjectives;
    }
}
