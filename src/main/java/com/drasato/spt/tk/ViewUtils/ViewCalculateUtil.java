/*
 * Sets a view's size and margins from design-canvas values, converted through the UIUtils
 * singleton obtained with the application context.
 */
package com.drasato.spt.tk.ViewUtils;

import android.view.View;
import android.widget.LinearLayout;

import com.drasato.spt.tk.application.MyRealApplication;

public class ViewCalculateUtil {
    public static void setViewLinearLayoutParam(View v, int width, int height, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        // The view must already have layout params of type LinearLayout.LayoutParams, meaning its
        // parent is a LinearLayout, or the cast fails.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT; they pass through
        // unscaled instead of being treated as design sizes.
        if (width==-1||width==-2){

            layoutParams.width = width;
        }else{

            layoutParams.width = UIUtils.getInstance(MyRealApplication.getInstance().getApplicationContext()).getWidth(width);
        }
        if (height==-1||height==-2){
            layoutParams.height = height;

        }else{

            layoutParams.height = UIUtils.getInstance(MyRealApplication.getInstance().getApplicationContext()).getHeight(height);
        }

            // Margins are always scaled: top and bottom use the height ratio, left and right use
            // the width ratio.
            layoutParams.topMargin = UIUtils.getInstance(MyRealApplication.getInstance().getApplicationContext()).getHeight(topMargin);
            layoutParams.bottomMargin = UIUtils.getInstance(MyRealApplication.getInstance().getApplicationContext()).getHeight(bottomMargin);
            layoutParams.rightMargin = UIUtils.getInstance(MyRealApplication.getInstance().getApplicationContext()).getWidth(rightMargin);
            layoutParams.leftMargin = UIUtils.getInstance(MyRealApplication.getInstance().getApplicationContext()).getWidth(leftMargin);
        // Setting the params again triggers a new layout pass with the changed values.
        v.setLayoutParams(layoutParams);
    }
}
