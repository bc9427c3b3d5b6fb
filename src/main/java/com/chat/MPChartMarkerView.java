/*
 * Builds the tooltip text for a highlighted bar in a bar chart. The chart's x-axis formatter turns
 * the entry's x value into a label, and that label is matched against the type names in the
 * supplied list. The matched item's two scores are then shown next to the first two data-set
 * labels. The marker is hidden when no item matches or both scores are zero, and it is placed
 * centred above the touched point.
 */
package com.chat;

import android.content.Context;

import com.chat.common.ArrowTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.data.model.MockReportSubjects;

import java.text.DecimalFormat;
import java.util.List;

public class MPChartMarkerView extends MarkerView {

    private ArrowTextView tvContent;
    private BarChart myBarChart;
    /**
     * Searched by type name on every refresh; the list is held by reference, so later changes to
     * it show up in the marker.
     */
    private List<MockReportSubjects.DataBean> dataBeanList;
    private MPPointF mOffset;
    private DecimalFormat mFormattedStringCache;

    public MPChartMarkerView(Context context, int layoutResource, BarChart barChart,
                             List<MockReportSubjects.DataBean> list) {
        super(context, layoutResource);
        myBarChart = barChart;
        dataBeanList = list;
        // 找到你布局中的组件，通过布局填入的内容
        tvContent = findViewById(R.id.tvContent);
        // Always prints two decimals with optional integer digits, e.g. 87.5 becomes 87.50 and 0.5
        // becomes .50.
        mFormattedStringCache = new DecimalFormat("######.00");
    }

    // 该回调每次当MarkerView重绘的时候被调用。用它来实时更新MarkerView
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // An empty or missing list returns early, keeping the previous text and skipping super.
        if (null == dataBeanList || dataBeanList.size() == 0) {
            return;
        }
        XAxis xAxis = myBarChart.getXAxis();
        BarData barData = myBarChart.getBarData();
        //数据
        String[] dataSetLabels = barData.getDataSetLabels();
        // The text reads dataSetLabels[0] and [1], so fewer than two labels also returns early.
        if (null == dataSetLabels || dataSetLabels.length < 2) {
            return;
        }
        String curString = "";
        // Without an x-axis or formatter, curString stays empty, which getReportDate treats as no
        // match, so the marker is hidden.
        IAxisValueFormatter xAxisValueFormatter = null;
        if (null != xAxis) {
            xAxisValueFormatter = xAxis.getValueFormatter();
        }
        if (e instanceof CandleEntry) {
            CandleEntry candleEntry = (CandleEntry) e;
            if (null != xAxisValueFormatter) {
                curString = xAxisValueFormatter.getFormattedValue(candleEntry.getX(), xAxis);
            }
        } else {
            if (null != xAxisValueFormatter) {
                curString = xAxisValueFormatter.getFormattedValue(e.getX(), xAxis);
            }
        }

        MockReportSubjects.DataBean tempData = getReportDate(curString);
        if (null == tempData) {
            tvContent.setVisibility(GONE);
            return;
        } else {
            // Only an item whose two scores are both exactly zero is hidden; one non-zero score is
            // enough to show the marker.
            if (0.0f == tempData.getSingle_socre() && 0.0f == tempData.getAll_socre()) {
                tvContent.setVisibility(GONE);
                return;
            } else {
                tvContent.setVisibility(VISIBLE);
            }
        }
        // A zero score prints a plain 0 rather than .00; for example, scores 87.5 and 0 for type
        // Math give " Math\n label0:87.50%\n label1:0%\n".
        String english = 0 != tempData.getSingle_socre() ? mFormattedStringCache.format(tempData.getSingle_socre()) : "0";
        String youYong = 0 != tempData.getAll_socre() ? mFormattedStringCache.format(tempData.getAll_socre()) : "0";
        english += "%";
        youYong += "%";

        String type = tempData.getType_name();
        StringBuilder stringBuilder = new StringBuilder().append(" ").append(type).append("\n")
                .append(" ").append(dataSetLabels[0]).append(":").append(english).append("\n")
                .append(" ").append(dataSetLabels[1]).append(":").append(youYong).append("\n");

        tvContent.setText(stringBuilder.toString());

        // super is called last so the base MarkerView measures and lays itself out with the new
        // text already set.
        super.refreshContent(e, highlight);
    }

    /**
     * Returns the first item whose type name equals the label, or null for a null or empty label
     * or when nothing matches, after a linear scan of the list.
     */
    private MockReportSubjects.DataBean getReportDate(String date) {
        MockReportSubjects.DataBean tempData = null;
        if (null == date || "".equals(date)) {
            return tempData;
        }
        for (MockReportSubjects.DataBean data : dataBeanList) {
            if (date.equals(data.getType_name())) {
                tempData = data;
                break;
            }
        }
        return tempData;
    }

    @Override
    public MPPointF getOffset() {
        // Recomputed from the current size on each call, so the marker stays centred as its size
        // changes.
        if (mOffset == null) {
            // Created once and reused; the values below are overwritten on each call, so a caller
            // that keeps the returned point sees it change.
            mOffset = new MPPointF();
        }
        // center the marker horizontally, above the point
        mOffset.x = -(getWidth() / 2);
        // Integer division above means a width of 101 gives x = -50.
        mOffset.y = -getHeight();
        return mOffset;
    }
}
