/*
 * Wraps a native feed ad for the app: prepareAd builds the platform wrapper and relays its
 * callbacks to the app's APAdNativeListener, and the content getters read title, text, images and
 * actions from whichever wrapper the loader currently holds. The expected order is load(), then
 * the base class calls prepareAd with a handler, then the wrapper's onAdReady creates a video view
 * for video ads. After that, bindAdToView hands the clickable views to the wrapper. Video playback
 * callbacks are translated into public APAdNativeVideoState values and sent to the listener on
 * that video view. destroy() clears the video views.
 */
package com.ap.android.trunk.sdk.ad.nativ;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.base.nativ.NativeAdCallback;
import com.ap.android.trunk.sdk.ad.listener.APAdNativeListener;
import com.ap.android.trunk.sdk.ad.listener.APAdNativeVideoViewListener;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.others.APAdError;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AD 信息流
 */
public class APAdNative extends APBaseAD {

    /**
     * Tag shared by most of this class's log calls.
     */
    private static final String LOG_TAG = StringFog.a(new byte[]{}, new byte[]{});
    private final APAdNativeListener listener;
    /**
     * Holds one video view per wrapper instance. Entries are added in createVideoView when the ad
     * becomes ready, read by updateVideoState and getAPAdVideo, and removed all at once in
     * destroy.
     */
    private final Map<Object, APAdNativeVideoView> videoViews = new HashMap<>();
    private APAdNativeAdContainer adContainer;
    /**
     * bound and boundHash let bindAdToView skip a repeated bind to the same container; -1 means
     * nothing has been bound yet.
     */
    private boolean bound;
    private int boundHash = -1;

    /**
     * Constructor
     *
     * @param adId     AD ID
     * @param listener listener
     */
    public APAdNative(String adId, APAdNativeListener listener) {
        // Registers the placement with the base loader as a native ad, matching getAdType.
        super(adId, APAdType.NATIVE);
        this.listener = listener;
    }

    /**
     * Only video ads get a view. Any Throwable while building it is swallowed, so a non-video ad
     * or a failed construction leaves no map entry, and getAPAdVideo then returns null.
     */
    private void createVideoView(AdNativeWrapBase wrapAd) {
        try {
            if (wrapAd != null && wrapAd.isVideoAdType() && videoViews != null) {
                videoViews.put(wrapAd, new APAdNativeVideoView(APCore.getContext(), wrapAd));
            }
        } catch (Throwable ignore) {

        }
    }

