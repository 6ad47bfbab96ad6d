package com.talvitix.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative.NativeExpressAdListener
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.talvitix.utils.UIUtils
import io.flutter.plugin.common.BasicMessageChannel

/**
 * The process-wide set of preloaded flow ads. initView loads one ad for each entry of adsInfo
 * ({adType, adIdCode, ecpm}); once every source has answered, the loaded ads are ordered by price
 * and announced with onADReady. showNextAd shows them one after another in the bound container,
 * and an ad that fails falls through to the next one.
 */
object AdsFlowViewListCache {

    private const val TAG = "AdsFlowCache"

    // "onADClose": nothing loaded; "onADInit": loading; "onADLoaded": ready to show
    private var status = "onADClose"
    private var basicMessageChannel: BasicMessageChannel<Any>? = null
    private var viewContainer: FrameLayout? = null
    private var defaultWidth = 0
    private var defaultHeight = 0
    private var bottomHeight = 0

    private var pendingCount = 0
    // Raised whenever the current set is disposed; answers from an older load are dropped
    private var loadGeneration = 0
    // Loaded ads, highest ecpm first: position id to its GDT view or CSJ ad
    private val loadedAds = ArrayList<Pair<HashMap<String, Any?>, Any>>()
    private var currentAd: Pair<HashMap<String, Any?>, Any>? = null

    fun getStatus(): String {
        return status
    }

    fun setMessageChannel(channel: BasicMessageChannel<Any>?) {
        basicMessageChannel = channel
    }

    fun setViewContainer(container: FrameLayout?) {
        viewContainer = container
    }

    fun setSizes(width: Int, height: Int, bottom: Int) {
        defaultWidth = width
        defaultHeight = height
        bottomHeight = bottom
    }

    fun getPositionIdsByPrice(): Any {
        return loadedAds.map { it.first["adIdCode"] }
    }

    // Loads every entry of adsInfo; count ads are asked of each source
    fun initView(activity: Activity, context: Context, count: Int, adsInfo: List<HashMap<String, Any?>>?) {
        disposeAd()
        if (adsInfo.isNullOrEmpty()) {
            sendMessage("onADError", "noChannelAd:6002-null")
            return
        }
        status = "onADInit"
        pendingCount = adsInfo.size
        val width = if (defaultWidth > 0) defaultWidth else UIUtils.getScreenWidthDp(context)
        for (info in adsInfo) {
            val adIdCode = info["adIdCode"] as String?
            when (info["adType"]) {
                "2001" -> if (adIdCode != null) loadYLHAd(activity, info, adIdCode, width, count) else onSourceFailed(info, "noChannelAd:6002-2001")
                "2003" -> if (adIdCode != null) loadCSJAd(activity, info, adIdCode, width, count) else onSourceFailed(info, "noChannelAd:6002-2003")
                else -> onSourceFailed(info, "noChannel:6002-" + info["adType"])
            }
        }
    }

    private fun loadYLHAd(activity: Activity, info: HashMap<String, Any?>, adIdCode: String, width: Int, count: Int) {
        val generation = loadGeneration
        val height = if (defaultHeight > 0) defaultHeight else -2
        val listener = object : NativeExpressADListener {
            override fun onNoAD(adError: AdError) {
                if (generation != loadGeneration) return
                onSourceFailed(info, "onNoAD:" + adError.errorCode + "-" + adError.errorMsg)
            }

            override fun onADLoaded(ads: List<NativeExpressADView>) {
                if (generation != loadGeneration) {
                    ads.firstOrNull()?.destroy()
                    return
                }
                if (ads.isEmpty()) {
                    onSourceFailed(info, "onADLoaded:7001-onADLoaded")
                    return
                }
                onSourceLoaded(info, ads[0])
            }

            override fun onRenderFail(nativeExpressADView: NativeExpressADView) {
                getNextAd(info["adIdCode"] as String?)
            }

            override fun onRenderSuccess(nativeExpressADView: NativeExpressADView) {
                addAdView(nativeExpressADView)
            }

            override fun onADExposure(nativeExpressADView: NativeExpressADView) {
                sendMessage("onADExposure", "onADExposure")
            }

            override fun onADClicked(nativeExpressADView: NativeExpressADView) {
                sendMessage("onADClicked", "onADClicked")
            }

            override fun onADClosed(nativeExpressADView: NativeExpressADView) {
                sendMessage("onADClose", "onADClosed")
                viewContainer?.removeAllViews()
            }

            override fun onADLeftApplication(nativeExpressADView: NativeExpressADView) {}
        }
        NativeExpressAD(activity, ADSize(width, height), adIdCode, listener).loadAD(count)
    }

