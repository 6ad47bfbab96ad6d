/*
 * Receives the SDK's interaction callbacks for one registered native ad and relays them. Clicks
 * and shows are posted as tasks to the main thread when a NativeAdListener is present, and in
 * either case a ClickEvent or ShowEvent with status 1 is dispatched through the shared
 * EventDispatcher. The render callback, ad info and activity it was built with are held in final
 * fields, and each posted task is handed this instance. Download dialog callbacks are only logged.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.norrinix.AdInfo;
import com.norrinix.ClickEvent;
import com.norrinix.ShowEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.MainThreadHelper;
import com.norrinix.Logger;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.kwad.sdk.api.KsNativeAd;

public class KSNativeAdInteractionListener implements KsNativeAd.AdInteractionListener {
    public KSNativeAdInteractionListener(KSNativeAdRenderCallBack renderCallBack , AdInfo adInfo ,
                                          NativeAdListener listener , SimpleNativeAdCallBack callBack , Context context , Activity activity) {
        this.renderCallBack = renderCallBack;
        this.adInfo = adInfo;
        this.listener = listener;
        this.callBack = callBack;
        this.context = context;
        this.activity = activity;
    }

    public final KSNativeAdRenderCallBack renderCallBack;
    public final AdInfo adInfo;
    public final NativeAdListener listener;
    public final SimpleNativeAdCallBack callBack;
    public final Context context;
    public final Activity activity;

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        // The click path does nothing at all when the SDK passes a null ad.
        if (ksNativeAd != null) {
            Logger.debug(KSSDKWrapper.getLogTag(), "requestExpressFeedAd onAdClicked type = " + ksNativeAd.getMaterialType());
            if (listener != null) {
                // The listener null check only decides whether the main-thread task is posted; the
                // click event below is dispatched either way.
                MainThreadHelper.runOnMainThread(new KSNativeAdClickedTask(this));
            } else {
                Logger.debug(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.adInfo = adInfo;
            clickEvent.status = 1;
            EventDispatcher.getInstance().dispatch(context, clickEvent);
        }
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        // The activity is stored on the ad info before the null check, so it is recorded even when
        // ksNativeAd is null.
        adInfo.setActivity(activity);
        if (ksNativeAd != null) {
            Logger.debug(KSSDKWrapper.getLogTag(), "requestExpressFeedAd onAdShow");
            if (listener != null) {
                MainThreadHelper.runOnMainThread(new KSNativeAdShownTask(this));
            } else {
                Logger.debug(KSSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }
            ShowEvent showEvent = new ShowEvent();
            showEvent.adInfo = adInfo;
            showEvent.status = 1;
            // Unlike the click path, the show event is also tracked before being dispatched.
            showEvent.track();
            EventDispatcher.getInstance().dispatch(context, showEvent);
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        Logger.debug(KSSDKWrapper.getLogTag(), "requestExpressFeedAd onDownloadTipsDialogDismiss " + adInfo);
    }

    @Override
    public void onDownloadTipsDialogShow() {
        Logger.debug(KSSDKWrapper.getLogTag(), "requestExpressFeedAd onDownloadTipsDialogShow " + adInfo);
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
        // Always returns false, so the supplied click listener is never used here.
        return false;
    }
}
