/*
 * Runs the app's single screen. On first launch it shows an intro and stores one linked example of
 * a year resolution, quarter milestone, month goal and week objective. It then loads active goals
 * from DatabaseHelper into the shared coreSystemStatus, adds every fragment to one container and
 * wires up the bottom menu. Fragments are added once and switched with hide/show transactions, and
 * activeFragment records which one is visible so the next switch knows what to hide.
 * loadCoreSystemStatus keeps only entries created in the current period, counts achieved week
 * objectives, and passes older entries to CoreSystemUitls.markEntry, split by their achieved flag.
 */
package com.example.stepbystep;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.stepbystep.core.CoreFragment;
import com.example.stepbystep.core.CreateMonthGoalFragment;
import com.example.stepbystep.core.CreateQuarterMilestoneFragment;
import com.example.stepbystep.core.CreateWeekObjectiveFragment;
import com.example.stepbystep.core.CreateYearResolutionFragment;
import com.example.stepbystep.core.EditMonthGoalFragment;
import com.example.stepbystep.core.EditQuarterMilestoneFragment;
import com.example.stepbystep.core.EditWeekObjectiveFragment;
import com.example.stepbystep.core.EditYearResolutionFragment;
import com.example.stepbystep.models.CoreDatabaseResponse;
import com.example.stepbystep.models.CoreSystemStatus;
import com.example.stepbystep.models.MonthGoal;
import com.example.stepbystep.models.QuarterMilestone;
import com.example.stepbystep.models.User;
import com.example.stepbystep.models.WeekObjective;
import com.example.stepbystep.models.YearResolution;
import com.example.stepbystep.profile.ProfileFragment;
import com.example.stepbystep.statistics.StatisticsFragment;
import com.example.stepbystep.utls.CoreSystemUitls;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

/**
 * Every field is set in onCreate, so the public fragment and status fields are only usable after
 * onCreate has returned.
 */
public class MainActivity extends AppCompatActivity {

    private FloatingActionButton btnMenuCore;
    private ImageView btnMenuStatistics, btnMenuProfile;

    /**
     * activeFragment holds the fragment currently shown in main_fragment_container and is the one
     * each menu transaction hides; it must be updated whenever another fragment is shown.
     */
    public Fragment activeFragment, createMonthGoalFragment, createYearResolutionFragment, createQuarterMilestoneFragment, createWeekObjectiveFragment;
    public CoreFragment coreFragment;
    public StatisticsFragment statisticsFragment;
    public ProfileFragment profileFragment;
    public EditYearResolutionFragment editYearResolutionFragment;
    public EditQuarterMilestoneFragment editQuarterMilestoneFragment;
    public EditMonthGoalFragment editMonthGoalFragment;
    public EditWeekObjectiveFragment editWeekObjectiveFragment;

    /**
     * Its username is copied into every model that loadCoreSystemStatus builds from database rows.
     */
    public User loggedInUser;
    /**
     * One shared instance that loadCoreSystemStatus empties and refills in place, so any caller
     * holding this reference sees the refreshed lists.
     */
    public CoreSystemStatus coreSystemStatus;

    private DatabaseHelper dbHelper;
    private CoreSystemUitls coreSystemUitls;

    /**
     * Both one-time flags, for the intro and for the example data, live in this private
     * preferences file and default to false when absent.
     */
    private static final String SHARED_PREFERENCES = "sharedPreferences";
    private static final String INITIAL_EXAMPLE = "initialExample";
    private static final String APP_INTRO = "appIntro";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // dbHelper, loggedInUser and coreSystemUitls must exist before createExample and
        // loadCoreSystemStatus, which read all three.
        dbHelper = new DatabaseHelper(this);
        // Hardcoded user
        loggedInUser = new User("demo_user", 1);

        coreSystemStatus = new CoreSystemStatus();
        coreSystemUitls = new CoreSystemUitls(this);

