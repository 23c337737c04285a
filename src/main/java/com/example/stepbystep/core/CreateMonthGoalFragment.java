/*
 * Shows a form for creating a month goal under an existing quarter milestone. Whenever the
 * fragment is un-hidden, it clears the text and refills the milestone spinner from the database
 * with active, not-achieved milestones. A map from spinner position to a partial QuarterMilestone
 * keeps the ID, resolution ID, icon and colour needed later. On create, the text is validated, the
 * selected milestone is looked up, and a MonthGoal inheriting its icon, colour and parent IDs is
 * inserted. A successful insert appends the goal to the core fragment's list and adapter and pops
 * back. Exit pops back without saving.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.stepbystep.DatabaseHelper;
import com.example.stepbystep.MainActivity;
import com.example.stepbystep.R;
import com.example.stepbystep.models.MonthGoal;
import com.example.stepbystep.models.QuarterMilestone;

import java.util.ArrayList;
import java.util.HashMap;

public class CreateMonthGoalFragment extends Fragment {
    private TextView btnExit, txtGoalTitle, txtGoalTag, txtParentGoalTag;
    private Button btnGoalCreation;
    private EditText etxtCreateGoalText;
    private MainActivity main;
    private DatabaseHelper dbHelper;
    private Spinner spinner;
    /**
     * Keys are spinner positions 0..n-1 in cursor order, matching milestoneTitles, so a selected
     * position finds its milestone.
     */
    private HashMap<Integer, QuarterMilestone> milestoneObjects;
    /**
     * Spinner position of the chosen milestone, starting at 0 for the first entry and changed only
     * by the spinner's selection listener.
     */
    private int selectedMilestone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootContainer = (ViewGroup) inflater.inflate(R.layout.fragment_create_generic_goal, container, false);
        main = (MainActivity) getActivity();
        dbHelper = new DatabaseHelper(main);
        txtGoalTitle = rootContainer.findViewById(R.id.txt_goal_title);
        txtGoalTag = rootContainer.findViewById(R.id.txt_goal_tag);
        btnGoalCreation = rootContainer.findViewById(R.id.btn_goal_creation);
        txtParentGoalTag = rootContainer.findViewById(R.id.txt_parent_goal_tag);
        etxtCreateGoalText = rootContainer.findViewById(R.id.etxt_create_generic_goal_text);
        btnExit = rootContainer.findViewById(R.id.btn_exit);
        milestoneObjects = new HashMap<>();
        selectedMilestone = 0;

        txtGoalTitle.setText(R.string.create_month_goal);
        txtGoalTag.setText(R.string.goal);
        txtParentGoalTag.setText(R.string.milestone);
        btnGoalCreation.setText(R.string.create_goal);
        spinner = rootContainer.findViewById(R.id.spinner_resolutions);

        btnGoalCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateGoal()) {
                    String goalText = etxtCreateGoalText.getText().toString();
                    // When the spinner is empty the map has no key 0, get returns null, and the
                    // click does nothing.
                    QuarterMilestone parentMilestone = milestoneObjects.get(selectedMilestone);
                    if (parentMilestone == null) {
                        return;
                    }
                    // The goal copies its milestone's icon and colour names and records both the
                    // milestone's ID and that milestone's year resolution ID as parents.
                    MonthGoal monthGoal = new MonthGoal(main.loggedInUser.getUsername(), goalText, false, parentMilestone.getIcon(), parentMilestone.getColor(), parentMilestone.getYear_resolution_id(), parentMilestone.get_ID(), true);
                    long monthGoalID = dbHelper.insertMonthGoal(monthGoal);
                    monthGoal.set_ID(monthGoalID);
                    // A result of -1 is treated as a failed insert, which leaves the list and the
                    // screen unchanged.
                    if (monthGoalID != -1) {
                        // Colour and icon are stored as drawable resource names; they become
                        // resource IDs here because CoreItem takes IDs.
                        int itemColorID = getResourceId(parentMilestone.getColor(), "drawable", main.getPackageName());
                        int itemIconID = getResourceId(parentMilestone.getIcon(), "drawable", main.getPackageName());
                        main.coreFragment.coreItems.add(new CoreItem(goalText, itemIconID, itemColorID, monthGoal));
                        // Appending at the end and notifying only that last index lets
                        // RecyclerView add the single new row instead of rebinding the whole list.
                        main.coreFragment.mAdapter.notifyItemInserted(main.coreFragment.coreItems.size() - 1);
                        main.activeFragment = main.coreFragment;
                        // Marks the core fragment as active before popping back to it, so the
                        // activity's record matches the screen that reappears.
                        main.getSupportFragmentManager().popBackStack();
                        // Runs after the new item is in the list and adapter.
                        main.coreFragment.refreshProgressBars();
                    }
                }
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main.activeFragment = main.coreFragment;
                main.getSupportFragmentManager().popBackStack();
            }
        });

        return rootContainer;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden) {
            // Clears text left over from the last visit and reloads milestones, so that any
            // created or achieved since then show up correctly.
            etxtCreateGoalText.setText("");
            initiateMilestoneSelector();
        }
    }

    public void initiateMilestoneSelector(){
        ArrayList<String> milestoneTitles = new ArrayList<>();
        milestoneObjects.clear();
        // Columns are read by fixed index (0 ID, 2 resolution ID, 3 title, 5 colour, 6 icon), so
        // the query's column order has to stay in step with these reads.
        Cursor data = dbHelper.getActiveAndNotAchievedQuarterMilestones();
        if(data.getCount()!=0) {
            // Counts rows so that each map key equals the row's index in milestoneTitles; for
            // example, the third row gets key 2 and spinner position 2.
            int i = 0;
            while (data.moveToNext()) {
                long milestone_id = data.getLong(0);
                long resolution_id = data.getLong(2);
                String milestone_title = data.getString(3);
                String milestone_color = data.getString(5);
                String milestone_icon = data.getString(6);
                milestoneTitles.add(milestone_title);

                // The goal text is left empty because creating a month goal uses only the ID,
                // resolution ID, icon and colour.
                QuarterMilestone milestone = new QuarterMilestone(main.loggedInUser.getUsername(), "", false, milestone_icon, milestone_color, resolution_id, true);
                milestone.set_ID(milestone_id);
                milestoneObjects.put(i, milestone);
                i+=1;
            }
        }
        // Closed whether or not any rows were read.
        data.close();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(main ,
                android.R.layout.simple_spinner_item, milestoneTitles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedMilestone = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private boolean validateGoal() {
        // Only a completely empty string is rejected; text made only of spaces still passes.
        if (etxtCreateGoalText.getText().toString().equals("")) {
            Toast.makeText(main, "Month Goal cannot be empty!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Looks up a resource ID by name, type and package through getIdentifier, which gives 0 when
     * no such resource exists. -1 comes back only if the lookup throws, as getResources does when
     * the fragment is not attached.
     */
    private int getResourceId(String pVariableName, String pResourcename, String pPackageName)
    {
        try {
            return getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
