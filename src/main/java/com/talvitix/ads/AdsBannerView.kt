/*
 * Hosts one banner ad inside a FrameLayout that Flutter embeds as a platform view, loads it
 * through one of two ad SDK paths chosen by adType, and reports each ad event back to Dart as a
 * map with code and msg keys. The init block reads adType, adIdCode and channelId from the
 * creation params, opens a BasicMessageChannel named after channelId, registers this object as its
 * handler and calls initAd. initAd routes to initYLHAd or initCSJAd. Each of these stores SDK
 * listeners in fields, starts an asynchronous load, and on render success swaps the rendered view
 * into the container. Dart can send showAd, disposeAd or switchAd over the same channel, and
 * switchAd disposes the current ad and loads again with the updated settings. dispose tears down
 * both paths, unregisters the handler and drops the activity, context and container references.
 */
package com.talvitix.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative.NativeExpressAdListener
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
import com.talvitix.utils.UIUtils
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.listeners.NegativeFeedbackListener
import com.qq.e.comm.util.AdError
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BasicMessageChannel.MessageHandler
import io.flutter.plugin.common.BasicMessageChannel.Reply
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView

/**
 * Implements MessageHandler so the channel opened in init delivers Dart commands straight to
 * onMessage; the constructor parameters are plain parameters read only by the init block.
 */
class AdsBannerView(messenger: BinaryMessenger, activity: Activity, context: Context, id: Int, creationParams: Map<String?, Any?>?) : PlatformView, MessageHandler<Any?> {
    override fun getView(): FrameLayout? {
        return viewContainer
    }

    override fun onFlutterViewAttached(flutterView: View) {
        super.onFlutterViewAttached(flutterView)
    }

    override fun onFlutterViewDetached() {
        super.onFlutterViewDetached()
    }

    override fun onInputConnectionLocked() {
        super.onInputConnectionLocked()
    }

    override fun onInputConnectionUnlocked() {
        super.onInputConnectionUnlocked()
    }

    /**
     * Dispatches on the action key, and ignores a null message or an unknown action. For switchAd
     * only keys that are present overwrite the stored values, so {action: switchAd, adType: 2003}
     * keeps the previous adIdCode; the old ad is then disposed before initAd, so its view is
     * cleared before the new load starts.
     */
    override fun onMessage(message: Any?, reply: Reply<Any?>) {
        if (message != null) {
            // The null check above guarantees a value, but a message that is not a map makes this
            // cast throw ClassCastException.
            val map = message as Map<String?, Any?>
            val action = map["action"]
            if (action == "showAd") {
                showAd()
            } else if (action == "disposeAd") {
                disposeAd()
            } else if (action == "switchAd") {
                if (map["adType"] != null) {
                    adType = map["adType"] as String?
                }
                if (map["adIdCode"] != null) {
                    adIdCode = map["adIdCode"] as String?
                }
                disposeAd()
                initAd()
            }
        }
    }

    private val TAG: String

    /**
     * Set in init and nulled in dispose; after init every use is null-checked, so callbacks
     * arriving after dispose leave the view alone.
     */
    private var viewContainer: FrameLayout?
    private var mActivity: Activity?
    private var mContext: Context?

    // =========================================================================================== YLH
    private var adViewYLH: NativeExpressAD? = null
    /**
     * Holds the rendered ad from the latest onADLoaded; this view, not the loader above, is what
     * disposeYLHAd destroys.
     */
    private var adViewYLHView: NativeExpressADView? = null
    private var adViewYLHListener: NativeExpressADListener? = null
    private var adViewYLHMediaListener: NativeExpressMediaListener? = null

    // =========================================================================================== CSJ
    private var adViewCSJ: TTNativeExpressAd? = null
    /**
     * Created by initCSJAd before the load starts and read when the SDK calls back;
     * disposeCSJAdListener nulls them.
     */
    private var adViewCSJListener: NativeExpressAdListener? = null
    private var adViewCSJBannerListener: ExpressAdInteractionListener? = null
    private var adViewCSJBannerDislikeListener: DislikeInteractionCallback? = null

    /**
     * adType selects the SDK path in initAd and showAd; adIdCode is the slot id handed to the SDK
     * and must be non-null before any load. Both start null from these initializers, which run
     * before the init block below because they are declared above it.
     */
    private var adType: String? = null
    private var adIdCode: String? = null
    /**
     * Null after dispose; every send checks it first, so events arriving later are dropped rather
     * than sent.
     */
    private var basicMessageChannel: BasicMessageChannel<Any?>? = null

    /**
     * Disposes both paths in turn, and each clears the whole container, so whichever ad is showing
     * is removed regardless of adType.
     */
    private fun disposeAd() {
        disposeYLHAd()
        disposeCSJAd()
        disposeNJGDAd()
    }

