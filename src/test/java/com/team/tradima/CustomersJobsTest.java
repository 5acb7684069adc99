/*
 * Drives the dashboard's drawer screens as a logged-in user against the seeded server: the
 * customer list and detail, adding a product, editing a customer, the customer and job maps, and
 * the pending job list with a job's detail. open builds a dashboard, drains its start-up calls and
 * switches the drawer to one item without running the looper. The chosen fragment's first answer
 * is therefore waited for later by row, rows or the map markers. Started screens are followed with
 * next, and their results are passed back by hand with receiveResult.
 */
package com.team.tradima;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.navigation.NavigationView;
import com.team.tradima.app.MyApplication;
import com.team.tradima.controllers.ui.customer.CustomerDetail;
import com.team.tradima.controllers.ui.product.AddProductActivity;
import com.team.tradima.controllers.ui.home.DashboardActivity;
import com.team.tradima.controllers.ui.jobs.JobCreateActivity;
import com.team.tradima.controllers.ui.jobs.JobDetail;
import com.team.tradima.model.ProductModel;
import com.team.tradima.model.User;
import com.team.tradima.model.services.impl.UserServicesImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer and job screens, opened from the dashboard's drawer by a user who can view
 * customers.
 */
public class CustomersJobsTest extends AppTest {

