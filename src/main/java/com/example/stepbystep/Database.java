/*
 * Holds the app's SQLite table and column names as string constants, grouped by table, so SQL
 * built elsewhere uses one spelling of each name. Every nested class implements BaseColumns, which
 * adds the standard _ID ("_id") and _COUNT names to each table's set. The four goal tables repeat
 * the same text, icon, color, created_at, achieved and active columns. Each lower level also names
 * the id columns of the levels above it, in the order year resolution, quarter milestone, month
 * goal, week objective.
 */
package com.example.stepbystep;

import android.provider.BaseColumns;

public class Database {
    /**
     * The constructor is private so the holder cannot be instantiated; it exists only to namespace
     * the nested constant classes.
     */
    private Database() {
    }

    /**
     * YearResolutions, QuarterMilestones, MonthGoals and WeekObjectives each declare a username
     * column with the same string as COLUMN_USERNAME here.
     */
    public static final class User implements BaseColumns {
        public static final String TABLE_NAME = "user";
        public static final String COLUMN_USERNAME = "username";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_SURNAME = "surname";
        public static final String COLUMN_PROFILE_PICTURE = "profile_picture";
        public static final String COLUMN_LOGGED_IN = "logged_in";
    }

    public static final class YearResolutions implements BaseColumns {
        public static final String TABLE_NAME = "year_resolutions";
        public static final String COLUMN_USERNAME = "username";
        public static final String COLUMN_TEXT = "text";
        public static final String COLUMN_ICON = "icon";
        public static final String COLUMN_COLOR = "color";
        public static final String COLUMN_CREATED_AT = "created_at";
        public static final String COLUMN_ACHIEVED = "achieved";
        public static final String COLUMN_ACTIVE = "active";


    }

    public static final class QuarterMilestones implements BaseColumns {
        public static final String TABLE_NAME = "quarter_milestones";
        public static final String COLUMN_USERNAME = "username";
        /**
         * The value year_resolution_id is reused by MonthGoals and WeekObjectives, so the three
         * tables name this column identically.
         */
        public static final String COLUMN_YEAR_RESOLUTION = "year_resolution_id";
        public static final String COLUMN_TEXT = "text";
        public static final String COLUMN_ICON = "icon";
        public static final String COLUMN_COLOR = "color";
        public static final String COLUMN_CREATED_AT = "created_at";
        public static final String COLUMN_ACHIEVED = "achieved";
        public static final String COLUMN_ACTIVE = "active";

    }

    public static final class MonthGoals implements BaseColumns {
        public static final String TABLE_NAME = "month_goals";
        public static final String COLUMN_USERNAME = "username";
        public static final String COLUMN_YEAR_RESOLUTION = "year_resolution_id";
        /**
         * The same quarter_milestone_id string appears again in WeekObjectives.
         */
        public static final String COLUMN_QUARTER_MILESTONE = "quarter_milestone_id";
        public static final String COLUMN_TEXT = "text";
        public static final String COLUMN_ICON = "icon";
        public static final String COLUMN_COLOR = "color";
        public static final String COLUMN_CREATED_AT = "created_at";
        public static final String COLUMN_ACHIEVED = "achieved";
        public static final String COLUMN_ACTIVE = "active";

    }

    public static final class WeekObjectives implements BaseColumns {
        public static final String TABLE_NAME = "week_objectives";
        public static final String COLUMN_USERNAME = "username";
        public static final String COLUMN_YEAR_RESOLUTION = "year_resolution_id";
        public static final String COLUMN_QUARTER_MILESTONE = "quarter_milestone_id";
        /**
         * The constant name is plural but the column it names is the singular month_goal_id, so
         * code should reference the constant rather than derive the column name from it.
         */
        public static final String COLUMN_MONTH_GOALS = "month_goal_id";
        public static final String COLUMN_TEXT = "text";
        public static final String COLUMN_ICON = "icon";
        public static final String COLUMN_COLOR = "color";
        public static final String COLUMN_CREATED_AT = "created_at";
        public static final String COLUMN_ACHIEVED = "achieved";
        public static final String COLUMN_ACTIVE = "active";

    }

    /**
     * The three statistics tables share completed_objectives and created_at and differ only in
     * their period column (month, quarter, week); none of them declares a username column.
     */
    public static final class MonthObjectiveStatistics implements BaseColumns {
        public static final String TABLE_NAME = "month_objective_statistics";
        public static final String COLUMN_MONTH = "month";
        public static final String COLUMN_COMPLETED_OBJECTIVES = "completed_objectives";
        public static final String COLUMN_CREATED_AT = "created_at";

    }

    public static final class QuarterObjectiveStatistics implements BaseColumns {
        public static final String TABLE_NAME = "quarter_objective_statistics";
        public static final String COLUMN_QUARTER = "quarter";
        public static final String COLUMN_COMPLETED_OBJECTIVES = "completed_objectives";
        public static final String COLUMN_CREATED_AT = "created_at";

    }

    public static final class WeekObjectiveStatistics implements BaseColumns {
        public static final String TABLE_NAME = "week_objective_statistics";
        public static final String COLUMN_WEEK = "week";
        public static final String COLUMN_COMPLETED_OBJECTIVES = "completed_objectives";
        public static final String COLUMN_CREATED_AT = "created_at";

    }

    public static final class  NormalBadges implements BaseColumns{
        public static final String TABLE_NAME = "normal_badges";
        /**
         * Here COLUMN_WEEK names week_count, not week as in WeekObjectiveStatistics, so the same
         * constant name maps to different SQL columns depending on the enclosing class. The month,
         * quarter and year constants follow the same _count pattern.
         */
        public static final String COLUMN_WEEK = "week_count";
        public static final String COLUMN_MONTH = "month_count";
        public static final String COLUMN_QUARTER = "quarter_count";
        public static final String COLUMN_YEAR = "year_count";
    }


    /**
     * This table repeats the goal tables' text, icon, color and created_at names but declares no
     * username, achieved or active column.
     */
    public static final class ResolutionBadges implements BaseColumns{
        public static final String TABLE_NAME= "resolution_badges";
        public static final String COLUMN_TEXT= "text";
        public static final String COLUMN_ICON= "icon";
        public static final String COLUMN_COLOR= "color";
        public static final String COLUMN_CREATED_AT = "created_at";


    }
}
