/*
 * Collects the four levels of records with Long-to-Integer maps for this week, month, quarter and
 * year, plus an Integer-to-Integer map named for achieved objectives over time. All collections
 * are created empty and reached only through getters, so callers fill them by mutating what the
 * getters return. The four count methods each walk one record list and count the entries whose
 * isAchieved returns true.
 */
package com.example.stepbystep.models;

import java.util.ArrayList;
import java.util.HashMap;

public class CoreSystemStatus {

    private ArrayList<YearResolution> yearResolutions = new ArrayList<>();
    private ArrayList<QuarterMilestone> quarterMilestones = new ArrayList<>();
    private ArrayList<MonthGoal> monthGoals = new ArrayList<>();
    private ArrayList<WeekObjective> weekObjectives = new ArrayList<>();

    /**
     * These maps start empty and are never written by this class.
     */
    private HashMap<Long, Integer> thisWeekDistribution = new HashMap<>();
    private HashMap<Long, Integer> thisMonthDistribution = new HashMap<>();
    private HashMap<Long, Integer> thisQuarterDistribution = new HashMap<>();
    private HashMap<Long, Integer> thisYearDistribution = new HashMap<>();

    /**
     * Keyed by Integer rather than by record id, unlike the four distribution maps above it.
     */
    private HashMap<Integer, Integer> achievedObjectivesOverTime = new HashMap<>();

    public CoreSystemStatus() {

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


    public HashMap<Integer, Integer> getAchievedObjectivesOverTime() {
        return achievedObjectivesOverTime;
    }


    /**
     * Each call scans the whole list without caching, so it reflects whatever the list holds at
     * that moment; for example, three objectives of which two are achieved give 2, and an empty
     * list gives 0.
     */
    public int countAchievedObjectives() {

        int achievedCount = 0;

        for (WeekObjective weekObjective : weekObjectives) {
            if (weekObjective.isAchieved()) {
                achievedCount++;
            }
        }

        return achievedCount;
    }

    /**
     * Counts in the same way as countAchievedObjectives, but over the month goals.
     */
    public int countAchievedGoals() {

        int achievedCount = 0;

        for (MonthGoal monthGoal : monthGoals) {
            if (monthGoal.isAchieved()) {
                achievedCount++;
            }
        }

        return achievedCount;
    }

    public int countAchievedMilestones() {

        int achievedCount = 0;

        for (QuarterMilestone milestone : quarterMilestones) {
            if (milestone.isAchieved()) {
                achievedCount++;
            }
        }

        return achievedCount;
    }

    public int countAchievedResolutions() {

        int achievedCount = 0;

        for (YearResolution resolution : yearResolutions) {
            if (resolution.isAchieved()) {
                achievedCount++;
            }
        }

        return achievedCount;
    }

    /**
     * Returns the live map rather than a copy, which is how callers put entries into it.
     */
    public HashMap<Long, Integer> getThisWeekDistribution() {
        return thisWeekDistribution;
    }

    public HashMap<Long, Integer> getThisMonthDistribution() {
        return thisMonthDistribution;
    }

    public HashMap<Long, Integer> getThisQuarterDistribution() {
        return thisQuarterDistribution;
    }

    public HashMap<Long, Integer> getThisYearDistribution() {
        return thisYearDistribution;
    }

}
