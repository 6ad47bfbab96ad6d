package com.norrinix.loader;

import android.app.Activity;
import android.view.View;

import com.norrinix.loader.listener.BannerPositionAdCallBack;
import com.norrinix.loader.listener.BannerPositionAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A banner position is served by a network's express (template) ad sized to the banner: this
 * listens as the express ad's listener and answers the app's banner listener, each express ad
 * wrapped as a banner.
 */
class ExpressBannerAdapter implements NativeExpressAdListener {
    private final BannerPositionAdListener listener;
    private final Map<NativeExpressAdCallBack, Banner> banners = new IdentityHashMap<>();

    ExpressBannerAdapter(BannerPositionAdListener listener) {
        this.listener = listener;
    }

    /**
     * One express ad as a banner; every step is the express ad's own.
     */
    static class Banner extends BannerPositionAdCallBack {
        private final NativeExpressAdCallBack express;

        Banner(NativeExpressAdCallBack express) {
            this.express = express;
        }

        @Override
        public boolean isAdValidity() {
            return express.isAdValidity();
        }

        @Override
        public String getUUID() {
            return express.getUUID();
        }

        @Override
        public void renderView() {
            express.render();
        }

        @Override
        public void releaseAd() {
            express.destroy();
        }

        @Override
        public void sendWinNotification(int price, int secondPrice) {
            express.sendWinNotification(price, secondPrice);
        }

        @Override
        public void sendLossNotification(int price, int lossReason, String adnId) {
            express.sendLossNotification(price, lossReason, adnId);
        }

        @Override
        public View getExpressAdView() {
            return express.getExpressAdView();
        }

        @Override
        public void setDislikeContext(Activity activity) {
            express.setDislikeContext(activity);
        }
    }

    private Banner banner(NativeExpressAdCallBack express) {
        Banner banner = banners.get(express);
        if (banner == null) {
            banner = new Banner(express);
            banners.put(express, banner);
        }
        return banner;
    }

    @Override
    public void onNativeExpressAdLoaded(List<NativeExpressAdCallBack> adCallBacks) {
        List<BannerPositionAdCallBack> loaded = new ArrayList<>();
        for (NativeExpressAdCallBack express : adCallBacks) {
            loaded.add(banner(express));
        }
        listener.onBannerPositionAdLoaded(loaded);
    }

    @Override
    public void onRenderSuccess(NativeExpressAdCallBack adCallBack) {
        listener.onRenderSuccess(banner(adCallBack));
    }

    @Override
    public void onRenderFail(NativeExpressAdCallBack adCallBack, String errMsg, int errCode) {
        listener.onRenderFail(banner(adCallBack), errMsg, errCode);
    }

    @Override
    public void onAdShow(NativeExpressAdCallBack adCallBack) {
        listener.onAdShow(banner(adCallBack));
    }

    @Override
    public void onAdClicked(NativeExpressAdCallBack adCallBack) {
        listener.onAdClicked(banner(adCallBack));
    }

    @Override
    public void onDislike(NativeExpressAdCallBack adCallBack, String reason) {
        listener.onDislike(banner(adCallBack), reason);
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        listener.onFailed(requestId, errMsg);
    }
}
