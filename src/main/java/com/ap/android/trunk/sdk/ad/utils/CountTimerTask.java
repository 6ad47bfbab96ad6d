/*
 * Drives a CountTimer countdown from a Timer: each run posts the remaining milliseconds to the
 * timer's handler as message 10002. Once nothing remains, it finishes the timer. Remaining time
 * comes from the scheduled execution time, so late runs do not add up drift.
 */
package com.ap.android.trunk.sdk.ad.utils;

import android.os.Message;

import java.util.TimerTask;

final class CountTimerTask extends TimerTask {
    /**
     * -1 means the time base is not set yet.
     */
    private long baseOffset = -1;
    final com.ap.android.trunk.sdk.ad.utils.CountTimer countTimer;

    CountTimerTask(com.ap.android.trunk.sdk.ad.utils.CountTimer timer) {
        this.countTimer = timer;
    }

    @Override
    public final void run() {
        if (this.baseOffset < 0) {
            // The base is set so elapsed time counts from the start of the countdown: with total
            // 5000, remaining 3000 and scheduled 10000, the base is 8000. A later run scheduled at
            // 11000 gives 5000 - 3000 = 2000.
            this.baseOffset = scheduledExecutionTime() - (this.countTimer.totalMillis - this.countTimer.remainingMillis);
            Message message = this.countTimer.handler.obtainMessage();
            message.what = 10002;
            message.obj = this.countTimer.remainingMillis;
            this.countTimer.handler.sendMessage(this.countTimer.handler.obtainMessage(10002, Long.valueOf(this.countTimer.remainingMillis)));
            return;
        }
        this.countTimer.remainingMillis = this.countTimer.totalMillis - (scheduledExecutionTime() - this.baseOffset);
        this.countTimer.handler.sendMessage(this.countTimer.handler.obtainMessage(10002, Long.valueOf(this.countTimer.remainingMillis)));
        if (this.countTimer.remainingMillis <= 0) {
            this.countTimer.finish();
        }
    }
}
