/*
 * Shows progress statistics as six charts built from the host activity's coreSystemStatus.
 * onCreateView inflates the layout, finds the charts and runs the initialize methods, which only
 * set styling. Data is filled in only by the render methods, and onHiddenChanged calls them each
 * time the fragment becomes visible. Each render call rebuilds its chart's data from the current
 * status. Four rings show achieved against total for the week, month, quarter and year. A pie
 * splits this week's work by year resolution, and a bar chart counts achieved objectives per week.
 */
package com.example.stepbystep.statistics;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.stepbystep.MainActivity;
import com.example.stepbystep.R;
import com.example.stepbystep.models.CoreSystemStatus;
import com.example.stepbystep.models.YearResolution;
import com.example.stepbystep.utls.CoreSystemUitls;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsFragment extends Fragment {

    /**
     * Host activity and source of coreSystemStatus for every render method; assigned in
     * onCreateView before any chart is used.
     */
    private MainActivity main;
    private PieChart pieChartThisWeek;
    private PieChart pieChartThisMonth;
    private PieChart pieChartThisQuarter;
    private PieChart pieChartThisYear;
    private PieChart pieDistributionWeek;
    private BarChart barChartOOT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_statistics, container, false);
        // The cast throws ClassCastException if the fragment is hosted by anything other than
        // MainActivity.
        this.main = (MainActivity) getContext();
        this.pieChartThisWeek = rootView.findViewById(R.id.pie_chart);
        this.pieChartThisMonth = rootView.findViewById(R.id.pie_chart_month);
        this.pieChartThisQuarter = rootView.findViewById(R.id.pie_chart_quarter);
        this.pieChartThisYear = rootView.findViewById(R.id.pie_chart_year);
        this.pieDistributionWeek = rootView.findViewById(R.id.pie_distribution_week);
        this.barChartOOT = rootView.findViewById(R.id.bar_chart_oot);
        // These calls only style the charts; no chart gets data until onHiddenChanged runs with
        // hidden false.
        initializeThisWeek();
        initializeThisMonth();
        initializeThisQuarter();
        initializeThisYear();
        initializeWeekDistribution();
        initializeObjectivesOverTime();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Rendering only when the fragment is shown means each visit redraws from the latest
        // status, including changes made on other screens.
        if (!hidden) {
            renderThisWeek();
            renderThisMonth();
            renderThisQuarter();
            renderThisYear();
            renderWeekDistribution();
            renderObjectivesOverTime();
        }
    }

    /*
            BAR CHART
     */

    private void initializeObjectivesOverTime() {

        this.barChartOOT.setDrawBarShadow(false);
        this.barChartOOT.setDrawValueAboveBar(true);

        this.barChartOOT.getDescription().setEnabled(false);
        this.barChartOOT.setDrawGridBackground(false);
        this.barChartOOT.getAxisRight().setEnabled(false);
        this.barChartOOT.getLegend().setEnabled(false);
        this.barChartOOT.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        this.barChartOOT.getAxisRight().setDrawGridLines(false);
        this.barChartOOT.getAxisLeft().setDrawGridLines(false);

        this.barChartOOT.getXAxis().setDrawGridLines(false);
        // Granularity 1 keeps axis labels at whole weeks; otherwise fractional values such as 3.5
        // would reach MyFormatter, be truncated, and repeat the label W-3.
        this.barChartOOT.getXAxis().setGranularity(1f);
        this.barChartOOT.getXAxis().setTextSize(10f);
        this.barChartOOT.getXAxis().setTextColor(ContextCompat.getColor(this.main, R.color.black333));


        this.barChartOOT.getXAxis().setValueFormatter(new MyFormatter());


        // Counts are whole numbers, so the left axis also steps by 1.
        this.barChartOOT.getAxisLeft().setGranularity(1f);
        this.barChartOOT.getAxisLeft().setTextSize(10f);
        this.barChartOOT.getAxisLeft().setTextColor(ContextCompat.getColor(this.main, R.color.black333));

    }

    private void renderObjectivesOverTime() {

        ArrayList<BarEntry> dataValues = new ArrayList<>();

        // Keys are week numbers and values are achieved counts; HashMap order is arbitrary, but
        // each bar is placed by its x value, not by insertion order.
        HashMap<Integer, Integer> dataset = this.main.coreSystemStatus.getAchievedObjectivesOverTime();

        for (Map.Entry<Integer, Integer> entry : dataset.entrySet()) {
            // The int key is widened here and becomes the bar's float x position.
            long week = entry.getKey();
            int objectives = entry.getValue();
            dataValues.add(new BarEntry(week, objectives));
        }

        BarDataSet barDataSet = new BarDataSet(dataValues, "Achieved Objectives per Week");
        barDataSet.setColor(ContextCompat.getColor(this.main, R.color.lightPurple));

        BarData barData = new BarData(barDataSet);
        // Bars sit 1 unit apart, so a width of 0.75 leaves a 0.25 gap between neighbours.
        barData.setBarWidth(0.75f); // set custom bar width
        barData.setValueTextColor(ContextCompat.getColor(this.main, R.color.black333));
        barData.setValueTextSize(15f);
        barData.setDrawValues(true);

        this.barChartOOT.setData(barData);
        // Applied after setData; at most five weeks are visible at once and the rest are reached
        // by dragging.
        this.barChartOOT.setVisibleXRangeMaximum(5);
        // Rescales the y axis to the bars currently in view rather than to the whole data set.
        this.barChartOOT.setAutoScaleMinMaxEnabled(true);

    }

    // Labels the x axis values as week numbers
    public class MyFormatter extends ValueFormatter {

        public MyFormatter() {
        }

        @Override
        public String getFormattedValue(float value) {
            // The cast truncates the value, e.g. 12.0f gives "W-12".
            return "W-" + (int) value;
        }
    }

    /*
        WEEK DISTRIBUTION
     */

    private void initializeWeekDistribution() {

        // Slice values are shown as each resolution's share of the week total rather than as raw
        // counts.
        this.pieDistributionWeek.setUsePercentValues(true);
        this.pieDistributionWeek.getDescription().setEnabled(false);
        this.pieDistributionWeek.getLegend().setEnabled(true);
        this.pieDistributionWeek.setDrawEntryLabels(true);

        this.pieDistributionWeek.setDragDecelerationEnabled(false);
        this.pieDistributionWeek.setTouchEnabled(false);

        this.pieDistributionWeek.setDrawHoleEnabled(true);
        this.pieDistributionWeek.setHoleColor(Color.parseColor("#FFFFFF"));
        // The small hole of 10 keeps this chart a near-full pie, unlike the thin rings of radius
        // 75.
        this.pieDistributionWeek.setHoleRadius(10f);
        // A radius of 0 turns off the semi-transparent band around the hole.
        this.pieDistributionWeek.setTransparentCircleRadius(0f);

    }

    private void renderWeekDistribution() {

        CoreSystemStatus coreSystemStatus = this.main.coreSystemStatus;

        CoreSystemUitls coreSystemUitls = new CoreSystemUitls(this.main);

        ArrayList<YearResolution> resolutions = coreSystemStatus.getYearResolutions();
        // Maps a resolution id to a count for this week; each resolution's id is looked up in it
        // below.
        HashMap<Long, Integer> weekDistribution = coreSystemStatus.getThisWeekDistribution();

        ArrayList<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        // Entries and colors are appended in the same order, so color i paints slice i.
        for (YearResolution resolution : resolutions) {
            entries.add(new PieEntry(weekDistribution.get(resolution.get_ID()), resolution.getText()));
            // The resolution's color name becomes a resource id through CoreSystemUitls, then an
            // ARGB int.
            colors.add(ContextCompat.getColor(this.main, coreSystemUitls.getColorResourceFromName(resolution.getColor())));
        }

        System.out.println("AEL: " + colors);

        PieDataSet dataSet = new PieDataSet(entries, "Parts");
        dataSet.setDrawValues(true);

        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(10f);
        pieData.setDrawValues(true);

        this.pieDistributionWeek.setData(pieData);
        this.pieDistributionWeek.animateY(1000, Easing.EaseInOutCubic);

    }

    /**
     * All four progress rings share this setup: no legend, labels or touch, and a white hole
     * covering 75 percent of the radius, so only a thin ring shows.
     */
    private void initializeThisWeek() {

        this.pieChartThisWeek.setUsePercentValues(true);
        this.pieChartThisWeek.getDescription().setEnabled(false);
        this.pieChartThisWeek.getLegend().setEnabled(false);
        this.pieChartThisWeek.setDrawEntryLabels(false);

        this.pieChartThisWeek.setDragDecelerationEnabled(false);
        this.pieChartThisWeek.setTouchEnabled(false);

        this.pieChartThisWeek.setDrawHoleEnabled(true);
        this.pieChartThisWeek.setHoleColor(Color.parseColor("#FFFFFF"));
        this.pieChartThisWeek.setHoleRadius(75);
        this.pieChartThisWeek.setTransparentCircleRadius(0f);

    }

    private void initializeThisMonth() {

        this.pieChartThisMonth.setUsePercentValues(true);
        this.pieChartThisMonth.getDescription().setEnabled(false);
        this.pieChartThisMonth.getLegend().setEnabled(false);
        this.pieChartThisMonth.setDrawEntryLabels(false);

        this.pieChartThisMonth.setDragDecelerationEnabled(false);
        this.pieChartThisMonth.setTouchEnabled(false);

        this.pieChartThisMonth.setDrawHoleEnabled(true);
        this.pieChartThisMonth.setHoleColor(Color.parseColor("#FFFFFF"));
        this.pieChartThisMonth.setHoleRadius(75);
        this.pieChartThisMonth.setTransparentCircleRadius(0f);

    }

    private void initializeThisQuarter() {

        this.pieChartThisQuarter.setUsePercentValues(true);
        this.pieChartThisQuarter.getDescription().setEnabled(false);
        this.pieChartThisQuarter.getLegend().setEnabled(false);
        this.pieChartThisQuarter.setDrawEntryLabels(false);

        this.pieChartThisQuarter.setDragDecelerationEnabled(false);
        this.pieChartThisQuarter.setTouchEnabled(false);

        this.pieChartThisQuarter.setDrawHoleEnabled(true);
        this.pieChartThisQuarter.setHoleColor(Color.parseColor("#FFFFFF"));
        this.pieChartThisQuarter.setHoleRadius(75);
        this.pieChartThisQuarter.setTransparentCircleRadius(0f);

    }

    private void initializeThisYear() {

        this.pieChartThisYear.setUsePercentValues(true);
        this.pieChartThisYear.getDescription().setEnabled(false);
        this.pieChartThisYear.getLegend().setEnabled(false);
        this.pieChartThisYear.setDrawEntryLabels(false);

        this.pieChartThisYear.setDragDecelerationEnabled(false);
        this.pieChartThisYear.setTouchEnabled(false);

        this.pieChartThisYear.setDrawHoleEnabled(true);
        this.pieChartThisYear.setHoleColor(Color.parseColor("#FFFFFF"));
        this.pieChartThisYear.setHoleRadius(75);
        this.pieChartThisYear.setTransparentCircleRadius(0f);

    }

    private void renderThisWeek() {

        CoreSystemStatus coreSystemStatus = this.main.coreSystemStatus;

        int totalObjectives = coreSystemStatus.getWeekObjectives().size();
        int achievedObjectives = coreSystemStatus.countAchievedObjectives();

        // With no objectives both slices would be 0 and the ring would have nothing to draw, so 1
        // of 2 is used instead and the ring shows half filled.
        if (totalObjectives == 0) {
            achievedObjectives = 1;
            totalObjectives = 2;
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        // The first slice is the achieved count and the second the remainder, e.g. 3 of 5 gives
        // slices 3 and 2 and a ring 60 percent filled.
        entries.add(new PieEntry(achievedObjectives, "Party A"));
        entries.add(new PieEntry(totalObjectives - achievedObjectives, "Party B"));

        PieDataSet dataSet = new PieDataSet(entries, "Parts");
        // Values stay hidden; the ring's proportions alone show progress.
        dataSet.setDrawValues(false);

        // Colors apply in entry order: the first to the achieved slice, the second to the
        // remainder.
        dataSet.setColors(Color.parseColor("#B3DDD1"), Color.parseColor("#E7E7E7"));

        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(10f);
        pieData.setDrawValues(false);
        pieData.setValueTextColor(R.color.goalColor1);

        this.pieChartThisWeek.setData(pieData);
        // The one-second animation also makes the chart redraw with the new data.
        this.pieChartThisWeek.animateY(1000, Easing.EaseInOutCubic);

    }

    /**
     * Same ring logic as renderThisWeek, counting month goals.
     */
    private void renderThisMonth() {

        CoreSystemStatus coreSystemStatus = this.main.coreSystemStatus;

        int totalGoals = coreSystemStatus.getMonthGoals().size();
        int achievedGoals = coreSystemStatus.countAchievedGoals();

        // An empty goal list falls back to 1 of 2, a half ring, as in the week chart.
        if (totalGoals == 0) {
            achievedGoals = 1;
            totalGoals = 2;
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(achievedGoals, "Party A"));
        entries.add(new PieEntry(totalGoals - achievedGoals, "Party B"));

        PieDataSet dataSet = new PieDataSet(entries, "Parts");
        dataSet.setDrawValues(false);

        dataSet.setColors(Color.parseColor("#B3DDD1"), Color.parseColor("#E7E7E7"));

        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(10f);
        pieData.setDrawValues(false);
        pieData.setValueTextColor(R.color.goalColor1);

        this.pieChartThisMonth.setData(pieData);
        this.pieChartThisMonth.animateY(1000, Easing.EaseInOutCubic);

    }

    /**
     * Same ring logic, counting quarter milestones.
     */
    private void renderThisQuarter() {

        CoreSystemStatus coreSystemStatus = this.main.coreSystemStatus;

        int totalMilestones = coreSystemStatus.getQuarterMilestones().size();
        int achievedMilestones = coreSystemStatus.countAchievedMilestones();

        if (totalMilestones == 0) {
            achievedMilestones = 1;
            totalMilestones = 2;
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(achievedMilestones, "Party A"));
        entries.add(new PieEntry(totalMilestones - achievedMilestones, "Party B"));

        PieDataSet dataSet = new PieDataSet(entries, "Parts");
        dataSet.setDrawValues(false);

        dataSet.setColors(Color.parseColor("#B3DDD1"), Color.parseColor("#E7E7E7"));

        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(10f);
        pieData.setDrawValues(false);
        pieData.setValueTextColor(R.color.goalColor1);

        this.pieChartThisQuarter.setData(pieData);
        this.pieChartThisQuarter.animateY(1000, Easing.EaseInOutCubic);

    }

    /**
     * Same ring logic, counting year resolutions.
     */
    private void renderThisYear() {

        CoreSystemStatus coreSystemStatus = this.main.coreSystemStatus;

        int totalResolutions = coreSystemStatus.getYearResolutions().size();
        int achievedResolutions = coreSystemStatus.countAchievedResolutions();

        // No resolutions yields the 1-of-2 fallback, drawn as a half ring.
        if (totalResolutions == 0) {
            achievedResolutions = 1;
            totalResolutions = 2;
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(achievedResolutions, "Party A"));
        entries.add(new PieEntry(totalResolutions - achievedResolutions, "Party B"));

        PieDataSet dataSet = new PieDataSet(entries, "Parts");
        dataSet.setDrawValues(false);

        dataSet.setColors(Color.parseColor("#B3DDD1"), Color.parseColor("#E7E7E7"));

        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(10f);
        pieData.setDrawValues(false);
        pieData.setValueTextColor(R.color.goalColor1);

        this.pieChartThisYear.setData(pieData);
        this.pieChartThisYear.animateY(1000, Easing.EaseInOutCubic);

    }

}
