/*
 * TextureView that plays a native ad's video through a MediaPlayer and reports playback to a
 * NativeAdListener and an APIBaseAD. The full constructor installs a VideoSurfaceListener. play
 * either seeks to seekPosition and starts the player, or sets autoPlay when no player exists yet.
 * reportProgress, run by ProgressTask, sends the duration and the remaining whole seconds.
 * updateTransform fits the video frame into the view according to the video size, the view size
 * and isNative. Static accessors expose private state to other classes, and most playback controls
 * pass this view to JniLib1741142431.
 */
package com.zalnorex.sdk.ad.components;

import android.content.Context;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.zalnorex.sdk.ad.api.APIBaseAD;
import com.zalnorex.sdk.ad.nativ.fit.APINativeBase;
import com.zalnorex.sdk.ad.nativ.fit.NativeAdListener;
import com.zalnorex.sdk.core.APCore;
import com.zalnorex.sdk.core.utils.CoreUtils;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

import java.util.Timer;

public class NativeVideoTextureView extends TextureView {
    /**
     * Log tag used by reportProgress and play.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{},new byte[]{});
    public int[] PROGRESS_MARKS = new int[]{
            25,
            50,
            70,
            100
    };
    /**
     * Null until a player is created; play checks it before use.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Set by play when no player exists yet and read back through isAutoPlay.
     */
    public boolean autoPlay = false;
    public Uri videoUri;
    public APINativeBase nativeAd;
    public NativeAdListener nativeAdListener;
    /**
     * True until play starts the player.
     */
    public boolean idle = true;
    public boolean ended = false;
    private APIBaseAD baseAd;
    private Surface surface;
    private int videoWidth;
    private int videoHeight;
    private Timer progressTimer;
    private boolean isNative;
    /**
     * Millisecond offset that play seeks to before starting; 0 starts at the beginning.
     */
    private int seekPosition = 0;
    /**
     * Becomes true through markReported.
     */
    private boolean reported = false;
    private boolean skipped = false;

    public NativeVideoTextureView(Context context, APINativeBase native_, APIBaseAD baseAd, NativeAdListener nativeAdListener) {
        // The layout constructors below leave nativeAd, nativeAdListener and baseAd null and
        // install no surface listener; only this constructor sets them.
        super(context);
        this.nativeAd = native_;
        this.nativeAdListener = nativeAdListener;
        this.baseAd = baseAd;

        LogUtils.i(TAG, StringDecoder.decode(new byte[]{},new byte[]{ }));

        setSurfaceTextureListener(new VideoSurfaceListener(this));
    }

