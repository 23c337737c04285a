/*
 * Drives the core screen through its buttons and rows: entries are created, edited, ticked and
 * deleted, then checked in the stored tables and in the list. Creating or editing a lower level
 * copies the parent's ids, color and icon. Editing a resolution, or moving an entry to another
 * parent, carries color, icon and ids down to every descendant. Direct SQL writes set up states
 * the screens cannot reach, such as parents that are all closed.
 */
package com.example.stepbystep;

import static com.example.stepbystep.App.click;
import static com.example.stepbystep.App.row;
import static com.example.stepbystep.App.start;
import static com.example.stepbystep.App.text;
import static com.example.stepbystep.App.type;
import static com.example.stepbystep.App.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.stepbystep.core.CoreItem;
import com.example.stepbystep.models.QuarterMilestone;
import com.example.stepbystep.models.YearResolution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The core screen, its create, edit and delete screens, on the first start's example chain: resolution, milestone, goal, objective (rows 0 to 3). */
@RunWith(RobolectricTestRunner.class)
public class CoreScreenTest {

    @Test
    public void coreScreenListsEntriesAndProgress() {
        MainActivity main = start();
        // Row 2 is the example month goal; its CoreItem carries the drawable ids matching the
        // example's icon and color names.
        assertEquals("Example: Go to the Gym every week!",
                ((TextView) row(main, 2).findViewById(R.id.item_text)).getText().toString());
        CoreItem goal = main.coreFragment.coreItems.get(2);
        assertEquals(R.drawable.gicon_winner, goal.getItemIconID());
        assertEquals(R.drawable.goal_color_4, goal.getItemColorID());
        // The month bar counts the one open goal: maximum 1, progress 0.
        assertProgress(main, R.id.progress_month, 0, 1);

        // Afterwards the month bar reads 1 of 1 while the week bar stays at 0 of 1.
        // refreshProgressBars redraws the bars because this change bypassed the screen.
        new DatabaseHelper(main).changeEntryStatus(-1, -1, 1, -1, false, false, true, false, true, true, -1);
        main.coreFragment.refreshProgressBars();
        assertProgress(main, R.id.progress_month, 1, 1);
        assertProgress(main, R.id.progress_week, 0, 1);
    }

