/*
 * Abstract base for one ad placement, generic over its listener type T. Subclasses supply
 * createNetworkAd, loadNetworkAd and initSdk. The lifecycle entry points and the many callbackAd*
 * and reportAd* hooks pass this instance, their arguments and a fixed integer index to
 * JniLib1741142431. The package's callback classes reach private members through the static
 * access$ methods. initedNetworks is shared by every instance, and the logging helpers tag their
 * output with TAG.
 */
package com.zalnorex.sdk.ad.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.APADIntegrationHandler;
import com.zalnorex.sdk.ad.api.AdError2;
import com.zalnorex.sdk.ad.api.APIBaseAD;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.others.config.DynamicConfig;
import com.fort.andJni.JniLib1741142431;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;

// Most method bodies are dispatched to native code by index.
@Keep
public abstract class WrapADBase<T extends IAdListener> implements AdLifecycle<T> {

  /**
   * Static, so one set is shared by all instances. ConcurrentSkipListSet allows concurrent access,
   * keeps each string only once and rejects null elements.
   */
  private static final Set<String> initedNetworks = new ConcurrentSkipListSet<>();

  private APADIntegrationHandler integrationHandler;

  /**
   * Holding the Activity through a WeakReference does not keep it from being collected.
   * getActivity does not read this field; it casts what cL returns.
   */
  private WeakReference<Activity> activityRef;
  private T listener;

  private boolean isDestroyed;
  private boolean isLoadFiled;
  private String platformName;
  private boolean isClicked;
  private DynamicConfig mDynamicConfig;
  public String deepLinkTips;

  private boolean isInitSuccess;

  /**
   * No instance field has an initializer, so in Java each one starts at its default (null, false
   * or 0). The body passes only this and index 568.
   */
  public WrapADBase() {
    JniLib1741142431.cV(this, 568);
  }

  public String TAG;
  private Context context;
  private String placementId;
  private AtomicBoolean successCalled;
  private AtomicBoolean exposureCalled;
  private boolean isConstructFailure;
  public String appRunningStateMonitorKey;
  public long mRenderStartTime;
  public int[] videoPlayProgressReportPoints;

  // Accessors used by the callback classes of this package.
  public static boolean access$002(WrapADBase base, boolean isInitSuccess) {
    base.isInitSuccess = isInitSuccess;
    return isInitSuccess;
  }

  /**
   * Gives package classes a way to call the private doInitStuff; both arguments are passed on
   * unchanged.
   */
  public static void access$100(WrapADBase base, APADIntegrationHandler integrationHandler, AdLoadParams params) {
    base.doInitStuff(integrationHandler, params);
  }

  /**
   * Gives package classes a way to call the private unregister-if-destroyed check.
   */
  public static void access$200(WrapADBase base) {
    base.unregisterAppRunningStateMonitorIfAdAlreadyDestroyed();
  }

  public void printStackTrace(Throwable t) {
    JniLib1741142431.cV(this, t, 521);
  }

  /**
   * String.format runs before LogUtils receives the text, so logD("id=%s", "x") logs "id=x". A
   * placeholder with no matching argument throws MissingFormatArgumentException, and TAG is passed
   * as it is, even when null.
   */
  public void logD(String fmt, Object... args) {
    LogUtils.d(TAG, String.format(fmt,args));
  }

  /**
   * Formats the same way as logD; only the LogUtils level differs, as it also does in logE and
   * logI.
   */
  public void logW(String fmt, Object... args) {
    LogUtils.w(TAG, String.format(fmt,args));
  }

  public void logE(String fmt, Object... args) {
    LogUtils.e(TAG, String.format(fmt,args));
  }

  public void logI(String fmt, Object... args) {
    LogUtils.i(TAG, String.format(fmt,args));
  }

  public Context getContext() {
    return context;
  }

  /**
   * The object returned for index 513 is cast to Activity. A null result passes the cast, and an
   * object of any other type throws ClassCastException.
   */
  public Activity getActivity() {
    return (Activity) JniLib1741142431.cL(this, 513);
  }

