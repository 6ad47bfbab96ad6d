// Stand-in for the CSJ ad SDK's TTNativeAd (com.bytedance.sdk.openadsdk): plain behaviour for the loader's code and tests, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * A self-rendered (native) ad. Its data is made from the request: texts carry the code id, one
 * image of the requested size (1280 wide and 16:9 when none is given) under a csj-ad:// address,
 * interaction type 4 (app download) with compliance details, no logo. getAdView is a frame
 * described "ad" (click: onAdClicked) with a "close" child (click: the dislike callback's
 * onSelected(0, "close", false)).
 */
public class TTNativeAd {
    final Context context;
    private final AdSlot slot;
    private final int index;
    private final int imageMode;
    private final AdHost host = new AdHost(this::clicked, this::closed);
    private final AdDislike dislike = new AdDislike();
    private AdInteractionListener interactionListener;
    private boolean shown;

    TTNativeAd(Context context, AdSlot slot, int index, int imageMode) {
        this.context = context;
        this.slot = slot;
        this.index = index;
        this.imageMode = imageMode;
    }

    String base() {
        return "csj-ad://" + slot.codeId + "/" + index;
    }

    FrameLayout view() {
        return host.view(context);
    }

    /** Posts r to the main thread unless the ad is destroyed by then. */
    void post(Runnable r) {
        host.post(r);
    }

    public View getAdView() {
        FrameLayout view = view();
        if (view.getLayoutParams() == null && slot.imageWidth > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(slot.imageWidth,
                    slot.imageHeight > 0 ? slot.imageHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    public String getTitle() {
        return "ad " + slot.codeId;
    }

    public String getDescription() {
        return "description " + slot.codeId;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getSource() {
        return "source " + slot.codeId;
    }

    public String getButtonText() {
        return "action " + slot.codeId;
    }

    public TTImage getIcon() {
        return new TTImage(base() + "/icon", 0, 0);
    }

    public List<TTImage> getImageList() {
        int width = slot.imageWidth > 0 ? slot.imageWidth : 1280;
        int height = slot.imageHeight > 0 ? slot.imageHeight : width * 9 / 16;
        return new ArrayList<>(Collections.singletonList(new TTImage(base() + "/image", width, height)));
    }

    public int getImageMode() {
        return imageMode;
    }

    public int getInteractionType() {
        return 4;
    }

    public ComplianceInfo getComplianceInfo() {
        return new ComplianceInfo(slot.codeId, base());
    }

    /** The ad's one dislike dialog, shown in the given activity. */
    public TTAdDislike getDislikeDialog(Activity activity) {
        dislike.activity = activity;
        return dislike;
    }

    /** Nothing is downloaded: the listener only hears onIdle. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        if (listener != null) {
            AdHost.postMain(listener::onIdle);
        }
    }

    /**
     * A click on a click view posts onAdClicked(view, this), on a creative or direct-download view
     * onAdCreativeClick(view, this); onAdShow(this) is posted once, when the container is (or
     * becomes) attached to a window. The binder is not used: the app's views are bound already.
     */
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, List<View> directDownloadViews,
                                           AdInteractionListener listener, MediationViewBinder binder) {
        this.interactionListener = listener;
        if (activity != null) {
            dislike.activity = activity;
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null && view.getContentDescription() == null) {
                    view.setContentDescription("ad");
                }
            }
        }
        bindClicks(clickViews, v -> emit(l -> l.onAdClicked(v, this)));
        bindClicks(creativeViews, v -> emit(l -> l.onAdCreativeClick(v, this)));
        bindClicks(directDownloadViews, v -> emit(l -> l.onAdCreativeClick(v, this)));
        if (container != null) {
            AdHost.onFirstAttach(container, () -> emit(l -> {
                if (!shown) {
                    shown = true;
                    l.onAdShow(this);
                }
            }));
        }
    }

    public void destroy() {
        host.destroy();
    }

    /** The stand-in holds no auction: bidding results are taken and dropped. */
    public void setPrice(Double price) {
    }

    public void win(Double auctionBidToWin) {
    }

    public void loss(Double auctionPrice, String lossReason, String winBidder) {
    }

    void clicked() {
        View view = view();
        emit(l -> l.onAdClicked(view, this));
    }

    private void closed() {
        dislike.selected("close");
    }

    private void bindClicks(List<View> views, Consumer<View> onClick) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(onClick::accept);
            }
        }
    }

    private void emit(Consumer<AdInteractionListener> call) {
        host.post(() -> {
            if (interactionListener != null) {
                call.accept(interactionListener);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
