package com.ap.android.trunk.sdk.ad.base;

import android.app.Activity;

public interface AdWrapper<T extends WrapADListener> {
    void loadAd();

    void showAd();

    void destroy();

    void setActivity(Activity activity);

    void setDeepLinkTips(String deepLinkTips);
}
