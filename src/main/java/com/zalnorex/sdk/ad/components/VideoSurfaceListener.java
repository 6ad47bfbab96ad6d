package com.zalnorex.sdk.ad.components;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.fort.andJni.JniLib1741142431;

/**
 * Surface-texture listener bound to a NativeVideoTextureView. The availability and size callbacks
 * pass their arguments and a fixed number to JniLib1741142431.cV, and the destroy callback returns
 * JniLib1741142431.cZ's result.
 */
final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    public NativeVideoTextureView view;

    public VideoSurfaceListener(NativeVideoTextureView textureView) {
        JniLib1741142431.cV(this, textureView, 660);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        JniLib1741142431.cV(this, texture, width, height, 657);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Under TextureView's contract, returning true lets the view release the SurfaceTexture,
        // while false leaves releasing it to the listener.
        return JniLib1741142431.cZ(this, texture, 658);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        JniLib1741142431.cV(this, texture, width, height, 659);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {}
}