    private fun disposeCSJAd() {
        if (viewContainer != null) {
            viewContainer!!.removeAllViews()
        }
        if (adViewCSJ != null) {
            adViewCSJ!!.destroy()
            adViewCSJ = null
        }
        disposeCSJAdListener()
    }

    private fun disposeCSJAdListener() {
        if (adViewCSJListener != null) adViewCSJListener = null
        if (adViewCSJBannerListener != null) adViewCSJBannerListener = null
        if (adViewCSJBannerDislikeListener != null) adViewCSJBannerDislikeListener = null
    }

    private fun disposeNJGDAd() {
    }

    private fun disposeNJGDAdListener() {
    }

    private fun disposeYLHAd() {
        if (viewContainer != null) {
            viewContainer!!.removeAllViews()
        }
        if (adViewYLH != null) {
            adViewYLH = null
        }
        if (adViewYLHView != null) {
            adViewYLHView!!.destroy()
            adViewYLHView = null
        }
        disposeYLHAdListener()
    }

    private fun disposeYLHAdListener() {
        if (adViewYLHListener != null) adViewYLHListener = null
        if (adViewYLHMediaListener != null) adViewYLHMediaListener = null
    }

    private fun hideSoftInput(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Only a focused view has a window token to hide the keyboard from
        val view = activity.currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // 初始化广告详情
    private fun initAd() {
        // Without a slot id no SDK is asked for an ad; Dart gets onADError with noChannelAd:6002-
        // followed by the current adType, e.g. noChannelAd:6002-2001.
        if (adIdCode == null) {
            val returnMap = HashMap<String, Any?>()
            returnMap["code"] = "onADError"
            returnMap["msg"] = "noChannelAd:6002-$adType"
            if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
            return
        }
        // Only 2001 and 2003 map to a loader; any other value, including null, reports
        // noChannel:6002-<adType>, e.g. a null adType gives noChannel:6002-null.
        if (adType == "2001") {
            initYLHAd()
        } else if (adType == "2003") {
            initCSJAd()
        } else {
            val returnMap = HashMap<String, Any?>()
            returnMap["code"] = "onADError"
            returnMap["msg"] = "noChannel:6002-$adType"
            if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
        }
    }

    // 初始化穿山甲广告详情
    private fun initCSJAd() {
        // Destroys any earlier CSJ ad, drops its listeners and empties the container before the
        // new request.
        disposeCSJAd()
        // Both mActivity and mContext are dereferenced with !!, so calling this after dispose
        // throws NullPointerException.
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity!!)
        val expressViewWidth = UIUtils.getScreenWidthDp(mContext!!).toFloat()
        val adSlot = AdSlot.Builder()
            .setCodeId(adIdCode!!)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(expressViewWidth, 0F) // 宽度为屏幕宽度，高度传 0
            .setAdLoadType(TTAdLoadType.PRELOAD) // 标注此次请求为预加载
            .build()
        // The SDK calls back only after loadNativeExpressAd at the end of this method, so all
        // three listener fields are assigned before any of them can fire.
        adViewCSJListener = object : NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                // 展示失败回调
                val returnMap = HashMap<String, Any?>()
                returnMap["code"] = "onADError"
                returnMap["msg"] = "onError:$code-$message"
                if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
                // Each failure path disposes the CSJ state, which leaves the container empty for a
                // later switchAd.
                disposeCSJAd()
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                if (ads.isEmpty()) {
                    // 展示失败
                    val returnMap = HashMap<String, Any?>()
                    returnMap["code"] = "onADError"
                    returnMap["msg"] = "onNativeExpressAdLoad:7003-onNoAd"
                    if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
                    disposeCSJAd()
                    return
                }
                // A load that completes after the view is disposed is freed and not shown.
                if (mActivity == null) {
                    ads.forEach { it.destroy() }
                    return
                }
                // Only the first ad is kept, matching the count of one requested. Its listeners
                // are attached from the fields before render, because render results arrive
                // through adViewCSJBannerListener.
                adViewCSJ = ads[0]
                adViewCSJ!!.setExpressInteractionListener(adViewCSJBannerListener)
                adViewCSJ!!.setDislikeCallback(mActivity!!, adViewCSJBannerDislikeListener)
                adViewCSJ!!.render()
            }
        }
        adViewCSJBannerListener = object : ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) { // 点击事件
                val returnMap = HashMap<String, Any?>()
                returnMap["code"] = "onADClicked"
                returnMap["msg"] = "onADClicked"
                if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
            }

            override fun onAdShow(view: View, type: Int) { // Banner广告位在界面中曝光
                val returnMap = HashMap<String, Any?>()
                returnMap["code"] = "onADExposure"
                returnMap["msg"] = "onADExposure"
                if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                val returnMap = HashMap<String, Any?>()
                returnMap["code"] = "onADError"
                returnMap["msg"] = "onRenderFail:$code-$msg"
                if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
                disposeCSJAd()
            }

            // The SDK view goes into the container before Dart is told onADLoaded, so the event
            // arrives with the ad already in place.
            override fun onRenderSuccess(view: View, width: Float, height: Float) { // 返回view的宽高
                showCSJAd(view)
                val returnMap = HashMap<String, Any?>()
                returnMap["code"] = "onADLoaded"
                returnMap["msg"] = "onLoaded"
                if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
            }
        }
        adViewCSJBannerDislikeListener = object : DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String, enforce: Boolean) { // 用户选择不喜欢原因后，移除广告展示
                val returnMap = HashMap<String, Any?>()
                returnMap["code"] = "onADClose"
                returnMap["msg"] = "onADClosed"
                if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
                disposeCSJAd()
            }

            override fun onCancel() {}
            override fun onShow() {}
        }
        // Starts the asynchronous load, and control resumes in adViewCSJListener.
        mTTAdNative.loadNativeExpressAd(adSlot, adViewCSJListener)
    }

    // 初始化优量汇广告详情
    private fun initYLHAd() {
        // Clears the previous YLH view, the loader reference and their listeners before new ones
        // are built.
        disposeYLHAd()
        // 广告显示前，先收起键盘
        hideSoftInput(mActivity!!)
        // This raw value from UIUtils sizes both the loader and each rendered view at a third of
        // its value, e.g. 360 gives a height of 120.
        val expressViewWidth = UIUtils.getScreenWidthDp(mContext!!)
        // Every video callback is empty; onADLoaded attaches this listener only to ads whose
        // adPatternType is 2.
        adViewYLHMediaListener = object : NativeExpressMediaListener {
            override fun onVideoInit(nativeExpressADView: NativeExpressADView) {}
            override fun onVideoLoading(nativeExpressADView: NativeExpressADView) {}
            override fun onVideoReady(nativeExpressADView: NativeExpressADView, durationMillis: Long) {}
            override fun onVideoStart(nativeExpressADView: NativeExpressADView) {}
            override fun onVideoPause(nativeExpressADView: NativeExpressADView) {}
            override fun onVideoComplete(nativeExpressADView: NativeExpressADView) {}
            override fun onVideoError(nativeExpressADView: NativeExpressADView, adError: AdError) {}
            override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView) {}
            override fun onVideoPageClose(nativeExpressADView: NativeExpressADView) {}
            override fun onVideoCached(nativeExpressADView: NativeExpressADView) {}
        }
        // Load results and all later events of the view arrive here. The loader built below holds
        // this listener, and onRenderSuccess is what puts the view on screen.
        adViewYLHListener = object : NativeExpressADListener {
            override fun onNoAD(adError: AdError) {
                // 展示失败
                val returnMap = HashMap<String, Any?>()
                returnMap["code"] = "onADError"
                returnMap["msg"] = "onNoAD:" + adError.errorCode + "-" + adError.errorMsg
                if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
                disposeYLHAd()
            }

            override fun onADLoaded(ads: List<NativeExpressADView>) { // 广告如果正常加载
                if (ads.isEmpty()) {
                    // 展示失败
                    val returnMap = HashMap<String, Any?>()
                    returnMap["code"] = "onADError"
                    returnMap["msg"] = "onADLoaded:7001-onADLoaded"
                    if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
                    disposeYLHAd()
                    return
                }
                // Removes whatever was shown and destroys the prior rendered view, so only ads[0]
                // remains; other entries in the list are not used.
                if (viewContainer != null) viewContainer!!.removeAllViews()
                if (adViewYLHView != null) {
                    adViewYLHView!!.destroy()
                    adViewYLHView = null
                }
                adViewYLHView = ads[0]
                // 视频类广告需要设置媒体监听
                if (adViewYLHView!!.boundData.adPatternType == 2) {
                    adViewYLHView!!.setMediaListener(adViewYLHMediaListener)
                }
                adViewYLHView!!.setNegativeFeedbackListener(object : NegativeFeedbackListener {
                    override fun onComplainSuccess() {}
                })
                val adSize = ADSize(-1, (expressViewWidth / 3).toInt()) // 高度设为屏幕宽度的 1/3
                adViewYLHView!!.setAdSize(adSize)
                adViewYLHView!!.render()
            }

            override fun onRenderFail(nativeExpressADView: NativeExpressADView) { // 广告渲染失败
                val returnMap = HashMap<String, Any?>()
                returnMap["code"] = "onADError"
                returnMap["msg"] = "onRenderFail:7001-onRenderFail"
                if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
                disposeYLHAd()
            }

            // The rendered view is placed in the container first, so Dart's onADLoaded arrives
            // with the ad already visible.
            override fun onRenderSuccess(nativeExpressADView: NativeExpressADView) { // 广告渲染正常
                showYLHAd(nativeExpressADView)
                val returnMap = HashMap<String, Any?>()
                returnMap["code"] = "onADLoaded"
                returnMap["msg"] = "onLoaded"
                if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
            }

            override fun onADExposure(nativeExpressADView: NativeExpressADView) { // 广告在界面中曝光
                val returnMap = HashMap<String, Any?>()
                returnMap["code"] = "onADExposure"
                returnMap["msg"] = "onADExposure"
                if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
            }

            override fun onADClicked(nativeExpressADView: NativeExpressADView) { // 广告被点击
                val returnMap = HashMap<String, Any?>()
                returnMap["code"] = "onADClicked"
                returnMap["msg"] = "onADClicked"
                if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
            }

            override fun onADClosed(nativeExpressADView: NativeExpressADView) { // 广告关闭
                val returnMap = HashMap<String, Any?>()
                returnMap["code"] = "onADClose"
                returnMap["msg"] = "onADClosed"
                if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
                disposeYLHAd()
            }

            override fun onADLeftApplication(nativeExpressADView: NativeExpressADView) {} // 用户点击广告并离开应用程序
        }
        // The loader is built only here, after adViewYLHListener exists, because the listener is
        // passed into it.
        adViewYLH = NativeExpressAD(mActivity!!, ADSize(-1, (expressViewWidth / 3).toInt()), adIdCode!!, adViewYLHListener) // 高度设为屏幕宽度的 1/3
        adViewYLH!!.setVideoOption(VideoOption.Builder()
            .setAutoPlayPolicy(1) // 设置自动播放策略
            .setAutoPlayMuted(true) // 设置自动播放视频时为静音状态
            .setDetailPageMuted(true) // 设置打开视频详情页时的初始播放状态
            .build()) // 设置视频播放策略
        // Starts the asynchronous request, and results come back through adViewYLHListener.
        adViewYLH!!.loadAD(1) // 尝试拉取一条广告数据
    }

    // 显示广告
    private fun showAd() {
        // Only checks adType. An unsupported value such as 1234 reports noChannel:6002-1234, while
        // 2001 and 2003 send nothing because those ads are placed in the container on render
        // success.
        if (adType != "2001" && adType != "2003") {
            val returnMap = HashMap<String, Any?>()
            returnMap["code"] = "onADError"
            returnMap["msg"] = "noChannel:6002-$adType"
            if (basicMessageChannel != null) basicMessageChannel!!.send(returnMap)
        }
    }

    /**
     * Removes any earlier child, so the container holds at most this one ad view; a null view
     * leaves it empty.
     */
    private fun showCSJAd(adView: View?) {
        if (viewContainer != null) viewContainer!!.removeAllViews()
        if (adView != null) {
            if (viewContainer != null) viewContainer!!.addView(adView)
        }
    }

    private fun showYLHAd(adView: NativeExpressADView) {
        if (viewContainer != null) viewContainer!!.removeAllViews()
        if (viewContainer != null) viewContainer!!.addView(adView)
    }

    /**
     * The container and the channel are set up before initAd, so an immediate error can already be
     * sent and a rendered ad has a parent to go into.
     */
    init { // 初始化基础变量
        TAG = "AdsBanner"
        mContext = context
        mActivity = activity
        viewContainer = FrameLayout(mActivity!!)
        // The width fills the parent Flutter sizes, and the height wraps the ad child, so the
        // banner height follows what the SDK renders.
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        viewContainer!!.layoutParams = params
        if (creationParams != null && creationParams["adType"] != null) adType = creationParams["adType"] as String?
        if (creationParams != null && creationParams["adIdCode"] != null) adIdCode = creationParams["adIdCode"] as String?
        val channelName = "com.talvitix.plugins/adsBannerChannel" + (if (creationParams != null && creationParams["channelId"] != null) creationParams["channelId"] as String? else "")
        basicMessageChannel = BasicMessageChannel<Any?>(messenger, channelName, StandardMessageCodec.INSTANCE)
        basicMessageChannel!!.setMessageHandler(this)
        // 初始化广告详情
        initAd()
    }

    /**
     * Order matters here. disposeAd runs while viewContainer is still set, so its views are
     * removed. Unregistering the handler stops further Dart commands. Nulling mActivity lets a CSJ
     * load that completes later destroy its ads.
     */
    override fun dispose() {
        // 释放广告
        disposeAd()
        if (basicMessageChannel != null) basicMessageChannel!!.setMessageHandler(null)
        basicMessageChannel = null
        viewContainer = null
        mActivity = null
        mContext = null
    }
}
