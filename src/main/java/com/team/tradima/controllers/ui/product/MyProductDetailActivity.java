/*
 * Shows one product passed in the intent extras: a pager of its images, its name, a stack of
 * read-only attribute rows and a two-column grid of its components. onCreate reads the product and
 * the view type, then init fills the image URL list before the pager adapter is built, and builds
 * the attribute rows and the component grid. The toolbar's end button opens AddProductActivity
 * with the same product, and an OK result from that screen is passed on to this screen's caller
 * before it closes. The contact button asks for confirmation and then sends a contact request for
 * the product through mUserServices.
 */
package com.team.tradima.controllers.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.app.AppConstant;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.home.DashboardFragment;
import com.team.tradima.controllers.ui.product.adapter.ComponentListAdapter;
import com.team.tradima.controllers.ui.product.adapter.ImagePagerAdapter;
import com.team.tradima.model.Attribute;
import com.team.tradima.model.Component;
import com.team.tradima.model.ProductModel;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.utils.helpers.InterfaceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import net.dalralor.common.helpers.ChangeActivityHelper;

public class MyProductDetailActivity extends BaseActivity {

    private static final String TAG = AddProductActivity.class.getSimpleName();

    /**
     * Request code used when opening the edit screen; onActivityResult acts only on results that
     * carry this code.
     */
    private static final int REQUEST_CODE_EDIT_PRODUCT = 301;

    @BindView(R.id.vp_product_images)
    ViewPager mVpProductImages;
    @BindView(R.id.label_title)
    AppCompatTextView mLabelTitle;

    @BindView(R.id.images_container)
    RelativeLayout mImagesContainer;

    @BindView(R.id.layout_dynamic_attribute_container)
    LinearLayout mLayoutDynamicAttributeContainer;

    @BindView(R.id.rv_components)
    RecyclerView mRvComponents;

    /**
     * Holds the full image URLs built by addAllImages; initPager passes this list to the pager
     * adapter, so it has to be filled before initPager runs.
     */
    private final ArrayList<String> mImagesList = new ArrayList<>();

    private ImagePagerAdapter mImagePagerAdapter;
    private ComponentListAdapter mComponentListAdapter;

