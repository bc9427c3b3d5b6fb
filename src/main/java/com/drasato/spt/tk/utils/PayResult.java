package com.drasato.spt.tk.utils;

/**
 * The Alipay SDK's pay() answer, a string of the form
 * {@code resultStatus={9000};memo={...};result={...}}. resultStatus 9000 is paid, 8000 pending,
 * 6001 cancelled by the user; any other value failed.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null || rawResult.length() == 0) {
            return;
        }
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
        memo = valueOf(rawResult, "memo");
    }

    /**
     * The text between "key={" and the brace that closes the field: the "}" before the next
     * ";name={" or at the end. Braces and semicolons inside a value are kept. Null when the key is
     * absent.
     */
    private static String valueOf(String raw, String key) {
        String prefix = key + "={";
        int start = -1;
        int found = raw.indexOf(prefix);
        while (found >= 0) {
            // A field starts the string or follows a ';' (so "result={" is not found inside
            // "resultStatus={").
            if (found == 0 || raw.charAt(found - 1) == ';') {
                start = found + prefix.length();
                break;
            }
            found = raw.indexOf(prefix, found + 1);
        }
        if (start < 0) {
            return null;
        }
        int end = raw.length();
        int search = start;
        while (true) {
            int sep = raw.indexOf("};", search);
            if (sep < 0) {
                break;
            }
            if (isFieldStart(raw, sep + 2)) {
                end = sep + 1;
                break;
            }
            search = sep + 1;
        }
        if (end > start && raw.charAt(end - 1) == '}') {
            return raw.substring(start, end - 1);
        }
        return raw.substring(start, end);
    }

    /** True when a "name={" field begins at index. */
    private static boolean isFieldStart(String raw, int index) {
        int brace = raw.indexOf("={", index);
        if (brace < 0) {
            return false;
        }
        for (int i = index; i < brace; i++) {
            if (!Character.isLetterOrDigit(raw.charAt(i)) && raw.charAt(i) != '_') {
                return false;
            }
        }
        return brace > index;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
