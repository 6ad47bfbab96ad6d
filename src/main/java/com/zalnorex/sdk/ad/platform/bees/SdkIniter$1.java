/*
 * Initialization listener that keeps the caller's InitCallback in a final field for its whole
 * life. Both success and failure are handled by JniLib1741142431 calls with this listener as
 * receiver.
 */
package com.zalnorex.sdk.ad.platform.bees;

import com.zalnorex.sdk.ad.base.InitCallback;
import com.beesads.sdk.error.SdkError;
import com.fort.andJni.JniLib1741142431;

final class SdkIniter$1 extends SdkIniter.GAMInitListener {
    public final InitCallback callback;

    public SdkIniter$1(InitCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onInitializeFailed(SdkError sdkError) {
        JniLib1741142431.cV(this, sdkError, 1369);
    }

    @Override
    public final void onInitializeSuccess() {
        JniLib1741142431.cV(this, 1370);
    }
}
