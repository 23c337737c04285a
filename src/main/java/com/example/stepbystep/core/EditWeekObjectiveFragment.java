/*
 * Lets the user edit a week objective from the core list: change its text, attach it to another
 * active, not-yet-achieved month goal, or ask to delete it. onCreateView inflates the shared edit
 * layout and wires the save and exit buttons. On becoming visible, onHiddenChanged reads the
 * "position" argument, picks that item from main.coreFragment.coreItems and fills the goal
 * spinner. Saving copies the chosen goal's color, icon, year resolution id, quarter milestone id
 * and own id onto the objective, writes it, refreshes that list row and pops back to the core
 * fragment. The spinner index, goal map and position are fields shared by these steps.
 */
package com.example.stepbystep.core;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.stepbystep.DatabaseHelper;
import com.example.stepbystep.MainActivity;
import com.example.stepbystep.R;
import com.example.stepbystep.models.AlertDialogOptions;
import com.example.stepbystep.models.MonthGoal;
import com.example.stepbystep.models.WeekObjective;
import com.example.stepbystep.utls.CoreSystemUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditWeekObjectiveFragment extends Fragment {
    //Main activity reference
    private MainActivity main;
    //Custom utilities object
    private CoreSystemUitls coreSystemUitls;
    //Database helper object
    private DatabaseHelper dbHelper;

    private EditText etxtObjectiveText;
    private Button btnObjectiveUpdate;
    private TextView txtObjectiveTitle, txtObjectiveTag, btnExit;
    private ImageView deleteObjective;

    private Spinner spinner;
    private ArrayAdapter<String> spinnerAdapter;

    /**
     * Maps each spinner position to the month goal built from that cursor row.
     */
    private HashMap<Integer, MonthGoal> goalObjects;
    /**
     * Spinner index of the chosen month goal; 0 until preselection or a user pick changes it.
     */
    private int selectedGoal;
    /**
     * Index of the edited item in main.coreFragment.coreItems; also the adapter row to refresh and
     * the position sent with a delete request.
     */
    private int position;

    private CoreItem currentItem;
    private WeekObjective weekObjective;


    public EditWeekObjectiveFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shared edit layout; the title, tag and button texts set below adapt it to objectives.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_edit_generic_goal, container, false);

        etxtObjectiveText = rootView.findViewById(R.id.etxt_edit_generic_goal_text);
        txtObjectiveTitle = rootView.findViewById(R.id.txt_goal_title);
        txtObjectiveTag = rootView.findViewById(R.id.txt_goal_tag);
        btnObjectiveUpdate = rootView.findViewById(R.id.btn_goal_update);
        main = (MainActivity) getActivity();
        dbHelper = new DatabaseHelper(main);
        coreSystemUitls = new CoreSystemUitls(main);

        txtObjectiveTitle.setText(R.string.edit_week_objective);
        txtObjectiveTag.setText(R.string.objective);
        btnObjectiveUpdate.setText(R.string.save_objective);

        btnExit = rootView.findViewById(R.id.btn_exit);
        spinner = rootView.findViewById(R.id.spinner_resolutions);
        goalObjects = new HashMap<>();
        selectedGoal = 0;
        position = 0;

        btnObjectiveUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateObjective()) {
                    updateObjective();
                }
            }
        });
        // Its click listener is attached in onHiddenChanged once the objective is loaded.
        deleteObjective = rootView.findViewById(R.id.btn_delete);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the core fragment the active one, then pops this fragment off the back
                // stack.
                main.activeFragment = main.coreFragment;
                main.getSupportFragmentManager().popBackStack();
            }
        });

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // currentItem and weekObjective are assigned only here, so saving and deleting need
            // this to have run with arguments.
            if (getArguments() != null) {
                position = getArguments().getInt("position");

                currentItem = main.coreFragment.coreItems.get(position);
                etxtObjectiveText.setText(currentItem.getItemText());
                if (currentItem != null) {
                    // The selector compares rows with currentItem's objective, so currentItem must
                    // already be set.
                    initiateGoalSelector();
                    weekObjective = currentItem.getWeekObjective();
                }
                deleteObjective.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialogOptions options = new AlertDialogOptions();
                        options.setObjectiveDeletion(true);
                        // Reads weekObjective when clicked, so the last loaded objective is the
                        // one offered for deletion.
                        options.setObjectiveID(weekObjective.get_ID());
                        options.setItemPosition(position);
                        coreSystemUitls.AskOption(options).show();
                    }
                });
            }
        }
    }

    private void updateObjective() {

        String objectiveText = etxtObjectiveText.getText().toString();
        // Index lookup: selectedGoal 0 gives the first cursor row's goal; no entry, as with an
        // empty spinner, returns without saving or a message.
        MonthGoal goal = goalObjects.get(selectedGoal);
        if (goal == null) {
            return;
        }

        weekObjective.setText(objectiveText);
        weekObjective.setColor(goal.getColor());
        weekObjective.setIcon(goal.getIcon());
        // The objective takes over the whole parent chain from the goal, so a move changes its
        // milestone and resolution too, and it adopts the goal's look.
        weekObjective.setYear_resolution_id(goal.getYear_resolution_id());
        weekObjective.setQuarter_milestone_id(goal.getQuarter_milestone_id());
        weekObjective.setMonth_goal_id(goal.get_ID());

        if (dbHelper.updateWeekObjective(weekObjective) != -1) {
            dbHelper.updateWeekObjective(weekObjective);

            // Color and icon names are turned into drawable ids for the list item.
            int colorID = getResourceId(weekObjective.getColor(), "drawable", main.getPackageName());
            int iconID = getResourceId(weekObjective.getIcon(), "drawable", main.getPackageName());

            currentItem.setItemText(objectiveText);
            currentItem.setItemColorID(colorID);
            currentItem.setItemIconID(iconID);
            // Rebinds only the edited row.
            main.coreFragment.mAdapter.notifyItemChanged(position);

            main.activeFragment = main.coreFragment;
            main.getSupportFragmentManager().popBackStack();
        }
        // Closed after the update whether or not it succeeded; the early return skips it.
        dbHelper.close();
    }

    private void initiateGoalSelector() {
        List<String> items = new ArrayList<>();
        // items backs the adapter, so rows added in the loop appear in the spinner.
        spinnerAdapter = new ArrayAdapter<>(main, android.R.layout.simple_spinner_item, items);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        // Reset on every load so an earlier showing leaves no stale positions.
        goalObjects.clear();

        Cursor response = dbHelper.getActiveAndNotAchievedMonthGoals();

        if (response.getCount() != 0) {
            // i counts rows and serves as spinner position and map key.
            for (int i = 0; response.moveToNext(); i++) {
                // Columns: 0 id, 2 year resolution id, 3 quarter milestone id, 4 text, 6 color, 7
                // icon.
                long rowID = response.getLong(0);
                long year_resolution_id = response.getLong(2);
                long milestone_id = response.getLong(3);
                String rowData = response.getString(4);
                String color = response.getString(6);
                String icon = response.getString(7);
                items.add(rowData);

                // Keeps the parent ids alongside color and icon, since a save copies all of them
                // onto the objective.
                MonthGoal goal = new MonthGoal(main.loggedInUser.getUsername(), rowData, false, icon, color, year_resolution_id, milestone_id, true);
                goal.set_ID(rowID);
                goalObjects.put(i, goal);

                // Preselects the objective's current goal; without a match, selectedGoal keeps its
                // earlier value.
                if (currentItem.getWeekObjective().getMonth_goal_id() == rowID) {
                    selectedGoal = i;
                    spinner.setSelection(i);
                    spinnerAdapter.notifyDataSetChanged();
                    System.out.println("AEL " + spinner.getSelectedItemPosition());
                }
            }
        }
        response.close();

        // Added after the loop, it records later user picks.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedGoal = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private boolean validateObjective() {
        // Only a fully empty string fails; spaces pass.
        if (etxtObjectiveText.getText().toString().equals("")) {
            Toast.makeText(main, "Week Objective cannot be empty!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private int getResourceId(String resID, String resType, String packageName) {
        try {
            // getIdentifier returns 0 for an unknown name; -1 appears only if the call throws.
            return getResources().getIdentifier(resID, resType, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
