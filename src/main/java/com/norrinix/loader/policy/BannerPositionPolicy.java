package com.norrinix.loader.policy;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.BannerPositionAdListener;

/**
 * A banner rendered into one of the template sizes. Only Builder can create it, and build()
 * guarantees a listener.
 */
public class BannerPositionPolicy implements AdRequestPolicy {

    /**
     * The templates: width and height in template units (0 where the template sizes itself).
     */
    public enum AdSize {
        AD_SIZE_W690xH388(690, 388),
        AD_SIZE_W600xH400(600, 400),
        AD_SIZE_W600xH300(600, 300),
        AD_SIZE_W600xH260(600, 260),
        AD_SIZE_W600xH260_L_TEXT_R_PICTURE(600, 260),
        AD_SIZE_W600xH150(600, 150),
        AD_SIZE_W600xH150_L_TEXT_R_PICTURE(600, 150),
        AD_SIZE_W640xH100(640, 100),
        AD_SIZE_W640xH100_L_TEXT_R_PICTURE(640, 100),
        AD_SIZE_W600xH90(600, 90),
        AD_SIZE_W600xH90_L_TEXT_R_PICTURE(600, 90),
        AD_SIZE_W300xH200(300, 200),
        AD_SIZE_W300xH200_TRANSPARENT(300, 200),
        AD_SIZE_W600xH540(600, 540),
        AD_SIZE_W600xH540_TRANSPARENT(600, 540),
        AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE(0, 0),
        AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE(0, 0),
        AD_SIZE_VERTICAL_TITLE_ON_BOTTOM(0, 0),
        AD_SIZE_SERVER_CONFIG(0, 0);

        public final int width;
        public final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public BannerPositionAdListener mListener;
    public AdSize mAdSize;
    public int mViewWidth;
    public int mViewHeight;
    public boolean mShowDislikeView;
    public boolean mDisableAdFlag;

    private BannerPositionPolicy() {
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public int getType() {
        return 12;
    }

    @Override
    public String getTypeName() {
        return "POLICY_BANNER_POSITION";
    }

    @Override
    public BannerPositionAdListener getListener() {
        return mListener;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        jsonObject.put("AdSize", String.valueOf(mAdSize));
        jsonObject.put("ViewWidth", mViewWidth);
        jsonObject.put("ViewHeight", mViewHeight);
        return jsonObject.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public BannerPositionAdListener listener;
        public AdSize mAdSize = AdSize.AD_SIZE_SERVER_CONFIG;
        public int mViewWidth;
        public int mViewHeight;
        public boolean mShowDislikeView = true;
        public boolean mDisableAdFlag;

        public Builder setListener(BannerPositionAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        public Builder setAdSize(AdSize adSize) {
            mAdSize = adSize;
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

        public Builder setShowDislikeView(boolean showDislikeView) {
            mShowDislikeView = showDislikeView;
            return this;
        }

        public Builder setDisableAdFlag(boolean disableAdFlag) {
            mDisableAdFlag = disableAdFlag;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(listener, "必须设置BannerPositionAdListener");
            BannerPositionPolicy policy = new BannerPositionPolicy();
            policy.mListener = listener;
            policy.mAdSize = mAdSize;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            policy.mShowDislikeView = mShowDislikeView;
            policy.mDisableAdFlag = mDisableAdFlag;
            return policy;
        }
    }
}
