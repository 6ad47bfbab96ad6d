/*
 * Hosts a splash ad inside a Flutter platform view, picking one of three ad SDK paths (YLH, CSJ,
 * BZ) from the adType argument and relaying SDK callbacks to Dart as maps with "code" and "msg"
 * keys over a per-view BasicMessageChannel. The constructor reads adType, adIdCode and channelId
 * from the creation args, opens the channel and starts loading at once through initAd. Dart then
 * sends "showAd" to put the loaded ad into the FrameLayout returned by getView, "switchAd" to
 * reload with a new type or id, or "disposeAd". Each SDK has its own init, show and dispose steps;
 * they share viewContainer and the channel, and keep their ad object and listeners in fields so
 * the show step can reach what the load step produced.
 */
package com.talvitix.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.talvitix.utils.DimenUtils
import com.talvitix.utils.UIUtils
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import java.util.HashMap

/**
 * Acts as both the platform view and the handler of its own message channel, so Dart commands and
 * SDK events pass through one instance that lives until dispose.
 */
internal class AdsSplashView(messenger: BinaryMessenger, activity: Activity, context: Context, id: Int, args: Map<String?, Any?>?) : PlatformView, BasicMessageChannel.MessageHandler<Any?> {

    private val TAG = "AdsSplash"

    /**
     * Load timeout in milliseconds, passed to all three SDK loaders; the BZ path converts it to
     * Long.
     */
    private val TIMEOUT = 5000
    private val SKIP_SECOND = 5

    /**
     * Held until dispose nulls them; the init and show paths use them with !!, so those paths must
     * not run after dispose.
     */
    private var mContext: Context? = null
    private var mActivity: Activity? = null

    //广告参数
    private var viewContainer: FrameLayout? =  null //广告容器
    private var adType: String? = null //广告渠道
    private var adIdCode: String? = null //广告渠道所在id

    /**
     * Each ad object is non-null only between its SDK's successful load step and its dispose step,
     * and the show steps test it to choose between showing and sending an error.
     */
    private var adViewYLH: SplashAD? = null
    private var adViewYLHListener: SplashADListener? = null
    private var adViewCSJ: CSJSplashAd? = null
    private var adViewCSJListener: TTAdNative.CSJSplashAdListener? = null
    private var adViewCSJSplashListener: CSJSplashAd.SplashAdListener? = null
    private var adViewBZ: SplashAd? = null
    private var adViewBZListener: AdListener? = null

    /**
     * Named with the channelId suffix so several splash views can run at once without sharing a
     * channel.
     */
    private var basicMessageChannel: BasicMessageChannel<Any?>? = null

    init {
        this.mContext = context
        this.mActivity = activity

        // Built from the activity and sized to fill the parent, since the SDKs draw full-screen
        // content into it.
        viewContainer = FrameLayout(activity)
        viewContainer!!.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // Values are cast to String, so a non-String arg throws ClassCastException during
        // construction.
        if (args?.get("adType") != null) { adType = args.get("adType") as String? }
        if (args?.get("adIdCode") != null) {  adIdCode = args.get("adIdCode") as String?  }
        // With channelId "7" the channel is "com.talvitix.plugins/adsSplashChannel7"; without the
        // arg the suffix is left off.
        var channelId = "" //渠道ID
        if (args?.get("channelId") != null) {  channelId = args.get("channelId") as String  }
        basicMessageChannel = BasicMessageChannel<Any?>(messenger, "com.talvitix.plugins/adsSplashChannel$channelId", StandardMessageCodec.INSTANCE)
        // Registered before initAd so a showAd or switchAd from Dart is handled as soon as the
        // view exists.
        basicMessageChannel!!.setMessageHandler(this)

        // Loading begins in the constructor; Dart learns the result later through onADLoaded or
        // onADError and decides when to send showAd.
        initAd()
    }


    /**
     * Tears down all three SDKs whatever adType is, so a switch between types leaves no object
     * from the earlier type.
     */
    private fun disposeAd () {
        disposeYLHAd()

        disposeCSJAd()

        disposeBZAd()
    }

    //注销广告
    private fun disposeBZAd () {
        if (viewContainer != null) {
            viewContainer!!.removeAllViews()
        }
        if (adViewBZ != null) {
            adViewBZ!!.cancel(mActivity!!)
            adViewBZ = null
        }
        disposeBZAdListener()
    }

    private fun disposeBZAdListener () {
        if (adViewBZListener != null) {
            adViewBZListener = null
        }
    }

