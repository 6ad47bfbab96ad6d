package com.norrinix.loader.adspace;

/**
 * Splash ad space: the container size, the seconds before skipping, and how long the load may
 * take in ms.
 */
public class ReaperSplashAdSpace extends ReaperExpressAdSpace {
    public int mSkipTime;
    public long mTimeout;

    public ReaperSplashAdSpace(String posId) {
        super(posId);
    }

    public ReaperSplashAdSpace setSkipTime(int skipTime) {
        mSkipTime = skipTime;
        return this;
    }

    public ReaperSplashAdSpace setTimeout(long timeout) {
        mTimeout = timeout;
        return this;
    }

    public int getSkipTime() {
        return mSkipTime;
    }

    public long getTimeout() {
        return mTimeout;
    }
}
