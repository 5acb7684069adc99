/*
 * Drives the product screens in Robolectric against AppTest's test server: a category's products
 * and offers, product detail with reviews and rating, contact requests to the franchise, RO
 * component life and support buttons, registering a product with photos, and editing it. Helpers
 * call UserServicesImpl directly through AppTest.await, both to set up state (registering a
 * softener, caching the franchise) and to read back what a screen saved. Screens are opened with
 * the same extra keys the activities read, and each test starts from the login in logIn. Photo
 * helpers answer the camera request with an in-memory bitmap, so no camera runs.
 */
package com.team.tradima.controllers.ui.product;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.gson.reflect.TypeToken;
import com.team.tradima.AppTest;
import com.team.tradima.R;
import com.team.tradima.app.MyApplication;
import com.team.tradima.controllers.ui.home.DashboardFragment.ViewType;
import com.team.tradima.controllers.ui.others.ContactUs;
import com.team.tradima.controllers.ui.product.adapter.ComponentListAdapter;
import com.team.tradima.model.CategoryModel;
import com.team.tradima.model.Component;
import com.team.tradima.model.JobModel;
import com.team.tradima.model.ProductModel;
import com.team.tradima.model.User;
import com.team.tradima.model.services.impl.UserServicesImpl;
import com.team.tradima.rest.dto.ProductDto;
import com.team.tradima.rest.dto.ProductImageDto;

import net.dalralor.common.java.DateTimeUtility;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The catalogue and the user's own products, each job from the screen a user reaches it on.
 */
public class ProductsTest extends AppTest {

    private static UserServicesImpl service() {
        return new UserServicesImpl();
    }

    /**
     * Runs before every test, so each one's screens and service calls act for a logged-in user.
     */
    @Before
    public void logIn() throws Exception {
        login("9800000001", "secret1");
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and first loads
     * are started when it is returned.
     */
    public static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The product the user registered with this catalogue item, as ProductsFragment gets it. */
    private static ProductModel myProduct(long itemId) throws Exception {
        // Matches on the catalogue product id, not the registration id from getId, so myProduct(7)
        // finds the softener registered from catalogue item 7; the first match wins if an item is
        // registered twice.
        for (ProductModel p : AppTest.<ArrayList<ProductModel>>await(cb -> service().getMyProducts(11, cb)).getValue()) {
            if (p.getProductId() == itemId) return p;
        }
        // Throwing here fails the test at the lookup instead of passing null on to a screen.
        throw new AssertionError("not registered: " + itemId);
    }

    /**
     * Uses the bundle keys the detail screens read; the MyProducts view type marks the product as
     * the user's own, which is what shows the contact button (it stays hidden when a detail is
     * opened from the catalogue).
     */
    private static Bundle mine(ProductModel product) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("_product_model", product);
        bundle.putSerializable("_view_type_extra", ViewType.MyProducts);
        return bundle;
    }

    /** The franchise that DashboardActivity caches when it opens. */
    private static void cacheFranchise() throws Exception {
        // The contact dialogs name this cached franchise, so tests must call this before opening
        // the screen they check.
        MyApplication.getMyApplication().getUserSession().saveFranchise(AppTest.<User>await(cb -> service().getUser(1, cb)).getValue());
    }

    private static String lastJob() throws Exception {
        ArrayList<JobModel> jobs = AppTest.<ArrayList<JobModel>>await(cb -> service().getJobs(cb)).getValue();
        // Index 0 is taken to be the job just created by the contact request; an empty list throws
        // and fails the test.
        return jobs.get(0).getTitle();
    }

