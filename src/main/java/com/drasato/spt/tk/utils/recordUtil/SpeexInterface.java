/*
 * Exposes native methods from the "speex" library through one lazily created shared instance,
 * using double-checked locking on a volatile field; the library loads in the static initializer
 * before any native method can run.
 */
package com.drasato.spt.tk.utils.recordUtil;

public class SpeexInterface {
    private static volatile SpeexInterface spi = null;

    public static SpeexInterface getInstance() {
        if (spi == null) {
            synchronized (SpeexInterface.class) {
                if (spi == null) {
                    spi = new SpeexInterface();
                }
            }
        }
        return spi;
    }
    private SpeexInterface(){ }

    static {
        System.loadLibrary("speex");
    }

    public native long createSpeex();

    public native void processIn(long speex, short[] shortArray, int length);

    public native byte[] processOut(long speex, boolean wait);

}