    //注销广告
    private fun disposeCSJAd () {
        if (viewContainer != null) {
            viewContainer!!.removeAllViews()
        }
        if (adViewCSJ != null) {
            adViewCSJ = null
        }
        disposeCSJAdListener()
    }

    private fun disposeCSJAdListener () {
        if (adViewCSJListener != null) {
            adViewCSJListener = null
        }
        if (adViewCSJSplashListener != null) {
            adViewCSJSplashListener = null
        }
    }

    //注销广告
    private fun disposeYLHAd () {
        if (viewContainer != null) {
            viewContainer!!.removeAllViews()
        }
        if (adViewYLH != null) {
            adViewYLH = null
        }
        disposeYLHAdListener()
    }

    private fun disposeYLHAdListener () {
        if (adViewYLHListener != null) {
            adViewYLHListener = null
        }
    }


    //初始化广告
    private fun initAd () {
        // A missing id gives "noChannelAd:6002-<adType>", e.g. adType "2003" with no adIdCode
        // sends "noChannelAd:6002-2003" and loads nothing.
        if (adIdCode == null) {
            val map: MutableMap<String?, Any?> = HashMap()
            map["code"] = "onADError"
            map["msg"] = "noChannelAd:6002-$adType"
            if (basicMessageChannel != null) {
                basicMessageChannel!!.send(map) //发送数据
            }
            return
        }

        if (adType == "2001") { //优量汇
           initYLHAd()
        } else if (adType == "2003") { //穿山甲
            initCSJAd()
        } else if (adType == "2004") { //倍孜
            initBZAd()
        } else {
            // An unknown type with an id present, e.g. "9999", sends "noChannel:6002-9999".
            val map: MutableMap<String?, Any?> = HashMap()
            map["code"] = "onADError"
            map["msg"] = "noChannel:6002-$adType"
            if (basicMessageChannel != null) {
                basicMessageChannel!!.send(map) //发送数据
            }
        }
    }

    /**
     * Disposes the previous BZ ad first so a repeated switchAd does not keep an older request; the
     * listener maps onAdShown to onADExposure, onAdClosed to onADClose and onAdFailedToLoad to
     * onADError, while ticks are only logged.
     */
    private fun initBZAd () {
        disposeBZAd()

        adViewBZListener = object: AdListener {
            override fun onAdClicked() {
                Log.i("$TAG-BZ", "==================onAdClicked============================")
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADClicked"
                map["msg"] = "onADClicked"
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
            }

            override fun onAdClosed() {
                Log.i("$TAG-BZ", "==================onAdClosed============================")
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADClose"
                map["msg"] = "onAdClose"
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
                if (viewContainer != null) {
                    viewContainer!!.removeAllViews()
                }
                // After a close the ad is cancelled and nulled, so a later showAd sends the
                // isValid error instead of showing again.
                disposeBZAd()
            }

            override fun onAdShown() {
                Log.i("$TAG-BZ", "==================onAdShown============================")
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADExposure"
                map["msg"] = "onADExposure"
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                Log.i("$TAG-BZ", "==================onAdFailedToLoad:$errorCode============================")
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADError"
                map["msg"] = "onAdFailedToLoad:$errorCode-$errorCode"
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
                // A failed load nulls adViewBZ, which is what lets showBZAd report the error
                // later.
                disposeBZAd()
            }

            override fun onAdTick(millisUntilFinished: Long) {
                Log.i("$TAG-BZ", "==================onAdTick:$millisUntilFinished============================")
            }

            override fun onAdLoaded() {
                Log.i("$TAG-BZ", "==================onAdLoaded============================")
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADLoaded"
                map["msg"] = "onLoaded"
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
            }
        }

        // Only creates and loads the ad; it is shown into the container later by showBZAd.
        adViewBZ = SplashAd(mActivity!!, null, adIdCode!!, adViewBZListener, TIMEOUT.toLong())
        // Requests the screen size in dp less 100 in height, e.g. a 360x800 dp screen asks for
        // 360x700.
        adViewBZ!!.loadAd(DimenUtils.getScreenWidthDP(mActivity!!), DimenUtils.getScreenHeightDP(mActivity!!) - 100)
    }

