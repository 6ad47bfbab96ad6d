/*
 * Creates an AdsRewardView for each Flutter request under the reward view type, passing along the
 * messenger, the activity and the creation arguments.
 */
package com.talvitix.ads

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class AdsRewardFactory internal constructor(private val messenger: BinaryMessenger, private val activity: Activity) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, id: Int, args: Any?): PlatformView {
        // Null args pass through; a non-Map value throws ClassCastException.
        val creationParams = args as Map<String?, Any?>?
        return AdsRewardView(messenger, activity, context, id, creationParams)
    }
}
