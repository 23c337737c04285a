/*
 * Shows one list of the user's active, not yet achieved year resolutions, quarter milestones,
 * month goals and week objectives, above four progress bars of achieved against total per level.
 * onCreateView fills coreItems from four DatabaseHelper cursors, hands that list to CoreAdapter,
 * wires the four create buttons and draws the bars from MainActivity's coreSystemStatus. A tap
 * opens the matching edit fragment with the row position. A tick marks the entry through
 * CoreSystemUitls, drops the row and reloads the status. Every screen switch goes through
 * showFragment, which keeps main.activeFragment current.
 */
package com.example.stepbystep.core;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stepbystep.DatabaseHelper;
import com.example.stepbystep.MainActivity;
import com.example.stepbystep.R;
import com.example.stepbystep.models.CoreDatabaseResponse;
import com.example.stepbystep.models.CoreSystemStatus;
import com.example.stepbystep.models.MonthGoal;
import com.example.stepbystep.models.QuarterMilestone;
import com.example.stepbystep.models.WeekObjective;
import com.example.stepbystep.models.YearResolution;
import com.example.stepbystep.utls.CoreSystemUitls;

import java.util.ArrayList;

public class CoreFragment extends Fragment implements CoreAdapter.OnItemClickListener {

    /**
     * Positions given to onItemClick and onItemChecked index this list, so any change to it needs
     * a matching notify call on mAdapter.
     */
    public ArrayList<CoreItem> coreItems;
    public CoreAdapter mAdapter;