    private ProductModel mProductModel;
    /**
     * Chooses the image base URL in addAllImages; it is null when the extra is absent, and null
     * takes the same branch as any view type other than MyProducts.
     */
    private DashboardFragment.ViewType mViewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_product_detail);
        ButterKnife.bind(this);
        mProductModel = getProductModelFromIntent();
        // With no product, init is skipped and none of the views are filled.
        if (mProductModel == null) return;
        mViewType = getViewTypeExtra();
        init();
    }

    private DashboardFragment.ViewType getViewTypeExtra() {
        // Runs only after a product was read, so the extras bundle is present here; a missing key
        // gives null.
        return (DashboardFragment.ViewType) getIntent().getExtras().getSerializable("_view_type_extra");
    }

    /**
     * Returns null when there are no extras or no product entry, which tells onCreate to skip
     * setup.
     */
    private ProductModel getProductModelFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return null;
        Serializable serializable = bundle.getSerializable("_product_model");
        if (serializable == null) return null;
        return (ProductModel) serializable;
    }

    private void init() {
        setToolbarLayout();
        // The image list must be filled before initPager hands it to the adapter.
        addAllImages();
        initPager();
        updateUi(mProductModel);
        setupComponentsRv();
    }

    private void addAllImages() {
        // With no images the whole image area is hidden and the list stays empty, so the pager is
        // given an empty list.
        if (mProductModel.getImages().size() == 0) {
            mImagesContainer.setVisibility(View.GONE);
            return;
        }
        for (String url : mProductModel.getImages()) {
            String basePath = "";
            // Products from the user's own list use the user-product image base, and every other
            // view type uses the general product base; for example, an image named a.jpg becomes
            // USER_PRODUCT_IMAGE_URL followed by a.jpg.
            if (mViewType == DashboardFragment.ViewType.MyProducts) {
                basePath = AppConstant.USER_PRODUCT_IMAGE_URL;
            } else {
                basePath = AppConstant.PRODUCT_IMAGE_URL;
            }
            url = basePath + url;
            mImagesList.add(url);
        }
    }

    private void updateUi(ProductModel productModel) {
        // A null product leaves the title and the attribute rows untouched.
        if (productModel == null) return;
        mLabelTitle.setText(productModel.getName());
        updateDynamicAttrib(productModel);
    }

    private void setupComponentsRv() {
        // Components are laid out two per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRvComponents.setLayoutManager(mLayoutManager);
        ArrayList<Component> componentList = new ArrayList<>();
        for (Component component : mProductModel.getComponents()) {
            // Only components whose type is 1 appear in the grid; all others are dropped from its
            // list.
            if (component.getType() == 1)
                componentList.add(component);
        }
        mComponentListAdapter = new ComponentListAdapter(this, componentList);
        mRvComponents.setAdapter(mComponentListAdapter);
    }

    private void initPager() {
        mImagePagerAdapter = new ImagePagerAdapter(mImagesList, getSupportFragmentManager());
        mVpProductImages.setAdapter(mImagePagerAdapter);
    }

    private void setToolbarLayout() {
        ToolbarLayout toolbarLayout = new ToolbarLayout(this);
        toolbarLayout.setText(mProductModel.getName());
        toolbarLayout.setBackEnabled(true);
        toolbarLayout.setEndIconEnabled(true);
        toolbarLayout.getEndButton().setImageResource(R.drawable.ic_edit_profile_white);
        // Passes the current product to the edit screen under the same _product_model key this
        // screen reads, and waits for a result tagged with REQUEST_CODE_EDIT_PRODUCT.
        toolbarLayout.getEndButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("_product_model", mProductModel);
                ChangeActivityHelper.changeActivityForResult(MyProductDetailActivity.this, AddProductActivity.class,
                        REQUEST_CODE_EDIT_PRODUCT, bundle);
            }
        });
    }

    private void addDynamicAttribe(Attribute attribute) {
        // The row is inflated with no parent, so it gets the container's default layout params
        // when it is added.
        View inflate = getLayoutInflater().inflate(R.layout.layout_dynamic_attrib_view, null);
        TextView mLabelName = inflate.findViewById(R.id.label_attribute_name);
        TextView mTxtAttributeValues = inflate.findViewById(R.id.txt_attribute_values);
        mLabelName.setText(attribute.getAttrAttrName());
        mTxtAttributeValues.setText(attribute.getAttrOptionName());
        mLayoutDynamicAttributeContainer.addView(inflate);
    }

    private void updateDynamicAttrib(ProductModel productModel) {
        // Clearing first keeps repeat calls from stacking duplicate rows; rows then follow a fixed
        // order: brand, each product attribute in list order, notes, service date and installation
        // date.
        removeDynamicAttrib();
        addBrandAttribe(productModel);
        for (int i = 0; i < productModel.getAttributes().size(); i++)
            addDynamicAttribe(productModel.getAttributes().get(i));
        addNotesAttribe(productModel);
        addServiceDateAttribe(productModel);
        addInstallationAttribe(productModel);
    }

    private void addServiceDateAttribe(ProductModel productModel) {
        // The service date and installation date rows share one date layout, and only the label
        // string and the value differ.
        View inflate = getLayoutInflater().inflate(R.layout.layout_dynamic_attrib_date, null);
        TextView mLabelName = inflate.findViewById(R.id.text_label);
        TextView mTxtAttributeValues = inflate.findViewById(R.id.label_installation_date);
        mLabelName.setText(getString(R.string.service_date));
        mTxtAttributeValues.setText(productModel.getServiceDate());
        mLayoutDynamicAttributeContainer.addView(inflate);
    }

    private void addInstallationAttribe(ProductModel productModel) {
        View inflate = getLayoutInflater().inflate(R.layout.layout_dynamic_attrib_date, null);
        TextView mLabelName = inflate.findViewById(R.id.text_label);
        TextView mTxtAttributeValues = inflate.findViewById(R.id.label_installation_date);
        mLabelName.setText(getString(R.string.installation_date));
        mTxtAttributeValues.setText(productModel.getInstalledOn());
        mLayoutDynamicAttributeContainer.addView(inflate);
    }

    private void addBrandAttribe(ProductModel productModel) {
        View inflate = getLayoutInflater().inflate(R.layout.layout_dynamic_attrib_brand, null);
        TextView mLabelName = inflate.findViewById(R.id.label_attribute_brand_name);
        EditText mTxtAttributeValues = inflate.findViewById(R.id.input_brand_name);
        mLabelName.setText(getString(R.string.brand_name));
        mTxtAttributeValues.setText(productModel.getBrandName());
        // The field is both non-focusable and disabled, so the brand row only displays text.
        mTxtAttributeValues.setFocusable(false);
        mTxtAttributeValues.setEnabled(false);
        mLayoutDynamicAttributeContainer.addView(inflate);
    }

    private void addNotesAttribe(ProductModel productModel) {
        View inflate = getLayoutInflater().inflate(R.layout.layout_dynamic_attrib_input, null);
        TextView mLabelName = inflate.findViewById(R.id.label_attribute_name);
        EditText mTxtAttributeValues = inflate.findViewById(R.id.input_notes);
        mLabelName.setText(getString(R.string.notes));
        mTxtAttributeValues.setText(productModel.getNotes());
        // The notes field is locked the same way as the brand field, so notes can't be edited
        // here.
        mTxtAttributeValues.setFocusable(false);
        mTxtAttributeValues.setEnabled(false);
        mLayoutDynamicAttributeContainer.addView(inflate);
    }

    private void removeDynamicAttrib() {
        mLayoutDynamicAttributeContainer.removeAllViews();
    }

    @OnClick({R.id.btn_contact})
    public void onViewClicked(View view) {
        // Only the contact button is bound to this handler.
        switch (view.getId()) {
            case R.id.btn_contact:
                onClickContactRequest();
                break;
        }
    }

    private void onClickContactRequest() {
        // The franchise user from the session is required; without one an error dialog is shown
        // and nothing is sent.
        User franchise = mUserSession.getFranchise();
        if (franchise == null) {
            showInformationDialog(getString(R.string.unknown_error));
            return;
        }

        // The franchise's full name fills the placeholder in the confirmation string, formatted
        // with the English locale.
        String description = String.format(Locale.ENGLISH, getString(R.string.contact_request_confirmation),
                franchise.getFullName());

        showOptionDialog(description, "Yes", "No", new InterfaceHelper.OnChoiceListener() {
            @Override
            public void onChoose(boolean isPositive) {
                // Only a positive choice sends the request; declining does nothing.
                if (isPositive)
                    sendContactRequestAsync();
            }
        });
    }

    private void sendContactRequestAsync() {
        showLoading();
        mUserServices.sendContactRequest(mProductModel, new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> response) {
                // The loading indicator is hidden whatever the outcome, and in both cases the
                // response message is shown in a dialog.
                hideLoading();
                if (response.isExecuted()) {
                    showInformationDialog(response.getMessage());
                } else {
                    showInformationDialog(response.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful edit, this screen reports OK to its own caller and closes instead of
        // redisplaying the product it holds.
        if (requestCode == REQUEST_CODE_EDIT_PRODUCT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
