package com.norrinix.loader;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.AdInfo;
import com.norrinix.AdLoadListener;
import com.norrinix.AdRequest2;
import com.norrinix.AdRequestHelper;
import com.norrinix.EventDispatcher;
import com.norrinix.Logger;
import com.norrinix.MainThreadHelper;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.adspace.ReaperBannerPositionAdSpace;
import com.norrinix.loader.adspace.ReaperSplashAdSpace;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.BannerPositionAdListener;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.listener.SplashViewListener;
import com.norrinix.loader.listener.StreamAdListener;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.DrawFeedExpressPolicy;
import com.norrinix.loader.policy.NativeDrawFeedPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.wrapper.ISDKWrapper;
import com.norrinix.wrapper.GroMoreSDKWrapper;
import com.norrinix.wrapper.KSSDKWrapper;
import com.norrinix.wrapper.RequestSDKWrapper;
import com.norrinix.wrapper.TTSDKWrapper;
import com.norrinix.wrapper.TanxSDKWrapper;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * Loads ads for the app's positions. Which network serves a position comes from the settings
 * asset: per position the network (as its wrapper's getSdkName() names it), the network's app id
 * and key, its code id, the ad format and, optionally, the timeout in ms.
 */
public class ReaperLoadManager {
    private static final String TAG = "ReaperLoadManager";
    public static final String SETTINGS_ASSET = "reaper_ad_settings.json";
    private static final long DEFAULT_TIMEOUT = 5000L;

    private final Context context;
    private final Map<String, JSONObject> positions = new HashMap<>();
    private final Map<String, RequestSDKWrapper> wrappers = new HashMap<>();

    /**
     * The app is told of the ads one request returned.
     */
    private interface Delivery {
        void onLoaded(List<Object> callbacks);
    }

    ReaperLoadManager(Context context) {
        this.context = context;
        readSettings();
        List<RequestSDKWrapper> known = new ArrayList<>();
        known.add(new KSSDKWrapper(context));
        known.add(new GroMoreSDKWrapper(context));
        known.add(new TanxSDKWrapper(context));
        known.add(new TTSDKWrapper(context));
        for (RequestSDKWrapper wrapper : known) {
            for (JSONObject source : positions.values()) {
                if (wrapper.getSdkName().equals(source.optString("network")) && !wrappers.containsKey(wrapper.getSdkName())) {
                    Map<String, Object> params = new HashMap<>();
                    params.put(ISDKWrapper.APP_ID, source.optString("app_id"));
                    params.put(ISDKWrapper.APP_KEY, source.optString("app_key"));
                    wrapper.initWithParams(params);
                    wrappers.put(wrapper.getSdkName(), wrapper);
                }
            }
        }
    }

    private void readSettings() {
        try (InputStream in = context.getAssets().open(SETTINGS_ASSET)) {
            JSONObject settings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            JSONObject all = settings.getJSONObject("positions");
            for (Iterator<String> ids = all.keys(); ids.hasNext(); ) {
                String posId = ids.next();
                positions.put(posId, all.getJSONObject(posId));
            }
        } catch (Exception e) {
            Logger.e(TAG, "no ad settings read from " + SETTINGS_ASSET + ": " + e);
        }
    }

    public void reportPV(String posId) {
        EventDispatcher.getInstance().dispatch(context, "pv " + posId);
    }

    public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, final RewardedVideoAdListener listener) {
        AdRequestPolicy policy = new RewardeVideoPolicy.Builder()
                .setListener(listener)
                .setOrientation(adSpace.getOrientation())
                .setServerVerificationOptions(adSpace.getServerVerificationOptions())
                .build();
        load(null, adSpace, policy, callbacks -> listener.onRewardVideoAdLoad((RewardeVideoCallBack) callbacks.get(0)));
    }

    @SuppressWarnings("unchecked")
    public void loadInteractionAd(ReaperAdSpace adSpace, final InteractionExpressAdListener listener) {
        AdRequestPolicy policy = new InteractionExpressPolicy.Builder().setListener(listener).build();
        load(null, adSpace, policy, callbacks -> listener.onInteractionExpressAdLoaded((List) callbacks));
    }

    @SuppressWarnings("unchecked")
    public void loadNativeAd(ReaperAdSpace adSpace, Activity activity, final NativeAdListener listener) {
        AdRequestPolicy policy = new NativePolicy.Builder().setListener(listener).build();
        load(activity, adSpace, policy, callbacks -> listener.onAdLoadedNative((List) callbacks));
    }

    @SuppressWarnings("unchecked")
    public void loadExpressFeedAd(ReaperExpressAdSpace adSpace, Activity activity, final NativeExpressAdListener listener) {
        AdRequestPolicy policy = new NativeExpressPolicy.Builder().setListener(listener)
                .setViewWidth(adSpace.getAdViewWidth()).setViewHeight(adSpace.getAdViewHeight()).build();
        load(activity, adSpace, policy, callbacks -> listener.onNativeExpressAdLoaded((List) callbacks));
    }

    @SuppressWarnings("unchecked")
    public void loadDrawVideoAd(ReaperExpressAdSpace adSpace, Activity activity, final DrawFeedExpressAdListener listener) {
        AdRequestPolicy policy = new DrawFeedExpressPolicy.Builder().setListener(listener)
                .setViewWidth(adSpace.getAdViewWidth()).setViewHeight(adSpace.getAdViewHeight()).build();
        load(activity, adSpace, policy, callbacks -> listener.onDrawFeedExpressAdLoaded((List) callbacks));
    }

    @SuppressWarnings("unchecked")
    public void loadNativeDrawFeedAd(ReaperExpressAdSpace adSpace, Activity activity, final NativeDrawFeedAdListener listener) {
        AdRequestPolicy policy = new NativeDrawFeedPolicy.Builder().setActivity(activity).setListener(listener)
                .setViewWidth(adSpace.getAdViewWidth()).setViewHeight(adSpace.getAdViewHeight()).build();
        load(activity, adSpace, policy, callbacks -> listener.onDrawFeedExpressAdLoaded((List) callbacks));
    }

    /**
     * Loads the splash into the container: the app hears of it as it is placed, shown, clicked,
     * skipped and dismissed, or that it failed.
     */
    public void loadSplashAd(ReaperSplashAdSpace adSpace, Activity activity, final ViewGroup container,
                             final SplashViewListener listener) {
        AdRequestPolicy policy = new SplashPolicy.Builder()
                .setListener(new SplashAdListener() {
                    @Override
                    public void onSplashAdShow() {
                        listener.onSplashAdShow();
                    }

                    @Override
                    public void onSplashAdClick() {
                        listener.onSplashAdClick();
                    }

                    @Override
                    public void onSplashAdDismiss() {
                        listener.onSplashAdDismiss();
                    }

                    @Override
                    public void onJumpClicked() {
                        listener.onJumpClicked();
                    }

                    @Override
                    public void onFailed(String requestId, String errMsg) {
                        listener.onSplashAdFailed(errMsg);
                    }
                })
                .setViewWidth(adSpace.getAdViewWidth())
                .setViewHeight(adSpace.getAdViewHeight())
                .setSkipTime(adSpace.getSkipTime())
                .setTimeOut(adSpace.getTimeout())
                .build();
        load(activity, adSpace, policy, callbacks -> {
            container.removeAllViews();
            container.addView((View) callbacks.get(0));
            listener.onSplashAdPresent();
        });
    }

    /**
     * A banner is the network's express ad at the banner's size that the app gives.
     */
    public void loadBannerPositionAd(ReaperBannerPositionAdSpace adSpace, BannerPositionAdListener listener) {
        final ExpressBannerAdapter adapter = new ExpressBannerAdapter(listener);
        loadExpressFeedAd(new ReaperExpressAdSpace(adSpace.getPosId())
                .setAdViewWidth(adSpace.getWidth()).setAdViewHeight(adSpace.getHeight()), null, adapter);
    }

    /**
     * A stream ad is the network's native ad rendered into the loader's stream layout.
     */
    public void loadStreamAd(ReaperExpressAdSpace adSpace, Activity activity, StreamAdListener listener) {
        loadNativeAd(adSpace, activity, new NativeStreamAdapter(activity, listener));
    }

    /**
     * Runs one request for the ad space's position through the network its settings name, at the
     * ad space's view size where it has one. Exactly one of
     * delivery or the listener's onFailed follows, on the main thread.
     */
    private void load(Activity activity, ReaperAdSpace adSpace, AdRequestPolicy policy, final Delivery delivery) {
        final AdListener listener = policy.getListener();
        final String posId = adSpace.getPosId();
        JSONObject source = positions.get(posId);
        RequestSDKWrapper wrapper = source == null ? null : wrappers.get(source.optString("network"));
        if (wrapper == null) {
            final String requestId = UUID.randomUUID().toString();
            Logger.e(TAG, "no ad source for position " + posId);
            MainThreadHelper.post(() -> listener.onFailed(requestId, "no ad source for position " + posId));
            return;
        }
        AdRequest2 request = new AdRequest2(posId, source.optString("code_id"), source.optString("ad_format"), policy,
                policy.getTimeOut() > 0 ? policy.getTimeOut() : source.optLong("timeout", DEFAULT_TIMEOUT), 1, false, new AdRequest2.AdConfig(false));
        if (adSpace instanceof ReaperExpressAdSpace) {
            request.setViewSize(((ReaperExpressAdSpace) adSpace).getAdViewWidth(), ((ReaperExpressAdSpace) adSpace).getAdViewHeight());
        }
        wrapper.requestAdWithCallback(activity, request, new AdLoadListener() {
            private boolean answered;

            @Override
            public void onAdLoaded(Activity activity, final AdRequestHelper result) {
                final List<Object> callbacks = new ArrayList<>();
                for (AdInfo adInfo : result.getAdInfos()) {
                    callbacks.add(adInfo.getCallback());
                }
                if (callbacks.isEmpty()) {
                    answer(() -> listener.onFailed(result.getId(), "no ad"));
                } else {
                    answer(() -> delivery.onLoaded(callbacks));
                }
            }

            @Override
            public void onAdLoadFailed(Activity activity, final AdRequestHelper result) {
                answer(() -> listener.onFailed(result.getId(),
                        result.getErrorType() + ":" + result.getErrorCode() + ":" + result.getErrorMessage()));
            }

            private void answer(final MainThreadHelper.MainThreadTask task) {
                MainThreadHelper.runOnMainThread(() -> {
                    if (!answered) {
                        answered = true;
                        task.run();
                    }
                });
            }
        });
    }
}
