// Stand-in for MPAndroidChart 3.0.x (BarChart: a bar chart view). onDraw works out the value
// ranges (from the data and any fixed axis ends), keeps room for the axis labels and the legend,
// and draws grid lines, axis lines, the labels (through each axis's value formatter), one bar per
// entry in its data set's colour, the values above the bars, the legend, the description and, for a
// selected entry, the marker. A tap selects the bar under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Lays out and draws a bar chart on each draw. It computes ranges from the data and the axes,
 * sizes the margins from the outside y labels, the x labels and the legend, then draws grid, bars,
 * axis lines, labels, values, legend, description and marker. A finished tap toggles the highlight
 * of the bar whose column holds it, and there is no dragging or zooming, unlike MPAndroidChart.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow;
    private boolean mFitBars;
    private boolean mHighlightFullBar;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private final RectF mBar = new RectF();
    private float mXMin;
    private float mXMax;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Whether the x range ends half a bar outside the first and last bar (instead of half a unit). */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBar = enabled;
    }

    /** Places the data sets side by side in groups (see BarData.groupBars). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    // ------------------------------------------------------------------ ranges and layout

    private void calcRanges() {
        float half = mFitBars ? mData.getBarWidth() / 2f : 0.5f;
        float dataXMin = mData.getXMin() - half;
        float dataXMax = mData.getXMax() + half;
        mXAxis.calculate(dataXMin, dataXMax);
        mXMin = mXAxis.getAxisMinimum();
        mXMax = mXAxis.getAxisMaximum();
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    private float xToPx(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float yToPx(YAxis axis, float y) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        float fraction = (y - min) / (max - min);
        if (axis.isInverted()) {
            fraction = 1f - fraction;
        }
        return mContent.bottom - fraction * mContent.height();
    }

    private void applyText(AxisBase component) {
        mTextPaint.setTextSize(dp(component.getTextSize()));
        mTextPaint.setColor(component.getTextColor());
        mTextPaint.setTypeface(component.getTypeface());
    }

    private float widestLabel(YAxis axis, List<Float> values) {
        applyText(axis);
        float widest = 0;
        for (float value : values) {
            widest = Math.max(widest, mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(value, axis)));
        }
        return widest;
    }

    private boolean drawsOutside(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled()
                && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private float legendHeight() {
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled() || mData.getDataSetCount() == 0) {
            return 0;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        return Math.max(dp(mLegend.getFormSize()), mTextPaint.getFontSpacing()) + dp(mLegend.getYOffset()) * 2;
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void drawChart(Canvas canvas) {
        calcRanges();
        List<Float> leftValues = mAxisLeft.axisValues();
        List<Float> rightValues = mAxisRight.axisValues();
        List<Float> xValues = mXAxis.axisValues();

        applyText(mXAxis);
        float xLabelHeight = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()
                ? mTextPaint.getFontSpacing() + dp(mXAxis.getYOffset()) : 0;
        XAxis.XAxisPosition position = mXAxis.getPosition();
        boolean labelsTop = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED;
        boolean labelsBottom = position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED;
        float legendHeight = legendHeight();
        boolean legendTop = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;

        float pad = dp(8);
        float left = dp(mExtraLeft) + pad
                + (drawsOutside(mAxisLeft) ? widestLabel(mAxisLeft, leftValues) + dp(mAxisLeft.getXOffset()) : 0);
        float right = dp(mExtraRight) + pad
                + (drawsOutside(mAxisRight) ? widestLabel(mAxisRight, rightValues) + dp(mAxisRight.getXOffset()) : 0);
        float top = dp(mExtraTop) + pad + (labelsTop ? xLabelHeight : 0) + (legendTop ? legendHeight : 0);
        float bottom = dp(mExtraBottom) + pad + (labelsBottom ? xLabelHeight : 0) + (legendTop ? 0 : legendHeight);
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        mContent.set(mViewPortHandler.getContentRect());
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mBarPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mBarPaint);
        }
        drawGrid(canvas, leftValues, xValues);
        drawBars(canvas);
        drawAxisLines(canvas);
        drawYLabels(canvas, mAxisLeft, leftValues, true);
        drawYLabels(canvas, mAxisRight, rightValues, false);
        drawXLabels(canvas, xValues, labelsTop, labelsBottom);
        drawValues(canvas);
        drawLegend(canvas, legendTop);
        drawDescription(canvas);
        drawMarker(canvas);
    }

    private void drawGrid(Canvas canvas, List<Float> yValues, List<Float> xValues) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        // Horizontal grid lines come from the left axis only; MPAndroidChart also draws the right
        // axis's grid lines when that axis and its grid are enabled.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mAxisLeft.getGridColor());
            mLinePaint.setStrokeWidth(dp(mAxisLeft.getGridLineWidth()) / 2f);
            for (float value : yValues) {
                float y = yToPx(mAxisLeft, value);
                canvas.drawLine(mContent.left, y, mContent.right, y, mLinePaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            mLinePaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()) / 2f);
            for (float value : xValues) {
                float x = xToPx(value);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mLinePaint);
            }
        }
    }

    private void drawBars(Canvas canvas) {
        int saveId = canvas.save();
        canvas.clipRect(mContent);
        float halfWidth = mData.getBarWidth() / 2f;
        Entry selected = highlightedEntry();
        mBarPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible()) {
                continue;
            }
            YAxis axis = getAxis(set.getAxisDependency());
            float base = Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum()));
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                // Each entry becomes one rectangle from its getY value in one colour;
                // MPAndroidChart draws a stacked entry as separate segments, each in its own stack
                // colour.
                BarEntry entry = set.getEntryForIndex(i);
                float l = xToPx(entry.getX() - halfWidth);
                float r = xToPx(entry.getX() + halfWidth);
                if (mDrawBarShadow) {
                    // The shadow colour is fixed here; MPAndroidChart takes it from the data set's
                    // bar shadow colour, which defaults to this grey.
                    mBarPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, mContent.top, r, mContent.bottom, mBarPaint);
                }
                float valueY = yToPx(axis, base + (entry.getY() - base) * mPhaseY);
                float baseY = yToPx(axis, base);
                mBar.set(l, Math.min(valueY, baseY), r, Math.max(valueY, baseY));
                mBarPaint.setColor(set.getColor(i));
                canvas.drawRect(mBar, mBarPaint);
                if (entry == selected && set.isHighlightEnabled()) {
                    mBarPaint.setColor(set.getHighLightColor());
                    mBarPaint.setAlpha(set.getHighLightAlpha());
                    if (mHighlightFullBar) {
                        canvas.drawRect(l, mContent.top, r, mContent.bottom, mBarPaint);
                    } else {
                        canvas.drawRect(mBar, mBarPaint);
                    }
                    mBarPaint.setAlpha(255);
                    mHighlighted.setDraw((l + r) / 2f, valueY);
                }
            }
        }
        canvas.restoreToCount(saveId);
    }

    private void drawAxisLines(Canvas canvas) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            mLinePaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (position != XAxis.XAxisPosition.BOTTOM && position != XAxis.XAxisPosition.BOTTOM_INSIDE) {
                canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, mLinePaint);
            }
            if (position != XAxis.XAxisPosition.TOP && position != XAxis.XAxisPosition.TOP_INSIDE) {
                canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mLinePaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawAxisLineEnabled()) {
                mLinePaint.setColor(axis.getAxisLineColor());
                mLinePaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
                float x = axis == mAxisLeft ? mContent.left : mContent.right;
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mLinePaint);
            }
        }
        if (mDrawBorders) {
            mLinePaint.setColor(mBorderColor);
            mLinePaint.setStrokeWidth(dp(1));
            canvas.drawRect(mContent, mLinePaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, List<Float> values, boolean leftSide) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        applyText(axis);
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float gap = dp(axis.getXOffset());
        float x;
        if (leftSide) {
            mTextPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? mContent.left - gap : mContent.left + gap;
        } else {
            mTextPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? mContent.right + gap : mContent.right - gap;
        }
        float centre = (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        for (float value : values) {
            String label = axis.getValueFormatter().getFormattedValue(value, axis);
            canvas.drawText(label, x, yToPx(axis, value) - centre, mTextPaint);
        }
    }

    private void drawXLabels(Canvas canvas, List<Float> values, boolean top, boolean bottom) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyText(mXAxis);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float gap = dp(mXAxis.getYOffset());
        XAxis.XAxisPosition position = mXAxis.getPosition();
        for (float value : values) {
            float x = xToPx(value);
            if (x < mContent.left - 1 || x > mContent.right + 1) {
                continue;
            }
            String label = mXAxis.getValueFormatter().getFormattedValue(value, mXAxis);
            if (label == null) {
                continue;
            }
            if (top) {
                drawXLabel(canvas, label, x, mContent.top - gap - mTextPaint.descent());
            }
            if (bottom) {
                drawXLabel(canvas, label, x, mContent.bottom + gap - mTextPaint.ascent());
            }
            if (position == XAxis.XAxisPosition.TOP_INSIDE) {
                drawXLabel(canvas, label, x, mContent.top + gap - mTextPaint.ascent());
            } else if (position == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                drawXLabel(canvas, label, x, mContent.bottom - gap - mTextPaint.descent());
            }
        }
    }

    private void drawXLabel(Canvas canvas, String label, float x, float y) {
        float angle = mXAxis.getLabelRotationAngle();
        if (angle == 0f) {
            canvas.drawText(label, x, y, mTextPaint);
            return;
        }
        int saveId = canvas.save();
        canvas.rotate(angle, x, y);
        canvas.drawText(label, x, y, mTextPaint);
        canvas.restoreToCount(saveId);
    }

    private void drawValues(Canvas canvas) {
        if (mData.getEntryCount() >= mMaxVisibleValueCount) {
            return;
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(null);
        float gap = dp(4.5f);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            IValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter()
                    : new DefaultValueFormatter(decimalsFor(Math.max(Math.abs(mData.getYMin()), Math.abs(mData.getYMax()))));
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setColor(set.getValueTextColor());
            YAxis axis = getAxis(set.getAxisDependency());
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float x = xToPx(entry.getX());
                if (x < mContent.left || x > mContent.right) {
                    continue;
                }
                float y = entry.getY() * mPhaseY;
                float barTop = yToPx(axis, y);
                boolean up = y >= 0;
                float textY;
                if (mDrawValueAboveBar) {
                    textY = up ? barTop - gap : barTop + gap - mTextPaint.ascent();
                } else {
                    textY = up ? barTop + gap - mTextPaint.ascent() : barTop - gap;
                }
                String text = formatter.getFormattedValue(entry.getY(), entry, s, mViewPortHandler);
                if (text != null) {
                    canvas.drawText(text, x, textY, mTextPaint);
                }
            }
        }
    }

    private void drawLegend(Canvas canvas, boolean legendTop) {
        if (!mLegend.isEnabled() || mData.getDataSetCount() == 0 || mLegend.getForm() == Legend.LegendForm.NONE) {
            return;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTypeface(mLegend.getTypeface());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(mLegend.getFormSize());
        float formToText = dp(mLegend.getFormToTextSpace());
        float entrySpace = dp(mLegend.getXEntrySpace());
        float lineHeight = Math.max(form, mTextPaint.getFontSpacing());
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;

        int count = mData.getDataSetCount();
        float[] widths = new float[count];
        float total = 0;
        float widest = 0;
        for (int i = 0; i < count; i++) {
            String label = mData.getDataSetByIndex(i).getLabel();
            widths[i] = form + formToText + (label == null ? 0 : mTextPaint.measureText(label));
            total += widths[i] + (i > 0 ? entrySpace : 0);
            widest = Math.max(widest, widths[i]);
        }
        float blockWidth = vertical ? widest : total;
        float blockHeight = vertical ? lineHeight * count : lineHeight;

        float xOffset = dp(mLegend.getXOffset());
        float yOffset = dp(mLegend.getYOffset());
        float startX;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT:
                startX = (mLegend.isDrawInsideEnabled() ? mContent.right : getWidth()) - xOffset - blockWidth;
                break;
            case CENTER:
                startX = (getWidth() - blockWidth) / 2f;
                break;
            default:
                startX = (mLegend.isDrawInsideEnabled() ? mContent.left : 0) + xOffset;
                break;
        }
        float startY;
        if (mLegend.isDrawInsideEnabled()) {
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                startY = mContent.bottom - yOffset - blockHeight;
            } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER) {
                startY = mContent.centerY() - blockHeight / 2f;
            } else {
                startY = mContent.top + yOffset;
            }
        } else {
            startY = legendTop ? dp(mExtraTop) + yOffset : getHeight() - dp(mExtraBottom) - yOffset - blockHeight;
        }

        boolean rtl = mLegend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT;
        float x = startX;
        float y = startY;
        for (int n = 0; n < count; n++) {
            int i = rtl ? count - 1 - n : n;
            IBarDataSet set = mData.getDataSetByIndex(i);
            float cy = y + lineHeight / 2f;
            // Each data set gets one form in its first colour; MPAndroidChart's legend shows a
            // form for every colour of a set that has several, with the set's label only on the
            // last.
            mBarPaint.setColor(set.getColor());
            mBarPaint.setStyle(Paint.Style.FILL);
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2f, cy, form / 2f, mBarPaint);
            } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawRect(x, cy - dp(1.5f), x + form, cy + dp(1.5f), mBarPaint);
            } else if (mLegend.getForm() != Legend.LegendForm.EMPTY) {
                canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, mBarPaint);
            }
            String label = set.getLabel();
            if (label != null) {
                float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
                canvas.drawText(label, x + form + formToText, baseline, mTextPaint);
            }
            if (vertical) {
                y += lineHeight;
            } else {
                x += widths[i] + entrySpace;
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled()) {
            return;
        }
        String text = mDescription.getText();
        if (text == null || text.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTypeface(mDescription.getTypeface());
        mTextPaint.setTextAlign(mDescription.getTextAlign());
        canvas.drawText(text, getWidth() - dp(mExtraRight) - dp(mDescription.getXOffset()),
                getHeight() - dp(mExtraBottom) - dp(mDescription.getYOffset()), mTextPaint);
    }

    private void drawMarker(Canvas canvas) {
        Entry entry = highlightedEntry();
        if (mMarker == null || !mDrawMarkers || entry == null) {
            return;
        }
        float x = xToPx(entry.getX());
        float y = yToPx(getAxis(mData.getDataSetByIndex(mHighlighted.getDataSetIndex()).getAxisDependency()),
                entry.getY() * mPhaseY);
        if (x < mContent.left - 1 || x > mContent.right + 1) {
            return;
        }
        mMarker.refreshContent(entry, mHighlighted);
        mMarker.draw(canvas, x, y);
    }

    private static int decimalsFor(float reference) {
        if (reference <= 0 || Float.isInfinite(reference) || Float.isNaN(reference)) {
            return 0;
        }
        return Math.max(0, (int) Math.ceil(-Math.log10(reference)) + 2);
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mHighlightPerTap) {
                Highlight hit = barAt(event.getX(), event.getY());
                if (hit == null || hit.equalTo(mHighlighted)) {
                    highlightValue(null);
                } else {
                    highlightValue(hit);
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The bar whose column contains the point, or null. */
    private Highlight barAt(float px, float py) {
        if (!mContent.contains(px, py) || mContent.width() <= 0) {
            return null;
        }
        float x = mXMin + (px - mContent.left) / mContent.width() * (mXMax - mXMin);
        float halfWidth = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                if (x >= entry.getX() - halfWidth && x <= entry.getX() + halfWidth) {
                    return new Highlight(entry.getX(), entry.getY(), s);
                }
            }
        }
        return null;
    }
}
