/*
 * Bridges Google Mobile Ads full-screen content events to a second set of abstract hooks. The
 * public FullScreenContentCallback overrides hand their events to JniLib1741142431 calls.
 * Subclasses such as Interstitial$2, SplashAD$2 and VideoAd$2 implement onClicked,
 * onDismissedFullScreenContent, onImpression and the other hooks, and use them to report to their
 * own ad object.
 */
package com.zalnorex.sdk.ad.platform.bees;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fort.andJni.JniLib1741142431;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

@Keep
public abstract class ContentCallback extends FullScreenContentCallback {
    
    /**
     * 交互广告点击时调用
     *
     */
    @Keep
    public void onAdClicked() {
        JniLib1741142431.cV(this, 1345);
    }
    
    /**
     * 当广告关闭时调用。
     */
    @Keep
    public void onAdDismissedFullScreenContent() {
        JniLib1741142431.cV(this, 1346);
    }
    
    /**
     * 当广告展示失败时调用。
     * 监听器通过一个类型为 AdError 的参数来接收错误信息。
     */
    @Keep
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        JniLib1741142431.cV(this, adError, 1347);
    }
    
    /**
     * 记录广告的展示
     *
     */
    @Keep
    public void onAdImpression() {
        JniLib1741142431.cV(this, 1348);
    }
    
    /**
     * 当广告显示时（执行 show 方法时）调用。
     */
    @Keep
    public void onAdShowedFullScreenContent() {
        JniLib1741142431.cV(this, 1349);
    }
    
    /**
     * 当广告点击时调用。
     */
    public abstract void onClicked();
    
    /**
     * 当广告关闭时调用。
     */
    public abstract void onDismissedFullScreenContent();
    
    /**
     * 当广告展示失败时调用。
     * 监听器通过一个类型为 AdError 的参数来接收错误信息。
     */
    public abstract void onFailedToShowFullScreenContent(@NonNull AdError adError);
    
    /**
     * 记录广告的展示
     */
    public abstract void onImpression();
    
    /**
     * 当广告显示时（执行 show 方法时）调用。
     */
    public abstract void onShowedFullScreenContent();
}
