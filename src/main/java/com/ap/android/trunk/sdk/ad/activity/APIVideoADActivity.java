/*
 * Plays a native video ad full screen, choosing a layout from the video's scaled height and the
 * screen orientation. start puts the ad object in a static field and passes the placement, scene,
 * auto-close and mute flags as intent extras; onCreate reads them back. onCreate then finds the
 * views and wraps the ad's listener so countdown, completion and error events also update or close
 * this screen. It builds a portrait banner, a full-screen template or a plain centred video, and
 * starts playback. The skip and mute buttons drive the video controller, pause and resume follow
 * the activity lifecycle, and onDestroy reports the close and clears the static ad object.
 */
package com.ap.android.trunk.sdk.ad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.api.APIADVideoController;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.AdViewInfo;
import com.ap.android.trunk.sdk.ad.api.interaction.AdInteractionBinder;
import com.ap.android.trunk.sdk.ad.nativ.NativeAdParams;
import com.ap.android.trunk.sdk.ad.nativ.TemplateChecker;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.NativeAdListener2;
import com.ap.android.trunk.sdk.ad.template.FullScreenTemplate;
import com.ap.android.trunk.sdk.ad.template.PortraitLargeTemplate;
import com.ap.android.trunk.sdk.ad.template.PortraitMediumTemplate;
import com.ap.android.trunk.sdk.ad.template.PortraitSmallTemplate;
import com.ap.android.trunk.sdk.ad.utils.AdActionHandler;
import com.ap.android.trunk.sdk.ad.utils.DimensionUtils;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.ViewUtils;

