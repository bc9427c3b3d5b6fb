/*
 * RecyclerView decoration that paints one Drawable line under every visible child, spanning the
 * list's inner width between its left and right padding.
 */
package com.drasato.spt.tk.data.view.recycleView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drasato.spt.tk.R;

/**
 * 基础共用 分割线
 */

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        // The line's height comes from this drawable's intrinsic height, so the resource must
        // declare a size or nothing visible is drawn.
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);

    }
    public SimpleDividerItemDecoration(Context context,int id) {
        mDivider = context.getResources().getDrawable(id);

    }
    /**
     * onDrawOver runs after the children are drawn, so the line sits on top of item content. No
     * getItemOffsets override exists, so no extra space is reserved for it; the last child gets a
     * line too.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child with bottom 200, bottomMargin 8 and a divider intrinsic height of 2
            // gets a line spanning y 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
