/*
 * Writes debug messages to Android's Log under the fixed tag wlplayer.
 */
package com.dorrolix.myplayer.log;

import android.util.Log;

public class MyLog {

    public static void d(String content)
    {
        Log.d("wlplayer", content);
    }
}
