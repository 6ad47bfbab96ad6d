package com.norrinix.loader.adspace;

/**
 * Ad space of the template (express) formats, with the size the app shows them at, in dp.
 */
public class ReaperExpressAdSpace extends ReaperAdSpace {
    public int mAdViewWidth;
    public int mAdViewHeight;

    public ReaperExpressAdSpace(String posId) {
        super(posId);
    }

    public ReaperExpressAdSpace setAdViewWidth(int adViewWidth) {
        mAdViewWidth = adViewWidth;
        return this;
    }

    public ReaperExpressAdSpace setAdViewHeight(int adViewHeight) {
        mAdViewHeight = adViewHeight;
        return this;
    }

    public int getAdViewWidth() {
        return mAdViewWidth;
    }

    public int getAdViewHeight() {
        return mAdViewHeight;
    }
}
