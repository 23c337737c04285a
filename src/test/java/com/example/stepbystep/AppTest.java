/*
 * Runs the whole app from its start: the first-run intro, the example chain stored on the first
 * start, the bottom menu that switches between the core, statistics and profile screens, and the
 * statistics charts built from the core system status. Each test starts a fresh activity, acts
 * through the App helpers, then reads views, chart data or SQL results.
 */
package com.example.stepbystep;

import static com.example.stepbystep.App.click;
import static com.example.stepbystep.App.idle;
import static com.example.stepbystep.App.row;
import static com.example.stepbystep.App.start;
import static com.example.stepbystep.App.text;
import static com.example.stepbystep.App.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startShowsCoreScreenWithBottomMenu() {
        MainActivity main = start();
        assertTrue(main.coreFragment.isVisible());
        assertEquals(main.findViewById(R.id.main_fragment_container), main.coreFragment.getView().getParent());
        assertTrue(main.findViewById(R.id.menu_btn_core).isShown());
        assertTrue(main.findViewById(R.id.menu_btn_statistics).isShown());
        assertTrue(main.findViewById(R.id.menu_btn_profile).isShown());
    }

    @Test
    public void introRunsOnFirstStartOnly() {
        MainActivity main = start();
        // The first start opens the intro as the next activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StepyAppIntro.class.getName(), intent.getComponent().getClassName());

        StepyAppIntro intro = Robolectric.buildActivity(StepyAppIntro.class, intent).setup().get();
        idle();
        // There are eight slides, so index 7 is the last one, where the done button ends the
        // intro.
        assertEquals(8, intro.getSlides().size());
        assertFalse(intro.isSkipButtonEnabled());
        intro.getPager().setCurrentItem(7);
        idle();
        click(intro.findViewById(com.github.paolorotolo.appintro.R.id.done));
        assertTrue(intro.isFinishing());

        // The first-run state outlives the activity, so a second start in the same test opens no
        // intro.
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void exampleChainIsStoredOnceAndListed() {
        // Starting twice must not seed the example chain again: each table still has one row with
        // id 1, and every parent id in the children points to 1.
        start();
        MainActivity main = start();
        assertEquals("1 1", text(main, "SELECT COUNT(*) || ' ' || MAX(_id) FROM year_resolutions"));
        assertEquals("1 1", text(main, "SELECT COUNT(*) || ' ' || year_resolution_id FROM quarter_milestones"));
        assertEquals("1 1 1", text(main, "SELECT COUNT(*) || ' ' || year_resolution_id || ' ' || quarter_milestone_id FROM month_goals"));
        assertEquals("1 1 1 1", text(main, "SELECT COUNT(*) || ' ' || year_resolution_id || ' ' || quarter_milestone_id"
                + " || ' ' || month_goal_id FROM week_objectives"));
        String[] texts = new String[4];
        for (int i = 0; i < 4; i++) {
            // coreItems lists the chain in level order: resolution, milestone, goal, objective.
            texts[i] = main.coreFragment.coreItems.get(i).getItemText();
        }
        assertArrayEquals(new String[]{"Example: Reach Ideal Bodyweight", "Example: Reach 80Kg",
                "Example: Go to the Gym every week!", "Example: Go to the gym 3+ times!"}, texts);
    }

    @Test
    public void statisticsChartsCarryTheCoreSystemStatus() {
        MainActivity main = start();
        // Row 3 is the example week objective; ticking it leaves one objective achieved.
        click(row(main, 3).findViewById(R.id.btn_achieved));
        click(main.findViewById(R.id.menu_btn_statistics));
        assertTrue(main.statisticsFragment.isVisible());

        // Each ring holds the achieved count, then the open count. The week shows 1 achieved and 0
        // open, while the untouched goal, milestone and resolution each show 0 achieved and 1
        // open.
        assertEquals("[1.0, 0.0]", values(view(main.statisticsFragment, R.id.pie_chart)));
        assertEquals("[0.0, 1.0]", values(view(main.statisticsFragment, R.id.pie_chart_month)));
        assertEquals("[0.0, 1.0]", values(view(main.statisticsFragment, R.id.pie_chart_quarter)));
        assertEquals("[0.0, 1.0]", values(view(main.statisticsFragment, R.id.pie_chart_year)));

        BarChart bars = (BarChart) view(main.statisticsFragment, R.id.bar_chart_oot);
        BarEntry bar = bars.getData().getDataSet().getEntries().get(0);
        // The achieved-over-time map is keyed by ISO week of the year. With one achievement today,
        // its only key is the current week, which is also the bar's x value; the bar's y is the
        // count 1 and its label is W- plus the number, for example W-23.
        int week = main.coreSystemStatus.getAchievedObjectivesOverTime().keySet().iterator().next();
        assertEquals(LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), week);
        assertEquals(week, bar.getX(), 0f);
        assertEquals(1f, bar.getY(), 0f);
        assertEquals("W-" + week, bars.getXAxis().getValueFormatter().getFormattedValue(bar.getX()));

        // The week distribution groups the achievement under its year resolution, labelled with
        // that resolution's text and drawn in goalColor4, the color resource matching the
        // example's goal_color_4.
        PieChart distribution = (PieChart) view(main.statisticsFragment, R.id.pie_distribution_week);
        PieEntry share = distribution.getData().getDataSet().getEntries().get(0);
        assertEquals("Example: Reach Ideal Bodyweight", share.getLabel());
        assertEquals(1f, share.getY(), 0f);
        assertEquals(List.of(ContextCompat.getColor(main, R.color.goalColor4)), distribution.getData().getDataSet().getColors());
    }

    @Test
    public void ringChartIsEvenWhenThePeriodHasNoEntries() {
        MainActivity main = start();
        // Removing resolution 1 directly also empties the week, as the week ring shows.
        // loadCoreSystemStatus reloads the status because the change bypassed the screens.
        new DatabaseHelper(main).removeYearResolution("1");
        main.loadCoreSystemStatus();
        click(main.findViewById(R.id.menu_btn_statistics));
        // With nothing to count, a ring shows two equal slices of 1 instead of two zeros.
        assertEquals("[1.0, 1.0]", values(view(main.statisticsFragment, R.id.pie_chart_year)));
        assertEquals("[1.0, 1.0]", values(view(main.statisticsFragment, R.id.pie_chart)));
    }

    @Test
    public void profileShowsLoggedInUser() {
        MainActivity main = start();
        click(main.findViewById(R.id.menu_btn_profile));
        assertTrue(main.profileFragment.isVisible());
        assertEquals("demo_user", ((TextView) view(main.profileFragment, R.id.txt_username)).getText().toString());
    }

    @Test
    public void menuBackAndExitReturnToCoreScreen() {
        MainActivity main = start();
        click(main.findViewById(R.id.menu_btn_statistics));
        assertFalse(main.coreFragment.isVisible());
        // Back returns to the core screen instead of leaving the activity.
        main.onBackPressed();
        idle();
        assertTrue(main.coreFragment.isVisible());

        click(main.findViewById(R.id.menu_btn_profile));
        click(main.findViewById(R.id.menu_btn_core));
        assertTrue(main.coreFragment.isVisible());
        assertFalse(main.profileFragment.isVisible());

        // A create screen's exit button hides that screen and shows the core screen again.
        click(view(main.coreFragment, R.id.btn_new_goal));
        assertTrue(main.createMonthGoalFragment.isVisible());
        click(view(main.createMonthGoalFragment, R.id.btn_exit));
        assertTrue(main.coreFragment.isVisible());
        assertFalse(main.createMonthGoalFragment.isVisible());
    }

    /**
     * Formats a pie chart's entry values the way a list prints, for example [1.0, 0.0], so a test
     * compares all slices in one string; appending a float gives the .0.
     */
    private static String values(android.view.View chart) {
        StringBuilder values = new StringBuilder();
        for (PieEntry entry : ((PieChart) chart).getData().getDataSet().getEntries()) {
            values.append(values.length() == 0 ? "[" : ", ").append(entry.getY());
        }
        return values.append("]").toString();
    }
}
