package com.ap.android.trunk.sdk.ad.utils;

import android.os.Handler;

import java.util.Timer;

/** A countdown that posts message 10002 with the remaining ms to its handler every interval until 0. */
public class CountTimer {

    long totalMillis;
    long remainingMillis;
    Handler handler;
    private Timer timer;

    public CountTimer(long totalMillis, Handler handler) {
        this.totalMillis = totalMillis;
        this.remainingMillis = totalMillis;
        this.handler = handler;
    }

    /** Starts, or resumes after {@link #finish()}, from the remaining time. */
    public synchronized void start(long intervalMillis) {
        finish();
        timer = new Timer();
        timer.scheduleAtFixedRate(new CountTimerTask(this), 0, intervalMillis);
    }

    public synchronized void finish() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
