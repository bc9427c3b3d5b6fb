/*
 * Carries a current position and a total length as two ints, set and read through plain accessors;
 * toString prints both on one line.
 */
package com.dorrolix.myplayer;

/**
 * Playback position and length, in seconds.
 */
public class WlTimeInfoBean {

    private int currentTime;
    private int totalTime;

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        return "WlTimeInfoBean{currentTime=" + currentTime + ", totalTime=" + totalTime + "}";
    }
}