    /**
     * Translates a wrapper video event into the public state and reports it. For example, RESUMED
     * maps to Playing just like PLAYING, and COMPLETED maps to Stop and also fires didPlayFinish.
     * Any state not listed keeps Default. If no view was created for this wrapper, the event is
     * dropped silently.
     */
    private void updateVideoState(AdNativeWrapBase wrapAd, APAdNativeVideoView.VideoState state) {
        if (wrapAd == null) {
            LogUtils.e(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}));
            return;
        }
        if (videoViews == null) {
            LogUtils.e(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}));
            return;
        }
        APAdNativeVideoView videoView = videoViews.get(wrapAd);
        if (videoView == null) {
            return;
        }
        APAdNativeVideoState nativeVideoState = APAdNativeVideoState.APAdNativeVideoStateDefault;
        switch (state) {
            case FAILED:
                nativeVideoState = APAdNativeVideoState.APAdNativeVideoStateFailed;
                break;
            case BUFFERING:
                nativeVideoState = APAdNativeVideoState.APAdNativeVideoStateBuffering;
                break;
            case PLAYING:
            case RESUMED:
                nativeVideoState = APAdNativeVideoState.APAdNativeVideoStatePlaying;
                break;
            case COMPLETED:
                nativeVideoState = APAdNativeVideoState.APAdNativeVideoStateStop;
                break;
            case PAUSED:
                nativeVideoState = APAdNativeVideoState.APAdNativeVideoStatePause;
                break;
        }
        // The listener is read from the video view itself, so events are only reported once the
        // app has set one on the view returned by getAPAdVideo.
        APAdNativeVideoViewListener videoViewListener = videoView.videoViewListener;
        if (videoViewListener != null) {
            videoViewListener.onAPAdNativeVideoViewDidChangeState(videoView, nativeVideoState);
            if (state == APAdNativeVideoView.VideoState.COMPLETED) {
                videoView.videoViewListener.onAPAdNativeVideoViewDidPlayFinish(videoView);
            }
        }
    }

    /**
     * Walks up from the child's parent, so a view is not counted as its own descendant. Example:
     * for container > frame > button, button.getParent() is frame, and frame.getParent() is the
     * container, so it returns true. Null arguments or a detached child give false.
     */
    private static boolean isDescendantOf(View parent, View child) {
        if (parent != null && child != null) {
            // View hierarchy and check if the "parent" is really one
            // of the parent (grandparent) of "child" view
            ViewParent current = child.getParent();
            while (current != null) {
                if (current == parent) {
                    return true;
                }
                current = current.getParent();
            }
        }
        return false;
    }

    @Deprecated
    private static String emptyString() {
        return null;
    }

    /**
     * When no wrapper exists yet, the call throws a NullPointerException, which is caught, so this
     * returns false before a load completes.
     */
    private boolean isVideoAd() {
        try {
            return getWrapAd().isVideoAdType();
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * Resolves the wrapper from the loader's current handler on every call instead of caching it,
     * so the getters follow whichever handler is current. It returns null before prepareAd has run
     * or if the cast fails.
     */
    private AdNativeWrapBase getWrapAd() {
        try {
            if (loader != null && loader.getCurrentHandler() != null && loader.getCurrentHandler().wrapAd != null) {
                return (AdNativeWrapBase) loader.getCurrentHandler().wrapAd;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    //返回当前加载的 AD 组的 AD 类型
    @Override
    public final APAdType getAdType() {
        return APAdType.NATIVE;
    }

    /**
     * Left empty; presentation is reported through the wrapper's onPresentSuccess callback
     * instead.
     */
    @Override
    public final void onPresent() {
    }

    //广告组加载成功
    @Override
    public final void onLoadSucceeded() {
        // The base class bookkeeping runs before the app is told, so the ad's state is already
        // updated when the listener reacts.
        super.onLoadSucceeded();
        if (listener != null) {
            listener.onApAdNativeDidLoadSuccess(APAdNative.this);
        }
    }

    //广告组加载失败
    @Override
    public final void onLoadFailed(int errCode) {
        super.onLoadFailed(errCode);
        if (listener != null) {
            // The error message is looked up from the numeric code, so the listener gets both the
            // code and its text.
            APAdError error = new APAdError(errCode, ErrorCodes.getErrorMsg(errCode));
            listener.onApAdNativeDidLoadFail(APAdNative.this, error);
        }
    }

    //构建信息流广告对象，并转发其回调
    @Override
    public final void prepareAd(final APADIntegrationHandler adHandler, WrapADBase wrapAd) {
        // The wrapper is stored on the handler before construction, so getWrapAd can find it as
        // soon as this handler is current. The deep link tip is passed by value here, so it must
        // be set before load; a later setDeeplinkTipWithTitle does not reach this wrapper.
        AdConfig2 config = new AdConfig2.AdConfigBuilder().config;
        final AdNativeWrapBase nativeWrapBase = (AdNativeWrapBase) wrapAd;
        adHandler.wrapAd = nativeWrapBase;
        nativeWrapBase.setDeepLinkTips(deepLinkTip);
        // A successful construction triggers loadAd. Construction and load failures are only
        // logged in this class, and the app hears about load results through onLoadSucceeded and
        // onLoadFailed.
        nativeWrapBase.constructObject(adHandler, config, new NativeAdCallback() {
            @Override
            public void onConstructSuccess(APADIntegrationHandler adHandler) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName()));
                nativeWrapBase.loadAd();
            }

            @Override
            public void onConstructFail(APADIntegrationHandler adHandler, String msg) {
                LogUtils.e(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName(), msg));
            }

            @Override
            public void onLoadSuccess(APADIntegrationHandler adHandler) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName()));
            }

            @Override
            public void onAdReady(APADIntegrationHandler adHandler) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName()));
                // The video view exists only from this point on, so getAPAdVideo returns null
                // until the ad is ready.
                createVideoView(nativeWrapBase);
            }

            @Override
            public void onPresentSuccess(APADIntegrationHandler adHandler) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName()));
                if (listener != null) {
                    listener.onAPAdNativePresentSuccess(APAdNative.this);
                }
                // The impression is reported after the app listener has been notified.
                reportPresent();
            }

            @Override
            public void onLoadFail(APADIntegrationHandler adHandler, String msg) {
                LogUtils.e(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName(), msg));
            }

            @Override
            public void onAdReadyFail(APADIntegrationHandler adHandler, String msg) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName(), msg));
                // Often no view exists at this point, because views are created only in onAdReady;
                // updateVideoState then returns without notifying anyone.
                updateVideoState(nativeWrapBase, APAdNativeVideoView.VideoState.FAILED);
            }

            @Override
            public void onVideoStart(APADIntegrationHandler adHandler) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName()));
                updateVideoState(nativeWrapBase, APAdNativeVideoView.VideoState.PLAYING);
            }

            @Override
            public void onVideoComplete(APADIntegrationHandler adHandler) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName()));
                updateVideoState(nativeWrapBase, APAdNativeVideoView.VideoState.COMPLETED);
            }

            @Override
            public void onVideoPause(APADIntegrationHandler adHandler) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName()));
                updateVideoState(nativeWrapBase, APAdNativeVideoView.VideoState.PAUSED);
            }

            @Override
            public void onVideoResume(APADIntegrationHandler adHandler) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName()));
                updateVideoState(nativeWrapBase, APAdNativeVideoView.VideoState.RESUMED);
            }

            @Override
            public void onClick(APADIntegrationHandler adHandler) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName()));
                if (listener != null) {
                    listener.onApAdNativeDidClick(APAdNative.this);
                }
            }

            @Override
            public void onPresentLanding(APADIntegrationHandler adHandler) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName()));
                if (listener != null) {
                    listener.onApAdNativeDidPresentLanding(APAdNative.this);
                }
            }

            @Override
            public void onDismissLanding(APADIntegrationHandler adHandler) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName()));
                if (listener != null) {
                    listener.onApAdNativeDidDismissLanding(APAdNative.this);
                }
            }

            @Override
            public void onApplicationWillEnterBackground(APADIntegrationHandler adHandler) {
                LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), String.format(StringFog.a(new byte[]{}, new byte[]{}), adHandler.platform.getName()));
                if (listener != null) {
                    listener.onApAdNativeApplicationWillEnterBackground(APAdNative.this);
                }
            }

            @Override
            public void onPrepare() {
            }
        });
    }


    /**
     * 将 ad 绑定到 view
     *
     * @param adContainer {@see APAdNativeAdContainer}
     * @param views       点击区域，可以是多个 view
     *                    <p>
     *                    {@link APAdNative}
     */
    @Keep
    public void bindAdToView(final APAdNativeAdContainer adContainer, final List<View> views) {
        // A null container is rejected before any state changes.
        if (adContainer == null) {
            Log.e(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}));
            return;
        }
        int hashCode = adContainer.hashCode();
        LogUtils.d(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}) + hashCode + StringFog.a(new byte[]{}, new byte[]{}) + boundHash);
        // A repeated bind with a container of the same hash returns early, so the wrapper is not
        // bound twice.
        if (hashCode == boundHash && bound) {
            return;
        }
        // An empty click list is rejected and leaves the bound state unchanged.
        if (views.size() <= 0) {
            Log.e(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}));
            return;
        }
        // Without a loaded wrapper nothing changes, so a later call after loading can still bind.
        if (getWrapAd() != null) {
            bound = true;
            boundHash = hashCode;
            this.adContainer = adContainer;
            final List<View> adViews = new ArrayList<>();
            for (final View v : views) {
                // Views outside the container get a click listener that only logs an error,
                // replacing any listener they had. Only views inside the container are passed to
                // the wrapper.
                if (!isDescendantOf(adContainer, v)) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}));
                        }
                    });
                } else {
                    adViews.add(v);
                }
            }
            // Binding is deferred through the container's message queue. bound and boundHash are
            // already set at this point, so a repeat call with the same container returns early
            // even when no view was handed to the wrapper.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (adViews.size() > 0) {
                        try {
                            // The wrapper is looked up again when the runnable runs, and any
                            // Throwable from the platform binding is only logged.
                            getWrapAd().bindAdToView(adContainer, adViews);
                        } catch (Throwable e) {
                            LogUtils.e(StringFog.a(new byte[]{}, new byte[]{}), "", e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        // Clearing the map after the base teardown means getAPAdVideo returns null from then on.
        super.destroy();
        if (videoViews != null && videoViews.size() > 0) {
            videoViews.clear();
        }
    }

    /**
     * Read only in prepareAd, which copies it to the wrapper.
     */
    private String deepLinkTip;

    /**
     * 设置引导深度链接弹窗的提示文字
     */
    public void setDeeplinkTipWithTitle(String tip) {
        // A null or empty tip is ignored and any earlier tip is kept.
        if (CoreUtils.isNotEmpty(tip)) {
            deepLinkTip = tip;
        }
    }

    //解析该接口广告数据以用于自渲染广告
    //返回推荐使用的广告操作按钮的描述
    public String getAPAdActionText() {
        // Unlike the other getters, a failure here, including a missing wrapper, returns a fixed
        // fallback string instead of null, after logging and passing the exception to
        // CoreUtils.handleExceptions.
        try {
            return getWrapAd().getActionText();
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
            return StringFog.a(new byte[]{}, new byte[]{});
        }
    }

    //返回该接口 AD 数据属于小图模式下的 AD 描述
    public String getAPAdDescription() {
        // Before a load, getWrapAd is null, so the NullPointerException is caught, logged and
        // handled, and the method returns null. The other text and URL getters behave the same
        // way.
        try {
            return getWrapAd().getDesc();
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, "", e);
            CoreUtils.handleExceptions(e);
        }
        return null;
    }

    //返回该接口 AD 数据属于小图模式下的 Logo 地址
    public String getAPAdIconUrl() {
        try {
            return getWrapAd().getIconUrl();
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, "", e);
            CoreUtils.handleExceptions(e);
            return null;
        }
    }

    //返回该接口 AD 数据的图片地址
    public String getAPAdScreenshotUrl() {
        try {
            return getWrapAd().getImageUrl();
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, "", e);
            CoreUtils.handleExceptions(e);
        }
        return null;
    }

    //返回该接口 AD 数据属于小图模式下的标题文案
    public String getAPAdTitle() {
        try {
            return getWrapAd().getTitle();
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, "", e);
            CoreUtils.handleExceptions(e);
        }
        return null;
    }

    //返回该接口 AD 数据属于小图模式下的视频对象
    public APAdNativeVideoView getAPAdVideo() {
        // This returns a view only for a video ad whose view was created in onAdReady. The lookup
        // uses the current wrapper, so a view made for an earlier handler is not returned.
        if (isVideoAd() && videoViews != null && videoViews.size() > 0) {
            return videoViews.get(getWrapAd());
        }
        return null;
    }

    @Keep
    public void load() {
        try {
            // Exceptions thrown while starting the load are swallowed and do not reach the
            // listener.
            startLoad();
        } catch (Exception ignore) {

        }
    }

    public void onResume() {
        try {
            // Forwards the resume to the current wrapper. Before a load, the missing wrapper's
            // exception is caught, so the call does nothing.
            getWrapAd().onResume();
        } catch (Throwable ignore) {
        }
    }
}
