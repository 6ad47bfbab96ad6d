/*
 * Hosts a rewarded-video ad inside a Flutter platform view and reports the ad's lifecycle back to
 * Dart over a BasicMessageChannel. The init block reads adType, adIdCode and userMap from the
 * creation args, opens the channel and then calls initAd. initAd dispatches on adType to either
 * the RewardVideoAD path or the TTAdSdk path. Each path builds listeners that turn SDK callbacks
 * into maps with "code" and "msg" keys, plus "result" for rewards, and send them on the channel.
 * Dart then drives the view through onMessage actions, and close or error callbacks clear the
 * stored ad again.
 */
package com.talvitix.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import com.qq.e.comm.util.AdError

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView

import java.util.stream.Collectors

import org.json.JSONObject

/**
 * Acts both as the PlatformView that Flutter embeds and as the channel's MessageHandler, so one
 * instance receives Dart commands and answers with SDK events.
 */
class AdsRewardView(
    messenger: BinaryMessenger,
    activity: Activity,
    context: Context,
    viewId: Int,
    args: Map<String?, Any?>?
) : PlatformView, BasicMessageChannel.MessageHandler<Any?> {

    private val TAG = "AdsReward"

    private var mContext: Context? = null
    private var mActivity: Activity?

    //广告自己的容器
    private var viewContainer: FrameLayout? = null
    /**
     * Selects the path in initAd and showAd; only "2001" and "2003" are handled, and any other
     * value produces an onADError message with "noChannel".
     */
    private var adType: String? = null
    /**
     * When null, initAd reports "noChannelAd" and loads nothing.
     */
    private var adIdCode: String? = null
    /**
     * Only its "userId" entry is read, by initYLHAd, and that value must be a String.
     */
    private var userMap: Map<String, Any>? = null

    /**
     * Null after dispose; every send uses ?., so events arriving afterwards are not delivered.
     */
    private var basicMessageChannel: BasicMessageChannel<Any?>? = null

    //优量汇
    private var adViewYLH: RewardVideoAD? = null
    private var adViewYLHListener: RewardVideoADListener? = null

    //穿山甲
    private var adViewCSJ: TTRewardVideoAd? = null
    private var adViewCSJListener: TTAdNative.RewardVideoAdListener? = null
    /**
     * Built in initCSJAd before the load starts, but attached to the ad only in
     * onRewardVideoCached.
     */
    private var adViewCSJRewardListener: TTRewardVideoAd.RewardAdInteractionListener? = null

    /**
     * Clears the ad objects and listeners of both paths and empties the container without sending
     * anything to Dart.
     */
    private fun disposeAd() {
        disposeYLHAd()
        disposeCSJAd()
        disposeNJGDAd()
    }

    /**
     * Drops the references to the cached ad and its listeners; after this, showCSJAd does nothing
     * until a new load stores an ad.
     */
    private fun disposeCSJAd() {
        if (viewContainer != null) viewContainer!!.removeAllViews()
        if (adViewCSJ != null) {
            adViewCSJ = null
        }
        disposeCSJAdListener()
    }

    private fun disposeCSJAdListener() {
        if (adViewCSJListener != null) {
            adViewCSJListener = null
        }
        if (adViewCSJRewardListener != null) {
            adViewCSJRewardListener = null
        }
    }

    private fun disposeNJGDAd() {
        disposeNJGDAdListener()
    }

    private fun disposeNJGDAdListener() {
    }

    private fun disposeYLHAd() {
        if (viewContainer != null) viewContainer!!.removeAllViews()
        if (adViewYLH != null) {
            adViewYLH = null
        }
        disposeYLHAdListener()
    }

    private fun disposeYLHAdListener() {
        if (adViewYLHListener != null) {
            adViewYLHListener = null
        }
    }

    /**
     * Checks adIdCode before adType, so a null code yields "noChannelAd" even for an unknown type.
     * Example: adType "2003" with no adIdCode sends
     * {"code":"onADError","msg":"noChannelAd:6002-2003"}.
     */
    private fun initAd() {
        if (adIdCode == null) {
            val result = mapOf(
                "code" to "onADError",
                "msg" to "noChannelAd:6002-${adType}"
            )
            basicMessageChannel?.send(result)
            return
        }
        if (adType == "2001") {
            initYLHAd()
        } else if (adType == "2003") {
            initCSJAd()
        } else {
            val result = mapOf(
                "code" to "onADError",
                "msg" to "noChannel:6002-${adType}"
            )
            basicMessageChannel?.send(result)
        }
    }

    /**
     * Clears old state first, so a switchAd or repeated init cannot leave a stale ad showable. The
     * !! calls require mActivity and adIdCode to be non-null, and initAd guards only adIdCode.
     */
    private fun initCSJAd() {
        disposeCSJAd()
        val adManager = TTAdSdk.getAdManager()
        val adNative = adManager.createAdNative(mActivity!!)
        val adslot = AdSlot.Builder()
            .setCodeId(adIdCode!!)
            .setAdLoadType(TTAdLoadType.LOAD)//用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载
            .build()
        // Because this listener is attached only after caching, playback events reach Dart only
        // for an ad that reached onRewardVideoCached.
        adViewCSJRewardListener = object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                val result = mapOf(
                    "code" to "onADExposure",
                    "msg" to "onADExpose"
                )
                basicMessageChannel?.send(result)
            }

            override fun onAdVideoBarClick() {
                val result = mapOf(
                    "code" to "onADClicked",
                    "msg" to "onADClicked"
                )
                basicMessageChannel?.send(result)
            }

            override fun onAdClose() {
                val result = mapOf(
                    "code" to "onADClose",
                    "msg" to "onAdClose"
                )
                basicMessageChannel?.send(result)
                // Clearing after close means the same ad cannot be shown twice; switchAd is the
                // only action that calls initAd again.
                disposeCSJAd()
            }

            override fun onVideoComplete() {
            }

            override fun onVideoError() {
                val result = mapOf(
                    "code" to "onADError",
                    "msg" to "onVideoError:7003-onVideoError"
                )
                basicMessageChannel?.send(result)
                disposeCSJAd()
            }

            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
            }

            // Only valid rewards are forwarded. extraInfo becomes a JSON string, and if it is null
            // or the conversion throws, "result" is sent as an empty string.
            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                if (isRewardValid) {
                    var bundle: String = ""
                    try {
                        bundle = utilBundletoString(extraInfo!!)
                    } catch (e: Exception) {
                    }
                    val result = mapOf(
                        "code" to "onADVerify",
                        "msg" to "onReward",
                        "result" to bundle
                    )
                    basicMessageChannel?.send(result)
                }
            }

            override fun onSkippedVideo() {
            }
        }
        // onRewardVideoAdLoad is ignored, so onADLoaded is sent only from onRewardVideoCached(ad),
        // the point where the ad is stored.
        adViewCSJListener = object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                val result = mapOf(
                    "code" to "onADError",
                    "msg" to "onError:${code}-${message}"
                )
                basicMessageChannel?.send(result)
                disposeCSJAd()
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {

            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                if (ad == null) {
                    val result = mapOf(
                        "code" to "onADError",
                        "msg" to "onNoAD:7003-onRewardVideoCached"
                    )
                    basicMessageChannel?.send(result)
                    disposeCSJAd()
                    return
                }
                // Storing the ad here is what lets showCSJAd play it later.
                adViewCSJ = ad
                adViewCSJ!!.setRewardAdInteractionListener(adViewCSJRewardListener)
                val result = mapOf(
                    "code" to "onADLoaded",
                    "msg" to "onAdLoad"
                )
                basicMessageChannel?.send(result)
            }

            override fun onRewardVideoCached() {
            }
        }
        // The outcome arrives later through adViewCSJListener; nothing reaches Dart until one of
        // its callbacks fires.
        adNative.loadRewardVideoAd(adslot, adViewCSJListener)
    }

    /**
     * Unlike the TTAdSdk path, this one sends onADLoaded from onADLoad and forwards every reward
     * without a validity check.
     */
    private fun initYLHAd() {
        disposeYLHAd()
        adViewYLHListener = object : RewardVideoADListener {
            override fun onADLoad() {
                val result = mapOf(
                    "code" to "onADLoaded",
                    "msg" to "onLoaded"
                )
                basicMessageChannel?.send(result)
            }

            override fun onError(adError: AdError?) {
                val result = mapOf(
                    "code" to "onADError",
                    "msg" to "onNoAD:${adError!!.errorCode}-${adError.errorMsg}"
                )
                basicMessageChannel?.send(result)
                disposeYLHAd()
            }

            override fun onVideoCached() {
            }

            override fun onADShow() {
            }

            override fun onADExpose() {
                val result = mapOf(
                    "code" to "onADExposure",
                    "msg" to "onADExpose"
                )
                basicMessageChannel?.send(result)
            }

            override fun onReward(map: Map<String, Any>) {
                var bundle: String = ""
                try {
                    // The reward map is flattened to "{k=v, ...}" text, so a map of "a" to 1 gives
                    // "{a=1}". If the conversion throws, "result" stays empty.
                    bundle = utilMaptoString(map)
                } catch (e: Exception) {
                }
                val result = mapOf(
                    "code" to "onADVerify",
                    "msg" to "onReward",
                    "result" to bundle
                )
                basicMessageChannel?.send(result)
            }

            override fun onADClick() {
                val result = mapOf(
                    "code" to "onADClicked",
                    "msg" to "onADClicked"
                )
                basicMessageChannel?.send(result)
            }

            override fun onVideoComplete() {
            }

            override fun onADClose() {
                val result = mapOf(
                    "code" to "onADClose",
                    "msg" to "onADClosed"
                )
                basicMessageChannel?.send(result)
                disposeYLHAd()
            }
        }
        // The ad object exists before loading finishes, which is why showYLHAd checks isValid
        // rather than null alone.
        adViewYLH = RewardVideoAD(mActivity!!, adIdCode!!, adViewYLHListener, false)
        // With a "userId" entry, the user id goes into server-side verification; otherwise custom
        // data "nodata" is set. Either way, options are set before loadAD, and a non-String userId
        // throws on the cast.
        if (userMap != null) {
            if (userMap!!.containsKey("userId")) {
                val option = ServerSideVerificationOptions.Builder()
                    .setUserId(userMap!!["userId"] as String)
                    .build()
                adViewYLH!!.setServerSideVerificationOptions(option)
                adViewYLH!!.loadAD()
                return
            }
        }
        val option = ServerSideVerificationOptions.Builder()
            .setCustomData("nodata")
            .build()
        adViewYLH!!.setServerSideVerificationOptions(option)
        adViewYLH!!.loadAD()
    }

    private fun loadAd() {
    }

    /**
     * Uses the same adType dispatch as initAd. On the TTAdSdk path, a show request made before an
     * ad is stored is ignored.
     */
    private fun showAd() {
        if (adType == "2001") {
            showYLHAd()
        } else if (adType == "2003") {
            showCSJAd()
        } else {
            val result = mapOf(
                "code" to "onADError",
                "msg" to "noChannel:6002-${adType}"
            )
            basicMessageChannel?.send(result)
        }
    }

    private fun showCSJAd() {
        // Playback goes through showRewardVideoAd with the activity, not through this view's
        // container.
        if (viewContainer != null) viewContainer!!.removeAllViews()
        if (adViewCSJ != null) {
            adViewCSJ!!.showRewardVideoAd(mActivity!!)
        }
    }

    private fun showYLHAd() {
        if (viewContainer != null) viewContainer!!.removeAllViews()
        if (adViewYLH != null) {
            // An invalid ad is reported as onADError with "isValid:6002-<adType>", for example
            // "isValid:6002-2001", and it is kept rather than cleared.
            if (adViewYLH!!.isValid) {
                adViewYLH!!.showAD()
            } else {
                val result = mapOf(
                    "code" to "onADError",
                    "msg" to "isValid:6002-${adType}"
                )
                basicMessageChannel?.send(result)
            }
        }
    }

    /**
     * Builds one JSON object from the bundle's top-level keys; any exception here is caught in
     * onRewardArrived, which then sends an empty result.
     */
    private fun utilBundletoString(bundle: Bundle): String {
        val json = JSONObject()
        for (key in bundle.keySet()) {
            json.put(key, bundle.get(key))
        }
        return json.toString()
    }

    /**
     * Joins entries in the map's iteration order as key=value, separated by ", " and wrapped in
     * braces; an empty map gives "{}".
     */
    private fun utilMaptoString(map: Map<String, Any>): String {
        return map.entries.stream()
            .map { entry -> entry.key + "=" + entry.value }
            .collect(Collectors.joining(", ", "{", "}"))
    }

    /**
     * The handler is removed before the channel is nulled, so Dart messages stop reaching this
     * instance. Later SDK callbacks find a null channel and send nothing, and getView returns null
     * from now on.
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
     * Nothing in this class adds children to the container; the show and dispose steps only call
     * removeAllViews on it.
     */
    override fun getView(): FrameLayout? {
        return viewContainer
    }

    override fun onFlutterViewAttached(flutterView: View) {}

    override fun onFlutterViewDetached() {}

    /**
     * The fields and the channel must be set before initAd, because initAd sends errors and
     * installs listeners that use basicMessageChannel. A null args map leaves adIdCode null, so
     * initAd reports "noChannelAd".
     */
    init {
        mContext = context
        mActivity = activity
        // The container is built from the activity, not from the passed context.
        viewContainer = FrameLayout(mActivity!!)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        viewContainer!!.layoutParams = lp
        if (args != null) {
            // These casts expect String values; any other type throws a ClassCastException, and
            // the constructor fails.
            if (args["adType"] != null) adType = args["adType"] as String
            if (args["adIdCode"] != null) adIdCode = args["adIdCode"] as String
            @Suppress("UNCHECKED_CAST")
            if (args["userMap"] != null) userMap = args["userMap"] as Map<String, Any>
        }
        // channelId makes the channel name unique per view. Example: "7" gives
        // "com.talvitix.plugins/adsRewardChannel7"; without it there is no suffix.
        var channelId: String = ""
        if (args != null) {
            if (args["channelId"] != null) channelId = args["channelId"] as String
        }
        val channel = "com.talvitix.plugins/adsRewardChannel$channelId"
        basicMessageChannel =
            BasicMessageChannel(messenger, channel, StandardMessageCodec.INSTANCE)
        basicMessageChannel!!.setMessageHandler(this)
        initAd()
    }

    /**
     * Messages must be maps with an "action" key; null messages and unknown actions are ignored,
     * and no reply is sent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        if (message != null) {
            val action = (message as Map<String, Any?>?)?.get("action")
            if (action == "loadAd") {
                loadAd()
            } else if (action == "showAd") {
                showAd()
            } else if (action == "disposeAd") {
                disposeAd()
            } else if (action == "switchAd") {
                // Only the fields present in the message are overwritten before the teardown and
                // reload. For example, {"action":"switchAd","adType":"2003"} keeps the old
                // adIdCode and starts a TTAdSdk load; userMap is never changed here.
                if (message["adType"] != null) adType = message["adType"] as String
                if (message["adIdCode"] != null) adIdCode = message["adIdCode"] as String
                disposeAd()
                initAd()
            }
        }
    }
}
