/*
 * Shows a form for creating a quarter milestone under an existing year resolution, using the same
 * layout as the month-goal form with different labels. Whenever the fragment is un-hidden, it
 * clears the text and refills the resolution spinner from the database with active, not-achieved
 * resolutions. A map from spinner position to a partial YearResolution keeps the ID, icon and
 * colour needed later. On create, the text is validated, the selected resolution is looked up, and
 * a QuarterMilestone inheriting its icon and colour and pointing at its ID is inserted. A
 * successful insert appends the milestone to the core fragment's list and adapter and pops back.
 * Exit pops back without saving.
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
import com.example.stepbystep.models.QuarterMilestone;
import com.example.stepbystep.models.YearResolution;

import java.util.ArrayList;
import java.util.HashMap;

public class CreateQuarterMilestoneFragment extends Fragment {
    private TextView btnExit, txtMilestoneTitle, txtMilestoneTag, txtParentGoalTag;
    private Button btnMilestoneCreation;
    private EditText etxtCreateMilestoneText;
    private MainActivity main;
    private DatabaseHelper dbHelper;
    private Spinner spinner;
    /**
     * Keys are spinner positions 0..n-1 in cursor order, matching yearResolutionTitles, so a
     * selected position finds its resolution.
     */
    private HashMap<Integer, YearResolution> resolutionObjects;
    /**
     * Spinner position of the chosen resolution, starting at 0 for the first entry and changed
     * only by the spinner's selection listener.
     */
    private int selectedResolution;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootContainer = (ViewGroup) inflater.inflate(R.layout.fragment_create_generic_goal, container, false);
        main = (MainActivity) getActivity();
        dbHelper = new DatabaseHelper(main);
        txtMilestoneTitle = rootContainer.findViewById(R.id.txt_goal_title);
        txtMilestoneTag = rootContainer.findViewById(R.id.txt_goal_tag);
        txtParentGoalTag = rootContainer.findViewById(R.id.txt_parent_goal_tag);
        btnMilestoneCreation = rootContainer.findViewById(R.id.btn_goal_creation);
        etxtCreateMilestoneText = rootContainer.findViewById(R.id.etxt_create_generic_goal_text);
        btnExit = rootContainer.findViewById(R.id.btn_exit);
        resolutionObjects = new HashMap<>();
        selectedResolution = 0;

        txtMilestoneTitle.setText(R.string.create_quarter_milestone);
        txtMilestoneTag.setText(R.string.milestone);
        txtParentGoalTag.setText(R.string.resolution);
        btnMilestoneCreation.setText(R.string.create_milestone);
        spinner = rootContainer.findViewById(R.id.spinner_resolutions);

        btnMilestoneCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateMilestone()) {
                    String milestoneText = etxtCreateMilestoneText.getText().toString();
                    // When no resolutions were loaded the map is empty, get returns null, and the
                    // click does nothing.
                    YearResolution parentResolution = resolutionObjects.get(selectedResolution);
                    if (parentResolution == null) {
                        return;
                    }
                    // The milestone takes its resolution's icon and colour names and records that
                    // resolution's ID as its parent.
                    QuarterMilestone milestone = new QuarterMilestone(main.loggedInUser.getUsername(), milestoneText, false, parentResolution.getIcon(), parentResolution.getColor(), parentResolution.get_ID(), true);
                    long milestoneID = dbHelper.insertQuarterMilestone(milestone);
                    milestone.set_ID(milestoneID);
                    // A result of -1 is treated as a failed insert, which leaves the list and the
                    // screen unchanged.
                    if (milestoneID != -1) {
                        // Colour and icon are stored as drawable resource names and are turned
                        // into resource IDs here because CoreItem takes IDs.
                        int itemColorID = getResourceId(parentResolution.getColor(), "drawable", main.getPackageName());
                        int itemIconID = getResourceId(parentResolution.getIcon(), "drawable", main.getPackageName());
                        main.coreFragment.coreItems.add(new CoreItem(milestoneText, itemIconID, itemColorID, milestone));
                        // Only the appended last index is notified, so RecyclerView adds one row
                        // instead of rebinding every item.
                        main.coreFragment.mAdapter.notifyItemInserted(main.coreFragment.coreItems.size() - 1);
                        main.activeFragment = main.coreFragment;
                        // Marks the core fragment as active before popping back to it, so the
                        // activity's record matches the screen that reappears.
                        main.getSupportFragmentManager().popBackStack();
                        // Runs after the new milestone is already in the list and adapter.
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
            // Clears text left over from the last visit and reloads resolutions, so that any
            // created or achieved in the meantime show up correctly.
            etxtCreateMilestoneText.setText("");
            initiateResolutionSelector();
        }
    }

    private void initiateResolutionSelector(){
        ArrayList<String> yearResolutionTitles = new ArrayList<>();
        resolutionObjects.clear();
        // Columns are read by fixed index (0 ID, 2 title, 4 colour, 5 icon), which differs from
        // the milestone query's layout, so these indexes must follow this query's column order.
        Cursor data = dbHelper.getActiveAndNotAchievedYearResolutions();
        if(data.getCount()!=0) {
            // Counts rows so that each map key equals the row's index in yearResolutionTitles; for
            // example, the first row gets key 0, which matches the default selection.
            int i = 0;
            while (data.moveToNext()) {
                long resolution_id = data.getLong(0);
                String resolution_title = data.getString(2);
                String resolution_color = data.getString(4);
                String resolution_icon = data.getString(5);
                yearResolutionTitles.add(resolution_title);

                // The title is left empty because creating a milestone uses only the ID, icon and
                // colour.
                YearResolution resolution = new YearResolution(main.loggedInUser.getUsername(), "", false, resolution_icon, resolution_color, true);
                resolution.set_ID(resolution_id);
                resolutionObjects.put(i, resolution);
                i+=1;
            }
        }
        // Closed whether or not any rows were read.
        data.close();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(main ,
                android.R.layout.simple_spinner_item, yearResolutionTitles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedResolution = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private boolean validateMilestone() {
        // Only a completely empty string is rejected; text made only of spaces still passes.
        if (etxtCreateMilestoneText.getText().toString().equals("")) {
            Toast.makeText(main, "Quarter Milestone cannot be empty!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Resolves a resource name to its ID through getIdentifier, which gives 0 for an unknown name.
     * -1 comes back only when the lookup throws, for example when getResources is called while the
     * fragment is detached.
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
