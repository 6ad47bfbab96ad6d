package com.zalnorex.sdk.ad.components;

import android.media.MediaPlayer;

import com.fort.andJni.JniLib1741142431;

/**
 * MediaPlayer video-size listener bound to a NativeVideoTextureView; the constructor and
 * onVideoSizeChanged pass this object, the player, the new width and height, and a fixed number to
 * JniLib1741142431.cV.
 */
final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public NativeVideoTextureView view;

    public VideoSizeListener(NativeVideoTextureView textureView) {
        JniLib1741142431.cV(this, textureView, 664);
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int videoWidth, int videoHeight) {
        JniLib1741142431.cV(this, mediaPlayer, videoWidth, videoHeight, 663);
    }
}
