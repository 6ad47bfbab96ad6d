package com.ap.android.trunk.sdk.ad.nativ.fit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.ImageLoader;

import java.util.List;

/**
 * Base of an in-house native ad: holds the loaded ad and reports to its {@link APNativeFitListener}.
 */
public abstract class APINativeBase {
    public final String adPlacementId;
    public final String adSlotId;
    protected final APNativeFitListener fitListener;
    public NativeAdListener2 listener;
    public Object videoSettings;
    public String clickValue;
    protected MaterialLoadStyle materialLoadStyle = MaterialLoadStyle.DIRECT;
    private Object adObject;
    private boolean videoMode;

    public enum MaterialLoadStyle {
        DIRECT, PRELOAD_MAIN, PRELOAD_ANY, PRELOAD_VIDEO
    }

    public APINativeBase(APAdType adType, String adId, String cacheKey, APNativeFitListener fitListener) {
        this.adPlacementId = adId;
        this.adSlotId = cacheKey;
        this.fitListener = fitListener;
    }

    public static Context getAppContext() {
        return APCore.getContext();
    }

    /** Starts the load; the result reaches the fit listener. */
    public final void load() {
        loadAd();
    }

    public final Object getAdObject() {
        return adObject;
    }

    public final Object getAd() {
        return adObject;
    }

    protected final boolean hasClickValue() {
        return clickValue != null;
    }

    protected final boolean isVideoMode() {
        return videoMode;
    }

    protected final APNativeVideoController obtainVideoController() {
        return getVideoController();
    }

    protected final void storeAd(Object ad) {
        adObject = ad;
    }

    protected final void parseAdInfo(Object ad) {
        videoMode = isVideoContent();
    }

    protected final void setMaterialLoadStyle(MaterialLoadStyle style) {
        materialLoadStyle = style;
    }

    protected final View createImageView(ViewGroup parent, int width, int height) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.show(imageView, getImageBitmap(), getImageUrl());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return imageView;
    }

    /** The ad is ready to show. */
    public void bindAd(Object ad) {
        storeAd(ad);
        fitListener.onAdLoaded(this);
    }

    protected final void notifyAdClicked() {
        fitListener.onAdClicked(this);
    }

    protected final void notifyAdClosed() {
        fitListener.onAdClosed(this);
    }

    protected final void notifyLoadFailed(String message) {
        fitListener.onAdLoadFailed(this, message);
    }

    protected final void notifyMaterialFailed(String message) {
        fitListener.onAdLoadFailed(this, message);
    }

    protected void onTrackClickUrls(String key, List<String> urls) {
    }

    protected void onTrackImpressionUrls(String key, List<String> urls) {
    }

    protected void onTrackProgress(String key, String value, double amount) {
    }

    protected void onTrackDuration(String key, String value, double amount) {
    }

    protected void onTrackClick(String key, String value) {
    }

    protected void onTrackImpression(String key, String value) {
    }

    protected void onTrackVideoStart(String key, String value) {
    }

    protected void onTrackVideoEnd(String key, String value) {
    }

    protected void onTrackVideoPause(String key, String value) {
    }

    protected void onTrackEvent(String event) {
    }

    public abstract APNativeVideoController getVideoController();

    protected abstract boolean isVideoContent();

    public abstract boolean supportsExposureCheck();

    public abstract boolean isDownloadAd();

    public abstract boolean isMaterialReady();

    protected abstract String getTitle();

    protected abstract String getDescription();

    protected abstract String getIconUrl();

    protected abstract String getImageUrl();

    protected abstract String getContentText();

    protected abstract String getAdSource();

    protected abstract void prepareClick();

    protected abstract boolean usesCustomView();

    protected abstract String getApiTypeName();

    protected abstract Bitmap getIconBitmap();

    protected abstract Bitmap getImageBitmap();

    protected abstract void registerClickViews(ViewGroup container, List<View> clickViews);

    protected abstract View createAdView(ViewGroup container, int width, int height);

    protected abstract void loadAd();
}
