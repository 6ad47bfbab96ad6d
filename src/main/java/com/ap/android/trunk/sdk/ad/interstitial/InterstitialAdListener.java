package com.ap.android.trunk.sdk.ad.interstitial;

import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.ad.api.AdViewInfo;

import java.util.List;

public interface InterstitialAdListener {
    void onShow(View view);

    void onClick(AdViewInfo viewInfo);

    void onClose(AdViewInfo viewInfo);

    void onExposureFailed(String msg);

    void onBindView(ViewGroup container, List<View> clickableViewList);
}
