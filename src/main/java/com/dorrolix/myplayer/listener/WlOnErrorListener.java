/*
 * Callback interface whose onError receives an integer code and a string.
 */
package com.dorrolix.myplayer.listener;

public interface WlOnErrorListener {

    void onError(int code, String msf);

}
