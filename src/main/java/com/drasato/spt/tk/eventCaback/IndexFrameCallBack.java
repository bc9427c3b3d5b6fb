/*
 * Hook a host calls to make an index page reload its data.
 */
package com.drasato.spt.tk.eventCaback;

public interface IndexFrameCallBack {
    /**
     * 刷新界面
     */
    void flashDate();
}
