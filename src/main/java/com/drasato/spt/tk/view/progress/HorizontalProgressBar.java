/*
 * Draws a score bar: a rounded grey track at the bottom of the view, a rounded fill whose width is
 * proportional to progress, and a thin mark at the average with an optional label above it.
 * setProgressWithAnimation sets the average at once and drives progress from 0 to its target with
 * a ValueAnimator, which invalidates on every frame. onMeasure makes room for the label only when
 * showText is non-empty, so setShowText triggers a new layout. The static helpers clamp and
 * resolveColor are also used by HorizontalProgressBar1.
 */
package com.drasato.spt.tk.view.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Horizontal score bar with an average marker: a grey track, a coloured fill for the student's
 * percentage and a thin mark at the average percentage, labelled with the text given to
 * {@link #setShowText(String)} above it. Percentages are out of 100.
 */
public class HorizontalProgressBar extends View {

    private static final long ANIMATION_DURATION = 1000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private final float barHeight;
    private final float markWidth;
    private final float textGap;

    private float progress;
    /**
     * A value of -1 means no average mark is drawn. clamp never returns a negative value, so the
     * first call to setProgressWithAnimation always turns the mark on.
     */
    private float average = -1;
    private String showText;
    private ValueAnimator animator;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = dp(8);
        markWidth = dp(2);
        textGap = dp(3);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setColor(Color.parseColor("#25C4BC"));
        markPaint.setColor(Color.parseColor("#4A4A4A"));
        textPaint.setColor(Color.parseColor("#4A4A4A"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    /**
     * Colour of the fill: a colour resource id (R.color.*), or a colour value when no resource has
     * that id.
     */
    public void setProgressColor(int color) {
        progressPaint.setColor(resolveColor(getContext(), color));
        invalidate();
    }

    /**
     * Label drawn above the average mark; null or empty draws none.
     */
    public void setShowText(String text) {
        showText = text;
        // The label changes the measured height, so a layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Fills the bar from 0 to progress over one second and sets the average mark at once. Both are
     * percentages clamped to 0..100; NaN counts as 0.
     */
    public void setProgressWithAnimation(float progress, float average) {
        this.average = clamp(average);
        final float target = clamp(progress);
        // Cancelling the previous animator stops two animators from writing progress in turn.
        if (animator != null) {
            animator.cancel();
        }
        // Each call restarts the fill from 0, not from the value currently shown.
        animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Runs on the thread that started the animator, which is normally the UI thread,
                // so invalidate is used rather than postInvalidate.
                HorizontalProgressBar.this.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isRunning()) {
            // end() jumps to the final value, so a detached bar keeps its target fill rather than
            // a partial one.
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is padding, plus the bar, plus the label's line height and gap when there is a
        // label. resolveSize keeps an exact size from the parent and caps this value at an AT_MOST
        // limit.
        int wanted = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + barHeight + textHeight());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float textHeight() {
        if (showText == null || showText.length() == 0) {
            return 0;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so descent - ascent is the full line height.
        return fm.descent - fm.ascent + textGap;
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
        // The bar is aligned to the bottom padding, and any extra height above it holds the label.
        float barBottom = getHeight() - getPaddingBottom();
        float barTop = barBottom - barHeight;
        float radius = barHeight / 2f;

        rect.set(left, barTop, right, barBottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progress > 0) {
            // Fill width is proportional to progress. Example: a 200px track at progress 37.5
            // gives a fill ending 75px from the left.
            rect.set(left, barTop, left + width * progress / 100f, barBottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }

        if (average >= 0) {
            float x = left + width * average / 100f;
            // The mark is kept inside the track. At average 100, x equals right, so markLeft
            // becomes right - markWidth and the mark ends at the track's edge.
            float markLeft = Math.max(left, Math.min(x - markWidth / 2f, right - markWidth));
            // The mark extends textGap above the bar, reaching up to the label.
            canvas.drawRect(markLeft, barTop - textGap, markLeft + markWidth, barBottom, markPaint);
            if (showText != null && showText.length() > 0) {
                float textWidth = textPaint.measureText(showText);
                // The label is centred on the mark where it fits, otherwise pushed inward to stay
                // inside the track.
                float textX = Math.max(left, Math.min(x - textWidth / 2f, right - textWidth));
                // Places the baseline so that the text's descent ends textGap above the bar top.
                float baseline = barTop - textGap - textPaint.getFontMetrics().descent;
                canvas.drawText(showText, textX, baseline, textPaint);
            }
        }
    }

    /** A percentage clamped to 0..100; NaN counts as 0. */
    public static float clamp(float percent) {
        if (Float.isNaN(percent) || percent < 0) {
            return 0;
        }
        return percent > 100 ? 100 : percent;
    }

    /**
     * ContextCompat.getColor throws Resources.NotFoundException for an id with no resource, and
     * the value is then used as a colour itself.
     */
    static int resolveColor(Context context, int color) {
        try {
            return ContextCompat.getColor(context, color);
        } catch (Resources.NotFoundException e) {
            return color;
        }
    }

    /**
     * Unrounded float pixels, unlike WaitDialog.dp.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
