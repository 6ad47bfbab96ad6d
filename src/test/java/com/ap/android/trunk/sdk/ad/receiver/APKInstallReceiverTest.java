package com.ap.android.trunk.sdk.ad.receiver;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.ap.android.trunk.sdk.ad.db.DownloadDao;
import com.ap.android.trunk.sdk.core.APCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The install receiver drops repeats and finds the download in the store the service writes. */
@RunWith(RobolectricTestRunner.class)
public class APKInstallReceiverTest {

    private void lastInstall(String packageName, long agoMs) {
        ReflectionHelpers.setStaticField(APKInstallReceiver.class, "lastPackageName", packageName);
        ReflectionHelpers.setStaticField(APKInstallReceiver.class, "lastInstallTime", System.currentTimeMillis() - agoMs);
    }

    @Test
    public void repeatWithinTwoSecondsIsDroppedAndTheInstallTaskCleansUpTheSavedDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        APCore.setContext(app);
        File apk = new File(app.getFilesDir(), "a.apk");
        assertTrue(apk.createNewFile());
        ContentValues row = new ContentValues();
        row.put("filePath", apk.getPath());
        row.put("packageName", "com.x");
        row.put("notificationId", "7");
        DownloadDao.getInstance().getWritableDatabase().insert(DownloadDao.TABLE_NAME, null, row);
        Intent installed = new Intent().setData(Uri.parse("package:com.x"));

        lastInstall("com.x", 1000);
        long last = ReflectionHelpers.getStaticField(APKInstallReceiver.class, "lastInstallTime");
        new APKInstallReceiver().onReceive(app, installed);
        assertEquals(last, (long) ReflectionHelpers.getStaticField(APKInstallReceiver.class, "lastInstallTime"));

        lastInstall("com.x", 3000);
        new APKInstallReceiver().onReceive(app, installed);
        for (int i = 0; i < 100 && !DownloadDao.getInstance().queryByPackageName("com.x").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(DownloadDao.getInstance().queryByPackageName("com.x").isEmpty());
        assertFalse(apk.exists());
    }
}
