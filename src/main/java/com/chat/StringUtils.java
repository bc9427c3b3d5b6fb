/*
 * Formats a double with at most a given number of decimals and no grouping separators, then strips
 * trailing fractional zeros; a boxed overload returns a fallback string for null.
 */
package com.chat;

import java.text.NumberFormat;

public class StringUtils {


    /**
     * double保留小数位，自动消除0
     *
     * @param maximumFractionDigits 小数点后面位数
     */
    public static String double2String(double floatValue, int maximumFractionDigits) {

        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(maximumFractionDigits);
        format.setGroupingUsed(false);        //去除千位符
        String s = format.format(floatValue);
        // Only a '.' separator is handled; in a locale that uses ',' the string from NumberFormat
        // is returned as it is.
        if (s.contains(".")) {
            String el_before = s.split("\\.")[0];
            String el_after = s.split("\\.")[1];
            // Scans the fraction from the right and returns at the first non-zero digit, so 2.50
            // becomes 2.5, while an all-zero fraction falls through to the integer part alone.
            for (int i = el_after.length(); i > 0; i--) {
                if (el_after.substring(i - 1, i).equals("0")) {
                    continue;
                }
                return el_before + "." + el_after.substring(0, i);
            }
            return el_before;
        }
        return s;
    }

    public static String double2String(Double mor, int maximumFractionDigits, String nul) {
        if (mor == null) return nul;
        return double2String(mor.doubleValue(), maximumFractionDigits);
    }
}
