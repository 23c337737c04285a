/*
 * Lets the user edit the text, colour and icon of one year resolution that is listed in the core
 * fragment. The view and buttons are built once in onCreateView. The item to edit is loaded each
 * time the fragment is unhidden with a "position" argument, which indexes
 * main.coreFragment.coreItems. The colour and icon buttons store the chosen drawable names in
 * shared fields. Saving writes those names onto the YearResolution, persists it and its children
 * through DatabaseHelper, updates the list item and pops back to the core fragment. Deleting
 * passes the resolution's ID and list position to a confirmation dialog built by CoreSystemUitls.
 */
package com.example.stepbystep.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.example.stepbystep.DatabaseHelper;
import com.example.stepbystep.MainActivity;
import com.example.stepbystep.R;
import com.example.stepbystep.models.AlertDialogOptions;
import com.example.stepbystep.models.YearResolution;
import com.example.stepbystep.utls.CoreSystemUitls;

import java.util.ArrayList;
import java.util.HashMap;

public class EditYearResolutionFragment extends Fragment {
    private MainActivity main;
    /**
     * Index into main.coreFragment.coreItems of the item being edited. It is read from the
     * arguments in onHiddenChanged and reused by the save and delete paths, so it must still point
     * at the same entry when they run.
     */
    private int position;
    private DatabaseHelper dbHelper;
    private CoreSystemUitls coreSystemUitls;

    /**
     * Keys are the button indexes in colorButtons, which are the values handed to
     * OnClickListenerColors, so key order and list order must match.
     */
    private HashMap<Integer, String> colorMapping;
    private HashMap<Integer, String> iconMapping;
    private ArrayList<ImageView> colorButtons, iconButtons;
    /**
     * Drawable resource names of the current choice. They are seeded from the resolution when the
     * fragment is shown, overwritten by the click listeners, and resolved to resource IDs on save.
     */
    private String selectedColorResourceID, selectedIconResourceID;

    /**
     * The model object taken from the list item; updateResolution changes it in place before
     * writing it to the database.
     */
    private YearResolution yearResolution;