    @Test
    public void createYearResolution() {
        MainActivity main = start();
        click(view(main.coreFragment, R.id.btn_new_resolution));
        Fragment create = main.createYearResolutionFragment;
        assertTrue(create.isVisible());

        // An empty text is refused with a toast and nothing is stored, so the example resolution
        // is still the only row.
        click(view(create, R.id.btn_create_resolution));
        assertEquals("Year Resolution cannot be empty!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(main, "SELECT COUNT(*) FROM year_resolutions"));

        type(create, R.id.etxt_create_resolution_text, "Learn Greek");
        // Color button 3 and icon button 2 are stored as goal_color_3 and gicon_cup; a new
        // resolution starts active and not achieved.
        click(view(create, R.id.btn_goal_color_3));
        click(view(create, R.id.btn_goal_icon_2));
        click(view(create, R.id.btn_create_resolution));
        assertEquals("goal_color_3 gicon_cup 1 0", text(main,
                "SELECT color || ' ' || icon || ' ' || active || ' ' || achieved FROM year_resolutions WHERE text='Learn Greek'"));
        // Rows 0 to 3 hold the example chain, so the new resolution appears at position 4.
        assertItem(main, 4, "Learn Greek", R.drawable.gicon_cup, R.drawable.goal_color_3);

        // The same create fragment opens again. With no picks, the stored choice is goal_color_1
        // and gicon_idea, so the earlier picks do not carry over.
        click(view(main.coreFragment, R.id.btn_new_resolution));
        type(create, R.id.etxt_create_resolution_text, "Read more");
        click(view(create, R.id.btn_create_resolution));
        assertEquals("goal_color_1 gicon_idea", text(main, "SELECT color || ' ' || icon FROM year_resolutions WHERE text='Read more'"));
    }

    @Test
    public void createQuarterMilestone() {
        MainActivity main = start();
        // The new milestone takes resolution 1 as its parent and copies that resolution's icon and
        // color, gicon_winner and goal_color_4.
        create(main, R.id.btn_new_milestone, main.createQuarterMilestoneFragment, "Lose 5Kg");
        assertEquals("1 gicon_winner goal_color_4", text(main,
                "SELECT year_resolution_id || ' ' || icon || ' ' || color FROM quarter_milestones WHERE text='Lose 5Kg'"));
    }

    @Test
    public void createMonthGoal() {
        MainActivity main = start();
        // A month goal stores both the resolution id and the milestone id, each 1 here.
        create(main, R.id.btn_new_goal, main.createMonthGoalFragment, "Swim twice");
        assertEquals("1 1 gicon_winner goal_color_4", text(main, "SELECT year_resolution_id || ' ' || quarter_milestone_id"
                + " || ' ' || icon || ' ' || color FROM month_goals WHERE text='Swim twice'"));
    }

    @Test
    public void createWeekObjective() {
        MainActivity main = start();
        // A week objective stores all three ancestor ids, each 1 here.
        create(main, R.id.btn_new_objective, main.createWeekObjectiveFragment, "Run on Monday");
        assertEquals("1 1 1 gicon_winner goal_color_4", text(main, "SELECT year_resolution_id || ' ' || quarter_milestone_id"
                + " || ' ' || month_goal_id || ' ' || icon || ' ' || color FROM week_objectives WHERE text='Run on Monday'"));
    }

    @Test
    public void createAndEditNeedAnOpenParent() {
        MainActivity main = start();
        int[] buttons = {R.id.btn_new_milestone, R.id.btn_new_goal, R.id.btn_new_objective};
        Fragment[] creates = {main.createQuarterMilestoneFragment, main.createMonthGoalFragment, main.createWeekObjectiveFragment};
        Fragment[] edits = {main.editQuarterMilestoneFragment, main.editMonthGoalFragment, main.editWeekObjectiveFragment};
        for (int i = 0; i < 3; i++) { // every picker lists the example parents once
            click(view(main.coreFragment, buttons[i]));
            click(view(creates[i], R.id.btn_exit));
            // Rows 1 to 3 are the milestone, goal and objective, so row i + 1 opens the edit
            // screen that matches creates[i].
            click(row(main, i + 1));
            click(view(edits[i], R.id.btn_exit));
        }
        // Marking every parent level achieved directly leaves no open parent for any create or
        // edit screen.
        SQLiteDatabase db = new DatabaseHelper(main).getWritableDatabase();
        for (String table : new String[]{"year_resolutions", "quarter_milestones", "month_goals"}) {
            db.execSQL("UPDATE " + table + " SET achieved=1");
        }

        for (int i = 0; i < 3; i++) {
            click(view(main.coreFragment, buttons[i]));
            type(creates[i], R.id.etxt_create_generic_goal_text, "Orphan");
            click(view(creates[i], R.id.btn_goal_creation));
            // With no open parent, the save is refused and the create screen stays shown; the edit
            // screens below behave the same way.
            assertTrue(creates[i].isVisible());
            click(view(creates[i], R.id.btn_exit));
            click(row(main, i + 1));
            type(edits[i], R.id.etxt_edit_generic_goal_text, "Orphan");
            click(view(edits[i], R.id.btn_goal_update));
            assertTrue(edits[i].isVisible());
            click(view(edits[i], R.id.btn_exit));
        }
        // No Orphan text reached any table, from either a create or an edit screen.
        assertEquals("0 0 0", text(main, "SELECT (SELECT COUNT(*) FROM quarter_milestones WHERE text='Orphan') || ' ' ||"
                + " (SELECT COUNT(*) FROM month_goals WHERE text='Orphan') || ' ' || (SELECT COUNT(*) FROM week_objectives WHERE text='Orphan')"));
    }

    @Test
    public void editYearResolutionCarriesColorAndIconDown() {
        MainActivity main = start();
        // Row 0 opens the resolution editor, filled in with the resolution's current text.
        click(row(main, 0));
        Fragment edit = main.editYearResolutionFragment;
        assertTrue(edit.isVisible());
        assertEquals("Example: Reach Ideal Bodyweight",
                ((TextView) view(edit, R.id.etxt_edit_resolution_text)).getText().toString());

        type(edit, R.id.etxt_edit_resolution_text, "Run a marathon");
        click(view(edit, R.id.btn_goal_color_2));
        click(view(edit, R.id.btn_goal_icon_3));
        click(view(edit, R.id.btn_save_resolution));
        // Color 2 and icon 3 become goal_color_2 and gicon_money_bag. They are written to the
        // resolution and copied down to the milestone, goal and objective under it.
        assertEquals("Run a marathon goal_color_2 gicon_money_bag",
                text(main, "SELECT text || ' ' || color || ' ' || icon FROM year_resolutions"));
        assertEquals("goal_color_2 gicon_money_bag", text(main, "SELECT color || ' ' || icon FROM quarter_milestones"));
        assertEquals("goal_color_2 gicon_money_bag", text(main, "SELECT color || ' ' || icon FROM month_goals"));
        assertEquals("goal_color_2 gicon_money_bag", text(main, "SELECT color || ' ' || icon FROM week_objectives"));
        assertItem(main, 0, "Run a marathon", R.drawable.gicon_money_bag, R.drawable.goal_color_2);
    }

    @Test
    public void editQuarterMilestoneMovesItUnderAnotherResolution() {
        MainActivity main = start();
        // The second resolution gets id 2 and its own color and icon; the milestone is moved under
        // it.
        new DatabaseHelper(main).insertYearResolution(new YearResolution("", "Learn Greek", false, "gicon_cup", "goal_color_3", true));
        // Position 1 in the parent picker is the new resolution. The milestone takes id 2,
        // goal_color_3 and gicon_cup, and its goal and objective follow with the same resolution
        // id and color.
        edit(main, 1, main.editQuarterMilestoneFragment, "Learn 500 words", 1);
        assertEquals("Learn 500 words 2 goal_color_3 gicon_cup",
                text(main, "SELECT text || ' ' || year_resolution_id || ' ' || color || ' ' || icon FROM quarter_milestones"));
        assertEquals("2 goal_color_3", text(main, "SELECT year_resolution_id || ' ' || color FROM month_goals"));
        assertEquals("2 goal_color_3", text(main, "SELECT year_resolution_id || ' ' || color FROM week_objectives"));
        assertItem(main, 1, "Learn 500 words", R.drawable.gicon_cup, R.drawable.goal_color_3);
    }

    @Test
    public void editMonthGoalMovesItsObjectivesAlong() {
        MainActivity main = start();
        // Adds a second milestone, id 2, under resolution 1. Picking it at position 1 moves the
        // goal: the goal keeps resolution id 1, takes milestone id 2 and goal_color_3, and its
        // objective follows with gicon_cup too.
        new DatabaseHelper(main).insertQuarterMilestone(new QuarterMilestone("", "Lose 5Kg", false, "gicon_cup", "goal_color_3", 1, true));
        edit(main, 2, main.editMonthGoalFragment, "Swim every week", 1);
        assertEquals("Swim every week 1 2 goal_color_3", text(main,
                "SELECT text || ' ' || year_resolution_id || ' ' || quarter_milestone_id || ' ' || color FROM month_goals"));
        assertEquals("2 goal_color_3 gicon_cup", text(main, "SELECT quarter_milestone_id || ' ' || color || ' ' || icon FROM week_objectives"));
    }

    @Test
    public void editWeekObjective() {
        MainActivity main = start();
        // Keeping picker position 0 leaves the objective under month goal 1; only its text
        // changes.
        edit(main, 3, main.editWeekObjectiveFragment, "Swim on Friday", 0);
        assertEquals("Swim on Friday 1", text(main, "SELECT text || ' ' || month_goal_id FROM week_objectives"));
    }

    @Test
    public void deleteRemovesEntryAndItsOpenDescendants() {
        MainActivity main = start();
        // The objective is ticked first, so deleting the resolution above it must keep it.
        click(row(main, 3).findViewById(R.id.btn_achieved));
        click(row(main, 0));
        click(view(main.editYearResolutionFragment, R.id.btn_delete));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button cancels: the resolution count stays at 1 and the editor stays open
        // for the second delete.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("1", text(main, "SELECT COUNT(*) FROM year_resolutions"));

        click(view(main.editYearResolutionFragment, R.id.btn_delete));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming removes the resolution, milestone and goal, keeps the achieved objective and
        // returns to the core screen.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("0 0 0 1", text(main, "SELECT (SELECT COUNT(*) FROM year_resolutions) || ' ' ||"
                + " (SELECT COUNT(*) FROM quarter_milestones) || ' ' || (SELECT COUNT(*) FROM month_goals) || ' ' ||"
                + " (SELECT COUNT(*) FROM week_objectives WHERE achieved=1)"));
        assertEquals("Example: Reach 80Kg", main.coreFragment.coreItems.get(0).getItemText());
        assertTrue(main.coreFragment.isVisible());
    }

    @Test
    public void tickMarksEntryAchieved() {
        MainActivity main = start();
        // Ticking row 3 sets achieved and keeps active at 1. Achieved entries leave the core list,
        // so it drops from 4 rows to 3, and the week bar reads 1 of 1.
        click(row(main, 3).findViewById(R.id.btn_achieved));
        assertEquals("1 1", text(main, "SELECT achieved || ' ' || active FROM week_objectives"));
        assertEquals(3, main.coreFragment.coreItems.size());
        assertProgress(main, R.id.progress_week, 1, 1);
    }

    /**
     * Opens a create screen from its core button, saves the text and expects the new entry at row
     * 4 with the example's icon and color, copied from its parent.
     */
    private static void create(MainActivity main, int button, Fragment create, String text) {
        click(view(main.coreFragment, button));
        assertTrue(create.isVisible());
        type(create, R.id.etxt_create_generic_goal_text, text);
        click(view(create, R.id.btn_goal_creation));
        assertTrue(main.coreFragment.isVisible());
        assertItem(main, 4, text, R.drawable.gicon_winner, R.drawable.goal_color_4);
    }

    /**
     * Opens the editor for the row at position, picks the parent at spinner index parent, saves
     * the new text and checks that the list shows it at the same position. The picker starts at 0,
     * which in these tests is the entry's current parent; the editor for every level uses
     * spinner_resolutions for it.
     */
    private static void edit(MainActivity main, int position, Fragment edit, String text, int parent) {
        click(row(main, position));
        assertTrue(edit.isVisible());
        Spinner parents = (Spinner) view(edit, R.id.spinner_resolutions);
        assertEquals(0, parents.getSelectedItemPosition());
        parents.setSelection(parent);
        type(edit, R.id.etxt_edit_generic_goal_text, text);
        click(view(edit, R.id.btn_goal_update));
        assertTrue(main.coreFragment.isVisible());
        assertEquals(text, main.coreFragment.coreItems.get(position).getItemText());
    }

    /**
     * Checks both the text shown in the row view and the drawable ids on the CoreItem behind it.
     */
    private static void assertItem(MainActivity main, int position, String text, int icon, int color) {
        CoreItem item = main.coreFragment.coreItems.get(position);
        assertEquals(text, ((TextView) row(main, position).findViewById(R.id.item_text)).getText().toString());
        assertEquals(icon, item.getItemIconID());
        assertEquals(color, item.getItemColorID());
    }

    /**
     * The bar's maximum holds the total count and its progress holds the achieved count.
     */
    private static void assertProgress(MainActivity main, int bar, int achieved, int total) {
        ProgressBar progressBar = (ProgressBar) view(main.coreFragment, bar);
        assertEquals(total, progressBar.getMax());
        assertEquals(achieved, progressBar.getProgress());
    }
}
