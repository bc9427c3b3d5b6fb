package com.drasato.spt.tk.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps raw PCM recordings in a WAV (RIFF) header. The recorders capture 16 kHz, mono, 16-bit
 * little-endian samples.
 */
public class PcmToWavUtil {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    /**
     * Writes wavPath as a 44-byte header followed by the bytes of pcmPath, and deletes pcmPath
     * afterwards when deletePcm is set. Returns false (leaving any partial file) when the PCM file
     * is missing or cannot be read or written.
     */
    public boolean makePCMFileToWAVFile(String pcmPath, String wavPath, boolean deletePcm) {
        File pcmFile = new File(pcmPath);
        if (!pcmFile.isFile()) {
            return false;
        }
        File wavFile = new File(wavPath);
        File parent = wavFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long audioLength = pcmFile.length();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(pcmFile));
            out = new BufferedOutputStream(new FileOutputStream(wavFile));
            out.write(wavHeader(audioLength));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        if (deletePcm) {
            pcmFile.delete();
        }
        return true;
    }

    /**
     * The 44-byte canonical WAV header for audioLength bytes of PCM data.
     */
    byte[] wavHeader(long audioLength) {
        long byteRate = (long) SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        long riffLength = audioLength + 36;
        byte[] header = new byte[44];
        putAscii(header, 0, "RIFF");
        putInt(header, 4, riffLength);
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, CHANNELS);
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, byteRate);
        putShort(header, 32, blockAlign);
        putShort(header, 34, BITS_PER_SAMPLE);
        putAscii(header, 36, "data");
        putInt(header, 40, audioLength);
        return header;
    }

    private static void putAscii(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] target, int offset, long value) {
        target[offset] = (byte) (value & 0xff);
        target[offset + 1] = (byte) ((value >> 8) & 0xff);
        target[offset + 2] = (byte) ((value >> 16) & 0xff);
        target[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    private static void putShort(byte[] target, int offset, int value) {
        target[offset] = (byte) (value & 0xff);
        target[offset + 1] = (byte) ((value >> 8) & 0xff);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
