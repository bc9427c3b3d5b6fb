/*
 * Draws a sub-score bar: a rounded grey track centred vertically in the content area, with a
 * rounded coloured fill whose width is proportional to progress. setProgressWithAnimation clamps
 * the target with HorizontalProgressBar.clamp and animates progress from 0 to it over one second,
 * invalidating on every frame. It borrows HorizontalProgressBar's helpers for clamping and colour
 * lookup but has no average mark or label, so its measured height is just padding plus the bar.
 */
package com.drasato.spt.tk.view.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Plain horizontal sub-score bar (accuracy, completeness, fluency): a grey track with a coloured
 * fill for a percentage out of 100.
 */
public class HorizontalProgressBar1 extends View {

    private static final long ANIMATION_DURATION = 1000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Fixed at 6dp in the constructor, and used by both onMeasure and onDraw.
     */
    private final float barHeight;

    private float progress;
    private ValueAnimator animator;

    public HorizontalProgressBar1(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted to float pixels without rounding; onMeasure rounds the total height up with
        // Math.ceil.
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setColor(Color.parseColor("#25C4BC"));
    }

    /**
     * Colour of the fill: a colour resource id (R.color.*), or a colour value when no resource has
     * that id.
     */
    public void setProgressColor(int color) {
        progressPaint.setColor(HorizontalProgressBar.resolveColor(getContext(), color));
        invalidate();
    }

    /**
     * Fills the bar from 0 to progress over one second; progress is clamped to 0..100, NaN counts
     * as 0.
     */
    public void setProgressWithAnimation(float progress) {
        // The target is clamped first. Example: 120 becomes 100, and NaN or -5 become 0, which
        // draws no fill.
        final float target = HorizontalProgressBar.clamp(progress);
        if (animator != null) {
            // Stops an earlier animation so it cannot overwrite progress with its own values.
            animator.cancel();
        }
        // Each call restarts the fill from 0, not from the value currently shown.
        animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                HorizontalProgressBar1.this.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isRunning()) {
            // end() sets progress to its final value, so a detached bar keeps its full fill.
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is only padding plus the bar. resolveSize returns it as is when the
        // parent allows any height.
        int wanted = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + barHeight);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float width = right - left;
        if (width <= 0) {
            return;
        }
        // Centres the bar in the content area. Example: a 20px height, no padding and a 6px bar
        // give top = 7.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - barHeight) / 2f;
        float radius = barHeight / 2f;
        rect.set(left, top, right, top + barHeight);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // With zero progress no fill is drawn, which avoids drawing a zero-width rounded rect.
        if (progress > 0) {
            // Fill width is proportional to progress. Example: a 300px track at progress 50 gives
            // a fill ending 150px from the left.
            rect.set(left, top, left + width * progress / 100f, top + barHeight);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
