// Stand-in for the KS ad SDK (com.kwad.sdk): plain behaviour for the loader's code and tests, no network.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A self-rendered (native) ad. Its data is made from the request: texts carry the position id, one
 * image sized from the requested width, interaction type 1 (app download), material type 1.
 */
public class KsNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();

        boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayReady();
    }

    private final long posId;
    private final int index;
    private final KsImage image;
    private int ecpm;
    private boolean shown;
    private VideoPlayListener videoPlayListener;
    private KsAppDownloadListener downloadListener;

    KsNativeAd(KsScene scene, int index) {
        this.posId = scene.posId;
        this.index = index;
        int width = scene.width > 0 ? scene.width : 1280;
        this.image = new KsImage(base() + "/image", width, width * 9 / 16);
    }

    private String base() {
        return "ks-ad://" + posId + "/" + index;
    }

    public String getAppName() {
        return "app " + posId;
    }

    public String getAdDescription() {
        return "ad " + posId;
    }

    public String getActionDescription() {
        return "action " + posId;
    }

    public String getCorporationName() {
        return "corporation " + posId;
    }

    public String getAppVersion() {
        return "1." + index;
    }

    public long getAppPackageSize() {
        return 0L;
    }

    public String getPermissionInfoUrl() {
        return base() + "/permission";
    }

    public String getAppPrivacyUrl() {
        return base() + "/privacy";
    }

    public String getIntroductionInfoUrl() {
        return base() + "/introduction";
    }

    public String getAdSourceLogoUrl(int type) {
        return base() + "/logo/" + type;
    }

    public String getPermissionInfo() {
        return "";
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>(Collections.singletonList(image));
    }

    public String getAppIconUrl() {
        return base() + "/icon";
    }

    public int getInteractionType() {
        return 1;
    }

    public int getMaterialType() {
        return 1;
    }

    public KsImage getVideoCoverImage() {
        return image;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    /** A plain view; once attached it reports ready and start to the video play listener. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        View view = new View(context);
        view.setContentDescription("video");
        KsUi.onFirstAttach(view, () -> {
            VideoPlayListener listener = videoPlayListener;
            if (listener != null) {
                listener.onVideoPlayReady();
                listener.onVideoPlayStart();
            }
        });
        return view;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        this.downloadListener = listener;
        if (listener != null) {
            KsUi.post(listener::onIdle);
        }
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int ecpm, int secondEcpm) {
        this.ecpm = ecpm;
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason failedReason) {
    }

    /**
     * A click on any click view posts onAdClicked(view, this); onAdShow(this) is posted once, when
     * the container is (or becomes) attached to a window.
     */
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View clickView : clickViews) {
                if (clickView == null) {
                    continue;
                }
                if (clickView.getContentDescription() == null) {
                    clickView.setContentDescription("ad");
                }
                clickView.setOnClickListener(v -> KsUi.post(() -> {
                    if (listener != null) {
                        listener.onAdClicked(v, KsNativeAd.this);
                    }
                }));
            }
        }
        if (container != null) {
            KsUi.onFirstAttach(container, () -> {
                if (shown) {
                    return;
                }
                shown = true;
                if (listener != null) {
                    listener.onAdShow(KsNativeAd.this);
                }
            });
        }
    }
}
