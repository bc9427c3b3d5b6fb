/*
 * Wraps one MediaPlayer at a time and passes its prepare, completion and error callbacks on to the
 * Wl listeners on the main thread. playNext() and start() both go through prepare(), which builds
 * a fresh MediaPlayer and prepares it asynchronously. onPrepared then either plays at once or
 * leaves playback to the parpared listener, and playWhenPrepared remembers a start() that came too
 * early. stop() clears all state and releases the player, and each callback first checks that its
 * MediaPlayer is still the current one. While a local WAV source plays, a handler loop feeds
 * WavLevel's dB reading to the volume listener.
 */
package com.dorrolix.myplayer.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.dorrolix.myplayer.listener.WlOnCompleteListener;
import com.dorrolix.myplayer.listener.WlOnErrorListener;
import com.dorrolix.myplayer.listener.WlOnParparedListener;
import com.dorrolix.myplayer.listener.WlOnValumeDBListener;
import com.dorrolix.myplayer.log.MyLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Audio player over android.media.MediaPlayer, one source at a time.
 *
 * playNext(url) stops what is playing and prepares url; once it is prepared the parpared
 * listener is told (the screens call start() from there), or, with no such listener, playback
 * starts at once. start() plays a prepared source, or prepares the current one and plays it.
 * The complete listener is called at the end of a source, the error listener when a source cannot
 * be opened or played. While a local WAV file plays, the volume listener gets its level in dB
 * about five times a second (MediaPlayer does not expose the samples of other sources).
 * Callbacks arrive on the main thread.
 */
public class WlPlayer {

    /** The source is empty. */
    public static final int ERROR_NO_SOURCE = 1001;
    /** The source could not be opened. */
    public static final int ERROR_OPEN = 1002;

    /**
     * Poll period of levelPoll: 200 ms gives about five dB readings per second.
     */
    private static final long LEVEL_INTERVAL_MS = 200;

    /**
     * Bound to the main looper, so levelPoll and the listener calls it makes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private WlOnParparedListener wlOnParparedListener;
    private WlOnCompleteListener wlOnCompleteListener;
    private WlOnErrorListener wlOnErrorListener;
    private WlOnValumeDBListener wlOnValumeDBListener;

    /**
     * Null whenever nothing is loaded. stop() clears it before releasing the player, so stale
     * callbacks can be told apart.
     */
    private MediaPlayer mediaPlayer;
    private String source;
    private boolean prepared;
    /**
     * Records a start() that arrived before preparation finished; play() and stop() clear it.
     */
    private boolean playWhenPrepared;
    private WavLevel wavLevel;

