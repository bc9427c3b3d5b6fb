package com.drasato.spt.tk.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * The report screens' bar chart (layout id chart1). Filled by com.chat.MPChartHelper1; the
 * screens style its axes and legend.
 */
public class MyBarChart extends BarChart {

    public MyBarChart(Context context) {
        super(context);
    }

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