    private Button saveResolution;
    private TextView btnExit;
    private ImageView deleteResolution;
    private EditText etxtResolutionText;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_edit_year_resolution, container, false);
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        main = (MainActivity) getActivity();
        dbHelper= new DatabaseHelper(main);
        coreSystemUitls = new CoreSystemUitls(main);


        // Both initializers need the inflated view, because they look up the buttons in it and
        // attach index-bound listeners.
        initializeColorButtons(view);
        initializeIconButtons(view);

        etxtResolutionText = view.findViewById(R.id.etxt_edit_resolution_text);

        saveResolution = view.findViewById(R.id.btn_save_resolution);
        btnExit = view.findViewById(R.id.btn_exit);

        saveResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateResolution();
            }
        });

        deleteResolution = view.findViewById(R.id.btn_delete);

        // Exit leaves yearResolution and the list item untouched, so unsaved edits are dropped.
        // activeFragment is set before popping so MainActivity's record of the visible fragment
        // matches the back stack.
        btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                main.activeFragment = main.coreFragment;
                main.getSupportFragmentManager().popBackStack();
            }
        });

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The item is loaded here rather than in onCreateView, so every showing reloads whichever
        // position the arguments currently carry. If there are no arguments, nothing is loaded.
        if(!hidden && getArguments() != null) {
            position = getArguments().getInt("position");

            // The position must be within coreItems; otherwise get throws
            // IndexOutOfBoundsException.
            CoreItem resolutionItem = main.coreFragment.coreItems.get(position);

            etxtResolutionText.setText(resolutionItem.getItemText());

            yearResolution = resolutionItem.getYearResolution();

            // Seeding the selection from the stored values means that saving without tapping any
            // button keeps the existing colour and icon.
            selectedColorResourceID = yearResolution.getColor();
            selectedIconResourceID = yearResolution.getIcon();

            // The buttons outlive a single showing, so any highlight left from an earlier edit is
            // cleared here.
            for(int i = 0; i < iconButtons.size(); ++i) {
                iconButtons.get(i).setBackground(ResourcesCompat.getDrawable(
                        this.getResources(), R.color.colorPrimary, null));
            }

            for(int i = 0; i < colorButtons.size(); ++i) {
                colorButtons.get(i).setBackground(ResourcesCompat.getDrawable(
                        this.getResources(), R.color.colorPrimary, null));
            }

            // The dialog options carry the database ID for removing the row and the list position
            // for removing the entry. Both fields are read when the button is clicked.
            deleteResolution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialogOptions alertDialogOptions = new AlertDialogOptions();
                    alertDialogOptions.setResolutionDeletion(true);
                    alertDialogOptions.setResolutionID(yearResolution.get_ID());
                    alertDialogOptions.setItemPosition(position);

                    coreSystemUitls.AskOption(alertDialogOptions).show();
                }
            });

        }
    }

    /**
     * Runs only after validation passes. The model is changed before the database call, so if
     * updateYearResolution returns -1 the in-memory object already holds the new values but the
     * screen stays open.
     */
    private void updateResolution() {

        if(validateResolution()) {
            DatabaseHelper dbHelper = new DatabaseHelper(main);

            String yearResolutionText = etxtResolutionText.getText().toString();

            yearResolution.setText(yearResolutionText);
            yearResolution.setColor(selectedColorResourceID);
            yearResolution.setIcon(selectedIconResourceID);

            // The return value is treated as a failure only when it is exactly -1.
            long updatedRows = dbHelper.updateYearResolution(yearResolution);

            if (updatedRows != -1) {
                dbHelper.updateYearResolutionChildren(yearResolution);

                // The database keeps resource names, but the list item needs numeric IDs, so each
                // name is looked up as a drawable in the app's package.
                int resourceColor = coreSystemUitls.getResourceId(selectedColorResourceID,
                        "drawable", main.getPackageName());
                int resourceIcon = coreSystemUitls.getResourceId(selectedIconResourceID,
                        "drawable", main.getPackageName());

                CoreItem resolutionItem = main.coreFragment.coreItems.get(position);

                resolutionItem.setItemText(yearResolutionText);
                resolutionItem.setItemColorID(resourceColor);
                resolutionItem.setItemIconID(resourceIcon);

                // Redraws just the edited row instead of the whole list.
                main.coreFragment.mAdapter.notifyItemChanged(position);

                main.activeFragment = main.coreFragment;
                main.getSupportFragmentManager().popBackStack();

                // Runs after the pop, once the core fragment is back in front.
                main.coreFragment.refreshProgressBars();
            }

            // The helper is closed whether or not the update succeeded.
            dbHelper.close();
        }
    }

    /**
     * Rejects only an exactly empty string; whitespace such as "  " passes. A toast explains the
     * rejection and false stops the save.
     */
    private boolean validateResolution() {
        if (etxtResolutionText.getText().toString().equals("")) {
            Toast.makeText(main, "Year Resolution cannot be empty!", Toast.LENGTH_LONG)
                    .show();

            return false;
        }
        return true;
    }

    /**
     * Builds parallel structures: map key i and list index i both refer to the i-th colour button.
     * For example, tapping the third button (index 2) selects "goal_color_3".
     */
    private void initializeColorButtons(ViewGroup v) {
        colorMapping = new HashMap<>();

        // Just for referencing purposes, we use keys as indexes.
        colorMapping.put(0, "goal_color_1");
        colorMapping.put(1, "goal_color_2");
        colorMapping.put(2, "goal_color_3");
        colorMapping.put(3, "goal_color_4");
        colorMapping.put(4, "goal_color_5");
        colorMapping.put(5, "goal_color_6");
        colorMapping.put(6, "goal_color_7");
        colorMapping.put(7, "goal_color_8");
        colorMapping.put(8, "goal_color_9");

        ImageView goalColor1 = v.findViewById(R.id.btn_goal_color_1);
        ImageView goalColor2 = v.findViewById(R.id.btn_goal_color_2);
        ImageView goalColor3 = v.findViewById(R.id.btn_goal_color_3);
        ImageView goalColor4 = v.findViewById(R.id.btn_goal_color_4);
        ImageView goalColor5 = v.findViewById(R.id.btn_goal_color_5);
        ImageView goalColor6 = v.findViewById(R.id.btn_goal_color_6);
        ImageView goalColor7 = v.findViewById(R.id.btn_goal_color_7);
        ImageView goalColor8 = v.findViewById(R.id.btn_goal_color_8);
        ImageView goalColor9 = v.findViewById(R.id.btn_goal_color_9);

        colorButtons = new ArrayList<>();

        colorButtons.add(goalColor1);
        colorButtons.add(goalColor2);
        colorButtons.add(goalColor3);
        colorButtons.add(goalColor4);
        colorButtons.add(goalColor5);
        colorButtons.add(goalColor6);
        colorButtons.add(goalColor7);
        colorButtons.add(goalColor8);
        colorButtons.add(goalColor9);

        // Each listener receives its button's list index, which it later uses as the colorMapping
        // key.
        for(int i = 0; i < colorButtons.size(); ++i) {
            colorButtons.get(i).setOnClickListener(new OnClickListenerColors(i));
        }
    }

    /**
     * Same scheme as the colours, with twelve entries. For example, the twelfth button (index 11)
     * selects "gicon_speedometer".
     */
    private void initializeIconButtons(ViewGroup v) {
        iconMapping = new HashMap<>();

        iconMapping.put(0, "gicon_idea");
        iconMapping.put(1, "gicon_cup");
        iconMapping.put(2, "gicon_money_bag");
        iconMapping.put(3, "gicon_check");
        iconMapping.put(4, "gicon_winner");
        iconMapping.put(5, "gicon_meeting");
        iconMapping.put(6, "gicon_padlock");
        iconMapping.put(7, "gicon_pen");
        iconMapping.put(8, "gicon_puzzle");
        iconMapping.put(9, "gicon_uni");
        iconMapping.put(10, "gicon_star");
        iconMapping.put(11, "gicon_speedometer");

        ImageView goalIcon1 = v.findViewById(R.id.btn_goal_icon_1);
        ImageView goalIcon2 = v.findViewById(R.id.btn_goal_icon_2);
        ImageView goalIcon3 = v.findViewById(R.id.btn_goal_icon_3);
        ImageView goalIcon4 = v.findViewById(R.id.btn_goal_icon_4);
        ImageView goalIcon5 = v.findViewById(R.id.btn_goal_icon_5);
        ImageView goalIcon6 = v.findViewById(R.id.btn_goal_icon_6);
        ImageView goalIcon7 = v.findViewById(R.id.btn_goal_icon_7);
        ImageView goalIcon8 = v.findViewById(R.id.btn_goal_icon_8);
        ImageView goalIcon9 = v.findViewById(R.id.btn_goal_icon_9);
        ImageView goalIcon10 = v.findViewById(R.id.btn_goal_icon_10);
        ImageView goalIcon11 = v.findViewById(R.id.btn_goal_icon_11);
        ImageView goalIcon12 = v.findViewById(R.id.btn_goal_icon_12);

        iconButtons = new ArrayList<>();

        iconButtons.add(goalIcon1);
        iconButtons.add(goalIcon2);
        iconButtons.add(goalIcon3);
        iconButtons.add(goalIcon4);
        iconButtons.add(goalIcon5);
        iconButtons.add(goalIcon6);
        iconButtons.add(goalIcon7);
        iconButtons.add(goalIcon8);
        iconButtons.add(goalIcon9);
        iconButtons.add(goalIcon10);
        iconButtons.add(goalIcon11);
        iconButtons.add(goalIcon12);

        // Each listener receives its button's list index, which it later uses as the iconMapping
        // key.
        for(int i = 0; i < iconButtons.size(); ++i) {
            iconButtons.get(i).setOnClickListener(new OnClickListenerIcons(i));
        }
    }

    /**
     * Inner (non-static) class, so it can read and write the fragment's colour fields. Each
     * instance is bound to one button index.
     */
    public class OnClickListenerColors implements View.OnClickListener {
        private int position;

        public OnClickListenerColors(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clearing every colour button before highlighting the tapped one keeps at most one
            // colour looking selected; the icon buttons are not affected.
            for(int i = 0; i < colorButtons.size(); ++i) {
                colorButtons.get(i).setBackground(ResourcesCompat.getDrawable(
                        getResources(), R.color.colorPrimary, null));
            }

            // Stores the resource name only; it becomes a drawable ID in updateResolution.
            selectedColorResourceID = colorMapping.get(position);

            System.out.println("AEL: " + selectedIconResourceID + " " + selectedColorResourceID);

            // v is the tapped button, so the highlight goes to the same button whose index picked
            // the name.
            v.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.color.colorPrimaryDark, null));
        }
    }

    /**
     * Mirrors OnClickListenerColors for the icon buttons, using iconMapping and
     * selectedIconResourceID.
     */
    public class OnClickListenerIcons implements View.OnClickListener {
        private int position;

        public OnClickListenerIcons(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clearing every icon button first leaves at most one icon highlighted, independent of
            // the colour choice.
            for(int i = 0; i < iconButtons.size(); ++i) {
                iconButtons.get(i).setBackground(ResourcesCompat.getDrawable(
                        getResources(), R.color.colorPrimary, null));
            }

            // Stores the icon's resource name, which is converted to a drawable ID only on save.
            selectedIconResourceID = iconMapping.get(position);

            System.out.println("AEL: " + selectedIconResourceID + " " + selectedColorResourceID);

            v.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.color.colorPrimaryDark, null));
        }
    }
}
