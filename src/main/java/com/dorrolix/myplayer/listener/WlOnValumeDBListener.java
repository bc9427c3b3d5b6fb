/*
 * Callback interface whose onDbValue receives a single integer db value.
 */
package com.dorrolix.myplayer.listener;

public interface WlOnValumeDBListener {

    void onDbValue(int db);

}
