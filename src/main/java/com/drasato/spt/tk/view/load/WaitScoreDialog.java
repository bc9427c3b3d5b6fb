package com.drasato.spt.tk.view.load;

import android.content.Context;

/**
 * Waiting dialog shown while a recording is being scored; it cannot be cancelled by the user and
 * is closed by the screen once the score arrives.
 */
public class WaitScoreDialog extends WaitDialog {

    public WaitScoreDialog(Context context, int themeResId) {
        super(context, themeResId, "正在评分...");
        setCancelable(false);
    }
}
