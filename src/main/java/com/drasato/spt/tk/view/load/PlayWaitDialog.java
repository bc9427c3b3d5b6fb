package com.drasato.spt.tk.view.load;

import android.content.Context;

/**
 * Waiting dialog of the recording test screen: shown when the screen opens and kept until the
 * screen dismisses it.
 */
public class PlayWaitDialog extends WaitDialog {

    public PlayWaitDialog(Context context, int themeResId) {
        super(context, themeResId, "请稍候...");
    }
}
