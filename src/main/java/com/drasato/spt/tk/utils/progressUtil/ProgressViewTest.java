/*
 * Draws a horizontal percentage bar as a custom View: a rounded outline in the progress colour, a
 * white inner track, and a fill whose length is currentCount / maxCount of the width, with the
 * whole-number count and "%" drawn from the middle of the fill. Colours, sizes and the text offset
 * are read once from the PercentProgressView styled attributes in the constructor. onMeasure
 * stores the spec width and a computed height in mWidth and mHeight, and onDraw lays everything
 * out from those two fields. Callers set maxCount before setCurrentCount, because each current
 * value is clamped against the maxCount held at that moment. After every draw an optional
 * ValueListener receives the label's x position.
 */
package com.drasato.spt.tk.utils.progressUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.drasato.spt.tk.R;

/**
 * 自定义的进度条
 */
public class ProgressViewTest extends View {

    private String sampleText = "ewrwerewrewrew";

    private float mTextOffset = 200;
    private static final float TEXT_OFFSET = 400;
    private static final float DEFAULT_PROGRESS_HEIGHT = 4.0f;


    private static final float TEXT_SIZE = 30;
    private int mProgressColor;
    private int mTotalColor;
    private int text_color;
    private int mWidth;
    private int mHeight;
    private int realWidth;
    private float mTextSize;
    private float mProgressHeight;
    private float mTotal;
    private float maxCount;
    private float currentCount;
    private Paint mPaint;

    public ProgressViewTest(Context context) {
        this(context, null);
    }

    public ProgressViewTest(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ProgressViewTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each value is read by its position in the styleable array and falls back to the default
        // given beside it; dimension defaults are converted from dp or sp to pixels here.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PercentProgressView);

        mProgressColor = typedArray.getColor(1, Color.RED);
        mTotalColor = typedArray.getColor(7, Color.GRAY);
        text_color = typedArray.getColor(3, Color.WHITE);
        mTotal = typedArray.getFloat(6, 100);
        mProgressHeight = typedArray.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PROGRESS_HEIGHT, getResources().getDisplayMetrics()));
        mTextOffset = typedArray.getDimension(4, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_OFFSET, getResources().getDisplayMetrics()));
        mTextSize = typedArray.getDimension(5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE, getResources().getDisplayMetrics()));
        typedArray.recycle();
        // measureHeight needs a paint before the first draw
        mPaint = new Paint();

    }


    /**
     * EXACTLY keeps the spec size. Otherwise the wanted height is the vertical padding plus the
     * larger of the bar height and the text line height (descent minus ascent of mPaint), capped
     * by the spec under AT_MOST and used as is under UNSPECIFIED. For example, no padding, a 12px
     * bar and a 15px text line give 15. mPaint has default text metrics until the first draw,
     * which replaces it with one set to mTextSize.
     */
    private int measureHeight(int mode, int height) {
        if (mode == MeasureSpec.EXACTLY) {
        } else {
            int exceptHeight = (int) (getPaddingBottom() + getPaddingTop() + Math.max(mProgressHeight, Math.abs(mPaint.descent() - mPaint.ascent())));

            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(exceptHeight, height);
            } else {
                height = exceptHeight;
            }
        }

        return height;
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public double getMaxCount() {
        return maxCount;
    }

    /**
     * Only the upper bound is clamped: with maxCount 100, 120 becomes 100, while negative values
     * pass through unchanged. invalidate schedules onDraw with the new value.
     */
    public void setCurrentCount(float currentCount) {
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The ratio sets the fill length and the label position. For example, a count of 50 out of
        // 100 gives 0.5.
        float ratio = currentCount / maxCount;;
        mPaint.setColor(mProgressColor);
        // Corner radius mHeight / 2 uses integer division, giving pill-shaped ends for the outer
        // shape.
        RectF rectF = new RectF(0, 0, mWidth, mHeight);

        canvas.drawRoundRect(rectF, mHeight / 2, mHeight / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // The white rectangle inset by 2px covers the outline's interior, leaving a 2px border.
        rectF = new RectF(2, 2, mWidth - 2, mHeight - 2);
        canvas.drawRoundRect(rectF, mHeight / 2, mHeight / 2, mPaint);
        // The fill starts at 3px, and its right edge is (mWidth - 3) * ratio; for example, mWidth
        // 300 and ratio 0.5 give 148.5.
        rectF = new RectF(3, 3, (mWidth - 3) * ratio, mHeight - 3);
        // At ratio 0 the rectangle runs from 3 back to 0, so it is painted transparent instead of
        // in the progress colour.
        if(ratio!=0){
            mPaint.setColor(mProgressColor);
        }else{
            mPaint.setColor(Color.TRANSPARENT);
        }
        canvas.drawRoundRect(rectF, mHeight / 2, mHeight / 2, mPaint);
        // The int cast truncates, so 45.7 shows as "45%".
        String currentText=((int)currentCount)+"%";
        mPaint.setTextSize(mTextSize);
        float textWidth = mPaint.measureText(currentText);
        float wordsW = (mWidth-3) * ratio;
        // Half of -(ascent + descent) is the offset that centres the glyphs on a line. For
        // example, ascent -28 and descent 7 give 10.5, so the baseline sits at mHeight / 2 + 10.5.
        float baseline = Math.abs((mPaint.descent() + mPaint.ascent()) / 2);
        mPaint.setColor(text_color);
        // The text is left-aligned, so it starts at the midpoint of the filled part.
        canvas.drawText(currentText, wordsW*0.5f, baseline + mHeight/2, mPaint);

        // The listener gets the same x coordinate the label was drawn at.
        if (valueListener!=null){
            valueListener.showValidetaValue(wordsW*0.5f);
        }
        Log.d("mWidth",""+mWidth);
        mPaint.setColor(getResources().getColor(R.color.green_88B99D));

        canvas.restore();
    }

    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + (dip >= 0 ? 1 : -1) * 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width is taken from the spec size whatever its mode; drawing spans 0 to mWidth, ignoring
        // padding.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = measureHeight(heightSpecMode, heightSpecSize);
        setMeasuredDimension(mWidth, mHeight);
        // realWidth is the measured width without horizontal padding and is exposed only through
        // getRealWidth.
        realWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }


    public int getRealWidth() {
        return realWidth;
    }

    private ValueListener valueListener;

    /**
     * showValidetaValue is called from onDraw on every redraw with the label's left x in pixels.
     */
    public interface ValueListener{
        public void showValidetaValue(float currentW);
    }

    public void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
    }
}
