/*
 * Describes a draw-feed express ad request. Builder gathers a DrawFeedExpressAdListener and a
 * fallback width and height, and build copies them into a new policy whose constructor is private.
 * Size lookups favour a positive value from Device over the builder values. toString emits the
 * type name and the resolved size as JSON.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;

public class DrawFeedExpressPolicy implements AdRequestPolicy {
    public static final String TAG = "DrawFeedExpressPolicy";

    public DrawFeedExpressAdListener mListener;
    public int mViewWidth;
    public int mViewHeight;

    private DrawFeedExpressPolicy() {
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        // The code 9 sets this policy apart from the other AdRequestPolicy classes here, each of
        // which returns a different value.
        return 9;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NAME_DRAW_FEED_EXPRESS";
    }

    @Override
    public DrawFeedExpressAdListener getListener() {
        return mListener;
    }

    public int getViewWidth() {
        int deviceWidth = Device.getViewWidth();
        if (deviceWidth > 0) {
            return deviceWidth;
        }
        Logger.debug(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    public int getViewHeight() {
        int deviceHeight = Device.getViewHeight();
        // Zero or negative Device heights are ignored. With Device reporting 0 and no
        // setViewHeight call, the log reads "getViewHeight: 0dp." and 0 is returned.
        if (deviceHeight > 0) {
            return deviceHeight;
        }
        Logger.debug(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        jsonObject.put("ViewWidth", getViewWidth());
        jsonObject.put("ViewHeight", getViewHeight());
        jsonObject.put("Listener", mListener == null);
        return jsonObject.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder{
        public DrawFeedExpressAdListener listener;

        public int mViewWidth;
        public int mViewHeight;

        public Builder() {
        }

        /**
         * 设置广告监听器
         */
        public Builder setListener(DrawFeedExpressAdListener listener) {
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
            Preconditions.checkNotNull(listener, "必须设置DrawFeedExpressAdListener");
            // Each build makes a new instance and copies the ints by value, so later changes to
            // the Builder's sizes do not alter policies already built; the listener reference is
            // shared.
            DrawFeedExpressPolicy policy = new DrawFeedExpressPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            return policy;
        }
    }
}
