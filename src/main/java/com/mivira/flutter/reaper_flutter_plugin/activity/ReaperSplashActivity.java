/*
 * Shows a full-screen splash ad, then hands off to a destination activity named in the launching
 * intent. onCreate lays out the screen, shows an optional background image from the assets, works
 * out the ad height, and starts fetchAd on a worker thread. fetchAd configures a
 * ReaperSplashAdSpace and registers a listener whose callbacks send each event as JSON through the
 * shared ReaperSplashEventSink. The screen is left through gotoMain, which is reached on failure,
 * on skip, on dismissal, or when the user comes back after a click. The flags isClicked,
 * isLeftActivity and isAdDismiss are set by the listener and by onPause/onResume, and they decide
 * whether a dismissal leaves at once or waits for the user's return.
 */
package com.mivira.flutter.reaper_flutter_plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperSplashAdSpace;
import com.norrinix.loader.listener.SplashViewListener;
import com.norrinix.thirdparty.glide.Glide;
import com.mivira.flutter.reaper_flutter_plugin.R;
import com.mivira.flutter.reaper_flutter_plugin.utils.Constants;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;
import com.mivira.flutter.reaper_flutter_plugin.utils.DeviceUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads two string extras from the launching intent: the ad position id under
 * Constants.KEY_POSITION_ID, and the destination activity's fully qualified class name under
 * Constants.KEY_DEST_ACTIVITY_FULL_PATH. Without the second one, gotoMain only closes the splash.
 */
public class ReaperSplashActivity extends FragmentActivity {

    private static final String TAG = "ReaperSplashActivity";

    /** 是否显示状态栏 */
    private static final boolean IS_SHOW_STATUS_BAR = true;
    /*** 拉取广告的超时时间(毫秒) */
    private static final long TIMEOUT = 5000;

    /** 广告容器 */
    private ViewGroup container;

    /** 当前 activity 加载完需要跳转的 activity 的完整类名 */
    private String destActivityFullPath;

    /** 广告高度 px*/
    private int optimalHeightWithPX;

    /** 广告是否被点击 */
    private boolean isClicked = false;

    /** 广告被点击跳转到其他界面或按HOME键压入后台时此标志位为true */
    private boolean isLeftActivity = false;

    /** 点击跳过或倒计时结束后此标志为true */
    private boolean isAdDismiss = false;

    /*** 默认开屏背景图(assets 中存在该图片时显示) */
    private ImageView defaultBackgroundImage;

    /**
     * Countdown length in seconds, handed to setSkipTime. It is separate from TIMEOUT, which is in
     * milliseconds and limits only the fetch.
     */
    private static final int SKIP_SECOND = 5;

