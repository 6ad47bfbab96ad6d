package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.activity.APADViewActivity;
import com.ap.android.trunk.sdk.ad.db.DownloadItem;
import com.ap.android.trunk.sdk.ad.service.DownloadService;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.ChecksumVerifier;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.HttpCallbacks;
import com.ap.android.trunk.sdk.core.utils.ImageLoader;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.liulishuo.filedownloader.wrap.BaseDownloadTask;
import com.liulishuo.filedownloader.wrap.FileDownloadListener;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * An in-house ad: its data, materials, video cache, clicks, tracking and download events.
 */
public abstract class APIBaseAD {
    public static final String TAG = "APIBaseAD";
    private static final Set<APIBaseAD> ADS = Collections.newSetFromMap(new WeakHashMap<APIBaseAD, Boolean>());
    public final String slotId;
    public final String key = String.valueOf(System.identityHashCode(this));
    public AdData adData;
    public ADLoadCallback callback;
    public Bitmap iconBitmap;
    public Bitmap imageBitmap;
    public int imageWidth;
    public int imageHeight;
    public String clickValue;
    boolean videoCached;
    private boolean mainPending;

    /** The reply's ad fields, under the names of its JSON keys. */
    public static class AdData {
        public String title, description, content, iconUrl, imageUrl, videoUrl, videoSize, actionText, appName,
                landingUrl, deeplink, packageName, extraInfo, adSource, material;
        public int imageWidth, imageHeight;
        public boolean download, clickGuard, materialRequired;
        public Map<String, List<String>> tracking;
    }

    APIBaseAD(String slotId) {
        this.slotId = slotId;
        synchronized (ADS) {
            ADS.add(this);
        }
    }

    public static APIBaseAD find(String adSource) {
        synchronized (ADS) {
            for (APIBaseAD ad : ADS) {
                if (adSource != null && adSource.equals(ad.getAdSource())) {
                    return ad;
                }
            }
        }
        return null;
    }

