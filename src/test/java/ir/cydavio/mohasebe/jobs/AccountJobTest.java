/*
 * Drives the account screens under Robolectric and checks what each step leaves in SessionManager,
 * SQLiteHandler and the views. setUp starts StubServer and points the app.server property at it.
 * tearDown cancels and stops the app's request queue before stopping StubServer. The helpers share
 * one loop: fill types text and clicks a button, then waitFor runs the main looper until the
 * expected effect shows. The first test carries one account through register, profile, rename,
 * password change, logout and login, each step relying on the state the previous one left. The
 * second backs up, deletes, restores and restarts MainActivity.
 */
package ir.cydavio.mohasebe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.BackupActivity;
import ir.cydavio.mohasebe.activities.ChangePassActivity;
import ir.cydavio.mohasebe.activities.LoginActivity;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.activities.ProfileActivity;
import ir.cydavio.mohasebe.activities.RegisterActivity;
import ir.cydavio.mohasebe.helper.SQLiteHandler;
import ir.cydavio.mohasebe.helper.SessionManager;
import ir.cydavio.mohasebe.model.Campaign;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.server.StubServer;
import ir.cydavio.mohasebe.util.TextUtils;

/** Jobs: register, log in, profile, rename, change password, log out (against the server stand-in); backup and restore. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Gives Robolectric an external storage directory, so storage lookups made by the screens
        // find one.
        ShadowEnvironment.addExternalDir("sdcard");
        serverUp();
    }

    @After
    public void tearDown() {
        serverDown();
    }

    static void serverUp() throws IOException {
        // The value StubServer.start returns is used as the port of a loopback URL; serverDown
        // clears the property again so no later test inherits it.
        System.setProperty("app.server", "http://127.0.0.1:" + StubServer.start(0));
    }

    static void serverDown() {
        // answers still on their way are dropped, not delivered into a later test
        MyApplication.getInstance().getRequestQueue().cancelAll(request -> true);
        // Stopping the queue after cancelling halts Volley's dispatcher threads, which would
        // otherwise outlive the test.
        MyApplication.getInstance().getRequestQueue().stop();
        StubServer.stop();
        System.clearProperty("app.server");
    }

    static void idle() {
        // Runs every task already posted to the main looper; work queued by clicks and Volley
        // callbacks only take effect after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Volley answers on its own threads and delivers on the main looper. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks once before sleeping, so a condition that already holds costs no wait.
        boolean ok = done.getAsBoolean();
        // At most 200 rounds of 50 ms, about 10 seconds, before the assert fails the test; each
        // round drains the main looper so queued answers get delivered.
        for (int i = 0; i < 200 && !ok; i++) {
            Thread.sleep(50);
            idle();
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Null while no toast has been shown, which lets waitFor keep polling; it reads only the
        // latest toast, so an older toast with the same text would match too.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.text)).getText().toString();
    }

    /** Types into the screen's fields (id, text pairs) and presses the button. */
    static <A extends Activity> A fill(A screen, int button, Object... idText) {
        // idText must alternate an Integer view id and a String text; an odd length runs past the
        // array and a wrong type fails the cast. Fields not named keep what they already hold.
        for (int i = 0; i < idText.length; i += 2)
            ((EditText) screen.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
        screen.findViewById(button).performClick();
        return screen;
    }

    static LoginActivity login(String email, String password) {
        // A new LoginActivity on each call; the caller chooses what to wait for, a toast or the
        // screen finishing.
        return fill(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.btnLogin,
                R.id.email, email, R.id.password, password);
    }

    @Test
    public void registerProfileRenameChangePasswordLogout() throws Exception {
        SessionManager session = new SessionManager(app);
        // the first-run prompt's link to the register screen
        LoginActivity prompt = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("fromOthers", true)).setup().get();
        prompt.findViewById(R.id.btnLinkToRegisterScreen).performClick();
        // The register screen is opened for a result, so its intent comes from the prompt's
        // started-for-result list, and its result is handed back by hand below.
        ShadowActivity.IntentForResult toRegister = shadowOf(prompt).getNextStartedActivityForResult();
        RegisterActivity register = fill(Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get(),
                R.id.btnRegister, R.id.name, "علی", R.id.email, "ali@x.org", R.id.password, "old-pass");
        // Registering goes through StubServer, so the screen finishes only after the answer is
        // delivered on the main looper.
        waitFor(register::isFinishing);
        // Robolectric does not route results between activities, so the register screen's result
        // code is fed back; the prompt then closes itself.
        shadowOf(prompt).receiveResult(toRegister.intent, shadowOf(register).getResultCode(), null);
        assertTrue(prompt.isFinishing());
        assertTrue(session.isLoggedIn());

        // Stored before the profile is built so it reads them on creation; 120 appears as
        // TextUtils.getPersianString(120) followed by the suffix asserted below.
        MyApplication.settings.setPreferenceInteger("TotalScore", 120);
        MyApplication.settings.setPreferenceInteger("Level", 2);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        idle();
        TextView name = profile.findViewById(R.id.tvProfileName);
        assertEquals("علی", name.getText().toString());
        assertEquals(TextUtils.getPersianString(120) + " امتیاز",
                ((TextView) profile.findViewById(R.id.tvPointsCurrent)).getText().toString());

        profile.findViewById(R.id.ivEditName).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.edNote)).setText("رضا");
        nameDialog.findViewById(R.id.buttonOk).performClick();
        // The name view changes only once the server's answer arrives, so it is polled rather than
        // read at once.
        waitFor(() -> name.getText().toString().equals("رضا"));
        // The rename must also reach the local user row, not only the view.
        assertEquals("رضا", new SQLiteHandler(app).getUserDetails().get("name"));

        // change password, from the profile's toolbar menu while logged in
        Menu menu = ((Toolbar) profile.findViewById(R.id.my_toolbar)).getMenu();
        // This same Menu object is checked again after logout, where the item must be hidden.
        assertTrue(menu.findItem(R.id.action_change_pass).isVisible());
        menu.performIdentifierAction(R.id.action_change_pass, 0);
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // A wrong current password with a matching new pair; the test waits for the refusal toast.
        fill(change, R.id.btnSubmit, R.id.password, "wrong", R.id.newpass, "new-pass", R.id.confpass, "new-pass");
        waitFor(() -> "رمز فعلی اشتباه است!".equals(toast()));
        // Only the current password is retyped; the new and confirm fields keep "new-pass" from
        // the previous fill.
        fill(change, R.id.btnSubmit, R.id.password, "old-pass");
        waitFor(change::isFinishing);

        // While logged in, this view leads to logout; the confirmation dialog's positive button
        // completes it.
        profile.findViewById(R.id.tvLogin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(session.isLoggedIn());
        assertFalse(menu.findItem(R.id.action_change_pass).isVisible());

        // the old password is refused with the server's message; the new one logs in
        login("ali@x.org", "old-pass");
        waitFor(() -> "wrong email or password".equals(toast()));
        assertFalse(session.isLoggedIn());
        LoginActivity again = login("ali@x.org", "new-pass");
        waitFor(again::isFinishing);
        assertTrue(session.isLoggedIn());
    }

    @Test
    public void backupNowThenRestoreBringsBackADeletedCampaign() {
        // the all-files access the app asks for
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(92, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File folder = new File(MyApplication.APP_FOLDER);
        // listFiles returns null when the folder does not exist yet; emptying it lets exactly one
        // backup be counted and makes it the restore list's first entry.
        File[] old = folder.listFiles();
        if (old != null) for (File f : old) f.delete();
        Campaign campaign = new Campaign();
        campaign.name = "Ramadan";
        campaign.save();

        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        backup.findViewById(R.id.buttonBackup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        assertEquals(1, folder.listFiles((d, n) -> n.endsWith(".mbac")).length);

        // Deleted after the backup, so only the restore can bring it back.
        campaign.delete();
        backup.findViewById(R.id.buttonRestore).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        // The restore is not applied in place: it sets reset_db and starts MainActivity.
        assertTrue(MyApplication.settings.getPreferenceBoolean("reset_db"));
        Intent restart = shadowOf(backup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // Starting MainActivity with that intent applies the restore; idle lets its queued work
        // finish before the database is read.
        Robolectric.buildActivity(MainActivity.class, restart).setup();
        idle();
        List<Campaign> back = SugarRecord.listAll(Campaign.class);
        assertEquals(1, back.size());
        assertEquals("Ramadan", back.get(0).name);
        // startAPP's reset: all of it to be sent again; with nobody logged in nothing waits for the server
        assertFalse(back.get(0).synced);
        assertFalse(MyApplication.settings.getPreferenceBoolean("reset_db"));
    }
}