  public APADIntegrationHandler getIntegrationHandler() {
    return integrationHandler;
  }

  private void doInitStuff(APADIntegrationHandler integrationHandler, AdLoadParams params) {
    JniLib1741142431.cV(this, integrationHandler, params, 569);
  }

  /**
   * Receives the integration handler, the load parameters and the listener under index 511.
   * doInitStuff, which callback classes reach through access$100, takes the same first two
   * arguments.
   */
  public void constructObject(APADIntegrationHandler integrationHandler, AdLoadParams params, T listener) {
    JniLib1741142431.cV(this, integrationHandler, params, listener, 511);
  }

  /**
   * These steps must be provided by each subclass. Creating and loading may throw any Exception,
   * while initSdk reports its outcome through the InitCallback it is given.
   */
  public abstract void createNetworkAd(AdLoadParams params) throws Exception;
  public abstract void loadNetworkAd() throws Exception;
  public abstract void initSdk(String appId,String appKey,InitCallback callback);

  /**
   * Unlike the abstract methods, showNetworkAd and onDestroy have bodies here, so subclasses may
   * leave them alone or override them; both declare Exception.
   */
  public void showNetworkAd() throws Exception {
    JniLib1741142431.cV(this, 565);
  }

  public void onDestroy() throws Exception {
    JniLib1741142431.cV(this, 520);
  }

  /**
   * Takes no arguments, so it can only work from state already held by this object.
   */
  @Override
  public void loadAd() {
    JniLib1741142431.cV(this, 519);
  }

  public T getListener() {
    return listener;
  }

  /**
   * The boolean comes from JniLib1741142431.cZ for the given class name under index 518.
   */
  public boolean isSdkAvailable(String className) {
    return JniLib1741142431.cZ(this, className, 518);
  }

  private void generateAppRunningStateMonitorKey() {
    JniLib1741142431.cV(this, 570);
  }

  private void unregisterAppRunningStateMonitorIfAdAlreadyDestroyed() {
    JniLib1741142431.cV(this, 571);
  }


  public void unregisterAppRunningStateMonitor() {
    JniLib1741142431.cV(this, 566);
  }

