package com.talvitix.ads;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.platform.PlatformView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example host for the Kotlin ads plug-in: it does the Flutter engine's part and no more. It
 * creates the activity and the engine, registers the plug-in with AdsPlugin.registerWith, creates
 * the view type named first with the creation params given second (JSON), then delivers each
 * further step: a JSON action message on the view's channel, or "click"/"close" for the user's tap
 * on the shown ad or its close button. Every message the view sends back is printed.
 * <pre>mvn -q test -Dtest=AdsExampleHost -Dhost.args='com.talvitix.plugins/adsSplashUtil {"adType":"2001","adIdCode":"1001","channelId":"1"} {"action":"showAd"} click close'</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExampleHost {
    public final List<Map<?, ?>> received = new ArrayList<>();
    private FlutterEngine engine;
    private PlatformView view;
    private String channel;

    @Test
    public void run() throws Exception {
        String[] args = System.getProperty("host.args", "").trim().split("\\s+");
        start(args[0], args.length > 1 ? args[1] : "{}");
        for (int i = 2; i < args.length; i++) {
            deliver(args[i]);
        }
    }

    /** Registers the plug-in and creates one view of the given type. */
    public PlatformView start(String viewType, String creationParams) throws Exception {
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        engine = new FlutterEngine(activity);
        engine.getDartExecutor().setDartReceiver((name, message) -> {
            System.out.println(name + " <- " + message);
            received.add((Map<?, ?>) message);
        });
        AdsPlugin.INSTANCE.registerWith(engine, activity);
        Map<String, Object> params = toMap(new JSONObject(creationParams));
        Object channelId = params.get("channelId");
        channel = viewType.replace("Util", "Channel") + (channelId == null ? "" : channelId);
        view = engine.getPlatformViewsController().getFactory(viewType).create(activity, 0, params);
        activity.setContentView(view.getView());
        idle();
        return view;
    }

    /** One step: an action message (JSON), or "click"/"close" on the ad that shows. */
    @SuppressWarnings("unchecked")
    public void deliver(String step) throws Exception {
        if (step.equals("click") || step.equals("close")) {
            View target = find(step.equals("click") ? "ad" : "close");
            System.out.println(step + (target == null ? ": no ad shows" : ""));
            if (target != null) {
                target.performClick();
            }
        } else {
            System.out.println(channel + " -> " + step);
            BasicMessageChannel.MessageHandler<Object> handler =
                    (BasicMessageChannel.MessageHandler<Object>) engine.getDartExecutor().getMessageHandler(channel);
            handler.onMessage(toMap(new JSONObject(step)), reply -> { });
        }
        idle();
    }

    public List<String> codes() {
        List<String> codes = new ArrayList<>();
        for (Map<?, ?> message : received) {
            codes.add((String) message.get("code"));
        }
        return codes;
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
        return view.getView() == null ? null : find(view.getView(), description);
    }

    private static View find(View root, String description) {
        if (description.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws Exception {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(toValue(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value;
    }
}
