// Stand-in for the AnyThink (TopOn) SDK (com.anythink): called members only, no network.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;

public class ATNative {
    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo();
    }

    public NativeAd getNativeAd() {
        return null;
    }

    public void makeAdRequest() {
    }
}
