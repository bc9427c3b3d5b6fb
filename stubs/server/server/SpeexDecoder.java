package server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in scorer's Speex decoder (part of the backend stand-in): turns the Speex audio the app
 * uploads back into PCM with the app's own codec library (stubs/jni/speex.c, libspeex.so), so the
 * scorer can measure its length and loudness.
 *
 * <p>Format (the same as the app's com.example.speex.Speex and SpeexInterface write):
 * Speex wideband, quality 3, constant bit rate; one frame is 25 bytes and decodes to 320 samples
 * (20 ms) of 16 kHz mono 16-bit PCM. Frames are stored back to back with no header or length
 * byte, frame i at byte 25 * i. What reaches the backend:
 * <ul>
 * <li>the scoring upload (POST index.sa): query {@code voice_length=N}, body
 * {@code "voice_content=" + N audio bytes + ["info_content=" + JSON]}. The N bytes are the whole
 * backing array of the app's frame buffer: 1500 bytes (60 frames) or 1600 bytes (64 frames).
 * When the recording came through SpeexInterface, the end of a chunk can repeat frames of the
 * chunk before (the app reuses its buffer without clearing it), still as whole frames;</li>
 * <li>the .spx files put into storage: those chunks written one after another, so again whole
 * frames back to back.</li>
 * </ul>
 *
 * <p>The library is loaded from a private temporary copy of {@code libspeex.so} found on
 * {@code java.library.path}: the JVM lets one library file be loaded by only one class loader, and
 * the app's classes (in Robolectric's class loader) load the original file themselves. Without a
 * file on that path it falls back to {@code System.loadLibrary("speex")}.
 */
public final class SpeexDecoder {

    /** Bytes of one encoded frame. */
    public static final int FRAME_BYTES = 25;
    /** Samples of one decoded frame. */
    public static final int FRAME_SAMPLES = 320;
    /** Sample rate of the decoded PCM, in Hz. */
    public static final int SAMPLE_RATE = 16000;

    static {
        loadLibrary();
    }

    private SpeexDecoder() {
    }

    /** Decodes all whole frames of {@code encoded}. */
    public static short[] decode(byte[] encoded) {
        return decode(encoded, 0, encoded == null ? 0 : encoded.length);
    }

    /**
     * Decodes the whole 25-byte frames in {@code encoded[offset, offset + length)} with a fresh
     * decoder; trailing bytes that do not make a frame are ignored. A bad range gives an empty array.
     *
     * @return 16 kHz mono PCM, 320 samples per frame
     */
    public static native short[] decode(byte[] encoded, int offset, int length);

    private static void loadLibrary() {
        String name = System.mapLibraryName("speex");
        String path = System.getProperty("java.library.path", "");
        for (String dir : path.split(File.pathSeparator)) {
            if (dir.isEmpty()) {
                continue;
            }
            File lib = new File(dir, name);
            if (lib.isFile()) {
                try {
                    Path copy = Files.createTempFile("speex-decoder-", "-" + name);
                    Files.copy(lib.toPath(), copy, StandardCopyOption.REPLACE_EXISTING);
                    copy.toFile().deleteOnExit();
                    System.load(copy.toAbsolutePath().toString());
                    return;
                } catch (IOException e) {
                    break;
                }
            }
        }
        System.loadLibrary("speex");
    }
}
