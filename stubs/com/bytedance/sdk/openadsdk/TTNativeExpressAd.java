// Stand-in for the CSJ ad SDK's TTNativeExpressAd (com.bytedance.sdk.openadsdk): plain behaviour for the plug-in's code and tests, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.function.Consumer;

public class TTNativeExpressAd {
    private final Context context;
    private final float widthDp;
    private final float heightDp;
    private final AdHost host = new AdHost(this::clicked, this::closed);
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, float widthDp, float heightDp) {
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    /** Reports render success with the view sized as requested; exposure follows once it has a parent. */
    public void render() {
        FrameLayout view = host.view(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(
                widthDp > 0 ? Math.round(widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? Math.round(heightDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        emit(l -> l.onRenderSuccess(view, widthDp, heightDp));
        emit(l -> {
            if (view.getParent() != null) {
                l.onAdShow(view, 0);
            }
        });
    }

    /** Nothing is downloaded: the listener only hears onIdle. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        if (listener != null) {
            AdHost.postMain(listener::onIdle);
        }
    }

    public void destroy() {
        host.destroy();
    }

    private void clicked() {
        View view = host.view(context);
        emit(l -> l.onAdClicked(view, 0));
    }

    private void closed() {
        host.post(() -> {
            if (dislike != null) {
                dislike.onSelected(0, "close", false);
            }
        });
    }

    private void emit(Consumer<ExpressAdInteractionListener> call) {
        host.post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
