/*
 * Walks through job creation, started from the job list's toolbar button. A blank form is refused
 * field by field, and typing a mobile number looks up the customer on the server and fills the
 * form. The location picker's result then sets the address and coordinates, and the state and city
 * spinners load from the server. After saving, the job is read back through the service to check
 * what was stored. settle lets simulated time pass on the looper so that the spinners lay out and
 * report their selections.
 */
package com.team.tradima;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.team.tradima.controllers.ui.home.DashboardActivity;
import com.team.tradima.controllers.ui.jobs.JobCreateActivity;
import com.team.tradima.model.JobModel;
import com.team.tradima.model.services.impl.UserServicesImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JobCreateTest extends AppTest {

    /** Lets the views lay out, so that spinners report their selection, until the condition holds. */
    private static void settle(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // idleFor advances the looper clock by 100 ms each round and runs delayed tasks that a
            // plain idle would leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    @Test
    public void blankJobFormIsRefusedThenFilledByMobileAndPlaceAndCreated() throws Exception {
        login("9800000001", "secret1");
        DashboardActivity host = CustomersJobsTest.open(R.id.nav_job_list);
        click(host, R.id.toolbar_end_button);
        JobCreateActivity screen = next(host);
        EditText firstName = screen.findViewById(R.id.input_first_name);
        EditText address = screen.findViewById(R.id.input_address);
        EditText title = screen.findViewById(R.id.input_title);

        // A blank form is refused with an error set on the first-name field.
        click(screen, R.id.btn_create_job);
        assertEquals("Please enter your name", String.valueOf(firstName.getError()));

        // an unknown mobile is reported; a known one then fills the form from the server
        EditText phone = screen.findViewById(R.id.input_phone);
        // Typing a mobile number starts a lookup without any button, and an unknown number brings
        // up an alert.
        phone.setText("9800000999");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("No customer found with this mobile number", dialogMessage());
        phone.setText("9800000003");
        // A known number fills the name and address from the server, and the test waits for the
        // name to arrive.
        waitFor(() -> firstName.length() > 0);
        assertEquals("Farhan", firstName.getText().toString());
        assertEquals("3 Station Road", address.getText().toString());
        click(screen, R.id.btn_create_job);
        // With the customer filled in, the next field refused is the title.
        assertEquals("This field is required", String.valueOf(title.getError()));

        click(screen, R.id.img_pic_location);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The picker's result is delivered by hand with the address, latitude and longitude extras
        // the screen reads. These coordinates are the ones the stored job must carry.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("address", "7 MG Road, Pune").putExtra("latitude", 18.515).putExtra("longitude", 73.875));
        assertEquals("7 MG Road, Pune", address.getText().toString());

        // A city of the state chosen first is dropped when another state is chosen.
        Spinner state = screen.findViewById(R.id.sp_state), city = screen.findViewById(R.id.sp_city);
        // Three states are expected. Choosing position 1 loads its three cities, and city 2 is
        // picked before the state changes.
        settle(() -> state.getCount() == 3);
        state.setSelection(1);
        settle(() -> city.getCount() == 3);
        city.setSelection(2);
        settle(() -> true);
        // Choosing state 2 reloads the cities. Waiting for a known name at position 1 shows that
        // the new list has arrived.
        state.setSelection(2);
        settle(() -> "Ahmedabad".equals(city.getItemAtPosition(1).toString()));

        title.setText("Install a softener");
        click(screen, R.id.btn_create_job);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Job created successfully", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Dismissing the success alert finishes the screen with RESULT_OK, so the job list can
        // refresh.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        ArrayList<JobModel> jobs = AppTest.<ArrayList<JobModel>>await(cb -> new UserServicesImpl().getJobs(cb)).getValue();
        // The job just created comes back first in the server's list.
        JobModel job = jobs.get(0);
        assertEquals("Install a softener", job.getTitle());
        assertEquals("Farhan Ali", job.getFullName());
        assertEquals("7 MG Road, Pune", job.getAddress());
        assertEquals(18.515, job.getLatitude(), 1e-9);
        assertEquals(73.875, job.getLongitude(), 1e-9);
        // The job stored state 2 with a null city, because the city chosen under the first state
        // was dropped. The job is not assigned to anyone.
        assertEquals(2, (int) job.getStateId());
        assertNull(job.getCityId());
        assertNull(job.getAssignedTo());
    }
}
