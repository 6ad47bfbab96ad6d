package com.norrinix.loader.listener;

import org.json.JSONObject;

/**
 * Events of a splash ad shown in the app's container. A failure comes as onSplashAdFailed, not
 * as onFailed.
 */
public interface SplashViewListener {

    void onSplashAdPresent();

    void onSplashAdShow();

    void onSplashAdDismiss();

    void onSplashAdFailed(String reason);

    void onSplashAdClick();

    void onJumpClicked();

    void onAdInfo(JSONObject adInfo);
}
