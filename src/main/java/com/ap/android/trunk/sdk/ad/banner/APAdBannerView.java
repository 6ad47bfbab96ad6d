/*
 * Builds a banner view that wraps an APAdBanner and turns its callbacks into
 * APAdBannerViewListener events that carry this view. The constructor inflates a layout into this
 * view, finds the ad container and creates the banner. The setters change the tip text, the
 * container and helper size, and the refresh interval on that banner. When configuration is
 * disabled, the constructor returns before building anything, so banner and adContainer stay null:
 * the setters then do nothing and load reports a no-fill failure.
 */
package com.ap.android.trunk.sdk.ad.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.base.banner.BannerHelper;
import com.ap.android.trunk.sdk.ad.listener.APAdBannerViewListener;
import com.ap.android.trunk.sdk.ad.utils.DimensionUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.others.APAdError;
import com.ap.android.trunk.sdk.core.utils.ConfigUtils;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;

public class APAdBannerView extends RelativeLayout {
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    private APAdBanner banner;
    private ViewGroup adContainer;
    private APAdBannerViewListener listener;
    /**
     * Set after the first successful call to banner.load and never reset, so each view loads only
     * once; later load calls report a failure.
     */
    private boolean loaded = false;

    public APAdBannerView(String placementId, APAdBannerSize adSize, APAdBannerViewListener bannerListener) {
        super(APCore.getContext());
        listener = bannerListener;
        // Returning here leaves banner null, which every later method checks for.
        if (ConfigUtils.isDisabled()) {
            return;
        }

        //动作：Inflate Layout
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(APCore.getContext()).inflate(IdentifierGetter.getLayoutIdentifier(APCore.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})), this);
        // Passing this as the root attaches the inflated layout to this view, so the returned view
        // is this one and the lookup searches its own tree.
        adContainer = contentView.findViewById(IdentifierGetter.getIDIdentifier(APCore.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})));
        LogUtils.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + adSize.getSize());

        banner = new APAdBanner(placementId, adSize, adContainer, new APAdBanner.BannerListener() {
            @Override
            public void onLoaded() {
                if (listener != null) {
                    listener.onAPAdBannerViewLoadSuccess(APAdBannerView.this);
                }
            }

            @Override
            public void onFailed(int error, String message) {
                if (listener != null) {
                    listener.onAPAdBannerViewLoadFail(APAdBannerView.this, new APAdError(error, message));
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAPAdBannerViewClick(APAdBannerView.this);
                }
            }

            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onAPAdBannerViewPresentSuccess(APAdBannerView.this);
                }
            }

            // Stop and close events from the banner are not passed on to the listener.
            @Override
            public void onStop() {
            }

            @Override
            public void onClosed() {
            }
        });
    }

    /**
     * Deep link跳转提示语
     *
     * @param title 文案
     */
    public void setDeeplinkTipWithTitle(String title) {
        try {
            // A null or empty title leaves the previous tip unchanged.
            if (banner == null || TextUtils.isEmpty(title)) {
                return;
            }
            banner.deepLinkTips = title;
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    /**
     * Banner大小
     *
     * @param width  宽
     * @param height 高
     */
    public void setImageAcceptedSize(int width, int height) {
        try {
            // Each size is converted from dp, then capped at the screen size; for example, a
            // converted width of 1200 px on a 1080 px wide screen becomes 1080.
            int widthPixels = DimensionUtils.dpToPx(getContext(), width);
            int heightPixels = DimensionUtils.dpToPx(getContext(), height);
            if (widthPixels > CoreUtils.getScreenWidth(getContext())) {
                widthPixels = CoreUtils.getScreenWidth(getContext());
            }

            if (heightPixels > CoreUtils.getScreenHeight(getContext())) {
                heightPixels = CoreUtils.getScreenHeight(getContext());
            }
            if (adContainer != null) {
                LayoutParams layoutParams = new LayoutParams(widthPixels, heightPixels);
                adContainer.setLayoutParams(layoutParams);
            }
            // The helper gets the same capped pixel sizes as the container layout, so both agree
            // on the banner size.
            if (banner != null && banner.bannerHelper != null) {
                banner.bannerHelper.width = widthPixels;
                banner.bannerHelper.height = heightPixels;
            }
        } catch (Throwable e) {
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * 广告刷新时间
     *
     * @param time 时间
     */
    public void setRefreshTimer(int time) {
        if (banner == null) {
            return;
        }
        // Zero or negative values leave the current interval unchanged.
        if (time <= 0) {
            return;
        }

        // Clamps to 20 to 120 seconds; for example, 5 becomes 20 (20000 ms) and 300 becomes 120
        // (120000 ms).
        if (time < 20) {
            time = 20;
        } else if (time >= 2 * 60) {
            time = 2 * 60;
        }

        // The long literal makes the multiplication run in long arithmetic.
        banner.refreshIntervalMs = time * 1000L;
    }

    public void load() {
        try {
            if (banner != null && !loaded) {
                banner.load();
                // Set only after banner.load returns, so if it throws, loaded stays false and a
                // later call can try again.
                loaded = true;
            } else if ((banner == null || loaded) && listener != null) {
                listener.onAPAdBannerViewLoadFail(APAdBannerView.this, new APAdError(ErrorCodes.AP_AD_STATUS_CODE_NO_FILL, StringFog.decrypt(new byte[]{}, new byte[]{})));
            }
        } catch (Throwable e) {
            // The exception text is appended to the failure message passed to the listener.
            if (listener != null) {
                listener.onAPAdBannerViewLoadFail(APAdBannerView.this, new APAdError(ErrorCodes.AP_AD_STATUS_CODE_NO_FILL, StringFog.decrypt(new byte[]{}, new byte[]{}) + e));
            }
        }
    }

    public void destroy() {
        try {
            if (banner != null) {
                // Does not reset loaded, so a destroyed view still refuses a new load.
                banner.destroy();
            }
        } catch (Throwable e) {
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
        }
    }

    @Keep
    public int getECPM() {
        // Reports 0 when no banner was built.
        return banner != null ? banner.getECPM() : 0;
    }

    /**
     * Converts a dp size to pixels, caps each side at the screen size in the same way as
     * setImageAcceptedSize, and returns the width and height as a two-element array.
     */
    static int[] dpToClampedPx(Context context, int widthDp, int heightDp) {
        int widthPx = DimensionUtils.dpToPx(context, widthDp);
        int heightPx = DimensionUtils.dpToPx(context, heightDp);

        return new int[] {widthPx > CoreUtils.getScreenWidth(context) ? CoreUtils.getScreenWidth(context) : widthPx,
                heightPx > CoreUtils.getScreenHeight(context) ? CoreUtils.getScreenHeight(context) : heightPx};
    }
}
