/*
 * Mutable record for one ad from one of several ad SDKs: its app id, channel, price type, prices,
 * status fields, up to three listeners and the SDK view and object it loaded. Listeners, views and
 * objects are typed Any, so one class can hold any SDK's types. destoryAds releases the held view
 * and object by comparing the runtime class name with known SDK classes, and destoryListener drops
 * the listeners. Neither touches the price or status fields.
 */
package com.talvitix.ads

import android.app.Activity
import com.ap.android.trunk.sdk.ad.banner.APAdBannerView
import com.ap.android.trunk.sdk.ad.interstitial.APAdInterstitial
import com.ap.android.trunk.sdk.ad.nativ.APAdNative
import com.ap.android.trunk.sdk.ad.splash.APAdSplash
import com.ap.android.trunk.sdk.ad.video.APAdRewardVideo
import com.beizi.fusion.SplashAd
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.NativeExpressADView

class AdsObject {

    /**
     * Property initializers run before either constructor body, so reportType starts at 0 and both
     * constructors then set it to 10001; this one also fixes priceType at 1.
     */
    constructor(){
        priceType = 1
        reportType = 10001
    }
    constructor(appId: String?, channel: String?, priceType: Int) {
        reportType = 10001
        this.appId = appId
        this.channel = channel
        this.priceType = priceType
    }

    var appId: String? = null
    var ecpm = 0
    var maxEcpm = 0
    /**
     * It has no initializer, so each constructor has to assign it.
     */
    var priceType: Int
    var loadStatus = 0
    var showStatus = 0
    var reportStatus = 0
    var channel: String? = null
    var reportType = 0
    var listener1: Any? = null
    var listener2: Any? = null
    var listener3: Any? = null
    var operateView: Any? = null
    var operateObject: Any? = null
    var requestParams: String? = null

    // Releases the SDK view/object held by this entry, matched by its class name
    fun destoryAds(activity: Activity?) {
        // Only a NativeExpressADView is destroyed; any other view is just dropped. The check
        // compares the exact runtime class name, so a subclass instance is dropped without being
        // destroyed.
        if (operateView != null) {
            if (operateView!!.javaClass.name == "com.qq.e.ads.nativ.NativeExpressADView") (operateView as NativeExpressADView).destroy()
            operateView = null
        }
        if (operateObject != null) {
            // Each matching branch releases the object, clears it and returns; an unmatched class
            // falls through to the clear at the end.
            when (operateObject!!.javaClass.name) {
                "com.ap.android.trunk.sdk.ad.banner.APAdBannerView" -> {
                    // The AP and beizi branches skip the SDK call when activity is null but still
                    // clear the reference.
                    if (null != activity) (operateObject as APAdBannerView).destroy()
                    operateObject = null
                    return
                }
                "com.bytedance.sdk.openadsdk.TTFullScreenVideoAd" -> {
                    val fullAd = operateObject as TTFullScreenVideoAd
                    // The bytedance branches release only the mediation manager, and only when it
                    // is present; they do not depend on activity.
                    if (null != fullAd.mediationManager) fullAd.mediationManager.destroy()
                    operateObject = null
                    return
                }
                "com.bytedance.sdk.openadsdk.TTRewardVideoAd" -> {
                    val videoAd = operateObject as TTRewardVideoAd
                    if (null != videoAd.mediationManager) videoAd.mediationManager.destroy()
                    operateObject = null
                    return
                }
                "com.qq.e.ads.interstitial2.UnifiedInterstitialAD" -> {
                    (operateObject as UnifiedInterstitialAD).destroy()
                    operateObject = null
                    return
                }
                "com.bytedance.sdk.openadsdk.CSJSplashAd" -> {
                    val splashAd = operateObject as CSJSplashAd
                    if (null != splashAd.mediationManager) splashAd.mediationManager.destroy()
                    operateObject = null
                    return
                }
                "com.ap.android.trunk.sdk.ad.splash.APAdSplash" -> {
                    if (null != activity) (operateObject as APAdSplash).destroy()
                    operateObject = null
                    return
                }
                "com.beizi.fusion.SplashAd" -> {
                    // This SDK's splash is released with cancel, which takes the activity.
                    if (null != activity) (operateObject as SplashAd).cancel(activity)
                    operateObject = null
                    return
                }
                "com.ap.android.trunk.sdk.ad.nativ.APAdNative" -> {
                    if (null != activity) (operateObject as APAdNative).destroy()
                    operateObject = null
                    return
                }
                "com.ap.android.trunk.sdk.ad.video.APAdRewardVideo" -> {
                    if (null != activity) (operateObject as APAdRewardVideo).destroy()
                    operateObject = null
                    return
                }
                "com.ap.android.trunk.sdk.ad.interstitial.APAdInterstitial" -> {
                    if (null != activity) (operateObject as APAdInterstitial).destroy()
                    operateObject = null
                    return
                }
            }
            operateObject = null
        }
    }

    fun destoryListener() {
        if (listener1 != null) listener1 = null
        if (listener2 != null) listener2 = null
        if (listener3 != null) listener3 = null
    }

    /**
     * Leaves out the listeners, view, object, reportType, reportStatus and requestParams.
     */
    override fun toString(): String {
        return "AdsObject{" +
                "appId='" + appId + '\'' +
                ", ecpm=" + ecpm +
                ", maxEcpm=" + maxEcpm +
                ", priceType=" + priceType +
                ", loadStatus=" + loadStatus +
                ", showStatus=" + showStatus +
                ", channel='" + channel + '\'' +
                '}'
    }
}