  /**
   * Takes the same AdError2 type that AppRunningStateListener holds;
   * unregisterAppRunningStateMonitor is its counterpart.
   */
  public void registerAppRunningStateMonitor(AdError2 viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 522);
  }

  /**
   * AttachStateListener, which is built from a WrapADBase, ignores attaching and acts only when
   * its view is detached.
   */
  public void watchingViewAttachStateToUnregisterAppRunningState(View view) {
    JniLib1741142431.cV(this, view, 567);
  }

  /**
   * In the callbackAd* family, methods about request, fill and load take an APIBaseAD, while those
   * about exposure, close and click take an AdError2.
   */
  public void callbackAdRequestOrLoadFailed(APIBaseAD viewInfo, String errorMsg, boolean onlyReportRequest) {
    JniLib1741142431.cV(this, viewInfo, errorMsg, onlyReportRequest, 507);
  }

  public void callbackThirdAdFillAndStartLoad(APIBaseAD viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 510);
  }

  public void callbackThirdAdFillAndLoadSuccess(APIBaseAD viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 509);
  }


  public void callbackAdConstructObjectComplete() {
    JniLib1741142431.cV(this, 500);
  }

  public void callbackAdConstructObjectFailed(String errorMsg) {
    JniLib1741142431.cV(this, errorMsg, 501);
  }

  public void callbackAdLoadSuccess(APIBaseAD viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 505);
  }

  public void callbackAdFill(APIBaseAD viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 504);
  }

  public void callbackApplicationWillEnterBackground() {
    JniLib1741142431.cV(this, 508);
  }

  public void callbackAdExposureFailed(String errorMsg) {
    JniLib1741142431.cV(this, errorMsg, 503);
  }


  public void callbackAdExposure(AdError2 viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 502);
  }

  public void callbackAdClose(AdError2 viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 498);
  }


  /**
   * This overload does not go through the two-argument callbackAdClicked. callbackAdClicked(v)
   * behaves like callbackAdClickedAndReportClickType(v, 1).
   */
  public void callbackAdClicked(AdError2 viewInfo) {
    this.callbackAdClickedAndReportClickType(viewInfo, 1);
  }

  /**
   * Uses index 496, not the 497 of callbackAdClickedAndReportClickType, so the two can be handled
   * differently.
   */
  public void callbackAdClicked(AdError2 viewInfo, int onClickWitchPlace) {
    JniLib1741142431.cV(this, viewInfo, onClickWitchPlace, 496);
  }

  public void callbackAdClickedAndReportClickType(AdError2 viewInfo, int onClickWitchPlace) {
    JniLib1741142431.cV(this, viewInfo, onClickWitchPlace, 497);
  }

  /**
   * Opening and closing a landing page both take the URL and a list of monitor URLs, the same pair
   * that reportAdLanding and reportAdLandingClose take.
   */
  public void callbackAdOpenLandingPage(String url, List<String> monitorUrls) {
    JniLib1741142431.cV(this, url, monitorUrls, 506);
  }

  public void callbackAdCloseLandingPage(String url, List<String> monitorUrls) {
    JniLib1741142431.cV(this, url, monitorUrls, 499);
  }

  /**
   * Returns the field directly, without any native call.
   */
  public boolean isDestroyed() {
    return isDestroyed;
  }


  public void handlerAdClickByMistake(AdError2 fcError) {
    JniLib1741142431.cV(this, fcError, 517);
  }

  /**
   * The result for index 516 is cast to AdError2, so a null result comes back as null.
   */
  public AdError2 getViewInfo(View adView) {
    return (AdError2) JniLib1741142431.cL(this, adView, 516);
  }

  @Override
  public void showAd() {
    JniLib1741142431.cV(this, 564);
  }

  /**
   * setDeepLinkTips and setActivity pass their argument on instead of assigning deepLinkTips or
   * activityRef here, whereas setDynamicConfig and setPlacementId below assign their fields
   * directly.
   */
  @Override
  public void setDeepLinkTips(String tips) {
    JniLib1741142431.cV(this, tips, 562);
  }

  @Override
  public void setActivity(Activity activity) {
    JniLib1741142431.cV(this, activity, 561);
  }

  @Override
  public void destroy() {
    JniLib1741142431.cV(this, 512);
  }

  /**
   * The setter passes the name on, but getPlatformName reads platformName directly, so the getter
   * shows only what the forwarded call stores.
   */
  public void setPlatformName(String platformName) {
    JniLib1741142431.cV(this, platformName, 563);
  }

  public String getPlatformName() {
    return platformName;
  }

  public void setDynamicConfig(DynamicConfig dynamicConfig) {
    this.mDynamicConfig = dynamicConfig;
  }

  /**
   * setPlacementId stores the field, but getPlacementId does not read it back; it returns what cL
   * yields for index 514, cast to String.
   */
  public void setPlacementId(String placementId) {
    this.placementId = placementId;
  }

  public String getPlacementId() {
    return (String) JniLib1741142431.cL(this, 514);
  }

  public String getSlotId() {
    return (String) JniLib1741142431.cL(this, 515);
  }

  /**
   * Each of the 38 reportAd* methods passes its event data under its own index. The indexes run
   * from 523 to 560 in alphabetical order of method name, and none of the methods returns a value.
   */
  public void reportAdClickByMistake(AdError2 viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 523);
  }

  public void reportAdClose(AdError2 viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 524);
  }

  public void reportAdCloseAppStore(String url) {
    JniLib1741142431.cV(this, url, 525);
  }

  public void reportAdDeeplinkBegin(String url) {
    JniLib1741142431.cV(this, url, 526);
  }

  public void reportAdDeeplinkFailed(String url) {
    JniLib1741142431.cV(this, url, 527);
  }

  public void reportAdDeeplinkSuccess(String url) {
    JniLib1741142431.cV(this, url, 528);
  }

  public void reportAdDeeplinkUnable(String url) {
    JniLib1741142431.cV(this, url, 529);
  }

  public void reportAdDisengage(AdError2 viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 530);
  }

  /**
   * Download and install events take a URL and a package name; pause and resume also take a
   * progress value as a double.
   */
  public void reportAdDownloadComplete(String url, String packageName) {
    JniLib1741142431.cV(this, url, packageName, 531);
  }

  public void reportAdDownloadFailed(String url, String packageName) {
    JniLib1741142431.cV(this, url, packageName, 532);
  }

  public void reportAdDownloadPause(String url, String packageName, double progress) {
    JniLib1741142431.cV(this, url, packageName, progress, 533);
  }

  public void reportAdDownloadResume(String url, String packageName, double progress) {
    JniLib1741142431.cV(this, url, packageName, progress, 534);
  }

  public void reportAdDownloadStart(String url, String packageName) {
    JniLib1741142431.cV(this, url, packageName, 535);
  }

  public void reportAdEngage(AdError2 viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 536);
  }

  public void reportAdExposure(AdError2 viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 537);
  }

  /**
   * Takes no message, unlike callbackAdExposureFailed, which carries error text.
   */
  public void reportAdExposureFailed() {
    JniLib1741142431.cV(this, 538);
  }

  public void reportAdFill(APIBaseAD ad) {
    JniLib1741142431.cV(this, ad, 539);
  }

  public void reportAdInstallComplete(String url, String packageName) {
    JniLib1741142431.cV(this, url, packageName, 540);
  }

  public void reportAdInstallStart(String url, String packageName) {
    JniLib1741142431.cV(this, url, packageName, 541);
  }

  public void reportAdLanding(String url, List<String> monitorUrls) {
    JniLib1741142431.cV(this, url, monitorUrls, 542);
  }

  public void reportAdLandingClose(String url, List<String> monitorUrls) {
    JniLib1741142431.cV(this, url, monitorUrls, 543);
  }

  public void reportAdLoadFailed(APIBaseAD ad) {
    JniLib1741142431.cV(this, ad, 544);
  }

  public void reportAdLoadSuccess(APIBaseAD ad) {
    JniLib1741142431.cV(this, ad, 545);
  }

  public void reportAdNetworkInit() {
    JniLib1741142431.cV(this, 546);
  }

  public void reportAdOpenAppStore(String url) {
    JniLib1741142431.cV(this, url, 547);
  }

  public void reportAdRender(AdError2 viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 548);
  }

  /**
   * Request failure carries only a message, while reportAdLoadFailed takes the APIBaseAD itself.
   */
  public void reportAdRequestFailed(String errorMsg) {
    JniLib1741142431.cV(this, errorMsg, 549);
  }

  public void reportAdServe(APIBaseAD ad) {
    JniLib1741142431.cV(this, ad, 550);
  }

  public void reportAdServeAndStartLoad(APIBaseAD ad) {
    JniLib1741142431.cV(this, ad, 551);
  }

  public void reportAdSkip(AdError2 viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 552);
  }

  public void reportAdSkipPassive(AdError2 viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 553);
  }

  public void reportAdStartLoad(APIBaseAD ad) {
    JniLib1741142431.cV(this, ad, 554);
  }

  public void reportAdStartRequest() {
    JniLib1741142431.cV(this, 555);
  }

  public void reportAdVideoComplete(AdError2 viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 556);
  }

  /**
   * Video pause, progress and resume carry a position as a double, while start and complete take
   * only the ad.
   */
  public void reportAdVideoPause(AdError2 viewInfo, double position) {
    JniLib1741142431.cV(this, viewInfo, position, 557);
  }

  public void reportAdVideoProgress(AdError2 viewInfo, double position) {
    JniLib1741142431.cV(this, viewInfo, position, 558);
  }

  public void reportAdVideoResume(AdError2 viewInfo, double position) {
    JniLib1741142431.cV(this, viewInfo, position, 559);
  }

  public void reportAdVideoStart(AdError2 viewInfo) {
    JniLib1741142431.cV(this, viewInfo, 560);
  }
}
