/*
 * Creates platform views for Flutter. create casts the creation args to a nullable map with
 * nullable String keys and passes them, with the stored messenger and activity, to a new
 * AdsSplashView.
 */
package com.talvitix.ads

import android.app.Activity
import android.content.Context

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class AdsSplashFactory(private val messenger: BinaryMessenger, private val activity: Activity) : PlatformViewFactory(
    StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, id: Int, args: Any?): PlatformView {
        @Suppress("UNCHECKED_CAST")
        val creationParams = args as Map<String?, Any?>?
        return AdsSplashView(messenger, activity, context, id, creationParams)
    }
}
