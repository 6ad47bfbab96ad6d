/*
 * Detects main-thread lag by posting a delayed check message to a main-looper Handler and
 * measuring how late it is handled. start stores the interval and lag allowance and begins the
 * loop. Each on-time check posts the next one, and the first late check logs the lag, notifies and
 * clears the registered listeners, and ends the loop. watch and unwatch manage the listener set,
 * which accepts listeners only after start has been called and before a lag is detected.
 */
package com.ap.android.trunk.sdk.tick.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class ANRWatcher {

    private final static String TAG = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * The only message code the handler acts on; any other message is passed to the superclass and
     * otherwise ignored.
     */
    private final static int MSG_ANR_CHECK = 0x00000000;
    /**
     * Wall-clock time in milliseconds taken just after each post; the handler subtracts it and
     * sendInterval from the arrival time to get the extra delay.
     */
    private static long msgSendTime = 0L;
    private static long sendInterval = 0L;
    /**
     * Extra delay in milliseconds beyond sendInterval that is tolerated; anything strictly greater
     * counts as lag.
     */
    private static long lagAllowTime = 0L;
    /**
     * Set by the first start call and never reset, so start runs its body at most once per
     * process.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Flips to true at most once, which limits notification to a single round and makes watch stop
     * adding listeners.
     */
    private static final AtomicBoolean detected = new AtomicBoolean(false);
    /**
     * Main-looper handler that is set while the check loop runs and cleared to null once lag is
     * found.
     */
    private static Handler uiHandler = null;
    private static final Set<ANRListener> anrWatchers = new HashSet<>();
    /**
     * Extra delay of the check that triggered detection, kept for logging.
     */
    private static long lagTimeDected = 0L;

    private static void doStart() {
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg != null && msg.what == MSG_ANR_CHECK) {
                    try {
                        // Example: with sendInterval 1000 and lagAllowTime 500, a check posted at
                        // 0 and handled at 1700 gives 1700-0-1000 = 700 > 500, so lag is reported.
                        // Handled at 1300, it gives 300, so the next check is posted.
                        long now = System.currentTimeMillis();
                        // the check message arrived later than allowed: the main thread is lagging
                        if (now - msgSendTime - sendInterval > lagAllowTime) {
                            lagTimeDected = now - msgSendTime - sendInterval;
                            LogUtils.i(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{-87, 29, -70, 83, -84, 22, -68, 22, -85, 7, -83, 23, -28, 83, -92, 18, -81, 83, -68, 26, -91, 22, -14, 83}, new byte[]{}) + lagTimeDected + StringFog.a(new byte[]{}, new byte[]{}) + lagAllowTime);
                            LogUtils.i(StringFog.a(new byte[]{90, 8, 73, 17, 122, 50, 120, 46, 126, 52}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}) + anrWatchers.size());
                            // compareAndSet makes sure listeners are notified only once, even if
                            // this branch is reached again.
                            if (detected.compareAndSet(false, true)) {
                                //回调
                                notifyAllWatchers();
                            }
                            // Nothing posts a new check after this, and started stays true, so
                            // monitoring does not restart.
                            uiHandler = null;
                        } else {
                            // On-time arrival keeps the loop going, one check per sendInterval.
                            sendCheckMsg();
                        }
                    } catch (Throwable e) {
                        LogUtils.w(StringFog.a(new byte[]{}, new byte[]{}), StringFog.a(new byte[]{}, new byte[]{}), e);
                    }
                }
            }
        };
        sendCheckMsg();
    }

    /**
     * Synchronized on the class lock, as watch and unwatch are, so the set is not changed while it
     * is iterated. The set is emptied after one notification round.
     */
    private static final synchronized void notifyAllWatchers() {
        for (ANRListener anrListener : anrWatchers) {
            anrListener.onAnr();
        }
        anrWatchers.clear();
    }

    /**
     * The time is recorded after posting, so the measured delay starts from when the message was
     * queued. uiHandler must already be set; it is only called from doStart and from the handler.
     */
    private static final void sendCheckMsg() {
        uiHandler.sendEmptyMessageDelayed(MSG_ANR_CHECK, sendInterval);
        msgSendTime = System.currentTimeMillis();
    }

    /**
     * started is set before the argument check, so a call with a non-positive sendInterval or
     * lagAllowTime still uses up the single start. The loop never runs, and later calls do
     * nothing.
     */
    public static void start(long sendInterval, long lagAllowTime) {
        if (started.compareAndSet(false, true)) {
            if (!detected.get()) {
                LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + sendInterval + StringFog.a(new byte[]{}, new byte[]{}) + lagAllowTime);
                if (sendInterval <= 0L || lagAllowTime <= 0L) {
                    LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only starts the loop if no handler exists yet.
                if (uiHandler == null) {
                    ANRWatcher.sendInterval = sendInterval;
                    ANRWatcher.lagAllowTime = lagAllowTime;
                    doStart();
                }
            }
        }
    }

    /**
     * Null is ignored; removing a listener that is not in the set has no effect.
     */
    public static synchronized void unwatch(ANRListener listener) {
        if (listener != null) {
            anrWatchers.remove(listener);
        }
    }

    /**
     * Returns false only when start has not been called. After detection it returns true without
     * adding the listener, so that listener is never called back.
     */
    public static synchronized boolean watch(ANRListener listener) {
        if (!started.get()) {
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}));
            return false;
        }

        if (!detected.get() && listener != null) {
            anrWatchers.add(listener);
        }
        return true;
    }

    public interface ANRListener {
        void onAnr();
    }
}