    private MainActivity main;
    private DatabaseHelper dbHelper;
    private CoreSystemUitls coreSystemUitls;
    /**
     * Bars for the week, month, quarter and year levels, set only by showProgressBars.
     */
    private ProgressBar progressWeek, progressMonth, progressQuarter, progressYear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_core, container, false);
        main = (MainActivity) getActivity();
        dbHelper = new DatabaseHelper(main);
        coreSystemUitls = new CoreSystemUitls(main);

        progressWeek = view.findViewById(R.id.progress_week);
        progressMonth = view.findViewById(R.id.progress_month);
        progressQuarter = view.findViewById(R.id.progress_quarter);
        progressYear = view.findViewById(R.id.progress_year);

        coreItems = new ArrayList<>();
        // Filled before the list is handed to the adapter, so the first layout already holds every
        // entry.
        loadCoreItems();

        RecyclerView recyclerView = view.findViewById(R.id.core_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(main));
        mAdapter = new CoreAdapter(coreItems, main);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        // The create screens are fields of MainActivity, read once here, so each button shows the
        // same fragment instance on every press.
        view.findViewById(R.id.btn_new_resolution).setOnClickListener(new OnClickListenerShow(main.createYearResolutionFragment));
        view.findViewById(R.id.btn_new_milestone).setOnClickListener(new OnClickListenerShow(main.createQuarterMilestoneFragment));
        view.findViewById(R.id.btn_new_goal).setOnClickListener(new OnClickListenerShow(main.createMonthGoalFragment));
        view.findViewById(R.id.btn_new_objective).setOnClickListener(new OnClickListenerShow(main.createWeekObjectiveFragment));

        // Uses main.coreSystemStatus as it stands; unlike refreshProgressBars it does not reload
        // it first.
        showProgressBars();
        return view;
    }

    /**
     * Lists the active, not yet achieved entries of all four levels
     */
    private void loadCoreItems() {
        // Column indices follow each query's column order. achieved is passed as false and active
        // as true because these queries return only active, unachieved rows.
        Cursor resolutions = dbHelper.getActiveAndNotAchievedYearResolutions();
        while (resolutions.moveToNext()) {
            YearResolution yearResolution = new YearResolution(resolutions.getString(1), resolutions.getString(2),
                    false, resolutions.getString(5), resolutions.getString(4), true);
            yearResolution.set_ID(resolutions.getLong(0));
            yearResolution.setCreated_at(resolutions.getLong(7));
            // Both the icon and the color strings are resolved as drawable names. Resolutions are
            // added first, then milestones, goals and objectives, which sets the row order.
            coreItems.add(new CoreItem(yearResolution.getText(), getDrawableId(yearResolution.getIcon()),
                    getDrawableId(yearResolution.getColor()), yearResolution));
        }
        // Each cursor is closed once its rows are read.
        resolutions.close();

        Cursor milestones = dbHelper.getActiveAndNotAchievedQuarterMilestones();
        while (milestones.moveToNext()) {
            QuarterMilestone quarterMilestone = new QuarterMilestone(milestones.getString(1), milestones.getString(3),
                    false, milestones.getString(6), milestones.getString(5), milestones.getLong(2), true);
            quarterMilestone.set_ID(milestones.getLong(0));
            quarterMilestone.setCreated_at(milestones.getLong(8));
            coreItems.add(new CoreItem(quarterMilestone.getText(), getDrawableId(quarterMilestone.getIcon()),
                    getDrawableId(quarterMilestone.getColor()), quarterMilestone));
        }
        milestones.close();

        Cursor goals = dbHelper.getActiveAndNotAchievedMonthGoals();
        while (goals.moveToNext()) {
            // Maps username from column 1, text from 4, icon from 7, color from 6, the year
            // resolution ID from 2 and the quarter milestone ID from 3.
            MonthGoal monthGoal = new MonthGoal(goals.getString(1), goals.getString(4), false, goals.getString(7),
                    goals.getString(6), goals.getLong(2), goals.getLong(3), true);
            monthGoal.set_ID(goals.getLong(0));
            monthGoal.setCreated_at(goals.getLong(9));
            coreItems.add(new CoreItem(monthGoal.getText(), getDrawableId(monthGoal.getIcon()),
                    getDrawableId(monthGoal.getColor()), monthGoal));
        }
        goals.close();

        Cursor objectives = dbHelper.getActiveAndNotAchievedWeekObjectives();
        while (objectives.moveToNext()) {
            WeekObjective weekObjective = new WeekObjective(objectives.getString(1), objectives.getString(5), false,
                    objectives.getString(8), objectives.getString(7), objectives.getLong(2), objectives.getLong(3),
                    objectives.getLong(4), true);
            weekObjective.set_ID(objectives.getLong(0));
            weekObjective.setCreated_at(objectives.getLong(10));
            coreItems.add(new CoreItem(weekObjective.getText(), getDrawableId(weekObjective.getIcon()),
                    getDrawableId(weekObjective.getColor()), weekObjective));
        }
        objectives.close();
    }

    /**
     * Opens the edit screen of the tapped entry's level
     */
    @Override
    public void onItemClick(int position) {
        // The level is found by which getter is non-null, checked from year down to quarter and
        // month; anything else is treated as a week objective.
        CoreItem item = coreItems.get(position);
        Fragment editFragment;
        if (item.getYearResolution() != null) {
            editFragment = main.editYearResolutionFragment;
        } else if (item.getQuarterMilestone() != null) {
            editFragment = main.editQuarterMilestoneFragment;
        } else if (item.getMonthGoal() != null) {
            editFragment = main.editMonthGoalFragment;
        } else {
            editFragment = main.editWeekObjectiveFragment;
        }
        Bundle arguments = new Bundle();
        // Only the list position goes to the edit screen, not the entry's ID.
        arguments.putInt("position", position);
        editFragment.setArguments(arguments);
        showFragment(editFragment);
    }

    /**
     * Stores the ticked entry as achieved (still active in its period) and drops its row
     */
    @Override
    public void onItemChecked(int position, CheckBox btnAchieved) {
        CoreItem item = coreItems.get(position);
        CoreDatabaseResponse entry = new CoreDatabaseResponse();
        // Year resolutions go in by ID, while the other levels go in as whole objects, matching
        // the lists that CoreDatabaseResponse offers.
        if (item.getYearResolution() != null) {
            entry.getYearResolutionsIDs().add(item.getYearResolution().get_ID());
        } else if (item.getQuarterMilestone() != null) {
            entry.getQuarterMilestones().add(item.getQuarterMilestone());
        } else if (item.getMonthGoal() != null) {
            entry.getMonthGoals().add(item.getMonthGoal());
        } else {
            entry.getWeekObjectives().add(item.getWeekObjective());
        }
        coreSystemUitls.markEntry(entry, true, true, true, true, true, true, -1L, true);

        // The box is unchecked because RecyclerView reuses row views, so a removed row's view
        // could later show another entry as ticked.
        btnAchieved.setChecked(false);
        // Removal comes before notifyItemRemoved, and later rows shift up: with five rows,
        // removing position 2 moves the old row 3 to position 2.
        coreItems.remove(position);
        mAdapter.notifyItemRemoved(position);
        // Reloads the status so that the bars count the entry just marked.
        refreshProgressBars();
    }

    public void refreshProgressBars() {
        // Asks MainActivity to reload its status, then redraws the bars from
        // main.coreSystemStatus.
        main.loadCoreSystemStatus();
        showProgressBars();
    }

    private void showProgressBars() {
        CoreSystemStatus coreSystemStatus = main.coreSystemStatus;
        // Each bar shows achieved over all entries of its level; 2 achieved of 5 week objectives
        // fills the week bar to 40%.
        setProgress(progressWeek, coreSystemStatus.countAchievedObjectives(), coreSystemStatus.getWeekObjectives().size());
        setProgress(progressMonth, coreSystemStatus.countAchievedGoals(), coreSystemStatus.getMonthGoals().size());
        setProgress(progressQuarter, coreSystemStatus.countAchievedMilestones(), coreSystemStatus.getQuarterMilestones().size());
        setProgress(progressYear, coreSystemStatus.countAchievedResolutions(), coreSystemStatus.getYearResolutions().size());
    }

    private void setProgress(ProgressBar progressBar, int achieved, int total) {
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // an old max of 3, setting 4 of 6 the other way round would stick at 3.
        progressBar.setMax(total);
        progressBar.setProgress(achieved);
    }

    private int getDrawableId(String name) {
        // Turns a stored resource name into its drawable ID in this app's package.
        return coreSystemUitls.getResourceId(name, "drawable", main.getPackageName());
    }

    private void showFragment(Fragment fragment) {
        // Hides the current fragment instead of replacing it, so hidden screens keep their views.
        // The back stack entry lets Back undo the switch. commitAllowingStateLoss does not throw
        // after the state is saved, but the switch may then be lost.
        main.getSupportFragmentManager().beginTransaction().hide(main.activeFragment).show(fragment).addToBackStack(null).commitAllowingStateLoss();
        // Kept up to date so that the next switch hides the screen now shown.
        main.activeFragment = fragment;
    }

    /**
     * shows the create fragment of its button
     */
    public class OnClickListenerShow implements View.OnClickListener {

        /**
         * Fixed at construction, so a later change to the MainActivity field does not reach this
         * listener.
         */
        private Fragment fragment;
        public OnClickListenerShow(Fragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            showFragment(fragment);
        }
    }
}
