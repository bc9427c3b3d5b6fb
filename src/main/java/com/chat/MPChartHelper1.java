package com.chat;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.MockReportSubjects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fills a report's bar chart with two bars per question type, side by side: the student's score
 * rate and the average rate (both in percent, 0 to 100), labelled under each pair with the type
 * name.
 */
public class MPChartHelper1 {

    /** Group layout: 2 * (BAR_WIDTH + BAR_SPACE) + GROUP_SPACE = 1, so group i spans [i, i + 1). */
    private static final float GROUP_SPACE = 0.3f;
    private static final float BAR_SPACE = 0.05f;
    private static final float BAR_WIDTH = 0.3f;

    /**
     * @param dataBeanList the per-type rows behind the chart (type name and the two rates); the
     *                     bars are drawn from the value lists
     * @param barChart     the chart to fill
     * @param xAxisValue   one key per group, in display order
     * @param yAxisValue1  first bar of each group (the student's rate), one per key
     * @param yAxisValue2  second bar of each group (the average rate), one per key
     * @param bartilte1    legend name of the first bars
     * @param bartitle2    legend name of the second bars
     * @param titlsMaps    label of each key
     */
    public void setTwoBarChart(List<MockReportSubjects.DataBean> dataBeanList, BarChart barChart,
                               final List<Integer> xAxisValue, List<Float> yAxisValue1, List<Float> yAxisValue2,
                               String bartilte1, String bartitle2, final Map<Integer, String> titlsMaps) {
        if (barChart == null || xAxisValue == null || yAxisValue1 == null || yAxisValue2 == null) {
            return;
        }
        int groupCount = Math.min(xAxisValue.size(), Math.min(yAxisValue1.size(), yAxisValue2.size()));
        if (groupCount == 0) {
            // The chart keeps showing its no-data text.
            return;
        }
        Context context = barChart.getContext();

        List<BarEntry> first = new ArrayList<>();
        List<BarEntry> second = new ArrayList<>();
        for (int i = 0; i < groupCount; i++) {
            first.add(new BarEntry(i, valueOf(yAxisValue1.get(i))));
            second.add(new BarEntry(i, valueOf(yAxisValue2.get(i))));
        }
        BarDataSet firstSet = new BarDataSet(first, bartilte1);
        firstSet.setColor(ContextCompat.getColor(context, firstColor()));
        BarDataSet secondSet = new BarDataSet(second, bartitle2);
        secondSet.setColor(ContextCompat.getColor(context, secondColor()));

        BarData barData = new BarData(firstSet, secondSet);
        barData.setBarWidth(BAR_WIDTH);

        barChart.getDescription().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(barData.getGroupWidth(GROUP_SPACE, BAR_SPACE) * groupCount);
        final int groups = groupCount;
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Group i covers [i, i + 1): its label (at i + 0.5) and its bars map back to key i.
                int index = (int) Math.floor(value);
                if (index < 0 || index >= groups || titlsMaps == null) {
                    return "";
                }
                String title = titlsMaps.get(xAxisValue.get(index));
                return title == null ? "" : title;
            }
        });

        barChart.setData(barData);
        barChart.groupBars(0f, GROUP_SPACE, BAR_SPACE);
        barChart.invalidate();
    }

    private static float valueOf(Float value) {
        return value == null ? 0f : value;
    }

    /** Colour resource of the first bars. */
    protected int firstColor() {
        return R.color.main_color;
    }

    /** Colour resource of the second bars. */
    protected int secondColor() {
        return R.color.green_25c4bc;
    }
}
