// Stand-in for the com.example.speex JNI wrapper module (its recorder singleton): no registry
// serves it.
package com.example.speex;

/**
 * The module's recorder singleton. The app records through its own AudioRecord and {@link Speex}
 * objects; its only call here is {@code getmInstance().releaseResource()} when the homework test
 * screen is destroyed, after it has released its own recorder. Nothing ever starts a recording
 * through this manager, so it holds no recorder or codec and release has nothing to free.
 */
public class AudioRecordManger {

    private static volatile AudioRecordManger mInstance;

    private AudioRecordManger() {
    }

    public static AudioRecordManger getmInstance() {
        if (mInstance == null) {
            synchronized (AudioRecordManger.class) {
                if (mInstance == null) {
                    mInstance = new AudioRecordManger();
                }
            }
        }
        return mInstance;
    }

    /** Releases what the manager records with: it never records for the app, so nothing is held. */
    public void releaseResource() {
    }
}
