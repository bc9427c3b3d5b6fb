package com.drasato.spt.tk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The thinner, blue recording-timer ring of the text-reading screen; behaves like
 * {@link RingProgressBar} (progress out of 100).
 */
public class RingProgressBar1 extends RingProgressBar {

    public RingProgressBar1(Context context) {
        super(context);
    }

    public RingProgressBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RingProgressBar1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float strokeWidthDp() {
        return 2f;
    }

    @Override
    protected int arcColor() {
        return Color.parseColor("#0B7AFF");
    }
}
