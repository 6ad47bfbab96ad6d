/*
 * Flutter platform view that shows one banner ad inside a rounded container. The constructor
 * builds the container, sets a listener and asks BannerAdManager to request the ad. When the ad
 * loads, the listener puts the loaded view into the container in place of any earlier one; when
 * the user dislikes the ad, it empties the container and shrinks it to 0x0. dispose marks the view
 * and destroys the ad through releaseAd, which the factory also calls directly when it clears its
 * cache.
 */
package com.mivira.flutter.reaper_flutter_plugin.view.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivira.flutter.reaper_flutter_plugin.admanager.BannerAdManager;
import com.mivira.flutter.reaper_flutter_plugin.bean.BannerAdBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;
import com.mivira.flutter.reaper_flutter_plugin.view.RoundedCornerLayout;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

public class BannerView implements PlatformView {

    private final String TAG = "BannerView";
    @NonNull
    private RoundedCornerLayout containerView;
    private BannerAdManager bannerAdManager;
    // Set by dispose, which destroys the ad, so the factory builds a new view for the key.
    boolean disposed;

    BannerView(@NonNull Activity activity, int viewId, @Nullable BannerAdBean bannerAdBean, EventChannel.EventSink eventSink) {
        DemoLog.i(TAG, "BannerView id = " + viewId);
        // With a null bean the constructor stops here, so no manager or container exists and no
        // request is made.
        if (bannerAdBean == null)
            return;
        if (bannerAdManager == null) {
            bannerAdManager = new BannerAdManager(activity);
        }
        containerView = new RoundedCornerLayout(activity);
        int cornerSize = bannerAdBean.getCornerSize();
        DemoLog.i(TAG, "cornerSize = " + cornerSize);
        // The bean's int corner size becomes the float radius, which takes effect at the
        // container's first size change.
        containerView.setCornerRadius(cornerSize);
        bannerAdManager.setBannerAdListener(new BannerAdManager.BannerAdListener() {
            @Override
            public void bannerAdLoadSuccess(View bannerView) {
                if(containerView == null)
                    return;
                // Emptying the container first keeps it holding at most one banner view when the
                // load callback fires again.
                containerView.removeAllViews();
                containerView.addView(bannerView);
            }

            @Override
            public void bannerAdLoadFail(String msg) {

            }

            @Override
            public void bannerAdDislike() {
                if(containerView == null)
                    return;
                containerView.removeAllViews();
                ViewGroup.LayoutParams lp = containerView.getLayoutParams();
                // Zero width and height collapse the container, so the dislike leaves no blank
                // space in the layout.
                lp.height = 0;
                lp.width = 0;
                containerView.setLayoutParams(lp);
            }
        });
        // The id passed on is the one the factory gave, which is the bean's uniqueKey, not
        // Flutter's platform view id.
        bannerAdManager.requestBannerAd(viewId, bannerAdBean, eventSink);
    }

    @Override
    @NonNull
    public View getView() {
        return containerView;
    }


    @Override
    public void dispose() {
        disposed = true;
        releaseAd();
    }

    /**
     * Destroys the ad without setting disposed, so the factory can free ads while clearing its
     * cache.
     */
    public void releaseAd() {
        if (bannerAdManager != null) {
            bannerAdManager.destroy();
        }
    }
}
