/*
 * Gives a caller-supplied View its own activity so that Android lifecycle rules govern the
 * interstitial, with each interstitial identified by a string id. startWithView first registers a
 * lifecycle listener on the Application keyed by that id and then starts the activity. When the
 * matching activity is created, the listener installs the view as its content and records the
 * activity in a static map. On destroy the listener unregisters itself and removes the entry.
 * dismiss(id) finishes the recorded activity.
 */
package com.ap.android.trunk.sdk.ad.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用Activity生命周期管理插屏界面
 */
public class APInterstitialActivity extends Activity {

    /**
     * Intent extra that carries the interstitial id; onCreate reads it back into activityKey.
     */
    private static final String EXTRA_ID = StringFog.a(new byte[]{}, new byte[]{});
    private static final String TAG = StringFog.a(new byte[]{}, new byte[]{});

    /**
     * id(key) and interstitial instance
     */
    private static final Map<String, Activity> activities = new HashMap<>();

    private String activityKey;

    private String getActivityKey() {
        return activityKey;
    }

    /**
     * start
     *
     * @param id      activity id
     */
    public static final void startWithView(final Context context, final String id, final View view) {
        // Without a context or an id, nothing is registered or started; an error is logged and the
        // call returns.
        if (context == null || id == null) {
            Log.e(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            return;
        }

        try {
            Intent intent = new Intent(context, APInterstitialActivity.class);
            intent.putExtra(EXTRA_ID, id);
            // The application context is cast to Application; if that cast fails, the Throwable
            // handler below logs the error and no activity starts.
            final Context appContext = context.getApplicationContext();
            ((Application) appContext).registerActivityLifecycleCallbacks(new KeyedLifecycleCallback(id) {
                @Override
                final void onTargetCreated(final Activity activity) {
                    // The activity never sets its own content; the view arrives here through the
                    // lifecycle listener.
                    activity.setContentView(view);
                    activities.put(id, activity);
                    LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}) + id);
                }

                @Override
                final void onTargetDestroyed() {
                    ((Application) appContext).unregisterActivityLifecycleCallbacks(this);
                    activities.remove(id);
                    LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}) + id);
                }
            });
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + id);
            CoreUtils.startActivity(context, intent);
        } catch (Throwable e) {
            Log.e(TAG, StringFog.a(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * dismiss
     *
     * @param id interstitial id
     */
    public static final void dismiss(String id) {
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + id);
        // An id that is unknown or already dismissed only logs; removing the entry here leaves the
        // later onTargetDestroyed removal as a harmless no-op.
        if (activities.containsKey(id)) {
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + id);
            activities.get(id).finish();
            activities.remove(id);
        } else {
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + id + StringFog.a(new byte[]{}, new byte[]{}));
        }
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + activities.size());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityKey = getIntent().getStringExtra(EXTRA_ID);
        LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
    }

    /**
     * The back key does nothing, so the interstitial closes only through dismiss or when the
     * activity is destroyed.
     */
    @Override
    public void onBackPressed() {
        // back key is ignored
    }

    /**
     * Narrows the Application lifecycle stream to the one interstitial whose intent id equals key,
     * and forwards only its create and destroy events.
     */
    abstract static class KeyedLifecycleCallback implements Application.ActivityLifecycleCallbacks {

        private String key;

        public KeyedLifecycleCallback(String key) {
            this.key = key;
        }

        /**
         * True only for an APInterstitialActivity with a non-null intent whose id extra equals
         * key; a null key or a missing extra never matches.
         */
        private final boolean matches(Activity activity) {
            if (activity != null && activity instanceof APInterstitialActivity) {
                String activityKey = null;
                Intent intent = activity.getIntent();
                if (intent != null) {
                    activityKey = intent.getStringExtra(StringFog.a(new byte[]{}, new byte[]{}));
                }

                if (activityKey != null && key != null && activityKey.equals(key)) {
                    return true;
                }
            }

            return false;
        }

        abstract void onTargetCreated(Activity activity);

        abstract void onTargetDestroyed();

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            if (matches(activity)) {
                onTargetCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            // The destroy of the matching activity triggers cleanup, whether dismiss caused it or
            // the system did.
            if (matches(activity)) {
                onTargetDestroyed();
            }
        }
    }
}
