/*
 * Describes the plainest ad request: only a NormalAdListener with no size, extras or timeout.
 * Builder sets the listener and build copies it into a new policy. The constructor is implicit and
 * public, so instances can also be created directly. toString reports only the type name.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.NormalAdListener;

public class NormalPolicy implements AdRequestPolicy {
    public NormalAdListener mListener;

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NORMAL";
    }

    @Override
    public NormalAdListener getListener() {
        return mListener;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        return jsonObject.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public NormalAdListener listener;

        /**
         * 设置广告监听器
         */
        public Builder setListener(NormalAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            // Both setListener and build check the listener, so the built policy's listener comes
            // from a non-null Builder field.
            Preconditions.checkNotNull(listener, "必须设置NormalAdListener");
            NormalPolicy policy = new NormalPolicy();
            policy.mListener = listener;
            return policy;
        }
    }
}
