/*
 * Extends UUIRelativeLayout so that a horizontal drag is taken from its children. A drag counts
 * when the finger moves farther sideways than the system paging touch slop, measured from the
 * ACTION_DOWN point. Once onInterceptTouchEvent returns true, Android cancels the child's gesture
 * and sends the rest of the gesture to this layout's own onTouchEvent.
 */
package com.drasato.spt.tk.ViewUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyUIRelativeLayout extends UUIRelativeLayout {
    private int lastX;
    private int lastXIntercept;
    private int lastYIntercept;
    private int lastY;

    public MyUIRelativeLayout(Context context) {
        super(context);
    }

    public MyUIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyUIRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //先获取ViewConfiguration实例
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Slop in pixels for the current density.
        int intercept = vc.getScaledPagingTouchSlop();
        //判断相对于按下时的横向距离是否超过了系统的最小距离，从而决定是否拦截
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        boolean isIntercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the baseline for every later move, so the distance is
                // cumulative, not per event.
                lastXIntercept = x;
                lastYIntercept = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastXIntercept;
                int deltaY = y - lastYIntercept;
                // Only the horizontal distance counts. For example, with a slop of 16, a down at
                // x=100 and a move to x=120 gives 20 > 16 and intercepts, while a move to x=110
                // does not.
                if (Math.abs(deltaX) > intercept) {
                    isIntercept = true;
                }
                break;
            default:
                break;
        }

        return isIntercept;
    }

}
