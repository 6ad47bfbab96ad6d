package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.components.NativeVideoTextureView;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.utils.AdActionHandler;

import java.io.File;

/**
 * Plays an in-house ad's video in a {@link NativeVideoTextureView}, cached file first.
 */
public class APIADVideoController extends APNativeVideoController {
    public CloseListener closeListener;
    public AdActionHandler actionHandler;
    public ViewState viewState = ViewState.PLAYING;
    public final VideoInfo videoInfo = new VideoInfo();
    private final APINativeBase nativeBase;
    private final APIAD ad;
    private final Context context;
    private FrameLayout videoView;

    public interface CloseListener {
        void onClose();
    }

    public enum ViewState {
        PLAYING, SKIPPED
    }

    public static class VideoInfo {
        /** The player, which keeps the skip status. */
        public NativeVideoTextureView player;
    }

    public APIADVideoController(APINativeBase nativeBase, APIAD ad, String slotId, Context context, Object videoSettings) {
        this.nativeBase = nativeBase;
        this.ad = ad;
        this.context = context;
    }

    /** The video view of the native layout. */
    public View getVideoView(int width, int height) {
        View view = createVideoView(width, height);
        videoInfo.player.setNative(true);
        return view;
    }

    @Override
    public View getVideoView() {
        return videoView != null ? videoView : getVideoView(-1, -1);
    }

    /** A new video view; a click on it is the ad's action. */
    public View createVideoView(int width, int height) {
        NativeVideoTextureView player = new NativeVideoTextureView(context, nativeBase, ad, nativeBase.listener);
        videoInfo.player = player;
        videoView = new FrameLayout(context);
        videoView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        videoView.addView(player, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionHandler != null) {
                    AdViewInfo info = new AdViewInfo();
                    info.width = v.getWidth();
                    info.height = v.getHeight();
                    actionHandler.handle(ad, info);
                }
            }
        });
        return videoView;
    }

    @Override
    public void play(boolean mute) {
        NativeVideoTextureView player = videoInfo.player;
        if (player == null) {
            return;
        }
        player.muted = mute;
        if (player.mediaPlayer != null) {
            player.resume();
            return;
        }
        player.videoUri = ad.isVideoCached(context) ? Uri.fromFile(new File(ad.getDownloadPath(context))) : Uri.parse(ad.getVideoUrl());
        player.paused = false;
        if (player.isAvailable()) {
            player.prepare(player.looping);
        }
    }

    @Override
    public void pause() {
        if (videoInfo.player != null) {
            videoInfo.player.pause();
        }
    }

    @Override
    public void mute() {
        if (videoInfo.player != null) {
            videoInfo.player.mute();
        }
    }

    @Override
    public void unmute() {
        if (videoInfo.player != null) {
            videoInfo.player.unmute();
        }
    }

    /** A skipped video stops, and its view gets a close button. */
    public void applyViewState() {
        if (viewState != ViewState.SKIPPED || videoView == null) {
            return;
        }
        videoInfo.player.release();
        ImageView close = new ImageView(context);
        close.setImageBitmap(APAdUIHelper.getCloseBitmap());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        videoView.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }
}
