/*
 * Checks the dashboard for a logged-in account: its drawer header and menu, the double back press
 * that leaves it, the session listeners it and its pages add and remove, and its two product tabs.
 * openDashboard runs before each test, logging in, building the dashboard and letting its calls
 * end, so every test starts from a loaded screen shared through mDashboard.
 */
package com.team.tradima.controllers.ui.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.team.tradima.AppTest;
import com.team.tradima.R;
import com.team.tradima.app.MyApplication;
import com.team.tradima.controllers.ui.earn.EarnActivity;
import com.team.tradima.controllers.ui.gallery.PhotoGallery;
import com.team.tradima.controllers.ui.notifications.NotificationActivity;
import com.team.tradima.controllers.ui.others.ContactUs;
import com.team.tradima.controllers.ui.product.AddProductActivity;
import com.team.tradima.controllers.ui.product.ProductActivity;
import com.team.tradima.controllers.ui.product.ROComponentsActivity;
import com.team.tradima.controllers.ui.profile.ProfileActivity;
import com.team.tradima.controllers.ui.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTest {

    /**
     * Rebuilt before every test, so no test sees another's screen.
     */
    private DashboardActivity mDashboard;

    @Before
    public void openDashboard() throws Exception {
        login("9800000001", "secret1");
        mDashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        finishCalls();
    }

    @Test
    public void drawerShowsTheUserOpensEachScreenAndBackTwiceLeaves() {
        NavigationView drawer = mDashboard.findViewById(R.id.nav_view);
        // The header shows the user's full name and, under the company label, the phone number.
        assertEquals("Ravi Kumar", text(drawer.getHeaderView(0), R.id.label_name));
        assertEquals("9800000001", text(drawer.getHeaderView(0), R.id.label_company));
        int[] items = {R.id.nav_notifications, R.id.nav_gallery, R.id.nav_add_product, R.id.nav_profile,
                R.id.nav_earn, R.id.nav_settings, R.id.nav_contact_us};
        Class<?>[] screens = {NotificationActivity.class, PhotoGallery.class, AddProductActivity.class,
                ProfileActivity.class, EarnActivity.class, SettingsActivity.class, ContactUs.class};
        // Menu items and screens pair up by index; each item must start the screen at the same
        // position.
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(mDashboard).getNextStartedActivity().getComponent().getClassName());
        }

        // Going home first sets up the back test: the first press only shows a toast, the second
        // finishes the screen.
        drawer.getMenu().performIdentifierAction(R.id.nav_home, 0);
        mDashboard.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(mDashboard.isFinishing());
        mDashboard.onBackPressed();
        assertTrue(mDashboard.isFinishing());
    }

    @Test
    public void aClosedDashboardAndItsPagesStopFollowingTheSession() throws Exception {
        // The session keeps its change listeners in a private list, read by reflection; its size
        // while the first dashboard is open is the baseline.
        List<?> listeners = ReflectionHelpers.getField(MyApplication.getMyApplication().getUserSession(), "mOnContentChangeListeners");
        int open = listeners.size();
        ActivityController<DashboardActivity> second = Robolectric.buildActivity(DashboardActivity.class).setup();
        finishCalls();
        assertTrue(listeners.size() > open);
        second.pause().stop().destroy();
        // Destroying the second dashboard must remove every listener it and its pages added,
        // bringing the count back to the baseline.
        assertEquals(open, listeners.size());
    }

    @Test
    public void homeLeftBeforeItsProductsLoadIsSafe() throws Exception {
        NavigationView drawer = mDashboard.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_home, 0);
        mDashboard.getSupportFragmentManager().executePendingTransactions();
        ViewPager pager = mDashboard.findViewById(R.id.vp_products);
        // Measuring the pager makes its pages, and each one asks for its products.
        pager.measure(0, 0); // the pages are made and ask for their products
        // Leaving home before those answers come back, then letting the calls end, must not throw;
        // the test passes on reaching its end.
        drawer.getMenu().performIdentifierAction(R.id.nav_customer_list, 0);
        mDashboard.getSupportFragmentManager().executePendingTransactions();
        finishCalls();
    }

    @Test
    public void homeTabsOpenACategoryAndMyProducts() throws Exception {
        ViewPager pager = mDashboard.findViewById(R.id.vp_products);
        assertEquals("Products", pager.getAdapter().getPageTitle(0));
        assertEquals("My Products", pager.getAdapter().getPageTitle(1));

        // The first row of the first tab is a category; clicking it opens that category's
        // products.
        View category = rows(pager.getChildAt(0), R.id.common_recycler_view_id).getChildAt(0);
        assertEquals("Water purifiers", text(category, R.id.label_name));
        click(category);
        ProductActivity products = next(mDashboard);
        assertEquals("Water Purifiers", text(products.getWindow().getDecorView(), R.id.toolbar_title));

        View mine = rows(pager.getChildAt(1), R.id.common_recycler_view_id).getChildAt(0);
        assertEquals("RO Water Purifier", text(mine, R.id.label_title));
        click(mine);
        // A row in the second tab is one of the user's products and opens its component screen.
        assertEquals(ROComponentsActivity.class.getName(), shadowOf(mDashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
