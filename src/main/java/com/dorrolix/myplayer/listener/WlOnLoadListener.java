/*
 * Callback interface whose onLoad receives a single boolean flag argument.
 */
package com.dorrolix.myplayer.listener;

public interface WlOnLoadListener {

    void onLoad(boolean load);

}
