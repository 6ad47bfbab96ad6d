/*
 * Extends the base ad space with banner settings: a layout enum tied one-to-one to
 * BannerPositionPolicy.AdSize, an optional width and height, a dislike-view switch and a disable
 * flag. The one-argument constructor defaults the layout to AD_SIZE_SERVER_CONFIG. Setters return
 * this so calls chain, for example new
 * ReaperBannerPositionAdSpace(id).setWidth(600).setHeight(300).disableAdFlag(). Width and height
 * start at 0 and can only be set to positive values.
 */
package com.norrinix.loader.adspace;

import com.norrinix.Preconditions;
import com.norrinix.loader.policy.BannerPositionPolicy;

public class ReaperBannerPositionAdSpace extends ReaperAdSpace {
    public AdSize mAdSize;
    /**
     * mWidth and mHeight stay 0 until setWidth or setHeight succeeds, so reading 0 shows the
     * setter was never applied.
     */
    public int mWidth;
    public int mHeight;
    public boolean mShowDislikeView = true; // 默认显示dislike view
    public boolean mDisableAdFlag; // 默认关闭，调用disableAdFlag()开启
    /**
     * 枚举型广告位大小，与BannerPositionPolicy.AdSize一一对应
     */
    public enum AdSize {
        AD_SIZE_W690xH388(BannerPositionPolicy.AdSize.AD_SIZE_W690xH388),
        AD_SIZE_W600xH400(BannerPositionPolicy.AdSize.AD_SIZE_W600xH400),
        AD_SIZE_W600xH300(BannerPositionPolicy.AdSize.AD_SIZE_W600xH300),
        AD_SIZE_W600xH260(BannerPositionPolicy.AdSize.AD_SIZE_W600xH260),
        /**
         * 左文右图
         */
        AD_SIZE_W600xH260_L_TEXT_R_PICTURE(BannerPositionPolicy.AdSize.AD_SIZE_W600xH260_L_TEXT_R_PICTURE),
        AD_SIZE_W600xH150(BannerPositionPolicy.AdSize.AD_SIZE_W600xH150),
        /**
         * 左文右图
         */
        AD_SIZE_W600xH150_L_TEXT_R_PICTURE(BannerPositionPolicy.AdSize.AD_SIZE_W600xH150_L_TEXT_R_PICTURE),

        AD_SIZE_W640xH100(BannerPositionPolicy.AdSize.AD_SIZE_W640xH100),
        /**
         * 左文右图
         */
        AD_SIZE_W640xH100_L_TEXT_R_PICTURE(BannerPositionPolicy.AdSize.AD_SIZE_W640xH100_L_TEXT_R_PICTURE),

        AD_SIZE_W600xH90(BannerPositionPolicy.AdSize.AD_SIZE_W600xH90),
        /**
         * 左文右图
         */
        AD_SIZE_W600xH90_L_TEXT_R_PICTURE(BannerPositionPolicy.AdSize.AD_SIZE_W600xH90_L_TEXT_R_PICTURE),

        AD_SIZE_W300xH200(BannerPositionPolicy.AdSize.AD_SIZE_W300xH200),
        /**
         * 300x200，透明背景
         */
        AD_SIZE_W300xH200_TRANSPARENT(BannerPositionPolicy.AdSize.AD_SIZE_W300xH200_TRANSPARENT),

        AD_SIZE_W600xH540(BannerPositionPolicy.AdSize.AD_SIZE_W600xH540),
        /**
         * 600x540，透明背景
         */
        AD_SIZE_W600xH540_TRANSPARENT(BannerPositionPolicy.AdSize.AD_SIZE_W600xH540_TRANSPARENT),
        /**
         * 垂直，标题和描述在图片下方
         */
        AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE(
                BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE),
        /**
         * 垂直，标题在图片下方
         */
        AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE(BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE),
        /**
         * 垂直，标题在底部
         */
        AD_SIZE_VERTICAL_TITLE_ON_BOTTOM(BannerPositionPolicy.AdSize.AD_SIZE_VERTICAL_TITLE_ON_BOTTOM),

        /**
         * 使用服务器下发配置的targetAdSize
         */
        AD_SIZE_SERVER_CONFIG(BannerPositionPolicy.AdSize.AD_SIZE_SERVER_CONFIG);

        /**
         * The policy-side size this constant wraps, handed in by the constructor and read by
         * getAdSize and toString.
         */
        public BannerPositionPolicy.AdSize mAdSize;

        AdSize(BannerPositionPolicy.AdSize adSize) {
            mAdSize = adSize;
        }

        public BannerPositionPolicy.AdSize getAdSize() {
            return mAdSize;
        }

        @Override
        public String toString() {
            // Printing a constant gives the wrapped policy value's text, not this enum's own
            // constant name.
            return mAdSize.toString();
        }
    }

    /**
     * 构造方法
     *
     * @param posId 聚合广告位Id
     */
    public ReaperBannerPositionAdSpace(String posId) {
        // Chains to the two-argument constructor, so posId and the default size go through the
        // same checks.
        this(posId, AdSize.AD_SIZE_SERVER_CONFIG);
    }

    /**
     * 构造方法
     *
     * @param posId   聚合广告位Id
     * @param adSize 枚举型广告位大小
     */
    @Deprecated
    public ReaperBannerPositionAdSpace(String posId, AdSize adSize) {
        // super runs first, so a null posId is caught before adSize is checked.
        super(posId);
        Preconditions.checkNotNull(adSize, "adSize不能为null");
        mAdSize = adSize;
    }

    /**
     * 开启isDisableAd标志
     */
    public ReaperBannerPositionAdSpace disableAdFlag() {
        // No method resets this flag, so once set it stays true for the object's life.
        mDisableAdFlag = true;
        return this;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isDisableAdFlag() {
        return mDisableAdFlag;
    }

    public boolean isShowDislikeView() {
        return mShowDislikeView;
    }

    /**
     * @param height 广告位的高，必须大于0
     */
    public ReaperBannerPositionAdSpace setHeight(int height) {
        // The check comes before the assignment, so setHeight(0) or setHeight(-5) fails and
        // mHeight keeps its previous value.
        Preconditions.checkArgument(height > 0, "height必须大于0");
        mHeight = height;
        return this;
    }

    /**
     * @param width 广告位的宽，必须大于0
     */
    public ReaperBannerPositionAdSpace setWidth(int width) {
        // As with height, setWidth(0) fails the check before assignment, leaving mWidth unchanged.
        Preconditions.checkArgument(width > 0, "width必须大于0");
        mWidth = width;
        return this;
    }

    /**
     * @param showDislikeView 控制是否显示dislike view，默认显示
     */
    public ReaperBannerPositionAdSpace showDislikeView(boolean showDislikeView) {
        // Any boolean is accepted, so unlike the size setters there is no check here.
        mShowDislikeView = showDislikeView;
        return this;
    }

    @Override
    public String toString() {
        // mPosId is read straight from the inherited public field and is listed last, after the
        // banner-specific fields.
        return "ReaperBannerPositionAdSpace{" +
                "mAdSize=" + mAdSize +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mShowDislikeView=" + mShowDislikeView +
                ", mDisableAdFlag=" + mDisableAdFlag +
                ", mPosId='" + mPosId + '\'' +
                '}';
    }
}
