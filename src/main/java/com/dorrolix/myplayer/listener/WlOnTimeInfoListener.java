/*
 * Callback interface whose onTimeInfo receives one WlTimeInfoBean instance argument.
 */
package com.dorrolix.myplayer.listener;

import com.dorrolix.myplayer.WlTimeInfoBean;

public interface WlOnTimeInfoListener {

    void onTimeInfo(WlTimeInfoBean bean);

}
