/*
 * Loads a native ad for one Flutter view, renders it into a layout, and reports each step to
 * Flutter as a JSON event tagged with that view's id. The load listener sends onAdLoadedNative,
 * then renders the first ad through a view binder. A successful render stores the ad for destroy()
 * and hands its view to an optional native listener. Failures, clicks, shows and dismissals are
 * also sent to Flutter, and the native listener hears of failures and dismissals. The native
 * listener field is read each time a callback fires, so it is shared by every request this manager
 * has started.
 */
package com.mivira.flutter.reaper_flutter_plugin.admanager;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.mivira.flutter.reaper_flutter_plugin.R;
import com.mivira.flutter.reaper_flutter_plugin.bean.NativeAdBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;
import com.mivira.flutter.reaper_flutter_plugin.utils.DeviceUtils;

import io.flutter.plugin.common.EventChannel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdManager {

    private Activity activity;
    /**
     * The ad from the latest successful render; destroy() releases it.
     */
    private NativeAdCallBack mAdCallback;
    private String TAG = "NativeAdManager";
    /**
     * Optional listener given the rendered view, failures and dismissals; it may be null, so each
     * use is guarded.
     */
    private ReaperFlutterNativeListener nativeAdListener;

    public NativeAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Renders only the first ad of the list, and its one caller passes only a non-empty list.
     * viewId is echoed in each render event so Flutter can match it to its view.
     */
    private void render(List<NativeAdCallBack> nativeAdCallBacks, EventChannel.EventSink eventSink, int layoutId, int viewId) {
        // 获取第一个，按照单条广告请求处理
        NativeAdCallBack adCallBack = nativeAdCallBacks.get(0);
        // 设置渲染所需要的 View
        NativeViewBinder nativeViewBinder = new NativeViewBinder();
        // A layoutId of zero or below falls back to the bundled layout; any custom layout is bound
        // with the same view ids listed below.
        if (layoutId <= 0) {
            layoutId = R.layout.reaper_flutter_native_ad_layout;
        }
        nativeViewBinder.setLayoutId(layoutId)
                .setIconImageView(R.id.icon) // 广告 icon 显示
                .setMainImageView(R.id.image) // 广告大图显示
                .setGroupImageView1(R.id.image1) // 广告三小图 第一张显示图片
                .setGroupImageView2(R.id.image2) // 广告三小图 第二张显示图片
                .setGroupImageView3(R.id.image3) // 广告三小图 第三张显示图片
                .setVideoView(R.id.video_view) // 广告视频显示
                .setCreativeButton(R.id.ad_creative_button) // 广告创意点击
                .setTitleTextView(R.id.title) // 广告标题
                .setDescTextView(R.id.text) // 广告描述
                .setAppNameTextView(R.id.appname) // 广告名
                .setAdSourceView(R.id.ad_flag_source_layout);
        // The ad logo is wrapped to its own size and placed at the bottom-right corner of the ad
        // view, 2 dp in from the bottom and right edges.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        Context context = activity.getApplicationContext();
        layoutParams.bottomMargin = DeviceUtils.dp2px(context, 2);
        layoutParams.rightMargin = DeviceUtils.dp2px(context, 2);
        nativeViewBinder.setGdtAdLogoParams(layoutParams); // 广告 logo 参数设置

        adCallBack.renderAdView(activity, nativeViewBinder, new NativeAdRenderListener() {

            @Override
            public void onRenderSuccess(NativeAdCallBack adCallback) {
                if (adCallback == null) {
                    return;
                }
                DemoLog.i(TAG, "onRenderSuccess uuid: " + adCallback.getUUID());
                // Kept so destroy() can release this ad later.
                mAdCallback = adCallback;
                View adView = adCallback.getAdView();
                // The native listener gets the view only when both the view and the listener
                // exist; the Flutter event is sent either way.
                if (adView != null && nativeAdListener != null) {
                    nativeAdListener.nativeAdLoadSuccess(adView);
                }
                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onRenderSuccess");
                    result.put("view_id", viewId);
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderFail(NativeAdCallBack adCallback, String msg) {
                DemoLog.i(TAG, "onRenderFail msg: " + msg + ",uuid: " + adCallback.getUUID());
                // Releases the ad whose render failed; an ad kept from an earlier render stays.
                if (adCallback != null) {
                    adCallback.destroyNativeAd();
                }
                if (nativeAdListener != null) {
                    nativeAdListener.nativeAdLoadFail(msg);
                }

                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onRenderFail");
                    result.put("error", msg);
                    result.put("view_id", viewId);
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void callBack(JSONObject result, EventChannel.EventSink eventSink) {
        try {
            result.put("ad_type", "type_native");
            eventSink.success(result.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        DemoLog.i(TAG, "destroy native ad");
        if (mAdCallback != null) {
            mAdCallback.destroyNativeAd();
        }
    }

    /**
     * Returns without sending any event when the SDK is not initialized, so Flutter hears nothing
     * for this viewId.
     */
    public void requestNativeAd(int viewId, NativeAdBean nativeAdBean, EventChannel.EventSink eventSink) {
        if (!ReaperAdSDK.isInited()) {
            DemoLog.e(TAG, "ReaperAdSDK is not init");
            return;
        }

        String positionId = nativeAdBean.getPositionId();
        ReaperAdSDK.getLoadManager().reportPV(positionId);
        ReaperAdSpace adSpace = new ReaperAdSpace(positionId);
        // Every event from this request carries the viewId passed in; the bean's layout id is read
        // only when ads arrive.
        ReaperAdSDK.getLoadManager().loadNativeAd(adSpace, activity, new NativeAdListener() {

            @Override
            public void onFailed(String requestId, String msg) {
                DemoLog.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + msg);
                if (nativeAdListener != null) {
                    nativeAdListener.nativeAdLoadFail(msg);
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

            @Override
            public void onAdLoadedNative(List<NativeAdCallBack> nativeAdCallBacks) {
                DemoLog.i(TAG, "onAdLoadedNative size = " + nativeAdCallBacks.size());

                // onAdLoadedNative is sent before rendering starts, so Flutter sees it ahead of
                // onRenderSuccess or onRenderFail.
                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onAdLoadedNative");
                    result.put("view_id", viewId);
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty list still reports onAdLoadedNative but renders nothing.
                if (!nativeAdCallBacks.isEmpty()) {
                    render(nativeAdCallBacks, eventSink, nativeAdBean.getResourceLayoutId(), viewId);
                }
            }

            @Override
            public void onNativeAdClick(NativeAdCallBack nativeAdCallBack) {
                DemoLog.i(TAG, "onNativeAdClick uuid: " + nativeAdCallBack.getUUID());

                try {
                    JSONObject result = new JSONObject();
                    result.put("method", "onNativeAdClick");
                    result.put("view_id", viewId);
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
                DemoLog.i(TAG, "onNativeAdShow uuid: " + nativeAdCallBack.getUUID());

                try {
                    JSONObject result = new JSONObject();
                    // The SDK's show callback is reported under the method name onAdShow, matching
                    // the other ad types.
                    result.put("method", "onAdShow");
                    result.put("view_id", viewId);
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
                DemoLog.i(TAG, "onNativeAdDismiss uuid: " + nativeAdCallBack.getUUID());

                try {
                    // The native listener is told of the dismissal, with the viewId, before the
                    // Flutter event is sent.
                    if (nativeAdListener != null) {
                        nativeAdListener.nativeAdClose(viewId);
                    }
                    JSONObject result = new JSONObject();
                    result.put("method", "onNativeAdDismiss");
                    result.put("view_id", viewId);
                    callBack(result, eventSink);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 原生广告加载、失败与关闭的回调
     */
    public interface ReaperFlutterNativeListener {
        /**
         * Called with the viewId when the SDK reports a dismissal.
         */
        void nativeAdClose(int viewId);
        /**
         * Called with the message on a load failure or a render failure.
         */
        void nativeAdLoadFail(String msg);
        /**
         * Called with the rendered ad view after a successful render.
         */
        void nativeAdLoadSuccess(View adView);
    }

    /**
     * Can be set or replaced at any time; callbacks read the field when they fire, so a listener
     * set after the request still receives later events.
     */
    public void setNativeAdListener(ReaperFlutterNativeListener listener) {
        this.nativeAdListener = listener;
    }

}
