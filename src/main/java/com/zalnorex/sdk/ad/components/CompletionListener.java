package com.zalnorex.sdk.ad.components;

import android.media.MediaPlayer;

import com.fort.andJni.JniLib1741142431;

/**
 * MediaPlayer completion listener bound to a NativeVideoTextureView; the constructor and
 * onCompletion each pass this object, their argument and a fixed number to JniLib1741142431.cV.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public NativeVideoTextureView view;

    public CompletionListener(NativeVideoTextureView textureView) {
        JniLib1741142431.cV(this, textureView, 666);
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        JniLib1741142431.cV(this, mediaPlayer, 665);
    }
}
