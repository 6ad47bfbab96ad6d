/*
 * Wraps a com.anythink native ad in the host's native base class. createNetworkAd builds an
 * ATNative loader with a proxied network listener, and loadNetworkAd asks it for an ad. On the
 * load callback, the loaded ad is stored only if the status is ready. realBindAdToView wraps the
 * container's children in an ATNativeAdView holding a tagged FrameLayout, then renders and
 * prepares the ad with the clickable views and attaches an event listener. The getters read the
 * stored ad's material, so they need a successful load first.
 */
package com.ap.android.trunk.sdk.ad.platform.topon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NativeAd extends AdNativeWrapBase {

    /**
     * Loader created in createNetworkAd; loadNetworkAd does nothing while it is null.
     */
    private ATNative nativeLoader;
    /**
     * Set in the load callback. It stays null if no ad was returned, and the bind and getter
     * methods read from it.
     */
    private com.anythink.nativead.api.NativeAd anyNativeAd;

    /**
     * Emptied and refilled with the hash codes of the ATNativeAdView's children on each bind.
     */
    private final List<Integer> childHashCodes = new ArrayList<>();

    /**
     * Returns null until the load callback has stored an ad.
     */
    private ATNativeMaterial getAdMaterial() {
        if (anyNativeAd != null) {
            return anyNativeAd.getAdMaterial();
        }
        return null;
    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        SdkUtils.initAnythinkSdk(getContext(), appId, appKey, initCallback);
    }

    @Override
    public void createNetworkAd(AdConfig2 adConfig) throws Exception {
        Object listenerObj = ReflectUtils.on(ATNativeNetworkListener.class)
                .proxy(new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        logD(StringFog.a(new byte[]{}, new byte[]{}) + method.getName() + StringFog.a(new byte[]{}, new byte[]{}) + args);
                        // Dispatch by the name of the called listener method.
                        String name = method.getName();
                        // Load failure: the message is built from the AdError in args[0] and
                        // passed with false.
                        if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            AdError adError = ((AdError) args[0]);
                            callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{}, new byte[]{}) + adError.getCode() + StringFog.a(new byte[]{}, new byte[]{}) + adError.getDesc(), false);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            // Success needs both a ready status and a non-null ad. For example, a
                            // ready status with getNativeAd returning null is reported as a
                            // failure with an encoded message.
                            boolean isReady = nativeLoader.checkAdStatus().isReady();
                            anyNativeAd = nativeLoader.getNativeAd();
                            if (isReady && anyNativeAd != null) {
                                callbackThirdAdFillAndStartLoad(null);
                                callbackAdLoadSuccess(null);
                            } else {
                                callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{}, new byte[]{}), false);
                            }
                        }
                        return null;
                    }
                });
        // The proxy goes to the constructor, so it must be built before the loader.
        nativeLoader = new ATNative(getContext(), getPlacementId(), ((ATNativeNetworkListener) listenerObj));
    }

    @Override
    public void loadNetworkAd() throws Exception {
        if (nativeLoader != null) {
            nativeLoader.makeAdRequest();
        }
    }

    @Override
    public void realBindAdToView(APAdNativeAdContainer nativeAdContainer, List<View> assetViews) throws Exception {

        // Clearing first makes the list reflect only this bind.
        childHashCodes.clear();

        ATNativeAdView nativeAdView = null;
        FrameLayout normalView = null;

        // Sorts each direct child. A ViewGroup with the encoded tag becomes normalView. An
        // ATNativeAdView left by an earlier bind is reused, and its children are searched for the
        // tagged frame. Anything else goes to otherView. The tag test runs before the
        // ATNativeAdView test.
        int size = nativeAdContainer.getChildCount();
        List<View> otherView = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            if (nativeAdContainer.getChildAt(i) instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) nativeAdContainer.getChildAt(i);
                if (StringFog.a(new byte[]{}, new byte[]{}).equals(viewGroup.getTag())) {
                    // The tagged view is assumed to be a FrameLayout; any other type throws
                    // ClassCastException here.
                    normalView = (FrameLayout) viewGroup;
                } else if (viewGroup instanceof ATNativeAdView) {
                    nativeAdView = ((ATNativeAdView) viewGroup);
                    int count = viewGroup.getChildCount();
                    for (int j = 0; j < count; j++) {
                        childHashCodes.add(viewGroup.getChildAt(j).hashCode());
                        if (StringFog.a(new byte[]{}, new byte[]{}).equals(viewGroup.getChildAt(j).getTag())) {
                            normalView = (FrameLayout) viewGroup.getChildAt(j);
                        }
                    }
                } else {
                    otherView.add(viewGroup);
                }
            } else if (nativeAdContainer.getChildAt(i) instanceof View) {
                View child = nativeAdContainer.getChildAt(i);
                otherView.add(child);
            }
        }

        // First bind only. The container is rebuilt as container, then ATNativeAdView, then tagged
        // FrameLayout, then the original children. For example, a title and an image end up inside
        // the FrameLayout. A later bind finds the wrapper and reuses it, so nothing is wrapped
        // twice.
        if (nativeAdView == null) {

            // Removing the children first detaches them, because Android throws
            // IllegalStateException when a view that still has a parent is added again.
            nativeAdContainer.removeAllViews();

            nativeAdView = new ATNativeAdView(getContext());
            normalView = new FrameLayout(getContext());
            normalView.setTag(StringFog.a(new byte[]{}, new byte[]{}));
            nativeAdContainer.addView(nativeAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            for (View view : otherView) {
                normalView.addView(view);
            }
            nativeAdView.addView(normalView);
        }

        ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();

        // Renders into the wrapper and frame, then prepares with the caller's asset views as the
        // click targets, in that order.
        anyNativeAd.renderAdContainer(nativeAdView, normalView);

        nativePrepareInfo.setClickViewList(assetViews);

        anyNativeAd.prepare(nativeAdView, nativePrepareInfo);

        // A new event proxy is attached on every bind. It maps exposure, click, video start and
        // video completion by encoded method name and returns null.
        Object listenerObj = ReflectUtils.on(ATNativeEventExListener.class)
                .proxy(new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        logD(StringFog.a(new byte[]{}, new byte[]{}) + method.getName() + StringFog.a(new byte[]{}, new byte[]{}) + args);
                        // Dispatch by the name of the called listener method.
                        String name = method.getName();
                        if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackAdExposure(null);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackAdClicked(null);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackAdVideoStart(null);
                        } else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                            callbackAdVideoComplete(null);
                        }
                        return null;
                    }
                });
        anyNativeAd.setNativeEventListener(((ATNativeEventExListener) listenerObj));
    }

    @Override
    public boolean realIsVideoADType() throws Exception {
        // Compares the material's ad type with an encoded constant; Objects.equals also accepts a
        // null ad type.
        return Objects.equals(getAdMaterial().getAdType(), StringFog.a(new byte[]{}, new byte[]{}));
    }

    @Override
    public APNativeVideoController realGetVideoController() throws Exception {
        // Always null; no video controller is offered.
        return null;
    }

    @Override
    public String realGetImageUrl() throws Exception {
        // This getter and the following ones read the stored ad's material, so they need an ad
        // stored by a successful load.
        return getAdMaterial().getMainImageUrl();
    }

    @Override
    public String realGetIconUrl() throws Exception {
        return getAdMaterial().getIconImageUrl();
    }

    @Override
    public String realGetTitle() throws Exception {
        return getAdMaterial().getTitle();
    }

    @Override
    public String realGetDesc() throws Exception {
        return getAdMaterial().getDescriptionText();
    }

    @Override
    public String realGetActionText() throws Exception {
        return getAdMaterial().getCallToActionText();
    }


}
