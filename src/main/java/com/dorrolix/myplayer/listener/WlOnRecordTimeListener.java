/*
 * Callback interface whose onRecordTime receives the current time as int.
 */
package com.dorrolix.myplayer.listener;

public interface WlOnRecordTimeListener {

    void onRecordTime(int currentTime);

}