    /**
     * Requests a CSJ splash ad sized to the whole screen, given in dp for the express view and in
     * px for the image size, then waits for rendering before reporting it loaded.
     */
    private fun initCSJAd () {
        disposeCSJAd()

        //获取TTAdManager
        val ttAdManager = TTAdSdk.getAdManager()
        //创建TTAdNative对象,用于调用广告请求接口
        val ttAdNative = ttAdManager.createAdNative(mActivity!!)

        //创建广告请求参数AdSlot,具体参数含义参考文档
        val widthDp = UIUtils.getScreenWidthDp(mContext!!)
        val widthPx = UIUtils.getScreenWidthInPx(mContext!!)
        val heightPx = UIUtils.getScreenHeightInPx(mContext!!)
        // Height in dp is converted from the pixel height, e.g. 2400 px at density 3 gives 800 dp.
        val heightDp = UIUtils.px2dip(mContext!!, heightPx.toFloat())
        val adSlot = AdSlot.Builder()
            .setCodeId(adIdCode!!)
            .setExpressViewAcceptedSize(widthDp.toFloat(), heightDp.toFloat()) //期望模板广告view的size,单位dp
            .setImageAcceptedSize(widthPx, heightPx)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()

        // Built now but attached to the ad only in onSplashRenderSuccess, because no ad object
        // exists before that.
        adViewCSJSplashListener =  object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd?) { //展示成功
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADExposure"
                map["msg"] = "onADExposure"
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
            }

