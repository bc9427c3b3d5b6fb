// Stand-in for the com.example.speex JNI wrapper module (its recording constants): no registry
// serves it.
package com.example.speex;

import android.media.AudioFormat;

public class Constants {

    /** Channel mask the recorders give AudioRecord: mono. */
    public static final int inputChannelConfig = AudioFormat.CHANNEL_IN_MONO;

    /**
     * Streaming scoring address, query string open: callers append "imei_no=..." and the other
     * parameters. The same path as SouGouService's {@code index.sa}.
     */
    public static String reuqestUrl = "https://evaleng.speech.sogou.com/index.sa?";
}
