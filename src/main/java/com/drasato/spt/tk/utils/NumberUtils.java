package com.drasato.spt.tk.utils;

/**
 * Display conversions for report screens: question numbers and chart labels.
 */
public class NumberUtils {

    /** Longest question-type name shown under a chart bar. */
    static final int MAX_LABEL_LENGTH = 6;

    private NumberUtils() {
    }

    /**
     * A question number in Chinese numerals, as in 第三题: 1 gives 一, 12 gives 十二. Numbers
     * outside 0 to 9999 stay in digits.
     */
    public static String convertNumStr(int number) {
        if (number < 0 || number > 9999) {
            return String.valueOf(number);
        }
        return StringUtil.toChinese(number);
    }

    /**
     * Shortens a name to at most six characters for a chart label, ending a cut name with "…".
     * Null gives "".
     */
    public static String convertStrLength(String name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        if (trimmed.length() <= MAX_LABEL_LENGTH) {
            return trimmed;
        }
        return trimmed.substring(0, MAX_LABEL_LENGTH - 1) + "…";
    }
}
