package com.ap.android.trunk.sdk.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;

import com.ap.android.trunk.sdk.core.config.Config;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 6: CoreUtils, AppUtils, ErrorCodes and Config answer from the device and app they run in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class CoreUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CoreUtils.setContext(app);
    }

    @Test
    public void screenOrientationAndNetworkComeFromTheDevice() {
        assertArrayEquals(new int[]{720, 1280}, CoreUtils.getScreenSize(app));
        assertEquals(1280, CoreUtils.getScreenHeight(app));
        assertTrue(CoreUtils.isActivityPortrait(app));
        assertFalse(CoreUtils.isPhoneInLandscape(app));
        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(CoreUtils.isPhoneInLandscape(app));
        assertArrayEquals(new int[]{1280, 720}, CoreUtils.getScreenSize(app));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(CoreUtils.isWIFI(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(CoreUtils.getNetName(app));
        assertFalse(CoreUtils.isWIFI(app));
    }

    @Test
    public void packageFactsAndPermissionsComeFromTheApp() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.versionName = "2.1";
        shadowOf(app.getPackageManager()).installPackage(game);
        assertTrue(CoreUtils.isAppinstalled(app, "com.example.game"));
        assertTrue(AppUtils.isInstalled(app, "com.example.game"));
        assertFalse(CoreUtils.isAppinstalled(app, "com.example.none"));
        assertFalse(AppUtils.isInstalled(app, ""));
        assertEquals("com.example.game", CoreUtils.getInstalledAppTitle(app, "com.example.game"));
        assertEquals(app.getPackageName(), CoreUtils.getAppName(app));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(CoreUtils.isAllPermissionsGranted(app, Manifest.permission.ACCESS_FINE_LOCATION));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                CoreUtils.filterUngrantedPermission(app, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CoreUtils.isPermissionSlienceDenied(activity, Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(CoreUtils.isPermissionSlienceDenied(activity, Manifest.permission.CAMERA));
        assertTrue(CoreUtils.isEmpty(new int[0]) && CoreUtils.isEmpty("") && CoreUtils.isNotEmpty(game));
    }

    @Test
    public void md5AesAndPreferencesRoundTrip() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CoreUtils.md5("abc"));
        byte[] secret = CoreUtils.aesEncrypte("event".getBytes(), "0123456789abcdef", "fedcba9876543210");
        assertEquals("event", new String(CoreUtils.aesDecrypte(secret, "0123456789abcdef", "fedcba9876543210")));
        CoreUtils.setSPValue(app, "k", "v");
        assertEquals("v", CoreUtils.getSPValue2String(app, "k"));
        CoreUtils.removeSPValue(app, "k");
        assertEquals("", CoreUtils.getSPValue2String(app, "k"));
    }

    @Test
    public void launchesAddNewTaskOutsideAnActivityAndScreensGoFullScreen() {
        CoreUtils.openUrlInBrowser(app, "https://example.com/a");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com/a"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoreUtils.setFullScreenUseStatus(activity);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        assertTrue(CoreUtils.isActivityFullScreen(activity));
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, lp.layoutInDisplayCutoutMode);
        CoreUtils.setFullScreenDontUseStatus(activity);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void smallFileIsDownloadedOnceIntoTheCache() throws Exception {
        byte[] body = "tiny".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f.png";
        File first = loadSmallFile(url);
        server.stop(0);
        assertEquals("tiny", new String(Files.readAllBytes(first.toPath()), StandardCharsets.UTF_8));
        assertEquals(new File(new File(app.getCacheDir(), "img"), CoreUtils.md5(url)), first);
        assertEquals(first, loadSmallFile(url));
    }

    private File loadSmallFile(String url) throws InterruptedException {
        Object[] result = new Object[1];
        CoreUtils.loadSmallFile(url, "img", new SmallFileLoadListener() {
            @Override
            public void success(File file) {
                result[0] = file;
            }

            @Override
            public void failed(String error) {
                result[0] = error;
            }
        });
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (File) result[0];
    }

    /** Stops at hidden strings: error texts, the splicing format, the IMEI permission's name, resource names, the events' AES key. */
    @Test
    public void hiddenStringsGiveEmptyAnswers() {
        assertEquals("", ErrorCodes.getErrorMsg(ErrorCodes.AP_AD_STATUS_CODE_NO_FILL));
        assertEquals("", ErrorCodes.getErrorMsg(12345));
        assertEquals("", Config.splicing("debug.activity.APADDebugActivity"));
        assertEquals("", CoreUtils.splicing("x"));
        assertTrue(AppUtils.queryAppPackageList(app).isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertNull(CoreUtils.getIMEI(app));
        assertEquals(0, CoreUtils.getIDIdentifier(app, ""));
        assertNull(CoreUtils.aesEncrypte("event".getBytes(), "", ""));
    }
}
