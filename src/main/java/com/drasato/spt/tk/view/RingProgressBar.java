/*
 * Draws a circular progress indicator: a full ring in one paint and, over it, an arc in a second
 * paint whose sweep is proportional to progress out of MAX. The constructor builds both paints
 * once from the overridable strokeWidthDp, ringColor and arcColor hooks. setProgress clamps the
 * value, stores it in a volatile field and requests a redraw. onDraw then fits the largest square
 * inside the padding and draws both arcs on the same oval.
 */
package com.drasato.spt.tk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring progress indicator (answer countdown): a full grey ring with a coloured arc from 12 o'clock,
 * clockwise, for progress out of 100. setProgress may be called from any thread.
 */
public class RingProgressBar extends View {

    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Written by setProgress on any thread and read by onDraw on the UI thread; volatile makes the
     * latest write visible to the drawing thread.
     */
    private volatile int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The hooks run from the constructor, before a subclass's own fields are initialised, so
        // overrides must return constants, as RingProgressBar1 does.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidthDp(),
                getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(ringColor());
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(arcColor());
    }

    /** Ring width in dp. */
    protected float strokeWidthDp() {
        return 3f;
    }

    protected int ringColor() {
        return Color.parseColor("#EEEEEE");
    }

    protected int arcColor() {
        return Color.parseColor("#25C4BC");
    }

    /**
     * Sets the progress, clamped to 0..100, and redraws.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > MAX) {
            progress = MAX;
        }
        this.progress = progress;
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width so the stroke, which is centred on the oval's
        // edge, is not clipped at the view bounds. Example: a 100x100 view with no padding and a
        // 6px stroke gives an oval from 3 to 97.
        float half = ringPaint.getStrokeWidth() / 2f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        // Centres the square along the longer side: for a 200x100 content area, size is 100 and
        // left is offset by 50.
        float left = getPaddingLeft() + (width - size) / 2f + half;
        float top = getPaddingTop() + (height - size) / 2f + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // A start angle of -90 degrees is 12 o'clock, and positive sweeps run clockwise. Example:
        // progress 25 sweeps 360 * 25 / 100 = 90 degrees, ending at 3 o'clock.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, arcPaint);
    }
}
