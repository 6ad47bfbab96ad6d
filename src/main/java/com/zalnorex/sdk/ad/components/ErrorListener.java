package com.zalnorex.sdk.ad.components;

import android.media.MediaPlayer;

import com.fort.andJni.JniLib1741142431;

/**
 * MediaPlayer error listener bound to a NativeVideoTextureView; onError returns the result of
 * JniLib1741142431.cZ.
 */
final class ErrorListener implements MediaPlayer.OnErrorListener {
    public NativeVideoTextureView view;

    public ErrorListener(NativeVideoTextureView textureView) {
        JniLib1741142431.cV(this, textureView, 668);
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Under MediaPlayer's contract, returning false here makes the player call its
        // OnCompletionListener next, while true marks the error as handled.
        return JniLib1741142431.cZ(this, mediaPlayer, what, extra, 667);
    }
}