    private static File png() throws Exception {
        // A real PNG file on disk is needed because the image DTO takes a File; PNG is lossless,
        // so the quality of 100 has no effect.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Registers a Water Softener (catalogue item 7) with photos, as AddProduct screens do. */
    private static ProductModel registerSoftener(int photos) throws Exception {
        // Fills the same fields the add screen sends; assignProduct returns the new registration,
        // whose getId is then used to attach the images.
        ProductDto dto = new ProductDto();
        dto.setUserId(11);
        dto.setProductId(7);
        dto.setBrandName("AquaSoft");
        dto.setInstalledOn("2024-05-01");
        dto.setServiceDate("2024-11-01");
        ProductModel item = AppTest.<ProductModel>await(cb -> service().assignProduct(dto, cb)).getValue();
        for (int i = 0; i < photos; i++) {
            ProductImageDto image = new ProductImageDto();
            // Images are keyed by the registration id, not by the catalogue id 7.
            image.setId(item.getId());
            image.setImage(png());
            // Each upload must report that it ran; a failed upload stops the test here rather than
            // leaving fewer images than asked for.
            assertTrue(AppTest.<String>await(cb -> service().addProductImage(image, cb)).isExecuted());
        }
        // Re-reads the product so the returned model includes the uploaded images, as the product
        // list would hand it on.
        return myProduct(7);
    }

    /** Adds a picture with the camera through the screen's image picker. */
    private static void takePhoto(Activity screen) {
        // Camera permission is granted first, so the camera path is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(screen.findViewById(R.id.btn_add_img));
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Item 1 of the chooser is the camera choice here.
        shadowOf(((AlertDialog) chooser).getListView()).performItemClick(1);
        // The camera intent is never run; its result is fed back with a 30x30 bitmap under the
        // "data" extra, where the platform's image capture returns a thumbnail.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
    }

    private static ProductActivity waterPurifiers() throws Exception {
        // The first category is the one the tests below expect to be Water Purifiers.
        CategoryModel category = AppTest.<ArrayList<CategoryModel>>await(cb -> service().getCategories(cb)).getValue().get(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("_category_model", category);
        return open(ProductActivity.class, bundle);
    }

    @Test
    public void aCategoryListsItsProductsAndAnOffersLabelOpensTheirOffers() throws Exception {
        ProductActivity activity = waterPurifiers();
        assertEquals("Water Purifiers", text(activity, R.id.toolbar_title));
        RecyclerView grid = rows(activity, R.id.common_recycler_view_id);
        assertEquals(2, grid.getAdapter().getItemCount());
        View deluxe = grid.getChildAt(0);
        assertEquals("RO Purifier Deluxe", text(deluxe, R.id.label_title));
        // The offers label joins the offer count to a fixed phrase, so two offers read "2
        // Additional offer!".
        assertEquals("2 Additional offer!", text(deluxe, R.id.label_offers));

        click(deluxe.findViewById(R.id.label_offers));
        // next returns the activity the click started, here the offers list for that product.
        OffersActivity offers = next(activity);
        View first = rows(offers, R.id.common_recycler_view_id).getChildAt(0);
        assertEquals("1", text(first, R.id.label_offer_number));
        assertEquals("Free installation", text(first, R.id.label_offer_name));
        assertEquals("1500", text(first, R.id.label_worth_value));
    }

    @Test
    public void aProductCardOpensItsDetailWithReviews() throws Exception {
        ProductDetailActivity detail = deluxeDetail();
        assertEquals("RO Purifier Deluxe", text(detail, R.id.label_title));
        // The price is a double shown with a "Rs. " prefix, hence the trailing ".0".
        assertEquals("Rs. 14999.0", text(detail, R.id.label_price));
        assertEquals("1 year", text(detail, R.id.label_warranty));
        View review = rows(detail, R.id.common_recycler_view_id).getChildAt(0);
        assertEquals("Meera Shah", text(review, R.id.label_name));
        assertEquals("Water tastes great.", text(review, R.id.label_detail));
        // Opened from the catalogue without the MyProducts view type, the detail hides the contact
        // button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_contact).getVisibility());
    }

    /** The detail of the catalogue's first water purifier, opened from its card. */
    private static ProductDetailActivity deluxeDetail() throws Exception {
        ProductActivity activity = waterPurifiers();
        click(rows(activity, R.id.common_recycler_view_id).getChildAt(0));
        return next(activity);
    }

    @Test
    public void aCatalogueProductIsRatedOnceAndTheReviewIsListedAsMine() throws Exception {
        ProductDetailActivity detail = deluxeDetail();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.label_rating).getVisibility());
        click(detail.findViewById(R.id.label_rating));
        // The rating form is a DialogFragment found by its tag; its content view holds the bar and
        // the review field.
        View dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(RatingFragment.TAG)).getView();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(5);
        ((EditText) dialog.findViewById(R.id.input_review)).setText("Easy to clean");
        click(dialog.findViewById(R.id.btn_submit_review));
        assertEquals("Thank you for your review", awaitDialog());

