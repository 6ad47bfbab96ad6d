package com.mivira.flutter.reaper_flutter_plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example host for the Java plug-in: it does the Flutter engine's part and no more. It attaches
 * the plug-in to the engine and to a FlutterActivity, listens on the event channel, then runs each
 * step given: a method call "method=JSON", a platform view "view:TYPE=JSON", "click"/"close", a tap
 * on the shown ad or on its close button, "click:ID", a tap on the view of that id name, or "dispose", the last view's widget
 * leaving the tree. Every reply and every event is printed. The
 * loader reads its positions from the asset reaper_ad_settings.json.
 * <pre>mvn -q test -Dtest=ReaperExampleHost -Dhost.args='initReaperSdk={"appId":"a1","appKey":"k1"} requestRewardVideoAd={"positionId":"reward_ks"} close'</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class ReaperExampleHost {
    public final List<String> events = new ArrayList<>();
    public final List<String> errors = new ArrayList<>();
    public final List<String> replies = new ArrayList<>();
    public FlutterActivity activity;
    public FlutterEngine engine;
    /** The activities opened so far, the host's first; click and close look in the newest. */
    public final List<Activity> opened = new ArrayList<>();
    private MethodChannel.MethodCallHandler methods;
    private final List<PlatformView> views = new ArrayList<>();

    @Test
    public void run() {
        start(true);
        for (String step : System.getProperty("host.args", "").trim().split("\\s+")) {
            if (!step.isEmpty()) {
                deliver(step);
            }
        }
    }

    /**
     * The engine's part: attach to the engine, then (when asked) to the activity, then listen. The
     * loader's process-wide state starts afresh, as in a new process.
     */
    public void start(boolean attachActivity) {
        try {
            java.lang.reflect.Field inited = com.norrinix.loader.ReaperAdSDK.class.getDeclaredField("inited");
            inited.setAccessible(true);
            inited.set(null, false);
            java.lang.reflect.Field manager = com.mivira.flutter.reaper_flutter_plugin.admanager.InitAdSdkManager.class
                    .getDeclaredField("initAdSdkManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        opened.add(activity);
        engine = new FlutterEngine(activity);
        ReaperFlutterPlugin plugin = new ReaperFlutterPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), engine));
        if (attachActivity) {
            plugin.onAttachedToActivity(() -> activity);
        }
        methods = (MethodChannel.MethodCallHandler) engine.getDartExecutor().getMessageHandler("reaper_flutter_plugin");
        EventChannel.StreamHandler stream =
                (EventChannel.StreamHandler) engine.getDartExecutor().getMessageHandler("reaper_flutter_plugin_event");
        stream.onListen(null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                System.out.println("event: " + event);
                events.add(String.valueOf(event));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                System.out.println("event error: " + errorCode + " " + errorMessage);
            }

            @Override
            public void endOfStream() {
            }
        });
    }

    public void deliver(String step) {
        System.out.println("> " + step);
        int split = step.indexOf('=');
        if (step.equals("click") || step.equals("close") || step.startsWith("click:")) {
            View target = step.startsWith("click:") ? findById(step.substring(6)) : find(step.equals("click") ? "ad" : "close");
            if (target == null) {
                System.out.println(step + ": no ad shows");
            } else {
                target.performClick();
            }
        } else if (step.equals("dispose")) {
            views.get(views.size() - 1).dispose();
        } else if (step.startsWith("view:")) {
            String type = step.substring(5, split);
            PlatformView view = engine.getPlatformViewsController().getFactory(type)
                    .create(activity, views.size(), step.substring(split + 1));
            views.add(view);
            if (view != null && view.getView() != null && view.getView().getParent() == null) {
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view.getView());
            }
        } else {
            String method = split < 0 ? step : step.substring(0, split);
            methods.onMethodCall(new MethodCall(method, split < 0 ? null : step.substring(split + 1)), new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    System.out.println("reply: " + result);
                    replies.add("reply " + result);
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    System.out.println("error: " + errorCode + " " + errorMessage);
                    errors.add(errorCode + " " + errorMessage);
                }

                @Override
                public void notImplemented() {
                    System.out.println("not implemented: " + method);
                    replies.add("not implemented " + method);
                }
            });
        }
        settle();
        openStartedActivities();
    }

    /** Does the system's part for startActivity: each started activity is created and shown. */
    private void openStartedActivities() {
        for (int i = 0; i < opened.size(); i++) {
            Intent intent = shadowOf(opened.get(i)).getNextStartedActivity();
            if (intent != null) {
                System.out.println("opened: " + intent.getComponent().getClassName());
                try {
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    opened.add(Robolectric.buildActivity(type, intent).setup().get());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                settle();
                i = -1;
            }
        }
    }

    /** Lets the main looper and the worker threads run until the step's work is done. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The stand-in SDKs mark an ad's view and its close button by content description. */
    public View find(String description) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View found = find(dialog.getWindow().getDecorView(), description);
            if (found != null) {
                return found;
            }
        }
        return find(opened.get(opened.size() - 1).getWindow().getDecorView(), description);
    }

    /** A view of the app's own layout, by its id name: a native ad's creative button, say. */
    public View findById(String idName) {
        Activity newest = opened.get(opened.size() - 1);
        int id = newest.getResources().getIdentifier(idName, "id", newest.getPackageName());
        return newest.getWindow().getDecorView().findViewById(id);
    }

    private static View find(View root, String description) {
        if (description.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
