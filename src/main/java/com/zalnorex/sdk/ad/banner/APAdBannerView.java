/*
 * A RelativeLayout that hosts a banner ad. The constructor inflates a layout found by name through
 * IdentifierGetter into itself, looks up the container view, and creates an APAdBanner bound to
 * that container with a BannerCallback built around this view and the listener. On a restricted
 * device the constructor stops after storing the listener. The public load, destroy, eCPM and
 * configuration methods pass through JniLib1741142431.
 */
package com.zalnorex.sdk.ad.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.listener.APAdBannerViewListener;
import com.zalnorex.sdk.core.APCore;
import com.zalnorex.sdk.core.utils.DeviceChecker;
import com.zalnorex.sdk.core.utils.IdentifierGetter;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

public class APAdBannerView extends RelativeLayout {

    private final static String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private APAdBannerViewListener listener;
    private APAdBanner adBanner;
    private ViewGroup container;
    private boolean isInitialized = false;

    public APAdBannerView(String adId, APAdBannerSize size, APAdBannerViewListener listener) {
        super(APCore.getContext());
        this.listener = listener;
        // Returning here leaves no layout inflated and container and adBanner null.
        if (DeviceChecker.isRestricted()) {
            return;
        }
        // With this as root the inflated layout is attached to this view, and the returned view is
        // this view.
        View view = LayoutInflater.from(APCore.getContext()).inflate(IdentifierGetter.getLayoutIdentifier(APCore.getContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{})), this);
        // The layout must contain this id, because APAdBanner calls removeAllViews on the
        // container it receives and would fail on null.
        container = (ViewGroup) view.findViewById(IdentifierGetter.getIDIdentifier(APCore.getContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{})));

        LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + size.getSize());

        // Callback bodies run in native code.
        adBanner = new APAdBanner(adId, container, new APAdBanner.BannerCallback() {
            {
                // The instance initializer runs before the callback reaches APAdBanner, handing it
                // the outer view and the listener.
                JniLib1741142431.cV(this, APAdBannerView.this, listener, 469);
            }

            @Override
            public final void onLoaded() {
                JniLib1741142431.cV(this, 465);
            }

            @Override
            public final void onFailed(int i, String message) {
                JniLib1741142431.cV(this, i, message, 466);
            }

            @Override
            public final void onClicked() {
                JniLib1741142431.cV(this, 467);
            }

            @Override
            public final void onClosed() {
                JniLib1741142431.cV(this, 468);
            }
        });
    }

    public void destroy() {
        JniLib1741142431.cV(this, 470);
    }

    @Keep
    public int getECPM() {
        return JniLib1741142431.cI(this, 471);
    }

    public void load() {
        JniLib1741142431.cV(this, 472);
    }

    public void setRefreshTimer(int refreshTimer) {
        JniLib1741142431.cV(this, refreshTimer, 475);
    }

    public void setImageAcceptedSize(int width, int height) {
        JniLib1741142431.cV(this, width, height, 474);
    }

    public void setDeeplinkTipWithTitle(String title) {
        JniLib1741142431.cV(this, title, 473);
    }

    /**
     * The result is cast to int[], presumably width and height.
     */
    private int[] computeSize(int width, int height) {
        return (int[]) JniLib1741142431.cL(this, width, height, 476);
    }

}
