/*
 * Draws a speech-bubble background behind a TextView's text. init() fixes the arrow and corner
 * sizes in dp, sets white text and pads the bottom by the arrow's height. onDraw() then fills one
 * path, a rounded box plus a downward triangle centred under it, before TextView draws the text on
 * top.
 */
package com.chat.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView drawn as a speech bubble: a rounded box with a small arrow under its middle, pointing
 * down at the value the chart marker describes. The bottom padding leaves room for the arrow.
 */
public class ArrowTextView extends TextView {

    /**
     * ARGB form: the leading CC byte makes the bubble partly transparent, so what lies behind it
     * shows through.
     */
    private static final int BUBBLE_COLOR = Color.parseColor("#CC333333");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private float arrowHeight;
    private float arrowHalfWidth;
    private float radius;

    public ArrowTextView(Context context) {
        super(context);
        init();
    }

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors end here, so every instance gets the same sizes and paint. The bottom
     * padding adds the arrow height to the usual pad so the text stays inside the box part.
     */
    private void init() {
        arrowHeight = dp(6);
        arrowHalfWidth = dp(6);
        radius = dp(4);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(BUBBLE_COLOR);
        setTextColor(Color.WHITE);
        int pad = (int) dp(6);
        // The int casts truncate: on a 1.5 density screen the pad and the arrow are each 9 px, so
        // the bottom padding is 18 px.
        setPadding(pad, pad, pad, pad + (int) arrowHeight);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Skipped until the view is laid out and tall enough to hold the arrow; otherwise the box
        // bottom would be zero or negative.
        if (width > 0 && height > arrowHeight) {
            float boxBottom = height - arrowHeight;
            box.set(0, 0, width, boxBottom);
            path.reset();
            path.addRoundRect(box, radius, radius, Path.Direction.CW);
            float middle = width / 2f;
            // The triangle starts 1 px inside the box, so it overlaps the rounded rectangle and no
            // gap shows at the join under antialiasing.
            path.moveTo(middle - arrowHalfWidth, boxBottom - 1);
            path.lineTo(middle, height);
            path.lineTo(middle + arrowHalfWidth, boxBottom - 1);
            path.close();
            canvas.drawPath(path, paint);
        }
        // Called after the bubble is painted so the text lands on top of it.
        super.onDraw(canvas);
    }
}
