/*
 * Describes a banner ad request as an AdRequestPolicy. The nested Builder collects a listener and
 * a fallback view size, and build copies them into a new BannerPolicy. The constructor is private,
 * so Builder is the only way to create one. At request time getViewWidth and getViewHeight prefer
 * a positive size reported by Device and otherwise fall back to the builder values. toString
 * renders the type name and the resolved size as JSON.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.BannerAdListener;

public class BannerPolicy implements AdRequestPolicy {
    public static final String TAG = "BannerPolicy";

    public BannerAdListener mListener;

    public int mViewWidth;

    public int mViewHeight;

    private BannerPolicy() {
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getTypeName() {
        return "POLICY_BANNER";
    }

    @Override
    public BannerAdListener getListener() {
        return mListener;
    }

    /**
     * 注意：其返回值可能小于0。优先返回Device提供的宽度；反之，则为builder传入值。
     *
     * @return 视图宽度
     */
    public int getViewWidth() {
        // 优先使用Device提供的宽度
        int deviceWidth = Device.getViewWidth();
        // Only a strictly positive Device width wins. With Device at 0 and the builder set to 320,
        // the method logs "getViewWidth: 320dp." and returns 320; with nothing set it returns the
        // int default 0.
        if (deviceWidth > 0) {
            return deviceWidth;
        }

        // 否则使用builder传入的宽度
        Logger.debug(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    /**
     * 注意：其返回值可能小于0。优先返回Device提供的高度；反之，则为builder传入值。
     *
     * @return 视图高度
     */
    public int getViewHeight() {
        // 优先使用Device提供的高度
        int deviceHeight = Device.getViewHeight();
        if (deviceHeight > 0) {
            return deviceHeight;
        }

        // 否则使用builder传入的高度
        Logger.debug(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        // The size is read through the getters, so toString shows the Device value when it is
        // positive and may itself write the fallback debug log.
        jsonObject.put("ViewWidth", getViewWidth());
        jsonObject.put("ViewHeight", getViewHeight());
        jsonObject.put("Listener", mListener == null);
        return jsonObject.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {

        public BannerAdListener listener;

        public int mViewWidth;

        public int mViewHeight;

        /**
         * Holds the policy from the most recent build, and each build overwrites it with a fresh
         * instance.
         */
        public BannerPolicy strategy;

        public Builder() {
        }

        public Builder setListener(BannerAdListener listener) {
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

        @Override
        public AdRequestPolicy build() {
            // The listener is checked again here because setListener may never have been called,
            // leaving the field null.
            Preconditions.checkNotNull(listener, "必须设置BannerAdListener");
            strategy = new BannerPolicy();
            strategy.mListener = listener;
            strategy.mViewWidth = mViewWidth;
            strategy.mViewHeight = mViewHeight;
            return strategy;
        }
    }
}
