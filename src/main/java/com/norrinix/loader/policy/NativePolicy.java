/*
 * Describes a native ad request with no size settings. It holds a NativeAdListener and an optional
 * string extras map. build moves the listener from the Builder into a new policy through the
 * private constructor. release later drops the policy's own reference to the listener. toString
 * reports only the type name and the listener state.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.NativeAdListener;

import java.util.HashMap;
import java.util.Map;

public class NativePolicy implements AdRequestPolicy {
    public NativeAdListener mListener;
    public Map<String, String> mExtraMap;

    private NativePolicy() {
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NATIVE";
    }

    @Override
    public NativeAdListener getListener() {
        return mListener;
    }

    public String getExtra(String key) {
        if (mExtraMap != null) {
            return mExtraMap.get(key);
        } else {
            return null;
        }
    }

    /**
     * After release, getListener returns null; the extras map stays in place.
     */
    public void release() {
        mListener = null;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        jsonObject.put("Listener", mListener == null);
        return jsonObject.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public NativeAdListener listener;

        public Map<String, String> extraMap;

        /**
         * 设置扩展信息，可通过 {@link NativePolicy#getExtra(String)} 获取
         */
        public Builder setExtra(String key, String value) {
            if (extraMap == null) {
                extraMap = new HashMap<>();
            }
            extraMap.put(key, value);
            return this;
        }

        /**
         * 设置广告监听器
         */
        public Builder setListener(NativeAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        @Override
        public NativePolicy build() {
            // A Builder that was never given a listener, or whose listener was cleared by an
            // earlier build, fails this check.
            Preconditions.checkNotNull(listener, "必须设置NativeAdListener");
            NativePolicy policy = new NativePolicy();
            policy.mListener = listener;
            // The extras map is shared, not copied, so the Builder and the policy see the same
            // entries.
            policy.mExtraMap = extraMap;
            // 释放Builder对listener的引用
            this.listener = null;
            return policy;
        }
    }
}