    static DashboardActivity open(int drawerItem) throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Drains the dashboard's own start-up calls, so that only the chosen fragment's calls
        // remain afterwards.
        finishCalls();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        // Without running the main looper, so the fragment's first answer waits for the test.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        return dashboard;
    }

    static Fragment shown(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The list's row for this name, once the list has loaded. */
    static View row(Activity host, String name) throws Exception {
        // The list is laid out again on every poll, because rows appear only once the answer
        // arrives and a fresh layout creates their views. When several rows carry the name, the
        // last one wins.
        RecyclerView list = host.findViewById(R.id.common_recycler_view_id);
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), R.id.label_name).equals(name)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void customerListOpensACustomersDetailAndAJobForThem() throws Exception {
        login("9800000001", "secret1");
        // Leaving the list before its first page arrives is safe.
        DashboardActivity left = open(R.id.nav_customer_list);
        ((NavigationView) left.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_home, 0);
        left.getSupportFragmentManager().executePendingTransactions();
        finishCalls();

        DashboardActivity host = open(R.id.nav_customer_list);
        View farhan = row(host, "Farhan Ali");
        // The phone label puts the "+91" country code before the number.
        assertEquals("+91 9800000003", text(farhan, R.id.label_phone_number));
        assertEquals("3 Station Road", text(farhan, R.id.label_address));

        farhan.performClick();
        CustomerDetail detail = next(host);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Farhan Ali", text(screen, R.id.toolbar_title));
        assertEquals("+91 9800000003", text(screen, R.id.label_phone_number));
        assertEquals("3 Station Road", text(screen, R.id.label_address));
        // Without a stored user location, the directions button shows an alert instead of starting
        // navigation.
        detail.findViewById(R.id.btn_directions).performClick();
        assertEquals("Your location isn't available", dialogMessage());
        MyApplication.getMyApplication().getUserSession().updateLatLng(new LatLng(18.5, 73.8));
        // Runs anything the session update posted before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btn_directions).performClick();
        // The URL puts the user's position in saddr and the customer's stored coordinates in
        // daddr.
        assertEquals("http://maps.google.com/maps?saddr=18.5,73.8&daddr=18.521,73.857",
                shadowOf(detail).getNextStartedActivity().getDataString());

        // The row's add-job link starts job creation prefilled with the customer's first name and
        // the bare mobile number, without the country code.
        farhan.findViewById(R.id.label_add_job).performClick();
        JobCreateActivity job = next(host);
        assertEquals("Farhan", ((EditText) job.findViewById(R.id.input_first_name)).getText().toString());
        assertEquals("9800000003", ((EditText) job.findViewById(R.id.input_phone)).getText().toString());

        // The list is still the host, so the next started screen is this customer's detail, and
        // its product list shows their first product.
        row(host, "Ravi Kumar").performClick();
        CustomerDetail ravi = next(host);
        assertEquals("RO Water Purifier", text(rows(ravi, R.id.rv_item_list).getChildAt(0), R.id.label_title));
    }

    @Test
    public void customerAndJobItemsShowOnlyToUsersWhoCanViewCustomers() throws Exception {
        login("9800000002", "secret2");
        // Each open builds a new dashboard that reads the current session. The second seeded user
        // has the job list item hidden, and the first user has it shown.
        assertFalse(((NavigationView) open(R.id.nav_home).findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_job_list).isVisible());
        login("9800000001", "secret1");
        assertTrue(((NavigationView) open(R.id.nav_home).findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_job_list).isVisible());
    }

    @Test
    public void aProductAddedFromACustomersDetailIsTheirs() throws Exception {
        login("9800000001", "secret1");
        DashboardActivity host = open(R.id.nav_customer_list);
        row(host, "Farhan Ali").performClick();
        CustomerDetail detail = next(host);
        click(detail, R.id.add_product);
        AddProductActivity add = next(detail);
        Spinner products = add.findViewById(R.id.sp_products);
        // The spinner fills from the server. Four entries must be loaded before position 2 is
        // chosen, and that product is the one asserted below.
        waitFor(() -> products.getCount() == 4);
        products.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(add, R.id.btn_save);
        assertEquals("Product added. Now add its photos.", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The add screen's result is handed back to the detail by hand, after which the detail's
        // list shows the new product first.
        shadowOf(detail).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        assertEquals("Water Softener", text(rows(detail, R.id.rv_item_list).getChildAt(0), R.id.label_title));
        // Asks the server directly for the products of user id 11, which must now number exactly
        // one.
        assertEquals(1, AppTest.<ArrayList<ProductModel>>await(cb -> new UserServicesImpl().getMyProducts(11, cb)).getValue().size());
    }

    @Test
    public void editingACustomerInTheirDetailSavesAndShowsTheChange() throws Exception {
        login("9800000001", "secret1");
        DashboardActivity host = open(R.id.nav_customer_list);
        row(host, "Kavya Rao").performClick();
        CustomerDetail detail = next(host);
        View screen = detail.getWindow().getDecorView();
        View edit = detail.findViewById(R.id.toolbar_end_button);

        // The toolbar end button toggles. The first tap opens the edit form filled with the
        // customer's fields, and the second tap saves them.
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText lastName = detail.findViewById(R.id.input_last_name);
        assertEquals("Rao", lastName.getText().toString());
        assertEquals("Edit User", text(screen, R.id.toolbar_title));
        lastName.setText("Menon");
        ((EditText) detail.findViewById(R.id.input_address)).setText("9 Sea View, Bandra");

        edit.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Profile updated successfully", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Once the alert is dismissed, the detail shows the new name and address and the edit
        // form's container is hidden.
        assertEquals("Kavya Menon", text(screen, R.id.label_name));
        assertEquals("9 Sea View, Bandra", text(screen, R.id.label_address));
        assertEquals(View.GONE, detail.findViewById(R.id.frame_container).getVisibility());

        // Reading user 14 back from the server shows the edit was stored, and that the fields left
        // alone, the mobile and the country code, were kept.
        User stored = AppTest.<User>await(cb -> new UserServicesImpl().getUser(14, cb)).getValue();
        assertEquals("Kavya Menon", stored.getFullName());
        assertEquals("9 Sea View, Bandra", stored.getAddress());
        assertEquals("9800000004", stored.getMobile());
        assertEquals("971", stored.getIccode());
    }

    /**
     * Google's map renderer needs Play services, which this host lacks: the fragment is handed a
     * GoogleMap over a delegate that only records the markers it is asked to add.
     */
    static List<MarkerOptions> markersOf(Fragment fragment) {
        // The list grows as the fragment adds markers, so callers poll its size.
        List<MarkerOptions> markers = new ArrayList<>();
        ClassLoader loader = IGoogleMapDelegate.class.getClassLoader();
        Object map = Proxy.newProxyInstance(loader, new Class<?>[]{IGoogleMapDelegate.class}, (p, method, args) -> {
            // Every delegate call except addMarker does nothing and returns null.
            if (!method.getName().equals("addMarker")) return null;
            markers.add((MarkerOptions) args[0]);
            String id = "m" + markers.size();
            // addMarker must return a marker delegate. This one answers every call with its id
            // string, "m1" for the first marker and "m2" for the second.
            return Proxy.newProxyInstance(loader, new Class<?>[]{method.getReturnType()}, (q, m, a) -> id);
        });
        // The field is replaced before the looper runs, so the fragment's first answer draws onto
        // this recording map.
        ReflectionHelpers.setField(fragment, "mGoogleMap", new GoogleMap((IGoogleMapDelegate) map));
        return markers;
    }

    @Test
    public void customerMapMarksTheCustomersNearTheUser() throws Exception {
        login("9800000001", "secret1");
        MyApplication.getMyApplication().getUserSession().updateLatLng(new LatLng(18.5204, 73.8567));
        List<MarkerOptions> markers = markersOf(shown(open(R.id.nav_customer_map)));
        // Two customers are marked in the server's order, each titled with the customer's name and
        // placed at their stored position.
        waitFor(() -> markers.size() == 2);
        assertEquals("Ravi Kumar", markers.get(0).getTitle());
        assertEquals(new LatLng(18.5250, 73.8600), markers.get(0).getPosition());
        assertEquals("Farhan Ali", markers.get(1).getTitle());
        assertEquals(new LatLng(18.5210, 73.8570), markers.get(1).getPosition());
    }

    @Test
    public void pendingJobOpensItsDetailAndCompletingItTakesItOffTheList() throws Exception {
        login("9800000001", "secret1");
        DashboardActivity host = open(R.id.nav_job_list);
        View job = row(host, "Farhan Ali");
        assertEquals("Purifier leaking", text(job, R.id.label_title));
        assertEquals("Jul-02-2024", text(job, R.id.label_maintenance_date));
        // The card's background colour follows the job's priority, here the high-priority colour.
        assertEquals(host.getColor(R.color.color_priority_high), ((CardView) job).getCardBackgroundColor().getDefaultColor());
        RecyclerView list = host.findViewById(R.id.common_recycler_view_id);
        assertEquals(1, list.getAdapter().getItemCount());

        job.performClick();
        // The job detail is started for a result, so the list can refresh when the detail reports
        // a change.
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        JobDetail detail = Robolectric.buildActivity(JobDetail.class, opened.intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("Complaint", text(screen, R.id.label_job_type));
        assertEquals("PENDING", text(screen, R.id.label_job_status));
        assertEquals("3 Station Road", text(screen, R.id.label_address));
        MyApplication.getMyApplication().getUserSession().updateLatLng(new LatLng(18.5, 73.8));
        detail.findViewById(R.id.btn_directions).performClick();
        // The job detail builds its directions URL with origin and destination parameters, not
        // with saddr and daddr as the customer detail does.
        assertEquals("https://www.google.com/maps/dir/?api=1&origin=18.5,73.8&destination=18.521,73.857",
                shadowOf(detail).getNextStartedActivity().getDataString());
        shadowOf(Looper.getMainLooper()).idle();

        detail.findViewById(R.id.card_complete_job).performClick();
        // Completing a job asks for confirmation first, and the positive button sends the request.
        assertEquals("Do you want to complete the job", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // After the server answers, the status reads COMPLETED, a confirming alert appears and the
        // complete card is hidden.
        waitFor(() -> text(screen, R.id.label_job_status).equals("COMPLETED"));
        assertEquals("Job completed", dialogMessage());
        assertEquals(View.GONE, detail.findViewById(R.id.card_complete_job).getVisibility());

        detail.onBackPressed();
        // Going back after the change finishes with RESULT_OK. Handing that result to the list
        // makes it reload, and the completed job is no longer pending, so the list empties.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(host).receiveResult(opened.intent, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void jobMapMarksThePendingJobs() throws Exception {
        login("9800000001", "secret1");
        MyApplication.getMyApplication().getUserSession().updateLatLng(new LatLng(18.5204, 73.8567));
        List<MarkerOptions> markers = markersOf(shown(open(R.id.nav_job_map)));
        // Only pending jobs are marked, so exactly one marker is expected.
        waitFor(() -> markers.size() == 1);
        assertEquals("Farhan Ali", markers.get(0).getTitle());
        assertEquals(new LatLng(18.5210, 73.8570), markers.get(0).getPosition());
    }
}
