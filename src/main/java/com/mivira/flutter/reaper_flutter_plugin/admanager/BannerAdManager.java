/*
 * Loads a banner ad for one Flutter view and reports its lifecycle to an optional
 * BannerAdListener, and also as JSON to the event sink passed with the request, tagged with
 * ad_type "type_banner" and that request's view_id. requestBannerAd reads the size index,
 * dimensions and dislike flag from a BannerAdBean, destroys the ad held from the previous request,
 * builds a ReaperBannerPositionAdSpace and registers a listener. mAdCallback is the state shared
 * across requests: it is set when an ad loads and again when one renders, and destroy() releases
 * it. Callbacks read bannerAdListener at the moment they fire.
 */
package com.mivira.flutter.reaper_flutter_plugin.admanager;

import android.app.Activity;
import android.view.View;

import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperBannerPositionAdSpace;
import com.norrinix.loader.listener.BannerPositionAdCallBack;
import com.norrinix.loader.listener.BannerPositionAdListener;
import com.mivira.flutter.reaper_flutter_plugin.bean.BannerAdBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;

import io.flutter.plugin.common.EventChannel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 横幅广告工具类
 */
public class BannerAdManager {
    /**
     * Gives native code the rendered banner view plus failure and dislike notices. Each method is
     * called only when a listener has been set.
     */
    public interface BannerAdListener {
        /**
         * 横幅广告展示 View 获取成功
         *
         * @param adView 横幅广告视图
         */
        void bannerAdLoadSuccess(View adView);

        /**
         * 横幅广告加载失败
         *
         * @param reason 失败原因
         */
        void bannerAdLoadFail(String reason);

        /**
         * 横幅广告不喜欢弹框点击了不喜欢
         *
         */
        void bannerAdDislike();
    }

