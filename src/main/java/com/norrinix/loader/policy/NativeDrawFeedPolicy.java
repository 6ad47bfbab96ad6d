/*
 * Describes a native draw-feed ad request. Alongside a listener and a fallback size, it carries
 * the Activity behind a WeakReference. Builder collects these values, and build copies them into a
 * new policy through the private constructor. getViewWidth and getViewHeight prefer a positive
 * Device size. getActivity unwraps the weak reference and may return null. toString lists the type
 * name and the resolved size as JSON; the Activity is not included.
 */
package com.norrinix.loader.policy;

import android.app.Activity;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;

import java.lang.ref.WeakReference;

public class NativeDrawFeedPolicy implements AdRequestPolicy {
    public static final String TAG = "NativeDrawFeedPolicy";

    public NativeDrawFeedAdListener mListener;

    public int mViewWidth;
    public int mViewHeight;
    public WeakReference<Activity> mActivity;

    private NativeDrawFeedPolicy() {
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NATIVE_DRAW_FEED";
    }

    @Override
    public NativeDrawFeedAdListener getListener() {
        return mListener;
    }

    public int getViewWidth() {
        // A width of 0 or less from Device is treated as unavailable. For example, Device 0 with
        // builder width 360 logs "getViewWidth: 360dp." and yields 360.
        int deviceWidth = Device.getViewWidth();
        if (deviceWidth > 0) {
            return deviceWidth;
        }
        Logger.debug(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    public int getViewHeight() {
        int deviceHeight = Device.getViewHeight();
        // With no setViewHeight call the fallback is the int default 0.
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

    /**
     * 获取弱引用持有的Activity，可能为null
     */
    public Activity getActivity() {
        // Returns null both when setActivity was never called and when the Activity has been
        // garbage-collected. setActivity(null) also ends here as null.
        if (mActivity != null) {
            return mActivity.get();
        }
        return null;
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public NativeDrawFeedAdListener listener;

        public int mViewWidth;
        public int mViewHeight;
        public WeakReference<Activity> mActivity;

        public Builder() {
        }

        /**
         * 设置activity
         */
        public Builder setActivity(Activity activity) {
            // The Activity is held only weakly, so neither the Builder nor the built policy keeps
            // it alive. Each call replaces any earlier reference with a fresh WeakReference.
            mActivity = new WeakReference<>(activity);
            return this;
        }

        /**
         * 设置广告监听器
         */
        public Builder setListener(NativeDrawFeedAdListener listener) {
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
            NativeDrawFeedPolicy policy = new NativeDrawFeedPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            // The same WeakReference object is handed over, so the builder and the policy lose the
            // Activity at the same moment.
            policy.mActivity = mActivity;
            return policy;
        }
    }
}
