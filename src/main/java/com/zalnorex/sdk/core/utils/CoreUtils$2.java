/*
 * Receives LagMonitor lag callbacks and hands each onLag time, along with this object, to
 * JniLib1741142431; the constructor passes its AppLagListener there as well.
 */
package com.zalnorex.sdk.core.utils;

import com.zalnorex.sdk.others.monitor.LagMonitor;
import com.fort.andJni.JniLib1741142431;

final class CoreUtils$2 implements LagMonitor.LagListener {

    public AppLagListener listener;

    public CoreUtils$2(AppLagListener listener) {
        JniLib1741142431.cV(this, listener, 2737);
    }

    @Override
    public final void onLag(long scheduledExecutionTime) {
        JniLib1741142431.cV(this, scheduledExecutionTime, 2736);
    }
}
