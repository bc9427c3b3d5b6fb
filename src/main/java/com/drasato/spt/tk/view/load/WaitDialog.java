/*
 * Builds its whole layout in code when the dialog is created. The layout is a vertical panel
 * holding an indeterminate spinner and the message given to the constructor, on a rounded
 * translucent background. Subclasses supply their own message through the protected constructor,
 * and this class keeps only the touch-outside cancel off.
 */
package com.drasato.spt.tk.view.load;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small waiting dialog: a spinning ProgressBar over a line of text on a dark rounded panel. The
 * back key closes it, a tap outside does not.
 */
public class WaitDialog extends Dialog {

    private final CharSequence message;

    public WaitDialog(Context context, int themeResId) {
        // Default message used by callers that do not go through a subclass.
        this(context, themeResId, "加载中...");
    }

    protected WaitDialog(Context context, int themeResId, CharSequence message) {
        super(context, themeResId);
        this.message = message;
        // Only tapping outside is disabled. The back key still cancels while the dialog is
        // cancelable, and WaitScoreDialog turns that off as well.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // All sizes are in dp so the panel looks the same across screen densities.
        int pad = dp(20);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        // Keeps the panel from shrinking to the width of a short message.
        panel.setMinimumWidth(dp(120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(8));
        panel.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        panel.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(10);
        panel.addView(text, textParams);

        setContentView(panel);
    }

    /**
     * The cast truncates rather than rounds. Example: 10dp at density 2.625 is 26.25px, which
     * becomes 26.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
