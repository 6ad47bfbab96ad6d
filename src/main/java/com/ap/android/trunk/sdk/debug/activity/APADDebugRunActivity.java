package com.zalnorex.sdk.debug.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnorex.sdk.ad.APBaseAD;
import com.zalnorex.sdk.ad.banner.APAdBannerSize;
import com.zalnorex.sdk.ad.banner.APAdBannerView;
import com.zalnorex.sdk.ad.base.nativ.APNativeViewBinder;
import com.zalnorex.sdk.ad.interstitial.APAdInterstitial;
import com.zalnorex.sdk.ad.nativ.APAdNative;
import com.zalnorex.sdk.ad.nativ.APAdNativeAdContainer;
import com.zalnorex.sdk.ad.nativ.APAdNativeVideoView;
import com.zalnorex.sdk.ad.splash.APAdSplash;
import com.zalnorex.sdk.ad.video.APAdRewardVideo;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

import java.util.ArrayList;
import java.util.List;

public class APADDebugRunActivity extends Activity {
    private static final String INTENT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private APADDebugActivity.SlotData slotData;
    private TextView statusView;
    private TextView logView;
    private Button closeButton;
    private Button loadButton;
    private Button showButton;
    private Button playButton;
    private Button pauseButton;
    private Button resetButton;
    private Button infoButton;
    private CheckBox muteCheckBox;
    private View videoContainer;
    private LinearLayout splashContainer;
    private LinearLayout adContainer;
    private Object currentAd;
    private APAdNativeVideoView nativeVideoView;

    public static void postLog(APADDebugRunActivity activity, String message) {
        activity.log(message);
    }

