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
import com.example.stepbystep.models.YearResolution;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for creating a year resolution with one of 9 colors and one of 12 icons. The choice is
 * held as drawable entry names, and these names are stored with the resolution. They are turned
 * back into resource ids only for display.
 */
public class CreateYearResolutionFragment extends Fragment {

    private MainActivity main;
    private EditText etxtCreateResolutionText;
    private Button createResolution;
    private TextView btnExit;
    private ArrayList<ImageView> colorButtons;
    private ArrayList<ImageView> iconButtons;
    private HashMap<Integer,String> colorMapping;
    private HashMap<Integer,String> iconMapping;
    private String selectedColorResourceID;
    private String selectedIconResourceID;

    /**
     * Populates the UI layout views used to create a year resolution
     *
     * @param inflater inflates the view from XML layout
     * @param container permits parent view to adopt the newly created child one
     * @param savedInstanceState preserves app state between onPause and onResume
     * @return the populated view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_create_year_resolution,
                container, false);

        main = (MainActivity) getActivity(); //getActivity to get an instance of MainActivity
        // The defaults are the entry names "goal_color_1" and "gicon_idea", the same strings held
        // at key 0 of colorMapping and iconMapping.
        selectedColorResourceID=this.getResources().getResourceEntryName(R.drawable.goal_color_1);
        selectedIconResourceID=this.getResources().getResourceEntryName(R.drawable.gicon_idea);

        // These must run in onCreateView because onHiddenChanged and the click listeners read
        // colorMapping, iconMapping and both button lists.
        initializeColorButtons(view);
        initializeIconButtons(view);

        etxtCreateResolutionText = view.findViewById(R.id.etxt_create_resolution_text);
        createResolution = view.findViewById(R.id.btn_create_resolution);
        btnExit = view.findViewById(R.id.btn_exit);

        /**
         * Inner class that provides click functionality to createResolution button | creates a new Year Resolution
         */
        createResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNewResolution();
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
     * Clears the previously entered text and resets the icon and color highlights whenever the fragment is shown
     *  only called on showFragment / hideFragment MainActivity method calls
     * @param hidden determine if the fragment is hidden or not(not the same as onCreateView)
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            etxtCreateResolutionText.setText("");
            // Resetting to key 0 keeps the stored selection matching the first buttons, which are
            // highlighted below.
            selectedColorResourceID = colorMapping.get(0);
            selectedIconResourceID = iconMapping.get(0);
            // The highlight is colorPrimaryDark on index 0; every other button gets colorPrimary.
            for(int i=0;i<iconButtons.size();i++){
                ImageView imgTemp = iconButtons.get(i);
                if(i==0){
                    imgTemp.setBackground(ResourcesCompat.getDrawable(getResources(),R.color.colorPrimaryDark, null));
                }
                else{
                    imgTemp.setBackground(ResourcesCompat.getDrawable(getResources(),R.color.colorPrimary, null));
                }
            }
            for(int i=0;i<colorButtons.size();i++){
                ImageView imgTemp = colorButtons.get(i);
                if(i==0){
                    imgTemp.setBackground(ResourcesCompat.getDrawable(getResources(),R.color.colorPrimaryDark, null));
                }
                else{
                    imgTemp.setBackground(ResourcesCompat.getDrawable(getResources(),R.color.colorPrimary, null));
                }
            }
        }
    }

    /**
     * If passes validation, a new Year Resolution is stored with the selected icon and color
     *  and, once inserted, added to the core fragment's items
     */
    private void createNewResolution(){
        if(validateResolution()) {
            DatabaseHelper dbHelper = new DatabaseHelper(main);
            String goalText = etxtCreateResolutionText.getText().toString(); //retrieve resolution's text
            // Icon and color are passed as entry names, not numeric resource ids.
            YearResolution newResolution = new YearResolution(main.loggedInUser.getUsername(),goalText,false,selectedIconResourceID, selectedColorResourceID,true);
            // The item is only shown when the returned id is not -1. The helper is closed on both
            // paths.
            long id = dbHelper.insertYearResolution(newResolution);
            newResolution.set_ID(id);
            //UI representation
            if (id != -1) {
                // Converts the stored names back to drawable ids; a name with no resource yields
                // 0.
                int selectedColor_ID = getResourceId(selectedColorResourceID, "drawable", main.getPackageName());
                int selectedIcon_ID = getResourceId(selectedIconResourceID, "drawable", main.getPackageName());
                main.coreFragment.coreItems.add(new CoreItem(goalText, selectedIcon_ID, selectedColor_ID,newResolution));
                // The item is appended, so the insert is reported at size - 1. For example, with 3
                // items before the add, the reported position is 3.
                main.coreFragment.mAdapter.notifyItemInserted(main.coreFragment.coreItems.size() - 1);
                main.activeFragment = main.coreFragment;
                main.getSupportFragmentManager().popBackStack();
                main.coreFragment.refreshProgressBars();
            }
            dbHelper.close();

        }
    }


    /**
     *  Check to ensure the user has not entered an empty string into the text field
     *
     * @return true if the input is valid, false otherwise
     */
    private boolean validateResolution() {
        if (etxtCreateResolutionText.getText().toString().equals("")) {
            Toast.makeText(main, "Year Resolution cannot be empty!", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Returns the resource id for the given resource name
     *
     * @param variableName name of the resource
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

    /**
     * initializes the color button views and associates each one with a goal_color drawable name
     * @param v the inflated view passed to findViewById()
     */
    private void initializeColorButtons(View v){
        // Keys are indexes into colorButtons, so the map order and list order must agree. For
        // example, colorButtons.get(2) is btn_goal_color_3 and key 2 is "goal_color_3".
        colorMapping=new HashMap<Integer, String>();

        colorMapping.put(0,"goal_color_1");
        colorMapping.put(1,"goal_color_2");
        colorMapping.put(2,"goal_color_3");
        colorMapping.put(3,"goal_color_4");
        colorMapping.put(4,"goal_color_5");
        colorMapping.put(5,"goal_color_6");
        colorMapping.put(6,"goal_color_7");
        colorMapping.put(7,"goal_color_8");
        colorMapping.put(8,"goal_color_9");
        ImageView goalColor1Fill = v.findViewById(R.id.btn_goal_color_1);
        ImageView goalColor2Fill = v.findViewById(R.id.btn_goal_color_2);
        ImageView goalColor3Fill = v.findViewById(R.id.btn_goal_color_3);
        ImageView goalColor4Fill = v.findViewById(R.id.btn_goal_color_4);
        ImageView goalColor5Fill = v.findViewById(R.id.btn_goal_color_5);
        ImageView goalColor6Fill = v.findViewById(R.id.btn_goal_color_6);
        ImageView goalColor7Fill = v.findViewById(R.id.btn_goal_color_7);
        ImageView goalColor8Fill = v.findViewById(R.id.btn_goal_color_8);
        ImageView goalColor9Fill = v.findViewById(R.id.btn_goal_color_9);

        colorButtons=new ArrayList<ImageView>();
        colorButtons.add(goalColor1Fill);
        colorButtons.add(goalColor2Fill);
        colorButtons.add(goalColor3Fill);
        colorButtons.add(goalColor4Fill);
        colorButtons.add(goalColor5Fill);
        colorButtons.add(goalColor6Fill);
        colorButtons.add(goalColor7Fill);
        colorButtons.add(goalColor8Fill);
        colorButtons.add(goalColor9Fill);

        //set click listeners for each view
        for(int i=0;i<colorButtons.size();i++){
            ImageView imgTemp = colorButtons.get(i);
            imgTemp.setOnClickListener(new OnClickListenerColors(i));
        }
    }

    /**
     * highlights the clicked color button and stores its color as the selected one
     */
    public class OnClickListenerColors implements View.OnClickListener {

        private int position;
        public OnClickListenerColors(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            for(int i=0;i<colorButtons.size();i++){
                colorButtons.get(i).setBackground(ResourcesCompat.getDrawable(getResources(),R.color.colorPrimary, null));
            }
            selectedColorResourceID = colorMapping.get(position);
            System.out.println("AEL: "+selectedIconResourceID +" "+selectedColorResourceID);
            v.setBackground(ResourcesCompat.getDrawable(getResources(),R.color.colorPrimaryDark, null));
        }
    }

    /**
     * initializes the icon button views and associates each one with a gicon drawable name
     * @param v the inflated view passed to findViewById()
     */
    private void initializeIconButtons(View v){
        // Same index rule as the colors: 12 names for 12 buttons. For example, index 5 is
        // btn_goal_icon_6 (teamIconFill), which maps to "gicon_meeting".
        iconMapping=new HashMap<Integer, String>();

        iconMapping.put(0,"gicon_idea");
        iconMapping.put(1,"gicon_cup");
        iconMapping.put(2,"gicon_money_bag");
        iconMapping.put(3,"gicon_check");
        iconMapping.put(4,"gicon_winner");
        iconMapping.put(5,"gicon_meeting");
        iconMapping.put(6,"gicon_padlock");
        iconMapping.put(7,"gicon_pen");
        iconMapping.put(8,"gicon_puzzle");
        iconMapping.put(9,"gicon_uni");
        iconMapping.put(10,"gicon_star");
        iconMapping.put(11,"gicon_speedometer");
        ImageView ideaIconFill = v.findViewById(R.id.btn_goal_icon_1);
        ImageView cupIconFill = v.findViewById(R.id.btn_goal_icon_2);
        ImageView moneyBagIconFill = v.findViewById(R.id.btn_goal_icon_3);
        ImageView checkIconFill = v.findViewById(R.id.btn_goal_icon_4);
        ImageView winnerIconFill = v.findViewById(R.id.btn_goal_icon_5);
        ImageView teamIconFill = v.findViewById(R.id.btn_goal_icon_6);
        ImageView lockIconFill = v.findViewById(R.id.btn_goal_icon_7);
        ImageView penIconFill = v.findViewById(R.id.btn_goal_icon_8);
        ImageView puzzleIconFill = v.findViewById(R.id.btn_goal_icon_9);
        ImageView uniIconFill = v.findViewById(R.id.btn_goal_icon_10);
        ImageView starIconFill = v.findViewById(R.id.btn_goal_icon_11);
        ImageView speedometerIconFill = v.findViewById(R.id.btn_goal_icon_12);

        iconButtons=new ArrayList<ImageView>();
        iconButtons.add(ideaIconFill);
        iconButtons.add(cupIconFill);
        iconButtons.add(moneyBagIconFill);
        iconButtons.add(checkIconFill);
        iconButtons.add(winnerIconFill);
        iconButtons.add(teamIconFill);
        iconButtons.add(lockIconFill);
        iconButtons.add(penIconFill);
        iconButtons.add(puzzleIconFill);
        iconButtons.add(uniIconFill);
        iconButtons.add(starIconFill);
        iconButtons.add(speedometerIconFill);

        //set click listeners for each view
        for(int i=0;i<iconButtons.size();i++){
            ImageView imgTemp = iconButtons.get(i);
            imgTemp.setOnClickListener(new OnClickListenerIcons(i));
        }
    }

    /**
     * highlights the clicked icon button and stores its icon as the selected one
     */
    public class OnClickListenerIcons implements View.OnClickListener {

        private int position;
        public OnClickListenerIcons(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            for(int i=0;i<iconButtons.size();i++){
                iconButtons.get(i).setBackground(ResourcesCompat.getDrawable(getResources(),R.color.colorPrimary, null));
            }
            selectedIconResourceID = iconMapping.get(position);
            v.setBackground(ResourcesCompat.getDrawable(getResources(),R.color.colorPrimaryDark, null));
        }
    }

}
