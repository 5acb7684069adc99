/*
 * Exercises the profile screen: showing the user, previewing photos, taking name-plate and gate
 * photos while a location fix is known, editing the profile through EditProfileActivity, and
 * changing the password. Helpers answer startActivityForResult requests directly through
 * Robolectric shadows and idle the main looper so result handlers finish. Outcomes are read from
 * the UI, the session and the server via UserServicesImpl, and each test logs in through open()
 * first.
 */
package com.team.tradima.controllers.ui.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.team.tradima.AppTest;
import com.team.tradima.R;
import com.team.tradima.app.MyApplication;
import com.team.tradima.controllers.ui.alerts.ChangePasswordDialog;
import com.team.tradima.model.User;
import com.team.tradima.model.services.impl.UserServicesImpl;
import com.team.tradima.rest.dto.LoginDto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileActivityTest extends AppTest {

    private ProfileActivity open() throws Exception {
        // The login comes before building the activity, so the screen finds a session when it
        // loads.
        login("9800000001", "secret1");
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    private static String preview(ProfileActivity profile, int id) throws Exception {
        click(profile, id);
        // Clicking an image opens a preview screen; the URL it was given under "_IMAGE_URL_EXTRA"
        // is what the tests compare.
        return next(profile).getIntent().getStringExtra("_IMAGE_URL_EXTRA");
    }

    /** Answers the screen's last request for a result (camera, gallery, place picker). */
    private static void answer(Activity activity, Intent data) {
        // Takes the next pending request, so requests must be answered in the order the screen
        // made them.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        // Idling runs the work that result handlers post to the main looper before the test checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the views lay out, so that spinners report their selection, and the calls that this
     * starts finish.
     */
    private static void settle() throws Exception {
        // Advancing the looper by 100 ms lets layout and posted selection callbacks run;
        // finishCalls then waits for the calls these started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        finishCalls();
    }

    private static User session() {
        return MyApplication.getMyApplication().getUserSession().getLoggedUserData();
    }

    private static void takePhoto(ProfileActivity profile, int editIcon) {
        // The edit icon is expected to start the camera request straight away, since the result is
        // answered with no chooser step in between.
        click(profile, editIcon);
        answer(profile, new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
    }

    /** The alert shown last (the loading indicator is a plain Dialog that may be newer). */
    private static AlertDialog lastAlert() {
        AlertDialog last = null;
        // Keeps the last AlertDialog among all shown dialogs and returns null if there is none.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) last = (AlertDialog) dialog;
        }
        return last;
    }

    private static String alert() {
        AlertDialog last = lastAlert();
        // An alert may have no message view; null is returned then, which the waitFor checks treat
        // as not yet shown.
        TextView message = last == null ? null : last.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void showsTheProfileAndPreviewsItsPhoto() throws Exception {
        ProfileActivity profile = open();
        assertEquals("Ravi Kumar", text(profile, R.id.label_name));
        assertEquals("9800000001", text(profile, R.id.label_phone_number));
        assertEquals("ravi@example.com", text(profile, R.id.label_email));
        assertTrue(text(profile, R.id.label_address).startsWith("12 Main Street, Kothrud, Pune"));
        assertEquals(server.domain() + "imgs/users/default.png", preview(profile, R.id.img_profile));
    }

    @Test
    public void takesNewNamePlateAndGatePhotosTaggedWithTheFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before the screen opens, so it can use the camera and
        // receive location updates.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        ProfileActivity profile = open();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.6);
        fix.setLongitude(73.9);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling delivers the simulated fix, and the session's position must then match it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(18.6, MyApplication.getMyApplication().getUserSession().getLatLng().latitude, 1e-6);

        takePhoto(profile, R.id.img_edit_name_plate);
        // Each upload is awaited in the session before the next photo is taken.
        waitFor(() -> session().getNamePhotoOnly() != null);
        takePhoto(profile, R.id.img_edit_gate_photo);
        waitFor(() -> session().getGatePhotoOnly() != null);
        User stored = AppTest.<User>await(cb -> new UserServicesImpl().getLoggedUser(cb)).getValue();
        assertNotNull(stored.getNamePhotoOnly());
        assertNotNull(stored.getGatePhotoOnly());
        // The preview must show the full photo URL the server stores.
        assertEquals(stored.getNamePhoto(), preview(profile, R.id.img_name_plate));
        assertEquals(stored.getGatePhoto(), preview(profile, R.id.img_gate_photo));
    }

    @Test
    public void editsTheProfileAndShowsItOnTheProfile() throws Exception {
        ProfileActivity profile = open();
        click(profile, R.id.toolbar_end_button);
        // The profile asks for EditProfileActivity for a result; the test builds that activity
        // from the same intent itself.
        Intent intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        Spinner state = edit.findViewById(R.id.sp_state), city = edit.findViewById(R.id.sp_city);
        // States and cities load asynchronously; each poll settles so the spinners' selections and
        // the loads they trigger finish, until the city list has more than one entry.
        waitFor(() -> { settle(); return city.getCount() > 1; });
        assertEquals("Maharashtra", state.getSelectedItem().toString());
        assertEquals("Pune", city.getSelectedItem().toString());

        ((EditText) edit.findViewById(R.id.input_first_name)).setText("Ravindra");
        EditText mobile2 = edit.findViewById(R.id.input_phone_2);
        mobile2.setText("98111");
        // A five-digit second number must be rejected with a field error before it is corrected to
        // ten digits.
        click(edit, R.id.btn_add_customer);
        assertNotNull(mobile2.getError());
        mobile2.setText("9811111111");

        // Choosing another state reloads the city list; waiting until entry 1 is the expected city
        // ensures the new list is in before selecting.
        state.setSelection(2);
        waitFor(() -> { settle(); return "Ahmedabad".equals(city.getItemAtPosition(1).toString()); });
        city.setSelection(2);
        settle();

        click(edit, R.id.img_profile);
        // Item 0 of the photo chooser is the gallery, so the answer carries a file URI to a real
        // PNG.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer(edit, new Intent().setData(Uri.fromFile(png)));
        click(edit, R.id.img_pic_location);
        // The cast stores the address as a CharSequence extra rather than a String one; latitude
        // and longitude come as doubles.
        answer(edit, new Intent().putExtra("address", (CharSequence) "7 River Road")
                .putExtra("latitude", 21.17).putExtra("longitude", 72.83));
        assertEquals("7 River Road", ((EditText) edit.findViewById(R.id.input_address)).getText().toString());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the photo is compressed

        click(edit, R.id.btn_add_customer);
        // The success alert and the refreshed profile arrive separately, so each is awaited.
        waitFor(() -> "Profile updated successfully".equals(alert()));
        waitFor(() -> text(profile, R.id.label_name).equals("Ravindra Kumar"));
        // Confirming the alert closes the edit screen.
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        assertEquals("9811111111", text(profile, R.id.label_phone_number2));
        assertTrue(text(profile, R.id.label_address), text(profile, R.id.label_address).startsWith("7 River Road, Surat, Gujarat"));
        // After the upload the profile photo is no longer the default image.
        assertNotEquals(server.domain() + "imgs/users/default.png", preview(profile, R.id.img_profile));
        assertEquals(21.17, session().getLatitude(), 1e-6);
    }

    @Test
    public void changesThePassword() throws Exception {
        ProfileActivity profile = open();
        click(profile, R.id.label_change_password);
        DialogFragment dialog = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag(ChangePasswordDialog.TAG);
        EditText password = dialog.getDialog().findViewById(R.id.input_password);
        EditText confirm = dialog.getDialog().findViewById(R.id.input_confirm_password);
        password.setText("newpass1");
        confirm.setText("newpass2");
        // Mismatched entries must set an error on the confirm field.
        dialog.getDialog().findViewById(R.id.btn_change_password).performClick();
        assertNotNull(confirm.getError());
        confirm.setText("newpass1");
        dialog.getDialog().findViewById(R.id.btn_change_password).performClick();
        waitFor(() -> "Password changed successfully".equals(alert()));

        // After the change, the old password must be refused and the new one must log in.
        assertFalse(AppTest.<User>await(cb -> new UserServicesImpl().login(new LoginDto("9800000001", "secret1"), cb)).isExecuted());
        assertEquals("Ravi", login("9800000001", "newpass1").getFirstName());
    }
}
