/*
 * Registers the plugin's five platform view factories on a Flutter engine. Each factory sits under
 * the view-type string that Dart passes when creating that view, and all of them share the
 * engine's binary messenger and the one given activity.
 */
package com.talvitix.ads

import android.app.Activity
import io.flutter.embedding.engine.FlutterEngine

object AdsPlugin {

    /**
     * Must run before Dart creates any of these views, since Flutter cannot create a view whose
     * type has no registered factory.
     */
    fun registerWith(flutterEngine: FlutterEngine, activity: Activity) {
        flutterEngine.platformViewsController.registry.registerViewFactory(
            "com.talvitix.plugins/adsSplashUtil",
            AdsSplashFactory(flutterEngine.dartExecutor.binaryMessenger, activity)
        )
        flutterEngine.platformViewsController.registry.registerViewFactory(
            "com.talvitix.plugins/adsFlowUtil",
            AdsFlowFactory(flutterEngine.dartExecutor.binaryMessenger, activity)
        )
        flutterEngine.platformViewsController.registry.registerViewFactory(
            "com.talvitix.plugins/adsBannerUtil",
            AdsBannerFactory(flutterEngine.dartExecutor.binaryMessenger, activity)
        )
        flutterEngine.platformViewsController.registry.registerViewFactory(
            "com.talvitix.plugins/adsDialogUtil",
            AdsDialogFactory(flutterEngine.dartExecutor.binaryMessenger, activity)
        )
        flutterEngine.platformViewsController.registry.registerViewFactory(
            "com.talvitix.plugins/adsRewardUtil",
            AdsRewardFactory(flutterEngine.dartExecutor.binaryMessenger, activity)
        )
    }

}
