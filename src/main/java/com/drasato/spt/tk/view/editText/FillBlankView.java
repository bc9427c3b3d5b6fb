package com.drasato.spt.tk.view.editText;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows a fill-in-the-blank question: the text with every answer range drawn as a wide underlined
 * blank.
 */
public class FillBlankView extends TextView {

    /** What one blank is drawn as (underlined). */
    private static final String BLANK = "\u3000\u3000\u3000\u3000";

    public FillBlankView(Context context) {
        super(context);
    }

    public FillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text with each range replaced by an underlined blank. Ranges outside the text, empty
     * or overlapping an earlier one are skipped, touching ones are joined; a null list shows the
     * text as it is.
     */
    public void setData(String text, List<AnswerRange> answerRanges) {
        if (text == null) {
            text = "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (answerRanges != null && !answerRanges.isEmpty()) {
            List<AnswerRange> ranges = new ArrayList<>();
            for (AnswerRange range : answerRanges) {
                if (range != null && range.start >= 0 && range.end > range.start && range.end <= text.length()) {
                    ranges.add(range);
                }
            }
            Collections.sort(ranges, new Comparator<AnswerRange>() {
                @Override
                public int compare(AnswerRange a, AnswerRange b) {
                    return a.start - b.start;
                }
            });
            // Touching ranges (a run of underscores, one range each) become a single blank.
            List<AnswerRange> kept = new ArrayList<>();
            AnswerRange last = null;
            for (AnswerRange range : ranges) {
                if (last != null && range.start == last.end) {
                    last.end = range.end;
                } else if (last == null || range.start > last.end) {
                    last = new AnswerRange(range.start, range.end);
                    kept.add(last);
                }
            }
            // Replaced from the last blank back, so the offsets of earlier ranges stay valid.
            for (int i = kept.size() - 1; i >= 0; i--) {
                AnswerRange range = kept.get(i);
                builder.replace(range.start, range.end, BLANK);
                int end = range.start + BLANK.length();
                builder.setSpan(new UnderlineSpan(), range.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0B7AFF")), range.start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }
}
