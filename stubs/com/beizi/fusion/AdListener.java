// Stand-in for the BZ ad SDK's AdListener (com.beizi.fusion): plain behaviour for the plug-in's code and tests, no network.
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();
}
