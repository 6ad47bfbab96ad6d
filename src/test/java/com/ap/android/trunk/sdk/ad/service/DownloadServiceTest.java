package com.ap.android.trunk.sdk.ad.service;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.ap.android.trunk.sdk.ad.db.DownloadDao;
import com.ap.android.trunk.sdk.ad.db.DownloadItem;
import com.ap.android.trunk.sdk.core.APCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download service's starts: the extras' keys are hidden and all "", so the action does not survive. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        APCore.setContext(app);
    }

    private Intent started(String lastExtra) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        assertEquals(lastExtra, intent.getStringExtra(DownloadService.EXTRA_ACTION));
        assertEquals(DownloadService.ACTION_PAUSE, intent.getIntExtra(DownloadService.EXTRA_ACTION, DownloadService.ACTION_PAUSE));
        return intent;
    }

    @Test
    public void eachStartSendsItsActionUnderTheSharedKeySoThePauseActionIsReadBack() {
        DownloadService.sendStartDownload(app, "t", "http://127.0.0.1/a.apk", "ad1", "src1");
        Intent start = started("src1");
        DownloadService.sendResumeDownload(app, "t", "http://127.0.0.1/a.apk");
        started("t");
        DownloadService.sendApkInstalled(app, "com.x");
        started("com.x");

        DownloadService service = Robolectric.buildService(DownloadService.class, start).get();
        service.downloadingUrls.add("src1");
        service.onStartCommand(start, 0, 1);
        assertTrue(service.downloadingUrls.isEmpty());
        assertThrows(NullPointerException.class, () -> Robolectric.buildService(DownloadService.class).create());
    }

    @Test
    public void savedDownloadHasNoColumnsAsItsKeysAreHidden() {
        DownloadItem item = new DownloadItem();
        item.filePath = "/a.apk";
        item.packageName = "com.x";
        item.notificationId = "7";
        DownloadService service = Robolectric.buildService(DownloadService.class).get();
        service.new SaveDownloadItemTask().doInBackground(item);
        assertTrue(DownloadDao.getInstance().queryAll().isEmpty());
    }

    @Test
    public void finishedDownloadOpensTheInstallerOnAContentUriThatReadsTheApk() throws Exception {
        File apk = new File(app.getCacheDir(), "a.apk");
        Files.write(apk.toPath(), "apk".getBytes());
        Robolectric.buildService(DownloadService.class).get().onDownloadFinished("com.x", apk.getPath(), "http://127.0.0.1/a.apk", "src1");
        Uri uri = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("content", uri.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("apk", new String(in.readAllBytes()));
        }
    }
}
