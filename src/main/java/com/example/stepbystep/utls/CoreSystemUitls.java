/*
 * Utility methods: turn epoch milliseconds into a quarter, year, month or week number, build a
 * confirmation dialog that deletes one entry from the database and the main list, map colour names
 * to colour resources, and update the status of many entries at once. All four date methods reuse
 * one Calendar field, and each sets that field's time before reading it, so no value carries over
 * from one call to the next. The delete dialog works only when the stored context is a
 * MainActivity, because its click handler reaches that activity's fragments and list adapter.
 */
package com.example.stepbystep.utls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.example.stepbystep.DatabaseHelper;
import com.example.stepbystep.MainActivity;
import com.example.stepbystep.R;
import com.example.stepbystep.models.AlertDialogOptions;
import com.example.stepbystep.models.CoreDatabaseResponse;
import com.example.stepbystep.models.MonthGoal;
import com.example.stepbystep.models.QuarterMilestone;
import com.example.stepbystep.models.WeekObjective;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CoreSystemUitls {

    private DatabaseHelper dbHelper;
    private Context context;
    /**
     * The German locale makes Monday the first day of the week and requires four days for the
     * first week, and getYearWeek relies on this week numbering.
     */
    private Calendar calendar = Calendar.getInstance(Locale.GERMANY);

    public CoreSystemUitls(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Calendar.MONTH counts from zero, so a May date gives 4, which lies between APRIL (3) and
     * JUNE (5) and returns 2. January to March match no branch and return 1.
     */
    public int getYearQuarter(long dateInMilliSeconds) {
        Date date = new Date(dateInMilliSeconds);
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        if (month >= Calendar.APRIL && month <= Calendar.JUNE) {
            return 2;
        } else if (month >= Calendar.JULY && month <= Calendar.SEPTEMBER) {
            return 3;
        } else if (month >= Calendar.OCTOBER && month <= Calendar.DECEMBER) {
            return 4;
        }
        return 1;
    }

    public int getYear(long dateInMilliSeconds) {
        Date date = new Date(dateInMilliSeconds);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Adds one to the zero-based month so the result runs from 1 to 12, for example 3 for March.
     */
    public int getYearMonth(long dateInMilliSeconds) {
        Date date = new Date(dateInMilliSeconds);
        calendar.setTime(date);
        return (calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * The week field is read without regard to getYear. A few days at the start of January can
     * therefore report week 52 or 53 while getYear reports the new year.
     */
    public int getYearWeek(long dateInMilliSeconds) {
        Date date = new Date(dateInMilliSeconds);
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Builds the dialog but does not show it, so the caller must call show(). The Delete action
     * removes one entry only, chosen by the first true flag in the order resolution, milestone,
     * goal, objective. The ID is turned into a String by concatenation before it goes to the
     * database helper.
     */
    public AlertDialog AskOption(final AlertDialogOptions alertDialogOptions) {
        final AlertDialog deleteDialog =new AlertDialog.Builder(context)
                //set title
                .setTitle("Delete")
                //set message
                .setMessage("Do you want to Delete")
                //set icon
                .setIcon(R.drawable.ic_delete_black_24dp)
                //set positive button
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        //set what would happen when positive button is clicked
                        Fragment fragment = null;
                        // The cast fails with ClassCastException when the dialog is clicked if the
                        // constructor was given any Context other than MainActivity.
                        MainActivity mainActivity = (MainActivity) context;
                        if (alertDialogOptions.isResolutionDeletion()) {
                            dbHelper.removeYearResolution(alertDialogOptions.getResolutionID()+"");
                            fragment = mainActivity.editYearResolutionFragment;
                        } else if (alertDialogOptions.isMilestoneDeletion()) {
                            dbHelper.removeQuarterMilestone(alertDialogOptions.getMilestoneID()+"");
                            fragment = mainActivity.editQuarterMilestoneFragment;
                        } else if(alertDialogOptions.isGoalDeletion()) {
                            dbHelper.removeMonthGoal(alertDialogOptions.getGoalID()+"");
                            fragment = mainActivity.editMonthGoalFragment;
                        } else if(alertDialogOptions.isObjectiveDeletion()) {
                            dbHelper.removeWeekObjective(alertDialogOptions.getObjectiveID()+"");
                            fragment = mainActivity.editWeekObjectiveFragment;
                        }
                        // Removes the item from the list and notifies the adapter at the same
                        // position, so the RecyclerView animation matches the data. The position
                        // must still index the list.
                        mainActivity.coreFragment.coreItems.remove(alertDialogOptions.getItemPosition());
                        mainActivity.coreFragment.mAdapter.notifyItemRemoved(alertDialogOptions.getItemPosition());
                        // Hides the edit fragment that matches the deleted type and shows the core
                        // list again. commitAllowingStateLoss lets this commit run even after the
                        // activity has saved its state.
                        mainActivity.getSupportFragmentManager().beginTransaction().hide(fragment).show(mainActivity.coreFragment).commitAllowingStateLoss();
                        // Records the core fragment as active and redraws the progress bars,
                        // because the deleted entry no longer counts toward them.
                        mainActivity.activeFragment = mainActivity.coreFragment;
                        mainActivity.coreFragment.refreshProgressBars();
                        dialog.dismiss();
                    }

                })
                //set negative button
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //set what should happen when negative button is clicked
                        dialog.dismiss();
                    }
                })
                .create();
        // The margin is set in onShow because getButton gives a usable button only once the dialog
        // has been built and shown. The 20-pixel right margin separates Cancel from Delete.
        deleteDialog.setOnShowListener(new DialogInterface.OnShowListener(){
            @Override
            public void onShow(DialogInterface dialog) {
                Button button = deleteDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setMargins(0, 0, 20, 0);
                button.setLayoutParams(layoutParams);
            }
        });
        return deleteDialog;
    }

    /**
     * getIdentifier returns 0 for a name that does not exist, and -1 comes only from an exception.
     * Callers have to handle both values.
     */
    public int getResourceId(String pVariableName, String pResourcename, String pPackageName)
    {
        try {
            return context.getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Any name other than goal_color_1 to goal_color_9 falls back to colorPrimary. A null name
     * throws NullPointerException at the first equals call.
     */
    public int getColorResourceFromName(String colorName) {
        System.out.println("AEL: " + colorName);
        if (colorName.equals("goal_color_1")) {
            return R.color.goalColor1;
        } else if (colorName.equals("goal_color_2")) {
            return R.color.goalColor2;
        } else if (colorName.equals("goal_color_3")) {
            return R.color.goalColor3;
        } else if (colorName.equals("goal_color_4")) {
            return R.color.goalColor4;
        } else if (colorName.equals("goal_color_5")) {
            return R.color.goalColor5;
        } else if (colorName.equals("goal_color_6")) {
            return R.color.goalColor6;
        } else if (colorName.equals("goal_color_7")) {
            return R.color.goalColor7;
        } else if (colorName.equals("goal_color_8")) {
            return R.color.goalColor8;
        } else if (colorName.equals("goal_color_9")) {
            return R.color.goalColor9;
        } else {
            return R.color.colorPrimary;
        }
    }

    /**
     * For each level chosen by a flag, changeEntryStatus gets the entry's ID in that level's slot,
     * -1 in the other three slots, and true only in the matching type flag. The levels are updated
     * in the order year, quarter, month, week.
     */
    public void markEntry(CoreDatabaseResponse coreDatabaseResponse, boolean markYearResolution, boolean markQuarterMilestones, boolean markMonthGoals, boolean markWeekObjectives, boolean active, boolean achieved, long createdAt, boolean markAlreadyAchievedButNotDue) {
        if (markYearResolution) {
            List<Long> yearResolutionIDs = coreDatabaseResponse.getYearResolutionsIDs();
            for (Long yearResolutionID : yearResolutionIDs) {
                // Year resolutions come as bare IDs, so they are updated with no achieved check.
                dbHelper.changeEntryStatus(yearResolutionID, -1, -1, -1, true, false, false, false, active, achieved, createdAt);
            }
        }
        if (markQuarterMilestones) {
            List<QuarterMilestone> quarterMilestones = coreDatabaseResponse.getQuarterMilestones();
            for (QuarterMilestone quarterMilestone : quarterMilestones) {
                // An entry that is already achieved is skipped unless markAlreadyAchievedButNotDue
                // is true. For example, with that flag false, a milestone whose isAchieved returns
                // true is left unchanged.
                if ((!quarterMilestone.isAchieved()) || markAlreadyAchievedButNotDue) {
                    dbHelper.changeEntryStatus(-1, quarterMilestone.get_ID(), -1, -1, false, true, false, false, active, achieved, createdAt);
                }
            }
        }
        if (markMonthGoals) {
            List<MonthGoal> monthGoals = coreDatabaseResponse.getMonthGoals();
            for (MonthGoal monthGoal : monthGoals) {
                if ((!monthGoal.isAchieved()) || markAlreadyAchievedButNotDue) {
                    dbHelper.changeEntryStatus(-1, -1, monthGoal.get_ID(), -1, false, false, true, false, active, achieved, createdAt);
                }
            }
        }
        if (markWeekObjectives) {
            List<WeekObjective> weekObjectives = coreDatabaseResponse.getWeekObjectives();
            for (WeekObjective weekObjective : weekObjectives) {
                if ((!weekObjective.isAchieved()) || markAlreadyAchievedButNotDue) {
                    dbHelper.changeEntryStatus(-1, -1, -1, weekObjective.get_ID(), false, false, false, true, active, achieved, createdAt);
                }
            }
        }
    }
}
