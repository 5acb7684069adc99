/*
 * Drives the sign-in screens end to end under Robolectric: each test builds a screen, types into
 * its fields, clicks, then waits for and opens whichever screen it starts, checking dialogs,
 * toasts, the shared session and what the server kept. The helpers wrap the repeated steps:
 * typeOtp fills the code boxes, wrong picks a code the server did not send, started and follow
 * wait for and open the next screen, and serverUser reads the user back through the service. Every
 * screen built in a test shares the application's UserSession, so a login done in one step is seen
 * by screens built after it.
 */
package com.team.tradima;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.team.tradima.app.MyApplication;
import com.team.tradima.controllers.ui.home.DashboardActivity;
import com.team.tradima.controllers.ui.login.LoginActivity;
import com.team.tradima.controllers.ui.login.LoginOtpActivity;
import com.team.tradima.controllers.ui.login.SplashActivity;
import com.team.tradima.controllers.ui.settings.SettingsActivity;
import com.team.tradima.model.User;
import com.team.tradima.model.sessions.UserSession;
import com.team.tradima.model.services.impl.UserServicesImpl;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Getting in: splash routing, OTP and password login, sign-up with verification and profile
 * setup, forgot password, the push switch and log out, through the screens against the server.
 */
public class LoginTest extends AppTest {

    /**
     * The application's one session object, so the tests can read and change what the screens read
     * and change.
     */
    private final UserSession session = MyApplication.getMyApplication().getUserSession();

    /**
     * Runs every task already queued on the main looper without moving its clock forward, so
     * posted work such as spinner listeners takes effect before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets a field's text directly, which fires its text watchers as typing would.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Types a code into the four boxes, one digit each, starting at the first box. */
    private static void typeOtp(Activity a, String code) {
        // The code must have at least four characters; a shorter one makes substring throw.
        int[] boxes = {R.id.input_OTP1, R.id.input_OTP2, R.id.input_OTP3, R.id.input_OTP4};
        // Focus goes to the first box before any digit is added, matching where a user's typing
        // starts.
        a.findViewById(boxes[0]).requestFocus();
        for (int i = 0; i < 4; i++) {
            ((TextView) a.findViewById(boxes[i])).append(code.substring(i, i + 1));
        }
    }

    /**
     * Returns a four-digit code that always differs from the one given: "1234" yields "4321", any
     * other code yields "1234".
     */
    private static String wrong(String code) {
        return code.equals("1234") ? "4321" : "1234";
    }

    /** Waits until the screen starts another one and names it, leaving it to be opened. */
    private static String started(Activity a) throws Exception {
        // Peeking leaves the intent queued; getNextStartedActivity would remove it and leave
        // nothing for next to open.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).peekNextStartedActivity().getComponent().getClassName();
    }

    /** Waits until the screen starts another one and opens that one. */
    private static Activity follow(Activity a) throws Exception {
        // Waiting first means next always finds an intent, even when the screen starts the next
        // one from a background callback.
        started(a);
        return next(a);
    }

