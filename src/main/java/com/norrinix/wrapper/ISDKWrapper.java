/*
 * Base class for the ad SDK adapters. It holds the application context, the creation time and the
 * personal-ads limit flag, and declares the abstract init, load and status methods each SDK
 * implements. setLimitPersonalAds calls the subclass hook only when the value actually changes.
 * reportAdStat sends stats with the time elapsed since construction.
 * waitingAndResponseRequestResult runs a response callback, which debug builds can delay through a
 * system property. setDownloadCallback and handleLaunchMiniProgram only log an error unless
 * overridden, and release does nothing.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;

import com.norrinix.AdInfo;
import com.norrinix.AdLoadListener;
import com.norrinix.AdLoadListener2;
import com.norrinix.AdLoadResult;
import com.norrinix.AdRequest2;
import com.norrinix.AdStats;
import com.norrinix.DownloadCallback;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ThreadHelper;
import com.norrinix.common.Device;

import java.util.Map;

public abstract class ISDKWrapper {

    public static final String TAG = "ISDKWrapper";

    public Context appContext;

    /**
     * Set at construction; reportAdStat measures costTime from it, so creation at 1000 ms and a
     * report at 1800 ms give 800.
     */
    public long createdTime = System.currentTimeMillis();

    public static final String APP_ID = "app_id";
    public static final String APP_KEY = "app_key";

    /**
     * Starts as true, so a first setLimitPersonalAds(false) counts as a change, while
     * setLimitPersonalAds(true) on a new instance only logs.
     */
    public boolean limitPersonalAds = true;

    public ISDKWrapper(Context context) {
        // The context must be non-null; only its application context is kept, not the Activity or
        // Context passed in.
        appContext = context.getApplicationContext();
    }

    public abstract void initWithParams(Map<String, Object> paramsMap);

    public abstract AdLoadResult createAdLoader2(int adType, AdInfo adInfo) throws Exception;

    public abstract void loadAd(AdInfo ad, AdLoadListener2 listener2) throws Exception;

    public abstract void requestAdWithCallback(Activity activity, AdRequest2 request,
                               AdLoadListener listener);

    public abstract void loadAdAsync(AdInfo ad, AdLoadListener2 listener2) throws Exception;
    
    public void requestAd() {
        // With a null callback nothing is run; in debug builds with a delay set, the calling
        // thread only sleeps.
        waitingAndResponseRequestResult(null);
    }

    public abstract String getSdkName();

    public abstract String getSdkVersion();

    public abstract boolean isAvailable();

    public abstract boolean isInitialized();

    public abstract boolean isBidding();

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        Logger.e(TAG, getSdkName() + " setDownloadCallback not implement");
    }

    public void setLimitPersonalAds(boolean limitPersonal) {
        // Only a different value updates the field and calls onLimitPersonalAdsChanged; passing
        // the same value again just logs.
        if (limitPersonalAds != limitPersonal) {
            Logger.d(TAG, "setLimitPersonalAds is changed. SdkName: " + getSdkName()
                    + ", limitPersonal: " + limitPersonal);
            limitPersonalAds = limitPersonal;
            onLimitPersonalAdsChanged();
        } else {
            Logger.d(TAG, "setLimitPersonalAds not changed. SdkName: " + getSdkName()
                    + ", limitPersonal: " + limitPersonal);
        }
    }

    public abstract void onLimitPersonalAdsChanged();

    public void reportAdStat() {
        AdStats adStats = new AdStats();
        adStats.sdkName = getSdkName();
        adStats.sdkVersion = getSdkVersion();
        adStats.costTime = System.currentTimeMillis() - createdTime;
        adStats.fillCommonInfo();
        EventDispatcher.getInstance().report(appContext, adStats);
    }

    public void release() {
    }

    public void waitingAndResponseRequestResult(ThreadHelper.ResponseCallback responseCallback) {
        if (Logger.DEBUG) {
            // The delay applies only in debug builds; an absent property or a value of 0 or less
            // means no delay.
            long delayTime = Device.getSystemPropertyLong("debug.reaper.delay.response", 0L);
            if (delayTime > 0) {
                Logger.d(TAG, "waitingAndResponseRequestResult response delay start. delayTime: "
                        + delayTime);
                // With a callback, the run is posted after the delay and the method returns so the
                // callback is not also run below. Without one, the current thread blocks for the
                // delay, and an interruption is only logged.
                if (responseCallback != null) {
                    ThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d(TAG, "waitingAndResponseRequestResult response delay end. "
                                    + "delayTime: " + delayTime);
                            responseCallback.run();
                        }
                    }, delayTime);
                    return;
                } else {
                    try {
                        Thread.sleep(delayTime);
                    } catch (InterruptedException e) {
                        Logger.d(TAG, "response delay error. delayTime: " + delayTime);
                    }
                }
                Logger.d(TAG, "waitingAndResponseRequestResult response delay end. delayTime: "
                        + delayTime);
            }
        }
        // Reached when no delay applies or after the blocking sleep; a null callback does nothing.
        if (responseCallback != null) {
            responseCallback.run();
        }
    }

    public boolean isTimeoutDebugEnabled() {
        if (Logger.DEBUG) {
            // The property key is built from the SDK name, so a name "x" reads
            // "debug.reaper.x.timeout" with a default of false. Outside debug builds the result is
            // always false.
            return Device.getSystemPropertyBoolean("debug.reaper." + getSdkName() + ".timeout", false);
        }
        return false;
    }

    public void handleLaunchMiniProgram(AdInfo adInfo) {
        // The default only logs an error; subclasses that support mini programs override it.
        Logger.e(TAG, getSdkName() + " handleLaunchMiniProgram not implement. " + adInfo);
    }
}
