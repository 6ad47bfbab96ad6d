package com.norrinix.loader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.AdInfo;
import com.norrinix.Logger;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

/**
 * Inflates the app's native ad layout from a NativeViewBinder and fills it from the callback's
 * AdInfo. The layout is inflated in the constructor; a failure is reported to the render listener
 * at once and isInflateLayout() then returns false. inflate() fills the views, hands the root to
 * the callback and reports render success.
 * Remote images (icon, main and group images) are not loaded: there is no image loader for URLs.
 */
public class NativeAdViewHolder {
    private static final String TAG = "NativeAdViewHolder";

    private final NativeViewBinder binder;
    private final SimpleNativeAdCallBack callBack;
    private final NativeAdRenderListener renderListener;
    // Always a ViewGroup: a layout whose root is a plain View is wrapped in a FrameLayout.
    private final ViewGroup adView;
    private ViewGroup parentViewGroup;

    /**
     * The NativeAdListener is not used here; interaction events come from the network's own
     * registration.
     */
    public NativeAdViewHolder(Context context, NativeViewBinder binder, NativeAdListener listener,
                              SimpleNativeAdCallBack callBack, NativeAdRenderListener renderListener) {
        this.binder = binder;
        this.callBack = callBack;
        this.renderListener = renderListener;
        ViewGroup root = null;
        try {
            // A temporary FrameLayout keeps the layout params of the layout's root view.
            FrameLayout holder = new FrameLayout(context);
            View view = LayoutInflater.from(context).inflate(binder.getLayoutId(), holder, false);
            if (view instanceof ViewGroup) {
                root = (ViewGroup) view;
            } else {
                holder.addView(view);
                root = holder;
            }
        } catch (RuntimeException e) {
            Logger.e(TAG, "inflate layout error. layoutId: " + binder.getLayoutId() + ", " + e.getMessage());
        }
        adView = root;
        if (adView == null && renderListener != null) {
            renderListener.onRenderFail(callBack, "inflate layout failed. layoutId: " + binder.getLayoutId());
        }
    }

    public boolean isInflateLayout() {
        return adView != null;
    }

    /**
     * The inflated layout, or null when inflating failed.
     */
    public View getAdView() {
        return adView;
    }

    public View getCreativeButton() {
        return findView(binder.getCreativeButton());
    }

    /**
     * The inflated layout is added to this group by inflate(), and the group becomes the ad view.
     */
    public void setParentViewGroup(ViewGroup parentViewGroup) {
        this.parentViewGroup = parentViewGroup;
    }

    /**
     * Puts the network's video view into the binder's video container, replacing its children.
     * Without a container (or a video view) nothing changes.
     */
    public void setVideoView(View videoView) {
        View container = findView(binder.getVideoView());
        if (videoView == null || !(container instanceof ViewGroup)) {
            Logger.i(TAG, "setVideoView ignored. videoView: " + videoView + ", container: " + container);
            return;
        }
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        ViewGroup group = (ViewGroup) container;
        group.removeAllViews();
        group.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        group.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the layout, sets the resulting root (the parent group when one was set) as the
     * callback's ad view and reports render success. Returns null when the layout did not inflate.
     */
    public ViewGroup inflate() {
        if (adView == null) {
            return null;
        }
        AdInfo adInfo = callBack.getRegisteredAd();
        if (adInfo != null) {
            setText(binder.getTitleTextView(), adInfo.getTitle());
            setText(binder.getDescTextView(), adInfo.getAdDescription());
            setText(binder.getCreativeButton(), adInfo.getActionDescription());
            View source = findView(binder.getAdSourceView());
            if (source instanceof ImageView && adInfo.getLogoBitmap() != null) {
                ((ImageView) source).setImageBitmap(adInfo.getLogoBitmap());
            }
        }
        ReaperAppMiitInfo miitInfo = callBack.getAppMiitInfo();
        if (miitInfo != null) {
            setText(binder.getAppNameTextView(), miitInfo.getAppName());
        }

        ViewGroup root = adView;
        if (parentViewGroup != null) {
            if (adView.getParent() == null) {
                parentViewGroup.addView(adView);
            }
            root = parentViewGroup;
        }
        callBack.setAdView(root);
        Logger.i(TAG, "inflate done. uuid: " + callBack.getUUID());
        if (renderListener != null) {
            renderListener.onRenderSuccess(callBack);
        }
        return root;
    }

    private View findView(int id) {
        return adView == null || id == 0 ? null : adView.findViewById(id);
    }

    private void setText(int id, String text) {
        View view = findView(id);
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }
}
