package com.ap.android.trunk.sdk.ad.platform.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Hands the full-screen content events on under short names. */
public abstract class ContentCallback extends FullScreenContentCallback {
    public abstract void onClicked();

    public abstract void onDismissedFullScreenContent();

    public abstract void onFailedToShowFullScreenContent(AdError adError);

    public abstract void onImpression();

    public abstract void onShowedFullScreenContent();

    @Override
    public void onAdClicked() {
        onClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        onDismissedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        onFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdImpression() {
        onImpression();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        onShowedFullScreenContent();
    }
}
