// Stand-in for MPAndroidChart 3.0.x (IAxisValueFormatter: turns an axis value into its label).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);

    /** Decimal digits of the labels (only 3.0.0 asked for this; kept so both forms compile). */
    default int getDecimalDigits() {
        return 0;
    }
}
