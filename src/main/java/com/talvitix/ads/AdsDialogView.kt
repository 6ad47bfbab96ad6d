/*
 * Hosts a Flutter platform view that loads one ad, shows it full-screen, and reports its lifecycle
 * to Dart over a BasicMessageChannel as maps with "code" and "msg" keys. Construction reads
 * adType, adIdCode and channelId from the creation map, opens the channel and calls initAd right
 * away. initAd routes to either the CSJ path (TTAdNative full-screen video) or the YLH path
 * (UnifiedInterstitialAD). Each path first disposes its own earlier ad, installs listeners that
 * forward events, and shows the ad itself once it is cached or rendered. A "switchAd" message
 * replaces the settings and reruns dispose then init, while dispose tears everything down and
 * detaches the channel handler.
 */
package com.talvitix.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView

/**
 * The constructor arguments are not kept as properties: activity and context are copied into
 * nullable fields so dispose can clear them, and messenger is used only to open the channel.
 */
class AdsDialogView(messenger: BinaryMessenger, activity: Activity, context: Context, id: Int, creationParams: Map<String?, Any?>?) :PlatformView,BasicMessageChannel.MessageHandler<Any?> {
    private val TAG = "AdsDialog"
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    /**
     * Full-size FrameLayout handed to Flutter by getView; every dispose and show step clears its
     * children, and nothing in this class adds a child to it.
     */
    private var viewContainer: FrameLayout? = null
    private var adType: String? = null
    private var adIdCode: String? = null
    /**
     * Every listener sends through this with ?., so events that arrive after dispose has nulled it
     * are dropped without error.
     */
    private var basicMessageChannel:BasicMessageChannel<Any?>? = null

    private var adViewCSJ: TTFullScreenVideoAd? = null
    private var adViewCSJListener: TTAdNative.FullScreenVideoAdListener? = null
    private var adViewCSJScreenListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null

    private var adViewYLH: UnifiedInterstitialAD? = null
    private var adViewYLHListener: UnifiedInterstitialADListener? = null
    private var adViewYLHMediaListener: UnifiedInterstitialMediaListener? = null

    init {
        mContext = context
        mActivity = activity
        viewContainer = FrameLayout(activity)
        viewContainer!!.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Each key is read only when present; a present value that is not a String makes the cast
        // throw ClassCastException during construction.
        if(creationParams?.get("adType") != null){
            adType = creationParams["adType"] as String
        }
        if(creationParams?.get("adIdCode") != null){
            adIdCode = creationParams["adIdCode"] as String
        }
        // A missing channelId yields the bare channel name; channelId "7" gives
        // "com.talvitix.plugins/adsDialogChannel7", so views created with distinct ids listen on
        // distinct channels.
        val channelId = if(creationParams?.get("channelId") != null) creationParams["channelId"] as String else ""
        val channelName = "com.talvitix.plugins/adsDialogChannel$channelId"
        basicMessageChannel = BasicMessageChannel(messenger, channelName,StandardMessageCodec.INSTANCE)
        // Registered before the ad loads, so disposeAd and switchAd messages from Dart are handled
        // from the moment the view exists.
        basicMessageChannel!!.setMessageHandler(this)
        //监听消息
        //预加载广告
        initAd()
    }

    /**
     * Clears both ad paths whatever adType is current, so callers need not know which one was
     * loaded.
     */
    private fun disposeAd() {
        disposeYLHAd()
        disposeCSJAd()
        disposeNJGDAd()
    }

    /**
     * Clears the container and drops the CSJ ad and listener references; the ad object itself
     * receives no call here.
     */
    private fun disposeCSJAd() {
        viewContainer?.removeAllViews()
        if (null != adViewCSJ) {
            adViewCSJ = null
        }
        disposeCSJAdListener()
    }

    private fun disposeCSJAdListener() {
        if (null != adViewCSJListener) {
            adViewCSJListener = null
        }
        if (null != adViewCSJScreenListener) {
            adViewCSJScreenListener = null
        }
    }

    private fun disposeNJGDAd() {
    }

    private fun disposeNJGDAdListener() {
    }

    /**
     * Calls destroy on the interstitial before dropping it; the YLH listeners call this from
     * onNoAD, onADClosed, onRenderFail and onVideoError, so a failed or closed ad is released at
     * once.
     */
    private fun disposeYLHAd() {
        viewContainer?.removeAllViews()
        if (null != adViewYLH) {
            adViewYLH!!.destroy()
            adViewYLH = null
        }
        disposeYLHAdListener()
    }

    private fun disposeYLHAdListener() {
        if (null != adViewYLHListener) {
            adViewYLHListener = null
        }
        if (null != adViewYLHMediaListener) {
            adViewYLHMediaListener = null
        }
    }

