/*
 * Lets the user edit a quarter milestone from the core list: change its text, reassign it to
 * another active, not-yet-achieved year resolution, or ask to delete it. onCreateView inflates the
 * shared edit layout and wires the save and exit buttons. When the fragment becomes visible,
 * onHiddenChanged reads the "position" argument, takes that item from main.coreFragment.coreItems
 * and builds the resolution spinner. On save, the milestone inherits the chosen resolution's
 * color, icon and id and is written together with its children. The matching list row is then
 * refreshed before the back stack is popped. The spinner index, resolution map and position fields
 * carry state between these steps.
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
import com.example.stepbystep.models.QuarterMilestone;
import com.example.stepbystep.models.YearResolution;
import com.example.stepbystep.utls.CoreSystemUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditQuarterMilestoneFragment extends Fragment {
    //Main activity reference
    private MainActivity main;
    //Custom utilities object
    private CoreSystemUitls coreSystemUitls;
    //Database helper object
    private DatabaseHelper dbHelper;
    private EditText etxtMilestoneText;
    private Button btnMilestoneUpdate;
    private TextView txtMilestoneTag, txtMilestoneTitle, btnExit;
    private ImageView deleteMilestone;
    private Spinner spinner;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Maps each spinner position to the year resolution read from that cursor row.
     */
    private HashMap<Integer, YearResolution> resolutionObjects;
    /**
     * Index into resolutionObjects of the chosen resolution; 0 until the current parent or a user
     * pick sets it.
     */
    private int selectedResolution;
    /**
     * Position of the edited item in main.coreFragment.coreItems; reused to refresh that row and
     * passed with delete requests.
     */
    private int position;
    private CoreItem currentItem;
    private QuarterMilestone quarterMilestone;

    public EditQuarterMilestoneFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as the other edit screens; the texts set below make it a milestone editor.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_edit_generic_goal, container, false);

        btnExit = rootView.findViewById(R.id.btn_exit);
        etxtMilestoneText = rootView.findViewById(R.id.etxt_edit_generic_goal_text);
        txtMilestoneTitle = rootView.findViewById(R.id.txt_goal_title);
        txtMilestoneTag = rootView.findViewById(R.id.txt_goal_tag);
        btnMilestoneUpdate = rootView.findViewById(R.id.btn_goal_update);
        spinner = rootView.findViewById(R.id.spinner_resolutions);
        main = (MainActivity) getActivity();
        dbHelper = new DatabaseHelper(main);
        coreSystemUitls = new CoreSystemUitls(main);
        resolutionObjects = new HashMap<>();
        selectedResolution = 0;
        position = 0;

        txtMilestoneTitle.setText(R.string.edit_quarter_milestone);
        txtMilestoneTag.setText(R.string.milestone);
        btnMilestoneUpdate.setText(R.string.save_milestone);

        btnMilestoneUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateMilestone()) {
                    updateMilestone();
                }
            }
        });

        // Gets its listener in onHiddenChanged, after the milestone is known.
        deleteMilestone = rootView.findViewById(R.id.btn_delete);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the core fragment active, then pops this one off the back stack.
                main.activeFragment = main.coreFragment;
                main.getSupportFragmentManager().popBackStack();
            }
        });

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // currentItem and quarterMilestone are assigned only here, so the save and delete buttons
        // rely on this having run with a "position" argument.
        if (!hidden) {
            if (getArguments() != null) {
                position = getArguments().getInt("position");

                currentItem = main.coreFragment.coreItems.get(position);
                etxtMilestoneText.setText(currentItem.getItemText());
                if (currentItem != null) {
                    // Preselection compares against currentItem's milestone, so currentItem has to
                    // be set first.
                    initiateResolutionSelector();
                    quarterMilestone = currentItem.getQuarterMilestone();
                }
                deleteMilestone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AlertDialogOptions options = new AlertDialogOptions();
                        options.setMilestoneDeletion(true);
                        // quarterMilestone is read at click time, so the id is that of the
                        // milestone loaded most recently.
                        options.setMilestoneID(quarterMilestone.get_ID());
                        options.setItemPosition(position);
                        coreSystemUitls.AskOption(options).show();
                    }
                });
            }
        }
    }

    private void updateMilestone() {
        // This save uses its own helper and closes it at the end, apart from the field dbHelper
        // used to load the spinner.
        DatabaseHelper dbHandler = new DatabaseHelper(main);
        String milestoneText = etxtMilestoneText.getText().toString();
        // Looks up by spinner index: with selectedResolution 1, the second cursor row's resolution
        // is used; no entry, as with no resolutions, ends the save silently.
        YearResolution resolution = resolutionObjects.get(selectedResolution);
        if (resolution == null) {
            return;
        }

        quarterMilestone.setText(milestoneText);
        // Color and icon come from the resolution, so the milestone is drawn like its new parent.
        quarterMilestone.setColor(resolution.getColor());
        quarterMilestone.setIcon(resolution.getIcon());
        quarterMilestone.setYear_resolution_id(resolution.get_ID());

        if (dbHandler.updateQuarterMilestone(quarterMilestone) != -1) {
            // Child rows are updated only once the milestone row update did not return -1.
            dbHandler.updateQuarterMilestoneChildren(quarterMilestone);

            // Stored names are resolved to drawable ids for the list item.
            int colorID = getResourceId(quarterMilestone.getColor(), "drawable", main.getPackageName());
            int iconID = getResourceId(quarterMilestone.getIcon(), "drawable", main.getPackageName());

            currentItem.setItemText(milestoneText);
            currentItem.setItemColorID(colorID);
            currentItem.setItemIconID(iconID);
            // Rebinds just this row of the core list.
            main.coreFragment.mAdapter.notifyItemChanged(position);

            main.activeFragment = main.coreFragment;
            main.getSupportFragmentManager().popBackStack();
        }
        // Reached whether the update succeeded or failed, but skipped by the early return.
        dbHandler.close();
    }

    private void initiateResolutionSelector() {
        List<String> items = new ArrayList<>();
        // The adapter is backed by items, so rows appended in the loop appear in the spinner.
        spinnerAdapter = new ArrayAdapter<>(main, android.R.layout.simple_spinner_item, items);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        // Emptied on each load so positions from an earlier showing do not linger.
        resolutionObjects.clear();

        Cursor response = dbHelper.getActiveAndNotAchievedYearResolutions();

        if (response.getCount() != 0) {
            // i is the row counter, doubling as spinner position and map key.
            for (int i = 0; response.moveToNext(); i++) {
                // Columns read: 0 id, 2 text, 4 color, 5 icon.
                long rowID = response.getLong(0);
                String rowData = response.getString(2);
                String color = response.getString(4);
                String icon = response.getString(5);
                items.add(rowData);

                // Text stays empty because only id, color and icon are read from this object
                // later.
                YearResolution resolution = new YearResolution(main.loggedInUser.getUsername(), "", false, icon, color, true);
                resolution.set_ID(rowID);
                resolutionObjects.put(i, resolution);

                // Selects the resolution the milestone belongs to now; with no match,
                // selectedResolution is left as it was.
                if (currentItem.getQuarterMilestone().getYear_resolution_id()== rowID) {
                    selectedResolution = i;
                    spinner.setSelection(i);
                    spinnerAdapter.notifyDataSetChanged();
                    System.out.println("AEL " + spinner.getSelectedItemPosition());
                }
            }
        }
        response.close();

        // Installed after loading, it tracks the user's later choices.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedResolution = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private boolean validateMilestone() {
        // Rejects only a completely empty string; whitespace is accepted.
        if (etxtMilestoneText.getText().toString().equals("")) {
            Toast.makeText(main, "Quarter Milestone cannot be empty!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private int getResourceId(String resID, String resType, String packageName) {
        try {
            // A name with no matching resource gives 0 from getIdentifier; -1 means the lookup
            // threw.
            return getResources().getIdentifier(resID, resType, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
