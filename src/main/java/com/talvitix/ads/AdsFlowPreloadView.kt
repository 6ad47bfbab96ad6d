/*
 * Serves a Flutter platform view whose FrameLayout is handed to the shared AdsFlowViewListCache,
 * which does the ad work. The constructor reads sizes, ad info and a channel suffix from the
 * creation params and opens a BasicMessageChannel under that suffix. Dart then drives the view by
 * sending maps whose "action" key picks a cache call. Only "initAd" passes this view's channel,
 * container and sizes to the cache; the other actions call the cache without them. Disposal
 * disposes the cache's ad before unhooking the channel and dropping the view's references.
 */
package com.talvitix.ads

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView

class AdsFlowPreloadView(messenger: BinaryMessenger, activity: Activity, context: Context, id: Int, creationParams: Map<String?, Any?>?) : PlatformView, BasicMessageChannel.MessageHandler<Any> {

    private val TAG = "AdsFlow"

    private var mContext: Context? = null
    private var mActivity: Activity? = null

    private var basicMessageChannel: BasicMessageChannel<Any>? = null

    private var viewContainer: FrameLayout? = null
    /**
     * Sizes stay 0 when the creation params omit them, and they go to the cache unchanged through
     * setSizes.
     */
    private var defaultWidth: Int = 0
    private var defaultHeight: Int = 0
    private var bottomHeight: Int = 0
    /**
     * Null unless the creation params carry "adsInfo"; it is only read when the cache reports
     * "onADClose".
     */
    private var adsInfo: List<HashMap<String, Any?>>? = null

    init {
        mContext = context
        mActivity = activity
        // The container spans the parent's width, wraps its content's height and is centred;
        // initAd gives the cache this same instance.
        viewContainer = FrameLayout(mContext!!)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        viewContainer!!.layoutParams = layoutParams
        if (creationParams != null && creationParams["adsInfo"] != null) {
            // A value that is not a List throws ClassCastException here; the cast does not check
            // the element type.
            adsInfo = (creationParams["adsInfo"]) as List<HashMap<String, Any?>>
        }
        // Without a channelId the suffix is empty, so the name is the bare prefix; channelId "3"
        // gives "com.talvitix.plugins/adsFlowChannel3", which Dart must use to reach this handler.
        val currentChannel = if (creationParams != null && creationParams["channelId"] != null) {
            creationParams["channelId"] as String
        } else {
            ""
        }
        if (creationParams != null && creationParams["bottomHeight"] != null) {
            // StandardMessageCodec hands small Dart ints over as Int, so these casts hold for
            // them; a value decoded as Long would throw.
            bottomHeight = creationParams["bottomHeight"] as Int
        }
        if (creationParams != null && creationParams["defaultWidth"] != null) {
            defaultWidth = creationParams["defaultWidth"] as Int
        }
        if (creationParams != null && creationParams["defaultHeight"] != null) {
            defaultHeight = creationParams["defaultHeight"] as Int
        }
        basicMessageChannel = BasicMessageChannel(messenger, "com.talvitix.plugins/adsFlowChannel$currentChannel", StandardMessageCodec.INSTANCE)
        // From here on, Dart messages on this channel arrive in onMessage until dispose removes
        // the handler.
        basicMessageChannel?.setMessageHandler(this)
    }


    private fun disposeAd() {
        AdsFlowViewListCache.disposeAd()
    }

    private fun getNextAd(errorId: String?) {
        AdsFlowViewListCache.getNextAd(errorId)
    }

    private fun showNextAd() {
        AdsFlowViewListCache.showNextAd()
    }

    // Hands the channel and container to the shared cache, then reacts to the cache's current state
    private fun initAd() {
        AdsFlowViewListCache.setMessageChannel(basicMessageChannel)
        AdsFlowViewListCache.setViewContainer(viewContainer)
        AdsFlowViewListCache.setSizes(defaultWidth, defaultHeight, bottomHeight)
        // Any status other than the three below leaves the cache as set up above and sends
        // nothing.
        when (AdsFlowViewListCache.getStatus()) {
            "onADInit" -> {
                AdsFlowViewListCache.checkLoadStatus()
            }
            "onADLoaded" -> {
                // When the cache already holds loaded ads, Dart is told at once with code
                // "onADReady" and the cache's position ids, without waiting for a new load.
                val posIds = AdsFlowViewListCache.getPositionIdsByPrice()
                val map = HashMap<String, Any>()
                map["posIds"] = posIds
                map["code"] = "onADReady"
                map["msg"] = "onLoaded"
                basicMessageChannel?.send(map)
            }
            "onADClose" -> {
                // The stored activity and context are nulled by dispose, so reaching this branch
                // after dispose throws NullPointerException.
                AdsFlowViewListCache.initView(mActivity!!, mContext!!, 1, adsInfo)
            }
        }
    }

    private fun onNjgdFinish() {
        AdsFlowViewListCache.receiveNjgdFinish()
    }

    override fun getView(): FrameLayout? {
        return viewContainer
    }

    /**
     * The cache's ad is disposed while the handler is still set; once the handler is cleared, no
     * further Dart messages reach this view.
     */
    override fun dispose() {
        disposeAd()
        basicMessageChannel?.setMessageHandler(null)
        viewContainer = null
        mActivity = null
        mContext = null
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
     * Null messages are ignored, a non-Map message throws ClassCastException at the cast, and an
     * unknown or missing action matches no branch.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        if (message != null) {
            val param: Map<String, Any> = message as Map<String, Any>
            when (param["action"]) {
                "initAd" -> {
                    initAd()
                }
                "showAd" -> {
                    showNextAd()
                }
                "getNextAd" -> {
                    getNextAd(param["errorId"] as String?)
                }
                "disposeAd" -> {
                    disposeAd()
                }
                "onADShow2002Finish" -> {
                    onNjgdFinish()
                }
            }
        }
    }

}