    /** 设置横幅广告回调 */
    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        // Replaces any earlier listener. Passing null stops the native notices while the Flutter
        // events keep going.
        this.bannerAdListener = bannerAdListener;
    }

    // 存储当前横幅广告的回调, 在下次请求横幅广告时对当前持有的广告进行销毁
    private BannerPositionAdCallBack mAdCallback;
    /**
     * Passed to setDislikeContext on every ad that renders.
     */
    private Activity activity;
    /**
     * The array index is the integer Flutter sends to pick a size, so inserting or reordering
     * entries changes which size every existing index selects.
     */
    private static final ReaperBannerPositionAdSpace.AdSize[] AD_SIZE_ITEMS = new ReaperBannerPositionAdSpace.AdSize[]{
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W690xH388,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH400,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH300,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH260,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH260_L_TEXT_R_PICTURE,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH150,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH150_L_TEXT_R_PICTURE,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W640xH100,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W640xH100_L_TEXT_R_PICTURE,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH90,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH90_L_TEXT_R_PICTURE,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W300xH200,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W300xH200_TRANSPARENT,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH540,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH540_TRANSPARENT,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE,
            ReaperBannerPositionAdSpace.AdSize.AD_SIZE_VERTICAL_TITLE_ON_BOTTOM,
    };

    /**
     * The index must be from 0 to 17 for these 18 entries: 0 gives W690xH388 and 17 gives
     * VERTICAL_TITLE_ON_BOTTOM. Any other index throws ArrayIndexOutOfBoundsException, which
     * propagates out of requestBannerAd.
     */
    public ReaperBannerPositionAdSpace.AdSize getAdSize(int index) {
        return AD_SIZE_ITEMS[index];
    }


    private BannerAdListener bannerAdListener;

    private String TAG = "BannerAdManager";

    public BannerAdManager(Activity activity) {
        this.activity = activity;
    }

    //banner广告回调
    private void callBack(JSONObject jsonObject, EventChannel.EventSink eventSink) {
        // Adds the ad_type tag to the caller's object and sends it as a string. A null sink or any
        // send error is caught and printed, so the event is dropped rather than thrown into the ad
        // listener.
        try {
            jsonObject.put("ad_type", "type_banner");
            eventSink.success(jsonObject.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 横幅广告销毁
     */
    public void destroy() {
        DemoLog.i(TAG, "destroy banner ad");
        // Releases only the ad currently held in mAdCallback; before any ad has loaded, this just
        // logs.
        if (mAdCallback != null) {
            mAdCallback.destroy();
        }
    }

    /**
     * 横幅广告加载
     *
     * @param viewId    视图 id
     * @param banner    横幅广告参数
     * @param eventSink 事件回调通道
     */
    public void requestBannerAd(int viewId, BannerAdBean banner, EventChannel.EventSink eventSink) {
        // SDK 是否初始化完成
        if (!ReaperAdSDK.isInited()) {
            // Without an initialized SDK the request ends silently: neither the listener nor the
            // event sink hears about it.
            DemoLog.e(TAG, "ReaperAdSDK is not init");
            return;
        }

        // 获取广告位
        String positionId = banner.getPositionId();
        // viewId and eventSink are captured by the listener below, so every event from this
        // request carries this view_id, even after later requests for other views have started.
        boolean isShowDislike = banner.isShowDislike();
        // destroy() runs before getAdSize, so a bad index still releases the previous banner
        // before the exception is thrown.
        int adSizeIndex = banner.getAdSizeIndex();
        int width = banner.getWidth();
        int height = banner.getHeight();

        // 销毁上一个横幅广告
        destroy();

        // 广告尺寸
        ReaperBannerPositionAdSpace.AdSize adSize = getAdSize(adSizeIndex);

        // 横幅广告位
        ReaperAdSDK.getLoadManager().reportPV(positionId);
        ReaperBannerPositionAdSpace adSpace = new ReaperBannerPositionAdSpace(positionId, adSize);
        // 展示 dislike view
        adSpace.showDislikeView(isShowDislike);
        DemoLog.i(TAG, "requestBannerAd. width: " + width + ",height:" + height);
        adSpace.setHeight(height);
        adSpace.setWidth(width);
        // 加载广告
        ReaperAdSDK.getLoadManager().loadBannerPositionAd(adSpace, new BannerPositionAdListener() {
            /**
             * 成功返回广告信息
             */
            @Override
            public void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> adList) {
                // An empty or null list produces no event. Otherwise only the first ad is kept and
                // rendered, and any others are ignored.
                if (adList == null || adList.size() == 0) {
                    return;
                }
                int size = adList.size();
                DemoLog.i(TAG, "onBannerPositionAdLoaded size: " + size);
                // The loaded ad replaces mAdCallback before rendering, so destroy() can release it
                // even if rendering never succeeds.
                mAdCallback = adList.get(0);
                if (mAdCallback == null) {
                    return;
                }

                // This event goes out once render() has been called, not when rendering completes.
                // The view itself reaches the listener only in onRenderSuccess.
                mAdCallback.render();
                try {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("method", "onBannerPositionAdLoaded");
                    jsonObject.put("view_id", viewId);
                    callBack(jsonObject, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 广告请求失败
             *
             * @param requestId 广告请求 ID
             * @param errMsg    失败原因
             */
            @Override
            public void onFailed(String requestId, String errMsg) {
                DemoLog.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                // The native listener hears first; Flutter then gets the message under "error"
                // together with the view id.
                if (bannerAdListener != null) {
                    bannerAdListener.bannerAdLoadFail(errMsg);
                }
                try {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("method", "onFailed");
                    jsonObject.put("error", errMsg);
                    jsonObject.put("view_id", viewId);
                    callBack(jsonObject, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 广告在界面曝光
             *
             * @param adCallback 广告信息
             */
            @Override
            public void onAdShow(BannerPositionAdCallBack adCallback) {
                // adCallback must be non-null here because the log line dereferences it. The same
                // holds in onAdClicked, onDislike and onRenderFail.
                DemoLog.i(TAG, "onAdShow uuid: " + adCallback.getUUID());
                try {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("method", "onAdShow");
                    jsonObject.put("view_id", viewId);
                    callBack(jsonObject, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 广告被点击
             *
             * @param adCallback 广告信息
             */
            @Override
            public void onAdClicked(BannerPositionAdCallBack adCallback) {
                DemoLog.i(TAG, "onAdClicked uuid: " + adCallback.getUUID());
                try {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("method", "onAdClicked");
                    jsonObject.put("view_id", viewId);
                    callBack(jsonObject, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 广告被关闭
             *
             * @param adCallback 广告信息
             * @param reason     关闭广告的原因
             */
            @Override
            public void onDislike(BannerPositionAdCallBack adCallback, String reason) {
                DemoLog.i(TAG, "onDislike value: " + reason
                        + ", uuid: " + adCallback.getUUID());
                try {
                    // The listener is told before the event goes out. Nothing here removes or
                    // destroys the ad.
                    if (bannerAdListener != null) {
                        bannerAdListener.bannerAdDislike();
                    }
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("method", "onDislike");
                    jsonObject.put("view_id", viewId);
                    callBack(jsonObject, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 渲染成功回调
             *
             * @param adCallback 广告信息
             */
            @Override
            public void onRenderSuccess(BannerPositionAdCallBack adCallback) {
                if (adCallback == null) {
                    return;
                }
                DemoLog.i(TAG, "onRenderSuccess uuid: " + adCallback.getUUID());
                // Each rendered ad gets the activity as its dislike context and becomes the held
                // ad that the next request or destroy() releases, even if it is not the one stored
                // on load.
                adCallback.setDislikeContext(activity);

                mAdCallback = adCallback;
                if (mAdCallback == null) {
                    return;
                }
                View adView = adCallback.getExpressAdView();
                // 不为空则展示
                if (adView != null && bannerAdListener != null) {
                    bannerAdListener.bannerAdLoadSuccess(adView);
                }

                try {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("method", "onRenderSuccess");
                    jsonObject.put("view_id", viewId);
                    callBack(jsonObject, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 渲染失败回调
             *
             * @param adCallback 广告信息
             * @param reason     失败原因
             * @param errCode    错误码
             */
            @Override
            public void onRenderFail(BannerPositionAdCallBack adCallback, String reason, int errCode) {
                DemoLog.i(TAG, "onRenderFail msg: " + reason
                        + " , code: " + errCode + ", uuid: "
                        + adCallback.getUUID());
                // The failed ad is destroyed before the listener and Flutter are told, with the
                // reason under "error"; errCode is only logged.
                adCallback.destroy();
                if (bannerAdListener != null) {
                    bannerAdListener.bannerAdLoadFail(reason);
                }
                try {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("method", "onRenderFail");
                    jsonObject.put("error", reason);
                    jsonObject.put("view_id", viewId);
                    callBack(jsonObject, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
