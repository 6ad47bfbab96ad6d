package com.zalnorex.sdk.ad.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnorex.sdk.ad.api.AdViewCallback;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.fort.andJni.JniLib1741142431;

import java.util.ArrayList;
import java.util.List;

public class APADViewActivity extends Activity {

    // Ad callback
    private static AdViewCallback adCallback;
    private static List<String> urlList = new ArrayList<>();

    private static final String stringConstA = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stringConstB = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stringConstC = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stringConstD = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stringConstE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stringConstF = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String stringConstG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static Bitmap cachedBitmap;

    private WebView webView;
    private ImageView imageView;
    private String packageName;
    private ImageView closeButton;
    private AnimationSet animationSet;
    private Animation animation;
    private String title;
    private String subtitle;
    private String description;
    private String targetUrl;
    private TextView titleView;
    private ProgressBar progressBar;
    private String loadedUrl = "";

    private boolean pageFinished;
    private boolean finishRequested = false;

    public static ImageView getImageView(APADViewActivity activity) {
        return activity.imageView;
    }

    public static AdViewCallback getAdCallback() {
        return adCallback;
    }

    public static boolean isPageFinished(APADViewActivity activity) {
        return activity.pageFinished;
    }

    public static String getTargetUrl(APADViewActivity activity) {
        return activity.targetUrl;
    }

    public static ImageView getCloseButton(APADViewActivity activity) {
        return activity.closeButton;
    }

    public static Animation getAnimation(APADViewActivity activity) {
        return activity.animation;
    }

    public static AnimationSet getAnimationSet(APADViewActivity activity) {
        return activity.animationSet;
    }

    public static boolean markFinishRequested(APADViewActivity activity) {
        activity.finishRequested = true;
        return true;
    }

    public static String getAdTitle(APADViewActivity activity) {
        return activity.title;
    }

    public static List getUrlList() {
        return urlList;
    }

    public static String getLoadedUrl(APADViewActivity activity) {
        return activity.loadedUrl;
    }

    public static void launch(Context context, String targetUrl, String title, String description, String packageName, String subtitle, AdViewCallback adCallback) {
        JniLib1741142431.cV(context, targetUrl, title, description, packageName, subtitle, adCallback, 170);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        JniLib1741142431.cV(this, savedInstanceState, 168);
    }

    private void initViews() {
        JniLib1741142431.cV(this, 171);
    }

    private void initWebView() {
        JniLib1741142431.cV(this, 172);
    }

    private void initAnimation() {
        JniLib1741142431.cV(this, 173);
    }

    private void initCloseButton() {
        JniLib1741142431.cV(this, 174);
    }

    private void initProgressBar() {
        JniLib1741142431.cV(this, 175);
    }

    private void loadAd() {
        JniLib1741142431.cV(this, 176);
    }

    private void showContent() {
        JniLib1741142431.cV(this, 177);
    }

    private void releaseResources() {
        JniLib1741142431.cV(this, 178);
    }

    @Override
    public void onDestroy() {
        JniLib1741142431.cV(this, 169);
    }

    @Override
    public void onBackPressed() {
        JniLib1741142431.cV(this, 167);
    }

}
