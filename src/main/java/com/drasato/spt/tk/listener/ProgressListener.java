package com.drasato.spt.tk.listener;

/**
 * Told by ProgressBarUtil when its progress sweep reaches the end.
 */
public interface ProgressListener {

    /**
     * @param progress the progress reached, 100 when the sweep is complete
     */
    void progressUpdate(int progress);
}
