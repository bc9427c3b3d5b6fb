// Stand-in for CircleProgress (com.github.lzyzsd.circleprogress.DonutProgress: a full ring whose
// coloured part shows a progress of 0..max, with the percentage in the middle).
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey full ring, then a coloured arc clockwise from the top covering progress/max of the
 * circle, then the rounded progress followed by "%" in the finished colour at the centre.
 */
public class DonutProgress extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private float mProgress;
    private float mMax = 100;
    private int mFinishedStrokeColor = Color.rgb(66, 145, 241);
    private int mUnfinishedStrokeColor = Color.rgb(204, 204, 204);

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only density-scaled sizes are set here; attrs goes only to View, so donut_* XML attributes
     * such as colours are never read, unlike the library, which reads them from attrs.
     */
    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(6 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Sets the progress, kept within 0..max. */
    public void setProgress(float progress) {
        if (Float.isNaN(progress)) {
            progress = 0;
        }
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        mFinishedStrokeColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        mUnfinishedStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(fallback, widthMeasureSpec), resolveSize(fallback, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        mRect.set(left, top, left + size - stroke, top + size - stroke);
        mRingPaint.setColor(mUnfinishedStrokeColor);
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        float sweep = mMax > 0 ? mProgress / mMax * 360f : 0;
        if (sweep > 0) {
            mRingPaint.setColor(mFinishedStrokeColor);
            canvas.drawArc(mRect, -90, sweep, false, mRingPaint);
        }
        mTextPaint.setColor(mFinishedStrokeColor);
        float baseline = mRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(Math.round(mProgress) + "%", mRect.centerX(), baseline, mTextPaint);
    }
}
