/*
 * Shows a banner ad inside a container supplied by the caller and swaps in a fresh ad on a timer.
 * A Handler on the main looper runs the timing. MSG_TICK adds visible time to elapsedMs,
 * MSG_REFRESH starts loading new candidates halfway through the interval, MSG_CHECK_REFRESH
 * decides whether the current ad has been up long enough, and MSG_SHOW retries displayAd. Each
 * loaded wrap arrives through onWrapReady, which drops cancelled slots and slots blocked by the
 * frequency cap, then builds the ad and starts its load. Per-slot RequestRecord entries in
 * impressions count failed loads inside a time window. Each time replaceHandler makes a new ad
 * current, the visible time and requestId are reset.
 */
package com.ap.android.trunk.sdk.ad.banner;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.base.banner.BannerAdCallback;
import com.ap.android.trunk.sdk.ad.base.banner.BannerHelper;
import com.ap.android.trunk.sdk.ad.utils.DimensionUtils;
import com.ap.android.trunk.sdk.ad.utils.ViewUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * banner广告对外接口
 */
public class APAdBanner extends APBaseAD {

    /**
     * Message codes handled in messageHandler. REFRESH asks for new candidates, TICK adds visible
     * time, SHOW retries a display that was postponed, and CHECK_REFRESH checks again whether the
     * current ad is due for replacement.
     */
    private final static int MSG_REFRESH = 1;
    private final static int MSG_TICK = 2;
    private final static int MSG_SHOW = 3;
    private final static int MSG_CHECK_REFRESH = 4;
    /**
     * Cap used by getFrequencyCap when the config value is -1 or the lookup throws.
     */
    private static final int DEFAULT_FREQUENCY_CAP = 3;
    /**
     * Period of the visibility tick and of the retries while the container is hidden. It is also
     * the shortest delay checkRefreshDue will schedule.
     */
    private static final int TICK_INTERVAL_MS = 2 * 1000;
    private final ViewGroup container;
    /**
     * Time the current ad has been visible. It grows by TICK_INTERVAL_MS per tick only while the
     * container is visible, and replaceHandler resets it to 0. For example, 15 visible ticks give
     * 30000 ms, which equals the default interval.
     */
    private final AtomicLong elapsedMs = new AtomicLong(0);
    /**
     * Runs on the main looper, so the view changes in displayAd happen on the UI thread. Messages
     * that arrive after isDestroyed() returns true are ignored.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH:
                    tryShow();
                    break;
                case MSG_TICK:
                    if (ViewUtils.isVisible(container)) {
                        // Time counts only while the banner is on screen, so a hidden banner never
                        // moves toward a refresh.
                        elapsedMs.set(elapsedMs.get() + TICK_INTERVAL_MS);
                    }
                    // The tick schedules itself again. The chain stops only when checkRefreshDue
                    // removes MSG_TICK or destroy clears the queue.
                    messageHandler.sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS);
                    break;
                case MSG_SHOW:
                    displayAd();
                    break;
                case MSG_CHECK_REFRESH:
                    checkRefreshDue();
                    break;
            }
        }
    };
    /**
     * Passed to every wrap in onWrapReady before the wrap is built.
     */
    String deepLinkTips;
    final BannerHelper bannerHelper;
    private final BannerListener listener;
    /**
     * Keyed by slot id. A slot's first failure adds an entry with count 1, each later failure
     * increments it, and the entry is removed when the slot loads or its window has passed.
     */
    private final Map<String, RequestRecord> impressions = new HashMap<>();
    /**
     * Handler whose view is currently in the container. It is null until the first display, and
     * replaceHandler destroys the old one when it swaps in a new one.
     */
    private APADIntegrationHandler currentHandler;
    /**
     * Defaults to 30 s. A value of zero or less turns off every refresh path that isRefreshEnabled
     * guards.
     */
    long refreshIntervalMs = 30 * 1000L;
    /**
     * Passed to loader.reset and loader.onHandlerShown. It is regenerated on each replaceHandler,
     * so each shown ad reports its own id.
     */
    private String requestId = UUID.randomUUID().toString();

