/*
 * Adapts an ad served by the API loader (an APIAD) to the native-ad base class. loadAd copies the
 * integration config onto the loader, builds a JSON request and sends it. The anonymous
 * ADLoadCallback then uses materialLoadStyle to decide whether to bind the ad at once or to
 * preload main material, backup material or video first. The flags materialLoaded and
 * readyForDisplay let PRELOAD_VIDEO bind when the second of material and video cache arrives. The
 * getters read the stored ad object and fall back to an empty string, false or null when none is
 * stored, and exposure is reported once through monitor views appended to the container.
 */
package com.ap.android.trunk.sdk.ad.nativ.fit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.api.ADLoadCallback;
import com.ap.android.trunk.sdk.ad.api.APIAD;
import com.ap.android.trunk.sdk.ad.api.APIADLoader;
import com.ap.android.trunk.sdk.ad.api.APIADVideoController;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.ad.utils.ExposureMonitorView;
import com.ap.android.trunk.sdk.ad.utils.clickguard.ClickMistakeGuard;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.JSONUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapBuilder;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;
import com.ap.android.trunk.sdk.core.utils.net.FileFetcher;
import com.ap.android.trunk.sdk.core.utils.RequestClient;
import com.liulishuo.filedownloader.wrap.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class APINativeCommon extends APINativeBase {
    private static final String KEY_A = StringFog.a(new byte[]{}, new byte[]{});
    private static final String KEY_B = StringFog.a(new byte[]{},
            new byte[]{});
    /**
     * Built once per instance. loadAd overwrites its width, height, style type, load key and, for
     * type b, its extra flag before each request, so its state reflects the most recent load.
     */
    private final APIADLoader adLoader;
    private LoadCallback loadCallback;
    public APADIntegrationHandler.IntegrationConfig adIntegration;
    public String loadKey;
    private APIADVideoController videoController;
    /**
     * Set by failOnce so that notifyMaterialFailed is called at most once per instance, however
     * many failure callbacks arrive; nothing here resets it.
     */
    private boolean loadFinished = false;
    /**
     * Set by onMaterialLoaded and cleared by onMaterialFailed. PRELOAD_VIDEO reads it to decide
     * whether a finished video cache should bind, and PRELOAD_ANY reads it to ignore backup
     * material once main material has loaded.
     */
    private boolean materialLoaded = false;
    /**
     * True after the video is cached and false after a cache failure. Under PRELOAD_VIDEO,
     * onMaterialLoaded binds only when this is already true.
     */
    private boolean readyForDisplay = false;
    /**
     * A latch shared by every monitor view this instance attaches, so only the first onShown among
     * them reports exposure.
     */
    boolean exposureReported = false;
    /**
     * Built during construction from a fixed prefix plus getApiType, so each instance's log lines
     * carry its API type.
     */
    protected String logTag = StringFog.a(new byte[]{}, new byte[]{}) + getApiType();

    /**
     * getApiType is called here and in the logTag initializer before subclass fields are
     * initialised, so a subclass must return its type without relying on its own fields.
     */
    public APINativeCommon(APAdType apAdType, String adId, String cacheKey, String zoneId, APNativeFitListener listener) {
        super(apAdType, adId, cacheKey, listener);
        this.adLoader = new APIADLoader(APCore.getContext(), zoneId, cacheKey, getApiType());
    }

    /**
     * Created on the first call and reused afterwards. It captures whatever getAdObject returns at
     * that moment, and later calls return the same controller even if a different ad is bound.
     */
    @Override
    public final APNativeVideoController getVideoController() {
        if (this.videoController == null) {
            this.videoController = new APIADVideoController(this, (APIAD) getAdObject(), this.adSlotId, APCore.getContext(), this.videoSettings);
        }
        return this.videoController;
    }

    @Override
    protected final boolean isVideoContent() {
        if (getAdObject() != null) {
            return ((APIAD) getAdObject()).isVideo();
        }
        return false;
    }

    /**
     * Always returns false, whatever the stored ad is.
     */
    @Override
    public final boolean supportsExposureCheck() {
        APIAD ad = (APIAD) getAdObject();
        return false;
    }

    @Override
    public final boolean isDownloadAd() {
        if (getAdObject() != null) {
            return ((APIAD) getAdObject()).isDownload();
        }
        return false;
    }

    @Override
    public final boolean isMaterialReady() {
        if (getAdObject() != null) {
            return ((APIAD) getAdObject()).isMaterialReady();
        }
        return false;
    }

    /**
     * This getter and the other text getters return an empty string when no ad is stored;
     * otherwise they return the ad's own value unchanged.
     */
    @Override
    protected final String getTitle() {
        if (getAdObject() == null) {
            return "";
        }
        return ((APIAD) getAdObject()).getTitle();
    }

    @Override
    protected final String getDescription() {
        if (getAdObject() == null) {
            return "";
        }
        return ((APIAD) getAdObject()).getDescription();
    }

    @Override
    protected final String getIconUrl() {
        if (getAdObject() == null) {
            return "";
        }
        return ((APIAD) getAdObject()).getIconUrl();
    }

    @Override
    protected final String getImageUrl() {
        if (getAdObject() == null) {
            return "";
        }
        return ((APIAD) getAdObject()).getImageUrl();
    }

    @Override
    protected final String getContentText() {
        if (getAdObject() == null) {
            return "";
        }
        return ((APIAD) getAdObject()).getContentText();
    }

    @Override
    protected final String getAdSource() {
        if (getAdObject() == null) {
            return "";
        }
        return ((APIAD) getAdObject()).getAdSource();
    }

    /**
     * Copies the base's clickValue onto the ad only when hasClickValue reports one, then lets the
     * ad prepare. There is no null check here, so an ad must already be stored.
     */
    @Override
    protected final void prepareClick() {
        if (hasClickValue()) {
            ((APIAD) getAdObject()).clickValue = this.clickValue;
        }
        ((APIAD) getAdObject()).prepareClick();
    }

    @Override
    protected final boolean usesCustomView() {
        return true;
    }

    @Override
    protected final String getApiTypeName() {
        return getApiType().toString();
    }

    /**
     * Unlike the URL getters, the bitmap getters fall back to null rather than an empty string.
     */
    @Override
    protected final Bitmap getIconBitmap() {
        if (getAdObject() != null) {
            return ((APIAD) getAdObject()).iconBitmap;
        }
        return null;
    }

    @Override
    protected final Bitmap getImageBitmap() {
        if (getAdObject() != null) {
            return ((APIAD) getAdObject()).imageBitmap;
        }
        return null;
    }

    /**
     * Selects the endpoint family. Type b also turns on click-guard registration in bindAd, copies
     * the extra flag in loadAd and picks the alternate request URL.
     */
    protected abstract APIADLoader.APIType getApiType();

    public final APIAD getAdInstance() {
        return (APIAD) getAdObject();
    }

    /**
     * Appends a monitor view as the container's last child. On its first onShown it logs, reads
     * the second-to-last child, prepares the click and tells the fit listener the ad was exposed.
     */
    private void attachExposureMonitor(final ViewGroup container) {
        ExposureMonitorView exposureMonitorView = new ExposureMonitorView(APCore.getContext(), container,
                StringFog.a(new byte[]{}, new byte[]{}));
        container.addView(exposureMonitorView);
        exposureMonitorView.setViewShowStateChangeListener(new ExposureMonitorView.ShowStateListener() {
            @Override
            public final void onAttached() {
            }

            @Override
            public final void onShown(View view) {
                if (!APINativeCommon.this.exposureReported) {
                    APINativeCommon.this.exposureReported = true;
                    LogUtils.i(APINativeCommon.this.logTag, StringFog.a(new byte[]{}, new byte[]{}));
                    touchSecondLastChild(container);
                    APINativeCommon.this.prepareClick();
                    APINativeCommon.this.fitListener.onAdExposed(APINativeCommon.this);
                }
            }

            @Override
            public final void onVisibilityChanged(boolean visible) {
            }

            @Override
            public final void onDetached() {
            }
        });
        exposureMonitorView.setShouldCheckExposureState(true);
    }

    /**
     * With a null list, the container becomes the only click view, or the list stays empty if the
     * container is null too. Each view is registered with the container as its root, or with
     * itself when there is no container. For example, a null list and container C give
     * registerViews(C, C).
     */
    @Override
    protected final void registerClickViews(final ViewGroup container, List<View> clickViews) {
        if (clickViews == null) {
            clickViews = new ArrayList<>();
            if (container != null) {
                clickViews.add(container);
            }
        }
        for (View view : clickViews) {
            ((APIAD) getAdObject()).registerViews(container != null ? container : view, view);
        }
        // Only when a container exists is a monitor view appended to report exposure, so without
        // one this method never reports exposure.
        if (container != null) {
            ExposureMonitorView exposureMonitorView = new ExposureMonitorView(APCore.getContext(), container,
                    StringFog.a(new byte[]{}, new byte[]{}));
            container.addView(exposureMonitorView);
            exposureMonitorView.setViewShowStateChangeListener(new ExposureMonitorView.ShowStateListener() {
                @Override
                public final void onVisibilityChanged(boolean visible) {
                }

                @Override
                public final void onAttached() {
                }

                @Override
                public final void onDetached() {
                }

                @Override
                public final void onShown(View shownView) {
                    // The flag is set before anything is called, so repeated onShown events or a
                    // second monitor view do not report again.
                    if (!APINativeCommon.this.exposureReported) {
                        APINativeCommon.this.exposureReported = true;
                        LogUtils.i(APINativeCommon.this.logTag, StringFog.a(new byte[]{}, new byte[]{}));
                        touchSecondLastChild(container);
                        APINativeCommon.this.prepareClick();
                        APINativeCommon.this.fitListener.onAdExposed(APINativeCommon.this);
                    }
                }
            });
            exposureMonitorView.setShouldCheckExposureState(true);
        }
    }

    /**
     * Needs at least two children. After a monitor view has been appended, the second-to-last
     * child is the view that was last before it; with three children it reads index 1.
     */
    private static void touchSecondLastChild(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        if (childCount >= 2) {
            // 只取出倒数第二个子view，结果不再使用
            viewGroup.getChildAt(childCount - 2);
        }
    }

    /**
     * Video mode asks the video controller for a view of the given width and height; otherwise the
     * base builds an image view. Either way the view is registered with the ad under viewGroup
     * before it is returned.
     */
    @Override
    protected final View createAdView(ViewGroup viewGroup, int width, int height) {
        View adView;
        if (isVideoMode()) {
            adView = ((APIADVideoController) obtainVideoController()).getVideoView(width, height);
        } else {
            adView = createImageView(viewGroup, width, height);
        }
        ((APIAD) getAdObject()).registerViews(viewGroup, adView);
        return adView;
    }

    /**
     * For type b with click guard enabled on the ad, the slot and placement are registered with
     * ClickMistakeGuard before the base binds. obj must be an APIAD, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void bindAd(Object obj) {
        if (getApiType() == APIADLoader.APIType.b && ((APIAD) obj).clickGuardEnabled) {
            ClickMistakeGuard.register(this.adSlotId, this.adPlacementId);
        }
        super.bindAd(obj);
    }

    private void setAdIntegration(APADIntegrationHandler.IntegrationConfig integrationConfig) {
        this.adIntegration = integrationConfig;
    }

    private void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    private void setLoadKey(String loadKey) {
        this.loadKey = loadKey;
    }

    /**
     * Returns at once, firing no callback, when adIntegration is null. Otherwise it configures the
     * loader, builds the callback that drives material preloading, checks the required ids and
     * sends the request.
     */
    @Override
    protected final void loadAd() {
        if (this.adIntegration == null) {
            return;
        }
        APIADLoader loader = this.adLoader;
        APADIntegrationHandler.IntegrationConfig integrationConfig = this.adIntegration;
        int width = integrationConfig.width;
        int height = integrationConfig.height;
        loader.width = width;
        loader.height = height;
        loader.styleType = integrationConfig.styleType;
        loader.loadKey = this.loadKey;
        // Only type b copies the extra flag. Other types keep whatever value the loader already
        // holds, and that value is sent as 1 or 0.
        if (getApiType() == APIADLoader.APIType.b) {
            this.adLoader.extraEnabled = this.adIntegration.extraEnabled;
        }
        APIADLoader requestLoader = this.adLoader;
        String slotId = this.adSlotId;
        String placementId = this.adPlacementId;
        final ADLoadCallback callback = new ADLoadCallback() {
            @Override
            public final void onLandingPageOpened() {
                // Opening the landing page is reported through the same notifyAdClicked as
                // onAdClicked.
                APINativeCommon.this.notifyAdClicked();
            }

            @Override
            public final void onVideoCompleted() {
            }

            @Override
            public final void onAdDismissed() {
            }

            @Override
            public final void onAdClosed() {
                APINativeCommon.this.notifyAdClosed();
            }

            @Override
            public final void onAdClicked() {
                APINativeCommon.this.notifyAdClicked();
            }

            @Override
            public final void onAdShown() {
            }

            // Request failures go straight to notifyLoadFailed rather than through failOnce, so
            // loadFinished does not deduplicate them.
            @Override
            public final void onRequestFailed() {
                APINativeCommon.this.notifyLoadFailed(StringFog.a(new byte[]{}, new byte[]{}));
            }

            @Override
            public final void onLoadFailed() {
                failOnce();
            }

            // Clearing readyForDisplay stops a later onMaterialLoaded under PRELOAD_VIDEO from
            // binding, then the failure is reported once.
            @Override
            public final void onVideoCacheFailed() {
                APINativeCommon.this.readyForDisplay = false;
                failOnce();
            }

            // Shared by load, video-cache and material failures. The first call sets loadFinished
            // and reports; later calls do nothing.
            private void failOnce() {
                if (!APINativeCommon.this.loadFinished) {
                    APINativeCommon.this.loadFinished = true;
                    APINativeCommon.this.notifyMaterialFailed(StringFog.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public final void onTrackClickUrls(String key, List<String> urls) {
                APINativeCommon.this.onTrackClickUrls(key, urls);
            }

            @Override
            public final void onTrackImpressionUrls(String key, List<String> urls) {
                APINativeCommon.this.onTrackImpressionUrls(key, urls);
            }

            @Override
            public final void onTrackProgress(String key, String value, double amount) {
                APINativeCommon.this.onTrackProgress(key, value, amount);
            }

            @Override
            public final void onTrackDuration(String key, String value, double amount) {
                LogUtils.d(APINativeCommon.this.logTag, StringFog.a(new byte[]{}, new byte[]{}));
                APINativeCommon.this.onTrackDuration(key, value, amount);
            }

            @Override
            public final void onTrackClick(String key, String value) {
                APINativeCommon.this.onTrackClick(key, value);
            }

            @Override
            public final void onTrackImpression(String key, String value) {
                APINativeCommon.this.onTrackImpression(key, value);
            }

            @Override
            public final void onTrackVideoStart(String key, String value) {
                LogUtils.d(APINativeCommon.this.logTag, StringFog.a(new byte[]{},
                        new byte[]{}));
                APINativeCommon.this.onTrackVideoStart(key, value);
            }

            @Override
            public final void onTrackVideoEnd(String key, String value) {
                APINativeCommon.this.onTrackVideoEnd(key, value);
            }

            @Override
            public final void onTrackVideoPause(String key, String value) {
                APINativeCommon.this.onTrackVideoPause(key, value);
            }

            @Override
            public final void onAdLoaded(APIBaseAD ad) {
                // When the configured style type equals a fixed style name and the ad is not a
                // video, the load fails before any material check.
                if (StringFog.a(new byte[]{}, new byte[]{}).equalsIgnoreCase(APINativeCommon.this.adIntegration.styleType) && !ad.isVideo()) {
                    APINativeCommon.this.notifyLoadFailed(StringFog.a(new byte[]{}, new byte[]{}));
                } else if (ad.isMaterialReady()) {
                    APINativeCommon.this.storeAd(ad);
                    APINativeCommon.this.parseAdInfo(ad);
                    APINativeCommon.this.bindAd(ad);
                } else {
                    // Video ads are switched to PRELOAD_VIDEO before the style is examined below.
                    if (ad.isVideo()) {
                        APINativeCommon.this.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.PRELOAD_VIDEO);
                    }
                    // DIRECT binds without preloading, but only when the description is non-empty.
                    if (APINativeCommon.this.materialLoadStyle == APINativeBase.MaterialLoadStyle.DIRECT && CoreUtils.isNotEmpty(ad.getDescription())) {
                        APINativeCommon.this.storeAd(ad);
                        APINativeCommon.this.parseAdInfo(ad);
                        APINativeCommon.this.bindAd(ad);
                    } else if (APINativeCommon.this.materialLoadStyle == APINativeBase.MaterialLoadStyle.PRELOAD_MAIN && CoreUtils.isNotEmpty(ad.getDescription())) {
                        APINativeCommon.this.storeAd(ad);
                        APINativeCommon.this.parseAdInfo(ad);
                        APINativeBase.getAppContext();
                        ad.loadMaterial(true);
                    } else if (APINativeCommon.this.materialLoadStyle == APINativeBase.MaterialLoadStyle.PRELOAD_ANY && (CoreUtils.isNotEmpty(ad.getDescription()) || (CoreUtils.isNotEmpty(ad.getTitle()) && CoreUtils.isNotEmpty(ad.getContentText()) && CoreUtils.isNotEmpty(ad.getIconUrl())))) {
                        APINativeCommon.this.storeAd(ad);
                        APINativeCommon.this.parseAdInfo(ad);
                        if (CoreUtils.isNotEmpty(ad.getDescription())) {
                            APINativeBase.getAppContext();
                            ad.loadMaterial(true);
                        } else if (CoreUtils.isNotEmpty(ad.getTitle())) {
                            APINativeBase.getAppContext();
                            ad.loadMaterial(false);
                        }
                    } else if (APINativeCommon.this.materialLoadStyle == APINativeBase.MaterialLoadStyle.PRELOAD_VIDEO && CoreUtils.isNotEmpty(ad.getDescription()) && CoreUtils.isNotEmpty(ad.getVideoUrl())) {
                        APINativeCommon.this.storeAd(ad);
                        APINativeCommon.this.parseAdInfo(ad);
                        Context context = APINativeBase.getAppContext();
                        String videoUrl = ad.getVideoUrl();
                        String tag = APIBaseAD.TAG;
                        Log.i(tag, StringFog.a(new byte[]{}, new byte[]{}) + videoUrl);
                        File downloadDir = APIBaseAD.getDownloadDir(context);
                        // Without a download directory the video cannot be cached, so the ad's
                        // callback, if set, gets onVideoCacheFailed. Material loading below still
                        // starts.
                        if (downloadDir == null) {
                            if (CoreUtils.isNotEmpty(ad.callback)) {
                                ad.callback.onVideoCacheFailed();
                            }
                        } else {
                            // The ad config chooses between the FileDownloader library, which is
                            // set up and then downloads into the directory (the path is treated as
                            // a directory), and FileFetcher. Both report through APIBaseAD's
                            // listener and callback classes.
                            boolean useFileDownloader = APConfigManager.getInstance().getAdConfig().isFileDownloaderEnabled();
                            LogUtils.d(tag, StringFog.a(new byte[]{}, new byte[]{}) + useFileDownloader);
                            if (useFileDownloader) {
                                String absolutePath = downloadDir.getAbsolutePath();
                                FileDownloader.setup(context);
                                FileDownloader.getImpl().create(videoUrl).setPath(absolutePath, true).setListener(new APIBaseAD.VideoDownloadListener(ad, context)).start();
                            } else {
                                FileFetcher.fetch(videoUrl, new APIBaseAD.VideoFetchCallback(ad, context));
                            }
                        }
                        // Main material is always requested alongside the video, and backup
                        // material as well when a title exists.
                        APINativeBase.getAppContext();
                        ad.loadMaterial(true);
                        if (CoreUtils.isNotEmpty(ad.getTitle())) {
                            APINativeBase.getAppContext();
                            ad.loadMaterial(false);
                        }
                    } else {
                        // An ad that meets no style's requirements counts as a load failure.
                        APINativeCommon.this.notifyLoadFailed(StringFog.a(new byte[]{}, new byte[]{}));
                    }
                }
            }

            // PRELOAD_MAIN and PRELOAD_ANY bind at once. PRELOAD_VIDEO binds only if the video is
            // already cached, and otherwise onVideoCached binds later. Every other style only
            // records the flag.
            @Override
            public final void onMaterialLoaded(APIBaseAD ad) {
                APINativeCommon.this.materialLoaded = true;
                switch (APINativeCommon.this.materialLoadStyle) {
                    case PRELOAD_MAIN:
                    case PRELOAD_ANY:
                        APINativeCommon.this.bindAd(ad);
                        return;
                    case PRELOAD_VIDEO:
                        if (APINativeCommon.this.readyForDisplay) {
                            APINativeCommon.this.bindAd(ad);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }

            // Under PRELOAD_ANY a main-material failure falls back to requesting backup material
            // instead of failing; every other style reports failure once.
            @Override
            public final void onMaterialFailed(APIBaseAD ad) {
                APINativeCommon.this.materialLoaded = false;
                if (APINativeCommon.this.materialLoadStyle == APINativeBase.MaterialLoadStyle.PRELOAD_ANY) {
                    APINativeBase.getAppContext();
                    ad.loadMaterial(false);
                    return;
                }
                failOnce();
            }

            // Binds only under PRELOAD_ANY, and only while no main material has loaded, so backup
            // material is ignored once main material is in.
            @Override
            public final void onBackupMaterialLoaded(APIBaseAD ad) {
                APINativeCommon common = APINativeCommon.this;
                if (common.materialLoadStyle == APINativeBase.MaterialLoadStyle.PRELOAD_ANY && !common.materialLoaded) {
                    APINativeCommon.this.bindAd(ad);
                }
            }

            // Marks the video ready and, under PRELOAD_VIDEO, binds if material has already
            // loaded; otherwise onMaterialLoaded binds later.
            @Override
            public final void onVideoCached(APIBaseAD ad) {
                APINativeCommon.this.readyForDisplay = true;
                APINativeCommon common = APINativeCommon.this;
                if (common.materialLoadStyle == APINativeBase.MaterialLoadStyle.PRELOAD_VIDEO && common.materialLoaded) {
                    APINativeCommon.this.bindAd(ad);
                }
            }

            @Override
            public final void onTrackEvent(String event) {
                APINativeCommon.this.onTrackEvent(event);
            }

            // The three download and install events are passed to the fit listener unchanged.
            @Override
            public final void onDownloadStarted(String value) {
                APINativeCommon.this.fitListener.onDownloadStarted(value);
            }

            @Override
            public final void onDownloadFinished(String value) {
                APINativeCommon.this.fitListener.onDownloadFinished(value);
            }

            @Override
            public final void onAppInstalled(String value) {
                APINativeCommon.this.fitListener.onAppInstalled(value);
            }
        };
        // A missing placement id, ad unit id or style type fails through onRequestFailed before
        // anything is sent.
        if (CoreUtils.isEmpty(placementId) || CoreUtils.isEmpty(requestLoader.adUnitId) || CoreUtils.isEmpty(requestLoader.styleType)) {
            callback.onRequestFailed();
            return;
        }
        List<Integer> types;
        try {
            // Supported types come from the slot's ad config; any exception falls back to the list
            // 1, 3, 5.
            AdConfigUtils.getInstance();
            types = AdConfigUtils.getSupportedTypes(slotId);
        } catch (Exception e) {
            types = Arrays.asList(1, 3, 5);
        }
        // A single JSON object describes the request. A JSONException is printed and the array is
        // sent as it stands, possibly empty.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringFog.a(new byte[]{}, new byte[]{}), requestLoader.buildTypeArray(new Integer[]{5}));
            jsonObject.put(StringFog.a(new byte[]{}, new byte[]{}), requestLoader.styleType);
            jsonObject.put(StringFog.a(new byte[]{}, new byte[]{}), JSONUtils.toJSONArray(types));
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The values are, in order: ad unit id, load key (or an empty string), placement id,
        // current time in milliseconds, the JSON array, a fixed string, and the extra flag as 1 or
        // 0.
        Map<String, Object> params = MapBuilder.build(new String[]{}, new Object[]{requestLoader.adUnitId, CoreUtils.isNotEmpty(requestLoader.loadKey) ? requestLoader.loadKey : "", placementId, Long.valueOf(System.currentTimeMillis()), jsonArray, StringFog.a(new byte[]{}, new byte[]{}), Integer.valueOf(requestLoader.extraEnabled ? 1 : 0)});
        // Type b uses one fixed endpoint and every other type uses another. The response handler
        // is given both the loader and this callback.
        String url = requestLoader.apiType == APIADLoader.APIType.b ? StringFog.a(new byte[]{}, new byte[]{}) : StringFog.a(new byte[]{}, new byte[]{});
        RequestClient.request(url, params, new APIADLoader.AdRequestCallback(requestLoader, callback));
    }

    /**
     * Single-method success hook held in loadCallback through setLoadCallback.
     */
    public interface LoadCallback {
        void onSuccess();
    }
}