    public static File getDownloadDir(Context context) {
        File dir = new File(context.getCacheDir(), "ap_api_video");
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /** Video cached. */
    public static void notifyVideoCached(APIBaseAD ad, Context context) {
        ad.videoCached = true;
        if (ad.callback != null) {
            ad.callback.onVideoCached(ad);
        }
    }

    /** Video cache failed. */
    public static void notifyVideoCacheFailed(APIBaseAD ad) {
        if (ad.callback != null) {
            ad.callback.onVideoCacheFailed();
        }
    }

    /** The cache file of the video; a download into the cache directory gets the same name. */
    public String getDownloadPath(Context context) {
        return new File(getDownloadDir(context), CoreUtils.md5(getVideoUrl())).getAbsolutePath();
    }

    public boolean isVideoCached(Context context) {
        return videoCached && new File(getDownloadPath(context)).isFile();
    }

    public String getTitle() {
        return adData.title;
    }

    public String getDescription() {
        return adData.description;
    }

    public String getContentText() {
        return adData.content;
    }

    public String getIconUrl() {
        return adData.iconUrl;
    }

    public String getImageUrl() {
        return adData.imageUrl;
    }

    public String getVideoUrl() {
        return adData.videoUrl;
    }

    public String getVideoSize() {
        return adData.videoSize;
    }

    public String getActionText() {
        return adData.actionText;
    }

    public String getAppName() {
        return adData.appName;
    }

    public String getLandingUrl() {
        return adData.landingUrl;
    }

    public String getDeeplink() {
        return adData.deeplink;
    }

    public String getExtraInfo() {
        return adData.extraInfo;
    }

    public String getAdSource() {
        return adData == null ? null : adData.adSource;
    }

    public boolean isDownload() {
        return adData.download;
    }

    public boolean isVideo() {
        return CoreUtils.isNotEmpty(getVideoUrl());
    }

    public boolean isMaterialReady() {
        return imageBitmap != null && (!isVideo() || videoCached);
    }

    /** Loads the main image ({@code main}) or the icon, the backup material. */
    public void loadMaterial(final boolean main) {
        final String url = main ? getImageUrl() : getIconUrl();
        mainPending |= main;
        ImageLoader.loadImages(APCore.getContext(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onImagesLoaded(Map<String, Bitmap> bitmaps) {
                Bitmap bitmap = bitmaps.get(url);
                if (main) {
                    imageBitmap = bitmap;
                    mainPending = false;
                } else {
                    iconBitmap = bitmap;
                }
                if (callback == null) {
                    return;
                }
                if (bitmap == null) {
                    if (main) {
                        callback.onMaterialFailed(APIBaseAD.this);
                    } else if (imageBitmap == null && !mainPending) {
                        // the icon fails the load only as the backup: the main image failed or was not asked for
                        callback.onLoadFailed();
                    }
                } else if (main) {
                    callback.onMaterialLoaded(APIBaseAD.this);
                } else {
                    callback.onBackupMaterialLoaded(APIBaseAD.this);
                }
            }
        }, url);
    }

    public void track(APIADTracking.API_TRACK_EVENT event, AdViewInfo info) {
        if (adData != null && adData.tracking != null) {
            APIADTracking.send(adData.tracking.get(event.name()));
        }
        if (callback != null) {
            callback.onTrackEvent(event.name());
        }
    }

    /** Makes {@code clickView} a click area of the ad; the touch is measured on {@code container}. */
    public void registerViews(View container, View clickView) {
        clickView.setOnTouchListener(new ClickTouchListener(this, container));
    }

    /** A click: opens the deeplink, starts the app download or opens the landing page. */
    public boolean handleClick(AdViewInfo info, boolean tagMatches) {
        track(APIADTracking.API_TRACK_EVENT.CLICK, info);
        Context context = APCore.getContext();
        if (callback != null) {
            callback.onTrackClick(slotId, clickValue);
        }
        if (CoreUtils.isNotEmpty(getDeeplink())) {
            try {
                CoreUtils.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(getDeeplink())));
                if (callback != null) {
                    callback.onAdClicked();
                }
                return true;
            } catch (Exception e) {
                CoreUtils.handleExceptions(e);
            }
        }
        if (isDownload()) {
            DownloadService.sendStartDownload(context, slotId, getLandingUrl(), key, getAdSource());
            if (callback != null) {
                callback.onAdClicked();
                callback.onDownloadStarted(getLandingUrl());
            }
        } else if (callback != null) {
            APADViewActivity.launch(context, getLandingUrl(), getTitle(), slotId, adData.packageName, null, callback);
        }
        return true;
    }

    /** Video started. */
    public void onVideoStarted() {
        track(APIADTracking.API_TRACK_EVENT.VIDEO_START, null);
        if (callback != null) {
            callback.onTrackVideoStart(slotId, getVideoUrl());
        }
    }

    /** Video paused. */
    public void onVideoPaused() {
        track(APIADTracking.API_TRACK_EVENT.VIDEO_PAUSE, null);
        if (callback != null) {
            callback.onTrackVideoPause(slotId, getVideoUrl());
        }
    }

    /** Video resumed. */
    public void onVideoResumed() {
        track(APIADTracking.API_TRACK_EVENT.VIDEO_RESUME, null);
    }

    /** Video progress, in seconds. */
    public void onVideoProgress(int duration, int remaining) {
        if (callback != null) {
            callback.onTrackProgress(slotId, getVideoUrl(), (duration - remaining) / (double) duration);
        }
        if (remaining <= 0) {
            track(APIADTracking.API_TRACK_EVENT.VIDEO_END, null);
            if (callback != null) {
                callback.onTrackVideoEnd(slotId, getVideoUrl());
                callback.onVideoCompleted();
            }
        }
    }

    public void notifyClosed() {
        track(APIADTracking.API_TRACK_EVENT.CLOSE, null);
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    public void reportSkip() {
        track(APIADTracking.API_TRACK_EVENT.SKIP, null);
    }

    private void event(String name) {
        if (callback != null) {
            callback.onTrackEvent(name);
        }
    }

    public void onInstallStarted(String packageName, String adSource, String url) {
        event("install_start");
    }

    public void onApkInstalled(String adId, String adSource, String packageName, String adType) {
        if (callback != null) {
            callback.onAppInstalled(packageName);
        }
    }

    public void onDownloadCompleted(DownloadItem item) {
        if (callback != null) {
            callback.onDownloadFinished(item.packageName);
        }
    }

    public void onResumedDownloadCompleted(DownloadItem item) {
        onDownloadCompleted(item);
    }

    public void onDownloadFailed(String packageName, String url) {
        event("download_failed");
    }

    public void onDownloadResumed(String packageName, String url, float progress) {
        event("download_resume");
    }

    public void onDownloadPaused(String packageName, String url, int soFarBytes) {
        event("download_pause");
    }

    public static final class VideoDownloadListener extends FileDownloadListener {
        final APIBaseAD ad;
        final Context context;
        
        public VideoDownloadListener(final APIBaseAD ad, final Context context) {
            this.ad = ad;
            this.context = context;
        }
        
        public final void pending(final BaseDownloadTask baseDownloadTask, final int soFarBytes, final int totalBytes) {
        }
        
        public final void progress(final BaseDownloadTask baseDownloadTask, final int soFarBytes, final int totalBytes) {
        }
        
        public final void paused(final BaseDownloadTask baseDownloadTask, final int soFarBytes, final int totalBytes) {
            APIBaseAD.notifyVideoCacheFailed(this.ad);
        }
        
        public final void completed(final BaseDownloadTask baseDownloadTask) {
            APIBaseAD.notifyVideoCached(this.ad, this.context);
        }
        
        public final void error(final BaseDownloadTask baseDownloadTask, final Throwable t) {
            APIBaseAD.notifyVideoCacheFailed(this.ad);
        }
        
        public final void warn(final BaseDownloadTask baseDownloadTask) {
            APIBaseAD.notifyVideoCacheFailed(this.ad);
        }
    }

    public static final class VideoFetchCallback implements HttpCallbacks.BytesCallback {
        final APIBaseAD ad;
        final Context context;
        
        public VideoFetchCallback(final APIBaseAD ad, final Context context) {
            this.ad = ad;
            this.context = context;
        }
        
        public final void before() {
        }
        
        public final void cancel() {
        }
        
        public final void after() {
        }
        
        public final void success(final byte[] array) {
            boolean verified;
            try {
                verified = ChecksumVerifier.verify(this.ad.getDownloadPath(this.context), array);
            }
            catch (Throwable t) {
                LogUtils.w(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), t);
                verified = false;
            }
            if (verified) {
                APIBaseAD.notifyVideoCached(this.ad, this.context);
                return;
            }
            APIBaseAD.notifyVideoCacheFailed(this.ad);
        }
        
        public final void fail(final int errorCode, final String message) {
            APIBaseAD.notifyVideoCacheFailed(this.ad);
        }
    }

    static final class ClickTouchListener implements View.OnTouchListener {
        final APIBaseAD ad;
        final View view;
        final AdViewInfo touchInfo = new AdViewInfo();

        ClickTouchListener(final APIBaseAD ad, final View view) {
            this.ad = ad;
            this.view = view;
        }
        
        public final boolean onTouch(final View view, final MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case 0: {
                    this.touchInfo.downX = (int)motionEvent.getX();
                    this.touchInfo.downY = (int)motionEvent.getY();
                    break;
                }
                case 1: {
                    this.touchInfo.upX = (int)motionEvent.getX();
                    this.touchInfo.upY = (int)motionEvent.getY();
                    this.touchInfo.height = this.view.getHeight();
                    this.touchInfo.width = this.view.getWidth();
                    final String tag = (String)view.getTag();
                    final boolean tagMatches = tag != null && tag.equals(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    
                    return this.ad.handleClick(this.touchInfo, tagMatches);
                }
            }
            return true;
        }
    }
}
