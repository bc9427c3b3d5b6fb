package com.drasato.spt.tk.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One MediaPlayer that plays a URL or file path at a time and reports the end of playback or an
 * error through OnPlayListener.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    public interface OnPlayListener {
        /** Playback reached the end. */
        void onFished();

        /** The source could not be opened or played. */
        void onError();
    }

    private MediaPlayer mediaPlayer;
    private OnPlayListener listener;

    public Player() {
    }

    public void setCompletePlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Stops what is playing and starts url once it is prepared.
     */
    public void playUrl(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            mediaPlayer.reset();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * Stops playback and frees the MediaPlayer; a later playUrl creates a new one.
     */
    public void releasePlay() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException ignored) {
                // not started: nothing to stop
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onFished();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        if (listener != null) {
            listener.onError();
        }
        return true;
    }
}
