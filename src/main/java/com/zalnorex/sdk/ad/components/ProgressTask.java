/*
 * TimerTask bound to one NativeVideoTextureView; each run sends one progress report through
 * NativeVideoTextureView.reportProgress.
 */
package com.zalnorex.sdk.ad.components;

import java.util.TimerTask;

//进度控制
final class ProgressTask extends TimerTask {
    public final NativeVideoTextureView view;

    public ProgressTask(NativeVideoTextureView textureView) {
        this.view = textureView;
    }

    @Override
    public final void run() {
        NativeVideoTextureView.reportProgress(view);
    }
}
