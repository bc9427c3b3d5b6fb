package com.drasato.spt.tk.utils.progressUtil;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.drasato.spt.tk.view.progress.HorizontalProgressBar;

/**
 * Overall-score ring of the exam report: a grey ring with a coloured arc for the percentage and,
 * in the middle, the score with the full score below it ("45" over "/60").
 */
public class CirclePercentBar extends View {

    private static final long ANIMATION_DURATION = 1500;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint totalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private float percent;
    private String scoreText = "";
    private String totalText = "";
    private ValueAnimator animator;

    public CirclePercentBar(Context context) {
        this(context, null);
    }

    public CirclePercentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#EEEEEE"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#25C4BC"));
        scorePaint.setColor(Color.parseColor("#333333"));
        scorePaint.setTextAlign(Paint.Align.CENTER);
        scorePaint.setFakeBoldText(true);
        totalPaint.setColor(Color.parseColor("#9A9A9A"));
        totalPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows score of total and sweeps the arc from 0 to percent (out of 100, clamped; NaN counts as
     * 0) with the given interpolator.
     */
    public void setPercentData(float percent, TimeInterpolator interpolator, float score, float total) {
        scoreText = format(score);
        totalText = "/" + format(total);
        float target = HorizontalProgressBar.clamp(percent);
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(ANIMATION_DURATION);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CirclePercentBar.this.percent = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        invalidate();
    }

    /** Whole numbers without decimals, others with one: 45 gives "45", 45.5 gives "45.5". */
    private static String format(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return "0";
        }
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.valueOf(Math.round(value * 10) / 10f);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float half = ringPaint.getStrokeWidth() / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float r = size / 2f - half;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        canvas.drawArc(oval, -90, 360f * percent / 100f, false, arcPaint);

        scorePaint.setTextSize(size / 4f);
        totalPaint.setTextSize(size / 9f);
        canvas.drawText(scoreText, cx, cy, scorePaint);
        canvas.drawText(totalText, cx, cy - totalPaint.ascent() + size / 30f, totalPaint);
    }
}
