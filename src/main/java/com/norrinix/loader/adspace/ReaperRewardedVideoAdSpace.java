package com.norrinix.loader.adspace;

/**
 * Rewarded video ad space: orientation 1 vertical, 2 horizontal, and the server-side verification
 * of the reward when the app gives it.
 */
public class ReaperRewardedVideoAdSpace extends ReaperAdSpace {
    public int mOrientation = 1;
    public ServerVerificationOptions mServerVerificationOptions;

    public ReaperRewardedVideoAdSpace(String posId) {
        super(posId);
    }

    public ReaperRewardedVideoAdSpace setOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public ReaperRewardedVideoAdSpace setServerVerificationOptions(ServerVerificationOptions options) {
        mServerVerificationOptions = options;
        return this;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public ServerVerificationOptions getServerVerificationOptions() {
        return mServerVerificationOptions;
    }
}
