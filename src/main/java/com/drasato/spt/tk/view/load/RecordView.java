package com.drasato.spt.tk.view.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain view of the recording screens; also home of the dp-to-pixel helper.
 */
public class RecordView extends View {

    public RecordView(Context context) {
        super(context);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Converts dp to whole pixels, rounded: 40dp at density 2 gives 80.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
