/*
 * Serves as the per-ad callback the loader hands out for one loaded native ad. Rendering inflates
 * a NativeAdViewHolder from the caller's binder, attaches a video view and a download listener
 * when the ad calls for them, and registers the inflated view with the SDK together with a new
 * KSNativeAdInteractionListener. Without an activity, registration is handed to a
 * KSNativeAdAttachListener set on a container layout that listens for attachment to a window. Bid
 * results are forwarded to the SDK ad, while release and video resume only log.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.GroMoreAppMiitInfo;
import com.norrinix.AdInfo;
import com.norrinix.Preconditions;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.norrinix.ActivityUtils;
import com.norrinix.ExposureUtils;
import com.norrinix.Logger;
import com.norrinix.DislikeDialog;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.List;

public class KSNativeAdRenderCallBack extends SimpleNativeAdCallBack {
    public KSNativeAdRenderCallBack(KSNativeAdLoadListener loadListener , AdInfo adInfo ,
                                       KsNativeAd ksNativeAd , List adList , GroMoreAppMiitInfo appMiitInfo) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        this.ksNativeAd = ksNativeAd;
        this.adList = adList;
        this.appMiitInfo = appMiitInfo;
    }

    public final KSNativeAdLoadListener loadListener;
    public final AdInfo adInfo;
    public final KsNativeAd ksNativeAd;
    /**
     * The whole list from the load callback, shared by every ad in it, not just this ad.
     */
    public final List adList;
    public final GroMoreAppMiitInfo appMiitInfo;

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    @Override
    public boolean isAdValidity() {
        return super.isAdValidity(60);
    }

    @Override
    public boolean isNativeAdLoaded() {
        // True whenever the load returned any ads, regardless of which one this callback wraps.
        return adList != null && adList.size() > 0;
    }

    @Override
    public void negativeFeedback() {
        // The dislike dialog needs an activity found from the current ad view; if none can be
        // found, only a log line is written.
        Activity activity = ActivityUtils.getActivity(getAdView());
        if (activity != null) {
            Logger.debug(KSSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
            new DislikeDialog(activity, DislikeDialog.getDefaultReasons(), new KSNativeAdDislikeListener(this)).show();
        } else {
            Logger.debug(KSSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");
        }
    }

    @Override
    public void releaseAd() {
        Logger.debug(KSSDKWrapper.getLogTag(), "releaseAd nothing");
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder binder, NativeAdRenderListener listener) {
        Logger.debug(KSSDKWrapper.getLogTag(), "requestFeedAd renderAdView");
        Preconditions.checkNotNull(context, "context\u4e0d\u80fd\u4e3anull");
        Preconditions.checkNotNull(binder, "nativeViewBinder\u4e0d\u80fd\u4e3anull");
        // A destroyed or already shown ad yields null, so no new view is built for it.
        if (isDestroyed()) {
            Logger.debug(KSSDKWrapper.getLogTag(), "requestNativeAd renderAdView isDestroyed return null");
            return null;
        } else if (isAdShown) {
            Logger.debug(KSSDKWrapper.getLogTag(), "requestNativeAd renderAdView isAdShown return null");
            return null;
        } else {
            KSNativeAdLoadListener loadListener = this.loadListener;
            // The activity and policy come from the load listener, so rendering uses the activity
            // given when the ad was requested, not the context passed here.
            inflateNativeAdView(loadListener.activity, context, ksNativeAd, loadListener.policy, adInfo, binder, this, listener);
            return getAdView();
        }
    }

    @Override
    public void resumeVideo() {
        Logger.debug(KSSDKWrapper.getLogTag(), "resumeVideo nothing");
    }

    @Override
    public void sendLossNotification(int winEcpm , int lossReason , String adnId) {
        Logger.debug(KSSDKWrapper.getLogTag(), "requestNativeAd#sendLossNotification price: " + winEcpm + ", reason: " + lossReason + ", adnId: " + adnId);
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = winEcpm;
        // The loss reason is mapped through ExposureUtils using the wrapper's SDK name, and the
        // winning price travels in the reason object.
        ksNativeAd.reportAdExposureFailed(ExposureUtils.toLossCode(loadListener.requester.wrapper.getSdkName(),lossReason), reason);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        Logger.debug(KSSDKWrapper.getLogTag(), "requestNativeAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
        // Both prices are passed straight to the ad.
        ksNativeAd.setBidEcpm(price, secondPrice);
    }

    private void inflateNativeAdView(Activity activity , Context context , KsNativeAd ksNativeAd , NativePolicy policy , AdInfo adInfo
            , NativeViewBinder binder , SimpleNativeAdCallBack back , NativeAdRenderListener listener) {
        NativeAdListener nativeAdListener = policy.getListener();
        NativeAdViewHolder adViewHolder = new NativeAdViewHolder(context, binder, nativeAdListener, back, listener);
        // If the holder could not inflate its layout, nothing is inflated or registered.
        if (!adViewHolder.isInflateLayout()) {
            Logger.error(KSSDKWrapper.getLogTag(), "inflateNativeAdView adView is null");
        } else {
            // Material type 4 gets a video view built by the requester, set before inflate() so
            // the holder has it when inflating.
            if (adInfo.getMaterialType() == 4) {
                adViewHolder.setVideoView(loadListener.requester.buildVideoView(ksNativeAd));
            }

            // Interaction type 1, the same check the load listener uses to create app info, also
            // sets action type 2 and binds a download listener.
            if (1 == ksNativeAd.getInteractionType()) {
                adInfo.setActionType(2);
                loadListener.requester.bindDownloadListener(adInfo, ksNativeAd);
            }

            Logger.debug(KSSDKWrapper.getLogTag(), "inflateNativeAdView, InteractionType = " + ksNativeAd.getMaterialType() + ", adInfo:" + adInfo);
            // In either branch the list of views handed to the SDK holds only the root container.
            List<View> list = new ArrayList<>();
            if (activity == null) {
                // Without an activity, interaction is registered once the container is attached to a window
                GdtFrameLayout layout = new GdtFrameLayout(context);
                // The same layout instance is the click-list entry, the parent for inflation and
                // the view the attach listener is built with.
                list.add(layout);
                layout.setOnAttachedToWindowListener(new KSNativeAdAttachListener(this, ksNativeAd, layout, context,
                        adInfo, back, nativeAdListener, list));
                adViewHolder.setParentViewGroup(layout);
                adViewHolder.inflate();
            } else {
                ViewGroup group = adViewHolder.inflate();
                list.add(group);
                registerInteraction(activity, context, ksNativeAd, adInfo, back, nativeAdListener, group, list);
            }
        }
    }

    // Lets other classes of this package reach the private registration method
    public static void registerInteractionOf(KSNativeAdRenderCallBack callBack, Activity activity, Context context, KsNativeAd ks,
            AdInfo info, SimpleNativeAdCallBack back, NativeAdListener listener, View view, List list) {
        callBack.registerInteraction(activity, context, ks, info, back, listener, view, list);
    }

    private void registerInteraction(Activity activity , Context context , KsNativeAd ks , AdInfo info , SimpleNativeAdCallBack back , NativeAdListener listener , View view , List<View> list) {
        // The view must be a ViewGroup or the cast fails; each call creates a fresh interaction
        // listener bound to this callback and the given activity.
        ks.registerViewForInteraction(activity, (ViewGroup)view, list, new KSNativeAdInteractionListener(this, info, listener, back, context, activity));
    }
}
