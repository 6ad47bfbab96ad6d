/*
 * Describes a native express ad request. It carries a listener, a string-to-string extras map and
 * a fallback width and height. Builder gathers these and build copies them into a new policy
 * through the private constructor. getExtra reads the map and tolerates its absence. The size
 * getters prefer a positive Device value over the builder values. toString shows the type name and
 * the resolved size as JSON; the extras are not included.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.NativeExpressAdListener;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressPolicy implements AdRequestPolicy {
    public static final String TAG = "NativeExpressPolicy";

    public NativeExpressAdListener mListener;
    public Map<String, String> mExtraMap;
    public int mViewWidth;
    public int mViewHeight;

    private NativeExpressPolicy() {
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NATIVE_EXPRESS";
    }

    @Override
    public NativeExpressAdListener getListener() {
        return mListener;
    }

    public String getExtra(String key) {
        if (mExtraMap != null) {
            // Returns null when no setExtra call created the map or when the key is absent.
            // HashMap also allows null values, so a stored null looks the same as a missing key.
            return mExtraMap.get(key);
        } else {
            return null;
        }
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
        // A Device height of 0 or less defers to the builder value; with Device at 0 and a builder
        // height of 250, the log reads "getViewHeight: 250dp." and 250 is returned.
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

    public static class Builder implements AdRequestPolicyBuilder {
        public NativeExpressAdListener listener;

        public Map<String, String> extraMap;
        public int mViewWidth;
        public int mViewHeight;

        /**
         * 设置扩展信息，可通过 {@link NativeExpressPolicy#getExtra(String)} 获取
         */
        public Builder setExtra(String key, String value) {
            // The map is created on the first setExtra. A Builder without extras therefore leaves
            // the built policy's map null, which getExtra handles.
            if (extraMap == null) {
                extraMap = new HashMap<>();
            }
            // Setting a key again replaces its earlier value.
            extraMap.put(key, value);
            return this;
        }

        /**
         * 设置广告监听器
         */
        public Builder setListener(NativeExpressAdListener listener) {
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
            Preconditions.checkNotNull(listener, "必须设置NativeExpressAdListener");
            NativeExpressPolicy policy = new NativeExpressPolicy();
            policy.mListener = listener;
            // The map is passed by reference, not copied. setExtra calls on this Builder after
            // build therefore also show up through the built policy's getExtra.
            policy.mExtraMap = extraMap;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            return policy;
        }
    }
}
