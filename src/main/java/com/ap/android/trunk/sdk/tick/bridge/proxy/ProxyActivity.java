/*
 * Hosts one generic Android activity whose lifecycle and key callbacks are forwarded by reflection
 * to a separate proxy object chosen at launch. start adds the proxy to a shared static list and
 * puts the proxy's hash code in the launch intent. onCreate reads that hash back, finds the proxy
 * in the list and records it in a static map keyed by this activity's own hash code. Each later
 * callback looks the proxy up through that map, finds a method on its class by a decrypted name
 * and invokes it, and most callbacks finish the activity if that fails. onResume moves the resumed
 * proxy to the front of the list, which getTopProxy reports, and onDestroy drops the proxy from
 * both collections.
 */
package com.ap.android.trunk.sdk.tick.bridge.proxy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

@Keep
public class ProxyActivity extends Activity {
    /**
     * Intent extra key under which start stores the proxy's hash code; onCreate and onNewIntent
     * read it back.
     */
    private static final String KEY_HASHCODE_FOR_PROXY;
    /**
     * Proxies that have been started and not yet removed, shared by all instances. Index 0 holds
     * the most recently resumed proxy.
     */
    private static final LinkedList<Object> proxyList;
    /**
     * Maps each live instance's hashCode to its proxy. An entry is added in onCreate and removed
     * in onDestroy.
     */
    private static final Map<Integer, Object> activityProxyMap;
    /**
     * The instance initializer appends this activity's hashCode, so log lines from different
     * instances can be told apart.
     */
    private final String TAG;

    static {
        KEY_HASHCODE_FOR_PROXY = StringFog.decrypt(new byte[]{},
                new byte[]{});
        proxyList = new LinkedList<>();
        activityProxyMap = new HashMap<>();
    }

    {
        TAG = StringFog.decrypt(new byte[]{},
                new byte[]{}) + hashCode();
    }

