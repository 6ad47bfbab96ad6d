/*
 * Creates one AdsBannerView for each Flutter platform-view request, passing on the shared
 * messenger, the activity and the creation arguments decoded by StandardMessageCodec.
 */
package com.talvitix.ads

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class AdsBannerFactory(
        private val messenger: BinaryMessenger,
        private val activity: Activity,
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, id: Int, args: Any?): PlatformView {
        // A null args becomes a null map, which AdsBannerView treats as having no adType, adIdCode
        // or channelId; a non-map value makes this cast throw ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val creationParams = args as Map<String?, Any?>?
        return AdsBannerView(messenger, activity, context, id, creationParams)
    }
}
