// Stand-in for CircleProgress (com.github.lzyzsd.circleprogress.ArcProgress: an open ring whose
// coloured part shows a progress of 0..max, with a text in the middle). Draws the unfinished arc,
// the finished arc over it and the text: the one given by setShowText, or else the progress.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ArcProgress extends View {

    private static final float ARC_ANGLE = 288f;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private float mProgress;
    private float mMax = 100;
    private int mFinishedStrokeColor = Color.rgb(66, 145, 241);
    private int mUnfinishedStrokeColor = Color.rgb(204, 204, 204);
    private String mShowText;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(4 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Formats a number with the given count of decimals, rounding half up: (45f, 1) gives "45.0",
     * (73.46, 1) gives "73.5".
     */
    public static String formatNumTwo(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return new BigDecimal(String.valueOf(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /** Sets the progress, kept within 0..max. */
    public void setProgress(float progress) {
        if (Float.isNaN(progress)) {
            progress = 0;
        }
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    /** Text shown in the middle instead of the progress. */
    public void setShowText(String text) {
        mShowText = text;
        invalidate();
    }

    /** Shows a number in the middle instead of the progress. */
    public void setShowText(float value) {
        setShowText(formatNumTwo(value, 1));
    }

    private String getShowText() {
        return mShowText != null ? mShowText : formatNumTwo(mProgress, 0);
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
        int fallback = (int) (100 * getResources().getDisplayMetrics().density);
        int w = resolveSize(fallback, widthMeasureSpec);
        int h = resolveSize(fallback, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mArcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + stroke;
        float top = (getHeight() - size) / 2 + stroke;
        mRect.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        float start = 270 - ARC_ANGLE / 2f;
        mArcPaint.setColor(mUnfinishedStrokeColor);
        canvas.drawArc(mRect, start, ARC_ANGLE, false, mArcPaint);
        float sweep = mMax > 0 ? mProgress / mMax * ARC_ANGLE : 0;
        if (sweep > 0) {
            mArcPaint.setColor(mFinishedStrokeColor);
            canvas.drawArc(mRect, start, sweep, false, mArcPaint);
        }
        mTextPaint.setColor(mFinishedStrokeColor);
        float baseline = mRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(getShowText(), mRect.centerX(), baseline, mTextPaint);
    }
}
