/*
 * Loads full-screen vertical video feed ads and shows each one inside a container the caller
 * supplies, reporting load, show, click and failure events to Flutter as JSON strings tagged with
 * a view id. A request destroys the ads held from the previous request, reports a page view, and
 * asks for ads sized from the bean. When ads arrive, each one gets its pause-icon settings, is
 * bound to an item layout and shown in the container. Each resulting view is passed to an optional
 * native listener, and a single loaded event then goes to Flutter. All loaded ads are kept in one
 * list that the next request and destroy() release.
 */
package com.mivira.flutter.reaper_flutter_plugin.admanager;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.listener.NativeDrawFeedAdCallBack;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.mivira.flutter.reaper_flutter_plugin.R;
import com.mivira.flutter.reaper_flutter_plugin.bean.NativeDrawFeedVideoBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;
import com.mivira.flutter.reaper_flutter_plugin.utils.DeviceUtils;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeDrawFeedVideoAdManager {

    private String TAG = "NativeDrawFeedVideoAdManager";
    private Activity activity;
    /**
     * Every ad from the latest request. A new request destroys and clears it, and destroy() sets
     * it to null, after which loaded ads are neither kept nor shown.
     */
    private List<NativeDrawFeedAdCallBack> adList;
    private ReaperFlutterNativeDrawFeedVideoListener nativeDrawFeedVideoListener;
    /**
     * Parent view that each ad is added to through showAdView.
     */
    private FrameLayout container;

    public NativeDrawFeedVideoAdManager(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.adList = new ArrayList<>();
        this.container = container;
    }

    /**
     * Adds ad_type "type_native_draw_feed_video" and logs the full JSON before sending it; any
     * Throwable is printed rather than passed back into the SDK callback.
     */
    private void callBack(JSONObject result, EventChannel.EventSink eventSink) {
        try {
            result.put("ad_type", "type_native_draw_feed_video");
            String json = result.toString();
            DemoLog.i(TAG, "AD_TYPE_NATIVE_DRAW_FEED_VIDEO result:" + json);
            eventSink.success(json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the ad to the bean's item layout, or to the bundled one when the id is zero or below,
     * and returns the view showAdView produces in the container.
     */
    private View generateView(NativeDrawFeedVideoBean nativeDrawFeedVideoBean, NativeDrawFeedAdCallBack adCallBack) {
        NativeViewBinder nativeViewBinder = new NativeViewBinder();
        int layoutId = nativeDrawFeedVideoBean.getDrawFeedItemLayoutId();
        if (layoutId <= 0) {
            layoutId = R.layout.reaper_flutter_native_draw_action_item;
        }
        nativeViewBinder.setLayoutId(layoutId)
                .setIconImageView(R.id.head_icon)// 广告 icon 显示
                .setCreativeButton(R.id.button_creative)// 广告创意点击
                .setDescTextView(R.id.tv_desc)// 广告描述
                .setTitleTextView(R.id.tv_title)// 广告标题
                .setAdSourceView(R.id.ad_flag_source_layout);// 广告来源控件
        // Full container width and wrapped height; gravity and the four margins come from the
        // bean, the margins given in dp and converted with dp2px, so a bottom margin of 10 becomes
        // dp2px(activity, 10) pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = nativeDrawFeedVideoBean.getGravity();
        layoutParams.leftMargin = DeviceUtils.dp2px(activity, nativeDrawFeedVideoBean.getLeftMargin());
        layoutParams.bottomMargin = DeviceUtils.dp2px(activity, nativeDrawFeedVideoBean.getBottomMargin());
        layoutParams.rightMargin = DeviceUtils.dp2px(activity, nativeDrawFeedVideoBean.getRightMargin());
        layoutParams.topMargin = DeviceUtils.dp2px(activity, nativeDrawFeedVideoBean.getTopMargin());
        return adCallBack.showAdView(container, layoutParams, nativeViewBinder);
    }

    /**
     * Destroys every stored ad and drops the list; a later request still loads, but its ads are
     * only logged.
     */
    public void destroy() {
        DemoLog.i(TAG, "destroy native draw feed video ad");
        if (adList != null) {
            for (NativeDrawFeedAdCallBack adCallBack : adList) {
                adCallBack.destroy();
            }
            adList = null;
        }
    }

    public void requestNativeDrawFeedVideoAD(int viewId, NativeDrawFeedVideoBean nativeDrawFeedVideoBean, EventChannel.EventSink eventSink) {

        if (!ReaperAdSDK.isInited()) {
            DemoLog.e(TAG, "ReaperAdSDK is not init");
            return;
        }

        // Ads from the previous request are destroyed before loading again, so ads from earlier
        // requests are not kept.
        if (adList != null) {
            for (NativeDrawFeedAdCallBack adCallBack : adList) {
                adCallBack.destroy();
            }
            adList.clear();
        }

        String positionId = nativeDrawFeedVideoBean.getPositionId();
        ReaperAdSDK.getLoadManager().reportPV(positionId);
        // The SDK is asked for ads of the bean's width and height.
        ReaperExpressAdSpace adSpace = new ReaperExpressAdSpace(nativeDrawFeedVideoBean.getPositionId());
        adSpace.setAdViewWidth(nativeDrawFeedVideoBean.getWidth());
        adSpace.setAdViewHeight(nativeDrawFeedVideoBean.getHeight());
        ReaperAdSDK.getLoadManager().loadNativeDrawFeedAd(adSpace, activity, new NativeDrawFeedAdListener() {
            @Override
            public void onDrawFeedExpressAdLoaded(List<NativeDrawFeedAdCallBack> list) {
                // When adList is null after destroy(), or the result is null or empty, nothing is
                // shown and no Flutter event is sent.
                if (adList == null || list == null || list.isEmpty()) {
                    DemoLog.i(TAG, "onDrawFeedExpressAdLoaded null");
                } else {
                    adList.addAll(list);
                    DemoLog.i(TAG, "onDrawFeedExpressAdLoaded, size: " + list.size());
                    for (final NativeDrawFeedAdCallBack adCallBack : list) {
                        // Each ad gets the bean's interrupt flag and a pause icon before it is
                        // shown.
                        adCallBack.setCanInterruptVideoPlay(nativeDrawFeedVideoBean.isInterruptVideoPlay());
                        String path = nativeDrawFeedVideoBean.getPauseIconPath();
                        int resourceId = nativeDrawFeedVideoBean.getPauseIconResource();
                        try {
                            int pauseIconSize = nativeDrawFeedVideoBean.getPauseIconSize();
                            // A size of zero or below becomes 48, so a bean left at 0 gets an icon
                            // of size 48.
                            if (pauseIconSize <= 0) {
                                pauseIconSize = 48;
                            }
                            // A non-empty file path wins over a resource id; with neither a path
                            // nor a positive id, no pause icon is set here.
                            if (path != null && path.length() > 0) {
                                adCallBack.setPauseIcon(BitmapFactory.decodeFile(path), pauseIconSize);
                            } else if (resourceId > 0) {
                                adCallBack.setPauseIcon(BitmapFactory.decodeResource(activity.getResources(), resourceId), pauseIconSize);
                            }
                        } catch (Throwable e) {
                            // Any failure while reading or setting the icon falls back to the
                            // bundled pause drawable at size 48.
                            adCallBack.setPauseIcon(BitmapFactory.decodeResource(activity.getResources(), R.drawable.reaper_flutter_video_pause), 48);
                            DemoLog.i(TAG, "onDrawFeedExpressAdLoaded error:" + e.getMessage());
                        }

                        // Each ad gets its own view in the container, and each non-null view is
                        // passed to the listener, so a batch of three ads yields up to three
                        // listener calls but one Flutter event.
                        View adView = generateView(nativeDrawFeedVideoBean, adCallBack);
                        if (adView != null) {
                            if (nativeDrawFeedVideoListener != null) {
                                nativeDrawFeedVideoListener.nativeDrawFeedVideoLoadSuccess(adView);
                            }
                        }
                    }

                    // One onDrawFeedExpressAdLoaded event is sent after every ad in the batch has
                    // been shown.
                    try {
                        JSONObject result = new JSONObject();
                        result.put("method", "onDrawFeedExpressAdLoaded");
                        result.put("view_id", viewId);
                        callBack(result, eventSink);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdCreativeClick(NativeDrawFeedAdCallBack adCallBack) {
                DemoLog.i(TAG, "onAdCreativeClick, uuid: " + adCallBack.getUUID());

                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onAdCreativeClick");
                    result.put("view_id", viewId);
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShow(NativeDrawFeedAdCallBack adCallBack) {
                DemoLog.i(TAG, "onAdShow, uuid: " + adCallBack.getUUID());

                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onAdShow");
                    result.put("view_id", viewId);
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(NativeDrawFeedAdCallBack adCallBack) {
                DemoLog.i(TAG, "onAdClicked, uuid: " + adCallBack.getUUID());

                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onAdClicked");
                    result.put("view_id", viewId);
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String requestId, String msg) {
                DemoLog.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + msg);
                // A load failure reaches the native listener first, then Flutter with the message
                // and viewId.
                if (nativeDrawFeedVideoListener != null) {
                    nativeDrawFeedVideoListener.nativeDrawFeedVideoLoadFail(msg);
                }

                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onFailed");
                    result.put("error", msg);
                    result.put("view_id", viewId);
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 原生竖版视频广告加载、失败与关闭的回调
     */
    public interface ReaperFlutterNativeDrawFeedVideoListener {
        void nativeDrawFeedVideoClose(int viewId);
        /**
         * Called with the message when the load fails.
         */
        void nativeDrawFeedVideoLoadFail(String msg);
        /**
         * Called once for each ad view built from a loaded batch.
         */
        void nativeDrawFeedVideoLoadSuccess(View adView);
    }

    /**
     * Callbacks read the field when they fire, so the listener may be set after the request.
     */
    public void setNativeDrawFeedVideoAdListener(ReaperFlutterNativeDrawFeedVideoListener listener) {
        this.nativeDrawFeedVideoListener = listener;
    }

}