    //开屏回调
    private void callBack(JSONObject jsonObject) {
        // Every splash event gets ad_type "type_splash" so that Flutter can tell it apart from
        // banner events, which use "type_banner". If no sink has been set, getEventSink() returns
        // null and the NullPointerException from success() is caught below and printed, so the
        // event is dropped.
        try {
            jsonObject.put("ad_type", "type_splash");
            ReaperSplashEventSink.getEventSink().success(jsonObject.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void findDefaultBackgroundImage() {
        try {
            final AssetManager assets = getAssets();
            final String[] list = assets.list("");
            final List<String> mapList = Arrays.asList(list);
            if (mapList == null || mapList.size() == 0) {
                DemoLog.i(TAG, "mapList == null");
                return;
            }
            if (!mapList.contains("default_splash_back.png")) {
                DemoLog.i(TAG, "mapList.contains false");
                return;
            }
            // 能获取到, 则可以显示默认开屏背景图
            defaultBackgroundImage.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse("file:///android_asset/" + "default_splash_back.png");
            Glide.with(this).load(uri).into(defaultBackgroundImage);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算去掉状态栏后的界面高度
     *
     * @return 屏幕高度减去状态栏高度
     */
    private int getActivityHeight() {
        // Example: a screen height of 2340 px and an 84 px status bar give 2256 px. onCreate
        // stores this as the ad view height.
        int statusBarHeight = getStatusBarHeight(this);
        int activityHeight = DeviceUtils.getScreenHeight(this) - statusBarHeight;

        DemoLog.e(TAG, "resetLayoutSize statusBarHeight:" + statusBarHeight
                + ", activityHeight:" + activityHeight);
        return activityHeight;
    }

    /**
     * Looks up the platform dimension status_bar_height by name in the android package and returns
     * it in whole pixels for this device's density.
     */
    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resultId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resultId);
    }

    /**
     * Hides the status and navigation bars so the ad can use the whole screen. From API 30 this
     * goes through WindowInsetsController; below that it uses system UI flags. IMMERSIVE_STICKY
     * lets a swipe show the bars only briefly, and the LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION
     * flags keep the layout from resizing when they reappear.
     */
    private void setFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().getDecorView().getWindowInsetsController().hide(
                    WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        } else {
            int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 拉取并展示开屏
     */
    void fetchAd() {
        // sdk 未初始化, 直接进入主界面
        if (!ReaperAdSDK.isInited()) {
            // Runs on the worker thread started in onCreate. If the SDK is not initialized, no ad
            // is requested and gotoMain is called from that thread, so the user is not held on the
            // splash.
            DemoLog.e(TAG, "ReaperAdSDK is not init");
            gotoMain();
            return;
        }

        // A missing extra yields null, which is passed unchanged to reportPV and to the ad space.
        final String positionId = getIntent().getStringExtra(Constants.KEY_POSITION_ID);
        /** 后台统计用 */
        ReaperAdSDK.getLoadManager().reportPV(positionId);

        //开屏广告位
        ReaperSplashAdSpace adSpace = new ReaperSplashAdSpace(positionId);
        // 设置广告高度
        adSpace.setAdViewHeight(optimalHeightWithPX);
        // 设置与广告素材宽度适配的视图的宽度
        adSpace.setAdViewWidth(DeviceUtils.getScreenWidth(this));
        // 开屏广告的倒计时长
        adSpace.setSkipTime(SKIP_SECOND);
        // 开屏广告的超时时长
        adSpace.setTimeout(TIMEOUT);

        // The ad fills container at optimalHeightWithPX, which onCreate computes before this
        // thread starts. Each listener callback below sends a JSON object whose "method" field
        // names the callback, and some of them also decide when to leave.
        ReaperAdSDK.getLoadManager().loadSplashAd(adSpace,
                ReaperSplashActivity.this, container,
                new SplashViewListener() {
                    @Override
                    public void onSplashAdPresent() {
                        DemoLog.i(TAG, "onSplashAdPresent. 广告成功展示");
                        try {
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("method", "onSplashAdPresent");
                            callBack(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSplashAdShow() {
                        DemoLog.i(TAG, "onSplashAdShow. 广告在界面曝光");
                        try {
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("method", "onSplashAdShow");
                            callBack(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSplashAdDismiss() {
                        DemoLog.i(TAG, "onSplashAdDismiss. 点击跳过或展示时间到. 跳转到应用主界面");
                        try {
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("method", "onSplashAdDismiss");
                            callBack(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dismissal is recorded before the check so that onResume can still
                        // leave later. Example: a click opens a landing page, onPause sets
                        // isLeftActivity, the countdown ends and this returns early, then the user
                        // comes back and onResume sees the flags and calls gotoMain.
                        isAdDismiss = true;
                        if (isLeftActivity) {
                            DemoLog.i(TAG, "onSplashAdDismiss. 广告被点击跳转到其它界面"
                                    + "或按HOME键压入后台时，忽略此回调");
                            return;
                        }
                        gotoMain();
                    }

                    @Override
                    public void onSplashAdFailed(String reason) {
                        DemoLog.i(TAG, "onSplashAdFailed. 广告请求失败. 跳转到应用主界面. reason:" + reason);
                        try {
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("method", "onSplashAdFailed");
                            // A null reason makes JSONObject.put remove the "error" key, so the
                            // event then carries only the method.
                            jsonObject.put("error", reason);
                            callBack(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        gotoMain();
                    }

                    @Override
                    public void onSplashAdClick() {
                        DemoLog.i(TAG, "onSplashAdClick. 点击广告");
                        try {
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("method", "onSplashAdClick");
                            callBack(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This flag is what makes onResume send the user on after returning from
                        // the landing page, even though the dismissal was ignored while they were
                        // away.
                        isClicked = true;
                    }

                    @Override
                    public void onJumpClicked() {
                        DemoLog.i(TAG, "onJumpClicked");
                        try {
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("method", "onJumpClicked");
                            callBack(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Skipping leaves at once instead of waiting for the countdown to run out.
                        gotoMain();
                    }

                    @Override
                    public void onAdInfo(JSONObject adInfo) {
                        // Ad info is only logged and is not forwarded to Flutter.
                        DemoLog.i(TAG, "onAdInfo. adInfo: " + adInfo);
                    }
                });
    }

    /**
     * 跳转到主页面
     */
    void gotoMain() {
        // finish() runs in every case, so the splash closes even when the destination is missing
        // or its class cannot be found. A second call, as skip is followed by dismissal, does nothing.
        if (isFinishing()) {
            return;
        }
        // The class is resolved by reflection from its fully qualified name, so this activity
        // needs no compile-time reference to the host app's destination.
        if (destActivityFullPath != null && destActivityFullPath.length() > 0) {
            try {
                Class<?> myActivity = Class.forName(destActivityFullPath);
                Intent intent = new Intent(ReaperSplashActivity.this, myActivity);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish(); //销毁开屏页面
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of steps matters. Views are found only after setContentView. The background
        // lookup needs defaultBackgroundImage. optimalHeightWithPX and destActivityFullPath are
        // set before the fetch thread starts because fetchAd and gotoMain read them.
        setContentView(R.layout.reaper_flutter_activity_ad_reaper_splash);
        setFullScreen();
        container = this.findViewById(R.id.id_splash_container);
        defaultBackgroundImage = this.findViewById(R.id.default_background);

        // assets 中存在默认背景图时显示它
        findDefaultBackgroundImage();

        optimalHeightWithPX = getActivityHeight();

        destActivityFullPath = getIntent().getStringExtra(Constants.KEY_DEST_ACTIVITY_FULL_PATH);

        // 获取广告
        new Thread() {
            @Override
            public void run() {
                // fetchAd runs off the main thread, so the SDK's loading work and the early return
                // for an uninitialized SDK both happen here.
                fetchAd();
            }
        }.start();

        // A non-empty value must be a whole number of seconds, because Long.parseLong below throws
        // on anything else. For example, "3" schedules the jump after 3000 ms.
        String value = DeviceUtils.getProperty("debug.reaper.skip_time", "");
        // 读取系统属性 debug.reaper.skip_time
        if (!TextUtils.isEmpty(value)) {
            // skip_time 的单位是秒转换成毫秒
            long skipTime = Long.parseLong(value) * 1000L;

            // 到指定时间再跳转
            final Handler handler = new Handler();
            // The Handler is created in onCreate, so this runnable runs on the main thread. It
            // starts the destination directly rather than through gotoMain, so the splash stays
            // open behind it. A null or unknown class name is caught as a Throwable and only
            // logged.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent;
                    try {
                        final Class<?> myActivity = Class.forName(destActivityFullPath);
                        intent = new Intent(ReaperSplashActivity.this, myActivity);
                        startActivity(intent);
                    } catch (Throwable t) {
                        DemoLog.i(TAG, "error:" + t);
                    }
                }
            };
            handler.postDelayed(runnable, skipTime);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //避免按返回键或者HOME键跳过开屏
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Consuming BACK and HOME keeps the user on the splash until the ad flow calls
            // gotoMain. All other keys get the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DemoLog.i(TAG, "onPause. 开屏界面跳转落地页或者拉起应用");
        // Set whenever the splash leaves the foreground, for example when an ad click opens a
        // landing page or another app. While it is true, onSplashAdDismiss records the dismissal
        // but does not navigate.
        isLeftActivity = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume both flags are false, so nothing happens. After a click, or after a
        // dismissal that happened while away, the user is sent on. isLeftActivity is cleared
        // afterwards so that later dismissals navigate directly.
        if (isClicked || isAdDismiss) {
            DemoLog.i(TAG, "onResume. 返回到开屏界面. 跳转到应用主界面");
            gotoMain();
        }
        isLeftActivity = false;
    }
}