        // Reopening from the catalogue loads the detail again, so the checks below see the
        // server's state after the review.
        detail = deluxeDetail();
        // Once the user has reviewed the product, the rating label is hidden, so a second rating
        // cannot be started.
        assertEquals(View.GONE, detail.findViewById(R.id.label_rating).getVisibility());
        View review = rows(detail, R.id.common_recycler_view_id).getChildAt(0);
        assertEquals("Me", text(review, R.id.label_name));
        assertEquals("Easy to clean", text(review, R.id.label_detail));
        // A delta of 0 is enough because the rating was set to exactly 5.
        assertEquals(5f, ((RatingBar) review.findViewById(R.id.rb_rating)).getRating(), 0);
    }

    @Test
    public void contactFromAProductDetailSendsARequestToTheFranchise() throws Exception {
        cacheFranchise();
        // Catalogue item 6 is a product this user already owns on the test server.
        ProductDetailActivity detail = open(ProductDetailActivity.class, mine(myProduct(6)));
        click(detail.findViewById(R.id.btn_contact));
        assertEquals("Send a service request for this product to Aqua Care Pune?", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Your request has been sent to Aqua Care Pune", awaitDialog());
        // The confirmed request must reach the server as a job titled after the product.
        assertEquals("Service request: RO Water Purifier", lastJob());
    }

    @Test
    public void myProductDetailShowsItsDataAndContactsTheFranchise() throws Exception {
        cacheFranchise();
        // No photos are registered, so the images container must stay hidden.
        MyProductDetailActivity detail = open(MyProductDetailActivity.class, mine(registerSoftener(0)));
        assertEquals("Water Softener", text(detail, R.id.label_title));
        assertEquals("AquaSoft", text(detail, R.id.input_brand_name));
        assertEquals(View.GONE, detail.findViewById(R.id.images_container).getVisibility());
        click(detail.findViewById(R.id.btn_contact));
        assertEquals("Send a service request for this product to Aqua Care Pune?", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Your request has been sent to Aqua Care Pune", awaitDialog());
        assertEquals("Service request: Water Softener", lastJob());
    }

    @Test
    public void roComponentsShowTheFilterLifeAndCallOrWhatsAppSupport() throws Exception {
        ROComponentsActivity activity = open(ROComponentsActivity.class, mine(myProduct(6)));
        // With the test server's data, the filter life reads 0%.
        assertEquals("0%", text(activity, R.id.txt_filter_percentage));
        RecyclerView grid = rows(activity, R.id.rv_ro_components);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Sediment filter", text(grid.getChildAt(0), R.id.txt_comp_name));

        click(activity.findViewById(R.id.btn_call));
        // The call button starts an intent whose data is a tel: URI with the support number.
        assertEquals("tel:5550100100", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity.findViewById(R.id.btn_whats_app));
        // With no messaging app installed, the screen shows a toast instead of starting an intent.
        assertEquals("WhatsApp not installed on your device", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Once the package is installed, the same button opens a send link with the country code
        // added and an empty message.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        click(activity.findViewById(R.id.btn_whats_app));
        assertEquals("http://api.whatsapp.com/send?phone=+915550100100&text=", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRegisteredProductThenGetsItsPhotos() throws Exception {
        AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class).setup().get();
        Spinner products = add.findViewById(R.id.sp_products);
        // The product list loads asynchronously; waiting for four entries ensures the spinner is
        // filled before selecting.
        waitFor(() -> products.getCount() == 4);
        // Saving with nothing chosen must raise the validation alert, which is dismissed before
        // continuing.
        click(add.findViewById(R.id.btn_save));
        assertEquals("Please select product", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        products.setSelection(2);
        // The spinner's selection callback is posted to the main looper, so idling lets it run and
        // show the selected product's attribute fields.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Size", text(add, R.id.label_attribute_name));
        ((EditText) add.findViewById(R.id.input_brand_name)).setText("AquaSoft");
        click(add.findViewById(R.id.btn_save));
        assertEquals("Product added. Now add its photos.", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The add screen sets RESULT_OK before opening the photos screen.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        AddProductImagesActivity photos = next(add);
        takePhoto(photos);
        assertEquals("Image uploaded successfully", awaitDialog());
        // The single photo taken is the only page in the image pager.
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.vp_product_images)).getAdapter().getCount());

        // The server must have kept the brand, the attribute and the one image.
        ProductModel softener = myProduct(7);
        assertEquals("AquaSoft", softener.getBrandName());
        assertEquals("Size", softener.getAttributes().get(0).getAttrAttrName());
        assertEquals(1, softener.getImages().size());
    }

    @Test
    public void aReusedComponentRowShowsOnlyTheLifeOfItsNewComponent() throws Exception {
        // Builds three components, each with a life of 100: one installed 60 days ago, one
        // installed today and one with no install date; single quotes are swapped for double
        // quotes only to keep the JSON literal readable.
        long day = 24L * 3600 * 1000;
        String aged = DateTimeUtility.format(System.currentTimeMillis() - 60 * day, "yyyy-MM-dd");
        String fresh = DateTimeUtility.format(System.currentTimeMillis(), "yyyy-MM-dd");
        ArrayList<Component> parts = MyApplication.getMyApplication().getGsonBuilder().fromJson(("[{'ucomp_life': 100, 'ucomp_brand': '', 'ucomp_installed': '" + aged
                + "'}, {'ucomp_life': 100, 'ucomp_brand': '', 'ucomp_installed': '" + fresh
                + "'}, {'ucomp_life': 100, 'ucomp_brand': ''}]").replace('\'', '"'),
                new TypeToken<ArrayList<Component>>() {}.getType());
        // ContactUs serves only as a host Context for inflating the row.
        Activity host = Robolectric.setupActivity(ContactUs.class);
        ComponentListAdapter adapter = new ComponentListAdapter(host, parts);
        // One holder is bound to several positions in turn, as a recycled row would be.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        ProgressBar bar = row.itemView.findViewById(R.id.progress_vertical);
        adapter.onBindViewHolder(row, 0);
        // The component installed 60 days ago is drawn red, the one installed today green.
        assertEquals(R.drawable.progress_vertical_red, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
        adapter.onBindViewHolder(row, 1);
        assertEquals(R.drawable.progress_vertical_green, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
        // Binding the aged component first leaves a non-zero value on the row; the component with
        // no install date must then reset both bars to 0.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 2);
        assertEquals(0, bar.getProgress());
        assertEquals(0, ((ArcProgress) row.itemView.findViewById(R.id.arc_progress)).getProgress());
    }

    @Test
    public void myProductIsEditedLosesOneImageAndGainsATakenOne() throws Exception {
        MyProductDetailActivity detail = open(MyProductDetailActivity.class, mine(registerSoftener(2)));
        // The toolbar's end button opens the edit screen for this product.
        click(detail.findViewById(R.id.toolbar_end_button));
        AddProductActivity edit = next(detail);
        assertEquals("Water Softener", text(edit, R.id.text_product_name));

        ViewPager pager = edit.findViewById(R.id.vp_product_images);
        // Removing the first image needs a confirmation, then an "Image deleted" alert that is
        // dismissed in turn.
        click(pager.getChildAt(0).findViewById(R.id.img_remove));
        assertEquals("Do you want to delete this image?", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Image deleted", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        takePhoto(edit);
        // Two registered images, less one deleted, plus one taken gives a pager count of 2.
        waitFor(() -> pager.getAdapter().getCount() == 2);

        ((EditText) edit.findViewById(R.id.input_notes)).setText("Utility room");
        click(edit.findViewById(R.id.btn_save));
        assertEquals("Product updated", awaitDialog());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The edit screen finishes once the update alert is dismissed.
        assertTrue(edit.isFinishing());

        ProductModel softener = myProduct(7);
        assertEquals("Utility room", softener.getNotes());
        assertEquals(2, softener.getImages().size());
        // Dates come back in different forms: the install date as it was sent, the service date in
        // a month-name format.
        assertEquals("2024-05-01", softener.getInstalledOn());
        assertEquals("Nov-01-2024", softener.getServiceDate());
    }
}
