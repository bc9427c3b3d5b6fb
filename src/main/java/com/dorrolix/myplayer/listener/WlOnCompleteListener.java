/*
 * Declares a callback interface with a single no-argument onComplete method.
 */
package com.dorrolix.myplayer.listener;

public interface WlOnCompleteListener {

    void onComplete();

}
