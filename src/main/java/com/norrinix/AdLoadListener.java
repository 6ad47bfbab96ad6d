package com.norrinix;

import android.app.Activity;

/**
 * How a network's wrapper answers one request: exactly one of the two calls.
 */
public interface AdLoadListener {

    void onAdLoaded(Activity activity, AdRequestHelper result);

    void onAdLoadFailed(Activity activity, AdRequestHelper result);
}
