package com.norrinix.loader.policy;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.RewardedVideoAdListener;

/**
 * Only Builder can create it, and build() guarantees a listener. Orientation 1 is vertical, 2
 * horizontal.
 */
public class RewardeVideoPolicy implements AdRequestPolicy {

    public RewardedVideoAdListener mListener;
    public int mOrientation;
    public ServerVerificationOptions mServerVerificationOptions;

    private RewardeVideoPolicy() {
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public String getTypeName() {
        return "POLICY_REWARD_VIDEO";
    }

    @Override
    public RewardedVideoAdListener getListener() {
        return mListener;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public ServerVerificationOptions getServerVerificationOptions() {
        return mServerVerificationOptions;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        jsonObject.put("Orientation", mOrientation);
        jsonObject.put("ServerVerification", mServerVerificationOptions != null);
        return jsonObject.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public RewardedVideoAdListener listener;
        public int mOrientation = 1;
        public ServerVerificationOptions mServerVerificationOptions;

        public Builder setListener(RewardedVideoAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public Builder setServerVerificationOptions(ServerVerificationOptions options) {
            mServerVerificationOptions = options;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(listener, "必须设置RewardedVideoAdListener");
            RewardeVideoPolicy policy = new RewardeVideoPolicy();
            policy.mListener = listener;
            policy.mOrientation = mOrientation;
            policy.mServerVerificationOptions = mServerVerificationOptions;
            return policy;
        }
    }
}
