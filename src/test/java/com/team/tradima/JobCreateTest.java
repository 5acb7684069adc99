package com.team.tradima;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.team.tradima.controllers.ui.home.DashboardActivity;
import com.team.tradima.controllers.ui.jobs.JobCreateActivity;
import com.team.tradima.model.JobModel;
import com.team.tradima.model.services.impl.UserServicesImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JobCreateTest extends AppTest {

    @Test
    public void blankJobFormIsRefusedThenFilledByMobileAndPlaceAndCreated() throws Exception {
        login("9800000001", "secret1");
        DashboardActivity host = CustomersJobsTest.open(R.id.nav_job_list);
        click(host, R.id.toolbar_end_button);
        JobCreateActivity screen = next(host);
        EditText firstName = screen.findViewById(R.id.input_first_name);
        EditText address = screen.findViewById(R.id.input_address);
        EditText title = screen.findViewById(R.id.input_title);

        click(screen, R.id.btn_create_job);
        assertEquals("Please enter your name", String.valueOf(firstName.getError()));

        // an unknown mobile is reported; a known one then fills the form from the server
        EditText phone = screen.findViewById(R.id.input_phone);
        phone.setText("9800000999");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("No customer found with this mobile number", dialogMessage());
        phone.setText("9800000003");
        waitFor(() -> firstName.length() > 0);
        assertEquals("Farhan", firstName.getText().toString());
        assertEquals("3 Station Road", address.getText().toString());
        click(screen, R.id.btn_create_job);
        assertEquals("This field is required", String.valueOf(title.getError()));

        click(screen, R.id.img_pic_location);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("address", "7 MG Road, Pune").putExtra("latitude", 18.515).putExtra("longitude", 73.875));
        assertEquals("7 MG Road, Pune", address.getText().toString());

        title.setText("Install a softener");
        click(screen, R.id.btn_create_job);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Job created successfully", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        ArrayList<JobModel> jobs = AppTest.<ArrayList<JobModel>>await(cb -> new UserServicesImpl().getJobs(cb)).getValue();
        JobModel job = jobs.get(0);
        assertEquals("Install a softener", job.getTitle());
        assertEquals("Farhan Ali", job.getFullName());
        assertEquals("7 MG Road, Pune", job.getAddress());
        assertEquals(18.515, job.getLatitude(), 1e-9);
        assertEquals(73.875, job.getLongitude(), 1e-9);
    }
}