public class APIVideoADActivity extends Activity {
    /**
     * Intent extra keys written by start and read in onCreate; the boolean extras default to false
     * and the string extras to null when absent.
     */
    public static final String EXTRA_AUTO_CLOSE = StringFog.a(new byte[]{}, new byte[]{});
    public static final String EXTRA_MUTED = StringFog.a(new byte[]{}, new byte[]{});
    public static final String EXTRA_PLACEMENT_ID = StringFog.a(new byte[]{}, new byte[]{});
    public static final String EXTRA_SCENE_ID = StringFog.a(new byte[]{},
            new byte[]{});
    /**
     * What the handler message does: when it arrives, the skip button is made visible.
     */
    private static final int MSG_SHOW_SKIP = 1;
    private static final String TAG = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * Carries the ad from start to onCreate, because an object like this cannot travel in the
     * Intent. Only one ad can be held at a time, so a second start call before onCreate replaces
     * the first. onDestroy sets it back to null, so a recreated instance of this activity finds it
     * empty and finishes at once.
     */
    static APINativeBase nativeBase;
    APIBaseAD adData;
    TextView countdownView;
    ImageView closeView;
    /**
     * Holds the listener the ad had before replaceListener installed its wrapper; the wrapper and
     * the skip button forward events to it, and it may be null.
     */
    NativeAdListener2 nativeListener;
    /**
     * Current sound state: set from the intent extra, flipped by the mute button, and used to pick
     * the mute or unmute icon.
     */
    boolean muted = false;
    TextView skipView;
    ViewGroup adContainer;
    ViewGroup portraitContainer;
    ViewGroup endCardContainer;
    ViewGroup landscapeContainer;
    ImageView muteView;
    View overlayView;
    APIADVideoController videoController;
    private boolean autoClose;
    private ViewGroup contentLayout;
    private ViewGroup rootLayout;
    private String placementId;
    private String sceneId;
    /**
     * Set in onPause so that onResume restarts playback only after a real pause, not on the first
     * resume that follows onCreate.
     */
    private boolean paused = false;
    private ViewGroup footerContainer;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so showSkipButton runs where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == MSG_SHOW_SKIP) {
                showSkipButton();
            }
        }
    };

    /**
     * Posts to the UI thread so the countdown callback can be called from any thread. A positive
     * value is shown as the seconds left; zero or a negative value removes the countdown view's
     * tagged entry from its parent instead, and failures there are only logged and passed on.
     */
    private void updateCountdown(final int countdown) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (countdownView != null) {
                    if (countdown > 0) {
                        countdownView.setVisibility(View.VISIBLE);
                        countdownView.setText(String.valueOf(countdown));
                    } else {
                        try {
                            ViewUtils.removeViewByTag((ViewGroup) countdownView.getParent(), StringFog.a(new byte[]{-107}, new byte[]{-14, 15}));
                        } catch (Exception e) {
                            LogUtils.w(TAG, e.toString());
                            CoreUtils.handleExceptions(e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Portrait split: the template banner fills the space below the video, whose height is
     * bannerHeight, and the video plus the clickable overlay go into adContainer. The interaction
     * offset is 0 because nothing sits above the video.
     */
    private void showPortraitLayout(int videoHeight, int bannerHeight, View bannerAdView, NativeAdParams params) {
        portraitContainer.setVisibility(View.VISIBLE);
        portraitContainer.addView(bannerAdView);
        // Both arguments passed here are pixel sizes or -1, and -1 is MATCH_PARENT, so the banner
        // spans the full width at exactly the height left under the video.
        portraitContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, bannerHeight));

        View videoView = videoController.createVideoView(-1, videoHeight);
        adContainer.addView(videoView);
        adContainer.addView(overlayView, APAdUIHelper.getOverlayLayoutParams());
        AdInteractionBinder.bindWithOffset(this, adContainer, false, 0, params);
    }

    /**
     * Entry point for callers. The ad object must be stored statically before the activity starts,
     * because onCreate finishes immediately if nativeBase is null.
     */
    public static void start(Context context, APINativeBase apiNativeBase,
                             String placementId, String sceneId, boolean autoClose, boolean muted) {
        APIVideoADActivity.nativeBase = apiNativeBase;
        Intent intent = new Intent(context, APIVideoADActivity.class);
        intent.putExtra(APIVideoADActivity.EXTRA_PLACEMENT_ID, placementId);
        intent.putExtra(APIVideoADActivity.EXTRA_SCENE_ID, sceneId);
        intent.putExtra(APIVideoADActivity.EXTRA_AUTO_CLOSE, autoClose);
        intent.putExtra(APIVideoADActivity.EXTRA_MUTED, muted);
        CoreUtils.startActivity(context, intent);
    }

    /**
     * Full-screen case: the template view sits in landscapeContainer, the video is sized to the
     * whole screen height, and the overlay goes into the footer. Interactions are bound with an
     * offset equal to the template view's measured height so that touch areas account for it.
     */
    private void showLandscapeLayout(View landscapeAdView, NativeAdParams params) {
        rootLayout.setBackgroundColor(Color.parseColor(StringFog.a(new byte[]{},
                new byte[]{})));
        rootLayout.setVisibility(View.VISIBLE);
        endCardContainer.setVisibility(View.VISIBLE);
        landscapeContainer.addView(landscapeAdView);

        footerContainer.addView(APAdUIHelper.createOverlayView(false));

        View videoView = videoController.createVideoView(-1,
                CoreUtils.getScreenHeight(this));
        adContainer.addView(videoView);

        AdInteractionBinder.bindWithOffset(this, adContainer, false, ViewUtils.measureHeight(landscapeAdView), params);
    }

    /**
     * Wraps the ad's listener so the activity sees every event while the original listener still
     * receives it. The original is saved before the field is replaced; reading it after the
     * replacement would return the wrapper and make it forward to itself. onCreate calls this
     * before playback starts, so events raised once the video plays go through the wrapper.
     */
    private void replaceListener() {
        final NativeAdListener2 previousListener = nativeBase.listener;
        nativeListener = previousListener;

        nativeBase.listener = new NativeAdListener2() {
            @Override
            public final void onVideoSkipped(APINativeBase nativeBase) {
                if (nativeListener != null) {
                    nativeListener.onVideoSkipped(nativeBase);
                }
            }

            // Forwards the event first, then updates the on-screen countdown from the remaining
            // value; when that value reaches 0 the countdown view is removed.
            @Override
            public final void onCountdown(APINativeBase nativeBase, int duration, int remaining) {
                if (nativeListener != null) {
                    nativeListener.onCountdown(nativeBase, duration, remaining);
                }
                updateCountdown(remaining);
            }

            @Override
            public final void onInteraction(APINativeBase nativeBase, AdViewInfo viewInfo) {
                if (nativeListener != null) {
                    nativeListener.onInteraction(nativeBase, viewInfo);
                }
            }

            @Override
            public final void onInteractionStart(APINativeBase nativeBase, AdViewInfo viewInfo, double progress) {
                if (nativeListener != null) {
                    nativeListener.onInteractionStart(nativeBase, viewInfo, progress);
                }
            }

            // Playback errors end the screen right after the original listener has been told.
            @Override
            public final void onError(APINativeBase nativeBase, String errorMessage) {
                if (nativeListener != null) {
                    nativeListener.onError(nativeBase, errorMessage);
                }
                finish();
            }

            // When the video finishes, the controls and the banner or template containers are
            // hidden, but the activity stays open.
            @Override
            public final void onVideoComplete(APINativeBase nativeBase) {
                if (nativeListener != null) {
                    nativeListener.onVideoComplete(nativeBase);
                }
                hideAdViews();

            }

            @Override
            public final void onInteractionEnd(APINativeBase nativeBase, AdViewInfo viewInfo, double progress) {
                if (nativeListener != null) {
                    nativeListener.onInteractionEnd(nativeBase, viewInfo, progress);
                }
            }

            @Override
            public final void onClosed(APINativeBase nativeBase) {
                if (nativeListener != null) {
                    nativeListener.onClosed(nativeBase);
                }
            }
        };
    }

    /**
     * With auto-close on, the skip button appears 5000 ms later through the handler; with it off,
     * no message is queued and the button keeps whatever visibility the layout gives it.
     */
    private void scheduleAutoClose() {
        if (autoClose) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_SKIP, 5000);
        }
    }

    /**
     * Shared by video completion and skip. It hides the countdown, mute, skip and close controls,
     * and takes the tagged view and the click overlay out of adContainer so the video area no
     * longer takes ad clicks. It also hides all three ad containers.
     */
    private void hideAdViews() {
        countdownView.setVisibility(View.GONE);
        muteView.setVisibility(View.GONE);
        skipView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);

        ViewUtils.removeViewByTag(adContainer,
                StringFog.a(new byte[]{}, new byte[]{}));
        adContainer.removeView(overlayView);

        portraitContainer.setVisibility(View.GONE);
        landscapeContainer.setVisibility(View.GONE);
        endCardContainer.setVisibility(View.GONE);
    }

    /**
     * Builds the same layout that onCreate builds, then starts playback and installs the close and
     * action handlers. It reads the video controller from nativeBase itself, so nativeBase, adData
     * and the views found by findViews must already be set.
     */
    private void setupAdLayout() {
        videoController = (APIADVideoController) nativeBase.getVideoController();
        // The parsed size is used as width at index 0 and height at index 1.
        int[] size = DimensionUtils.parseSize(adData.getVideoSize());
        int width;
        final int height;
        double ratio;

        int displayHeight = CoreUtils.getScreenHeight(this);
        int displayWidth = CoreUtils.getScreenWidth(this);

        // Scale factor that fits the video's width to the screen width. The height is then scaled
        // by the same factor, so the aspect ratio is kept.
        float w = (float) displayWidth / size[0];
        width = displayWidth;
        height = Math.round(size[1] * w);
        double H = height * 1.0;
        // video height relative to the space left below it
        ratio = (float) (H / (displayHeight - height));

        // Copies the ad's text, images, links and extra info into the params object that the
        // templates and the interaction binder read.
        NativeAdParams params = new NativeAdParams(adData.getTitle(), adData.getDescription(),
                adData.getIconUrl(), adData.getImageUrl(), adData.imageWidth, adData.imageHeight, adData.getActionText(), adData.getAppName(), adData.getLandingUrl(),
                adData.getDeeplink());
        params.extraInfo = adData.getExtraInfo();

        TemplateChecker checker = new TemplateChecker(params);

        rootLayout.setBackgroundColor(Color.BLACK);

        FrameLayout.LayoutParams contentLayoutLayoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutLayoutParams.gravity = Gravity.TOP;
        contentLayout.setLayoutParams(contentLayoutLayoutParams);
        // The landscape and portrait containers are both registered for the ad's tracking,
        // whichever one is finally filled.
        adData.registerViews(landscapeContainer, landscapeContainer);
        adData.registerViews(portraitContainer, portraitContainer);

        // Templates are used only when the checker accepts the ad's params; otherwise the code
        // falls back to a centred video with no banner.
        if (checker.isTemplateSupported()) {
            if (CoreUtils.isActivityPortrait(this)) {
                double bannerHeight = displayHeight - height;
                // Worked example: on a 1080x1920 portrait screen, a 1280x720 video scales by
                // 0.84375 to height 608, leaving 1312 px. The ratio is 608/1312, about 0.46, so
                // the small banner is chosen. A video that fills or exceeds the screen height
                // makes the ratio infinite or negative, which falls through to the full-screen
                // template.
                if (ratio >= 0 && ratio < 0.8) {
                    showPortraitLayout(height, (int) bannerHeight, new PortraitSmallTemplate(this, params).inflate(portraitContainer), params);
                } else if (ratio >= 0.8 && ratio < 1.5) {
                    showPortraitLayout(height, (int) bannerHeight, new PortraitMediumTemplate(this, params).inflate(portraitContainer), params);
                } else if (ratio >= 1.5 && ratio < 2.6) {
                    showPortraitLayout(height, (int) bannerHeight, new PortraitLargeTemplate(this, params).inflate(portraitContainer), params);
                } else {
                    View landscapeAdView = new FullScreenTemplate(this, params).inflate(landscapeContainer);
                    showLandscapeLayout(landscapeAdView, params);
                }
            } else {
                View landscapeAdView = new FullScreenTemplate(this, params).inflate(landscapeContainer);
                showLandscapeLayout(landscapeAdView, params);
            }
        } else {
            // Fallback layout: the video has the screen width and the scaled height, is centred
            // vertically in a container that fills the screen, and has the click overlay on top.
            View videoView = videoController.createVideoView(width, height);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(-1, height);
            params1.gravity = Gravity.CENTER;
            videoView.setLayoutParams(params1);
            adContainer.addView(videoView);

            adContainer.addView(overlayView, APAdUIHelper.getOverlayLayoutParams());

            adContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

            AdInteractionBinder.bind(this, adContainer, false, params);
        }

        // Both closing paths, the controller's close button and an ad action such as a
        // click-through, report the close to the ad and then finish the activity.
        videoController.play(false);
        videoController.closeListener = new APIADVideoController.CloseListener() {
            @Override
            public final void onClose() {
                adData.notifyClosed();
                finish();
            }
        };
        videoController.actionHandler = new AdActionHandler(placementId, sceneId,
                new AdActionHandler.Callback() {
                    @Override
                    public final void onAction(AdViewInfo adViewInfo) {
                        adData.notifyClosed();
                        finish();
                    }
                }
        );
    }

    /**
     * Lays out the views the same way, but does not read the video controller from nativeBase,
     * start playback or install the close and action handlers. The videoController field must
     * therefore already be set before it is called.
     */
    private void setupAdLayoutAlt() {
        int[] size = DimensionUtils.parseSize(adData.getVideoSize());
        int displayHeight = CoreUtils.getScreenHeight(this);
        int displayWidth = CoreUtils.getScreenWidth(this);
        final int height = Math.round(size[1] * ((float) displayWidth / size[0]));
        // Same ratio as in setupAdLayout: the scaled video height divided by the screen height
        // left below it.
        double ratio = (float) (height * 1.0 / (displayHeight - height));
        NativeAdParams params = new NativeAdParams(adData.getTitle(), adData.getDescription(),
                adData.getIconUrl(), adData.getImageUrl(), adData.imageWidth, adData.imageHeight, adData.getActionText(), adData.getAppName(),
                adData.getLandingUrl(), adData.getDeeplink());
        params.extraInfo = adData.getExtraInfo();
        TemplateChecker checker = new TemplateChecker(params);
        int width = displayWidth;
        rootLayout.setBackgroundColor(Color.BLACK);

        FrameLayout.LayoutParams contentLayoutLayoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutLayoutParams.gravity = Gravity.TOP;
        contentLayout.setLayoutParams(contentLayoutLayoutParams);
        adData.registerViews(landscapeContainer, landscapeContainer);
        adData.registerViews(portraitContainer, portraitContainer);

        // The same four-way choice by ratio and orientation as in setupAdLayout.
        if (checker.isTemplateSupported()) {
            if (CoreUtils.isActivityPortrait(this)) {
                double bannerHeight = displayHeight - height;
                if (ratio >= 0 && ratio < 0.8) {
                    showPortraitLayout(height, (int) bannerHeight, new PortraitSmallTemplate(this, params).inflate(portraitContainer), params);
                } else if (ratio >= 0.8 && ratio < 1.5) {
                    showPortraitLayout(height, (int) bannerHeight, new PortraitMediumTemplate(this, params).inflate(portraitContainer), params);
                } else if (ratio >= 1.5 && ratio < 2.6) {
                    showPortraitLayout(height, (int) bannerHeight, new PortraitLargeTemplate(this, params).inflate(portraitContainer), params);
                } else {
                    View landscapeAdView = new FullScreenTemplate(this, params).inflate(landscapeContainer);
                    showLandscapeLayout(landscapeAdView, params);
                }
            } else {
                View landscapeAdView = new FullScreenTemplate(this, params).inflate(landscapeContainer);
                showLandscapeLayout(landscapeAdView, params);
            }
        } else {
            View videoView = videoController.createVideoView(width, height);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(-1, height);
            params1.gravity = Gravity.CENTER;
            videoView.setLayoutParams(params1);
            adContainer.addView(videoView);
            adContainer.addView(overlayView, APAdUIHelper.getOverlayLayoutParams());
            adContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

            AdInteractionBinder.bind(this, adContainer, false, params);
        }
    }

    /**
     * Runs from the handler message. Failures are logged and reported rather than thrown, so a bad
     * view state cannot crash the message loop.
     */
    private void showSkipButton() {
        try {
            skipView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
    }

    /**
     * Makes the icon and the player's sound match the muted field; used to apply the starting
     * state.
     */
    private void updateMuteIcon() {
        muteView.setImageBitmap(muted ? APAdUIHelper.getMuteBitmap() : APAdUIHelper.getUnmuteBitmap());
        if (muted) {
            videoController.mute();
        } else {
            videoController.unmute();
        }
    }

    /**
     * Reads the same four extras that start writes. A missing boolean becomes false and a missing
     * string becomes null.
     */
    private void readIntentExtras() {
        if (getIntent() == null) {
            finish();
        }
        autoClose = getIntent().getBooleanExtra(EXTRA_AUTO_CLOSE, false);
        placementId = getIntent().getStringExtra(EXTRA_PLACEMENT_ID);
        sceneId = getIntent().getStringExtra(EXTRA_SCENE_ID);
        muted = getIntent().getBooleanExtra(EXTRA_MUTED, false);
    }

    /**
     * Attaches the skip and mute handlers, with the same behaviour as the ones onCreate attaches.
     */
    private void bindClickListeners() {
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Skip sequence: mark the player as skipped, tell the original listener directly
                // rather than through the wrapper, pause, switch the controller to the SKIPPED
                // state and apply it, then hide the ad views. The skip is reported last, and a
                // failure in that report is only logged.
                videoController.videoInfo.player.setSkipStatus(true);
                if (nativeListener != null) {
                    nativeListener.onVideoSkipped(nativeBase);
                }
                videoController.pause();

                videoController.viewState = APIADVideoController.ViewState.SKIPPED;

                videoController.applyViewState();
                hideAdViews();
                try {
                    adData.reportSkip();
                } catch (Exception e) {
                    LogUtils.w(StringFog.a(new byte[]{}, new byte[]{}), e.toString());
                    CoreUtils.handleExceptions(e);
                }
            }
        });

        muteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    // The controller call comes before the flag flip, so if mute or unmute throws,
                    // both muted and the icon stay as they were.
                    if (!muted) {
                        videoController.mute();
                    } else {
                        videoController.unmute();
                    }
                    muted = !muted;
                    muteView.setImageBitmap(muted ? APAdUIHelper.getMuteBitmap() : APAdUIHelper.getUnmuteBitmap());
                } catch (Exception e) {
                    LogUtils.w(StringFog.a(new byte[]{}, new byte[]{}), e.toString());
                    CoreUtils.handleExceptions(e);
                }
            }
        });

    }

    /**
     * Resolves each view by resource name at runtime through IdentifierGetter rather than through
     * generated R ids. Every later method depends on these fields, so this must run after
     * setContentView and before any layout code. The click overlay is created in code, not found
     * in the layout.
     */
    private void findViews() {
        rootLayout = findViewById(IdentifierGetter.getIDIdentifier(this,
                StringFog.a(new byte[]{}, new byte[]{})));

        contentLayout = findViewById(IdentifierGetter.getIDIdentifier(this,
                StringFog.a(new byte[]{}, new byte[]{})));

        adContainer = findViewById(IdentifierGetter.getIDIdentifier(this,
                StringFog.a(new byte[]{}, new byte[]{})));




        portraitContainer = findViewById(IdentifierGetter.getIDIdentifier(this,
                StringFog.a(new byte[]{}, new byte[]{})));

        endCardContainer = findViewById(IdentifierGetter.getIDIdentifier(this,
                StringFog.a(new byte[]{},
                        new byte[]{})));


        footerContainer = findViewById(IdentifierGetter.getIDIdentifier(this,
                StringFog.a(new byte[]{}, new byte[]{})));


        landscapeContainer = findViewById(IdentifierGetter.getIDIdentifier(this,
                StringFog.a(new byte[]{},
                        new byte[]{})));

        countdownView = findViewById(IdentifierGetter.getIDIdentifier(this,
                StringFog.a(new byte[]{}, new byte[]{})));

        skipView = findViewById(IdentifierGetter.getIDIdentifier(this,
                StringFog.a(new byte[]{}, new byte[]{})));

        muteView = findViewById(IdentifierGetter.getIDIdentifier(this,
                StringFog.a(new byte[]{}, new byte[]{})));

        closeView = findViewById(IdentifierGetter.getIDIdentifier(this,
                StringFog.a(new byte[]{}, new byte[]{})));

        overlayView = APAdUIHelper.createOverlayView(false);
    }

    /**
     * Back presses are ignored, so the screen closes only through the close button, an ad action,
     * an error or the activity being destroyed.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the window's full-screen state is
        // applied before any content is laid out.
        CoreUtils.setFullScreenUseStatus(this);
        super.onCreate(savedInstanceState);

        setContentView(IdentifierGetter.getLayoutIdentifier(this,
                StringFog.a(new byte[]{},
                        new byte[]{})));

        // Without a stored ad there is nothing to show. Returning here stops getAd and the view
        // setup from running on a null object.
        if (APIVideoADActivity.nativeBase == null) {
            Log.e(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            finish();
            return;
        }

        adData = (APIBaseAD) APIVideoADActivity.nativeBase.getAd();

        if (getIntent() == null) {
            finish();
        }

        autoClose = getIntent().getBooleanExtra(EXTRA_AUTO_CLOSE, false);
        placementId = getIntent().getStringExtra(EXTRA_PLACEMENT_ID);
        sceneId = getIntent().getStringExtra(APIVideoADActivity.EXTRA_SCENE_ID);
        muted = getIntent().getBooleanExtra(EXTRA_MUTED, false);

        // Order matters here: views must exist before replaceListener's callbacks can touch them,
        // and the listener must be wrapped before play so that playback events reach the activity.
        findViews();

        replaceListener();

        videoController = (APIADVideoController) APIVideoADActivity.nativeBase.getVideoController();
        int[] size = DimensionUtils.parseSize(adData.getVideoSize());
        int displayHeight = CoreUtils.getScreenHeight(this);
        int displayWidth = CoreUtils.getScreenWidth(this);

        // Video height scaled to the screen width; for example, 720 * (1080/1280) rounds to 608.
        final int height = Math.round(size[1] * ((float) displayWidth / size[0]));
        double ratio = (float) (height * 1.0 / (displayHeight - height));
        NativeAdParams params = new NativeAdParams(adData.getTitle(), adData.getDescription(),
                adData.getIconUrl(), adData.getImageUrl(), adData.imageWidth, adData.imageHeight, adData.getActionText(), adData.getAppName(), adData.getLandingUrl(),
                adData.getDeeplink());
        params.extraInfo = adData.getExtraInfo();

        TemplateChecker checker = new TemplateChecker(params);

        rootLayout.setBackgroundColor(Color.BLACK);

        FrameLayout.LayoutParams contentLayoutLayoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutLayoutParams.gravity = Gravity.TOP;
        contentLayout.setLayoutParams(contentLayoutLayoutParams);
        adData.registerViews(landscapeContainer, landscapeContainer);
        adData.registerViews(portraitContainer, portraitContainer);

        // Picks the small, medium or large portrait banner, or the full-screen template, using the
        // same ratio bands as setupAdLayout: below 0.8, below 1.5, below 2.6, and anything else.
        if (checker.isTemplateSupported()) {
            if (CoreUtils.isActivityPortrait(this)) {
                double bannerHeight = displayHeight - height;
                if (ratio >= 0 && ratio < 0.8) {
                    showPortraitLayout(height, (int) bannerHeight, new PortraitSmallTemplate(this, params).inflate(portraitContainer), params);
                } else if (ratio >= 0.8 && ratio < 1.5) {
                    showPortraitLayout(height, (int) bannerHeight, new PortraitMediumTemplate(this, params).inflate(portraitContainer), params);
                } else if (ratio >= 1.5 && ratio < 2.6) {
                    showPortraitLayout(height, (int) bannerHeight, new PortraitLargeTemplate(this, params).inflate(portraitContainer), params);
                } else {
                    View landscapeAdView = new FullScreenTemplate(this, params).inflate(landscapeContainer);
                    showLandscapeLayout(landscapeAdView, params);
                }
            } else {
                View landscapeAdView = new FullScreenTemplate(this, params).inflate(landscapeContainer);
                showLandscapeLayout(landscapeAdView, params);
            }
        } else {
            // Plain centred video at the screen width and scaled height, with the overlay on top,
            // used when no template fits the ad.
            View videoView = videoController.createVideoView(displayWidth, height);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(-1, height);
            params1.gravity = Gravity.CENTER;
            videoView.setLayoutParams(params1);
            adContainer.addView(videoView);

            adContainer.addView(overlayView, APAdUIHelper.getOverlayLayoutParams());

            adContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

            AdInteractionBinder.bind(this, adContainer, false, params);
        }

        // Playback starts before the close and action handlers are assigned, and those handlers
        // report the close to the ad before finishing.
        videoController.play(false);
        videoController.closeListener = new APIADVideoController.CloseListener() {
            @Override
            public final void onClose() {
                adData.notifyClosed();
                finish();
            }
        };
        videoController.actionHandler = new AdActionHandler(placementId, sceneId, new AdActionHandler.Callback() {
            @Override
            public final void onAction(AdViewInfo adViewInfo) {
                adData.notifyClosed();
                finish();
            }
        });

        // Same skip sequence as in bindClickListeners: mark skipped, notify, pause, switch to
        // SKIPPED, hide the views, then report the skip.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                videoController.videoInfo.player.setSkipStatus(true);
                if (nativeListener != null) {
                    nativeListener.onVideoSkipped(nativeBase);
                }
                videoController.pause();

                videoController.viewState = APIADVideoController.ViewState.SKIPPED;

                videoController.applyViewState();
                hideAdViews();
                try {
                    adData.reportSkip();
                } catch (Exception e) {
                    LogUtils.w(StringFog.a(new byte[]{}, new byte[]{}), e.toString());
                    CoreUtils.handleExceptions(e);
                }
            }
        });

        // Toggles the sound; if the controller call throws, the flag and the icon are left
        // unchanged.
        muteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    if (!muted) {
                        videoController.mute();
                    } else {
                        videoController.unmute();
                    }
                    muted = !muted;
                    muteView.setImageBitmap(muted ? APAdUIHelper.getMuteBitmap() : APAdUIHelper.getUnmuteBitmap());
                } catch (Exception e) {
                    LogUtils.w(StringFog.a(new byte[]{}, new byte[]{}), e.toString());
                    CoreUtils.handleExceptions(e);
                }
            }
        });

        // Same delayed skip-button message as scheduleAutoClose, queued only when auto-close was
        // requested.
        if (autoClose) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_SKIP, 5000);
        }

        // Applies the starting mute state from the intent after playback has begun, keeping the
        // icon and the player's sound in step.
        muteView.setImageBitmap(muted ? APAdUIHelper.getMuteBitmap() : APAdUIHelper.getUnmuteBitmap());
        if (muted) {
            videoController.mute();
        } else {
            videoController.unmute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Drops any pending skip-button message so it cannot fire after the views are gone.
            // The handler is then set to null, so no later code can post to it.
            handler.removeMessages(MSG_SHOW_SKIP);
            handler = null;
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        // The close is reported to the original listener directly, not through the wrapper.
        if (nativeListener != null) {
            nativeListener.onClosed(nativeBase);
        }

        // Clearing the static field lets go of the ad object once the screen is gone, and makes a
        // recreated activity finish instead of reusing it.
        if (APIVideoADActivity.nativeBase != null) {
            APIVideoADActivity.nativeBase = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Pauses the video whenever the activity leaves the foreground; onResume resumes it only
        // if this ran first.
        videoController.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.v(TAG, StringFog.a(new byte[]{}, new byte[]{}) + paused);
        // paused is false on the first resume after onCreate, so play, already started in
        // onCreate, is not called twice.
        if (paused) {
            videoController.play(false);
            paused = false;
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