    private static String getString(int id) {
        // Resolves the string through the application, so the assertions compare against the texts
        // the screens actually show.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Whether the progress dialog shown last carries this label. */
    private static boolean hudSays(String label) {
        // findViewsWithText fills this list with every view under the dialog's window whose text
        // contains the label, ignoring case.
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Reads the user back through the service, not from the local session, so the assertions check
     * what the server kept.
     */
    private User serverUser() throws Exception {
        return AppTest.<User>await(cb -> new UserServicesImpl().getLoggedUser(cb)).getValue();
    }

    /**
     * Turns off the device-like spinner selection that the sign-up test switches on, so every
     * later test runs with the shadow's default.
     */
    @After
    public void shadowSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void splashWithoutSessionOpensOtpLoginAfterThreeSeconds() {
        // A first splash is set up and destroyed before its delay ends; the last assertion checks
        // that it never starts a screen.
        ActivityController<SplashActivity> closed = Robolectric.buildActivity(SplashActivity.class).setup();
        closed.pause().stop().destroy();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 2900 ms of main-looper time nothing has started yet; 100 ms more reaches 3000 ms,
        // when the OTP login opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginOtpActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(closed.get()).peekNextStartedActivity());
    }

    @Test
    public void splashWithSessionOpensDashboardAndWithRefusedSessionPasswordLogin() throws Exception {
        login("9800000001", "secret1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), started(splash));
        // Takes the dashboard intent off the queue, so the next splash's started screen is checked
        // on its own.
        shadowOf(splash).getNextStartedActivity();
        assertEquals("Ravi", session.getLoggedUserData().getFirstName());

        // The stored session keeps the user but now carries a token the server refuses, so the
        // splash must send the user to password login.
        User expired = session.getLoggedUserData();
        expired.setToken("expired");
        session.login(expired);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), started(splash));
    }

    @Test
    public void otpLoginRefusesAWrongCodeAndAcceptsTheResentOne() throws Exception {
        Activity otp = Robolectric.buildActivity(LoginOtpActivity.class).setup().get();
        // The version label is read from a screen that was only set up, so it shows as soon as the
        // screen is built.
        assertEquals("Version: 1.1.3", text(otp, R.id.app_version));
        type(otp, R.id.input_phone, "9800000003");
        click(otp, R.id.btn_log_in);
        Activity submit = follow(otp);
        assertTrue(text(submit, R.id.label_number_message).contains("9800000003"));

        // A code the server did not send must be refused with a dialog, not by moving on.
        typeOtp(submit, wrong(server.lastCode("9800000003")));
        click(submit, R.id.btn_send_otp);
        assertEquals("Invalid OTP, please try again", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        // The resend link starts hidden; after 30 seconds of main-looper time it can be clicked.
        assertEquals(View.GONE, submit.findViewById(R.id.txt_resend_otp).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        click(submit, R.id.txt_resend_otp);
        waitFor(() -> "OTP sent again".equals(ShadowToast.getTextOfLatestToast()));

        // After the resend the server's last code for the number is the new one, which logs in.
        typeOtp(submit, server.lastCode("9800000003"));
        click(submit, R.id.btn_send_otp);
        assertEquals(DashboardActivity.class.getName(), started(submit));
        assertEquals("Farhan", session.getLoggedUserData().getFirstName());
    }

    @Test
    public void passwordLoginRemembersCredentialsForNextTime() throws Exception {
        Activity otp = Robolectric.buildActivity(LoginOtpActivity.class).setup().get();
        click(otp, R.id.txt_login_password);
        Activity login = next(otp);
        type(login, R.id.input_phone, "9800000002");
        type(login, R.id.input_password, "secret2");
        click(login, R.id.chk_remember_me);
        click(login, R.id.btn_log_in);
        assertEquals(DashboardActivity.class.getName(), started(login));
        assertEquals("Meera", session.getLoggedUserData().getFirstName());

        // The remembered phone, password and checkbox outlive the logout: a fresh password screen
        // comes up filled in, and the OTP screen shows the same phone.
        session.logout();
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("9800000002", text(again, R.id.input_phone));
        assertEquals("secret2", text(again, R.id.input_password));
        assertTrue(((CompoundButton) again.findViewById(R.id.chk_remember_me)).isChecked());
        assertEquals("9800000002", text(Robolectric.buildActivity(LoginOtpActivity.class).setup().get(), R.id.input_phone));
    }

    @Test
    public void signUpVerifyThenProfilePhotoAndBasicInfoEndOnTheDashboard() throws Exception {
        // Spinners select as on a device: the shadow's own selection calls the listener for a
        // row of an empty list (the city list before a state is chosen), which a device never does.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Camera and fine location are granted up front, and the GPS fix set here gives the
        // latitude that the last assertion reads back from the server.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Activity otp = Robolectric.buildActivity(LoginOtpActivity.class).setup().get();
        click(otp, R.id.btn_sign_up);
        Activity signUp = next(otp);
        type(signUp, R.id.input_first_name, "Asha");
        type(signUp, R.id.input_last_name, "Patil");
        type(signUp, R.id.input_phone, "9800000555");
        type(signUp, R.id.input_password, "asha123");
        Spinner states = signUp.findViewById(R.id.sp_state);
        // The states arrive from the server after setup, so the test waits for all three rows
        // before choosing one.
        waitFor(() -> states.getCount() == 3);
        Spinner cities = signUp.findViewById(R.id.sp_city);
        // A city of the state chosen first is dropped when another state is chosen.
        states.setSelection(1);
        waitFor(() -> cities.getCount() == 3);
        cities.setSelection(2);
        idle();
        // Choosing the second state reloads the city list; the wait ends once its second row reads
        // "Ahmedabad", so the new list, not the old one, is shown.
        states.setSelection(2);
        waitFor(() -> "Ahmedabad".equals(cities.getItemAtPosition(1).toString()));
        // The city is picked from the new list; the server later holds state 2 and city 4.
        cities.setSelection(2);
        idle();
        click(signUp, R.id.btn_sign_up);
        Activity verify = follow(signUp);
        assertTrue(text(verify, R.id.label_number_message).contains("9800000555"));

        // Sign-up verification refuses a wrong code the same way the OTP login does, and the
        // screen stays open for another try.
        typeOtp(verify, wrong(server.lastCode("9800000555")));
        click(verify, R.id.btn_send_otp);
        assertEquals("Invalid OTP, please try again", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        typeOtp(verify, server.lastCode("9800000555"));
        click(verify, R.id.btn_send_otp);
        Activity setup = follow(verify);
        assertEquals("Asha", session.getLoggedUserData().getFirstName());
        // Moving on without a photo is refused with a prompt.
        click(setup, R.id.btn_next);
        assertEquals("Please add a profile image", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        click(setup, R.id.img_profile);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The chooser's second item starts the camera for a result, which the next line takes off
        // the queue.
        shadowOf(chooser.getListView()).performItemClick(1);
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(setup).getNextStartedActivityForResult();
        // The camera's answer is an 80 by 60 bitmap in the "data" extra, the form in which the
        // camera action returns a small photo.
        shadowOf(setup).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)));
        // the photo is saved, cropped and compressed off the main thread under "Here we go…"
        waitFor(() -> hudSays(getString(R.string.here_we_go)) && !ShadowDialog.getLatestDialog().isShowing());
        click(setup, R.id.btn_next);
        // The second step is shown once the add button exists; by then the photo has reached the
        // server.
        waitFor(() -> setup.findViewById(R.id.btn_add_customer) != null);
        assertNotNull(serverUser().getPhoto());

        type(setup, R.id.input_email, "asha@example.com");
        type(setup, R.id.input_address, "12 MG Road");
        click(setup, R.id.btn_add_customer);
        assertEquals(getString(R.string.information_saved), awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Saving the basic info shows a dialog; only after it is confirmed does the dashboard
        // start.
        assertEquals(DashboardActivity.class.getName(), started(setup));
        User stored = serverUser();
        assertEquals("asha@example.com", stored.getEmail());
        assertEquals("12 MG Road", stored.getAddress());
        assertEquals(2, stored.getStateId());
        assertEquals(4, stored.getCityId());
        assertEquals(18.52, stored.getLatitude(), 1e-6);
    }

    @Test
    public void forgotPasswordResetsItAndOnlyTheNewOneLogsIn() throws Exception {
        Activity otp = Robolectric.buildActivity(LoginOtpActivity.class).setup().get();
        click(otp, R.id.txt_forgot_password);
        Activity forgot = next(otp);
        type(forgot, R.id.input_phone, "9800000001");
        click(forgot, R.id.btn_send_otp);
        Activity reset = follow(forgot);
        assertTrue(text(reset, R.id.label_number_message).contains("9800000001"));

        // The reset screen's resend link becomes usable only after 30 seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        click(reset, R.id.txt_resend_otp);
        waitFor(() -> "OTP sent again".equals(ShadowToast.getTextOfLatestToast()));
        // The code sent last, after the resend, is the one that resets the password.
        typeOtp(reset, server.lastCode("9800000001"));
        type(reset, R.id.input_password, "fresh55");
        click(reset, R.id.btn_send_otp);
        assertEquals("Password reset successfully, please log in", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming the success dialog is what opens the password login.
        Activity login = next(reset);

        type(login, R.id.input_phone, "9800000001");
        type(login, R.id.input_password, "secret1");
        click(login, R.id.btn_log_in);
        // The old password is refused after the reset; the new one then reaches the dashboard.
        assertEquals("Invalid mobile number or password", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        type(login, R.id.input_password, "fresh55");
        click(login, R.id.btn_log_in);
        assertEquals(DashboardActivity.class.getName(), started(login));
    }

    @Test
    public void pushSwitchIsStoredByTheServerAndFollowsIt() throws Exception {
        login("9800000001", "secret1");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CompoundButton push = settings.findViewById(R.id.switch_push_notification);
        // The switch starts checked because the logged-in account has push on.
        assertTrue(push.isChecked());
        push.performClick();
        // Clicking sends the change to the server; the session's flag turning off marks that the
        // answer came back.
        waitFor(() -> !session.getLoggedUserData().isFcmEnabled());
        assertFalse(push.isChecked());
        assertFalse(serverUser().isFcmEnabled());
        // A settings screen built afresh shows the switch off, read from the stored user.
        assertFalse(((CompoundButton) Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .findViewById(R.id.switch_push_notification)).isChecked());
    }

    @Test
    public void logOutClearsTheSessionAndOpensOtpLogin() throws Exception {
        login("9800000001", "secret1");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Logging out first asks for confirmation; only the positive button goes on.
        click(settings, R.id.layout_logout);
        assertEquals(getString(R.string.logout_message), dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Logged out successfully", awaitDialog());
        // The session is already cleared while the success dialog shows; confirming that dialog
        // opens the OTP login.
        assertFalse(session.isLogin());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginOtpActivity.class.getName(), started(settings));
    }

    @Test
    public void formsShowTheirValidationMessages() throws Exception {
        Activity otp = Robolectric.buildActivity(LoginOtpActivity.class).setup().get();
        // A five-digit phone number is refused before any request is sent.
        type(otp, R.id.input_phone, "98000");
        click(otp, R.id.btn_log_in);
        assertEquals(getString(R.string.error_invalid_phone_number), dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        type(otp, R.id.input_phone, "9800000003");
        click(otp, R.id.btn_log_in);
        Activity submit = follow(otp);
        // Pressing verify with all four boxes empty is refused.
        click(submit, R.id.btn_send_otp);
        assertEquals(getString(R.string.error_empty_otp), dialogMessage());

        // The OTP screen is still open behind the code screen, so its password link can be clicked
        // again.
        click(otp, R.id.txt_login_password);
        Activity login = next(otp);
        type(login, R.id.input_phone, "9800000001");
        // A three-character password is refused on the client.
        type(login, R.id.input_password, "abc");
        click(login, R.id.btn_log_in);
        assertEquals(getString(R.string.error_invalid_password), dialogMessage());

        click(login, R.id.btn_sign_up);
        Activity signUp = next(login);
        // An empty sign-up form is refused first for its name.
        click(signUp, R.id.btn_sign_up);
        assertEquals(getString(R.string.error_invalid_name), dialogMessage());
    }
}
