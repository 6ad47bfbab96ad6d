/*
 * Runs one ad slot in a debug screen: start packs a SlotData into an Intent, and onCreate reads it
 * back and builds the whole view tree in code (a Close/Load/Show row, a hidden Play/Pause/Mute
 * row, a log TextView, an ad container and a splash container). Load resets the screen, creates an
 * ad object chosen by the slot type and keeps it in currentAd. The listener classes log every
 * callback through postLog and re-enable Load or Show when a load or presentation ends. Show casts
 * currentAd by the same type, so it needs a prior Load for this slot, and onDestroy releases
 * whatever currentAd holds. All view fields are set in onCreate, so every static helper needs it
 * to have run first.
 */
package com.ap.android.trunk.sdk.debug.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.banner.APAdBannerSize;
import com.ap.android.trunk.sdk.ad.banner.APAdBannerView;
import com.ap.android.trunk.sdk.ad.interstitial.APAdInterstitial;
import com.ap.android.trunk.sdk.ad.listener.APAdBannerViewListener;
import com.ap.android.trunk.sdk.ad.listener.APAdInterstitialListener;
import com.ap.android.trunk.sdk.ad.listener.APAdNativeListener;
import com.ap.android.trunk.sdk.ad.listener.APAdNativeVideoViewListener;
import com.ap.android.trunk.sdk.ad.listener.APAdRewardVideoListener;
import com.ap.android.trunk.sdk.ad.listener.APAdSplashListener;
import com.ap.android.trunk.sdk.ad.nativ.APAdNative;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeVideoState;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeVideoView;
import com.ap.android.trunk.sdk.ad.splash.APAdSplash;
import com.ap.android.trunk.sdk.ad.video.APAdRewardVideo;
import com.ap.android.trunk.sdk.core.others.APAdError;

import java.util.ArrayList;
import java.util.List;

public class APADDebugRunActivity extends Activity {
    /**
     * Extra key shared by start, which writes the SlotData, and onCreate, which reads it, so both
     * sides must use this same constant.
     */
    private static final String INTENT_KEY = StringFog.a(new byte[]{}, new byte[]{});
    private static final String LOG_TAG = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * Slot under test, taken from the launching Intent. Its title is both the screen title and the
     * slot identifier passed to every ad constructor, and its type selects the branch in loadAd,
     * showAd and presentAd.
     */
    private APADDebugActivity.SlotData slotData;
    private TextView logView;
    private Button closeButton;
    private Button loadButton;
    private Button showButton;
    private Button playButton;
    private Button pauseButton;
    private CheckBox muteCheckBox;
    /**
     * Row holding the Play, Pause and Mute controls. It is hidden at start and on every load, and
     * shown only when a native ad supplies a video view.
     */
    private View videoContainer;
    /**
     * Full-size container that the splash ad draws into; emptied on each load and again when the
     * splash is dismissed.
     */
    private LinearLayout splashContainer;
    /**
     * Vertical container for banner and native ad views, emptied at the start of each load.
     */
    private LinearLayout adContainer;
    /**
     * Ad created by the last load, typed as Object because it may be an APBaseAD subclass or an
     * APAdBannerView. showAd and presentAd cast it to the class that loadAd builds for the same
     * slot type.
     */
    private Object currentAd;
    /**
     * Video view of the last presented native ad, or null when none was returned; the play, pause
     * and mute helpers do nothing while it is null.
     */
    private APAdNativeVideoView nativeVideoView;

    /**
     * Static bridge so the nested listener classes can append to the log through the private log
     * method.
     */
    public static void postLog(APADDebugRunActivity activity, String message) {
        activity.log(message);
    }

