/*
 * Bridges a Flutter app to a native ad layer. On engine attach it opens the method channel
 * "reaper_flutter_plugin" and the event channel "reaper_flutter_plugin_event", and registers six
 * platform-view factories under fixed view-type strings. Dart calls arrive in onMethodCall, which
 * parses each JSON string argument into a bean and hands it to the SDK init manager, an
 * interaction or reward-video manager, or a splash activity launch, or tells a factory to drop its
 * cached views. The current activity and the event sink are shared state pushed into the factories
 * as they arrive. Every call except SDK init needs an attached activity, and ad events reach Dart
 * only after Dart has started listening.
 */
package com.mivira.flutter.reaper_flutter_plugin;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.norrinix.thirdparty.fastjson.JSON;
import com.mivira.flutter.reaper_flutter_plugin.activity.ReaperSplashActivity;
import com.mivira.flutter.reaper_flutter_plugin.activity.ReaperSplashEventSink;
import com.mivira.flutter.reaper_flutter_plugin.admanager.InitAdSdkManager;
import com.mivira.flutter.reaper_flutter_plugin.admanager.InteractionAdManager;
import com.mivira.flutter.reaper_flutter_plugin.admanager.RewardVideoAdManager;
import com.mivira.flutter.reaper_flutter_plugin.bean.InitAdBean;
import com.mivira.flutter.reaper_flutter_plugin.bean.InteractionBean;
import com.mivira.flutter.reaper_flutter_plugin.bean.RewardVideoBean;
import com.mivira.flutter.reaper_flutter_plugin.bean.SplashBean;
import com.mivira.flutter.reaper_flutter_plugin.utils.Constants;
import com.mivira.flutter.reaper_flutter_plugin.utils.DemoLog;
import com.mivira.flutter.reaper_flutter_plugin.view.banner.BannerViewFactory;
import com.mivira.flutter.reaper_flutter_plugin.view.drawnativeexpressvideo.DrawNativeExpressVideoViewFactory;
import com.mivira.flutter.reaper_flutter_plugin.view.expressfeed.ExpressFeedViewFactory;
import com.mivira.flutter.reaper_flutter_plugin.view.nativead.NativeViewFactory;
import com.mivira.flutter.reaper_flutter_plugin.view.nativedrawfeedvideo.NativeDrawFeedVideoViewFactory;
import com.mivira.flutter.reaper_flutter_plugin.view.stream.StreamViewFactory;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * One instance serves one engine. Its fields carry state between the engine, activity and
 * event-stream callbacks, so the order of those callbacks decides which sink and activity each
 * factory and manager receives.
 */
