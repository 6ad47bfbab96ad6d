/*
 * Describes an interaction express ad request. Builder records an InteractionExpressAdListener
 * plus a width and height to use when Device supplies none, and build copies them into a new
 * policy through the private constructor. The size getters consult Device first on every call.
 * toString reports the type name and the resolved size as JSON.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.InteractionExpressAdListener;

public class InteractionExpressPolicy implements AdRequestPolicy {
    public static final String TAG = "InteractionExpressPolicy";

    public InteractionExpressAdListener mListener;
    public int mViewWidth;
    public int mViewHeight;

    private InteractionExpressPolicy() {
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        // Returns 8, which no other policy class shown here uses.
        return 8;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NAME_INTERACTION_EXPRESS";
    }

    @Override
    public InteractionExpressAdListener getListener() {
        return mListener;
    }

    public int getViewWidth() {
        int deviceWidth = Device.getViewWidth();
        // Device takes priority only when its width is above 0. If Device gives 0 and the builder
        // was set to 300, the log shows "getViewWidth: 300dp." and 300 is returned.
        if (deviceWidth > 0) {
            return deviceWidth;
        }
        Logger.debug(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    public int getViewHeight() {
        int deviceHeight = Device.getViewHeight();
        if (deviceHeight > 0) {
            return deviceHeight;
        }
        Logger.debug(TAG, "getViewHeight: " + mViewHeight + "dp.");
        // A negative builder value passes through unchanged, so callers must handle a result below
        // 0.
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

    public static class Builder implements AdRequestPolicyBuilder {
        public InteractionExpressAdListener listener;

        public int mViewWidth;
        public int mViewHeight;

        public Builder() {
        }

        /**
         * 设置广告监听器
         */
        public Builder setListener(InteractionExpressAdListener listener) {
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
            Preconditions.checkNotNull(listener, "必须设置InteractionExpressAdListener");
            // Sizes are copied at build time, so one Builder can produce several independent
            // policies that share only the listener.
            InteractionExpressPolicy policy = new InteractionExpressPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            return policy;
        }
    }
}
