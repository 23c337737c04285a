package com.example.stepbystep;

import android.content.Context;
import android.database.Cursor;

import com.example.stepbystep.models.MonthGoal;
import com.example.stepbystep.models.QuarterMilestone;
import com.example.stepbystep.models.User;
import com.example.stepbystep.models.WeekObjective;
import com.example.stepbystep.models.YearResolution;
import com.example.stepbystep.utls.CoreSystemUitls;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Fills the database with one demo user and a randomised tree of goals: year resolutions, then
 * quarter milestones, month goals and week objectives.
 */
public class DatabaseSeeder {

    private Context context;

    public DatabaseSeeder(Context context) {
        this.context = context;
    }

    /**
     * The order of levels matters. Each level reads back the active, not-achieved rows of the
     * level above, so those rows must be inserted first.
     */
    public void seedData() {
        DatabaseHelper mydb = new DatabaseHelper(context);
        CoreSystemUitls coreUtils = new CoreSystemUitls(context);

        // Create a User
        User user = new User("alexk",1);
        user.setName("Alex");
        user.setSurname("Karas");
        user.setProfile_picture("fatsa");

        mydb.insertUser(user);

        // Create some year_resolutions
        YearResolution resolution1 = new YearResolution("alexk", "Reach ideal body", false, "gicon_idea", "goal_color_1", true);
        YearResolution resolution2 = new YearResolution("alexk", "Buy a house", false, "gicon_money_bag", "goal_color_2", true);
        YearResolution resolution3 = new YearResolution("alexk", "Find a girl", false, "gicon_padlock", "goal_color_3", true);


        mydb.insertYearResolution(resolution1);
        mydb.insertYearResolution(resolution2);
        mydb.insertYearResolution(resolution3);

        // Set the start date (Jan 10, 2020)
        long startTimestamp = Long.parseLong("1578660052000");

        // Get the current year quarter, month, and week
        int currentQuarter = coreUtils.getYearQuarter(System.currentTimeMillis());
        int currentMonth = coreUtils.getYearMonth(System.currentTimeMillis());
        int currentWeek = coreUtils.getYearWeek(System.currentTimeMillis());


        // Get all active and not achieved year_resolutions
        Cursor resolutionsCursor = mydb.getActiveAndNotAchievedYearResolutions();

        // With no rows here, the later queries also find nothing to expand.
        if(resolutionsCursor.getCount() == 0){
            System.out.println("NO ACTIVE YEAR RESOLUTIONS");
        }else {
            while (resolutionsCursor.moveToNext()) {
                // Columns are read by position, so these indexes must follow the table's column
                // order.
                int resolution_id = resolutionsCursor.getInt(0);
                String resolution_title = resolutionsCursor.getString(2);
                String color_id = resolutionsCursor.getString(4);
                String icon_id = resolutionsCursor.getString(5);

                // 3 resolutions × 5 gives 15 milestones. nextLong excludes its upper bound and
                // throws IllegalArgumentException if the clock reads earlier than startTimestamp.
                for (int i = 0; i < 5; i++) {
                    // Generate a random timestamp between Jan 10, 2020 and now
                    long randomTimestamp = ThreadLocalRandom.current().nextLong(startTimestamp, System.currentTimeMillis());

                    int randomQuarter = coreUtils.getYearQuarter(randomTimestamp);
                    QuarterMilestone milestone = new QuarterMilestone("alexk", resolution_title + " " + i, false,icon_id,color_id,resolution_id,false);

                    // If the generated quarter is the same as the current quarter, mark it as active
                    if (randomQuarter == currentQuarter) {
                        // Only milestones whose random date falls in the current quarter stay
                        // active, and only those are read back below to get month goals. Achieved
                        // ones get no children, so a run can end with no month goals or week
                        // objectives.
                        milestone.setActive(true);
                    } else {
                        // Otherwise, set it as achieved
                        milestone.setAchieved(true);
                    }


                    // Set the created_at timestamp
                    milestone.setCreated_at(randomTimestamp);

                    System.out.println("Quarter Milestone for: " + resolution_title +" "+randomTimestamp);

                    // Insert the milestone into the database
                    mydb.insertQuarterMilestone(milestone);
                }
            }
        }
        // The cursor is closed on both paths, including when it was empty.
        resolutionsCursor.close();


        // Get all active and not achieved quarter_milestones
        Cursor quarter_milestonesCursor = mydb.getActiveAndNotAchievedQuarterMilestones();

        if(quarter_milestonesCursor.getCount() != 0){
            while (quarter_milestonesCursor.moveToNext()) {
                // Milestone rows hold the parent resolution id at column 2 and the title at column
                // 3, one place later than in resolution rows.
                int quarter_id = quarter_milestonesCursor.getInt(0);
                int resolution_id = quarter_milestonesCursor.getInt(2);
                String quarter_title = quarter_milestonesCursor.getString(3);
                String color_id = quarter_milestonesCursor.getString(5);
                String icon_id = quarter_milestonesCursor.getString(6);

                // 10 month goals per active milestone, so 2 active milestones give 20. The total
                // changes from run to run.
                for (int i = 0; i < 10; i++) {
                    // Generate a random timestamp between Jan 10, 2020 and now
                    long randomTimestamp = ThreadLocalRandom.current().nextLong(startTimestamp, System.currentTimeMillis());

                    int randomMonth = coreUtils.getYearMonth(randomTimestamp);
                    MonthGoal monthGoal = new MonthGoal("alexk", quarter_title + " " + i, false,icon_id,color_id, resolution_id,quarter_id,false);

                    // If the generated month is the same as the current month, mark it as active
                    if (randomMonth == currentMonth) {
                        monthGoal.setActive(true);
                    } else {
                        // Otherwise, set it as achieved
                        monthGoal.setAchieved(true);
                    }

                    // Set the created_at timestamp
                    monthGoal.setCreated_at(randomTimestamp);

                    System.out.println("Month Goal for: " + quarter_title +" "+ i +" "+randomTimestamp);

                    // Insert the month goal into the database
                    mydb.insertMonthGoal(monthGoal);
                }
            }
        }
        quarter_milestonesCursor.close();

        // Get all active and not achieved month_goals
        Cursor month_goalsCursor = mydb.getActiveAndNotAchievedMonthGoals();

        if(month_goalsCursor.getCount() != 0){
            while (month_goalsCursor.moveToNext()) {
                int month_id = month_goalsCursor.getInt(0);
                int resolution_id = month_goalsCursor.getInt(2);
                int quarter_id = month_goalsCursor.getInt(3);
                String month_title = month_goalsCursor.getString(4);
                String color_id = month_goalsCursor.getString(6);
                String icon_id = month_goalsCursor.getString(7);

                // 15 week objectives per active month goal, and only those in the current week
                // stay active.
                for (int i = 0; i < 15; i++) {
                    // Generate a random timestamp between Jan 10, 2020 and now
                    long randomTimestamp = ThreadLocalRandom.current().nextLong(startTimestamp, System.currentTimeMillis());

                    int randomWeek = coreUtils.getYearWeek(randomTimestamp);
                    // Titles build up one index per level; "Buy a house" can become "Buy a house 0
                    // 3 7".
                    WeekObjective weekObjective = new WeekObjective("alexk", month_title + " " + i, false,icon_id,color_id, resolution_id,quarter_id,month_id,false);

                    // If the generated week is the same as the current week, mark it as active
                    if (randomWeek == currentWeek) {
                        weekObjective.setActive(true);
                    } else {
                        // Otherwise, set it as achieved
                        weekObjective.setAchieved(true);
                    }

                    // Set the created_at timestamp
                    weekObjective.setCreated_at(randomTimestamp);

                    System.out.println("Week Objective for: " + month_title + " " + i + " "+randomTimestamp);

                    // Insert the week objective into the database
                    mydb.insertWeekObjective(weekObjective);
                }
            }
        }

        month_goalsCursor.close();
    }
}