            override fun onSplashAdClick(ad: CSJSplashAd?) { //点击
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADClicked"
                map["msg"] = "onADClicked"
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
            }

            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) { //关闭
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADClose"
                map["msg"] = "onAdClose"
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
                disposeCSJAd()
            }
        }

        adViewCSJListener = object : TTAdNative.CSJSplashAdListener {
            // Left empty; the ad is taken in onSplashRenderSuccess instead, so Dart gets
            // onADLoaded only after rendering succeeds.
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) { }

            override fun onSplashLoadFail(error: CSJAdError?) { //加载开屏广告失败
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADError"
                map["msg"] = "onSplashLoadFail:" + error!!.code + "-" + error.msg
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
                disposeCSJAd()
            }

            // Only here is adViewCSJ set, and showCSJAd checks that field, so showAd before this
            // callback sends the isValid error.
            override fun onSplashRenderSuccess(ad: CSJSplashAd?) { //开屏广告渲染成功
                // A render success without an ad is reported as
                // "onSplashRenderSuccess:7003-onNoAd" and the CSJ state is cleared.
                if (ad == null) {
                    val map: MutableMap<String?, Any?> = HashMap()
                    map["code"] = "onADError"
                    map["msg"] = "onSplashRenderSuccess:7003-onNoAd"
                    if (basicMessageChannel != null) {
                        basicMessageChannel!!.send(map) //发送数据
                    }
                    disposeCSJAd()
                    return
                }

                adViewCSJ = ad
                adViewCSJ!!.setSplashAdListener(adViewCSJSplashListener)

                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADLoaded"
                map["msg"] = "onLoaded"
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) { //开屏广告渲染失败
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADError"
                // Render failures use the same "onSplashLoadFail:" prefix as load failures, so
                // Dart sees both kinds of failure in one form.
                map["msg"] = "onSplashLoadFail:" + error!!.code + "-" + error.msg
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
                disposeCSJAd()
            }
        }

        //请求广告，对请求回调的广告作渲染处理
        ttAdNative.loadSplashAd(adSlot, adViewCSJListener!!, TIMEOUT)
    }

    /**
     * Fetches a full-screen YLH ad without showing it; showYLHAd later calls showFullScreenAd into
     * the container.
     */
    private fun initYLHAd () {
        disposeYLHAd()

        adViewYLHListener = object : SplashADListener {
            override fun onADClicked() {
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADClicked"
                map["msg"] = "onADClicked"
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
            }

            // Clears the container but keeps adViewYLH, so whether a later showAd shows again
            // depends on isValid.
            override fun onADDismissed() {
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADClose"
                map["msg"] = "onADDismissed"
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
                if (viewContainer != null) {
                    viewContainer!!.removeAllViews()
                }
            }

            override fun onADExposure() {
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADExposure"
                map["msg"] = "onADExposure"
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
            }

            override fun onADLoaded(expireTimestamp: Long) {
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADLoaded"
                map["msg"] = "onLoaded"
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
            }

            override fun onADPresent() {

            }

            override fun onADTick(millisUntilFinished: Long) {

            }

            override fun onNoAD(error: AdError?) {
                val map: MutableMap<String?, Any?> = HashMap()
                map["code"] = "onADError"
                map["msg"] = "onNoAD:" + error!!.errorCode + "-" + error.errorMsg
                if (basicMessageChannel != null) {
                    basicMessageChannel!!.send(map) //发送数据
                }
                // Nulls adViewYLH so a following showAd reports the isValid error.
                disposeYLHAd()
            }
        }

        adViewYLH = SplashAD(mActivity!!, adIdCode!!, adViewYLHListener, TIMEOUT)
        adViewYLH!!.fetchFullScreenAdOnly()
    }


    //展示广告
    private fun showAd () {
        if (adType == "2001") { //优量汇
            showYLHAd()
        } else if (adType == "2003") { //穿山甲
            showCSJAd()
        } else if (adType == "2004") { //倍孜
            showBZAd()
        } else {
            val map: MutableMap<String?, Any?> = HashMap()
            map["code"] = "onADError"
            map["msg"] = "noChannel:6002-$adType"
            if (basicMessageChannel != null) {
                basicMessageChannel!!.send(map) //发送数据
            }
        }
    }

    /**
     * Without a prior initYLHAd, adViewYLH is null and Dart gets onADError.
     */
    private fun showYLHAd () {
        if (viewContainer != null) {
            if (viewContainer != null) {
                viewContainer!!.removeAllViews()
            }
            // Also requires isValid, so an ad that the SDK no longer reports as valid gets the
            // error message instead of being shown.
            if (adViewYLH != null && adViewYLH!!.isValid) {
                adViewYLH!!.showFullScreenAd(viewContainer!!)
            } else {
                sendShowError()
            }
        }
    }

    /**
     * showAd should come after onADLoaded; before that adViewCSJ is null and Dart gets
     * onADError.
     */
    private fun showCSJAd () {
        if (viewContainer != null) {
            viewContainer!!.removeAllViews()
            // Null here means the load failed, has not finished rendering, or the ad was closed
            // and disposed.
            if (adViewCSJ != null) {
                adViewCSJ!!.showSplashView(viewContainer)
            } else {
                sendShowError()
            }
        }
    }

    /**
     * Without a prior initBZAd, or after its failure disposed it, adViewBZ is null and Dart gets
     * onADError.
     */
    private fun showBZAd () {
        if (viewContainer != null) {
            viewContainer!!.removeAllViews()
            if (adViewBZ != null) {
                adViewBZ!!.show(viewContainer)
            } else {
                sendShowError()
            }
        }
    }

    // showAd found no ad of the current type to show
    private fun sendShowError() {
        val map: MutableMap<String?, Any?> = HashMap()
        map["code"] = "onADError"
        // E.g. adType "2003" gives "isValid:6002-2003".
        map["msg"] = "isValid:6002-$adType"
        if (basicMessageChannel != null) {
            basicMessageChannel!!.send(map) //发送数据
        }
    }


    /**
     * Returns null after dispose, since dispose clears the field.
     */
    override fun getView(): FrameLayout? {
        return viewContainer
    }

    /**
     * Ads are disposed before the fields are nulled because disposeBZAd needs mActivity for cancel
     * and each dispose step clears viewContainer.
     */
    override fun dispose() {
        disposeAd()

        if (basicMessageChannel != null) {
            // Unhooks the handler so Dart messages after disposal no longer reach this view.
            basicMessageChannel!!.setMessageHandler(null)
        }
        basicMessageChannel = null
        viewContainer = null
        mActivity = null
        mContext = null
    }


    /**
     * These lifecycle overrides only delegate to the PlatformView defaults.
     */
    override fun onFlutterViewAttached(view: View) {
        super.onFlutterViewAttached(view)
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
     * Expects a map whose "action" key names the command; a null message and unknown actions are
     * ignored.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        if (message == null){return}
        // A message that is not a map throws ClassCastException here.
        val msg = message as Map<String, Any>?
        when (msg!!["action"]) {
            "showAd" -> showAd()
            "disposeAd" -> disposeAd()
            "switchAd" -> {
                // Only keys present in the message overwrite stored values, e.g. sending just a
                // new adIdCode reloads the same adType with that id.
                if (msg["adType"] != null) { adType = msg["adType"] as String? }
                if (msg["adIdCode"] != null) {  adIdCode = msg["adIdCode"] as String?  }
                // All SDK state is cleared before reloading so the new load starts from an empty
                // container and null ad fields.
                disposeAd()
                initAd()
            }
            else -> {
            }
        }
    }

}
