/*
 * Plays an ad video through a MediaPlayer onto this TextureView and reports playback events to a
 * NativeAdListener2 and an APIBaseAD. When the surface becomes available it is wrapped in a
 * Surface, and if playback has been requested, prepare builds a fresh player that receives its
 * listeners, mute and loop state and data source, then calls prepareAsync; onPrepared seeks to
 * savedPosition and starts. When the surface is destroyed, the position is saved and the player is
 * released, so resume or a new surface rebuilds it from that point. A one-second Timer calls
 * reportProgress to push countdowns while the player is playing. The flags paused, muted, looping
 * and savedPosition are shared state that ties the surface callbacks, the player callbacks and the
 * public controls together.
 */
package com.ap.android.trunk.sdk.ad.components;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeAdListener2;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class NativeVideoTextureView extends TextureView{
    public static final String LOG_TAG = StringFog.a(new byte[]{}, new byte[]{});
    public MediaPlayer mediaPlayer;
    Surface surface;
    public Uri videoUri;
    private Timer progressTimer;
    public APINativeBase nativeAd;
    private APIBaseAD baseAd;
    public NativeAdListener2 adListener;//代理
    boolean nativeLayout;
    int[]progressPoints = {25,50,70,100};
    public boolean looping = false;
    /**
     * Playback position in milliseconds, captured by pause and by surface destruction; onPrepared
     * and resume seek back to it.
     */
    int savedPosition = 0;
    /**
     * Once set, nothing here clears it, so onVideoComplete is sent at most once for this view.
     */
    private boolean completed = false;
    /**
     * Starts true, so a surface that becomes available does not start playback until play or
     * resume clears this flag.
     */
    public boolean paused = true;
    /**
     * When true, pause does not send onVideoPaused to baseAd.
     */
    private boolean skipped = false;
    public boolean muted = false;
    int videoWidth;
    int videoHeight;

    public NativeVideoTextureView(Context context, APINativeBase nativeAd, APIBaseAD baseAD, NativeAdListener2 adListener) {
        super(context);
        this.nativeAd = nativeAd;
        this.adListener = adListener;
        baseAd = baseAD;
        LogUtils.i(LOG_TAG,StringFog.a(new byte[]{}, new byte[]{}));
        // Only this constructor installs the surface listener, so only views built this way
        // prepare and play when their surface appears.
        setSurfaceTextureListener(newSurfaceTextureListener());
    }

    /**
     * This constructor sets no ad objects and installs no surface listener.
     */
    public NativeVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e(StringFog.a(new byte[]{}, new byte[]{}),StringFog.a(new byte[]{}, new byte[]{}));
    }

    public NativeVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        Log.e(StringFog.a(new byte[]{}, new byte[]{}),StringFog.a(new byte[]{}, new byte[]{}));
    }

    private void registerSurfaceListener() { // 涉及到生命周期的事件
        LogUtils.i(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}));
        setSurfaceTextureListener(newSurfaceTextureListener());
    }

    private SurfaceTextureListener newSurfaceTextureListener() {
        return new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                Log.i(StringFog.a(new byte[]{}, new byte[]{}),StringFog.a(new byte[]{}, new byte[]{})+width+StringFog.a(new byte[]{}, new byte[]{})+height);
                // prepare passes this Surface to setSurface, so video frames only show for a
                // player prepared after this point.
                surface = new Surface(surfaceTexture);


                // Covers play or resume having been requested before the surface existed, or a
                // surface being recreated after a destroy, where playback continues from
                // savedPosition.
                if (!paused) {
                    prepare(looping);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Log.i(StringFog.a(new byte[]{}, new byte[]{}),StringFog.a(new byte[]{}, new byte[]{}));
                if(mediaPlayer != null){
                    try {
                        // The position is saved before stopping so that the next player's
                        // onPrepared can seek back to it; for example, a surface destroyed at 8500
                        // ms resumes at 8500 ms.
                        savedPosition = mediaPlayer.getCurrentPosition();
                        LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}),(StringFog.a(new byte[]{}, new byte[]{})+savedPosition));
                        mediaPlayer.pause();
                        mediaPlayer.stop();

                    }catch (Exception e){
                        LogUtils.w(StringFog.a(new byte[]{}, new byte[]{}),e.toString());
                    }
                    // release sets mediaPlayer to null, so a later resume goes through prepare
                    // instead of touching the dead player.
                    release();

                }
                return false;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                Log.i(StringFog.a(new byte[]{}, new byte[]{}),StringFog.a(new byte[]{}, new byte[]{})+width+StringFog.a(new byte[]{}, new byte[]{})+height);
                // The matrix depends on the view size, so it is rebuilt here.
                updateTransform();
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        };
    }

    private void bindCompletionListener() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion is reported only while not paused and with a listener present;
                // together with completed this yields at most one onVideoComplete.
                if (adListener != null && !paused) {
                    LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}));
                    if (!completed) {
                        completed = true;
                        if (adListener != null) {
                            adListener.onVideoComplete(nativeAd);
                        }
                    }
                }
            }
        });
    }

    /**
     * Three cases: same URI with an existing player reuses it (resuming if idle); a different URI
     * releases the player and prepares a new one; no player prepares one. videoUri is assigned
     * before each prepare because prepare reads it for setDataSource.
     */
    private void play(Uri uri, boolean loop) {
        LogUtils.i(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{})+uri+StringFog.a(new byte[]{}, new byte[]{})+loop);
        this.paused = false;

        if (this.mediaPlayer != null) {
            LogUtils.i(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}));
            if (this.videoUri.equals(uri)) {
                LogUtils.i(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}));
                setMutePlay(muted);
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.setLooping(loop);
                    LogUtils.i(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}));
                } else {
                    this.mediaPlayer.setLooping(loop);
                    // 链接重复播放处理
                    resume();
                    if (adListener != null){
                        // The value passed here is the raw position in milliseconds (for example
                        // 12000), unlike pause, which passes a 0 to 1 fraction.
                        double progress = getCurrentPosition();
                        adListener.onInteractionEnd(nativeAd, null, progress);
                    }
                }
            } else {
                this.videoUri = uri;
                LogUtils.i(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}));
                release();
                prepare(loop);
            }
        } else {
            this.videoUri = uri;
            LogUtils.i(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}));
            prepare(loop);
        }

        this.videoUri = uri;
        this.looping = loop;
        // prepare may already have started a timer; startProgressTimer cancels it first, so only
        // one timer runs.
        startProgressTimer();
    }

    public final void prepare(boolean loop){
        // release also stops the progress timer and zeroes the stored video size, so the old
        // player's state does not carry over.
        if (mediaPlayer != null) {
            release();
        }
        mediaPlayer = new MediaPlayer();
        // Applies the muted flag to the new player, since mute and unmute may have been called
        // while no player existed.
        setMutePlay(muted);
        mediaPlayer.setLooping(loop);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        if (adListener != null) {
                            // The message is built from what, a separator string and extra.
                            adListener.onError(nativeAd, what + StringFog.a(new byte[]{37}, new byte[]{9, 117}) + extra);
                        }
                        // Returning false marks the error as unhandled, so MediaPlayer also calls
                        // the completion listener, which may report onVideoComplete.
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }

        try {
            if (mediaPlayer != null) {
                bindCompletionListener();
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }

        try {
            // On IOException the error is reported, but setup continues; the exception from
            // prepareAsync on the unset source is caught below.
            mediaPlayer.setDataSource(getContext(), videoUri);
        } catch (IOException e) {
            LogUtils.w(LOG_TAG, e.toString());
            if (adListener != null) {
                adListener.onError(nativeAd, e.getMessage());
            }
        }
        // If prepare runs before onSurfaceTextureAvailable, surface is still null here.
        mediaPlayer.setSurface(surface);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}));

                // If pause ran during the asynchronous prepare, the player stays prepared but
                // idle; resume later seeks and starts it.
                if (!mediaPlayer.isPlaying() && !paused) {
                    // A zero position means a fresh start, so no seek is issued.
                    if(savedPosition!=0){
                        Log.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{})+savedPosition);
                        mediaPlayer.seekTo(savedPosition);
                    }
                    mediaPlayer.start();
                    if (adListener != null) {
                        adListener.onInteraction(nativeAd, null);
                        // onVideoStarted is only sent inside the adListener check, so with no
                        // listener baseAd hears nothing.
                        baseAd.onVideoStarted();
                    }
                }
            }
        });

        bindCompletionListener();

        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }

        // Each reported video size is stored and fed to updateTransform, which needs both
        // dimensions to be non-zero.
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                updateTransform();
            }
        });

        startProgressTimer();
    }


    /**
     * TextureView stretches content to fill the view, so the matrix first undoes that stretch and
     * centres the video at its natural size, then scales it about the view centre. For a 1080x1920
     * view and 1920x1080 video: sx=0.5625 and sy≈1.778; the fit branch uses 0.5625, giving
     * 1080x607.5 with bars above and below, while the (sx, sy) branch stretches back to fill the
     * whole view.
     */
    private void updateTransform() {
        int parentWidth = getWidth();
        int parentHeight = getHeight();
        // A zero size means the view has not been laid out or no video size has arrived yet
        // (release zeroes it); the transform is left unchanged until a later callback.
        if (parentWidth == 0 || parentHeight == 0) return;
        int vWidth = videoWidth;
        int vHeight = videoHeight;
        if (vWidth == 0 || vHeight == 0) return;
        // Integer shifts halve values toward negative infinity; for example, (1080-1920)>>1 gives
        // -420.
        float sx = (float) getWidth() / (float) vWidth;
        float sy = (float) getHeight() / (float) vHeight;
        Matrix matrix = new Matrix();
        //第1步:把视频区移到View区,使两者中心点重合.
        matrix.preTranslate((getWidth() - vWidth) >> 1, (getHeight() - vHeight) >> 1);
        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale((float)vWidth / (float) getWidth(), (float) vHeight / (float) getHeight());
        //第3步,等比例放大或缩小,直到视频区的一边和View一样.
        if(nativeLayout) {
            // Native layout always fits the whole video inside the view by taking the smaller
            // factor, keeping the aspect ratio.
            if (sx >= sy){
                matrix.postScale(sy, sy, getWidth() >> 1, getHeight() >> 1);
            }else{
                matrix.postScale(sx, sx, getWidth() >> 1, getHeight() >> 1);
            }
        } else {// 插屏视频横竖屏处理
            // The orientation check uses APCore's context, not this view's context. In portrait,
            // and for landscape video in landscape, the video is stretched to fill the view.
            boolean isActivityPortrait = CoreUtils.isActivityPortrait(APCore.getContext());
            if (isActivityPortrait){
                matrix.postScale(sx, sy, getWidth() >> 1, getHeight() >> 1);
            } else if (vWidth >= vHeight)  {// 横屏视频 横屏场景
                matrix.postScale(sx, sy, getWidth() >> 1, getHeight() >> 1);
            }else{ // 横屏场景中的竖屏视频 左右留空
                if (sx >= sy){
                    matrix.postScale(sy, sy, getWidth() >> 1, getHeight() >> 1);
                }else{
                    matrix.postScale(sx, sx, getWidth() >> 1, getHeight() >> 1);
                }
            }


        }
        setTransform(matrix);
        // postInvalidate is used because this can run from player callbacks rather than the UI
        // thread.
        postInvalidate();
    }

    public final void mute() {
        // The flag is kept even with no player, so prepare applies it to the next player.
        muted = true;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(0, 0);
            } catch (Exception e) {
                LogUtils.w(LOG_TAG, "", e);
                CoreUtils.handleExceptions(e);
            }
        }
    }

    public final void unmute() {
        muted = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(1, 1);
            } catch (Exception e) {
                LogUtils.w(LOG_TAG, "", e);
                CoreUtils.handleExceptions(e);
            }
        }
    }

    /**
     * Zeroing the size makes updateTransform wait for the new player's size. mediaPlayer is nulled
     * after the try, so it is cleared even if release throws.
     */
    public final void release() {
        try {
            videoWidth = 0;
            videoHeight = 0;
            stopTimer();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }

        mediaPlayer = null;
    }

    public final void pause() {
        try {
            if (mediaPlayer != null) {
                savedPosition = mediaPlayer.getCurrentPosition();
                // The double division does not throw; a zero duration gives Infinity, or NaN at
                // position 0. For example, 15000 of 30000 ms gives 0.5.
                final int durationInt = mediaPlayer.getDuration();
                mediaPlayer.pause();
                Log.i(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}) + savedPosition);
                // paused changes only when a player exists; without one, the flag keeps its
                // previous value.
                paused = true;
                if (adListener != null) {
                    adListener.onInteractionStart(nativeAd, null, savedPosition / (double) durationInt);
                }

            }
            stopTimer(); // 播放暂停时暂停事件上报
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }

        if (!skipped) {
            baseAd.onVideoPaused();
        }
    }

    public final void resume() {
        try {
            if (mediaPlayer != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and later, SEEK_CLOSEST lands on the exact saved frame; the
                    // one-argument seekTo may land on a nearby sync frame.
                    mediaPlayer.seekTo(savedPosition, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo(savedPosition);
                }
                mediaPlayer.start();
                paused = false;
            }else {
                // paused is cleared before prepare so that the new player's onPrepared seeks and
                // starts.
                paused = false;
                prepare(looping); // 媒体播放器已释放，重新创建媒体播放器
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }

        // Sent on both paths, including when playback only begins after an asynchronous prepare.
        baseAd.onVideoResumed();
    }

    public final void startProgressTimer() {
        // stopTimer normally leaves progressTimer null, so a new Timer is created; the first
        // report runs immediately, then every 1000 ms on the Timer's own thread.
        stopTimer();
        if (progressTimer == null) {
            progressTimer = new Timer(StringFog.a(new byte[]{}, new byte[]{}));
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    reportProgress();
                }
            }, 0, 1000);
        }

    }

    public int getCurrentPosition() {
        int currentPosition = 0;
        try {
            if (mediaPlayer != null) {
                currentPosition = mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }

        return currentPosition;
    }

    public int getDuration() {
        // Returns -1 when there is no player, while getCurrentPosition returns 0 in that case.
        int duration = -1;
        try {
            if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }

        return duration;
    }

    private void reportProgress() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (this.adListener != null) {
                    // Values are truncated to whole seconds: a position of 12400 ms and a duration
                    // of 30000 ms give 30 and a remaining time of 18. Durations under one second
                    // become 0 and are not reported.
                    final int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    final int durationInt = mediaPlayer.getDuration()/ 1000;
                    if(durationInt > 0) {
                        final int remainTime = durationInt - currentPosition;
                        this.adListener.onCountdown(this.nativeAd, durationInt, remainTime);
                        this.baseAd.onVideoProgress(durationInt, remainTime);
                    }
                }

            }

        } catch (Throwable e) {
            LogUtils.e(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}), e);
        }
    }

    final void stopTimer() {
        if (progressTimer != null) {
            try {
                progressTimer.cancel();
                // A cancelled Timer cannot schedule again, so it is nulled to let
                // startProgressTimer create a new one.
                progressTimer = null;
            } catch (Exception e) {
                LogUtils.w(LOG_TAG, e.toString());
                CoreUtils.handleExceptions(e);
            }
        }

    }

    private void bindErrorListener() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    // Returning false leaves the error unhandled, so MediaPlayer follows it with
                    // the completion callback.
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        if (adListener != null) {
                            adListener.onError(nativeAd, what +StringFog.a(new byte[]{37}, new byte[]{9, 117}) + extra);
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }

    }

    private void tryBindCompletionListener(){
            try {
                if (mediaPlayer != null) {
                    bindCompletionListener();
                }
            } catch (Exception e) {
                LogUtils.w(LOG_TAG, e.toString());
                CoreUtils.handleExceptions(e);
            }
    }

    /**
     * This only dispatches to mute or unmute; both record the flag even when no player exists.
     */
    public void setMutePlay(boolean mute) {
        LogUtils.v(LOG_TAG, StringFog.a(new byte[]{}, new byte[]{}) + mute);
        if (mute) {
            mute();
        } else {
            unmute();
        }

    }

    public void setNative(boolean isNative) {
        // This selects the aspect-fit branch of updateTransform. It takes effect the next time the
        // view or video size changes, since no transform is rebuilt here.
        this.nativeLayout = isNative;
    }

    public void setSkipStatus(boolean skipVideo) {
        // When true, pause skips the onVideoPaused callback to baseAd.
        this.skipped = skipVideo;
    }

}
