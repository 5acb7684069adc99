/*
 * Hosts the main screen: a drawer menu, a toolbar, and a content area whose fragment is swapped
 * through FragmentHelper. Drawer taps either replace the fragment or start another activity, and
 * back presses and fragment callbacks route through the same menu handler, so the checked item
 * follows navigation. On creation it fills the drawer header from the cached user, hides the
 * customer entries unless the user may view them, and requests the franchise record to store in
 * the session. Add-product results are passed on to the dashboard fragment when it is showing.
 */
package com.team.tradima.controllers.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.team.tradima.R;
import com.team.tradima.app.utilities.FragmentHelper;
import com.team.tradima.controllers.abstracts.BaseFragment;
import com.team.tradima.controllers.abstracts.LocationAwareActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.customer.fragments.CustomerListFragment;
import com.team.tradima.controllers.ui.customer.fragments.CustomerMapFragment;
import com.team.tradima.controllers.ui.earn.EarnActivity;
import com.team.tradima.controllers.ui.gallery.PhotoGallery;
import com.team.tradima.controllers.ui.jobs.JobListFragment;
import com.team.tradima.controllers.ui.jobs.JobMapFragment;
import com.team.tradima.controllers.ui.notifications.NotificationActivity;
import com.team.tradima.controllers.ui.others.ContactUs;
import com.team.tradima.controllers.ui.product.AddProductActivity;
import com.team.tradima.controllers.ui.profile.ProfileActivity;
import com.team.tradima.controllers.ui.settings.SettingsActivity;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;

import net.dalralor.common.helpers.ChangeActivityHelper;

