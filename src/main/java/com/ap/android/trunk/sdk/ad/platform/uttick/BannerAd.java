/*
 * Adapts a BannerView from the bundled banner library to the SDK's banner base class.
 * createNetworkAd sizes and builds the view, attaches a listener built by reflection, and wraps
 * the view in a FrameLayout. getAdView returns that FrameLayout. loadNetworkAd needs
 * createNetworkAd to have run first; otherwise it reports a failure. Results then come back
 * through the listener's callbacks.
 */
package com.ap.android.trunk.sdk.ad.platform.uttick;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.AdConfig2;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.base.InitCallback;
import com.ap.android.trunk.sdk.ad.utils.DimensionUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.apd.sdk.tick.ut.show.services.banners.BannerView;
import com.apd.sdk.tick.ut.show.services.banners.UnityBannerSize;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class BannerAd extends AdBannerWrapBase {
	private boolean loadedFlag;
	private BannerView bannerView;
	private ViewGroup adContainer;

	@Override
	public void createNetworkAd(AdConfig2 adConfig) throws Exception {
		// The configured width and height pass through DimensionUtils against the current context
		// before they reach UnityBannerSize.
		int l = DimensionUtils.convertSize(getContext(), adConfig.width);
		int h = DimensionUtils.convertSize(getContext(), adConfig.height);
		adContainer = new FrameLayout(getContext());
		bannerView = new BannerView(getActivity(), getPlacementId(), new UnityBannerSize(l, h));

		// The listener interface is found by name at runtime and then implemented through a
		// dynamic proxy.
		Class<?> listenerClass = RefUtils.getClass(StringFog.a(new byte[]{},
				new byte[]{}));
		// The proxy picks a case by method name alone. Methods that match no case do nothing.
		Object listener = RefUtils.newInterfaceInstance(listenerClass, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				String name = method.getName();
				if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
					callbackThirdAdFillAndLoadSuccess(null);
				} else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
					// The failure text has the callback's first argument appended to it.
					callbackAdRequestOrLoadFailed(null, StringFog.a(new byte[]{},
							new byte[]{}) + args[0], true);
				} else if (name.equals(StringFog.a(new byte[]{},
						new byte[]{}))) {
					callbackAdClicked(null);
				} else if (name.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    callbackApplicationWillEnterBackground();
				}
				// Each case returns null. A void listener method accepts that, but a method
				// returning a primitive would make the proxy throw.
				return null;
			}
		});
		// The cast works only if the looked-up interface is BannerView.IListener or extends it.
		bannerView.setListener((BannerView.IListener)listener);

		// Hosts see the container, not the banner itself, because getAdView returns adContainer.
		adContainer.addView(bannerView);
	}

	@Override
	public View getAdView() throws Exception {
		return adContainer;
	}

	@Override
	public void initSdk(String appId, String appName, final InitCallback callback) {
		// Uses the same SdkIniter path as InterstitialAd, passing the params from the integration
		// handler's config.
		SdkIniter.init(getContext(), getIntegrationHandler().config.params, appId, callback);
	}

	@Override
	public void loadNetworkAd() throws Exception {
        if (bannerView == null) {
            callbackAdRequestOrLoadFailed(null,
                    StringFog.a(new byte[]{}, new byte[]{}), true);
            return;
        }
        // Success or failure arrives later through the listener set in createNetworkAd.
        bannerView.load();
	}

	@Override
	public void onDestroy() throws Exception {
		// Base cleanup runs first. The null check covers a destroy that comes before
		// createNetworkAd.
		super.onDestroy();
		if (bannerView != null) {
			bannerView.destroy();
		}
	}
}
