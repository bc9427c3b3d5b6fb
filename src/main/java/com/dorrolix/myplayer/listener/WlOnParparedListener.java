/*
 * Callback interface with a single no-argument method named onParpared.
 */
package com.dorrolix.myplayer.listener;

public interface WlOnParparedListener {

    void onParpared();

}
