package com.drasato.spt.tk.ViewUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Plain FrameLayout for the screens drawn on the 750x1334 design. Sizes in the layout XML are used as
 * written: the layout does not rescale its children (UIUtils and ViewCalculateUtil convert design
 * units for code that needs it).
 */
public class UUIFrameLayout extends FrameLayout {

    public UUIFrameLayout(Context context) {
        super(context);
    }

    public UUIFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UUIFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