    private fun loadCSJAd(activity: Activity, info: HashMap<String, Any?>, adIdCode: String, width: Int, count: Int) {
        val generation = loadGeneration
        val adSlot = AdSlot.Builder()
            .setCodeId(adIdCode)
            .setAdCount(count)
            .setExpressViewAcceptedSize(width.toFloat(), defaultHeight.toFloat())
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, object : NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                if (generation != loadGeneration) return
                onSourceFailed(info, "onError:$code-$message")
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                if (generation != loadGeneration) {
                    ads.firstOrNull()?.destroy()
                    return
                }
                if (ads.isEmpty()) {
                    onSourceFailed(info, "onNativeExpressAdLoad:7003-onNoAd")
                    return
                }
                val ad = ads[0]
                ad.setExpressInteractionListener(object : ExpressAdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        sendMessage("onADClicked", "onADClicked")
                    }

                    override fun onAdShow(view: View, type: Int) {
                        sendMessage("onADExposure", "onADExposure")
                    }

                    override fun onRenderFail(view: View, msg: String, code: Int) {
                        getNextAd(adIdCode)
                    }

                    override fun onRenderSuccess(view: View, width: Float, height: Float) {
                        addAdView(view)
                    }
                })
                ad.setDislikeCallback(activity, object : DislikeInteractionCallback {
                    override fun onSelected(position: Int, value: String, enforce: Boolean) {
                        sendMessage("onADClose", "onADClosed")
                        viewContainer?.removeAllViews()
                    }

                    override fun onCancel() {}
                    override fun onShow() {}
                })
                onSourceLoaded(info, ad)
            }
        })
    }

    private fun onSourceLoaded(info: HashMap<String, Any?>, ad: Any) {
        if (status != "onADInit") {
            destroyAd(Pair(info, ad))
            return
        }
        loadedAds.add(Pair(info, ad))
        loadedAds.sortByDescending { (it.first["ecpm"] as Number?)?.toDouble() ?: 0.0 }
        pendingCount--
        checkLoadStatus()
    }

    private fun onSourceFailed(info: HashMap<String, Any?>, msg: String) {
        Log.i(TAG, "load failed: " + info["adIdCode"] + " " + msg)
        if (status != "onADInit") return
        pendingCount--
        checkLoadStatus()
    }

    // Once every source has answered: onADReady with the loaded position ids, or an error if none loaded
    fun checkLoadStatus() {
        if (status != "onADInit" || pendingCount > 0) return
        if (loadedAds.isEmpty()) {
            status = "onADClose"
            sendMessage("onADError", "onNoAD:7003-onNoAd")
            return
        }
        status = "onADLoaded"
        val map = HashMap<String, Any>()
        map["posIds"] = getPositionIdsByPrice()
        map["code"] = "onADReady"
        map["msg"] = "onLoaded"
        basicMessageChannel?.send(map)
    }

    // Shows the next loaded ad in price order, replacing the one shown
    fun showNextAd() {
        destroyAd(currentAd)
        currentAd = null
        if (loadedAds.isEmpty()) {
            if (status == "onADLoaded") {
                status = "onADClose"
                sendMessage("onADError", "showNextAd:7003-onNoAd")
            }
            return
        }
        currentAd = loadedAds.removeAt(0)
        when (val ad = currentAd!!.second) {
            is NativeExpressADView -> ad.render()
            is TTNativeExpressAd -> ad.render()
        }
    }

    // The ad errorId failed: drop it and fall through to the next one
    fun getNextAd(errorId: String?) {
        loadedAds.removeAll { it.first["adIdCode"] == errorId }
        showNextAd()
    }

    // Dart has finished showing its own (2002) ad: the next preloaded ad follows
    fun receiveNjgdFinish() {
        showNextAd()
    }

    fun disposeAd() {
        viewContainer?.removeAllViews()
        destroyAd(currentAd)
        currentAd = null
        for (ad in loadedAds) destroyAd(ad)
        loadedAds.clear()
        loadGeneration++
        pendingCount = 0
        status = "onADClose"
    }

    private fun destroyAd(ad: Pair<HashMap<String, Any?>, Any>?) {
        when (val sdkAd = ad?.second) {
            is NativeExpressADView -> sdkAd.destroy()
            is TTNativeExpressAd -> sdkAd.destroy()
        }
    }

    private fun addAdView(view: View) {
        val container = viewContainer ?: return
        container.removeAllViews()
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = (bottomHeight * container.resources.displayMetrics.density).toInt()
        container.addView(view, params)
        sendMessage("onADLoaded", "onLoaded")
    }

    private fun sendMessage(code: String, msg: String) {
        val map = HashMap<String, Any>()
        map["code"] = code
        map["msg"] = msg
        basicMessageChannel?.send(map)
    }
}
