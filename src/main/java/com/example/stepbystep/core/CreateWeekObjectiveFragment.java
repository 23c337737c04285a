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
import com.example.stepbystep.models.WeekObjective;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for adding a week objective under an existing month goal. The objective copies the goal's
 * icon, color, year resolution id and quarter milestone id, so it is filed under the same chain as
 * its goal.
 */
public class CreateWeekObjectiveFragment extends Fragment {

    private Spinner spinner;
    private MainActivity main;
    private DatabaseHelper dbHelper;
    private EditText etxtCreateObjectiveText;
    private Button btnObjectiveCreation;
    private TextView txtObjectiveTitle;
    private TextView txtObjectiveTag;
    private TextView txtParentGoalTag;
    private TextView btnExit;
    private int selectedGoal;
    private HashMap<Integer,MonthGoal> goalObjects;

    /**
     * Populates the UI layout views used to create a week objective
     *
     * @param inflater inflates the view from XML layout
     * @param container permits parent view to adopt the newly created child one
     * @param savedInstanceState preserves app state between onPause and onResume
     * @return the populated view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_create_generic_goal,
                container, false);

        main = (MainActivity) getActivity(); //getActivity to get an instance of MainActivity
        dbHelper = new DatabaseHelper(main);

        txtObjectiveTitle = view.findViewById(R.id.txt_goal_title);
        txtObjectiveTag = view.findViewById(R.id.txt_goal_tag);
        txtParentGoalTag = view.findViewById(R.id.txt_parent_goal_tag);
        btnObjectiveCreation = view.findViewById(R.id.btn_goal_creation);
        etxtCreateObjectiveText = view.findViewById(R.id.etxt_create_generic_goal_text);
        btnExit = view.findViewById(R.id.btn_exit);
        goalObjects = new HashMap<Integer,MonthGoal>();
        // selectedGoal is a spinner position, and that position is also the key into goalObjects.
        selectedGoal=0;
        txtObjectiveTitle.setText(R.string.create_week_objective);
        txtObjectiveTag.setText(R.string.objective);
        txtParentGoalTag.setText(R.string.goal);
        btnObjectiveCreation.setText(R.string.create_objective);
        spinner = view.findViewById(R.id.spinner_resolutions);

        /**
         * Inner class that provides click functionality to createObjective button | creates a new Week Objective and adds it to the core fragment's items
         */
        btnObjectiveCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validateObjective()) {
                    String objectiveText = etxtCreateObjectiveText.getText().toString(); //retrieve objective's text

                    // The lookup key is the spinner position. When there are no active goals,
                    // goalObjects is empty, get() returns null and the click does nothing.
                    MonthGoal parentGoal = goalObjects.get(selectedGoal); //get the parent ITEM from the list
                    if (parentGoal == null) {
                        return;
                    }
                    WeekObjective newObjective = new WeekObjective(
                            main.loggedInUser.getUsername(),
                            objectiveText,
                            false,
                            parentGoal.getIcon(),
                            parentGoal.getColor(),
                            parentGoal.getYear_resolution_id(),
                            parentGoal.getQuarter_milestone_id(),
                            parentGoal.get_ID(),
                            true);
                    // The UI is only updated below when the returned id is not -1.
                    long id = dbHelper.insertWeekObjective(newObjective);
                    newObjective.set_ID(id);
                    //UI representation
                    if (id != -1) {
                        int selectedColor_ID = getResourceId(parentGoal.getColor(), "drawable", main.getPackageName());
                        int selectedIcon_ID = getResourceId(parentGoal.getIcon(), "drawable", main.getPackageName());
                        // The item is appended, so the insert is reported at the last index. For
                        // example, with 4 items before the add, the reported position is 4.
                        main.coreFragment.coreItems.add(new CoreItem(objectiveText, selectedIcon_ID, selectedColor_ID,newObjective));
                        main.coreFragment.mAdapter.notifyItemInserted(main.coreFragment.coreItems.size() - 1);
                        // Keeps main.activeFragment in step with the fragment shown once this one
                        // is popped.
                        main.activeFragment = main.coreFragment;
                        main.getSupportFragmentManager().popBackStack();
                        main.coreFragment.refreshProgressBars();
                    }

                }

            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main.activeFragment = main.coreFragment;
                main.getSupportFragmentManager().popBackStack();
            }
        });


        return view;
    }

    /**
     * Clears the previously entered text and reloads the goal selector whenever the fragment is shown
     *  only called on showFragment / hideFragment MainActivity method calls
     * @param hidden determine if the fragment is hidden or not(not the same as onCreateView)
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The goal list is rebuilt from the database each time the fragment is shown, so goals
        // added or achieved since the last showing appear or drop out.
        if (!hidden) {
            etxtCreateObjectiveText.setText("");
            initializeGoalSelector();
        }
    }

    /**
     * goals available to associate an objective with
     */
    private void initializeGoalSelector(){
        ArrayList<String> spinnerGoals = new ArrayList<String>();
        goalObjects.clear();

        // Columns are read by index: 0 id, 2 year resolution id, 3 quarter milestone id, 4 title,
        // 6 color, 7 icon. Changing the query's column order breaks this mapping.
        Cursor goals = dbHelper.getActiveAndNotAchievedMonthGoals();
        if (goals.getCount() != 0) {
            // Keys run 0, 1, 2… in cursor order, the same order titles go into spinnerGoals.
            // Spinner position n therefore maps to the nth MonthGoal.
            Integer key=0;
            while (goals.moveToNext()) {
                //populate parentGoalSelector with goal tiles
                long goal_id = goals.getLong(0);
                long year_resolution_id = goals.getLong(2);
                long quarter_milestone_id = goals.getLong(3);
                String goal_title = goals.getString(4);
                String goal_color = goals.getString(6);
                String goal_icon = goals.getString(7);
                //  populate tiles for goal selector
                spinnerGoals.add(goal_title);
                MonthGoal goal = new MonthGoal(main.loggedInUser.getUsername(), goal_title, false, goal_icon, goal_color, year_resolution_id, quarter_milestone_id, true);
                goal.set_ID(goal_id);
                goalObjects.put(key,goal);
                key++;
            }
        }
        // Closed once every row has been copied into MonthGoal objects.
        goals.close();

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(main,
                android.R.layout.simple_spinner_item, spinnerGoals);
        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedGoal=i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     *  Check to ensure the user has not entered an empty string into the text field
     *
     * @return true if the input is valid, false otherwise
     */
    private boolean validateObjective() {
        // Only an exactly empty string is rejected; text made only of spaces passes.
        if (etxtCreateObjectiveText.getText().toString().equals(""))  {
            Toast.makeText(main, "Week Objective cannot be empty!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Returns the resource id mapped to the row retrieved from the app's local database
     *
     * @param variableName name of the resource stored in the row | used as variable of the retrieved field
     * @param resourceName type of the resource to be identified (e.g drawable)
     * @param packageName package to search for the correspondent value
     * @return the matching resource id, or -1 on failure
     */
    private int getResourceId(String variableName, String resourceName, String packageName)
    {
        // getIdentifier returns 0 for a name with no matching resource. -1 comes only from the
        // catch.
        try {
            return getResources().getIdentifier(variableName, resourceName, packageName);
        }
        catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
