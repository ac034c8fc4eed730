package ir.cydavio.mohasebe.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.LoginActivity;
import ir.cydavio.mohasebe.activities.MainActivity;

/**
 * The app's start (README): Robolectric creates MyApplication, MainActivity is launched through the package's
 * MAIN/LAUNCHER intent as a launcher does, the first-run flow runs, the screen's texts are printed and, where the
 * machine has Robolectric's native graphics (mvn ... -Dstart on x86_64), a PNG of the screen goes to target/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheHomeScreen() throws Exception {
        // the host's shared storage, where the app keeps its folder and backups
        ShadowEnvironment.addExternalDir("sdcard");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the first-run flow: its dialogs (permission prompts, what's new), then the one-time login prompt, skipped
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            print("dialog", dialog.getWindow().getDecorView());
            if (dialog.findViewById(R.id.changelog) != null) dialog.findViewById(R.id.buttonOk).performClick();
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        print("LoginActivity", login.getWindow().getDecorView());
        login.findViewById(R.id.btskip).performClick();
        assertTrue(login.isFinishing());

        print("MainActivity", main.getWindow().getDecorView());
        assertNotNull(main.findViewById(R.id.bottomnav_view));
        assertTrue(main.findViewById(R.id.bottomnav_view).isShown());
        png(main.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        System.out.println("[start] ---- " + title + " ----");
        walk(root);
    }

    private static void walk(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("[start] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i));
        }
    }

    private static void png(View root) throws Exception {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[start] screen written to " + out.getAbsolutePath());
    }
}
