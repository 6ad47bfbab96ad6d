package com.ap.android.trunk.sdk.ad.utils;

import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.AdViewInfo;

/**
 * The action of a full-screen video ad of one placement and scene: the ad's click, then the screen's callback.
 */
public class AdActionHandler {
    public final String placementId;
    public final String sceneId;
    private final Callback callback;

    public interface Callback {
        void onAction(AdViewInfo adViewInfo);
    }

    public AdActionHandler(String placementId, String sceneId, Callback callback) {
        this.placementId = placementId;
        this.sceneId = sceneId;
        this.callback = callback;
    }

    public void handle(APIBaseAD ad, AdViewInfo info) {
        ad.handleClick(info, false);
        callback.onAction(info);
    }
}
