package com.chat;

import com.drasato.spt.tk.R;

/**
 * The older report's chart helper: the same two-bar chart as MPChartHelper1, in that report's
 * blue and green.
 */
public class MPChartHelper extends MPChartHelper1 {

    @Override
    protected int firstColor() {
        return R.color.color_blue;
    }

    @Override
    protected int secondColor() {
        return R.color.circle_green;
    }
}
