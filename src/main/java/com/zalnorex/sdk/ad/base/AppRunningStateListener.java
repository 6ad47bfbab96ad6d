/*
 * Implements AppLifecycleTracker.AppRunningStateMonitor for one WrapADBase and an AdError2 given
 * at construction. The constructor and both the foreground and background callbacks pass this
 * object to JniLib1741142431.cV, each with its own fixed index.
 */
package com.zalnorex.sdk.ad.base;

import com.zalnorex.sdk.ad.api.AdError2;
import com.zalnorex.sdk.core.utils.AppLifecycleTracker;
import com.fort.andJni.JniLib1741142431;

final class AppRunningStateListener implements AppLifecycleTracker.AppRunningStateMonitor {
    public AdError2 viewInfo;
    public WrapADBase base;

    public AppRunningStateListener(WrapADBase base, AdError2 viewInfo) {
        JniLib1741142431.cV(this, base, viewInfo, 495);
    }

    @Override
    public final void onEnterForeground() {
        JniLib1741142431.cV(this, 493);
    }

    @Override
    public final void onEnterBackground() {
        JniLib1741142431.cV(this, 494);
    }
}
