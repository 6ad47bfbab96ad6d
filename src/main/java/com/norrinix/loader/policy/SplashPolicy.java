package com.norrinix.loader.policy;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.SplashAdListener;

/**
 * Only Builder can create it, and build() guarantees a listener.
 */
public class SplashPolicy implements AdRequestPolicy {

    public SplashAdListener mListener;
    public int mViewWidth;
    public int mViewHeight;
    public int mSkipTime;
    public long mTimeOut;

    private SplashPolicy() {
    }

    @Override
    public long getTimeOut() {
        return mTimeOut;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getTypeName() {
        return "POLICY_SPLASH";
    }

    @Override
    public SplashAdListener getListener() {
        return mListener;
    }

    public int getViewWidth() {
        int deviceWidth = Device.getViewWidth();
        return deviceWidth > 0 ? deviceWidth : mViewWidth;
    }

    public int getViewHeight() {
        int deviceHeight = Device.getViewHeight();
        return deviceHeight > 0 ? deviceHeight : mViewHeight;
    }

    /**
     * Seconds before the skip button may close the splash.
     */
    public int getSkipTime() {
        return mSkipTime;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        jsonObject.put("ViewWidth", getViewWidth());
        jsonObject.put("ViewHeight", getViewHeight());
        jsonObject.put("SkipTime", mSkipTime);
        return jsonObject.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public SplashAdListener listener;
        public int mViewWidth;
        public int mViewHeight;
        public int mSkipTime;
        public long mTimeOut;

        public Builder setListener(SplashAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        public Builder setViewWidth(int viewWidth) {
            mViewWidth = viewWidth;
            return this;
        }

        public Builder setViewHeight(int viewHeight) {
            mViewHeight = viewHeight;
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            mSkipTime = skipTime;
            return this;
        }

        public Builder setTimeOut(long timeOut) {
            mTimeOut = timeOut;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(listener, "必须设置SplashAdListener");
            SplashPolicy policy = new SplashPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            policy.mSkipTime = mSkipTime;
            policy.mTimeOut = mTimeOut;
            return policy;
        }
    }
}
