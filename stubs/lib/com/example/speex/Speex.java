// Stand-in for the com.example.speex JNI wrapper module (Speex encoder/decoder of the recorders):
// no registry serves it; its native side is stubs/jni/speex.c over Debian's libspeex.
package com.example.speex;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Speex wideband codec for 16 kHz mono PCM: one frame is {@link #getFrameSize()} = 320 samples
 * (20 ms) and encodes to exactly 25 bytes, with no length byte (format described at the top of
 * stubs/jni/speex.c). Each object has its own encoder and decoder, opened by {@link #init()} and
 * freed by {@link #close()}; after close, encode and decode return 0 until init runs again. The
 * methods are synchronized, so a record thread's encode never races a close from another thread.
 */
public class Speex {

    static {
        try {
            System.loadLibrary("speex");
        } catch (UnsatisfiedLinkError e) {
            loadCopy(e);
        }
    }

    /** Native codec state (a pointer), 0 while closed. Read and written by the native code only. */
    private long nativeState;

    /** Opens the codec, or reopens it with fresh state when it is already open. */
    public synchronized native void init();

    /** Samples per frame: 320. */
    public synchronized native int getFrameSize();

    /**
     * Encodes {@code size} samples of {@code lin} from {@code offset} as whole frames (the last one
     * zero-padded) into {@code encoded}, as many frames as fit.
     *
     * @return the number of bytes written, 25 per frame
     */
    public synchronized native int encode(short[] lin, int offset, byte[] encoded, int size);

    /**
     * Decodes the whole 25-byte frames in the first {@code size} bytes of {@code encoded}, as many as
     * fit in {@code lin}.
     *
     * @return the number of samples written, 320 per frame
     */
    public synchronized native int decode(byte[] encoded, short[] lin, int size);

    /** Frees the codec. */
    public synchronized native void close();

    /**
     * The JVM lets one library file be loaded by one class loader only; a second class loader
     * (e.g. another Robolectric sandbox) loads a private temporary copy of libspeex.so found on
     * java.library.path instead. Rethrows the first error when there is no such file.
     */
    private static void loadCopy(UnsatisfiedLinkError first) {
        String name = System.mapLibraryName("speex");
        for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            File lib = new File(dir, name);
            if (!dir.isEmpty() && lib.isFile()) {
                try {
                    Path copy = Files.createTempFile("speex-", "-" + name);
                    Files.copy(lib.toPath(), copy, StandardCopyOption.REPLACE_EXISTING);
                    copy.toFile().deleteOnExit();
                    System.load(copy.toAbsolutePath().toString());
                    return;
                } catch (IOException e) {
                    throw first;
                }
            }
        }
        throw first;
    }
}