    /**
     * Several callbacks can fail in a row, so finish is requested only when the activity is not
     * already finishing.
     */
    private void doFinish() {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    /**
     * Linear scan that returns the first proxy with a matching hashCode, or null when none
     * matches.
     */
    private static final Object getProxyByHash(int hash) {
        for (Object o : proxyList) {
            if (o != null && o.hashCode() == hash) { return o; }
        }
        return null;
    }

    /**
     * Returns the head of the list, which onResume keeps set to the most recently resumed proxy,
     * or null when the list is empty.
     */
    public static final Object getTopProxy() {
        Object object = null;
        if (proxyList == null || proxyList.size() == 0) {
            return object;
        } else if (proxyList != null && proxyList.size() > 0) {
            object = proxyList.get(0);
        }
        return object;
    }

    /**
     * A missing extra yields the default -1, and any value at or below zero throws. A proxy
     * therefore needs a positive hashCode to attach. onCreate catches the exception and finishes
     * the activity.
     */
    private void mapProxyToActivityInstaceAfterOnCreate(Intent intent) {
        int proxyHash = intent.getIntExtra(KEY_HASHCODE_FOR_PROXY, -1);
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}) + proxyHash);
        if (proxyHash <= 0) {
            throw new RuntimeException(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
        }
        Object proxy = getProxyByHash(proxyHash);
        if (proxy == null) {
            String msg = StringFog.decrypt(new byte[]{},
                    new byte[]{});
            LogUtils.i(TAG, msg);
            throw new RuntimeException(msg);
        }
        // Keyed by this activity's hashCode so later callbacks can find the proxy without the
        // intent.
        activityProxyMap.put(hashCode(), proxy);
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}) + activityProxyMap.size());
    }

    /**
     * Returns null when onCreate never mapped a proxy, and logs an error with a RuntimeException
     * for its stack trace. Most callers then get a NullPointerException from getClass, and their
     * catch block handles it like any other reflection failure.
     */
    private Object proxyForThisActivity() {
        Object o = activityProxyMap.get(hashCode()); //从HashMap中取出对应的Proxy
        if (o == null) {
            LogUtils.e(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), new RuntimeException(StringFog.decrypt(new byte[]{},
                    new byte[]{})));
        }
        return o;
    }

    private void removeHeldActivityInstanceAndAttachedProxyAfterDestroy() {
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}) + activityProxyMap.size()
                + StringFog.decrypt(new byte[]{}, new byte[]{}) + proxyList.size());
        // The list entry must be removed before the map entry. proxyForThisActivity reads the map,
        // so reversing the order would look up null and leave the proxy in the list.
        proxyList.remove(proxyForThisActivity());
        activityProxyMap.remove(hashCode());
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}) + activityProxyMap.size()
                + StringFog.decrypt(new byte[]{}, new byte[]{}) + proxyList.size());
    }

    /**
     * 在  {@link  Activity#onNewIntent(Intent) } 之后在 proxylist 里找到对应的 proxy 并删除它
     */
    private void removeProxyFromListAfterOnNewIntent(Intent intent) {
        // The proxy named by the new intent is removed from the list only. The map still holds the
        // proxy attached in onCreate, so later callbacks keep going to that one. A missing extra
        // gives -1, which normally matches nothing and leaves the list unchanged.
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}) + intent);
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}) + proxyList.size());
        if (intent != null) {
            int proxyHash = intent.getIntExtra(KEY_HASHCODE_FOR_PROXY, -1);
            Object proxy = getProxyByHash(proxyHash);
            if (proxy != null) {
                proxyList.remove(proxy);
            }
        }
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}) + proxyList.size());
    }

    /**
     * The proxy is added to the list before launching so onCreate can find it by hash. The
     * caller's intent is changed in place, and its component is overwritten so it always opens
     * this activity. No flags are added, so a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
     * set by the caller.
     */
    public static void start(Context context, Object proxy, Intent intent) {
        proxyList.add(proxy);
        intent.setComponent(new ComponentName(context, ProxyActivity.class));
        // Only the hash travels in the intent; the object itself stays in proxyList.
        intent.putExtra(KEY_HASHCODE_FOR_PROXY, proxy.hashCode());  //需要用到的参数，proxy.hashCode()
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        // The proxy's method must return a boolean. true runs the default back handling and false
        // suppresses it. If no proxy is mapped, or the call throws or returns a non-boolean or
        // null, the code falls back to the default.
        if (proxyForThisActivity() != null) {
            try {
                Method onBackPressed = RefUtils.getMethod(proxyForThisActivity().getClass(),
                        StringFog.decrypt(new byte[]{},
                                new byte[]{}));

                Object object = onBackPressed.invoke(proxyForThisActivity());
                boolean isSuper = (boolean) object;
                if (isSuper) {
                    super.onBackPressed();
                }
            } catch (Exception e) {
                LogUtils.w(TAG, StringFog.decrypt(new byte[]{},
                        new byte[]{}), e);
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // super runs first, then the proxy receives this activity and the new configuration. A
        // failure finishes the activity.
        super.onConfigurationChanged(newConfig);
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        try {
            Method onConfigurationChanged = RefUtils.getMethod(proxyForThisActivity().getClass(),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}), Activity.class, Configuration.class);
            onConfigurationChanged.invoke(proxyForThisActivity(), this, newConfig);
        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Runs before super.onCreate. Any Throwable is ignored, so a full-screen failure does
            // not block the launch.
            CoreUtils.setFullScreenUseStatus(this);
        } catch (Throwable e) {
        }
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        try {
            // Must run before any proxyForThisActivity call. A missing or non-positive hash, or a
            // proxy no longer in the list, throws and leads to doFinish.
            mapProxyToActivityInstaceAfterOnCreate(getIntent());
            Method onCreate = RefUtils.getMethod(proxyForThisActivity().getClass(),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}), Activity.class, Bundle.class, Intent.class);
            // The proxy receives the activity, the saved state (null on a first launch) and the
            // launch intent.
            onCreate.invoke(proxyForThisActivity(), this, savedInstanceState, getIntent());
        } catch (Exception e) {
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
            doFinish();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        try {
            // The proxy is notified before cleanup, while its map entry still exists.
            Method onDestroy = RefUtils.getMethod(proxyForThisActivity().getClass(),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
            onDestroy.invoke(proxyForThisActivity());
        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
        }
        super.onDestroy();
        // After this runs, the proxy is in neither collection, so getTopProxy no longer returns
        // it.
        removeHeldActivityInstanceAndAttachedProxyAfterDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        try {
            // The proxy's return value is ignored. The result always comes from super, so the
            // proxy can observe key events but cannot consume them.
            Method onKeyDown = RefUtils.getMethod(proxyForThisActivity().getClass(),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}), int.class, KeyEvent.class);
            onKeyDown.invoke(proxyForThisActivity(), keyCode, event);
        } catch (Exception e) {
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        try {
            // Catches Throwable and only logs it; unlike most callbacks, a failure here does not
            // finish the activity.
            Method onMultiWindowModeChanged = RefUtils.getMethod(proxyForThisActivity().getClass(), StringFog.decrypt(new byte[]{},
                    new byte[]{}), boolean.class);
            onMultiWindowModeChanged.invoke(proxyForThisActivity(), isInMultiWindowMode);
        } catch (Throwable e) {
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
        }

    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        try {
            // Same as the one-argument variant, but the new Configuration is passed along as well.
            // Failures are only logged.
            Method onMultiWindowModeChanged = RefUtils.getMethod(proxyForThisActivity().getClass(), StringFog.decrypt(new byte[]{},
                    new byte[]{}), boolean.class, Configuration.class);
            onMultiWindowModeChanged.invoke(proxyForThisActivity(), isInMultiWindowMode, newConfig);
        } catch (Throwable e) {
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        try {
            // Runs before the proxy lookup, so a failure in either step finishes the activity.
            removeProxyFromListAfterOnNewIntent(intent);
            Method onNewIntent = RefUtils.getMethod(proxyForThisActivity().getClass(),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}), Intent.class);
            onNewIntent.invoke(proxyForThisActivity(), intent);
        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        try {
            // super.onPause has already run, and a failed forward finishes the activity.
            Method onPause = RefUtils.getMethod(proxyForThisActivity().getClass(),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
            onPause.invoke(proxyForThisActivity());
        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        try {
            Method onResume = RefUtils.getMethod(proxyForThisActivity().getClass(),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
            // The list is reordered only after the proxy's onResume succeeds.
            onResume.invoke(proxyForThisActivity());
            LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            // move this activity's proxy to the front so it becomes the top proxy
            Object ref = proxyForThisActivity();
            // Example: with list [B, A], resuming A's activity gives index 1, so A is removed and
            // reinserted at 0, giving [A, B]. If A is already at index 0, nothing moves.
            int indexForRef = proxyList.indexOf(ref);
            if (indexForRef != 0) {
                proxyList.remove(indexForRef);
                proxyList.add(0, ref);
            }

        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        try {
            // super.onStart runs first, and a failed forward finishes the activity.
            Method onStart = RefUtils.getMethod(proxyForThisActivity().getClass(),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
            onStart.invoke(proxyForThisActivity());
        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        try {
            // super.onStop runs first, and a failed forward finishes the activity.
            Method onStop = RefUtils.getMethod(proxyForThisActivity().getClass(),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
            onStop.invoke(proxyForThisActivity());
        } catch (Exception e) {
            doFinish();
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtils.i(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
        try {
            // The proxy is told before super.onWindowFocusChanged runs. A failure is only logged
            // and does not finish the activity.
            Method onWindowFocusChanged = RefUtils.getMethod(proxyForThisActivity().getClass(),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}), boolean.class);
            onWindowFocusChanged.invoke(proxyForThisActivity(), hasFocus);
        } catch (Exception e) {
            LogUtils.w(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
        }
        super.onWindowFocusChanged(hasFocus);
    }

}
