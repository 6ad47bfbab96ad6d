/*
 * Manages one banner ad slot bound to a container ViewGroup. The constructor clears the container
 * and sizes a BannerStyle from dp values, and static helpers let other classes in the package read
 * the tag, container, load counter and handler, and forward click and close events to the
 * BannerCallback. Showing waits until ViewChecker reports the container visible; until then it
 * re-posts MSG_RETRY on a main-looper handler every 2000 ms. Impression records are kept per
 * handler.config.key in a HashMap. Loading, refresh, readiness and lifecycle calls are passed to
 * JniLib1741142431.
 */
package com.zalnorex.sdk.ad.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalnorex.sdk.ad.APADIntegrationHandler;
import com.zalnorex.sdk.ad.APAdType;
import com.zalnorex.sdk.ad.APBaseAD;
import com.zalnorex.sdk.ad.base.WrapADBase;
import com.zalnorex.sdk.ad.base.banner.BannerStyle;
import com.zalnorex.sdk.ad.utils.DimenUtils;
import com.zalnorex.sdk.ad.utils.ViewChecker;
import com.zalnorex.sdk.core.APCore;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class APAdBanner extends APBaseAD {

    private static final int MAX_RETRIES = 3;
    /**
     * Handler message codes; MSG_RETRY is the one posted here, by tryShow and showWhenVisible when
     * the container is not yet visible.
     */
    private static final int MSG_RETRY = 1;
    private static final int MSG_TIMEOUT = 2;
    private static final int MSG_REFRESH = 3;
    private static final int MSG_DESTROY = 4;

    /**
     * Wait before the next visibility check; each failed check posts exactly one MSG_RETRY after
     * this delay.
     */
    private static final int RETRY_DELAY_MS = 2000;

    /**
     * Written only through setDeeplinkTipTitle in the shown Java.
     */
    public String deeplinkTipTitle;
    private APADIntegrationHandler integrationHandler;
    /**
     * Handed out by getLoadCounter, so other classes share this counter; as an AtomicLong its
     * updates stay atomic across threads.
     */
    private final AtomicLong loadCounter = new AtomicLong(0L);
    /**
     * Keyed by handler.config.key and filled by recordEvent; a plain HashMap, so callers on
     * several threads would need their own locking.
     */
    private final Map<String, AdRecord> records = new HashMap<>();
    public long lastShowTime = 0L;
    /**
     * One random id per instance, passed to adController.show by showAd; isCurrentRequest takes an
     * id to test against.
     */
    private String requestId = UUID.randomUUID().toString();

    // Message handling is implemented in native code.
    private final Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so delayed MSG_RETRY messages from tryShow and showWhenVisible
        // are handled on the UI thread.
        @Override
        public final void handleMessage(@NonNull Message message) {
            JniLib1741142431.cV(this, message, 442);
        }
    };
    private final BannerCallback listener;
    private final ViewGroup container;
    public final BannerStyle bannerView;

    /**
     * The container must be non-null because removeAllViews is called on it; the callback may be
     * null, since dispatchClicked and dispatchClosed check it.
     */
    public APAdBanner(String slotId, ViewGroup container, BannerCallback callback) {
        super(slotId, APAdType.BANNER);

        this.listener = callback;
        this.container = container;

        // Clears any views already in the container before this banner uses it.
        container.removeAllViews();

        bannerView = new BannerStyle(APCore.getContext());
        bannerView.iconWidth = DimenUtils.dpToPx(bannerView.context, 68f);
        bannerView.iconHeight = DimenUtils.dpToPx(bannerView.context, 28f);
        // textSize, titleSize and descSize are stored as raw numbers with no dp conversion, unlike
        // the pixel sizes around them.
        bannerView.textSize = 12f;
        bannerView.marginLarge = DimenUtils.dpToPx(bannerView.context, 15f);
        bannerView.marginMedium = DimenUtils.dpToPx(bannerView.context, 14f);
        bannerView.marginSmall = DimenUtils.dpToPx(bannerView.context, 10f);
        bannerView.titleSize = 14;
        bannerView.descSize = 11;
        bannerView.spacing = DimenUtils.dpToPx(bannerView.context, 5f);
        // Five times the parsed width plus marginSmall; for example, a parsed 30 and a marginSmall
        // of 20 give 170.
        bannerView.totalWidth = DimenUtils.parseDpToPx(bannerView.context,
                StringDecoder.decode(new byte[]{}, new byte[]{})) * 5.0F + bannerView.marginSmall;
        bannerView.buttonWidth = DimenUtils.dpToPx(bannerView.context, 40f);
        bannerView.buttonHeight = DimenUtils.dpToPx(bannerView.context, 14f);
    }

    /**
     * One of many static accessors that all return the instance's inherited tag, so package code
     * can log under the banner's tag.
     */
    public static String tagOf(APAdBanner banner) {
        return banner.tag;
    }

    public static String logTagOf(APAdBanner banner) {
        return banner.tag;
    }

    public static String readTag(APAdBanner banner) {
        return banner.tag;
    }

    /**
     * Static bridge so package code can reach the private canRefresh.
     */
    public static boolean checkCanRefresh(APAdBanner banner) {
        return banner.canRefresh();
    }

    public static String fetchTag(APAdBanner banner) {
        return banner.tag;
    }

    public static String tagFor(APAdBanner banner) {
        return banner.tag;
    }

    /**
     * Notifies the listener first and then calls reset, so the callback still sees the state from
     * before reset; reset runs even when no listener is set.
     */
    public static void dispatchClosed(APAdBanner banner) {
        BannerCallback listener = banner.listener;
        if (listener != null) {
            listener.onClosed();
        }
        banner.reset();
    }

    public static String logTag(APAdBanner banner) {
        return banner.tag;
    }

    public static String getLogTag(APAdBanner banner) {
        return banner.tag;
    }

    /**
     * Unlike dispatchClosed, this leaves the banner state untouched.
     */
    public static void dispatchClicked(APAdBanner banner) {
        BannerCallback listener = banner.listener;
        if (listener != null) {
            listener.onClicked();
        }
    }

    public static String loggingTag(APAdBanner banner) {
        return banner.tag;
    }

    public static String tagValue(APAdBanner banner) {
        return banner.tag;
    }

    public static String tagName(APAdBanner banner) {
        return banner.tag;
    }

    public static String currentTag(APAdBanner banner) {
        return banner.tag;
    }

    public static String getTag(APAdBanner banner) {
        return banner.tag;
    }

    public static boolean checkLoaded(APAdBanner banner) {
        return banner.hasLoadedAd();
    }

    /**
     * Static form of showWhenVisible. A visible container shows the ad at once; otherwise it logs
     * and schedules one MSG_RETRY 2000 ms later.
     */
    public static void tryShow(APAdBanner banner) {
        LogUtils.i(banner.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ViewChecker.isVisible(banner.container)) {
            LogUtils.i(banner.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            banner.showAd();
            return;
        }
        LogUtils.i(banner.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        banner.refreshHandler.sendEmptyMessageDelayed(MSG_RETRY, RETRY_DELAY_MS);
    }

    public static ViewGroup getContainer(APAdBanner banner) {
        return banner.container;
    }

    public static AtomicLong getLoadCounter(APAdBanner banner) {
        return banner.loadCounter;
    }

    public static Handler getRefreshHandler(APAdBanner banner) {
        return banner.refreshHandler;
    }

    /**
     * The two bridges below expose the private stopRefresh and startRefresh to package code.
     */
    public static void requestStopRefresh(APAdBanner banner) {
        banner.stopRefresh();
    }

    public static void requestStartRefresh(APAdBanner banner) {
        banner.startRefresh();
    }

    private void setDeeplinkTipTitle(String title) {
        deeplinkTipTitle = title;
    }

    /**
     * handler.config must be non-null; removing a key that is absent leaves the map unchanged.
     */
    public static void clearRecord(APAdBanner banner, APADIntegrationHandler handler) {
        banner.records.remove(handler.config.key);
    }

    private void removeRecord(APADIntegrationHandler handler) {
        records.remove(handler.config.key);
    }

    private void showWhenVisible() {
        LogUtils.i(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ViewChecker.isVisible(container)) {
            LogUtils.i(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            showAd();
        } else {
            LogUtils.i(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            refreshHandler.sendEmptyMessageDelayed(MSG_RETRY, RETRY_DELAY_MS);
        }
    }

    /**
     * Does nothing until a controller holds a current ad; once one does, the ad is shown, then
     * marked shown, then reported, in that order.
     */
    private void showAd() {
        if (adController != null && adController.currentAd != null) {
            adController.show(requestId);
            markShown();
            reportShow();
        }
    }

    @Override
    public final APAdType getAdType() {
        return APAdType.BANNER;
    }

    /**
     * On the first event for a key it stores a new AdRecord stamped with the current time. On
     * later events it adds 1 to impressionCount and resets lastImpressionTime, for example from 1
     * to 2.
     */
    public static void recordEvent(APAdBanner banner, APADIntegrationHandler handler) {
        String key = handler.config.key;
        Map<String, AdRecord> records = banner.records;

        // The field is final and initialised in its declaration, so this test passes for any
        // constructed instance.
        if (records != null) {
            if (records.containsKey(key)) {
                AdRecord record = banner.records.get(key);
                record.impressionCount++;
                record.lastImpressionTime = System.currentTimeMillis();
                return;
            }
            banner.records.put(key, new AdRecord(System.currentTimeMillis()));
        }
    }

    /**
     * The private methods from here down pass this, their arguments and a distinct int constant to
     * JniLib1741142431 and return its result.
     */
    private void setImageAcceptedSize(int width, int height) {
        JniLib1741142431.cV(this, width, height, 452);
    }

    private void setRefreshTimer(int refreshTimer) {
        JniLib1741142431.cV(this, refreshTimer, 453);
    }

    private void dispatchLoaded(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 454);
    }

    private boolean isCurrentRequest(String id) {
        return JniLib1741142431.cZ(this, id, 455);
    }

    private void dispatchShown(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 456);
    }

    private void dispatchFailed(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 457);
    }

    private int getEcpmValue() {
        return JniLib1741142431.cI(this, 458);
    }

    private long getRefreshInterval() {
        return JniLib1741142431.cJ(this, 459);
    }

    private void startRefresh() {
        JniLib1741142431.cV(this, 460);
    }

    private void stopRefresh() {
        JniLib1741142431.cV(this, 461);
    }

    private boolean canRefresh() {
        return JniLib1741142431.cZ(this, 462);
    }

    private void clearPending() {
        JniLib1741142431.cV(this, 463);
    }

    private void resetState() {
        JniLib1741142431.cV(this, 464);
    }

    /**
     * The APBaseAD overrides below also pass through JniLib1741142431, each with its own constant.
     */
    @Override
    public final void onError(int errorCode) {
        JniLib1741142431.cV(this, errorCode, 445);
    }

    @Override
    public final void onRequest(APADIntegrationHandler handler) {
        JniLib1741142431.cV(this, handler, 446);
    }

    @Override
    public final void onWrapCreated(APADIntegrationHandler handler, WrapADBase base) {
        JniLib1741142431.cV(this, handler, base, 447);
    }

    @Override
    public final void cancel() {
        JniLib1741142431.cV(this, 448);
    }

    @Override
    public void destroy() {
        JniLib1741142431.cV(this, 449);
    }

    @Override
    public final void startLoad() {
        JniLib1741142431.cV(this, 450);
    }

    @Override
    public final boolean isReady() {
        return JniLib1741142431.cZ(this, 451);
    }

    /**
     * Impression data for one key; recordEvent changes the public fields directly rather than
     * through the private getters.
     */
    public static final class AdRecord {

        public int impressionCount;
        public long lastImpressionTime;

        /**
         * Builds a record stamped with the current time, the same way recordEvent does.
         */
        private static AdRecord create() {
            return new AdRecord(System.currentTimeMillis());
        }

        private int getImpressionCount() {
            return impressionCount;
        }

        private long getLastImpressionTime() {
            return lastImpressionTime;
        }

        public AdRecord(long time) {
            JniLib1741142431.cV(this, time, 443);
        }

        private void markImpression() {
            JniLib1741142431.cV(this, 444);
        }
    }

    /**
     * Events delivered to the banner's owner; onClicked comes through dispatchClicked and onClosed
     * through dispatchClosed.
     */
    public interface BannerCallback {

        void onLoaded();
        void onFailed(int errorCode, String errorMsg);
        void onClicked();
        void onClosed();

    }

}