    public NativeVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e(StringDecoder.decode(new byte[]{},new byte[]{ }), StringDecoder.decode(new byte[]{},new byte[]{ }));
    }

    public NativeVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.e(StringDecoder.decode(new byte[]{},new byte[]{ }), StringDecoder.decode(new byte[]{},new byte[]{ }));
    }

    // Static accessors to this view's state
    public static int setSeekPosition(NativeVideoTextureView view, int seekPosition) {
        // Each setter-style accessor returns the value it stored, so a call can be used inside an
        // expression.
        view.seekPosition = seekPosition;
        return seekPosition;
    }

    public static int setVideoWidth(NativeVideoTextureView view, int videoWidth) {
        view.videoWidth = videoWidth;
        return videoWidth;
    }

    public static int setVideoHeight(NativeVideoTextureView view, int videoHeight) {
        view.videoHeight = videoHeight;
        return videoHeight;
    }

    public static MediaPlayer getMediaPlayer(NativeVideoTextureView view) {
        return view.mediaPlayer;
    }

    public static int getSeekPosition(NativeVideoTextureView view) {
        return view.seekPosition;
    }

    public static MediaPlayer clearMediaPlayer(NativeVideoTextureView view) {
        // Returns null, matching the value just stored.
        view.mediaPlayer = null;
        return null;
    }

    public static void stopPlaybackFor(NativeVideoTextureView view) {
        view.stopPlayback();
    }

    /**
     * Reports the elapsed and remaining seconds while the video plays.
     */
    public static void reportProgress(NativeVideoTextureView view) {
        // Any Throwable is logged and swallowed, because an exception escaping a TimerTask would
        // end the Timer thread that runs ProgressTask.
        try {
            MediaPlayer player = view.mediaPlayer;
            if (player != null && player.isPlaying() && view.nativeAdListener != null) {
                // Integer division turns milliseconds into whole seconds: a position of 12345 ms
                // and a duration of 30000 ms give 12 and 30, so 18 seconds remain.
                int position = view.mediaPlayer.getCurrentPosition() / 1000;
                int duration = view.mediaPlayer.getDuration() / 1000;
                // A video shorter than 1000 ms has a duration of 0 and produces no report.
                if (duration > 0) {
                    int remaining = duration - position;
                    view.nativeAdListener.onVideoProgress(view.nativeAd, duration, remaining);
                    view.baseAd.onVideoProgress(duration, remaining);
                }
            }
            return;
        } catch (Throwable e) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{},new byte[]{ }), e);
            return;
        }
    }

    public static NativeAdListener getNativeAdListener(NativeVideoTextureView view) {
        return view.nativeAdListener;
    }

    public static APINativeBase getNativeAd(NativeVideoTextureView view) {
        return view.nativeAd;
    }

    public static APIBaseAD getBaseAd(NativeVideoTextureView view) {
        return view.baseAd;
    }

    public static boolean isReported(NativeVideoTextureView view) {
        return view.reported;
    }

    public static boolean markReported(NativeVideoTextureView view) {
        view.reported = true;
        return true;
    }

    public static Surface setSurface(NativeVideoTextureView view, Surface surface) {
        view.surface = surface;
        return surface;
    }

    public static boolean isAutoPlay(NativeVideoTextureView view) {
        return view.autoPlay;
    }

    public static void setMutedFor(NativeVideoTextureView view, boolean muted) {
        view.setMuted(muted);
    }

    public static boolean isIdle(NativeVideoTextureView view) {
        return view.idle;
    }

    private void loadVideo(Uri videoUri, boolean isAutoPlay) {
        JniLib1741142431.cV(this, videoUri, isAutoPlay, 678);
    }

    private void pauseVideo() {
        JniLib1741142431.cV(this, 679);
    }

    private void resumeVideo() {
        JniLib1741142431.cV(this, 680);
    }

    private void stopPlayback() {
        JniLib1741142431.cV(this, 681);
    }

    private void prepareVideo() {
        JniLib1741142431.cV(this, 682);
    }

    private void seekToStart() {
        JniLib1741142431.cV(this, 683);
    }

    /**
     * Fits the video frame into the view
     */
    public static void updateTransform(NativeVideoTextureView view) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        // Returns without a transform until both the view size and the video size are known, which
        // also prevents division by zero below.
        if (viewWidth == 0)
            return;
        if (viewHeight == 0)
            return;
        if (view.videoWidth == 0)
            return;
        if (view.videoHeight == 0)
            return;

        float sw = view.getWidth() / (float) view.videoWidth;
        float sh = view.getHeight() / (float) view.videoHeight;

        Matrix matrix = new Matrix();
        // Android applies a TextureView's content stretched to fill the view. The preScale maps
        // that back to the video's natural size, and the preTranslate centres it; >>1 halves the
        // value, for example (1080-1920)>>1 gives -420.
        matrix.preTranslate((view.getWidth() - view.videoWidth) >> 1, (view.getHeight() - view.videoHeight) >> 1);
        matrix.preScale(view.videoWidth / (float) view.getWidth(), view.videoHeight / (float) view.getHeight());

        // For a 1080x1920 view and a 1920x1080 video, sw is 0.5625 and sh is about 1.778. The
        // native branch uses the smaller factor on both axes, giving a 1080x607.5 frame that fits
        // inside the view.
        if (view.isNative) {
            if (sw >= sh)
                matrix.postScale(sh, sh, view.getWidth() >> 1, view.getHeight() >> 1);
            else
                matrix.postScale(sw, sw, view.getWidth() >> 1, view.getHeight() >> 1);
        } else {
            // Portrait activities, and landscape videos in landscape activities, use sw and sh
            // separately, which stretches the frame to fill the view exactly.
            if (CoreUtils.isActivityPortrait(APCore.getContext())) {
                matrix.postScale(sw, sh, view.getWidth() >> 1, view.getHeight() >> 1);
            } else {
                if (view.videoWidth >= view.videoHeight) {
                    matrix.postScale(sw, sh, view.getWidth() >> 1, view.getHeight() >> 1);
                } else {
                    // Portrait videos in a landscape activity use the smaller factor on both axes,
                    // so the whole frame stays visible.
                    if (sw >= sh)
                        matrix.postScale(sh, sh, view.getWidth() >> 1, view.getHeight() >> 1);
                    else
                        matrix.postScale(sw, sw, view.getWidth() >> 1, view.getHeight() >> 1);
                }
            }
        }
        view.setTransform(matrix);
        // postInvalidate requests a redraw and can be called from any thread.
        view.postInvalidate();
    }

    private void onVideoEnded() {
        JniLib1741142431.cV(this, 684);
    }

    private void releaseSurface() {
        JniLib1741142431.cV(this, 685);
    }

    public final void reset() {
        JniLib1741142431.cV(this, 669);
    }

    public void setMutePlay(boolean isMute){
        JniLib1741142431.cV(this, isMute, 677);
    }

    public final void setMuted(boolean isMuted) {
        JniLib1741142431.cV(this, isMuted, 670);
    }

    public final void release() {
        JniLib1741142431.cV(this, 671);
    }

    public final void pause() {
        JniLib1741142431.cV(this, 672);
    }

    public final void resume() {
        JniLib1741142431.cV(this, 673);
    }

    public final void complete() {
        JniLib1741142431.cV(this, 674);
    }

    public int getCurrentPosition() {
        return JniLib1741142431.cI(this, 675);
    }

    /**
     * Play the video ads
     */
    public final void play() {
        try {
            if (mediaPlayer != null) {

                // From API 26, SEEK_CLOSEST seeks to the exact position. The older seekTo(int)
                // behaves like SEEK_PREVIOUS_SYNC and may start at an earlier key frame.
                if (Build.VERSION.SDK_INT >= 26) {
                    mediaPlayer.seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo(seekPosition);
                }

                mediaPlayer.start();
                idle = false;
            } else {

                // With no player yet, the wish to play is recorded in autoPlay instead.
                autoPlay = true;
            }
        } catch (Exception localException) {
            LogUtils.w(TAG, localException.toString());
            CoreUtils.handleExceptions(localException);
        }
        // Runs after the try block, so onVideoPlay fires whether playback started, was deferred or
        // threw.
        baseAd.onVideoPlay();
    }

    public int getDuration() {
        return JniLib1741142431.cI(this, 676);
    }

    public void setNative(boolean isNative) {
        // Changes only the fitting rule used by later updateTransform calls; it does not reapply
        // the transform itself.
        this.isNative = isNative;
    }

    /**
     * 设置跳过标志
     */
    public void setSkipStatus(boolean b) {
        skipped = b;
    }
}