    /**
     * Same presentation logic as showAd, applied to the given activity: the buttons are reset
     * first, then the slot type picks which ad class currentAd is cast to.
     */
    public static void presentAd(APADDebugRunActivity activity) {
        activity.disableShowButton();
        activity.enableLoadButton();
        String type = activity.slotData.type;
        // Map the slot type to a branch index
        int i;
        // Matches on hashCode and then confirms with equals, because unequal strings can share a
        // hash; a hash hit whose equals check fails still ends at -1.
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    i = 3;
                    break;
                }
                i = -1;
                break;
            case -1052618729:
                if (type.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    i = 2;
                    break;
                }
                i = -1;
                break;
            case 604727084:
                if (type.equals(StringFog.a(new byte[]{},
                        new byte[]{}))) {
                    i = 0;
                    break;
                }
                i = -1;
                break;
            case 1853460170:
                if (type.equals(StringFog.a(new byte[]{},
                        new byte[]{}))) {
                    i = 1;
                    break;
                }
                i = -1;
                break;
            default:
                i = -1;
                break;
        }
        // Index 0 falls through to the interstitial call at the end, 1 is the rewarded video, 2
        // the native ad and 3 the banner; -1 returns with Show disabled and Load enabled.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        activity.disableLoadButton();
                        activity.disableShowButton();
                    }
                    return;
                }
                APAdNativeAdContainer container = new APAdNativeAdContainer(activity);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                // Assigns nativeVideoView in the same step, so a native ad without video sets it
                // back to null and the video helpers become no-ops.
                if ((activity.nativeVideoView = ((APAdNative) activity.currentAd).getAPAdVideo()) != null) {
                    activity.videoContainer.setVisibility(View.VISIBLE);
                    activity.nativeVideoView.setApAdNativeVideoViewListener(new NativeVideoViewListener(activity));
                    activity.nativeVideoView.setId(View.generateViewId());
                    layout.addView(activity.nativeVideoView);
                } else {
                    TextView titleView = new TextView(activity);
                    titleView.setText(((APAdNative) activity.currentAd).getAPAdTitle());
                    TextView descView = new TextView(activity);
                    descView.setText(((APAdNative) activity.currentAd).getAPAdDescription());
                    layout.addView(titleView);
                    layout.addView(descView);
                }
                List<View> list = new ArrayList<>();
                list.add(layout);
                container.addView(layout);
                ((APAdNative) activity.currentAd).bindAdToView(container, list);
                activity.adContainer.addView(container);
                return;
            }
            // Presents only when isReady is true, otherwise it logs instead. In both cases Show is
            // re-enabled so the user can try again.
            if (((APAdRewardVideo) activity.currentAd).isReady()) {
                ((APAdRewardVideo) activity.currentAd).presentWithViewContainer(activity);
            } else {
                activity.log(StringFog.a(new byte[]{}, new byte[]{}));
            }
            activity.enableShowButton();
            return;
        }
        ((APAdInterstitial) activity.currentAd).presentWithActivity(activity);
    }

    /**
     * Lets the log Runnable reach the private log view.
     */
    public static TextView getLogView(APADDebugRunActivity activity) {
        return activity.logView;
    }

    /**
     * Mute and unmute act only on the current native video view and do nothing when there is none.
     */
    public static void muteVideo(APADDebugRunActivity activity) {
        APAdNativeVideoView videoView = activity.nativeVideoView;
        if (videoView != null) {
            videoView.setMute(true);
        }
    }

    public static void unmuteVideo(APADDebugRunActivity activity) {
        APAdNativeVideoView videoView = activity.nativeVideoView;
        if (videoView != null) {
            videoView.setMute(false);
        }
    }

    /**
     * Play and pause follow the same null check, so pressing them before a native video ad is
     * shown has no effect.
     */
    public static void playVideo(APADDebugRunActivity activity) {
        APAdNativeVideoView videoView = activity.nativeVideoView;
        if (videoView != null) {
            videoView.play();
        }
    }

    public static void pauseVideo(APADDebugRunActivity activity) {
        APAdNativeVideoView videoView = activity.nativeVideoView;
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * These wrappers let the nested listener classes change the private buttons and read the
     * containers and slot.
     */
    public static void enableShowButtonOf(APADDebugRunActivity activity) {
        activity.enableShowButton();
    }

    public static void enableLoadButtonOf(APADDebugRunActivity activity) {
        activity.enableLoadButton();
    }

    public static void disableShowButtonOf(APADDebugRunActivity activity) {
        activity.disableShowButton();
    }

    public static LinearLayout getSplashContainer(APADDebugRunActivity activity) {
        return activity.splashContainer;
    }

    public static APADDebugActivity.SlotData getSlotData(APADDebugRunActivity activity) {
        return activity.slotData;
    }

    private void enableLoadButton() {
        loadButton.setEnabled(true);
    }

    private void enableShowButton() {
        showButton.setEnabled(true);
    }

    private void disableLoadButton() {
        loadButton.setEnabled(false);
    }

    private void disableShowButton() {
        showButton.setEnabled(false);
    }

    private void showVideoControls() {
        videoContainer.setVisibility(View.VISIBLE);
    }

    private void hideVideoControls() {
        videoContainer.setVisibility(View.GONE);
    }

    /**
     * Handler for the Show button. It disables Show and enables Load before branching, so a slot
     * type with no present branch, such as the one loadAd sends to the splash ad, simply returns
     * with only Load usable.
     */
    private void showAd() {
        disableShowButton();
        enableLoadButton();
        String type = slotData.type;
        // Map the slot type to a branch index
        int i;
        // Example: the type whose hash is 1853460170 and whose equals check passes gets index 1
        // here, the rewarded video branch, but index 3 in loadAd. The indices differ between the
        // two switches and must not be copied across.
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    i = 3;
                    break;
                }
                i = -1;
                break;
            case -1052618729:
                if (type.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    i = 2;
                    break;
                }
                i = -1;
                break;
            case 604727084:
                if (type.equals(StringFog.a(new byte[]{},
                        new byte[]{}))) {
                    i = 0;
                    break;
                }
                i = -1;
                break;
            case 1853460170:
                if (type.equals(StringFog.a(new byte[]{},
                        new byte[]{}))) {
                    i = 1;
                    break;
                }
                i = -1;
                break;
            default:
                i = -1;
                break;
        }
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Index 3 is the type loadAd turns into a banner, which is already in
                    // adContainer, so Show only disables both buttons.
                    if (i == 3) {
                        disableLoadButton();
                        disableShowButton();
                    }
                    return;
                }
                // Builds a full-size vertical layout inside an APAdNativeAdContainer and fills it
                // with the video view or with the title and description. The ad is then bound to
                // the container, with the layout as the single view in the list.
                APAdNativeAdContainer container = new APAdNativeAdContainer(this);
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                if ((nativeVideoView = ((APAdNative) currentAd).getAPAdVideo()) != null) {
                    // The video controls row becomes visible only on this path, when the ad
                    // supplied a video view.
                    videoContainer.setVisibility(View.VISIBLE);
                    nativeVideoView.setApAdNativeVideoViewListener(new NativeVideoViewListener(this));
                    nativeVideoView.setId(View.generateViewId());
                    layout.addView(nativeVideoView);
                } else {
                    TextView titleView = new TextView(this);
                    titleView.setText(((APAdNative) currentAd).getAPAdTitle());
                    TextView descView = new TextView(this);
                    descView.setText(((APAdNative) currentAd).getAPAdDescription());
                    layout.addView(titleView);
                    layout.addView(descView);
                }
                List<View> list = new ArrayList<>();
                list.add(layout);
                // The layout is placed in the container before bindAdToView, so the bound
                // container already holds the listed view.
                container.addView(layout);
                ((APAdNative) currentAd).bindAdToView(container, list);
                // The bound container is added to adContainer last, after loadAd has emptied it,
                // so only this ad is on screen.
                adContainer.addView(container);
                return;
            }
            if (((APAdRewardVideo) currentAd).isReady()) {
                ((APAdRewardVideo) currentAd).presentWithViewContainer(this);
            } else {
                log(StringFog.a(new byte[]{}, new byte[]{}));
            }
            enableShowButton();
            return;
        }
        ((APAdInterstitial) currentAd).presentWithActivity(this);
    }

    /**
     * Handler for the Load button. It clears the log, both containers and the video row and
     * disables both buttons, so nothing from the previous ad remains and neither button works
     * until a listener callback re-enables one. A type matching no branch leaves both buttons
     * disabled.
     */
    public static void loadAd(APADDebugRunActivity activity) {
        activity.clearLog();
        activity.splashContainer.removeAllViews();
        activity.adContainer.removeAllViews();
        activity.videoContainer.setVisibility(View.GONE);
        activity.disableLoadButton();
        activity.disableShowButton();
        activity.log(StringFog.a(new byte[]{},
                new byte[]{}) + activity.slotData.title);
        String type = activity.slotData.type;
        // Map the slot type to a branch index
        int i;
        // Uses its own indices: 0 splash, 1 interstitial, 2 banner, 3 rewarded video and 4 native,
        // as seen from the constructor each branch calls.
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    i = 2;
                    break;
                }
                i = -1;
                break;
            case -1052618729:
                if (type.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    i = 4;
                    break;
                }
                i = -1;
                break;
            case -895866265:
                if (type.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                    i = 0;
                    break;
                }
                i = -1;
                break;
            case 604727084:
                if (type.equals(StringFog.a(new byte[]{},
                        new byte[]{}))) {
                    i = 1;
                    break;
                }
                i = -1;
                break;
            case 1853460170:
                if (type.equals(StringFog.a(new byte[]{},
                        new byte[]{}))) {
                    i = 3;
                    break;
                }
                i = -1;
                break;
            default:
                i = -1;
                break;
        }
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            // Starts loading the native ad and keeps it for showAd; Show waits for
                            // onApAdNativeDidLoadSuccess.
                            APBaseAD ad = new APAdNative(activity.slotData.title, new NativeAdListener(activity));
                            ad.load();
                            activity.currentAd = ad;
                        }
                        return;
                    }
                    APBaseAD ad = new APAdRewardVideo(activity.slotData.title, new RewardVideoAdListener(activity));
                    ad.load();
                    activity.currentAd = ad;
                    // Load was already disabled above, so this repeat leaves the state unchanged.
                    activity.disableLoadButton();
                    return;
                }
                // The banner is added to adContainer at once so it appears in place when loaded.
                // It has no separate present step, and its load callbacks re-enable Load rather
                // than Show.
                APAdBannerView view = new APAdBannerView(activity.slotData.title, APAdBannerSize.APAdBannerSize728x90,
                        new BannerAdListener(activity));
                view.setImageAcceptedSize(380, 90);
                view.setRefreshTimer(20);
                view.load();
                activity.adContainer.addView(view);
                activity.currentAd = view;
                return;
            }
            APAdInterstitial interstitial = new APAdInterstitial(activity.slotData.title, new InterstitialAdListener(activity));
            // The interstitial only loads here; Show becomes usable after
            // onApAdInterstitialLoadSuccess and then presents it over this activity.
            interstitial.load();
            activity.currentAd = interstitial;
            return;
        }
        // For the splash, adContainer is hidden so the splash container, added last with full
        // width and height, gets the space. The splash loads and presents in one call, without a
        // Show step.
        activity.adContainer.setVisibility(View.GONE);
        APAdSplash splash = new APAdSplash(activity.slotData.title, new SplashAdListener(activity));
        splash.loadAndPresentWithViewContainer(activity.splashContainer);
        activity.currentAd = splash;
    }

    /**
     * Launches this screen for one slot. The SlotData travels as a Serializable extra, matching
     * the getSerializableExtra read in onCreate.
     */
    public static void start(Activity activity, APADDebugActivity.SlotData data) {
        Intent intent = new Intent(activity, APADDebugRunActivity.class);
        intent.putExtra(INTENT_KEY, data);
        activity.startActivity(intent);
    }

    /**
     * Posts the append to the UI thread so listener callbacks can log from any thread;
     * Activity.runOnUiThread runs it at once when already on that thread.
     */
    private void log(final String message) {
        runOnUiThread(() -> logView.append(message + "\n"));
    }

    /**
     * Unlike log, this touches the view directly, so it must run on the UI thread, as loadAd does
     * when started from the Load button.
     */
    private void clearLog() {
        logView.setText("");
    }

    /**
     * Creates a button, wires its click handler and appends it to parent, returning it so onCreate
     * can keep a reference.
     */
    private Button addButton(ViewGroup parent, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    /**
     * Needs the SlotData extra set by start; without it slotData is null and reading
     * slotData.title throws. Children are added top to bottom: button row, video controls row,
     * log, adContainer, then splashContainer filling the remaining space.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slotData = (APADDebugActivity.SlotData) getIntent().getSerializableExtra(INTENT_KEY);
        setTitle(slotData.title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout actions = new LinearLayout(this);
        root.addView(actions);
        // Close finishes the activity, which leads to onDestroy releasing the current ad.
        closeButton = addButton(actions, "Close", v -> finish());
        loadButton = addButton(actions, "Load", v -> loadAd(this));
        showButton = addButton(actions, "Show", v -> showAd());
        // Show starts disabled and is enabled only by a load-success callback.
        showButton.setEnabled(false);
        LinearLayout videoControls = new LinearLayout(this);
        videoContainer = videoControls;
        videoContainer.setVisibility(View.GONE);
        root.addView(videoControls);
        playButton = addButton(videoControls, "Play", v -> playVideo(this));
        pauseButton = addButton(videoControls, "Pause", v -> pauseVideo(this));
        muteCheckBox = new CheckBox(this);
        muteCheckBox.setText("Mute");
        // Mute follows the checkbox. Toggling it before a video view exists has no effect, and
        // loadAd does not reset the box for a new ad.
        muteCheckBox.setOnCheckedChangeListener((b, checked) -> {
            if (checked) {
                muteVideo(this);
            } else {
                unmuteVideo(this);
            }
        });
        videoControls.addView(muteCheckBox);
        splashContainer = new LinearLayout(this);
        adContainer = new LinearLayout(this);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        logView = new TextView(this);
        root.addView(logView);
        root.addView(adContainer);
        root.addView(splashContainer, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
    }

    /**
     * Releases the current ad before the activity is torn down. The banner is matched on its own
     * type, and a null currentAd matches neither test.
     */
    @Override
    public void onDestroy() {
        if (currentAd instanceof APBaseAD) {
            ((APBaseAD) currentAd).destroy();
        } else if (currentAd instanceof APAdBannerView) {
            ((APAdBannerView) currentAd).destroy();
        }
        super.onDestroy();
    }

    /**
     * Logs each rewarded-video callback. Load success enables Show, while dismiss, load failure
     * and present failure re-enable Load so a new ad can be fetched.
     */
    static final class RewardVideoAdListener implements APAdRewardVideoListener {
        /**
         * Activity that receives log lines and button changes; each listener class below keeps one
         * in the same way.
         */
        public APADDebugRunActivity activity;

        public RewardVideoAdListener(APADDebugRunActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAPAdRewardVideoClick(APAdRewardVideo video) {
            APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoClick");
        }

        @Override
        public final void onAPAdRewardVideoDidPlayComplete(APAdRewardVideo video) {
            APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoDidPlayComplete");
        }

        @Override
        public final void onAPAdRewardVideoDismiss(APAdRewardVideo video) {
            APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoDismiss");
            APADDebugRunActivity.enableLoadButtonOf(activity);
        }

        @Override
        public final void onAPAdRewardVideoLoadFail(APAdRewardVideo video, APAdError e) {
            APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoLoadFail: " + e.getCode() + " " + e.getMsg());
            APADDebugRunActivity.enableLoadButtonOf(activity);
        }

        @Override
        public final void onAPAdRewardVideoLoadSuccess(APAdRewardVideo video) {
            APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoLoadSuccess");
            APADDebugRunActivity.enableShowButtonOf(activity);
        }

        @Override
        public final void onAPAdRewardVideoPresentFail(APAdRewardVideo video, APAdError e) {
            APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoPresentFail: " + e.getCode() + " " + e.getMsg());
            APADDebugRunActivity.enableLoadButtonOf(activity);
        }

        @Override
        public final void onAPAdRewardVideoPresentSuccess(APAdRewardVideo video) {
            APADDebugRunActivity.postLog(activity, "onAPAdRewardVideoPresentSuccess");
        }
    }

    /**
     * Logs every splash callback, including the remaining time. Dismiss re-enables Load and
     * empties the splash container, and load or present failure re-enables Load.
     */
    static final class SplashAdListener implements APAdSplashListener {
        public APADDebugRunActivity activity;

        public SplashAdListener(APADDebugRunActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAPAdSplashApplicationWillEnterBackground(APAdSplash splash) {
            APADDebugRunActivity.postLog(activity, "onAPAdSplashApplicationWillEnterBackground");
        }

        @Override
        public final void onAPAdSplashClick(APAdSplash splash) {
            APADDebugRunActivity.postLog(activity, "onAPAdSplashClick");
        }

        @Override
        public final void onAPAdSplashDidAssembleViewFail(APAdSplash splash, APAdError e) {
            APADDebugRunActivity.postLog(activity, "onAPAdSplashDidAssembleViewFail: " + e.getCode() + " " + e.getMsg());
        }

        @Override
        public final void onAPAdSplashDidDismissLanding(APAdSplash splash) {
            APADDebugRunActivity.postLog(activity, "onAPAdSplashDidDismissLanding");
        }

        @Override
        public final void onAPAdSplashDidPresentLanding(APAdSplash splash) {
            APADDebugRunActivity.postLog(activity, "onAPAdSplashDidPresentLanding");
        }

        @Override
        public final void onAPAdSplashDismiss(APAdSplash splash) {
            APADDebugRunActivity.postLog(activity, "onAPAdSplashDismiss");
            APADDebugRunActivity.enableLoadButtonOf(activity);
            APADDebugRunActivity.getSplashContainer(activity).removeAllViews();
        }

        @Override
        public final void onAPAdSplashLoadFail(APAdSplash splash, APAdError e) {
            APADDebugRunActivity.postLog(activity, "onAPAdSplashLoadFail: " + e.getCode() + " " + e.getMsg());
            APADDebugRunActivity.enableLoadButtonOf(activity);
        }

        @Override
        public final void onAPAdSplashLoadSuccess(APAdSplash splash) {
            APADDebugRunActivity.postLog(activity, "onAPAdSplashLoadSuccess");
        }

        @Override
        public final void onAPAdSplashPresentFail(APAdSplash splash, APAdError e) {
            APADDebugRunActivity.postLog(activity, "onAPAdSplashPresentFail: " + e.getCode() + " " + e.getMsg());
            APADDebugRunActivity.enableLoadButtonOf(activity);
        }

        @Override
        public final void onAPAdSplashPresentSuccess(APAdSplash splash) {
            APADDebugRunActivity.postLog(activity, "onAPAdSplashPresentSuccess");
        }

        @Override
        public final void onAPAdSplashPresentTimeLeft(long timeLeft) {
            APADDebugRunActivity.postLog(activity, "onAPAdSplashPresentTimeLeft " + timeLeft);
        }

        @Override
        public final void onAPAdSplashRenderSuccess(APAdSplash splash) {
            APADDebugRunActivity.postLog(activity, "onAPAdSplashRenderSuccess");
        }
    }

    /**
     * Logs banner callbacks. Both load success and load failure re-enable Load, since a banner
     * never goes through Show.
     */
    static final class BannerAdListener implements APAdBannerViewListener {
        public APADDebugRunActivity activity;

        public BannerAdListener(APADDebugRunActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAPAdBannerViewClick(APAdBannerView view) {
            APADDebugRunActivity.postLog(activity, "onAPAdBannerViewClick");
        }

        @Override
        public final void onAPAdBannerViewLoadFail(APAdBannerView view, APAdError e) {
            APADDebugRunActivity.postLog(activity, "onAPAdBannerViewLoadFail: " + e.getCode() + " " + e.getMsg());
            APADDebugRunActivity.enableLoadButtonOf(activity);
        }

        @Override
        public final void onAPAdBannerViewLoadSuccess(APAdBannerView view) {
            APADDebugRunActivity.postLog(activity, "onAPAdBannerViewLoadSuccess");
            APADDebugRunActivity.enableLoadButtonOf(activity);
        }

        @Override
        public final void onAPAdBannerViewPresentSuccess(APAdBannerView view) {
            APADDebugRunActivity.postLog(activity, "onAPAdBannerViewPresentSuccess");
        }
    }

    /**
     * Logs interstitial callbacks. Load success enables Show, and dismiss, load failure and
     * present failure re-enable Load.
     */
    static final class InterstitialAdListener implements APAdInterstitialListener {
        public APADDebugRunActivity activity;

        public InterstitialAdListener(APADDebugRunActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAPAdInterstitialDismiss(APAdInterstitial interstitial) {
            APADDebugRunActivity.postLog(activity, "onAPAdInterstitialDismiss");
            APADDebugRunActivity.enableLoadButtonOf(activity);
        }

        @Override
        public final void onApAdInterstitialApplicationWillEnterBackground(APAdInterstitial interstitial) {
            APADDebugRunActivity.postLog(activity, "onApAdInterstitialApplicationWillEnterBackground");
        }

        @Override
        public final void onApAdInterstitialClick(APAdInterstitial interstitial) {
            APADDebugRunActivity.postLog(activity, "onApAdInterstitialClick");
        }

        @Override
        public final void onApAdInterstitialDidDismissLanding(APAdInterstitial interstitial) {
            APADDebugRunActivity.postLog(activity, "onApAdInterstitialDidDismissLanding");
        }

        @Override
        public final void onApAdInterstitialDidPresentLanding(APAdInterstitial interstitial) {
            APADDebugRunActivity.postLog(activity, "onApAdInterstitialDidPresentLanding");
        }

        @Override
        public final void onApAdInterstitialLoadFail(APAdInterstitial interstitial, APAdError e) {
            APADDebugRunActivity.postLog(activity, "onApAdInterstitialLoadFail: " + e.getCode() + " " + e.getMsg());
            APADDebugRunActivity.enableLoadButtonOf(activity);
        }

        @Override
        public final void onApAdInterstitialLoadSuccess(APAdInterstitial interstitial) {
            APADDebugRunActivity.postLog(activity, "onApAdInterstitialLoadSuccess");
            APADDebugRunActivity.enableShowButtonOf(activity);
        }

        @Override
        public final void onApAdInterstitialPresentFail(APAdInterstitial interstitial, APAdError e) {
            APADDebugRunActivity.postLog(activity, "onApAdInterstitialPresentFail: " + e.getCode() + " " + e.getMsg());
            APADDebugRunActivity.enableLoadButtonOf(activity);
        }

        @Override
        public final void onApAdInterstitialPresentSuccess(APAdInterstitial interstitial) {
            APADDebugRunActivity.postLog(activity, "onApAdInterstitialPresentSuccess");
        }
    }

    /**
     * Logs native ad callbacks. Load success enables Show and load failure re-enables Load; the
     * other callbacks only log.
     */
    static final class NativeAdListener implements APAdNativeListener {
        public APADDebugRunActivity activity;

        public NativeAdListener(APADDebugRunActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAPAdNativePresentSuccess(APAdNative nativeAd) {
            APADDebugRunActivity.postLog(activity, "onAPAdNativePresentSuccess");
        }

        @Override
        public final void onApAdNativeApplicationWillEnterBackground(APAdNative nativeAd) {
            APADDebugRunActivity.postLog(activity, "onApAdNativeApplicationWillEnterBackground");
        }

        @Override
        public final void onApAdNativeDidClick(APAdNative nativeAd) {
            APADDebugRunActivity.postLog(activity, "onApAdNativeDidClick");
        }

        @Override
        public final void onApAdNativeDidDismissLanding(APAdNative nativeAd) {
            APADDebugRunActivity.postLog(activity, "onApAdNativeDidDismissLanding");
        }

        @Override
        public final void onApAdNativeDidLoadFail(APAdNative nativeAd, APAdError e) {
            APADDebugRunActivity.postLog(activity, "onApAdNativeDidLoadFail: " + e.getCode() + " " + e.getMsg());
            APADDebugRunActivity.enableLoadButtonOf(activity);
        }

        @Override
        public final void onApAdNativeDidLoadSuccess(APAdNative nativeAd) {
            APADDebugRunActivity.postLog(activity, "onApAdNativeDidLoadSuccess");
            APADDebugRunActivity.enableShowButtonOf(activity);
        }

        @Override
        public final void onApAdNativeDidPresentLanding(APAdNative nativeAd) {
            APADDebugRunActivity.postLog(activity, "onApAdNativeDidPresentLanding");
        }
    }

    /**
     * Attached by showAd or presentAd to the native video view. It logs each state change, printed
     * through the state's string form, and the end of playback.
     */
    static final class NativeVideoViewListener implements APAdNativeVideoViewListener {
        public APADDebugRunActivity activity;

        public NativeVideoViewListener(APADDebugRunActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAPAdNativeVideoViewDidChangeState(APAdNativeVideoView view, APAdNativeVideoState state) {
            APADDebugRunActivity.postLog(activity, "onAPAdNativeVideoViewDidChangeState " + state);
        }

        @Override
        public final void onAPAdNativeVideoViewDidPlayFinish(APAdNativeVideoView view) {
            APADDebugRunActivity.postLog(activity, "onAPAdNativeVideoViewDidPlayFinish");
        }
    }
}
