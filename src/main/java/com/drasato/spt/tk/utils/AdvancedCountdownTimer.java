package com.drasato.spt.tk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A countdown on the main thread. After start(), onTick(millisUntilFinished, percent) is called
 * every countDownInterval with the time left and the share of the total already elapsed (0 to
 * 100), then onFinish() once the time is up. cancel() stops it without onFinish.
 */
public abstract class AdvancedCountdownTimer {

    private static final int MSG_TICK = 1;

    private final long countdownInterval;
    private long totalTime;
    private long remainTime;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_TICK) {
                return;
            }
            synchronized (AdvancedCountdownTimer.this) {
                remainTime -= countdownInterval;
                if (remainTime <= 0) {
                    remainTime = 0;
                    onFinish();
                } else {
                    onTick(remainTime, elapsedPercent());
                    sendMessageDelayed(obtainMessage(MSG_TICK), Math.min(countdownInterval, remainTime));
                }
            }
        }
    };

    /**
     * @param millisInFuture    the whole time, in milliseconds
     * @param countDownInterval the time between ticks, in milliseconds
     */
    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        this.totalTime = millisInFuture;
        this.remainTime = millisInFuture;
        this.countdownInterval = countDownInterval > 0 ? countDownInterval : 1000;
    }

    /**
     * Sets the whole time, in milliseconds, for the next start().
     */
    public void setMillisInfuture(long millisInFuture) {
        synchronized (this) {
            this.totalTime = millisInFuture;
            this.remainTime = millisInFuture;
        }
    }

    /**
     * Starts counting down from the whole time; a timer already running starts over.
     */
    public synchronized final AdvancedCountdownTimer start() {
        handler.removeMessages(MSG_TICK);
        remainTime = totalTime;
        if (remainTime <= 0) {
            onFinish();
            return this;
        }
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), Math.min(countdownInterval, remainTime));
        return this;
    }

    public final void cancel() {
        handler.removeMessages(MSG_TICK);
    }

    private int elapsedPercent() {
        if (totalTime <= 0) {
            return 100;
        }
        return (int) (100 * (totalTime - remainTime) / totalTime);
    }

    /**
     * @param millisUntilFinished time left, in milliseconds
     * @param percent             share of the whole time elapsed, 0 to 100
     */
    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();
}
