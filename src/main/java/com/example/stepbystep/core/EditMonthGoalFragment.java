/*
 * Lets the user edit a month goal from the core list: change its text, move it under another
 * active, not-yet-achieved quarter milestone, or ask to delete it. onCreateView builds the shared
 * edit layout and wires the buttons. onHiddenChanged runs when the fragment is shown: it loads the
 * list item at the "position" argument from main.coreFragment.coreItems and fills the milestone
 * spinner from the database. Saving copies the chosen milestone's color, icon and parent ids onto
 * the goal, writes the goal and its children, refreshes that one row of the core list's adapter
 * and pops back to the core fragment. The spinner index, the milestone map and the item position
 * are shared fields that tie these steps together.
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
import com.example.stepbystep.models.QuarterMilestone;
import com.example.stepbystep.utls.CoreSystemUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditMonthGoalFragment extends Fragment {
    //Main activity reference
    private MainActivity main;
    //Custom utilities object
    private CoreSystemUitls coreSystemUitls;
    //Database helper object
    private DatabaseHelper dbHelper;

    private EditText etxtGoalText;
    private Button btnGoalUpdate;
    private TextView txtGoalTag, txtGoalTitle, btnExit;
    private ImageView deleteGoal;
    private Spinner spinner;
    private ArrayAdapter<String> spinnerAdapter;

    /**
     * Maps each spinner position to the milestone loaded from that cursor row, so a selected index
     * can be turned back into ids, color and icon.
     */
    private HashMap<Integer, QuarterMilestone> milestoneObjects;
    /**
     * Spinner index of the chosen milestone; starts at 0 and is set when the current parent is
     * loaded and on each user pick.
     */
    private int selectedMilestone;
    /**
     * Index of the edited item in main.coreFragment.coreItems, also used to refresh that adapter
     * row and sent with a delete request.
     */
    private int position;

    private CoreItem currentItem;
    private MonthGoal monthGoal;

    public EditMonthGoalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout serves goals, milestones and objectives, so the title, tag and button
        // texts are set below.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_edit_generic_goal, container, false);

        btnExit = rootView.findViewById(R.id.btn_exit);
        etxtGoalText = rootView.findViewById(R.id.etxt_edit_generic_goal_text);
        txtGoalTitle = rootView.findViewById(R.id.txt_goal_title);
        txtGoalTag = rootView.findViewById(R.id.txt_goal_tag);
        btnGoalUpdate = rootView.findViewById(R.id.btn_goal_update);

        main = (MainActivity) getActivity();
        dbHelper = new DatabaseHelper(main);
        coreSystemUitls = new CoreSystemUitls(main);
        spinner = rootView.findViewById(R.id.spinner_resolutions);
        milestoneObjects = new HashMap<>();
        selectedMilestone = 0;
        position = 0;

        txtGoalTitle.setText(R.string.edit_moth_goal);
        txtGoalTag.setText(R.string.goal);
        btnGoalUpdate.setText(R.string.save_goal);

        btnGoalUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateGoal()) {
                    updateGoal();
                }
            }
        });

        // Its click listener is attached in onHiddenChanged, once the goal to delete is known.
        deleteGoal = rootView.findViewById(R.id.btn_delete);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the core fragment as the activity's active fragment, then pops this
                // fragment off the back stack.
                main.activeFragment = main.coreFragment;
                main.getSupportFragmentManager().popBackStack();
            }
        });

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fields such as currentItem and monthGoal are set only here, so saving and deleting
        // depend on this having run with arguments.
        if (!hidden) {
            if (getArguments() != null) {
                position = getArguments().getInt("position");

                currentItem = main.coreFragment.coreItems.get(position);
                etxtGoalText.setText(currentItem.getItemText());
                if (currentItem != null) {
                    // The selector reads currentItem's goal to preselect its milestone, so
                    // currentItem must be assigned first.
                    initiateMilestoneSelector();
                    monthGoal = currentItem.getMonthGoal();
                }
                deleteGoal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialogOptions options = new AlertDialogOptions();
                        options.setGoalDeletion(true);
                        // The listener reads monthGoal at click time, so it deletes whichever goal
                        // was loaded last.
                        options.setGoalID(monthGoal.get_ID());
                        options.setItemPosition(position);
                        coreSystemUitls.AskOption(options).show();
                    }
                });
            }
        }
    }

    public void updateGoal() {
        String goalText = etxtGoalText.getText().toString();
        // The map key is the spinner position, so index 2 picks the milestone from the third
        // cursor row; a missing entry, as with an empty spinner, ends the save without a message.
        QuarterMilestone milestone = milestoneObjects.get(selectedMilestone);
        if (milestone == null) {
            return;
        }

        monthGoal.setText(goalText);
        // The goal takes its color, icon and year resolution from the chosen milestone, so it
        // matches its new parent in the list.
        monthGoal.setColor(milestone.getColor());
        monthGoal.setIcon(milestone.getIcon());
        monthGoal.setYear_resolution_id(milestone.getYear_resolution_id());
        monthGoal.setQuarter_milestone_id(milestone.get_ID());

        if (dbHelper.updateMonthGoal(monthGoal) != -1) {
            // Children are written only after the goal row itself was updated, that is, when the
            // update did not return -1.
            dbHelper.updateMonthGoalChildren(monthGoal);

            // Color and icon are stored as drawable names and resolved here to resource ids for
            // the list item.
            int colorID = getResourceId(monthGoal.getColor(), "drawable", main.getPackageName());
            int iconID = getResourceId(monthGoal.getIcon(), "drawable", main.getPackageName());

            currentItem.setItemText(goalText);
            currentItem.setItemColorID(colorID);
            currentItem.setItemIconID(iconID);
            // Only the changed row is rebound; the item keeps its place at position.
            main.coreFragment.mAdapter.notifyItemChanged(position);

            main.activeFragment = main.coreFragment;
            main.getSupportFragmentManager().popBackStack();
        }
        // Reached whether or not the update succeeded, but not after the early return above.
        dbHelper.close();
    }

    public void initiateMilestoneSelector() {
        List<String> items = new ArrayList<>();
        // The adapter wraps the items list, so rows added to it below show up in the spinner.
        spinnerAdapter = new ArrayAdapter<>(main, android.R.layout.simple_spinner_item, items);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        // Cleared so a second load, when the fragment is shown again, leaves no stale positions.
        milestoneObjects.clear();

        Cursor response = dbHelper.getActiveAndNotAchievedQuarterMilestones();

        if (response.getCount() != 0) {
            // i counts the rows read and becomes both the spinner position and the map key.
            for (int i = 0; response.moveToNext(); i++) {
                // Column indexes: 0 id, 2 year resolution id, 3 text, 5 color, 6 icon.
                long rowID = response.getLong(0);
                long year_resolution_id = response.getLong(2);
                String rowData = response.getString(3);
                String color = response.getString(5);
                String icon = response.getString(6);
                items.add(rowData);

                // Only the id, year resolution id, color and icon of this object are used later,
                // so its text is left empty.
                QuarterMilestone milestone = new QuarterMilestone(main.loggedInUser.getUsername(), "", false, icon, color, year_resolution_id, true);
                milestone.set_ID(rowID);
                milestoneObjects.put(i, milestone);

                // Preselects the milestone the goal currently belongs to; if no row matches,
                // selectedMilestone keeps its earlier value.
                if (currentItem.getMonthGoal().getQuarter_milestone_id() == rowID) {
                    selectedMilestone = i;
                    spinner.setSelection(i);
                    spinnerAdapter.notifyDataSetChanged();
                    System.out.println("AEL " + spinner.getSelectedItemPosition());
                }
            }
        }
        response.close();

        // Set after the loop, it records each later pick by the user.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedMilestone = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private boolean validateGoal() {
        // Only an exactly empty string is rejected; text made of spaces passes.
        if (etxtGoalText.getText().toString().equals("")) {
            Toast.makeText(main, "Month Goal cannot be empty!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private int getResourceId(String resID, String resType, String packageName) {
        try {
            // getIdentifier gives 0 when no resource has that name; -1 is returned only if the
            // lookup throws.
            return getResources().getIdentifier(resID, resType, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
