package com.norrinix;

import android.content.Context;

/**
 * Reports a result that came back too late to be delivered.
 */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(Context context, String slotId, String adId, String resultId) {
        Logger.i("ReportManager", "expired result slotId: " + slotId + ", adId: " + adId + ", resultId: " + resultId);
    }
}
