/*
 * Shows interstitial video through the static UnityAds load and show calls. createNetworkAd only
 * caches the placement id, so it must run before loading. loadNetworkAd attaches a reflected load
 * listener, and on success sets ready, the value realIsReady reports. showNetworkAd attaches a
 * separate show listener. That listener maps playback events onto the base class's exposure, video
 * and click callbacks.
 */
package com.ap.android.trunk.sdk.ad.platform.uttick;

import android.app.Activity;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.apd.sdk.tick.ut.show.ads.IUnityAdsLoadListener;
import com.apd.sdk.tick.ut.show.ads.IUnityAdsShowListener;
import com.apd.sdk.tick.ut.show.ads.UnityAds;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InterstitialAd extends AdInterstitialWrapBase {

	private String placementId;
	private boolean ready;

	@Override
	public void createNetworkAd(AdConfig2 adConfig) throws Exception {
		// Caching the id means load and show both use the same placement.
		this.placementId = getPlacementId();
		logD(StringFog.a(new byte[]{}, new byte[]{}) + placementId);
	}

	@Override
	public void initSdk(String appId, String appName, final InitCallback callback) {
		SdkIniter.init(getContext(), getIntegrationHandler().config.params, appId, callback);
	}

	@Override
	public boolean isVideo() {
		// Reports this interstitial to the base class as a video ad.
		return true;
	}

	@Override
	public boolean realIsReady() {
		return ready;
	}

	@Override
	public void loadNetworkAd() throws Exception {
		Class<?> listenerClass = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
		// If the load listener interface is not found, the failure is reported at once and
		// UnityAds.load is never called.
		if (listenerClass == null) {
			callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{}, new byte[]{}), true);
			return;
		}
		Object listener = RefUtils.newInterfaceInstance(listenerClass, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				String name = method.getName();
				if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
					// The success callback runs before ready is set. Code run from inside that
					// callback still sees realIsReady return false.
					callbackThirdAdFillAndLoadSuccess(null);
					ready = true;
				} else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
					callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{}, new byte[]{}), true);
				}
				return null;
			}
		});
		// The cast works only if the looked-up interface is IUnityAdsLoadListener or extends it.
		UnityAds.load(placementId, (IUnityAdsLoadListener)listener);
	}

	@Override
	public void showNetworkAd() throws Exception {
		// The base class's show logic runs before this class checks for an activity.
		super.showNetworkAd();
		Activity currentActivity = getActivity();
		Class<?> listenerClass = RefUtils.getClass(StringFog.a(new byte[]{}, new byte[]{}));
		// With no activity or no show listener interface, exposure fails and nothing is shown.
		if (currentActivity == null || listenerClass == null) {
			callbackAdExposureFailed(StringFog.a(new byte[]{}, new byte[]{}));
			return;
		}
		Object listener = RefUtils.newInterfaceInstance(listenerClass, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				String name = method.getName();
				if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
					// The show failure message has the callback's first argument appended.
					callbackAdExposureFailed(StringFog.a(new byte[]{}, new byte[]{}) + args[0]);
				} else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
					// On completion, video complete is reported before close, so close always
					// follows complete.
					callbackAdVideoComplete();
					callbackAdClose(null);
				} else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
					// One start event becomes two callbacks: video start, then exposure.
					callbackAdVideoStart(null);
					callbackAdExposure(null);
				} else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
					callbackAdClicked(null);
				}
				return null;
			}
		});
		UnityAds.show(getActivity(), placementId, (IUnityAdsShowListener)listener);
	}
}
