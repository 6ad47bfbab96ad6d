package com.ap.android.trunk.sdk.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.base.AdManager;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Base of the public ad classes: reads the slot config for the id, makes one handler per integration,
 * asks {@link AdManager} for each wrap, hands it to the type's hook, and follows the handlers' load states
 * to success, failure or timeout.
 */
public abstract class APBaseAD {
    private static final long CHECK_INTERVAL_MS = 100;
    protected final String slotId;
    protected final String TAG, tag;
    protected Loader loader;
    protected long loadTimeoutMs = 10 * 1000L;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkHandlers();
        }
    };
    private boolean destroyed, presented;

    public APBaseAD(String id, APAdType type) {
        slotId = id;
        TAG = tag = getClass().getSimpleName();
    }

    /** The handlers of one load round of a slot. */
    public class Loader {
        public final AdConfigUtils.SlotConfig config;
        public List<APADIntegrationHandler> handlers = new ArrayList<>();
        private APADIntegrationHandler loaded, shown;
        private boolean complete;
        private long startTime;

        Loader(AdConfigUtils.SlotConfig config) {
            this.config = config;
        }

        /** Starts a round: keeps the loaded handlers not shown yet and adds a fresh one per integration. */
        public void reset(String requestId) {
            List<APADIntegrationHandler> next = new ArrayList<>();
            for (APADIntegrationHandler h : handlers) {
                if (h != shown && h.loadState == APADIntegrationHandler.APIntegrationLoadState.LOAD_SUCCESS) {
                    next.add(h);
                } else if (h != shown && h.ad != null && !h.ad.isDestroyed()) {
                    h.ad.destroy();
                }
            }
            if (config.integrations != null) {
                for (APADIntegrationHandler.IntegrationConfig ic : config.integrations) {
                    next.add(new APADIntegrationHandler(slotId, ic));
                }
            }
            handlers = next;
            loaded = null;
            complete = false;
            startTime = SystemClock.uptimeMillis();
        }

        /** @return the first loaded handler that is not the one on screen */
        public APADIntegrationHandler nextHandler() {
            for (APADIntegrationHandler h : handlers) {
                if (h != shown && h.loadState == APADIntegrationHandler.APIntegrationLoadState.LOAD_SUCCESS) {
                    return h;
                }
            }
            return null;
        }

        public void onHandlerShown(APADIntegrationHandler h, String requestId) {
            shown = h;
        }

        public boolean isReady() {
            return nextHandler() != null;
        }

        public APADIntegrationHandler getLoadedHandler() {
            return loaded;
        }

        public APADIntegrationHandler getHandler() {
            return loaded;
        }

        public APADIntegrationHandler getCurrentHandler() {
            return loaded;
        }

        public boolean isLoaded() {
            return loaded != null;
        }

        public boolean isLoadComplete() {
            return complete;
        }
    }

    @Keep
    public void load() {
        startLoad();
    }

    public void doLoad() {
        startLoad();
    }

    public void startLoad() {
        if (destroyed) {
            return;
        }
        if (!AdConfigUtils.getAdConfig().isNotEmpty()) {
            onError(ErrorCodes.APSDK_STATUS_CODE_CONFIG_UNAVAILABLE);
            return;
        }
        HashMap<String, Object> slot = AdConfigUtils.getAdConfig(slotId);
        if (slot == null) {
            onError(ErrorCodes.AP_AD_STATUS_CODE_MISSING_SLOT_CONFIG);
            return;
        }
        presented = false;
        Loader prev = loader;
        loader = new Loader(AdConfigUtils.toSlotConfig(slot));
        if (prev != null) {
            loader.handlers = prev.handlers;
            loader.shown = prev.shown;
        }
        loader.reset(UUID.randomUUID().toString());
        for (APADIntegrationHandler h : loader.handlers) {
            loadHandler(h);
        }
        onHandlerReadyCheck();
    }

    /** Gets the handler's wrap from the registry and hands it to the type's hook. */
    public void loadHandler(APADIntegrationHandler h) {
        if (h.ad != null || h.wrapAd != null) {
            return;
        }
        APADIntegrationHandler.IntegrationConfig ic = h.integrationConfig;
        WrapADBase wrap = AdManager.getInstance().getWrappedAD(ic.platform, ic.adType, getAdType());
        if (wrap == null) {
            h.loadState = APADIntegrationHandler.APIntegrationLoadState.LOAD_FAILED;
            return;
        }
        h.ad = h.wrapAd = wrap;
        onWrapReady(h, wrap);
    }

    /** Follows the handlers of the round until one is loaded, all failed, or the time is up. */
    public void onHandlerReadyCheck() {
        mainHandler.removeCallbacks(checkTask);
        checkHandlers();
    }

    public void onLoaderReady() {
        checkHandlers();
    }

    private void checkHandlers() {
        Loader l = loader;
        if (destroyed || l == null || l.complete) {
            return;
        }
        APADIntegrationHandler ready = l.nextHandler();
        if (ready != null) {
            l.complete = true;
            l.loaded = ready;
            onHandlerReady(ready);
            return;
        }
        boolean pending = false;
        for (APADIntegrationHandler h : l.handlers) {
            pending |= isPending(h);
        }
        if (pending && SystemClock.uptimeMillis() - l.startTime < loadTimeoutMs) {
            mainHandler.postDelayed(checkTask, CHECK_INTERVAL_MS);
            return;
        }
        cancelLoad();
        onError(ErrorCodes.AP_AD_STATUS_CODE_NO_FILL);
    }

    /** Ends the round: handlers still loading are canceled and a late success is blocked. */
    public void cancelLoad() {
        if (loader != null) {
            loader.complete = true;
            for (APADIntegrationHandler h : loader.handlers) {
                if (isPending(h)) {
                    h.loadSuccessBlocked = true;
                    h.loadState = APADIntegrationHandler.APIntegrationLoadState.CANCELED;
                }
            }
        }
    }

    private static boolean isPending(APADIntegrationHandler h) {
        APADIntegrationHandler.APIntegrationLoadState s = h.loadState;
        return s == null || s == APADIntegrationHandler.APIntegrationLoadState.REQUESTING || s == APADIntegrationHandler.APIntegrationLoadState.FILLED;
    }

    /* Hooks: each public type overrides the name it uses. */

    public void onWrapReady(APADIntegrationHandler h, WrapADBase wrap) {
        bindAd(h, wrap);
    }

    public void bindAd(APADIntegrationHandler h, WrapADBase wrap) {
        prepareAd(h, wrap);
    }

    public void prepareAd(APADIntegrationHandler h, WrapADBase wrap) {
        setupWrapAd(h, wrap);
    }

    public void setupWrapAd(APADIntegrationHandler h, WrapADBase wrap) {
        onWrapCreated(h, wrap);
    }

    public void onWrapCreated(APADIntegrationHandler h, WrapADBase wrap) {
    }

    public void onError(int code) {
        onLoadFail(code);
    }

    public void onLoadFail(int code) {
        onLoadFailed(code);
    }

    public void onLoadFailed(int code) {
    }

    public void onHandlerReady(APADIntegrationHandler h) {
        onIntegrationResult(h);
    }

    public void onIntegrationResult(APADIntegrationHandler h) {
        onLoadSuccess();
    }

    public void onLoadSuccess() {
        onLoadSucceeded();
    }

    public void onLoadSucceeded() {
    }

    public void onAdExposure() {
        onAdExposed();
    }

    public void onAdExposed() {
        onPresent();
    }

    public void onPresent() {
    }

    public void onAdClosed() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public abstract APAdType getAdType();

    public boolean isBiddingAd() {
        return false;
    }

    public int getECPM() {
        return 0;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isLoaded() {
        return loader != null && loader.isLoaded() && !presented;
    }

    public boolean isAdLoaded() {
        return isLoaded();
    }

    public boolean isPresentBlocked() {
        return presented;
    }

    public void markShown() {
        presented = true;
        if (loader != null) {
            loader.onHandlerShown(loader.getLoadedHandler(), null);
        }
        onAdExposure();
    }

    public void markPresented() {
        markShown();
    }

    public void reportPresent() {
        markShown();
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacks(checkTask);
        if (loader != null) {
            for (APADIntegrationHandler h : loader.handlers) {
                if (h.ad != null && !h.ad.isDestroyed()) {
                    h.ad.destroy();
                }
            }
            loader = null;
        }
    }
}
