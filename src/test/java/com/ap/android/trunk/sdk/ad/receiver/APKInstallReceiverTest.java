package com.ap.android.trunk.sdk.ad.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ap.android.trunk.sdk.ad.db.DownloadDao;
import com.ap.android.trunk.sdk.core.APCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The install receiver hears a package added, finds its download in the store the service writes, and drops repeats. */
@RunWith(RobolectricTestRunner.class)
public class APKInstallReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        APCore.setContext(app);
        lastInstall(null, 0);
    }

    private void lastInstall(String packageName, long agoMs) {
        ReflectionHelpers.setStaticField(APKInstallReceiver.class, "lastPackageName", packageName);
        ReflectionHelpers.setStaticField(APKInstallReceiver.class, "lastInstallTime", System.currentTimeMillis() - agoMs);
    }

    @Test
    public void packageAddedBroadcastReachesTheReceiverWhichCleansUpTheSavedDownload() throws Exception {
        File apk = new File(app.getFilesDir(), "a.apk");
        assertTrue(apk.createNewFile());
        ContentValues row = new ContentValues();
        row.put("filePath", apk.getPath());
        row.put("packageName", "com.x");
        row.put("notificationId", "7");
        DownloadDao.getInstance().getWritableDatabase().insert(DownloadDao.TABLE_NAME, null, row);

        // the system hands the broadcast to each receiver whose manifest filter matches it
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.x"));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, added);
        for (int i = 0; i < 100 && !DownloadDao.getInstance().queryByPackageName("com.x").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(DownloadDao.getInstance().queryByPackageName("com.x").isEmpty());
        assertFalse(apk.exists());
    }

    @Test
    public void repeatWithinTwoSecondsIsDropped() {
        lastInstall("com.x", 1000);
        long last = ReflectionHelpers.getStaticField(APKInstallReceiver.class, "lastInstallTime");
        new APKInstallReceiver().onReceive(app, new Intent().setData(Uri.parse("package:com.x")));
        assertEquals(last, (long) ReflectionHelpers.getStaticField(APKInstallReceiver.class, "lastInstallTime"));
    }
}
