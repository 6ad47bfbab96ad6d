package com.norrinix.loader.listener;

/**
 * What every ad format's listener hears: a load that ended without an ad.
 */
public interface AdListener {

    void onFailed(String requestId, String errMsg);
}
