package com.norrinix.loader.listener;

/**
 * Events of a splash ad, as the networks report them.
 */
public interface SplashAdListener extends AdListener {

    void onSplashAdShow();

    void onSplashAdClick();

    void onSplashAdDismiss();

    void onJumpClicked();
}