    /**
     * A null adIdCode reports "noChannelAd:6002-<adType>" and stops; otherwise "2001" picks YLH,
     * "2003" picks CSJ, and any other adType, null included, reports "noChannel:6002-<adType>" (a
     * null adType renders as "noChannel:6002-null").
     */
    private fun initAd(){
        if(adIdCode == null){
            val params: MutableMap<String, Any> = HashMap()
            params.put("code", "onADError")
            params.put("msg", "noChannelAd:6002-$adType")
            basicMessageChannel?.send(params)
            return
        }
        if ("2001" == adType) {
            initYLHAd()
        } else if ("2003" == adType) {
            initCSJAd()
        } else {
            val params: MutableMap<String, Any> = HashMap()
            params.put("code", "onADError")
            params.put("msg", "noChannel:6002-$adType")
            basicMessageChannel?.send(params)
        }
    }

    /**
     * Disposing first removes any earlier CSJ ad and listeners before new ones are stored;
     * mActivity!! throws if this runs after dispose.
     */
    private fun initCSJAd(){
        disposeCSJAd()
        val adManager = TTAdSdk.getAdManager()

        val mTTAdNative: TTAdNative = adManager.createAdNative(mActivity!!)
        val adSlot = AdSlot.Builder()
            .setCodeId(adIdCode!!) //广告位id
            .setSupportDeepLink(true)
            .setAdLoadType(TTAdLoadType.PRELOAD) //标注此次的广告请求用途为预加载
            .build()
        // Created before the load but attached to the ad only in onFullScreenVideoCached, once an
        // ad object exists.
        adViewCSJScreenListener = object :TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
            override fun onAdShow() {
                val params: MutableMap<String, Any> = HashMap()
                params.put("code", "onADExposure")
                params.put("msg", "onADExposure")
                basicMessageChannel?.send(params)
            }

            override fun onAdVideoBarClick() {
                val params: MutableMap<String, Any> = HashMap()
                params.put("code", "onADClicked")
                params.put("msg", "onADClicked")
                basicMessageChannel?.send(params)
            }

            // Reports the close and then releases the ad, so showing another one needs a new
            // switchAd.
            override fun onAdClose() {
                val params: MutableMap<String, Any> = HashMap()
                params.put("code", "onADClose")
                params.put("msg", "onAdClose")
                basicMessageChannel?.send(params)
                disposeCSJAd()
            }

            override fun onVideoComplete() {
            }

            override fun onSkippedVideo() {
            }
        }
        // Only onError and the ad-carrying onFullScreenVideoCached act; onFullScreenVideoAdLoad
        // and the no-argument overload do nothing, so the ad is shown only after its video is
        // cached.
        adViewCSJListener = object :TTAdNative.FullScreenVideoAdListener{
            override fun onError(code: Int, message: String) {
                val params: MutableMap<String, Any?> = HashMap()
                params.put("code", "onADError")
                params.put("msg", message)
                basicMessageChannel?.send(params)
                disposeCSJAd()
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            }

            override fun onFullScreenVideoCached() {
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                // A cached callback without an ad is turned into the
                // "onFullScreenVideoCached:7003-onNoAd" error and the path is cleared.
                if(ad == null){
                    val params: MutableMap<String, Any?> = HashMap()
                    params["code"] = "onADError"
                    params["msg"] = "onFullScreenVideoCached:7003-onNoAd"
                    basicMessageChannel?.send(params)
                    disposeCSJAd()
                    return
                }
                adViewCSJ = ad
                //监听
                adViewCSJ!!.setFullScreenVideoAdInteractionListener(adViewCSJScreenListener)
                // The show call is made before onADLoaded is sent, so Dart gets onADLoaded after
                // the ad has been asked to show.
                showCSJAd()
                val params: MutableMap<String, Any?> = HashMap()
                params["code"] = "onADLoaded"
                params["msg"] = "onLoaded"
                basicMessageChannel?.send(params)
            }
        }
        mTTAdNative.loadFullScreenVideoAd(adSlot, adViewCSJListener)
    }

    /**
     * YLH path: disposeYLHAd destroys any earlier interstitial before a new one is built; the ad
     * is shown from onRenderSuccess, not onADReceive.
     */
    private fun initYLHAd(){
        disposeYLHAd()
        adViewYLHListener = object :UnifiedInterstitialADListener{
            override fun onADReceive() {

            }

            override fun onVideoCached() {

            }

            override fun onNoAD(e: AdError?) {
                val params: MutableMap<String, Any?> = HashMap<String, Any?>()
                params["code"] = "onADError"
                // e!! throws NullPointerException if the SDK passes a null error; otherwise the
                // message reads "onNoAD:<errorCode>-<errorMsg>".
                params["msg"] = "onNoAD:" + e!!.errorCode + "-" + e.errorMsg
                basicMessageChannel?.send(params)
                disposeYLHAd()
            }

            override fun onADOpened() {

            }

            override fun onADExposure() {
                val params: MutableMap<String, Any?> = HashMap<String, Any?>()
                params["code"] = "onADExposure"
                params["msg"] = "onADExposure"
                basicMessageChannel?.send(params)
            }

            override fun onADClicked() {
                val params: MutableMap<String, Any?> = HashMap<String, Any?>()
                params["code"] = "onADClicked"
                params["msg"] = "onADClicked"
                basicMessageChannel?.send(params)
            }

            override fun onADLeftApplication() {

            }

            override fun onADClosed() {
                val params: MutableMap<String, Any?> = HashMap<String, Any?>()
                params["code"] = "onADClose"
                params["msg"] = "onADClosed"
                basicMessageChannel?.send(params)
                disposeYLHAd()
            }

            // 广告渲染失败回调
            override fun onRenderFail() {
                val params: MutableMap<String, Any?> = HashMap<String, Any?>()
                params["code"] = "onADError"
                params["msg"] =  "onRenderFail:7001-onRenderFail"
                basicMessageChannel?.send(params)
                disposeYLHAd()
            }

            // 广告渲染成功回调，渲染成功后展示广告
            override fun onRenderSuccess() {
                // Shows first and then reports onADLoaded; a show that fails the isValid check
                // sends its own error before this onADLoaded.
                showYLHAd()
                val params: MutableMap<String, Any?> = HashMap<String, Any?>()
                params["code"] = "onADLoaded"
                params["msg"] = "onLoaded"
                basicMessageChannel?.send(params)
            }
        }
        //mediaListener为媒体事件监听器
        adViewYLHMediaListener = object :UnifiedInterstitialMediaListener{
            override fun onVideoInit() {

            }

            override fun onVideoLoading() {

            }

            override fun onVideoReady(durationMillis: Long) {

            }

            override fun onVideoStart() {

            }

            override fun onVideoPause() {

            }

            override fun onVideoComplete() {

            }

            override fun onVideoError(e: AdError?) {
                val params: MutableMap<String, Any?> = HashMap<String, Any?>()
                params["code"] = "onADError"
                // Same format as onNoAD but prefixed "onVideoError:", and the ad is destroyed
                // afterwards.
                params["msg"] = "onVideoError:" + e!!.errorCode + "-" + e.errorMsg
                basicMessageChannel?.send(params)
                disposeYLHAd()
            }

            override fun onVideoPageOpen() {

            }

            override fun onVideoPageClose() {

            }
        }

        //初始化 YLH 广告
        adViewYLH = UnifiedInterstitialAD(mActivity!!, adIdCode!!, adViewYLHListener)
        //设置媒体监听器
        adViewYLH!!.setMediaListener(adViewYLHMediaListener)
        // The media listener and these options are attached before loadAD, which is the last call
        // of the path.
        adViewYLH!!.setVideoOption(
            VideoOption.Builder().setAutoPlayPolicy(0)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .setDetailPageMuted(true) // 详情页静音
                .build()
        )
        //加载
        adViewYLH!!.loadAD()
    }

    private fun showAd() {
    }

    /**
     * Shows with the RitScenes.GAME_GIFT_BONUS scene and no custom scene name; skipped silently
     * when the ad or the activity is null, for example after dispose.
     */
    private fun showCSJAd(){
        viewContainer?.removeAllViews()
        val activity = mActivity
        if (null != adViewCSJ && null != activity) {
            adViewCSJ!!.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
        }
    }

    /**
     * Shows only when isValid is true; otherwise it reports "isValid:6002-<adType>" and leaves the
     * ad in place rather than disposing it.
     */
    private fun showYLHAd(){
        viewContainer?.removeAllViews()
        if (null != adViewYLH) {
            if (adViewYLH!!.isValid) {
                // 广告有效才能展示
                adViewYLH!!.show()
            } else {
                val params: MutableMap<String, Any> = HashMap()
                params.put("code", "onADError")
                params.put("msg", "isValid:6002-$adType")
                basicMessageChannel?.send(params)
            }
        }
    }

    /**
     * Ads are disposed while viewContainer still exists so removeAllViews still runs; then the
     * handler is detached and the references are nulled, so late listener callbacks send nothing.
     */
    override fun dispose() {
        disposeAd()
        basicMessageChannel?.setMessageHandler(null)
        basicMessageChannel = null
        viewContainer = null
        mActivity = null
        mContext = null
    }

    /**
     * Returns null once dispose has run.
     */
    override fun getView(): FrameLayout? {
        return viewContainer
    }

    /**
     * These four overrides only defer to the PlatformView defaults.
     */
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
     * A non-null message is cast to a map without a check, so any other type throws
     * ClassCastException; unknown actions are ignored.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        if(null != message){
            val params: Map<String, Any?> = message as Map<String, Any?>
            val action = params["action"]
            if(action == "showAd"){
                showAd()
            }else if(action == "disposeAd"){
                disposeAd()
            }else if(action == "switchAd"){
                // Only keys present in the message replace the stored values, so a switchAd
                // carrying just adIdCode keeps the previous adType.
                if(null != params["adType"]){
                    adType = params["adType"] as String
                }
                if(null != params["adIdCode"]){
                    adIdCode = params["adIdCode"] as String
                }
                // Disposing both paths here matters because each init disposes only its own path,
                // so switching from YLH to CSJ would otherwise leave the interstitial alive.
                disposeAd()
                initAd()
            }
        }
    }

}
