/*
 * Walks the home screen through its PIN lock, push notifications and app sharing under
 * Robolectric. The PIN flows start from Settings buttons on MainActivity, which start
 * CustomPinActivity for a result. pin() reads that request into the asked field and types the
 * PINs, and back() returns the PIN screen's result code to MainActivity against the same request,
 * so each back() must follow the pin() it pairs with. Push tests hand a RemoteMessage straight to
 * FB_Service and follow the posted notification's intent into MainActivity. started() drains
 * started intents until one with the wanted action appears.
 */
package ir.cydavio.mohasebe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import ir.cydavio.mohasebe.R;
import ir.cydavio.mohasebe.activities.CustomPinActivity;
import ir.cydavio.mohasebe.activities.MainActivity;
import ir.cydavio.mohasebe.activities.ShareAppActivity;
import ir.cydavio.mohasebe.model.MyApplication;
import ir.cydavio.mohasebe.service.FB_Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The PIN lock set up in Settings, a push message and sharing the app, all from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LockPushShareJobTest {

    @Before
    public void setUp() {
        // Each test gets an external storage directory before any screen or service starts.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    private static void idle() {
        // Runs only the tasks already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity pin, String digits) {
        // Each character selects the keypad button whose resource name ends in it, so only digits
        // are meaningful. A character with no such button makes the lookup fail.
        for (char d : digits.toCharArray()) {
            pin.findViewById(pin.getResources().getIdentifier("pin_code_button_" + d, "id", pin.getPackageName())).performClick();
        }
    }

    /**
     * The request from the latest pin() call, kept so back() can answer it.
     */
    private Intent asked;

    // opens the PIN screen the home screen asked for and types the PINs on its keyboard
    private CustomPinActivity pin(MainActivity main, int type, String... pins) {
        // Reads the next activity started for a result, so earlier starts must be cleared first.
        // The type extra differs by flow: 0 when enabling, 2 when changing, 1 when disabling and 4
        // for the lock screen. Each string in pins is one full PIN entry.
        asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CustomPinActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(type, asked.getIntExtra("type", -1));
        CustomPinActivity pin = Robolectric.buildActivity(CustomPinActivity.class, asked).setup().get();
        for (String p : pins) type(pin, p);
        return pin;
    }

    // the PIN screen has finished: its result goes back to the home screen
    private void back(MainActivity main, CustomPinActivity pin) {
        assertTrue(pin.isFinishing());
        // Delivers the PIN screen's own result code with no data, then idles so MainActivity's
        // result handling and any dialog it shows complete.
        shadowOf(main).receiveResult(asked, shadowOf(pin).getResultCode(), null);
        idle();
    }

    @Test
    public void pinLockFromSettingsLocksTheAppAfterTheTimeout() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        // Startup may have started activities; clearing them lets pin() read the one started by
        // the on/off button.
        shadowOf(main).clearNextStartedActivities();
        ((BottomNavigationView) main.findViewById(R.id.bottomnav_view)).setSelectedItemId(R.id.navigation_settings);
        idle();
        Button onOff = main.findViewById(R.id.bt_on_off);
        assertEquals(main.getString(R.string.enable_passcode), onOff.getText().toString());

        onOff.performClick();
        // Enabling takes the PIN twice, as an entry and a confirmation.
        back(main, pin(main, 0, "1234", "1234"));
        assertTrue(LockManager.getInstance().getAppLock().isPasscodeSet());
        assertEquals(main.getString(R.string.disable_passcode), onOff.getText().toString());
        // Setting a PIN is followed by the security question dialog, which closes once an answer
        // is given.
        Dialog question = ShadowDialog.getLatestDialog();
        ((EditText) question.findViewById(R.id.edAnswer)).setText("blue");
        question.findViewById(R.id.buttonOk).performClick();
        assertFalse(question.isShowing());

        // back within the timeout (10 s): still open
        shadowOf(main).clearNextStartedActivities();
        // Leaving and returning within the default timeout starts nothing.
        controller.pause().stop().restart().resume();
        assertNull(shadowOf(main).getNextStartedActivity());

        // lock right after leaving (the shortest timeout offered), leave the app and come back: the lock screen opens
        main.findViewById(R.id.ivDecTimeout).performClick();
        // The decrease button brings the timeout down to 1000 ms.
        assertEquals(1000, LockManager.getInstance().getAppLock().getTimeout());
        controller.pause().stop();
        // Thread.sleep waits in real time, a little past the 1000 ms timeout.
        Thread.sleep(1100);
        controller.restart().resume();
        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomPinActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(4, lock.getIntExtra("type", -1));
        CustomPinActivity unlock = Robolectric.buildActivity(CustomPinActivity.class, lock).setup().get();
        // A wrong PIN leaves the lock screen open; only the set PIN finishes it with RESULT_OK.
        type(unlock, "4321");
        assertFalse(unlock.isFinishing());
        type(unlock, "1234");
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());

        // change it, then turn it off
        main.findViewById(R.id.bt_change).performClick();
        // Changing takes the old PIN, then the new one twice.
        back(main, pin(main, 2, "1234", "5678", "5678"));
        onOff.performClick();
        // Disabling now needs the new PIN, so the old 1234 leaves the screen open.
        CustomPinActivity off = pin(main, 1, "1234");
        assertFalse(off.isFinishing());
        type(off, "5678");
        back(main, off);
        assertFalse(LockManager.getInstance().getAppLock().isPasscodeSet());
        assertEquals(main.getString(R.string.enable_passcode), onOff.getText().toString());
    }

    @Test
    public void aForgottenPinGivesWayToTheSecurityAnswer() {
        // Sets the PIN directly, without going through Settings.
        LockManager.getInstance().getAppLock().setPasscode("1234");
        // what the Settings' security question dialog stores
        MyApplication.settings.setPreferenceString("SECURITY_QUESTION", "colour?");
        // The answer is kept as the String hashCode of its text, not as the text itself.
        MyApplication.settings.setPreferenceInteger("SECURITY_ANSWER", "blue".hashCode());
        CustomPinActivity lock = Robolectric.buildActivity(CustomPinActivity.class, new Intent().putExtra("type", 4)).setup().get();
        // The forgot link opens the answer dialog.
        lock.findViewById(R.id.pin_code_forgot_textview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText answer = dialog.findViewById(R.id.edAnswer);
        answer.setText("red");
        dialog.findViewById(R.id.buttonOk).performClick();
        // A wrong answer sets an error on the field and keeps the PIN.
        assertNotNull(answer.getError());
        assertTrue(LockManager.getInstance().getAppLock().isPasscodeSet());

        answer.setText("blue");
        dialog.findViewById(R.id.buttonOk).performClick();
        // The right answer clears the PIN and finishes the lock screen with RESULT_OK. It also
        // starts a type 0 PIN screen for a new PIN.
        assertFalse(LockManager.getInstance().getAppLock().isPasscodeSet());
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        // and a new PIN is asked for
        assertEquals(0, shadowOf(lock).getNextStartedActivity().getIntExtra("type", -1));
    }

    // the next activity the screen started with this action (the first run may start others before it)
    private static Intent started(Activity activity, String action) {
        // Each call consumes the started intents it passes over, skipped ones included, so a
        // second call for the same action finds the next match. When the queue runs out, it throws
        // an AssertionError.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (action.equals(i.getAction())) return i;
        }
        throw new AssertionError("nothing started with " + action);
    }

    @Test
    public void pushMessageNotifiesAndTheHomeScreenReactsToIt() {
        // The title and body go in the message's notification fields, and type and data go in as
        // plain data entries.
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "news").addData("gcm.n.body", "read it")
                .addData("type", "web").addData("data", "https://example.org/news").build();
        // The service is set up by Robolectric and its handler is called directly.
        Robolectric.setupService(FB_Service.class).onMessageReceived(message);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted with id 0.
        Notification n = shadowOf(notifications).getNotification(0);
        assertEquals("news", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("read it", n.extras.getString(Notification.EXTRA_TEXT));
        // The channel the notification names must exist in the NotificationManager.
        assertNotNull(notifications.getNotificationChannel(n.getChannelId()));

        // tapping it opens the home screen, which opens the page
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // The content intent opens MainActivity and carries the message's data as extras.
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        idle();
        // With type web, MainActivity opens the data string as a view intent.
        assertEquals("https://example.org/news", started(main, Intent.ACTION_VIEW).getDataString());

        // "hamkari" asks for help through the dialog of channels
        open.putExtra("type", "hamkari");
        // The same intent, with type switched to hamkari, starts a new MainActivity that shows the
        // channels dialog instead.
        main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // This channel's button opens its page with a view intent.
        dialog.findViewById(R.id.Telegram).performClick();
        assertEquals("https://t.me/sample_user", started(main, Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void aDataOnlyPushStillReachesTheHomeScreen() {
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "web").addData("data", "https://example.org/news").build();
        // A message with no notification fields still posts a notification whose intent carries
        // type and data as extras.
        Robolectric.setupService(FB_Service.class).onMessageReceived(message);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
        assertEquals("web", open.getStringExtra("type"));
        assertEquals("https://example.org/news", open.getStringExtra("data"));
    }

    @Test
    public void shareFromTheDrawerSendsTheTextAndVoteOpensTheMarket() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(main).clearNextStartedActivities();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.navigation_item_share_app, 0);
        // The drawer's share item starts ShareAppActivity.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareAppActivity.class.getName(), open.getComponent().getClassName());
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class, open).setup().get();

        share.findViewById(R.id.btShare).performClick();
        // The share button starts a chooser wrapping an ACTION_SEND whose text begins with
        // share_app_text.
        Intent send = started(share, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(share.getString(R.string.share_app_text)));

        share.findViewById(R.id.btVote).performClick();
        // The vote button opens the market details page for this package.
        assertEquals("market://details?id=" + share.getPackageName(), started(share, Intent.ACTION_VIEW).getDataString());
    }
}