    /**
     * @param pid       广告id
     * @param bannerLen 广告尺寸
     * @param container 广告将被展示到的容器
     * @param listener  广告事件监听器
     */
    public APAdBanner(String pid, APAdBannerSize bannerLen, ViewGroup container, BannerListener listener) {
        super(pid, APAdType.BANNER);
        this.listener = listener;
        this.container = container;
        // Clears the container so that it holds only the views that displayAd adds.
        this.container.removeAllViews();
        bannerHelper = new BannerHelper(APCore.getContext());
        // Fixed dp sizes are converted to pixels for the device density. The text sizes at 97, 101
        // and 102 are stored as plain numbers without conversion.
        bannerHelper.buttonWidth = DimensionUtils.dpToPx(bannerHelper.context, 68);
        bannerHelper.buttonHeight = DimensionUtils.dpToPx(bannerHelper.context, 28);
        bannerHelper.buttonTextSize = 12;
        bannerHelper.closeWidth = DimensionUtils.dpToPx(bannerHelper.context, 15);
        bannerHelper.closeHeight = DimensionUtils.dpToPx(bannerHelper.context, 14);
        bannerHelper.logoSize = DimensionUtils.dpToPx(bannerHelper.context, 10);
        bannerHelper.titleTextSize = 14;
        bannerHelper.descTextSize = 11;
        bannerHelper.spacing = DimensionUtils.dpToPx(bannerHelper.context, 5);
        // The tip width is the measured width of one string times five, plus the logo size.
        bannerHelper.tipWidth = DimensionUtils.measureText(bannerHelper.context, StringFog.a(new byte[]{}, new byte[]{})) * 5.0F + bannerHelper.logoSize;
        bannerHelper.iconSize = DimensionUtils.dpToPx(bannerHelper.context, 40);
        bannerHelper.appNameSize = DimensionUtils.dpToPx(bannerHelper.context, 14);
        // The clamped pixel size is stored on bannerHelper and later becomes the width and height
        // of the AdConfig2 built in onWrapReady.
        int[] size = APAdBannerView.dpToClampedPx(bannerHelper.context, bannerLen.width, bannerLen.height);
        setBannerSize(size[0], size[1]);
    }

    /**
     * @return 广告类型
     */
    @Override
    public final APAdType getAdType() {
        return APAdType.BANNER;
    }

    /**
     * @return 当前加载广告是否是bidding 广告
     */
    @Override
    public final boolean isBiddingAd() {
        return false;
    }

    @Override
    public final void onStop() {
        // After the base class handles the stop, the stop is forwarded to the listener.
        super.onStop();
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public final void onResume() {

    }

    /**
     * 广告关闭后调用
     */
    private void notifyAdClosed() {
        if (listener != null) {
            listener.onClosed();
        }
        onAdClosed();
    }

    /**
     * 广告展示成功后调用
     */
    private void notifyListenerShown() {
        if (listener != null) {
            listener.onShown();
        }
    }

    /**
     * 设置banner size
     *
     * @param width  banner 宽度
     * @param height banner 高度
     */
    private void setBannerSize(int width, int height) {
        if (bannerHelper != null) {
            this.bannerHelper.width = width;
            this.bannerHelper.height = height;
        }
    }

    private void setDeepLinkTips(String deepLinkTips) {
        this.deepLinkTips = deepLinkTips;
    }

    /**
     * @param seconds 刷新间隔（秒）
     */
    private void setRefreshInterval(int seconds) {
        refreshIntervalMs = seconds * 1000L;
    }

    /**
     * 广告加载失败
     */
    @Override
    public final void onError(int errCode) {
        // The listener receives the error code and its message. If refresh is enabled, a reload is
        // scheduled after half the interval, which is 15 s with the 30 s default.
        super.onError(errCode);
        if (listener != null) {
            listener.onFailed(errCode, ErrorCodes.getErrorMsg(errCode));
        }
        if (isRefreshEnabled()) {
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + refreshIntervalMs / 2);
            messageHandler.sendEmptyMessageDelayed(MSG_REFRESH, refreshIntervalMs / 2);
        }
    }

