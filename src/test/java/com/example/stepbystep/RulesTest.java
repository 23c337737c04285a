/*
 * Checks rules applied when the app starts and when the seeder runs. One test writes old rows
 * straight into each level's table, restarts the activity, and checks that finished periods are
 * closed while open entries carry over. The other seeds demo data and checks that every child
 * matches its parent's ids, color and icon.
 */
package com.example.stepbystep;

import static com.example.stepbystep.App.start;
import static com.example.stepbystep.App.text;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.example.stepbystep.utls.CoreSystemUitls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * One day in milliseconds, 86,400,000; the last factor is long, so the product is computed as
     * long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * For each level this holds the table, the extra column names, their values pointing at the
     * example chain's ids, and how many days back the rows are dated: 400 for a resolution, 100
     * for a milestone, 40 for a goal and 8 for an objective.
     */
    private static final String[][] LEVELS = {
            {"year_resolutions", "", "", "400"},
            {"quarter_milestones", ", year_resolution_id", ", 1", "100"},
            {"month_goals", ", year_resolution_id, quarter_milestone_id", ", 1, 1", "40"},
            {"week_objectives", ", year_resolution_id, quarter_milestone_id, month_goal_id", ", 1, 1, 1", "8"}};

    @Test
    public void startClosesPastPeriods() {
        MainActivity main = start();
        SQLiteDatabase db = new DatabaseHelper(main).getWritableDatabase();
        long now = System.currentTimeMillis();
        for (String[] level : LEVELS) {
            // For a milestone, past = now - 100 * 86,400,000 = now - 8,640,000,000 ms.
            long past = now - Long.parseLong(level[3]) * DAY;
            // Each level gets two achieved rows and one open row, all active.
            for (String text : new String[]{"done", "done", "open"}) {
                db.execSQL("INSERT INTO " + level[0] + " (username, text, color, icon, active, achieved, created_at" + level[1]
                        + ") VALUES ('', ?, 'goal_color_1', 'gicon_cup', 1, ?, ?" + level[2] + ")",
                        new Object[]{text, text.equals("done") ? 1 : 0, past});
            }
        }

        // The second start applies the period rules to these rows.
        main = start();
        for (String[] level : LEVELS) {
            long past = now - Long.parseLong(level[3]) * DAY;
            // Achieved rows from a past period are closed: active becomes 0, achieved stays 1 and
            // the date is unchanged.
            assertEquals(level[0], "0 1 " + past, text(main, "SELECT MAX(active) || ' ' || MIN(achieved) || ' ' || MAX(created_at)"
                    + " FROM " + level[0] + " WHERE text='done'"));
            // The open row stays active and unachieved but is re-dated to the test's start time or
            // later.
            assertEquals(level[0], "1 0 1", text(main, "SELECT active || ' ' || achieved || ' ' || (created_at >= " + now + ")"
                    + " FROM " + level[0] + " WHERE text='open'"));
        }
        assertEquals(1, main.coreSystemStatus.getYearResolutions().size());
        assertEquals(1, main.coreSystemStatus.getQuarterMilestones().size());
        assertEquals(1, main.coreSystemStatus.getMonthGoals().size());
        assertEquals(1, main.coreSystemStatus.getWeekObjectives().size());
        // Both closed objectives count in the week that holds now - 8 days, giving that week the
        // value 2, and no other week appears.
        int lastWeek = new CoreSystemUitls(main).getYearWeek(now - 8 * DAY);
        assertEquals(Map.of(lastWeek, 2), main.coreSystemStatus.getAchievedObjectivesOverTime());
    }

    @Test
    public void seedDataStoresLinkedDemoEntries() {
        // Seeding runs on the application context before the activity starts.
        DatabaseSeeder seeder = new DatabaseSeeder(RuntimeEnvironment.getApplication());
        seeder.seedData();
        MainActivity main = start();
        assertEquals("alexk Alex Karas", text(main, "SELECT username || ' ' || name || ' ' || surname FROM user"));
        assertEquals("3 15", text(main, "SELECT (SELECT COUNT(*) FROM year_resolutions WHERE username='alexk') || ' ' ||"
                + " (SELECT COUNT(*) FROM quarter_milestones WHERE username='alexk')"));
        // Each milestone must have its resolution with the same color and icon; the NOT EXISTS
        // count of mismatches must be 0.
        assertEquals("0", text(main, "SELECT COUNT(*) FROM quarter_milestones q WHERE NOT EXISTS (SELECT 1 FROM year_resolutions p"
                + " WHERE p._id=q.year_resolution_id AND p.color=q.color AND p.icon=q.icon)"));
        // Each goal's milestone must exist, be active, and share the goal's resolution id, color
        // and icon; objectives are checked the same way against their goal.
        assertEquals("0", text(main, "SELECT COUNT(*) FROM month_goals g WHERE NOT EXISTS (SELECT 1 FROM quarter_milestones p"
                + " WHERE p._id=g.quarter_milestone_id AND p.year_resolution_id=g.year_resolution_id AND p.active=1"
                + " AND p.color=g.color AND p.icon=g.icon)"));
        assertEquals("0", text(main, "SELECT COUNT(*) FROM week_objectives o WHERE NOT EXISTS (SELECT 1 FROM month_goals p"
                + " WHERE p._id=o.month_goal_id AND p.quarter_milestone_id=o.quarter_milestone_id"
                + " AND p.year_resolution_id=o.year_resolution_id AND p.active=1 AND p.color=o.color AND p.icon=o.icon)"));
    }
}
