/*
 * Listener receiving the Exception raised when a network call fails.
 */
package com.drasato.spt.tk.eventCaback;

public interface NetErrorCabackListener {
    /**
     * 断网回调
     */
    void netErrorCaback(Exception e);
}