    /**
     * 记录频次数据
     *
     * @param handler 请求处理器
     */
    private void recordImpression(APADIntegrationHandler handler) {
        // The first failure for a slot creates a record with count 1 stamped now. Each later
        // failure increments the count and moves the timestamp to now, so the window is measured
        // from the most recent failure.
        String key = handler.adSlot.slotId;
        if (impressions != null) {
            if (impressions.containsKey(key)) {
                RequestRecord record = impressions.get(key);
                record.countPlus();
            } else {
                impressions.put(key, RequestRecord.create());
            }
        }
    }

    /**
     * 当前banner 是否支持自动刷新
     *
     * @return true-支持，false-不支持
     */
    private boolean isRefreshEnabled() {
        // 当为0时 刷新间隔时长无效
        return refreshIntervalMs > 0;
    }

    /**
     * @param params 请求处理器
     */
    @Override
    public final void onHandlerReady(APADIntegrationHandler params) {
        // Tells the listener, then calls checkRefreshDue. With no current ad, the new one is
        // displayed at once; otherwise it waits until the current ad has been visible for the full
        // interval.
        super.onHandlerReady(params);
        if (listener != null) {
            listener.onLoaded();
        }
        checkRefreshDue();
    }

    /**
     * 广告请求加载成功
     *
     * @param handler 请求处理器
     * @param adPtr   sdk广告层加载成功的广告类
     */
    @Override
    public final void onWrapReady(final APADIntegrationHandler handler, WrapADBase adPtr) {
        String key = handler.adSlot.slotId;
        // Wraps for cancelled handlers are dropped before anything is attached to them.
        if (handler.loadState == APADIntegrationHandler.APIntegrationLoadState.CANCELED) {
            LogUtils.w(TAG, String.format(StringFog.a(new byte[]{}, new byte[]{}), key));
            return;
        }
        // A slot that is at its cap and still inside its window is skipped, so its wrap is never
        // built or loaded.
        boolean rejectByFrequency = isFrequencyCapped(key);
        if (rejectByFrequency) {
            LogUtils.w(TAG, String.format(StringFog.a(new byte[]{}, new byte[]{}), key, getFrequencyWindowMs()));
            return;
        }
        AdBannerWrapBase adNew = (AdBannerWrapBase) adPtr;
        // Stores the wrap on the handler so that displayAd and destroyHandler can reach it later
        // through handler.ad.
        handler.ad = adNew;
        // The wrap is configured with the banner size from the constructor, cast to int.
        AdConfig2 adConfig = new AdConfig2.AdConfigBuilder()
                .setHeight((int) bannerHelper.height)
                .setWidth((int) bannerHelper.width)
                .config;
        adNew.setBannerHelper(bannerHelper);
        adNew.setDeepLinkTips(deepLinkTips);
        // Loading starts only inside onCreated, so the sequence is constructObject, then
        // onCreated, then loadAd.
        adNew.constructObject(handler, adConfig, new BannerAdCallback() {

            @Override
            public void onLeftApplication(APADIntegrationHandler params) {
                LogUtils.i(TAG, String.format(StringFog.a(new byte[]{}, new byte[]{}), params.adSlot.getName()));
            }

            @Override
            public void onInit() {
                LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onCreated(APADIntegrationHandler params) {
                LogUtils.i(TAG, String.format(StringFog.a(new byte[]{}, new byte[]{}), params.adSlot.getName()));
                adNew.loadAd();
            }

            @Override
            public void onShowFailed(APADIntegrationHandler handler, String msg) {

            }

            @Override
            public void onShown(APADIntegrationHandler handler) {
                LogUtils.i(TAG, String.format(StringFog.a(new byte[]{}, new byte[]{}), handler.adSlot.getName()));
                LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}) + handler.source);
                // 已展示
                notifyListenerShown();
            }

            @Override
            public void onFailed(APADIntegrationHandler handler, String message) {
                LogUtils.e(TAG, String.format(StringFog.a(new byte[]{}, new byte[]{}), handler.adSlot.getName(), message));
                // Failures are recorded only when refresh is enabled, so with refresh off the
                // frequency cap never blocks a slot.
                if (isRefreshEnabled()) {
                    recordImpression(handler);
                }
            }

            @Override
            public void onRendered(APADIntegrationHandler handler) {
                LogUtils.i(TAG, String.format(StringFog.a(new byte[]{}, new byte[]{}), handler.adSlot.getName()));
            }

            @Override
            public void onFilled(APADIntegrationHandler handler) {
                LogUtils.i(TAG, String.format(StringFog.a(new byte[]{}, new byte[]{}), handler.adSlot.getName()));
            }

            @Override
            public void onClosed(APADIntegrationHandler handler) {
                LogUtils.i(TAG, String.format(StringFog.a(new byte[]{}, new byte[]{}), handler.adSlot));
                // The close is forwarded to the listener before the base class's onAdClosed runs.
                notifyAdClosed();
            }

            @Override
            public void onLoaded(APADIntegrationHandler handler) {
                LogUtils.i(TAG, String.format(StringFog.a(new byte[]{}, new byte[]{}), handler.adSlot.getName()));
                // A successful load clears the slot's failure record, which resets its count.
                removeImpression(handler);
            }

            @Override
            public void onClicked(APADIntegrationHandler handler) {
                LogUtils.i(TAG, String.format(StringFog.a(new byte[]{}, new byte[]{}), handler.adSlot.getName()));
                if (listener != null) {
                    listener.onClicked();
                }
            }
        });
    }

    /**
     * 移除展示记录
     *
     * @param handler 请求处理器
     */
    private void removeImpression(APADIntegrationHandler handler) {
        // 移除之前的展示记录
        impressions.remove(handler.adSlot.slotId);
    }

    /**
     * 是否已超出最大曝光
     *
     * @return true-被超出，false-未被超出
     */
    private boolean isFrequencyCapped(String key) {
        // Example with a cap of 3 and a 60 s window. If count is 3 and the last failure was 20 s
        // ago, the slot is rejected. If it was 70 s ago, the record is removed and false is
        // returned. A zero window rejects for as long as the count stays at or above the cap.
        boolean rejectByFrequency = false;
        if (impressions.containsKey(key)) {
            int count = impressions.get(key).getCount();
            long recordTime = impressions.get(key).getTimestamp();
            if (count >= getFrequencyCap()) {
                long frequencyWindowMs = getFrequencyWindowMs();
                if (frequencyWindowMs == 0) {
                    return true;
                }
                // 次数已达上限且仍在时间窗口内
                rejectByFrequency = System.currentTimeMillis() - recordTime < frequencyWindowMs;
                if (!rejectByFrequency) {
                    LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + key + StringFog.a(new byte[]{}, new byte[]{}));
                    // 进行重置
                    impressions.remove(key);
                }
            }
        }
        return rejectByFrequency;
    }

    /**
     * 当前banner已销毁不可用
     */
    @Override
    public void destroy() {
        // Destroys the current ad's wrap, then drops every pending timer message so that no
        // refresh or tick runs afterwards.
        super.destroy();
        if (currentHandler != null) {
            destroyHandler(currentHandler);
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 销毁之前展示的广告，并将传入的广告设为当前广告
     *
     * @param newHandler 接下来作为当前展示的广告
     */
    private void replaceHandler(APADIntegrationHandler newHandler) {
        // Destroys the previous ad before recording the new one. Resetting elapsedMs makes the
        // interval count from this display, and the new requestId is reported to the loader.
        destroyHandler(currentHandler);
        elapsedMs.set(0);
        requestId = UUID.randomUUID().toString();
        currentHandler = newHandler;
        loader.onHandlerShown(currentHandler, requestId);
    }

    /**
     * 销毁广告
     *
     * @param oldHandler 要销毁的广告
     */
    private void destroyHandler(APADIntegrationHandler oldHandler) {
        // Exceptions thrown by the wrap's destroy are logged and passed to
        // CoreUtils.handleExceptions instead of propagating, so replaceHandler and destroy still
        // complete.
        if (oldHandler != null) {
            try {
                oldHandler.ad.destroy();
            } catch (Exception e) {
                LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}), e);
                CoreUtils.handleExceptions(e);
            }
        }
    }

    /**
     * 是否马上开始新的新的展示请求
     */
    private void tryShow() {
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
        // While the container is hidden, the check repeats every 2 s instead of loading.
        if (ViewUtils.isVisible(container)) {
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            loadCandidates();
        } else {
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            messageHandler.sendEmptyMessageDelayed(MSG_REFRESH, TICK_INTERVAL_MS);
        }
    }

    /**
     * 请求候选广告
     */
    private void loadCandidates() {
        // Does nothing when there is no loader or no list of handlers.
        if (loader == null || loader.handlers == null) {
            return;
        }
        // 重置加载器
        loader.reset(requestId);
        // If the loader already holds a ready result, onLoaderReady runs before the per-handler
        // loads start.
        boolean alreadyCached = loader.isReady();
        if (alreadyCached) {
            onLoaderReady();
        }
        // Each candidate is loaded on its own, so a throw from one is logged and the rest still
        // load.
        for (final APADIntegrationHandler candidate : loader.handlers) {
            try {
                loadHandler(candidate);
            } catch (Throwable throwable) {
                LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}), throwable);
            }
        }
        // Runs after every candidate load has been started.
        onHandlerReadyCheck();
    }

    /**
     * 最大展示频次
     *
     * @return 频次
     */
    private int getFrequencyCap() {
        try {
            int v = MapUtils.getInt(loader.config.extras, StringFog.a(new byte[]{}, new byte[]{}));
            // A value of -1 falls back to 3.
            return v == -1 ? DEFAULT_FREQUENCY_CAP : v;
        } catch (Exception ex) {
            return DEFAULT_FREQUENCY_CAP;
        }
    }

    /**
     * 限制频次
     *
     * @return 时间
     */
    private long getFrequencyWindowMs() {
        try {
            int v = MapUtils.getInt(loader.config.extras, StringFog.a(new byte[]{122, -98, 118, -111, 125, -115, 71, -115, 125, -117, 106, -122, 71, -100, 119, -112, 116, -101, 119, -120, 118}, new byte[]{}));
            // Converts the value from seconds to milliseconds, with -1 becoming 0; for example, 60
            // becomes 60000. If the lookup throws, the window is also 0.
            return (v == -1 ? 0 : v) * 1000L;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * 检查广告是否继续展示
     */
    private void checkRefreshDue() {
        // The first display has no current ad to wait for, so it shows the next ad immediately.
        if (currentHandler == null) {
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            //获取请求到的可以投放的广告
            displayAd();
            return;
        }
        // Example with a 30000 ms interval. At 24000 ms elapsed the next check comes after
        // max(2000, 6000) = 6000 ms. At 29000 ms it comes after max(2000, 1000) = 2000 ms, so
        // checks never fire sooner than one tick.
        boolean refresh = elapsedMs.get() >= refreshIntervalMs;
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + refresh + StringFog.a(new byte[]{}, new byte[]{}) + elapsedMs + StringFog.a(new byte[]{}, new byte[]{}) + refreshIntervalMs);
        if (refresh) {
            // Stops the old ad's tick chain. displayAd starts a new chain when it shows an ad.
            messageHandler.removeMessages(MSG_TICK);
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            displayAd();
        } else {
            // 计算下一次刷新的时机
            long delayMs = Math.max(TICK_INTERVAL_MS, refreshIntervalMs - elapsedMs.get());
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + delayMs);
            messageHandler.sendEmptyMessageDelayed(MSG_CHECK_REFRESH, delayMs);
        }
    }

    /**
     * 刷新广告展示
     */
    private void displayAd() {
        // When the loader has no next handler, the method returns without scheduling anything.
        APADIntegrationHandler next = loader.nextHandler();
        if (next == null) {
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            return;
        }
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + next.adSlot);
        // If the container is hidden, the display is retried through MSG_SHOW every 2 s.
        if (!ViewUtils.isVisible(container)) {
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            messageHandler.sendEmptyMessageDelayed(MSG_SHOW, TICK_INTERVAL_MS);
            return;
        }
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
        AdBannerWrapBase adWrap = (AdBannerWrapBase) next.ad;
        View adView = adWrap.getView();
        // A wrap with no view triggers a new round of candidate loading instead of a display.
        if (adView != null) {
            // 撤掉上次的将要展示的广告
            container.removeAllViews();
            if (deepLinkTips != null) {
                this.deepLinkTips = deepLinkTips;
            }
            // show ad
            container.addView(adView);
            // 每次展示新的banner都将上次的bg置为白色
            container.setBackgroundColor(Color.WHITE);
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + next.adSlot + StringFog.a(new byte[]{}, new byte[]{}) + ViewUtils.describeView(adView, 20));
            // Posted so the size is logged after layout has measured the view.
            adView.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, StringFog.a(new byte[]{}, new byte[]{}) + adView.getHeight() + StringFog.a(new byte[]{}, new byte[]{}) + adView.getWidth());
                }
            });
            // The handler is swapped only after its view is in the container. When refresh is
            // enabled, a new tick chain starts and a load for the next ad is queued at half the
            // interval. With 30 s, the load starts at 15 s, and the swap happens once 30 s of
            // visible time has accrued.
            replaceHandler(next);
            // 展示时触发
            if (isRefreshEnabled()) {
                // 检测计算时间策略
                messageHandler.sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS);
                // 刷新间隔过半时请求新的广告
                messageHandler.sendEmptyMessageDelayed(MSG_REFRESH, refreshIntervalMs / 2);
            }
        } else {
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            loadCandidates();
        }
    }

    @Keep
    public void load() {
        try {
            // Delegates to the base class's startLoad. An exception thrown during the call does
            // not reach the caller.
            startLoad();
        } catch (Exception e) {
        }
    }

    /**
     * banner广告事件监听器
     */
    interface BannerListener {

        /**
         * Called from onStop after the base class has handled the stop.
         */
        void onStop();

        /**
         * 广告加载成功
         */
        void onLoaded();

        /**
         * 广告加载失败时调用
         *
         * @param errCode 错误码
         * @param message 错误消息
         */
        void onFailed(int errCode, String message);

        /**
         * 广告展示成功
         */
        void onShown();

        /**
         * 广告被点击
         */
        void onClicked();

        /**
         * 广告被关闭
         */
        void onClosed();
    }

    /**
     * 请求记录（频次控制）
     */
    final static class RequestRecord {
        /**
         * Set to 1 when the record is created and incremented by countPlus on each later failure.
         */
        int count;
        long timestamp;

        RequestRecord(long timestamp) {
            this.count = 1;
            this.timestamp = timestamp;
        }

        private static RequestRecord create() {
            return new RequestRecord(System.currentTimeMillis());
        }

        /**
         * Increments the count and restamps the time, so the frequency window always counts from
         * the newest failure.
         */
        private void countPlus() {
            this.count += 1;
            this.timestamp = System.currentTimeMillis();
        }

        private int getCount() {
            return count;
        }

        private long getTimestamp() {
            return timestamp;
        }
    }
}
