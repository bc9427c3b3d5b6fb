/*
 * Draws a two-row progress view: the upper half of the height holds a rounded bar filled to
 * currentCount / maxCount with a percentage label, and the lower half shows an arrow bitmap and a
 * second label placed at classCount / maxCount along the width. The constructor reads colours and
 * sizes from the PercentProgressView styled attributes and decodes the arrow bitmap once.
 * onMeasure stores the spec width and a computed height in mWidth and mHeight for onDraw.
 * setCurrentCount takes both counts plus a text prefix, clamps the counts to the current maxCount
 * and triggers a redraw, so maxCount must be set first.
 */
package com.drasato.spt.tk.utils.progressUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.drasato.spt.tk.R;

/**
 * 自定义的进度条
 */
public class ProgressViewTest1 extends View {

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
    private Bitmap orginBitmap;
    private float classCount;
    private String currentValue;
    private Bitmap bitmap;

    public ProgressViewTest1(Context context) {
        this(context, null);
    }

    public ProgressViewTest1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ProgressViewTest1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PercentProgressView);

        mProgressColor = typedArray.getColor(1, Color.RED);
        mTotalColor = typedArray.getColor(7, Color.GRAY);
        text_color = typedArray.getColor(3, Color.WHITE);
        mTotal = typedArray.getFloat(6, 100);
        mProgressHeight = typedArray.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PROGRESS_HEIGHT, getResources().getDisplayMetrics()));
        mTextOffset = typedArray.getDimension(4, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_OFFSET, getResources().getDisplayMetrics()));
        mTextSize = typedArray.getDimension(5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE, getResources().getDisplayMetrics()));
        typedArray.recycle();
        // The arrow image is decoded once here and reused on every draw.
        orginBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_up_icon);
        // measureHeight needs a paint before the first draw
        mPaint = new Paint();
    }


    /**
     * EXACTLY keeps the spec size. Otherwise the height is the vertical padding plus the larger of
     * the bar height and mPaint's text line height, capped by the spec under AT_MOST.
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
     * Both counts are clamped to maxCount: with maxCount 100, a classCount of 130 becomes 100.
     * currentValue is used as the prefix of the lower label.
     */
    public void setCurrentCount(float currentCount,float classCount,String currentValue) {
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        this.classCount = classCount > maxCount ? maxCount : classCount;
        this.currentValue = currentValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        float ratio = currentCount / maxCount;;
        float ratioClass = classCount / maxCount;;
        mPaint.setColor(mProgressColor);
        // The bar occupies only the top half of the view; the bottom half is left for the arrow
        // and its label.
        RectF rectF = new RectF(0, 0, mWidth, mHeight/2);

        canvas.drawRoundRect(rectF, mHeight / 2, mHeight / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        rectF = new RectF(2, 2, mWidth - 2, mHeight/2 - 2);
        canvas.drawRoundRect(rectF, mHeight / 2, mHeight / 2, mPaint);
        // The fill is floored at 10px so that very small ratios stay visible. For example, mWidth
        // 300 and ratio 0.02 give 6, which is raised to 10.
        float  width = (mWidth) * ratio;
        if (width<10){
            width=10f;
        }
        rectF = new RectF(3, 3, width, (mHeight / 2 - 3));
        if(ratio!=0){
            mPaint.setColor(mProgressColor);
        }else{
            mPaint.setColor(Color.TRANSPARENT);
        }
        canvas.drawRoundRect(rectF, mHeight / 2, mHeight / 2, mPaint);
        // Unlike the integer label elsewhere, the float is printed directly, so 45 shows as
        // "45.0%".
        String currentText=(currentCount+"%");
        // TEXT_SIZE is passed as raw pixels here, not the converted mTextSize.
        mPaint.setTextSize(TEXT_SIZE);
        float textWidth = mPaint.measureText(currentText);
        // The label shifts right as the ratio grows, with three text widths held back. For
        // example, mWidth 300, textWidth 60 and ratio 0.5 give x = 60.
        float wordsW = (mWidth - textWidth*3) * ratio;

        float baseline = Math.abs((mPaint.descent() + mPaint.ascent()) / 2);
        mPaint.setColor(text_color);
        // The baseline is twice the centring offset below a quarter of the height, which places
        // the text inside the upper bar.
        canvas.drawText(currentText, wordsW, baseline*2 + mHeight/4, mPaint);


        mPaint.setColor(Color.BLACK);
        String classCountText = currentValue+classCount+"%";
        mPaint.setTextSize(25);
         textWidth = mPaint.measureText(classCountText);
         baseline = Math.abs((mPaint.descent() + mPaint.ascent()) / 2);
        int textH  = orginBitmap.getWidth();
        // Subtracting the text width right-aligns the lower label to the classCount position. For
        // example, mWidth 300, ratioClass 0.1 and textWidth 80 give -50, which is clamped to 0
        // when drawn.
        float wordsClass = mWidth*ratioClass-textWidth;
        // Despite its name, textH holds the bitmap width, so the arrow's right edge is aligned to
        // the same classCount position.
        float wordsClassPic = mWidth*ratioClass-textH;
        // The label's baseline sits one centring offset above the bottom edge, keeping it in the
        // lower half.
        canvas.drawText(classCountText, wordsClass<0?0:wordsClass, mHeight - baseline, mPaint);

        // The arrow's top is at the midpoint of the height, directly below the bar.
        canvas.drawBitmap(orginBitmap, wordsClassPic<0?0:wordsClassPic, mHeight/2, null);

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

        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = measureHeight(heightSpecMode, heightSpecSize);
        setMeasuredDimension(mWidth, mHeight);
        realWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }


}