public class ReaperFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

  private final String TAG="ReaperFlutterPlugin";
  /**
   * Kept so onDetachedFromEngine can remove the handler it installed.
   */
  private MethodChannel channel;

  /**
   * Set on activity attach and cleared on detach. While null, every method except SDK init is
   * answered with error "1000".
   */
  private FlutterActivity activity;

  /**
   * Null until Dart listens and again after it cancels. Managers and the splash sink receive
   * whatever value it holds when a request is made, so a request sent before listening passes
   * null.
   */
  private EventChannel.EventSink eventSink;

  /**
   * Each factory is created once in onAttachedToEngine and keeps its own copy of the sink and
   * activity handed to it.
   */
  private BannerViewFactory bannerViewFactory;

  private NativeViewFactory nativeViewFactory;

  private ExpressFeedViewFactory expressFeedViewFactory;

  private DrawNativeExpressVideoViewFactory drawNativeExpressVideoViewFactory;

  private NativeDrawFeedVideoViewFactory nativeDrawFeedVideoViewFactory;

  private StreamViewFactory streamViewFactory;

  /**
   * Obtained as a singleton on the application context, so it does not depend on any activity
   * being attached.
   */
  private InitAdSdkManager initAdSdkManager;

  /**
   * Created lazily on the first request and discarded on activity detach, because each is
   * constructed with a specific activity.
   */
  private InteractionAdManager interactionAdManager;
  private RewardVideoAdManager rewardVideoAdManager;


  /**
   * The registered string must equal the viewType used by the Dart widget; a mismatch leaves that
   * widget without a factory. The other init methods follow the same pattern.
   */
  private void initBannerViewFactory(FlutterPlugin.FlutterPluginBinding flutterPluginBinding){
    DemoLog.i(TAG,"initBannerViewFactory");
    bannerViewFactory=new BannerViewFactory();
    flutterPluginBinding
            .getFlutterEngine()
            .getPlatformViewsController()
            .getRegistry()
            .registerViewFactory("com.mivira/banner_platform_view",bannerViewFactory);
  }

  private void initNativeViewFactory(FlutterPlugin.FlutterPluginBinding flutterPluginBinding){
    DemoLog.i(TAG,"initNativeViewFactory");
    nativeViewFactory=new NativeViewFactory();
    flutterPluginBinding
            .getFlutterEngine()
            .getPlatformViewsController()
            .getRegistry()
            .registerViewFactory("com.mivira/native_platform_view",nativeViewFactory);
  }

  private void initExpressFeedViewFactory(FlutterPlugin.FlutterPluginBinding flutterPluginBinding){
    DemoLog.i(TAG,"initExpressFeedViewFactory");
    expressFeedViewFactory=new ExpressFeedViewFactory();
    flutterPluginBinding
            .getFlutterEngine()
            .getPlatformViewsController()
            .getRegistry()
            .registerViewFactory("com.mivira/express_feed_platform_view",expressFeedViewFactory);
  }

  private void initDrawNativeExpressVideoViewFactory(FlutterPlugin.FlutterPluginBinding flutterPluginBinding){
    DemoLog.i(TAG,"initDrawNativeExpressVideoViewFactory");
    drawNativeExpressVideoViewFactory=new DrawNativeExpressVideoViewFactory();
    flutterPluginBinding
            .getFlutterEngine()
            .getPlatformViewsController()
            .getRegistry()
            .registerViewFactory("com.mivira/draw_native_express_video_platform_view",drawNativeExpressVideoViewFactory);
  }

  private void initNativeDrawFeedVideoViewFactory(FlutterPlugin.FlutterPluginBinding flutterPluginBinding){
    DemoLog.i(TAG,"initNativeDrawFeedVideoViewFactory");
    nativeDrawFeedVideoViewFactory=new NativeDrawFeedVideoViewFactory();
    flutterPluginBinding
            .getFlutterEngine()
            .getPlatformViewsController()
            .getRegistry()
            .registerViewFactory("com.mivira/native_draw_feed_video_platform_view",nativeDrawFeedVideoViewFactory);
  }

  private void initStreamViewFactory(FlutterPlugin.FlutterPluginBinding flutterPluginBinding){
    DemoLog.i(TAG,"initStreamVideoViewFactory");
    streamViewFactory=new StreamViewFactory();
    flutterPluginBinding
            .getFlutterEngine()
            .getPlatformViewsController()
            .getRegistry()
            .registerViewFactory("com.mivira/stream_ad_platform_view",streamViewFactory);
  }




  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    // The channel name must match the one the Dart side opens, or calls never reach onMethodCall.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "reaper_flutter_plugin");
    channel.setMethodCallHandler(this);

    // Factories are built here, before the event channel and before Flutter attaches an activity,
    // so the later onListen and onAttachedToActivity callbacks find them non-null.
    initBannerViewFactory(flutterPluginBinding);
    initNativeViewFactory(flutterPluginBinding);
    initExpressFeedViewFactory(flutterPluginBinding);
    initDrawNativeExpressVideoViewFactory(flutterPluginBinding);
    initNativeDrawFeedVideoViewFactory(flutterPluginBinding);
    initStreamViewFactory(flutterPluginBinding);

    EventChannel eventChannel=new EventChannel(flutterPluginBinding.getBinaryMessenger(),"reaper_flutter_plugin_event");
    // The sink is handed over only when Dart subscribes. onCancel clears just the plugin's own
    // field; the factories keep the sink they were given.
    eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
      @Override
      public void onListen(Object arguments, EventChannel.EventSink events) {
        DemoLog.i(TAG,"onListen");
        eventSink=events;
        if(bannerViewFactory!=null){
          bannerViewFactory.setEventSink(events);
        }
        if(nativeViewFactory!=null){
          nativeViewFactory.setEventSink(events);
        }
        if(expressFeedViewFactory!=null){
          expressFeedViewFactory.setEventSink(events);
        }
        if(drawNativeExpressVideoViewFactory!=null){
          drawNativeExpressVideoViewFactory.setEventSink(events);
        }
        if(nativeDrawFeedVideoViewFactory!=null){
          nativeDrawFeedVideoViewFactory.setEventSink(events);
        }
        if(streamViewFactory!=null){
          streamViewFactory.setEventSink(events);
        }
      }

      @Override
      public void onCancel(Object arguments) {
        eventSink=null;
      }
    });
    // Fetched at attach time so the init branch below can use it without an activity.
    initAdSdkManager=InitAdSdkManager.getSingleton(flutterPluginBinding.getApplicationContext());
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    String methodName = call.method;
    // Gate for every method but SDK init, including page-closed and unknown names. An unknown
    // method called with no activity gets error "1000" rather than notImplemented.
    if(!methodName.equals(Constants.KEY_METHOD_INIT_REAPER_SDK)){
      if(activity==null){
        result.error("1000","activity do not attached",null);
        return;
      }
    }
    if(methodName.equals(Constants.KEY_METHOD_INIT_REAPER_SDK)){
      // The argument is expected as a JSON string. Null or empty input is rejected before parsing.
      final String arguments = (String) call.arguments;
      if(arguments==null||arguments.length()==0){
        result.error(Constants.KEY_ERROR_INIT_FAIL,"parameters = null",null);
        return;
      }
      try{
        // A null bean, a parse failure or any exception thrown by initSdk all end as the same
        // init-fail error.
        InitAdBean initAdBean = JSON.parseObject(arguments,InitAdBean.class);
        if(initAdBean==null){
          DemoLog.i(TAG,"initAdBean == null");
          result.error(Constants.KEY_ERROR_INIT_FAIL,"init ad parameters invalid",null);
          return;
        }
        DemoLog.i(TAG,"initAdBean:"+initAdBean.toString());
        // If this returns without throwing, control falls through to the single result.success at
        // the end.
        initAdSdkManager.initSdk(initAdBean);
      }catch (Throwable e){
        result.error(Constants.KEY_ERROR_INIT_FAIL,"init parameters parse error",null);
        e.printStackTrace();
        return;
      }
    }else if(methodName.equals(Constants.KEY_METHOD_REQUEST_INTERACTION_AD)){
      // Created on first use and bound to the activity current at that moment. Later requests
      // reuse the same instance until that activity is detached.
      if(interactionAdManager==null){
        interactionAdManager=new InteractionAdManager(activity);
      }
      try{
        // A null bean makes getPositionId throw, and the catch reports it as a parse error like
        // any malformed JSON.
        InteractionBean interactionBean = JSON.parseObject((String) call.arguments, InteractionBean.class);
        String positionId = interactionBean.getPositionId();
        interactionAdManager.requestInteractTemplateAD(positionId,eventSink);
      }catch (Throwable e){
        result.error(Constants.KEY_ERROR_INTERACTION_PARSE,"arguments parameters parse error",null);
        e.printStackTrace();
        return;
      }


    }else if(methodName.equals(Constants.KEY_METHOD_REQUEST_REWARD_VIDEO_AD)){
      // Same lazy creation as the interaction manager, bound to the activity current at first use.
      if(rewardVideoAdManager==null){
        rewardVideoAdManager=new RewardVideoAdManager(activity);
      }
      try{
        RewardVideoBean rewardVideoBean = JSON.parseObject((String) call.arguments, RewardVideoBean.class);
        // The whole bean is passed on, not just a position id.
        rewardVideoAdManager.requestRewardVideoAd(rewardVideoBean, eventSink);
      }catch (Throwable e){
        result.error(Constants.KEY_ERROR_REWARD_VIDEO_PARSE,"arguments parameters parse error",null);
        e.printStackTrace();
        return;
      }

    }else if(methodName.equals(Constants.KEY_METHOD_SPLASH_AD)){
      try{
        SplashBean splashBean = JSON.parseObject((String) call.arguments, SplashBean.class);
        String posId = splashBean.getPositionId();
        String destActivityFullPath = splashBean.getDestActivityFullPath();
        String splashClassPath = splashBean.getSplashClassPath();
        // The launched class is chosen from splashClassPath. A name that loads via Class.forName
        // is used as given. A name that fails to load, or a null or empty value, falls back to
        // ReaperSplashActivity.
        Intent intent=null;
        if(splashClassPath!=null&&splashClassPath.length()>0){
          try{
            Class<?> aClass = Class.forName(splashClassPath);
            intent=new Intent(activity,aClass);
          }catch (Throwable e){
            intent=new Intent(activity,ReaperSplashActivity.class);
          }
        }else{
          intent=new Intent(activity,ReaperSplashActivity.class);
        }
        // The position id and destination activity path travel as intent extras under the
        // Constants keys.
        intent.putExtra(Constants.KEY_POSITION_ID,posId);
        intent.putExtra(Constants.KEY_DEST_ACTIVITY_FULL_PATH,destActivityFullPath);
        // The sink is stored statically before startActivity, so the splash screen can send events
        // without a reference to this plugin. It receives null if Dart is not listening yet.
        ReaperSplashEventSink.setEventSink(eventSink);
        activity.startActivity(intent);
      }catch (Throwable e){
        result.error(Constants.KEY_ERROR_SPLASH_PARSE,"arguments parameters parse error",null);
        e.printStackTrace();
        return;
      }
    }else if(methodName.equals(Constants.KEY_METHOD_BANNER_PAGE_CLOSED)){
      // Page-closed calls release a factory's cached views. The null checks only guard against a
      // factory that was never created.
      if(bannerViewFactory!=null){
        bannerViewFactory.releaseBannerViewCache();
      }
    }else if(methodName.equals(Constants.KEY_METHOD_NATIVE_AD_PAGE_CLOSED)){
      if(nativeViewFactory!=null){
        nativeViewFactory.releaseNativeViewCache();
      }
    }else if(methodName.equals(Constants.KEY_METHOD_EXPRESS_FEED_AD_PAGE_CLOSED)){
      if(expressFeedViewFactory!=null){
        expressFeedViewFactory.releaseExpressFeedViewCache();
      }
    }else if(methodName.equals(Constants.KEY_METHOD_DRAW_NATIVE_EXPRESS_VIDEO_AD_PAGE_CLOSED)){
      if(drawNativeExpressVideoViewFactory!=null){
        drawNativeExpressVideoViewFactory.releaseDrawNativeExpressVideoViewCache();
      }
    }else if(methodName.equals(Constants.KEY_METHOD_NATIVE_DRAW_FEED_VIDEO_AD_PAGE_CLOSED)){
      if(nativeDrawFeedVideoViewFactory!=null){
        nativeDrawFeedVideoViewFactory.releaseNativeDrawFeedVideoViewCache();
      }
    }else if(methodName.equals(Constants.KEY_METHOD_STREAM_AD_PAGE_CLOSED)){
      if(streamViewFactory!=null){
        streamViewFactory.releaseStreamViewCache();
      }
    }else{
      // Returns early so the shared success call below is skipped.
      result.notImplemented();
      return;
    }
    // Every branch that handled its call without error reaches this one reply. Each error path
    // returns before it, so Flutter gets exactly one answer per call.
    result.success(null);

  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // Only the method handler is removed; the factories and the event channel handler are left as
    // they are.
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    DemoLog.i(TAG,"onAttachedToActivity");
    // The cast requires the host to be a FlutterActivity. Any other activity type throws
    // ClassCastException here.
    this.activity = (FlutterActivity) binding.getActivity();
    if(bannerViewFactory!=null){
      bannerViewFactory.setActivity(this.activity);
    }
    if(nativeViewFactory!=null){
      nativeViewFactory.setActivity(this.activity);
    }
    if(expressFeedViewFactory!=null){
      expressFeedViewFactory.setActivity(this.activity);
    }
    if(drawNativeExpressVideoViewFactory!=null){
      drawNativeExpressVideoViewFactory.setActivity(this.activity);
    }
    if(nativeDrawFeedVideoViewFactory!=null){
      nativeDrawFeedVideoViewFactory.setActivity(this.activity);
    }
    if(streamViewFactory!=null){
      streamViewFactory.setActivity(this.activity);
    }
  }

  /**
   * The activity reference is cleared here and replaced when the new activity is reattached.
   */
  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // A configuration change goes through the full detach, so the managers are rebuilt with the
    // new activity on their next request.
    onDetachedFromActivity();
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    // Reuses the attach path so all factories receive the recreated activity.
    onAttachedToActivity(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    // Clearing the managers with the activity forces the next request to build new ones bound to
    // whichever activity is attached then.
    this.activity=null;
    interactionAdManager=null;
    rewardVideoAdManager=null;
  }
}
