package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * A zero-size view added to an ad container: reports attach, detach and visibility changes, and once the
 * container is shown on screen, its exposure.
 */
public class ExposureMonitorView extends View {
    private final ViewGroup container;
    private ShowStateListener listener;
    private boolean checkExposure;
    private boolean exposed;

    public ExposureMonitorView(Context context, ViewGroup container, String key) {
        super(context);
        this.container = container;
    }

    public void setViewShowStateChangeListener(ShowStateListener listener) {
        this.listener = listener;
    }

    public void setShouldCheckExposureState(boolean check) {
        checkExposure = check;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttached();
            listener.onViewAttached();
        }
        post(this::checkExposure);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetached();
            listener.onViewDetached();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            listener.onVisibilityChanged(visibility == VISIBLE);
        }
        checkExposure();
    }

    private void checkExposure() {
        if (checkExposure && !exposed && listener != null && container.isShown()
                && container.getGlobalVisibleRect(new Rect())) {
            exposed = true;
            listener.onShown(container);
            listener.onExposed(container);
        }
    }

    public interface ShowStateListener {
        default void onAttached() {
        }

        default void onViewAttached() {
        }

        default void onDetached() {
        }

        default void onViewDetached() {
        }

        default void onVisibilityChanged(boolean visible) {
        }

        default void onShown(View view) {
        }

        default void onExposed(View view) {
        }
    }
}
