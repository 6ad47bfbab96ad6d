package com.ap.android.trunk.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.analytics.EventManager;
import com.ap.android.trunk.sdk.core.config.Config;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.AppLifecycleTracker;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;
import com.ap.android.trunk.sdk.excaught.APExceptionCaught;
import com.ap.android.trunk.sdk.tick.utils.ANRWatcher;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's start: holds the app context, app id and key, and starts the core parts once.
 */
@Keep
public class APCore {
    /** Main-thread check interval and the lag it may show before the lag watch reports. */
    private static final long ANR_CHECK_INTERVAL = 1000L;
    private static final long ANR_LAG_ALLOWED = 5000L;

    private static final AtomicBoolean initCalled = new AtomicBoolean(false);
    private static Context context;
    private static String appID;
    private static String appKey;

    /** @return 0 when the SDK started, otherwise the ErrorCodes code of the bad start */
    public static int init(Context ctx, String appID, String appKey) {
        if (ctx == null || TextUtils.isEmpty(appID) || TextUtils.isEmpty(appKey)) {
            return ErrorCodes.APSDK_STATUS_CODE_INIT_PARAMS_ERROR;
        }
        if (!initCalled.compareAndSet(false, true)) {
            return ErrorCodes.APSDK_STATUS_CODE_REPEAT_INIT;
        }
        setContext(ctx);
        APCore.appID = appID;
        APCore.appKey = appKey;
        APConfigManager.getInstance().load();
        EventManager.getInstance().start();
        AppLifecycleTracker.track(context);
        APExceptionCaught.init(context, CoreUtils.getOAID(context), false);
        ANRWatcher.start(ANR_CHECK_INTERVAL, ANR_LAG_ALLOWED);
        return 0;
    }

    public static AtomicBoolean isSDKInitSuccessCalled() {
        return initCalled;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static String getAppID() {
        return appID;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getSDKVersion() {
        return Config.SDK_VERSION;
    }

    public static String getSdkVersion() {
        return getSDKVersion();
    }
}
