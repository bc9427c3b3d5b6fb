/*
 * Animates a RingProgressBar from 0 to 100 over a given number of seconds. The constructor resets
 * the bar and registers itself for animation frames. Each frame copies the animated value into the
 * bar, and the listener is told only when the value reaches 100.
 */
package com.drasato.spt.tk.view;

import android.animation.ValueAnimator;
import android.util.Log;

import com.drasato.spt.tk.listener.ProgressListener;

public class ProgressBarUtil implements ValueAnimator.AnimatorUpdateListener {
    private ValueAnimator animator;
    private RingProgressBar progressBar;
    private ProgressListener progressListener;

    public ProgressBarUtil(RingProgressBar bar) {
        this.progressBar = bar;
        progressBar.setProgress(0);
        animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(this);
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        progressBar.setProgress(animatedValue);
        Log.d("animatedValue", animatedValue + "");
        // The listener fires only on the final value 100, so calling stopProgress before the end
        // means it is never called.
        if (null != progressListener && animatedValue == 100) {
            progressListener.progressUpdate(animatedValue);
        }
    }

    public void stopProgress() {
        animator.cancel();
    }

    public void startProgress(int time) {
        // The time is in seconds and is converted to milliseconds, so 3 becomes a duration of 3000
        // ms.
        this.animator.setDuration(time * 1000);
        this.animator.start();
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }
}
