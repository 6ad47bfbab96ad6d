// Stand-in for the Flutter engine (io.flutter): no Dart VM, only the parts a plug-in reaches.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final PlatformViewsController platformViewsController = new PlatformViewsController();
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
