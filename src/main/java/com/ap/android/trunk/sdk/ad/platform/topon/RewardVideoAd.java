/*
 * Adapts the AnyThink rewarded video ad to the AdVideoWrapBase lifecycle. initSdk hands off to the
 * shared SdkUtils initializer, createNetworkAd builds the ATRewardVideoAd for the placement and
 * attaches a listener, and loadNetworkAd and showNetworkAd then drive that ad. The listener is a
 * dynamic proxy that matches each callback by method name and forwards it to the base class
 * callbacks for fill, load success, failure, exposure, video start and completion, close and
 * click. createNetworkAd must run before load or show, because both do nothing while the ad field
 * is null.
 */
package com.ap.android.trunk.sdk.ad.platform.topon;

import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class RewardVideoAd extends AdVideoWrapBase {

    private ATRewardVideoAd rewardVideoAd;

    //实现初始化
    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        SdkUtils.initAnythinkSdk(getContext(), appId, appKey, initCallback);
    }

    //创建广告
    @Override
    public void createNetworkAd(AdConfig2 adConfig) throws Exception {
        rewardVideoAd = new ATRewardVideoAd(getContext(), getPlacementId());
        // 设置监听器（动态代理，按回调方法名分发）
        final ATRewardVideoListener listener = (ATRewardVideoListener) ReflectUtils.forInterface(ATRewardVideoListener.class).createProxy(new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                logD(StringFog.a(new byte[]{}, new byte[]{}) + method.getName() + StringFog.a(new byte[]{}, new byte[]{}) + args);

                String name = method.getName();
                if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    // Fill is reported before load success, so the base class receives the two
                    // events in that order.
                    callbackThirdAdFillAndStartLoad(null);
                    callbackAdLoadSuccess(null);
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    // The load failure branch reads args[0] as an AdError and builds the message
                    // from its code and description.
                    AdError adError = (AdError) args[0];
                    callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{}, new byte[]{}) + adError.getCode() + StringFog.a(new byte[]{}, new byte[]{}) + adError.getDesc(), false);
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    // Exposure and video start are both reported from this one callback.
                    callbackAdExposure(null);
                    callbackAdVideoStart(null);
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    callbackAdVideoComplete(null);
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    AdError adError1 = (AdError) args[0];
                    // Exposure failure takes its message from the AdError in args[0], in the same
                    // code-then-description layout as the load failure.
                    callbackAdExposureFailed(StringFog.a(new byte[]{}, new byte[]{}) + adError1.getCode() + StringFog.a(new byte[]{}, new byte[]{}) + adError1.getDesc());
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    callbackAdClose(null);
                } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    callbackAdClicked(null);
                }
                return null;
            }
        });

        rewardVideoAd.setAdListener(listener);
    }

    @Override
    public boolean realIsReady() {
        // This is false until createNetworkAd has built the ad, and after that it depends on what
        // the AnyThink ad reports.
        return null != rewardVideoAd && rewardVideoAd.isAdReady();
    }

    @Override
    public void loadNetworkAd() throws Exception {
        if (null != rewardVideoAd) {
            rewardVideoAd.load();
        }
    }

    @Override
    public void showNetworkAd() throws Exception {
        // The base class's showNetworkAd runs first, and only then is the ad shown on the current
        // activity.
        super.showNetworkAd();
        if (null != rewardVideoAd) {
            rewardVideoAd.show(getActivity());
        }
    }
}
