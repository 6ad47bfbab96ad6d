package com.norrinix.wrapper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.ActivityUtils;
import com.norrinix.AdInfo;
import com.norrinix.AdRequestHelper;
import com.norrinix.ClickEvent;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.ShowEvent;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.listener.NativeDrawFeedAdCallBack;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.policy.NativeDrawFeedPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * Draw 信息流(自渲染)广告加载监听器. Each ad becomes a NativeDrawFeedAdCallBack: showAdView puts the
 * ad's video into the app's container with the binder's item layout over it and registers the
 * layout for clicks. The SDK reports on the main thread, so the app listener is called directly.
 */
public class GroMoreDrawFeedAdListener implements TTAdNative.DrawFeedAdListener {
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;
    public final Activity activity;
    public final NativeDrawFeedPolicy policy;
    public final NativeDrawFeedAdListener listener;
    public final AdRequestHelper.AdBatch batch;

    public GroMoreDrawFeedAdListener(GroMoreSDKWrapper.GroMoreAdRequester requester, Activity activity,
                                     NativeDrawFeedPolicy policy, NativeDrawFeedAdListener listener,
                                     AdRequestHelper.AdBatch batch) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.listener = listener;
        this.batch = batch;
    }

    @Override
    public void onError(int code, String message) {
        Logger.error(GroMoreSDKWrapper.getLogTag(), "requestNativeDrawFeedAd onError : code = " + code + " , msg = " + message);
        requester.finished = true;
        if (requester.isExpired()) {
            requester.onRequestExpiredFailure();
            return;
        }
        requester.onAdLoadFailedCallback(activity, code, message);
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
        requester.finished = true;
        if (list == null || list.isEmpty() || list.get(0) == null) {
            requester.onNoAd(activity);
            return;
        }
        boolean requestExpired = requester.isExpired();
        if (requestExpired) {
            requester.onSuccessExpired();
        }
        Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestNativeDrawFeedAd onDrawFeedAdLoad adSize : " + list.size());
        for (TTDrawFeedAd drawFeedAd : list) {
            AdInfo adInfo = requester.ad.createAdInfo();
            GroMoreSDKWrapper.GroMoreAdRequester.callParseNativeAd(requester, drawFeedAd, adInfo, null);
            adInfo.setCallback(new DrawFeedAdCallBack(drawFeedAd, adInfo));
            batch.addAdInfo(adInfo);
        }
        if (requestExpired) {
            requester.reportEvent(batch);
        } else {
            batch.setSuccess(true);
            requester.listener.onAdLoaded(activity, batch.getResult());
        }
    }

    public class DrawFeedAdCallBack implements NativeDrawFeedAdCallBack, TTNativeAd.AdInteractionListener {
        public final TTDrawFeedAd drawFeedAd;
        public final AdInfo adInfo;

        public DrawFeedAdCallBack(TTDrawFeedAd drawFeedAd, AdInfo adInfo) {
            this.drawFeedAd = drawFeedAd;
            this.adInfo = adInfo;
        }

        @Override
        public String getUUID() {
            return adInfo.getUuid();
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
            drawFeedAd.setCanInterruptVideoPlay(canInterrupt);
        }

        @Override
        public void setPauseIcon(Bitmap icon, int size) {
            drawFeedAd.setPauseIcon(icon, size);
        }

        /**
         * Adds one frame to the container: the ad's video filling it and, over it, the binder's
         * item layout placed by overlayParams and filled with title, description and button text.
         * The item layout is the click view and its creative button the creative view. Returns
         * the frame, or null when the layout does not inflate.
         */
        @Override
        public View showAdView(ViewGroup container, FrameLayout.LayoutParams overlayParams, NativeViewBinder binder) {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestNativeDrawFeedAd showAdView. uuid: " + adInfo.getUuid());
            FrameLayout frame = new FrameLayout(container.getContext());
            View overlay;
            try {
                overlay = LayoutInflater.from(container.getContext()).inflate(binder.getLayoutId(), frame, false);
            } catch (RuntimeException e) {
                Logger.error(GroMoreSDKWrapper.getLogTag(), "requestNativeDrawFeedAd showAdView inflate error: " + e.getMessage());
                return null;
            }
            View videoView = drawFeedAd.getAdView();
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(overlay, overlayParams != null ? overlayParams : new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setText(overlay, binder.getTitleTextView(), adInfo.getTitle());
            setText(overlay, binder.getDescTextView(), adInfo.getAdDescription());
            setText(overlay, binder.getCreativeButton(), adInfo.getActionDescription());
            container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            List<View> clickViews = new ArrayList<>();
            clickViews.add(overlay);
            List<View> creativeViews = new ArrayList<>();
            View creativeButton = binder.getCreativeButton() == 0 ? null : overlay.findViewById(binder.getCreativeButton());
            if (creativeButton != null) {
                creativeViews.add(creativeButton);
            }
            Activity hostActivity = ActivityUtils.getActivity(container);
            drawFeedAd.registerViewForInteraction(hostActivity != null ? hostActivity : activity, frame, clickViews,
                    creativeViews, null, this, null);
            return frame;
        }

        @Override
        public void destroy() {
            drawFeedAd.destroy();
        }

        private void setText(View root, int id, String text) {
            View view = id == 0 ? null : root.findViewById(id);
            if (view instanceof TextView && text != null) {
                ((TextView) view).setText(text);
            }
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestNativeDrawFeedAd onAdClicked. uuid: " + adInfo.getUuid());
            if (listener != null) {
                listener.onAdClicked(this);
            }
            dispatchClick();
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestNativeDrawFeedAd onAdCreativeClick. uuid: " + adInfo.getUuid());
            if (listener != null) {
                listener.onAdCreativeClick(this);
            }
            dispatchClick();
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            Logger.debug(GroMoreSDKWrapper.getLogTag(), "requestNativeDrawFeedAd onAdShow. uuid: " + adInfo.getUuid());
            if (listener != null) {
                listener.onAdShow(this);
            }
            ShowEvent showEvent = new ShowEvent();
            showEvent.adInfo = adInfo;
            showEvent.status = 1;
            showEvent.track();
            EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, showEvent);
        }

        private void dispatchClick() {
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.adInfo = adInfo;
            clickEvent.status = 1;
            EventDispatcher.getInstance().dispatch(requester.sdkWrapper.appContext, clickEvent);
        }
    }
}
