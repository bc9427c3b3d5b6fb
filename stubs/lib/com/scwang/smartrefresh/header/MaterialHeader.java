// Stand-in for SmartRefreshLayout 1.x header module (MaterialHeader: the round spinner shown above
// the content while a refresh runs). Draws a still ring with an arc, with an optional wave band
// behind it; no animation, so nothing keeps the main looper busy.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MaterialHeader extends View implements RefreshHeader {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final Path mWavePath = new Path();
    private boolean mShowBezierWave;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setShadowLayer(dp(2), 0, dp(1), 0x44000000);
        mArcPaint.setColor(0xFF0099CC);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(dp(3));
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mWavePaint.setColor(0xFF0099CC);
        setVisibility(GONE);
    }

    /** Whether a curved colour band is drawn behind the spinner. */
    public MaterialHeader setShowBezierWave(boolean show) {
        mShowBezierWave = show;
        invalidate();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.MatchLayout;
    }

    @Override
    public void onActive(boolean active) {
        setVisibility(active ? VISIBLE : GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) dp(64), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (mShowBezierWave) {
            mWavePath.reset();
            mWavePath.moveTo(0, 0);
            mWavePath.lineTo(w, 0);
            mWavePath.lineTo(w, h * 0.4f);
            // The band's shape here depends only on the view's size, while the library's wave
            // deepens as the content is pulled.
            mWavePath.quadTo(w / 2, h * 0.9f, 0, h * 0.4f);
            mWavePath.close();
            canvas.drawPath(mWavePath, mWavePaint);
        }
        float cx = w / 2;
        float cy = h / 2;
        float r = dp(20);
        canvas.drawCircle(cx, cy, r, mCirclePaint);
        float ar = r * 0.55f;
        mArcRect.set(cx - ar, cy - ar, cx + ar, cy + ar);
        canvas.drawArc(mArcRect, -90, 270, false, mArcPaint);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