public class DashboardActivity extends LocationAwareActivity
        implements NavigationView.OnNavigationItemSelectedListener {


  public static final String TAG = DashboardActivity.class.getSimpleName();
  /**
   * Request codes tell onActivityResult which started activity a result belongs to.
   */
  private static final int REQUEST_CODE_UPDATE_PROFILE = 123;
  private static final int REQUEST_CODE_ADD_PRODUCT = 19001;

  @BindView(R.id.nav_view)
  NavigationView mNavView;
  @BindView(R.id.drawer_layout)
  DrawerLayout mDrawerLayout;
  @BindView(R.id.fab_add_product)
  public FloatingActionButton mFabAddProduct;

  private ToolbarLayout mToolbarLayout;
  /**
   * Set by the first back press on the home page and cleared two seconds later; a second press
   * while it is set leaves the activity.
   */
  private boolean doubleBackToExitPressedOnce;
  private FragmentHelper mFragmentHelper;
  private Toolbar mToolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dashboard);
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    // The toolbar must exist before FragmentHelper and the drawer toggle use it, and the helper
    // must exist before the home fragment is opened.
    setToolbarLayout();
    mFragmentHelper = new FragmentHelper(this, mToolbarLayout);
    mFabAddProduct.hide();
    openHomeFragment();
    setupLeftMenu(mToolbar);
    // Customer list and map entries are shown only when the user may view customers.
    mNavView.getMenu().setGroupVisible(R.id.nav_group_customers, mUser.canViewCustomer());
    setHeaderData();
    getFranchiseInfo();
  }

  private void getFranchiseInfo() {
    mUserServices.getUser(mUser.getFranchise(), new ResponseCallBackHandler<User>() {
      @Override
      public void returnResponse(ResponseHandler<User> response) {
        // On failure the stored franchise is left as it was, and nothing is shown to the user.
        if (response.isExecuted()) {
          User franchise = response.getValue();
          mUserSession.saveFranchise(franchise);
        }
      }
    });
  }

  private void addFragments() {

  }

  private void openHomeFragment() {
    changeFragment(DashboardFragment.newInstance(), DashboardFragment.TAG);
  }

  private void setHeaderData() {
    View headerView = mNavView.getHeaderView(0);
    final ImageView profile_image = headerView.findViewById(R.id.img_profile);
    final TextView label_company = headerView.findViewById(R.id.label_company);
    final TextView label_name = headerView.findViewById(R.id.label_name);
    label_name.setText(mUser.getFullName());
    // The second header label is filled with the mobile number.
    label_company.setText(mUser.getMobile());
    displayImage(mUser.getPhoto(), profile_image);
  }

  private void setToolbarLayout() {
    mToolbarLayout = new ToolbarLayout(this);
    mToolbarLayout.setBackEnabled(false);
    mToolbar = mToolbarLayout.getToolBar();
  }

  @Override
  public void onTitleChange(String title) {
    mToolbarLayout.setText(title);
  }

  private void setupLeftMenu(Toolbar toolbar) {
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    mDrawerLayout.addDrawerListener(toggle);
    // syncState makes the toolbar icon match the drawer's current open or closed state.
    toggle.syncState();
    mNavView.setNavigationItemSelectedListener(this);
  }

  @Override
  public void onBackPressed() {
    // An open drawer takes the back press first.
    if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
      mDrawerLayout.closeDrawer(GravityCompat.START);
      return;
    }

    // Example: a press at 0 s shows the toast and sets the flag, and a press at 1.5 s exits. A
    // press at 2.5 s finds the flag cleared and shows the toast again.
    if (this.mFragmentHelper.isHomePage()) {
      if (doubleBackToExitPressedOnce) {
        super.onBackPressed();
        return;
      }
      doubleBackToExitPressedOnce = true;
      Toast.makeText(this, R.string.press_back_to_exit, Toast.LENGTH_SHORT).show();
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          doubleBackToExitPressedOnce = false;
        }
      }, 2000);
    } else {
      // Away from the home page, back returns to the dashboard instead of leaving.
      showHomePage();
    }
  }

  private void showHomePage() {
    onFragmentInteraction(R.id.nav_home);
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Home and the customer and job items replace the fragment; the other items start activities
    // and leave the current fragment in place.
    if (id == R.id.nav_home) {
      changeFragment(DashboardFragment.newInstance(), DashboardFragment.TAG);

    } else if (id == R.id.nav_notifications) {
      ChangeActivityHelper.changeActivity(this, NotificationActivity.class);
    } else if (id == R.id.nav_gallery) {
      ChangeActivityHelper.changeActivity(this, PhotoGallery.class);
    } else if (id == R.id.nav_add_product) {
      ChangeActivityHelper.changeActivity(this, AddProductActivity.class);
    } else if (id == R.id.nav_profile) {
      ChangeActivityHelper.changeActivityForResult(this, ProfileActivity.class, REQUEST_CODE_UPDATE_PROFILE);
    } else if (id == R.id.nav_earn) {
      ChangeActivityHelper.changeActivity(this, EarnActivity.class);
    } else if (id == R.id.nav_settings) {
      ChangeActivityHelper.changeActivity(this, SettingsActivity.class);
    } else if (id == R.id.nav_contact_us) {
      ChangeActivityHelper.changeActivity(this, ContactUs.class);
    } else if (id == R.id.nav_customer_list) {
      changeFragment(CustomerListFragment.newInstance(), CustomerListFragment.TAG);
    } else if (id == R.id.nav_customer_map) {
      changeFragment(CustomerMapFragment.newInstance(), CustomerMapFragment.TAG);
    } else if (id == R.id.nav_job_list) {
      changeFragment(JobListFragment.newInstance(), JobListFragment.TAG);
    } else if (id == R.id.nav_job_map) {
      changeFragment(JobMapFragment.newInstance(), JobMapFragment.TAG);
    }
    // The drawer closes after any item, and returning true keeps the tapped item shown as
    // selected.
    mDrawerLayout.closeDrawer(GravityCompat.START);
    return true;
  }

  private void changeFragment(BaseFragment fragment, String tag) {
    this.mFragmentHelper.changeFragment(fragment, tag);
  }

  /**
   * Public entry so code outside the activity can swap the content fragment through the same
   * helper.
   */
  public void changeFragmentById(BaseFragment fragment, String tag) {
    this.mFragmentHelper.changeFragment(fragment, tag);
  }

  public void updateMenuSelectionByItemId(int itemId) {
    if (mNavView == null) {
      return;
    }
    Menu menu = mNavView.getMenu();
    if (menu == null) {
      return;
    }
    // findItem returns null for an id that is not in the drawer menu, so itemId must belong to
    // that menu.
    menu.findItem(itemId).setChecked(true);
  }

  @Override
  public void onFragmentInteraction(int itemId) {
    // Checks the item and runs the same handler as a drawer tap, so fragments navigate exactly as
    // the menu does, closing the drawer too.
    MenuItem menuItem = this.mNavView.getMenu().findItem(itemId);
    menuItem.setChecked(true);
    this.onNavigationItemSelected(menuItem);

  }

  @OnClick(R.id.fab_add_product)
  public void onViewClicked() {
    ChangeActivityHelper.changeActivityForResult(this, AddProductActivity.class, REQUEST_CODE_ADD_PRODUCT);
  }

  @Override
  protected void onUserContentChangeListener(User user) {
    // Keeps the cached user current and redraws the drawer header with the new name, number and
    // photo.
    this.mUser = user;
    setHeaderData();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Home is re-checked every time the activity returns to the foreground.
    updateMenuSelectionByItemId(R.id.nav_home);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only successful add-product results are forwarded, and only when the dashboard fragment is
    // the one shown; the base class still receives every result.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ADD_PRODUCT) {
      Fragment dashboardFragment = mFragmentHelper.getCurrentFragment();
      if (dashboardFragment instanceof DashboardFragment) {
        dashboardFragment.onActivityResult(requestCode, resultCode, data);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
