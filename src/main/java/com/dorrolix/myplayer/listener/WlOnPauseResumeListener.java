/*
 * Callback interface whose onPause receives a boolean pause flag.
 */
package com.dorrolix.myplayer.listener;

public interface WlOnPauseResumeListener {

    void onPause(boolean pause);

}
