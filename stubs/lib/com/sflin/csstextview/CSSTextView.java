// Stand-in for CSSTextView (com.sflin.csstextview.CSSTextView: a TextView that styles parts of its
// text). Each call adds a span (colour or size) over the matching part of the text shown now, so
// calls made after setText add up.
package com.sflin.csstextview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class CSSTextView extends TextView {

    public CSSTextView(Context context) {
        super(context);
    }

    public CSSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSSTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colours every occurrence of part in the text. */
    public CSSTextView setTextArrColor(String part, int color) {
        Spannable text = spannableText();
        for (int start : occurrences(text, part, 0, true)) {
            text.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text, BufferType.SPANNABLE);
        return this;
    }

    /** Colours the first occurrence of part found at or after fromIndex. */
    public CSSTextView setTextArrColor(String part, int color, int fromIndex) {
        Spannable text = spannableText();
        for (int start : occurrences(text, part, fromIndex, false)) {
            text.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text, BufferType.SPANNABLE);
        return this;
    }

    /** Sets every occurrence of part in the text to the size, in sp. */
    public CSSTextView setTextArrSize(String part, int sizeSp) {
        Spannable text = spannableText();
        for (int start : occurrences(text, part, 0, true)) {
            text.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text, BufferType.SPANNABLE);
        return this;
    }

    private Spannable spannableText() {
        CharSequence text = getText();
        if (text instanceof Spannable) {
            return (Spannable) text;
        }
        return new SpannableString(text == null ? "" : text);
    }

    private static int[] occurrences(CharSequence text, String part, int fromIndex, boolean all) {
        if (part == null || part.isEmpty()) {
            return new int[0];
        }
        String s = text.toString();
        int[] found = new int[s.length() + 1];
        int count = 0;
        int index = s.indexOf(part, Math.max(0, fromIndex));
        while (index >= 0) {
            found[count++] = index;
            if (!all) {
                break;
            }
            index = s.indexOf(part, index + part.length());
        }
        int[] result = new int[count];
        System.arraycopy(found, 0, result, 0, count);
        return result;
    }
}
