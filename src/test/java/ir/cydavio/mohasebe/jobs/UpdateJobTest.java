/*
 * Tests the in-app update path end to end against StubServer. Each startApp call launches
 * MainActivity, waits until the request queue has finished the app_ver.php request and returns the
 * dialog that carries the offer. The single test first runs with no release and expects no offer.
 * It then restarts the server with a release directory and expects the changelog, a byte-identical
 * APK on external storage and an install intent that reaches that file through FileProvider. The
 * app.server system property tells the app which port each server run listens on.
 */
package ir.cydavio.mohasebe.jobs;

import static ir.cydavio.mohasebe.jobs.AccountJobTest.idle;
import static ir.cydavio.mohasebe.jobs.AccountJobTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.server.StubServer;

/** Job: the in-app update offered by the server stand-in, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

    @After
    public void tearDown() {
        // Runs after the test even when an assertion fails partway, so a server started inside it
        // is always shut down.
        AccountJobTest.serverDown();
    }

    /** Starts the app and returns the update dialog, or null when its version check found none. */
    private static Dialog startApp() throws InterruptedException {
        AtomicBoolean checked = new AtomicBoolean();
        // The listener flags completion only for the version check, whether or not it succeeded;
        // waitFor then blocks until the flag turns true.
        MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> {
            if (r.getUrl().endsWith("app_ver.php")) checked.set(true);
        });
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(checked::get);
        // Drains the main looper so that the reply's handling, and any dialog it opens, has run
        // before the search below.
        idle();
        // Other dialogs can be shown at start. Only one still showing with both btConfirm and
        // tvDesc counts as the update offer, and the first match is returned.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.btConfirm) != null && d.findViewById(R.id.tvDesc) != null) return d;
        return null;
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(92, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Any AsyncTask now runs inline on the thread that executes it, not on a background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // each test gets new storage folders, but FileProvider keeps the roots of the first test that used it
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        // holding no release, the stand-in offers none
        System.setProperty("app.server", "http://127.0.0.1:" + StubServer.start(0));
        assertEquals(null, startApp());
        StubServer.stop();

        Path dir = Files.createTempDirectory("release");
        // 50,000 bytes from a Random seeded with 1 are the same on every run, so the later byte
        // comparison proves the whole file was copied.
        byte[] apk = new byte[50_000];
        new Random(1).nextBytes(apk);
        Files.write(dir.resolve("release.apk"), apk);
        Files.writeString(dir.resolve("data.json"),
                "{\"release\":{\"version\":296,\"changelog\":\"Faster sync\",\"file\":\"release.apk\"}}");
        System.setProperty("app.server", "http://127.0.0.1:" + StubServer.start(0, dir.resolve("data.json")));
        Dialog update = startApp();
        assertEquals("Faster sync", ((TextView) update.findViewById(R.id.tvDesc)).getText().toString());
        update.findViewById(R.id.btConfirm).performClick();
        idle();
        assertFalse(update.isShowing());
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Mohasebe Amal/mohasebe.apk").toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        while (!Intent.ACTION_INSTALL_PACKAGE.equals(install.getAction())) install = shadowOf(app).getNextStartedActivity();
        assertEquals("content://ir.cydavio.mohasebe.provider/mohasebe_amal/mohasebe.apk", install.getData().toString());
    }
}
