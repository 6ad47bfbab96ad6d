/*
 * Describes a full-screen video ad request that holds a RewardedVideoAdListener and a playback
 * orientation. Builder collects both, and build copies them into a new policy. Unlike most sibling
 * policies, the constructor is public, and orientation can still be changed through setOrientation
 * after building.
 */
package com.norrinix.loader.policy;

import com.norrinix.Preconditions;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;

public class FullScreenVideoPolicy implements AdRequestPolicy {
    /* 全屏视频播放方向
     */
    public int orientation;
    /**
     * 视频广告回调
     */
    public RewardedVideoAdListener adListener;

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public String getTypeName() {
        return "POLICY_FULL_SCREEN_VIDEO";
    }

    @Override
    public AdListener getListener() {
        // The stored RewardedVideoAdListener is returned through the wider AdListener type, so
        // callers see only that type.
        return adListener;
    }

    /**
     * 设置全屏视频播放时的方向
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 获取全屏视频播放时的方向
     */
    public int getOrientation() {
        return this.orientation;
    }

    public static class Builder implements AdRequestPolicyBuilder {
        /* 全屏视频播放方向
         */
        public int orientation;
        /**
         * 视频广告回调
         */
        public RewardedVideoAdListener listener;

        /**
         * 设置广告监听器
         */
        public Builder setListener(RewardedVideoAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        /**
         * 设置全屏视频播放时的方向
         */
        public Builder setOrientation(int orientation) {
            // No range check is made. Any int is copied into the built policy, including the
            // default 0 when this setter is never called.
            this.orientation = orientation;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(listener, "FullScreenVideoAdListener");
            FullScreenVideoPolicy policy = new FullScreenVideoPolicy();
            policy.adListener = listener;
            policy.orientation = orientation;
            return policy;
        }
    }
}