        // The order matters: the example rows are inserted before the status is loaded, so on the
        // first run the example goals already appear in coreSystemStatus before the fragments are
        // created and added.
        showAppIntro();
        createExample();
        loadCoreSystemStatus();
        loadFragments();
        bottomMenuListener();
    }

    /**
     * Starts the intro activity at most once per install, judged by the APP_INTRO flag.
     */
    private void showAppIntro() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFERENCES, MODE_PRIVATE);

        if (!sharedPreferences.getBoolean(APP_INTRO, false)) {
            Intent introIntent = new Intent(this, StepyAppIntro.class);
            startActivity(introIntent);

            // The flag is written as soon as the intro is started, not when it finishes, so
            // leaving the intro early still counts as having seen it; commit() writes
            // synchronously.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(APP_INTRO, true);
            editor.commit();
        }
    }

    /**
     * Inserts a four-level example hierarchy once, guarded by INITIAL_EXAMPLE; each insert's
     * returned row id becomes the parent id of the next level.
     */
    private void createExample() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFERENCES, MODE_PRIVATE);

        if (!sharedPreferences.getBoolean(INITIAL_EXAMPLE, false)) {
            YearResolution yearResolution = new YearResolution("", "Example: Reach Ideal Bodyweight",
                    false, "gicon_winner", "goal_color_4", true);
            long newYearResolutionId = dbHelper.insertYearResolution(yearResolution);

            // Parent link: newYearResolutionId ties the milestone to the resolution just inserted.
            QuarterMilestone quarterMilestone = new QuarterMilestone("", "Example: Reach 80Kg",
                    false, "gicon_winner", "goal_color_4", newYearResolutionId, true);
            long newQuarterMilestoneId = dbHelper.insertQuarterMilestone(quarterMilestone);

            // The month goal carries both ancestor ids, year resolution first and then quarter
            // milestone, matching the constructor order used in loadCoreSystemStatus.
            MonthGoal monthGoal = new MonthGoal("", "Example: Go to the Gym every week!", false,
                    "gicon_winner", "goal_color_4", newYearResolutionId, newQuarterMilestoneId, true);
            long newMonthGoalId = dbHelper.insertMonthGoal(monthGoal);

            WeekObjective weekObjective = new WeekObjective(
                    "",
                    "Example: Go to the gym 3+ times!",
                    false,
                    "gicon_winner",
                    "goal_color_4",
                    newYearResolutionId,
                    newQuarterMilestoneId,
                    newMonthGoalId,
                    true
            );
            dbHelper.insertWeekObjective(weekObjective);

            // The flag is set only after all four inserts have run.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(INITIAL_EXAMPLE, true);
            editor.commit();
        }
    }

    /**
     * Every fragment is created and added once; later navigation only toggles visibility, so each
     * fragment keeps its state between switches.
     */
    private void loadFragments() {
        coreFragment = new CoreFragment();
        statisticsFragment = new StatisticsFragment();
        profileFragment = new ProfileFragment();
        createMonthGoalFragment = new CreateMonthGoalFragment();
        createYearResolutionFragment = new CreateYearResolutionFragment();
        createQuarterMilestoneFragment = new CreateQuarterMilestoneFragment();
        createWeekObjectiveFragment = new CreateWeekObjectiveFragment();
        editYearResolutionFragment = new EditYearResolutionFragment();
        editQuarterMilestoneFragment = new EditQuarterMilestoneFragment();
        editMonthGoalFragment = new EditMonthGoalFragment();
        editWeekObjectiveFragment = new EditWeekObjectiveFragment();

        // Only coreFragment is left visible; each fragment below is added and hidden in the same
        // transaction so it never appears on its own.
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, coreFragment, null).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, statisticsFragment, null).hide(statisticsFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, profileFragment, null).hide(profileFragment).commitAllowingStateLoss();

        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, createMonthGoalFragment, null).hide(createMonthGoalFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, createYearResolutionFragment, null).hide(createYearResolutionFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, createQuarterMilestoneFragment, null).hide(createQuarterMilestoneFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, createWeekObjectiveFragment, null).hide(createWeekObjectiveFragment).commitAllowingStateLoss();

        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, editYearResolutionFragment, null).hide(editYearResolutionFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, editQuarterMilestoneFragment, null).hide(editQuarterMilestoneFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, editMonthGoalFragment, null).hide(editMonthGoalFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, editWeekObjectiveFragment, null).hide(editWeekObjectiveFragment).commitAllowingStateLoss();

        // Matches the one fragment left visible above.
        activeFragment = coreFragment;
    }

    /**
     * Each menu tap first clears the back stack and then hides activeFragment and shows the
     * target. Example: on statistics, tapping profile pops the statistics entry and sets
     * activeFragment to core. The next transaction then hides core, shows profile and pushes a new
     * entry.
     */
    private void bottomMenuListener() {
        btnMenuCore = findViewById(R.id.menu_btn_core);
        btnMenuProfile = findViewById(R.id.menu_btn_profile);
        btnMenuStatistics = findViewById(R.id.menu_btn_statistics);

        btnMenuCore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFragmentBackstack();

                // Not added to the back stack, so returning to core leaves nothing for Back to
                // pop. When core is already active with an empty stack, this hides and shows the
                // same fragment, and core stays visible.
                getSupportFragmentManager().beginTransaction().hide(activeFragment).show(coreFragment).commitAllowingStateLoss();

                activeFragment = coreFragment;
            }
        });

        btnMenuStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFragmentBackstack();

                // Added to the back stack so that Back reverses this hide/show and brings
                // coreFragment into view again.
                getSupportFragmentManager().beginTransaction().hide(activeFragment).show(statisticsFragment).addToBackStack(null).commitAllowingStateLoss();

                activeFragment = statisticsFragment;
            }
        });

        btnMenuProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFragmentBackstack();

                getSupportFragmentManager().beginTransaction().hide(activeFragment).show(profileFragment).addToBackStack(null).commitAllowingStateLoss();

                activeFragment = profileFragment;
            }
        });
    }

    /**
     * Rebuilds coreSystemStatus from the active rows of all four tables. Each row created in the
     * current period for its level is kept, and any other row goes to completedObjects or
     * failedObjects according to its achieved flag. Both sets are then passed to markEntry.
     */
    public CoreSystemStatus loadCoreSystemStatus() {
        // The five collections are cleared so repeated calls do not add duplicates; the
        // distribution maps are not cleared here but are reset per resolution id in
        // createCoreSystemStatusDistributions.
        coreSystemStatus.getYearResolutions().clear();
        coreSystemStatus.getQuarterMilestones().clear();
        coreSystemStatus.getMonthGoals().clear();
        coreSystemStatus.getWeekObjectives().clear();
        coreSystemStatus.getAchievedObjectivesOverTime().clear();

        // Each period value comes from its own currentTimeMillis call, and the values are compared
        // with the same CoreSystemUitls method applied to each row's created_at.
        int thisYear = coreSystemUitls.getYear(System.currentTimeMillis());
        int thisQuarter = coreSystemUitls.getYearQuarter(System.currentTimeMillis());
        int thisMonth = coreSystemUitls.getYearMonth(System.currentTimeMillis());
        int thisWeek = coreSystemUitls.getYearWeek(System.currentTimeMillis());

        CoreDatabaseResponse completedObjects = new CoreDatabaseResponse();
        CoreDatabaseResponse failedObjects = new CoreDatabaseResponse();

        // ------------------- YEAR RESOLUTIONS --------------------------------
        Cursor yearResolutions = dbHelper.getActiveYearResolutions();
        if(yearResolutions.getCount() != 0){
            while (yearResolutions.moveToNext()) {
                // Columns are read by fixed position, so these indexes must match the column order
                // of getActiveYearResolutions; for this table, columns 1 and 5 are skipped.
                long _ID = yearResolutions.getLong(0);
                String title = yearResolutions.getString(2);
                boolean achieved = (yearResolutions.getInt(3) == 1);
                String icon = "";
                String color = yearResolutions.getString(4);
                boolean isActive = (yearResolutions.getInt(6) == 1);
                long created_at = yearResolutions.getLong(7);

                // Only title, achieved, color, active flag, id and created_at come from the row;
                // the icon is left empty.
                YearResolution yearResolution = new YearResolution(loggedInUser.getUsername(), title, achieved, icon, color, isActive);
                yearResolution.set_ID(_ID);
                yearResolution.setCreated_at(created_at);

                // A resolution created this year is kept and gets its per-period counts; otherwise
                // only its id is queued, unlike the lower levels, which queue whole objects.
                if (coreSystemUitls.getYear(created_at) == thisYear) {
                    coreSystemStatus.getYearResolutions().add(yearResolution);
                    createCoreSystemStatusDistributions(_ID);
                } else if (achieved) {
                    completedObjects.getYearResolutionsIDs().add(_ID);
                } else {
                    failedObjects.getYearResolutionsIDs().add(_ID);
                }
            }
        }
        // Closed after the loop in every case, including when the cursor had no rows.
        yearResolutions.close();

        // ------------------- QUARTER MILESTONES --------------------------------
        Cursor quarterMilestones = dbHelper.getActiveQuarterMilestones();
        if(quarterMilestones.getCount() != 0){
            while(quarterMilestones.moveToNext()) {
                long _ID = quarterMilestones.getLong(0);
                // Title, icon and color are left empty for milestones, month goals and week
                // objectives; only ids, parent ids, flags and created_at are read.
                String title = "";
                long parentYearResolutionID = quarterMilestones.getLong(2);
                boolean achieved = (quarterMilestones.getInt(4) == 1);
                String icon = "";
                String color = "";
                boolean isActive = (quarterMilestones.getInt(7) == 1);
                long created_at = quarterMilestones.getLong(8);

                QuarterMilestone quarterMilestone = new QuarterMilestone(loggedInUser.getUsername(), title, achieved, icon, color, parentYearResolutionID, isActive);
                quarterMilestone.set_ID(_ID);
                quarterMilestone.setCreated_at(created_at);

                // Example: a milestone whose created_at gives a different getYearQuarter value
                // than now and whose column 4 is 1 goes to completedObjects.
                if (coreSystemUitls.getYearQuarter(created_at) == thisQuarter) {
                    coreSystemStatus.getQuarterMilestones().add(quarterMilestone);
                } else {
                    if (achieved) {
                        completedObjects.getQuarterMilestones().add(quarterMilestone);
                    } else {
                        failedObjects.getQuarterMilestones().add(quarterMilestone);
                    }
                }
            }
        }
        quarterMilestones.close();

        // ------------------- MONTH GOALS --------------------------------
        Cursor monthGoals = dbHelper.getActiveMonthGoals();
        if(monthGoals.getCount() != 0){
            while(monthGoals.moveToNext()) {
                long _ID = monthGoals.getLong(0);
                String title = "";
                // Month goal rows hold both parent ids in columns 2 and 3, so achieved, active and
                // created_at sit one column later than in milestone rows.
                long parentYearResolutionID = monthGoals.getLong(2);
                long parentQuarterMilestoneID = monthGoals.getLong(3);
                boolean achieved = (monthGoals.getInt(5) == 1);
                String icon = "";
                String color = "";
                boolean isActive = (monthGoals.getInt(8) == 1);
                long created_at = monthGoals.getLong(9);

                MonthGoal monthGoal = new MonthGoal(loggedInUser.getUsername(), title, achieved, icon, color, parentYearResolutionID, parentQuarterMilestoneID, isActive);
                monthGoal.set_ID(_ID);
                monthGoal.setCreated_at(created_at);

                if (coreSystemUitls.getYearMonth(created_at) == thisMonth) {
                    coreSystemStatus.getMonthGoals().add(monthGoal);
                } else {
                    if (achieved) {
                        completedObjects.getMonthGoals().add(monthGoal);
                    } else {
                        failedObjects.getMonthGoals().add(monthGoal);
                    }
                }
            }
        }
        monthGoals.close();

        // ------------------- WEEK OBJECTIVES --------------------------------
        Cursor weekObjectives = dbHelper.getActiveWeekObjectives();
        if(weekObjectives.getCount() != 0){
            while(weekObjectives.moveToNext()) {
                long _ID = weekObjectives.getLong(0);
                String title = "";
                // Week objective rows hold three parent ids, in columns 2 to 4, which moves
                // achieved to column 6 and created_at to column 10.
                long parentYearResolutionID = weekObjectives.getLong(2);
                long parentQuarterMilestoneID = weekObjectives.getLong(3);
                long parentMonthGoalID = weekObjectives.getLong(4);
                boolean achieved = (weekObjectives.getInt(6) == 1);
                String icon = "";
                String color = "";
                boolean isActive = (weekObjectives.getInt(9) == 1);
                long created_at = weekObjectives.getLong(10);

                WeekObjective weekObjective = new WeekObjective(loggedInUser.getUsername(),  title, achieved, icon, color,
                                                                parentYearResolutionID, parentQuarterMilestoneID, parentMonthGoalID, isActive);
                weekObjective.set_ID(_ID);
                weekObjective.setCreated_at(created_at);

                // Only objectives from the current week stay in the status.
                if (coreSystemUitls.getYearWeek(created_at) == thisWeek) {
                    coreSystemStatus.getWeekObjectives().add(weekObjective);
                } else {
                    if (achieved) {
                        System.out.println("AEL: ACHIEVED" + weekObjectives.getCount());
                        completedObjects.getWeekObjectives().add(weekObjective);
                    } else {
                        System.out.println("AEL: NOT ACHIEVED" + weekObjectives.getCount());
                        failedObjects.getWeekObjectives().add(weekObjective);
                    }
                }
            }
        }
        weekObjectives.close();

        // ------------------- COMPLETED OBJECTIVES OVER TIME --------------------------------
        CoreDatabaseResponse completedWeekObjectives = dbHelper.getAchievedWeekObjectives();
        for (WeekObjective weekObjective : completedWeekObjectives.getWeekObjectives()) {
            // The map is fetched on each pass, but it is the same shared map that was cleared at
            // the start.
            HashMap<Integer, Integer> achievedObjectivesOverTime = coreSystemStatus.getAchievedObjectivesOverTime();

            int weekId = coreSystemUitls.getYearWeek(weekObjective.getCreated_at());

            if (achievedObjectivesOverTime.containsKey(weekId)) {
                achievedObjectivesOverTime.put(weekId, achievedObjectivesOverTime.get(weekId) + 1);
            } else {
                achievedObjectivesOverTime.put(weekId, 1);
            }
        }

        // ------------------- COMPLETE OBJECTIVES --------------------------------
        coreSystemUitls.markEntry(completedObjects, true, true, true, true, false, true, -1L, true);

        // ------------------- FAILED OBJECTIVES --------------------------------
        coreSystemUitls.markEntry(failedObjects, true, true, true, true, true, false, System.currentTimeMillis(), false);

        // Returns the shared field itself, so callers can refresh and read in one call.
        return  coreSystemStatus;
    }

    /**
     * For one year resolution id, counts its achieved week objectives whose created_at falls in
     * the current year, quarter, month and week. Each counter is checked separately, so one
     * objective can raise all four.
     */
    private void createCoreSystemStatusDistributions(long id) {
        CoreDatabaseResponse yearResolutionsAndChildren = dbHelper.getYearResolutionAndChildren(id);

        HashMap<Long, Integer> thisYearDistribution = coreSystemStatus.getThisYearDistribution();
        HashMap<Long, Integer> thisQuarterDistribution = coreSystemStatus.getThisQuarterDistribution();
        HashMap<Long, Integer> thisMonthDistribution = coreSystemStatus.getThisMonthDistribution();
        HashMap<Long, Integer> thisWeekDistribution = coreSystemStatus.getThisWeekDistribution();

        // Each count starts at zero on every call, so reloading the status replaces these counts
        // rather than adding to them.
        thisYearDistribution.put(id, 0);
        thisQuarterDistribution.put(id, 0);
        thisMonthDistribution.put(id, 0);
        thisWeekDistribution.put(id, 0);

        int thisYear = coreSystemUitls.getYear(System.currentTimeMillis());
        int thisQuarter = coreSystemUitls.getYearQuarter(System.currentTimeMillis());
        int thisMonth = coreSystemUitls.getYearMonth(System.currentTimeMillis());
        int thisWeek = coreSystemUitls.getYearWeek(System.currentTimeMillis());

        for (WeekObjective weekObjective : yearResolutionsAndChildren.getWeekObjectives()) {
            // Example: two achieved children, one created this week and one created earlier this
            // month, both in the current quarter, give year 2, quarter 2, month 2 and week 1.
            if (weekObjective.isAchieved()) {
                int weekObjectiveYear = coreSystemUitls.getYear(weekObjective.getCreated_at());
                int weekObjectiveQuarter = coreSystemUitls.getYearQuarter(weekObjective.getCreated_at());
                int weekObjectiveMonth = coreSystemUitls.getYearMonth(weekObjective.getCreated_at());
                int weekObjectiveWeek = coreSystemUitls.getYearWeek(weekObjective.getCreated_at());

                if (weekObjectiveYear == thisYear) {
                    thisYearDistribution.put(id, thisYearDistribution.get(id) + 1);
                }

                if (weekObjectiveQuarter == thisQuarter) {
                    thisQuarterDistribution.put(id, thisQuarterDistribution.get(id) + 1);
                }

                if (weekObjectiveMonth == thisMonth) {
                    thisMonthDistribution.put(id, thisMonthDistribution.get(id) + 1);
                }

                if (weekObjectiveWeek == thisWeek) {
                    thisWeekDistribution.put(id, thisWeekDistribution.get(id) + 1);
                }
            }
        }
    }

    /**
     * With an empty back stack, Back uses the default behaviour; otherwise one entry is popped and
     * activeFragment reverts to coreFragment, because reversing a menu entry shows core again.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
            activeFragment = coreFragment;
        }
    }

    /**
     * popBackStack is asynchronous, so the entry count does not change during the loop, which
     * queues one pop for each entry. Those pops run before the transaction the caller commits
     * next.
     */
    private void clearFragmentBackstack() {
        FragmentManager fm = getSupportFragmentManager();

        // Once the pops run, the reversed transactions leave coreFragment visible, so
        // activeFragment is reset now so that the caller's next transaction hides the right
        // fragment.
        if (fm.getBackStackEntryCount() != 0) {
            activeFragment = coreFragment;
        }

        for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }
}
