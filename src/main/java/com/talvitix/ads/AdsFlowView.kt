/*
 * Serves a Flutter platform view that gives Dart a full-width FrameLayout and listens on a message
 * channel named from the "channelId" creation param. Incoming messages are matched by their string
 * form, so only the plain strings "showAd" and "disposeAd" select a branch. Disposal runs
 * disposeAd, clears the channel handler and drops the container and context references.
 */
package com.talvitix.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView

class AdsFlowView(messenger: BinaryMessenger, activity: Activity, context: Context, id: Int, creationParams: Map<String?, Any?>?) : PlatformView, BasicMessageChannel.MessageHandler<Any> {

    private var mContext: Context? = null
    private var mActivity: Activity? = null

    private var basicMessageChannel: BasicMessageChannel<Any>? = null

    private var commonContainer: FrameLayout? = null
    /**
     * Null unless the creation params carry a "viewId" string.
     */
    private var commonId: String? = null

    init {
        mContext = context
        mActivity = activity
        commonContainer = FrameLayout(mContext!!)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        commonContainer!!.layoutParams = layoutParams
        if (creationParams != null && creationParams["viewId"] != null) {
            commonId = creationParams["viewId"] as String
        }
        val currentChannel = if (creationParams != null && creationParams["channelId"] != null) {
            creationParams["channelId"] as String
        } else {
            ""
        }
        // The name is built the same way as AdsFlowPreloadView's, so a flow view and a preload
        // view given the same channelId share one name, and registering a handler on a name
        // replaces the handler registered before it.
        basicMessageChannel = BasicMessageChannel(messenger, "com.talvitix.plugins/adsFlowChannel$currentChannel", StandardMessageCodec.INSTANCE)
        basicMessageChannel?.setMessageHandler(this)
        showOneAd()
    }

    private fun showOneAd() {

    }

    private fun loadAd() {

    }

    private fun disposeAd() {
    }

    private fun showAd() {
    }

    private fun initAd() {
    }

    override fun getView(): FrameLayout? {
        return commonContainer
    }

    /**
     * After this, getView returns null.
     */
    override fun dispose() {
        disposeAd()
        basicMessageChannel?.setMessageHandler(null)
        commonContainer = null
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

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        if (message != null) {
            // Messages are compared through toString, so a Map message never matches either
            // branch.
            when (message.toString()) {
                "showAd" -> {
                    showAd()
                }
                "disposeAd" -> {
                    disposeAd()
                }
            }
        }
    }

}