    public static void presentAd(APADDebugRunActivity activity) {
        activity.disableShowButton();
        activity.enableLoadButton();
        String type = activity.slotData.type;
        // Map the slot type to a branch index
        int i;
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = 3;
                    break;
                }
                i = -1;
                break;
            case -1052618729:
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = 2;
                    break;
                }
                i = -1;
                break;
            case 604727084:
                if (type.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    i = 0;
                    break;
                }
                i = -1;
                break;
            case 1853460170:
                if (type.equals(StringDecoder.decode(new byte[]{},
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
                    if (i == 3) {
                        activity.disableLoadButton();
                        activity.disableShowButton();
                    }
                    return;
                }
                APAdNativeAdContainer container = new APAdNativeAdContainer(activity);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(1);
                layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                if ((activity.nativeVideoView = ((APAdNative) activity.currentAd).getAPAdVideo()) != null) {
                    activity.videoContainer.setVisibility(0);
                    activity.nativeVideoView.setApAdNativeVideoViewListener(new APADDebugRunActivity$7(activity));
                    activity.nativeVideoView.setId(View.generateViewId());
                    layout.addView(activity.nativeVideoView);
                } else {
                    ImageView screenshotView = new ImageView(activity);
                    screenshotView.setId(View.generateViewId());
                    screenshotView.setLayoutParams(new LinearLayout.LayoutParams(300, 300));
                    if (((APAdNative) activity.currentAd).getAPAdScreenshot() != null) {
                        screenshotView.setImageDrawable(((APAdNative) activity.currentAd).getAPAdScreenshot());
                    }
                    ImageView iconView = new ImageView(activity);
                    iconView.setId(View.generateViewId());
                    iconView.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
                    if (((APAdNative) activity.currentAd).getAPAdIcon() != null) {
                        iconView.setImageDrawable(((APAdNative) activity.currentAd).getAPAdIcon());
                    }
                    TextView titleView = new TextView(activity);
                    titleView.setId(View.generateViewId());
                    titleView.setText(((APAdNative) activity.currentAd).getAPAdTitle());
                    TextView descView = new TextView(activity);
                    descView.setId(View.generateViewId());
                    descView.setText(((APAdNative) activity.currentAd).getAPAdDescription());
                    layout.addView(titleView);
                    layout.addView(descView);
                    layout.addView(iconView);
                    layout.addView(screenshotView);
                    ((APAdNative) activity.currentAd)
                            .setViewBinder(APNativeViewBinder.Builder.create().setTitleViewID(titleView.getId())
                            .setDescViewID(descView.getId()).setIconViewID(iconView.getId()).setScreenshotViewID(screenshotView.getId())
                            .build());
                }
                List<View> list = new ArrayList<>();
                list.add(layout);
                container.addView(layout);
                ((APAdNative) activity.currentAd).bindAdToView(container, list);
                activity.adContainer.addView(container);
                return;
            }
            if (((APAdRewardVideo) activity.currentAd).isReady()) {
                ((APAdRewardVideo) activity.currentAd).presentWithViewContainer(activity);
            } else {
                activity.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            activity.enableShowButton();
            return;
        }
        ((APAdInterstitial) activity.currentAd).presentWithActivity(activity);
    }

    public static TextView getLogView(APADDebugRunActivity activity) {
        return activity.logView;
    }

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
        videoContainer.setVisibility(0);
    }

    private void hideVideoControls() {
        videoContainer.setVisibility(8);
    }

    private void showAd() {
        disableShowButton();
        enableLoadButton();
        String type = slotData.type;
        // Map the slot type to a branch index
        int i;
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = 3;
                    break;
                }
                i = -1;
                break;
            case -1052618729:
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = 2;
                    break;
                }
                i = -1;
                break;
            case 604727084:
                if (type.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    i = 0;
                    break;
                }
                i = -1;
                break;
            case 1853460170:
                if (type.equals(StringDecoder.decode(new byte[]{},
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
                    if (i == 3) {
                        disableLoadButton();
                        disableShowButton();
                    }
                    return;
                }
                APAdNativeAdContainer container = new APAdNativeAdContainer(this);
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(1);
                layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                if ((nativeVideoView = ((APAdNative) currentAd).getAPAdVideo()) != null) {
                    videoContainer.setVisibility(0);
                    nativeVideoView.setApAdNativeVideoViewListener(new APADDebugRunActivity$7(this));
                    nativeVideoView.setId(View.generateViewId());
                    layout.addView(nativeVideoView);
                } else {
                    ImageView screenshotView = new ImageView(this);
                    screenshotView.setId(View.generateViewId());
                    screenshotView.setLayoutParams(new LinearLayout.LayoutParams(300, 300));
                    if (((APAdNative) currentAd).getAPAdScreenshot() != null) {
                        screenshotView.setImageDrawable(((APAdNative) currentAd).getAPAdScreenshot());
                    }
                    ImageView iconView = new ImageView(this);
                    iconView.setId(View.generateViewId());
                    iconView.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
                    if (((APAdNative) currentAd).getAPAdIcon() != null) {
                        iconView.setImageDrawable(((APAdNative) currentAd).getAPAdIcon());
                    }
                    TextView titleView = new TextView(this);
                    titleView.setId(View.generateViewId());
                    titleView.setText(((APAdNative) currentAd).getAPAdTitle());
                    TextView descView = new TextView(this);
                    descView.setId(View.generateViewId());
                    descView.setText(((APAdNative) currentAd).getAPAdDescription());
                    layout.addView(titleView);
                    layout.addView(descView);
                    layout.addView(iconView);
                    layout.addView(screenshotView);
                    ((APAdNative) currentAd)
                            .setViewBinder(APNativeViewBinder.Builder.create().setTitleViewID(titleView.getId())
                            .setDescViewID(descView.getId()).setIconViewID(iconView.getId()).setScreenshotViewID(screenshotView.getId())
                            .build());
                }
                List<View> list = new ArrayList<>();
                list.add(layout);
                container.addView(layout);
                ((APAdNative) currentAd).bindAdToView(container, list);
                adContainer.addView(container);
                return;
            }
            if (((APAdRewardVideo) currentAd).isReady()) {
                ((APAdRewardVideo) currentAd).presentWithViewContainer(this);
            } else {
                log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            enableShowButton();
            return;
        }
        ((APAdInterstitial) currentAd).presentWithActivity(this);
    }

    public static void loadAd(APADDebugRunActivity activity) {
        activity.clearLog();
        activity.splashContainer.removeAllViews();
        activity.adContainer.removeAllViews();
        activity.videoContainer.setVisibility(8);
        activity.disableLoadButton();
        activity.disableShowButton();
        activity.log(StringDecoder.decode(new byte[]{},
                new byte[]{}) + activity.slotData.slotId);
        String type = activity.slotData.type;
        // Map the slot type to a branch index
        int i;
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = 2;
                    break;
                }
                i = -1;
                break;
            case -1052618729:
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = 4;
                    break;
                }
                i = -1;
                break;
            case -895866265:
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = 0;
                    break;
                }
                i = -1;
                break;
            case 604727084:
                if (type.equals(StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    i = 1;
                    break;
                }
                i = -1;
                break;
            case 1853460170:
                if (type.equals(StringDecoder.decode(new byte[]{},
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
                            APBaseAD ad = new APAdNative(activity.slotData.slotId, new APADDebugRunActivity$6(activity));
                            ad.load();
                            activity.currentAd = ad;
                        }
                        return;
                    }
                    APBaseAD ad = new APAdRewardVideo(activity.slotData.slotId, new APADDebugRunActivity$2(activity));
                    ad.load();
                    activity.currentAd = ad;
                    activity.disableLoadButton();
                    return;
                }
                APAdBannerView view = new APAdBannerView(activity.slotData.slotId, APAdBannerSize.APAdBannerSize728x90,
                        new APADDebugRunActivity$4(activity));
                view.setImageAcceptedSize(380, 90);
                view.setRefreshTimer(20);
                view.load();
                activity.adContainer.addView(view);
                activity.currentAd = view;
                return;
            }
            APAdInterstitial interstitial = new APAdInterstitial(activity.slotData.slotId, new APADDebugRunActivity$5(activity));
            interstitial.load();
            activity.currentAd = interstitial;
            return;
        }
        activity.adContainer.setVisibility(8);
        APAdSplash splash = new APAdSplash(activity.slotData.slotId, new APADDebugRunActivity$3(activity));
        splash.loadAndPresentWithViewContainer(activity.splashContainer);
        activity.currentAd = splash;
    }

    // The following bodies are implemented in native code.
    private void initViews() {
        JniLib1741142431.cV(this, 3685);
    }

    public static void launch(Activity activity, APADDebugActivity.SlotData data) {
        JniLib1741142431.cV(activity, data, 3686);
    }

    private void log(String message) {
        JniLib1741142431.cV(this, message, 3687);
    }

    private void initTitleBar() {
        JniLib1741142431.cV(this, 3688);
    }

    private void initActionButtons() {
        JniLib1741142431.cV(this, 3689);
    }

    private void initVideoButtons() {
        JniLib1741142431.cV(this, 3690);
    }

    private void initContainers() {
        JniLib1741142431.cV(this, 3691);
    }

    private void initLogView() {
        JniLib1741142431.cV(this, 3692);
    }

    private void readSlotData() {
        JniLib1741142431.cV(this, 3693);
    }

    private void clearLog() {
        JniLib1741142431.cV(this, 3694);
    }

    private void releaseAd() {
        JniLib1741142431.cV(this, 3695);
    }

    private void releaseSplash() {
        JniLib1741142431.cV(this, 3696);
    }

    private void releaseBanner() {
        JniLib1741142431.cV(this, 3697);
    }

    private void releaseInterstitial() {
        JniLib1741142431.cV(this, 3698);
    }

    private void releaseNative() {
        JniLib1741142431.cV(this, 3699);
    }

    private void releaseRewardVideo() {
        JniLib1741142431.cV(this, 3700);
    }

    private void scrollLogToBottom() {
        JniLib1741142431.cV(this, 3701);
    }

    private String buildTitle() {
        return (String) JniLib1741142431.cL(this, 3702);
    }

    private void showMuteOption() {
        JniLib1741142431.cV(this, 3703);
    }

    private void hideMuteOption() {
        JniLib1741142431.cV(this, 3704);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        JniLib1741142431.cV(this, savedInstanceState, 3683);
    }

    @Override
    public void onDestroy() {
        JniLib1741142431.cV(this, 3684);
    }
}
