package com.zalnorex.sdk.ad.components;

import android.media.MediaPlayer;

import com.fort.andJni.JniLib1741142431;

/**
 * MediaPlayer prepared listener bound to a NativeVideoTextureView; the constructor and onPrepared
 * pass this object, their argument and a fixed number to JniLib1741142431.cV.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public NativeVideoTextureView view;

    public PreparedListener(NativeVideoTextureView textureView) {
        JniLib1741142431.cV(this, textureView, 662);
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        JniLib1741142431.cV(this, mp, 661);
    }
}
