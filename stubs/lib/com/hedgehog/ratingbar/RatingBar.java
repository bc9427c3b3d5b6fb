// Stand-in for the hedgehog RatingBar (com.hedgehog.ratingbar.RatingBar: a row of stars showing a
// rating). Shows five star shapes in a horizontal LinearLayout, each filled in proportion to the
// rating (so 3.5 gives three full stars and a half one). When clickable, a tap on a star sets the
// rating to that star.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = 0xFFFFB400;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private float mStar;
    private boolean mClickable = true;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int position = i;
            StarView star = new StarView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = gap;
            addView(star, lp);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        setStar(position + 1);
                    }
                }
            });
        }
        setStar(0);
    }

    /** Sets the rating, from 0 to the number of stars. */
    public void setStar(float star) {
        if (Float.isNaN(star)) {
            star = 0;
        }
        mStar = Math.max(0, Math.min(star, STAR_COUNT));
        for (int i = 0; i < getChildCount(); i++) {
            ((StarView) getChildAt(i)).setFill(Math.max(0, Math.min(1, mStar - i)));
        }
    }

    /** Whether taps change the rating. */
    public void setmClickable(boolean clickable) {
        mClickable = clickable;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(clickable);
        }
    }

    /** One star, drawn as a five-pointed path filled from the left by the given fraction. */
    private static final class StarView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private float mFill;

        StarView(Context context) {
            super(context);
        }

        void setFill(float fill) {
            mFill = fill;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float cx = w / 2;
            float cy = h / 2;
            float outer = Math.min(w, h) / 2;
            float inner = outer * 0.4f;
            mPath.reset();
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(mPath, mPaint);
            if (mFill > 0) {
                canvas.save();
                canvas.clipRect(0, 0, w * mFill, h);
                mPaint.setColor(FILLED_COLOR);
                canvas.drawPath(mPath, mPaint);
                canvas.restore();
            }
        }
    }
}
