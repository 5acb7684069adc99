/*
 * Shows one customer's profile and registered products, and lets the user edit the profile, add a
 * product or get map directions to the customer. onCreate reads the User from the intent, builds
 * the toolbar, sets up the product grid and then draws the user's name, phone, address, photo and
 * products. The toolbar end button toggles between an edit mode, which shows
 * CreateCustomerFragment in a frame, and the detail mode; isOpenedEditPage records which mode is
 * active. The model is replaced and the screen redrawn when the fragment reports back, or when a
 * launched activity returns RESULT_OK and the user is fetched again.
 */
package com.team.tradima.controllers.ui.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.team.tradima.R;
import com.team.tradima.app.utilities.Linker;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.customer.fragments.CreateCustomerFragment;
import com.team.tradima.controllers.ui.home.DashboardFragment;
import com.team.tradima.controllers.ui.image.ImagePreviewActivity;
import com.team.tradima.controllers.ui.product.AddProductActivity;
import com.team.tradima.controllers.ui.product.adapter.ProductListAdapter;
import com.team.tradima.model.ProductModel;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import net.dalralor.common.callbacks.OnTaskCompleteListener;
import net.dalralor.common.helpers.ChangeActivityHelper;

public class CustomerDetail extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_logo)
    AppCompatImageView mToolbarLogo;
    @BindView(R.id.toolbar_start_button)
    AppCompatImageView mToolbarStartButton;
    @BindView(R.id.toolbar_end_button)
    AppCompatImageView mToolbarEndButton;
    @BindView(R.id.toolbar_txt_skip)
    AppCompatTextView mToolbarTxtSkip;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_profile)
    CircleImageView mImgProfile;
    @BindView(R.id.btn_directions)
    Button mBtnDirections;
    @BindView(R.id.label_name)
    AppCompatTextView mLabelName;
    @BindView(R.id.label_phone_number)
    AppCompatTextView mLabelPhoneNumber;
    @BindView(R.id.label_address)
    AppCompatTextView mLabelAddress;
    @BindView(R.id.frame_container)
    FrameLayout mFrameContainer;
    @BindView(R.id.add_product)
    AppCompatTextView mAddProduct;
    @BindView(R.id.rv_item_list)
    RecyclerView mRvItemList;

    private ToolbarLayout mToolbarLayout;
    /**
     * Null until the edit button is first pressed; saveProfileAsync dereferences it, which works
     * because the save button is only installed by onOpenEditPage after this is assigned.
     */
    private CreateCustomerFragment mCreateCustomerFragment;

    private User mUserModel;
    private ProductListAdapter mProductListAdapter;

    /**
     * True from onOpenEditPage until onClosedEditPage; onBackPressed reads it to restore the
     * detail toolbar before the default back handling runs.
     */
    boolean isOpenedEditPage = false;
    /**
     * Handed to the adapter once in setUpRecyclerView and afterwards only cleared and refilled in
     * place, never reassigned.
     */
    private ArrayList<ProductModel> mProductModels = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Back from edit mode first resets the toolbar, hides the form frame and redraws from
        // mUserModel, so unsaved edits are not shown.
        if (isOpenedEditPage) {
            onClosedEditPage();
        }
        super.onBackPressed();
    }

    /**
     * Passed when launching AddProductActivity; onActivityResult does not compare against it, so
     * any request returning RESULT_OK triggers a reload.
     */
    private static final int REQUEST_CODE_ADD_PRODUCT = 301;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        ButterKnife.bind(this);

        // The launching intent must carry a serializable User under the "_user_model" key;
        // onAddProductClick forwards the model under the same key.
        this.mUserModel = (User) getIntent().getExtras()
                .getSerializable("_user_model");

        init();
    }

    private void init() {
        // The toolbar must exist before applyUiChanges, which sets its title, and the adapter must
        // exist before it so the redraw reaches the grid.
        setToolbarLayout();
        setUpRecyclerView();
        applyUiChanges(mUserModel);
    }

    private void applyUiChanges(User user) {
        this.showUiText(user);
    }

    private void setToolbarLayout() {
        this.mToolbarLayout = new ToolbarLayout(this);
        showCustomerDetailToolbar();
    }

    private void showCustomerDetailToolbar() {

        this.mToolbarLayout.setBackEnabled(true);

        // Routes the toolbar back arrow through onBackPressed, so it gets the same edit-mode reset
        // as the system back key.
        this.mToolbarLayout.setOnBackClickListener(new ToolbarLayout.OnBackClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });

        // Hiding the frame is what removes the edit form from view when detail mode is restored.
        mFrameContainer.setVisibility(View.GONE);
        this.showEditButton();
    }

    private void showEditButton() {

        // Edit and save share this one toolbar button; each call replaces both the icon and the
        // listener, so the most recent call decides what a tap does.
        ImageView endButton = mToolbarLayout.getEndButton();

        endButton.setVisibility(View.VISIBLE);
        endButton.setImageResource(R.drawable.ic_edit_profile_white);

        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditCustomerView();
            }
        });
    }

    private void showSaveButton() {

        ImageView endButton = mToolbarLayout.getEndButton();

        endButton.setVisibility(View.VISIBLE);
        endButton.setImageResource(R.drawable.ic_done_white);

        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfileAsync();
            }
        });
    }

    private void saveProfileAsync() {
        // Only delegates to the fragment; nothing here waits for or checks the outcome.
        mCreateCustomerFragment.onAddCustomerClick();
    }

    private void showEditCustomerView() {
        mFrameContainer.setVisibility(View.VISIBLE);

        // A new fragment is built from the current mUserModel on each edit, so the form starts
        // from the latest data held here.
        this.mCreateCustomerFragment = CreateCustomerFragment.newInstance(mUserModel);
        this.changeFragment(this.mCreateCustomerFragment, CreateCustomerFragment.TAG);

        onOpenEditPage();
    }

    private void onOpenEditPage() {
        this.mToolbarLayout.setText("Edit User");
        this.showSaveButton();
        this.isOpenedEditPage = true;
    }

    private void onClosedEditPage() {
        this.isOpenedEditPage = false;
        this.showCustomerDetailToolbar();
        // Redraws from mUserModel, which onFragmentInteraction has already replaced when an edit
        // was submitted and which is unchanged on a plain back press.
        showUiText(mUserModel);

    }

    private void changeFragment(Fragment fragment, String tag) {
        setFragment(fragment, tag, true);
    }

    private void showUiText(User user) {

        this.mToolbarLayout.setText(user.getFullName());

        this.mLabelName.setText(user.getFullName());
        this.mLabelPhoneNumber.setText(user.getFullNumber());
        Linker.addLink(this, this.mLabelPhoneNumber, Linkify.PHONE_NUMBERS);
        this.displayImage(user.getPhoto(), mImgProfile);

        // A null or empty address shows the empty_label string instead of a blank line.
        if (user.getAddress() != null && user.getAddress().length() > 0) {
            this.mLabelAddress.setText(user.getAddress());
        } else {
            this.mLabelAddress.setText(getString(R.string.empty_label));
        }

        // Both branches refill the shared list; only when the adapter exists is it told to redraw.
        // A user whose products are null ends up with an empty grid.
        if (mProductListAdapter != null) {
            mProductModels.clear();
            if (user.getProducts() != null) {
                mProductModels.addAll(user.getProducts());
            }
            mProductListAdapter.notifyRefreshDataChanged();

        } else {
            mProductModels.clear();
            if (user.getProducts() != null) {
                mProductModels.addAll(user.getProducts());
            }
        }
    }

    private void setUpRecyclerView() {
        // Registered products, so the My Products view type.
        mRvItemList.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        // The adapter is given mProductModels itself, which showUiText later refills in place
        // before notifying it.
        mProductListAdapter = new ProductListAdapter(this, mProductModels, DashboardFragment.ViewType.MyProducts);
        mRvItemList.setAdapter(mProductListAdapter);
    }

    @OnClick(R.id.btn_directions)
    public void onDirectionsClicked() {
        // Hands the session user and the customer to Utils.launchMap with a callback that does
        // nothing; the method then carries on with its own location checks.
        Utils.launchMap(CustomerDetail.this,
                mUser,
                mUserModel,
                new OnTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(String filePath) {

                    }
                });

        // Both ends of the route must be known; if either LatLng is null an error is shown naming
        // the missing side and no map is opened.
        LatLng source = mUserSession.getLatLng();
        if (source == null) {
            onError("Your location isn't available");
            return;
        }
        LatLng destination = mUserModel.getLatLng();
        if (destination == null) {
            onError(mUserModel.getFullName() + " location isn't available");
            return;
        }
        // Open directions from the current location to the customer
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?saddr=" + source.latitude + "," + source.longitude
                        + "&daddr=" + destination.latitude + "," + destination.longitude)));
    }

    @OnClick(R.id.img_profile)
    public void onPreviewClicked() {
        // Opens a full-screen preview of the same photo URL shown in the round profile image.
        startActivity(ImagePreviewActivity.build(this, mUserModel.getPhoto()));
    }

    @OnClick(R.id.add_product)
    public void onAddProductClick() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("_user_model", mUserModel);
        ChangeActivityHelper.changeActivityForResult(
                CustomerDetail.this,
                AddProductActivity.class,
                REQUEST_CODE_ADD_PRODUCT,
                bundle);
    }

    @Override
    public void onFragmentInteraction(Object object) {
        super.onFragmentInteraction(object);
        // The object must be a User; it replaces the model before the edit page closes, so the
        // redraw shows the submitted data.
        this.mUserModel = (User) object;
        onClosedEditPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the screen as it is.
        if (resultCode == RESULT_OK) {
            refreshFromAPI();
        }
    }

    private void refreshFromAPI() {
        getUserAsync();
    }

    private void getUserAsync() {
        showLoading();
        // Loading is hidden before either branch; on success the model is swapped and every field
        // and the product grid are redrawn, on failure the old model stays and only the message is
        // shown.
        mUserServices.getUser(mUserModel.getId(), new ResponseCallBackHandler<User>() {
            @Override
            public void returnResponse(ResponseHandler<User> responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    mUserModel = responseHandler.getValue();
                    applyUiChanges(mUserModel);
                } else {
                    onError(responseHandler.getMessage());
                }
            }
        });
    }
}
