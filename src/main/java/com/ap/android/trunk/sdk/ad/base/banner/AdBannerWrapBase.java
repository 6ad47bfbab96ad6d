package com.ap.android.trunk.sdk.ad.base.banner;

import android.view.View;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.base.WrapADBase;

@Keep
public abstract class AdBannerWrapBase extends WrapADBase<BannerAdCallback> {
    private BannerHelper bannerHelper;

    public abstract View getAdView() throws Exception;

    /** @return the adapter's view, or null when it has none */
    public View getView() {
        try {
            return getAdView();
        } catch (Exception e) {
            printStackTrace(e);
            return null;
        }
    }

    public BannerHelper getBannerHelper() {
        return bannerHelper;
    }

    public void setBannerHelper(BannerHelper bannerHelper) {
        this.bannerHelper = bannerHelper;
    }

    public int getBannerContainerWidth() {
        return bannerHelper == null ? 0 : bannerHelper.width;
    }
}