    /**
     * Self-rescheduling loop: it reposts itself only while the current player is prepared and
     * playing. Once playback stops, stop() runs or an illegal-state error occurs, the chain ends
     * without extra bookkeeping.
     */
    private final Runnable levelPoll = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared) {
                return;
            }
            try {
                if (!mediaPlayer.isPlaying()) {
                    return;
                }
                if (wavLevel != null && wlOnValumeDBListener != null) {
                    // getCurrentPosition() is in milliseconds, the unit dbAt expects.
                    wlOnValumeDBListener.onDbValue(wavLevel.dbAt(mediaPlayer.getCurrentPosition()));
                }
            } catch (IllegalStateException e) {
                // The player was released or reset between the checks, so polling stops instead of
                // reading from it.
                return;
            }
            handler.postDelayed(this, LEVEL_INTERVAL_MS);
        }
    };

    public WlPlayer() {
    }

    public void setWlOnParparedListener(WlOnParparedListener wlOnParparedListener) {
        this.wlOnParparedListener = wlOnParparedListener;
    }

    public void setWlOnCompleteListener(WlOnCompleteListener wlOnCompleteListener) {
        this.wlOnCompleteListener = wlOnCompleteListener;
    }

    public void setWlOnErrorListener(WlOnErrorListener wlOnErrorListener) {
        this.wlOnErrorListener = wlOnErrorListener;
    }

    public void setWlOnValumeDBListener(WlOnValumeDBListener wlOnValumeDBListener) {
        this.wlOnValumeDBListener = wlOnValumeDBListener;
    }

    /**
     * Stops the current source and prepares url (a URL or a file path).
     */
    public void playNext(String url) {
        // stop() runs first, so the old player, its level reader and any pending poll are gone
        // before the new source is prepared.
        stop();
        source = url;
        prepare();
    }

    /**
     * Plays the prepared source; a source not yet prepared plays as soon as it is.
     */
    public void start() {
        // No player means nothing was prepared or stop() ran, for example after completion. With a
        // kept source this prepares it again and plays once ready.
        if (mediaPlayer == null) {
            if (source == null) {
                return;
            }
            playWhenPrepared = true;
            prepare();
        } else if (prepared) {
            play();
        } else {
            // Preparation is still running; onPrepared will see the flag and play.
            playWhenPrepared = true;
        }
    }

    /**
     * Stops playback and frees the MediaPlayer; the source is kept for a later start().
     */
    public void stop() {
        // Removing the poll first keeps levelPoll from touching a player that is being released.
        handler.removeCallbacks(levelPoll);
        playWhenPrepared = false;
        prepared = false;
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            // Cleared before stop and release, so any callback the old player still delivers fails
            // the mp != mediaPlayer checks in prepare() and is dropped.
            mediaPlayer = null;
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // never started: nothing to stop
            }
            player.release();
        }
        closeLevel();
    }

    private void prepare() {
        // Null, empty or blank sources report ERROR_NO_SOURCE and leave mediaPlayer null.
        if (source == null || "".equals(source.trim())) {
            error(ERROR_NO_SOURCE, "source is empty");
            return;
        }
        MyLog.d("prepare " + source);
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        prepared = false;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                // With a parpared listener, playback waits for start(). If the listener calls
                // start() inside onParpared, play() clears playWhenPrepared, so the check below
                // does not start playback twice.
                if (wlOnParparedListener != null) {
                    wlOnParparedListener.onParpared();
                    if (playWhenPrepared) {
                        play();
                    }
                } else {
                    play();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                MyLog.d("complete " + source);
                // stop() runs before the listener, so the listener may call playNext() or start()
                // on a clean state. The source is kept, so start() replays it.
                stop();
                if (wlOnCompleteListener != null) {
                    wlOnCompleteListener.onComplete();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp != mediaPlayer) {
                    return true;
                }
                stop();
                // The code passed on is MediaPlayer's own what value, not one of the ERROR_
                // constants.
                error(what, "MediaPlayer error " + what + "/" + extra + " for " + source);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // setDataSource can throw IOException or runtime exceptions such as
            // IllegalArgumentException for a bad path. The half-built player is released and
            // ERROR_OPEN is reported.
            stop();
            error(ERROR_OPEN, "cannot open " + source + ": " + e.getMessage());
        }
    }

    private void play() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        playWhenPrepared = false;
        // Already playing: returning avoids restarting MediaPlayer and reopening the level reader.
        if (mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.start();
        openLevel();
        // Removing before posting keeps a single poll chain even when play() runs twice.
        handler.removeCallbacks(levelPoll);
        handler.postDelayed(levelPoll, LEVEL_INTERVAL_MS);
    }

    private void error(int code, String message) {
        MyLog.d(message);
        if (wlOnErrorListener != null) {
            wlOnErrorListener.onError(code, message);
        }
    }

    private void openLevel() {
        closeLevel();
        // Levels are read only when a volume listener is set and the source is a path ending in
        // .wav, in any case, that names an existing regular file; URLs fail the isFile() check.
        if (wlOnValumeDBListener == null || source == null || !source.toLowerCase().endsWith(".wav")) {
            return;
        }
        File file = new File(source);
        if (file.isFile()) {
            // Null when the file is not usable; levelPoll then skips the callback but keeps
            // polling.
            wavLevel = WavLevel.open(file);
        }
    }

    private void closeLevel() {
        if (wavLevel != null) {
            wavLevel.close();
            wavLevel = null;
        }
    }

    /**
     * Reads the loudness of a 16-bit PCM WAV file around a playback position.
     */
    private static final class WavLevel {
        private final RandomAccessFile file;
        private final long dataOffset;
        private final long dataLength;
        private final int byteRate;
        /**
         * Bytes per sample frame across all channels, for example 4 for 16-bit stereo.
         */
        private final int blockAlign;

        private WavLevel(RandomAccessFile file, long dataOffset, long dataLength, int byteRate, int blockAlign) {
            this.file = file;
            this.dataOffset = dataOffset;
            this.dataLength = dataLength;
            this.byteRate = byteRate;
            this.blockAlign = blockAlign;
        }

        /** Null when the file is not a 16-bit PCM WAV. */
        static WavLevel open(File wav) {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(wav, "r");
                // The 12-byte RIFF header: the RIFF tag, the overall size, then the WAVE tag.
                byte[] head = new byte[12];
                raf.readFully(head);
                if (!"RIFF".equals(new String(head, 0, 4, "US-ASCII"))
                        || !"WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
                    raf.close();
                    return null;
                }
                int byteRate = 0;
                int blockAlign = 0;
                int bits = 0;
                byte[] chunk = new byte[8];
                // Walks chunk headers (a 4-byte id and a 4-byte little-endian size) until a full
                // header no longer fits.
                while (raf.getFilePointer() + 8 <= raf.length()) {
                    raf.readFully(chunk);
                    String id = new String(chunk, 0, 4, "US-ASCII");
                    long size = le32(chunk, 4);
                    if ("fmt ".equals(id)) {
                        byte[] fmt = new byte[16];
                        raf.readFully(fmt);
                        // In the standard fmt layout, the byte rate sits at offset 8, the block
                        // align at 12 and the bits per sample at 14, all little-endian.
                        byteRate = (int) le32(fmt, 8);
                        blockAlign = (fmt[12] & 0xff) | ((fmt[13] & 0xff) << 8);
                        bits = (fmt[14] & 0xff) | ((fmt[15] & 0xff) << 8);
                        // Skips the rest of the fmt chunk plus a pad byte for odd sizes, since
                        // RIFF chunks are word-aligned: an 18-byte fmt chunk skips 2 more bytes, a
                        // 16-byte one none.
                        raf.seek(raf.getFilePointer() + size - 16 + (size & 1));
                    } else if ("data".equals(id)) {
                        // A data chunk met before any fmt chunk leaves bits at 0 and is refused
                        // here.
                        if (bits != 16 || byteRate <= 0 || blockAlign <= 0) {
                            raf.close();
                            return null;
                        }
                        long offset = raf.getFilePointer();
                        // A header size larger than the bytes left in the file is clipped, so
                        // reads stay inside the file.
                        long length = Math.min(size, raf.length() - offset);
                        // On success the RandomAccessFile stays open, owned by the returned
                        // WavLevel until close().
                        return new WavLevel(raf, offset, length, byteRate, blockAlign);
                    } else {
                        raf.seek(raf.getFilePointer() + size + (size & 1));
                    }
                }
                raf.close();
                return null;
            } catch (IOException e) {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException ignored) {
                        // already failing
                    }
                }
                return null;
            }
        }

        /**
         * 20 * log10 of the mean absolute sample value over the 100 ms from positionMs; 0 for
         * silence or past the end.
         */
        int dbAt(int positionMs) {
            // The long cast avoids int overflow. At 176400 bytes/s (44.1 kHz, 16-bit stereo),
            // 20000 ms gives 3528000000, which is beyond int range; 1500 ms gives byte 264600.
            long start = (long) positionMs * byteRate / 1000;
            // Rounds down to a frame boundary so each byte pair read below is one whole sample.
            start -= start % blockAlign;
            // About 100 ms of audio and at least one frame: 17640 bytes at 176400 bytes/s. The
            // window is made even so the bytes pair up into samples.
            int window = Math.max(blockAlign, byteRate / 10);
            window -= window % 2;
            if (start >= dataLength) {
                return 0;
            }
            // Near the end the window shrinks to what remains, and the i + 1 < length test drops
            // an odd last byte.
            int length = (int) Math.min(window, dataLength - start);
            byte[] buffer = new byte[length];
            try {
                file.seek(dataOffset + start);
                file.readFully(buffer);
            } catch (IOException e) {
                return 0;
            }
            long sum = 0;
            int samples = length / 2;
            for (int i = 0; i + 1 < length; i += 2) {
                // Little-endian sample: the low byte is masked and the high byte is left signed,
                // so the short keeps its sign. All channels are averaged together.
                short sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                sum += Math.abs((int) sample);
            }
            if (samples == 0) {
                return 0;
            }
            double mean = (double) sum / samples;
            // A mean below 1 would give a zero or negative log, so 0 is returned. A mean of 1000
            // gives 60, and full scale (32767) gives about 90.
            return mean < 1 ? 0 : (int) Math.round(20 * Math.log10(mean));
        }

        void close() {
            try {
                file.close();
            } catch (IOException ignored) {
                // read-only file
            }
        }

        private static long le32(byte[] b, int offset) {
            // The 0xffL masks stop sign extension, so the four bytes form an unsigned value in a
            // long.
            return (b[offset] & 0xffL) | ((b[offset + 1] & 0xffL) << 8)
                    | ((b[offset + 2] & 0xffL) << 16) | ((b[offset + 3] & 0xffL) << 24);
        }
    }
}
