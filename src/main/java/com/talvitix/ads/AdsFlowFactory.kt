/*
 * Builds one platform view per Flutter creation request, passing the shared messenger and activity
 * along with the decoded creation arguments.
 */
package com.talvitix.ads

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class AdsFlowFactory(private val messenger: BinaryMessenger, private val activity: Activity) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, id: Int, args: Any?): PlatformView {
        // Unchecked cast: null passes through as a null map, and a non-map argument throws
        // ClassCastException.
        val creationParams = args as Map<String?, Any?>?
        return AdsFlowPreloadView(messenger, activity, context, id, creationParams)
    }

}
