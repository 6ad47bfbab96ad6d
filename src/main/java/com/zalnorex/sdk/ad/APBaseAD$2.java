package com.zalnorex.sdk.ad;

import com.zalnorex.sdk.ad.utils.DelayTask;
import com.zalnorex.sdk.core.analytics.EventType;
import com.zalnorex.sdk.core.utils.CoreUtils;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.core.utils.ParamFormatter;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

import java.util.ArrayList;
import java.util.List;

final class APBaseAD$2 extends DelayTask {
    public final APBaseAD ad;

    @Override
    public final void onTimeout() {
        LogUtils.d(ad.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ad.onLoadTimeout();
        if (APBaseAD.getState(ad) == APBaseAD.AdState.LOADING) {
            LogUtils.d(ad.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            APAD.releaseLoading(APBaseAD.getSlotId(ad));
        }
        if (APBaseAD.getAdController(ad) == null) {
            LogUtils.d(ad.tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ad.onLoadFailed(51002);
            return;
        }
        AdController adController = APBaseAD.getAdController(ad);
        List arrayList = new ArrayList();
        // Collect handlers that are still loading when the timer fires
        for (APADIntegrationHandler handler : adController.handlers) {
            if (handler.adapter != null && handler.loadState == APADIntegrationHandler.APIntegrationLoadState.LOADING) {
                arrayList.add(handler);
            }
        }
        if (CoreUtils.isNotEmpty(arrayList)) {
            for (APADIntegrationHandler handler2 : (List<APADIntegrationHandler>) arrayList) {
                handler2.timedOut = true;
                handler2.reportEvent(EventType.LOAD_TIMEOUT, ParamFormatter.toMap(new String[]{}, new Object[]{Long.valueOf(APADIntegrationHandler.elapsedSince(handler2.loadStartTime))}));
            }
        }
        APADIntegrationHandler adIntegrationHandler = APBaseAD.getAdController(ad).getBestLoadedHandler();
        if (adIntegrationHandler != null) {
            LogUtils.d(ad.tag, StringDecoder.decode(new byte[]{}, new byte[]{}), APBaseAD.getAdSlot(ad).slotId);
            ad.onHandlerReady(adIntegrationHandler);
            return;
        }
        ad.onLoadFailed(51002);
    }

    @Override
    public final void onCancel() {
        JniLib1741142431.cV(this, 82);
    }

    public APBaseAD$2(APBaseAD ad, long j) {
        super(j);
        this.ad = ad;
    }
}
