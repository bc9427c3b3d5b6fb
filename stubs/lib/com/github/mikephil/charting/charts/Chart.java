// Stand-in for MPAndroidChart 3.0.x (Chart: the base of the chart views). Holds the data, the
// description, legend and x axis, the marker and the selected entry, the grow-in animation phases,
// and draws the "no data" text when there is nothing to draw; subclasses draw the data.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected IMarker mMarker;
    protected boolean mDrawMarkers = true;
    protected Highlight mHighlighted;
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightPerTap = true;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected float mExtraLeft;
    protected float mExtraTop;
    protected float mExtraRight;
    protected float mExtraBottom;

    private String mNoDataText = "No chart data available.";
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    // ------------------------------------------------------------------ data

    /** Sets the data to draw; the selection is cleared. */
    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Removes the data; the "no data" text shows. */
    public void clear() {
        mData = null;
        mHighlighted = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Re-reads the data after it was changed. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    // ------------------------------------------------------------------ components

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setExtraLeftOffset(float offsetDp) {
        mExtraLeft = offsetDp;
    }

    public void setExtraTopOffset(float offsetDp) {
        mExtraTop = offsetDp;
    }

    public void setExtraRightOffset(float offsetDp) {
        mExtraRight = offsetDp;
    }

    public void setExtraBottomOffset(float offsetDp) {
        mExtraBottom = offsetDp;
    }

    // ------------------------------------------------------------------ selection and marker

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
        // Unlike the library, whose setMarker only stores the marker and leaves setChartView to
        // the app, this stub also hands itself to a MarkerView, so that marker is kept inside this
        // chart without that call.
        if (marker instanceof MarkerView) {
            ((MarkerView) marker).setChartView(this);
        }
    }

    /** Old name of setMarker. */
    public void setMarkerView(IMarker marker) {
        setMarker(marker);
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    /** Selects the entry at x in the data set (a negative index clears the selection). */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(dataSetIndex < 0 ? null : new Highlight(x, dataSetIndex));
    }

    /**
     * No value-selected listener is told of the change, since this stub has none, unlike the
     * library's Chart.
     */
    public void highlightValue(Highlight highlight) {
        if (highlight != null && (mData == null || mData.getEntryForHighlight(highlight) == null)) {
            highlight = null;
        }
        mHighlighted = highlight;
        invalidate();
    }

    /** Selects the first of the highlights, or clears the selection for null or none. */
    public void highlightValues(Highlight[] highlights) {
        // Only one selection is kept: extra highlights are dropped here and getHighlighted returns
        // at most one, while the library keeps and draws the whole array.
        highlightValue(highlights == null || highlights.length == 0 ? null : highlights[0]);
    }

    public Highlight[] getHighlighted() {
        return mHighlighted == null ? null : new Highlight[]{mHighlighted};
    }

    /** The selected entry, or null. */
    protected Entry highlightedEntry() {
        return mHighlighted == null || mData == null ? null : mData.getEntryForHighlight(mHighlighted);
    }

    // ------------------------------------------------------------------ animation

    /** Lets the entries appear from left to right over the duration. */
    public void animateX(int durationMillis) {
        animatePhases(durationMillis, true, false);
    }

    /** Lets the values grow from the bottom over the duration. */
    public void animateY(int durationMillis) {
        animatePhases(durationMillis, false, true);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhases(durationMillisX, true, false);
        animatePhases(durationMillisY, false, true);
    }

    private void animatePhases(int duration, final boolean x, final boolean y) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (x) {
                    mPhaseX = phase;
                }
                if (y) {
                    mPhaseY = phase;
                }
                invalidate();
            }
        });
        if (x) {
            mPhaseX = 0f;
        }
        if (y) {
            mPhaseY = 0f;
        }
        animator.start();
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // No child views: everything is drawn in onDraw.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(Math.max(getSuggestedMinimumWidth(), fallback), widthMeasureSpec),
                resolveSize(Math.max(getSuggestedMinimumHeight(), fallback), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        // The "no data" text also shows for data with no entries, because isEmpty counts entries;
        // the library's Chart draws it only while the data is null.
        if (isEmpty()) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        drawChart(canvas);
    }

    /** Draws the data (called only when there is some). */
    protected abstract void drawChart(Canvas canvas);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
