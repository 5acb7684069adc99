/*
 * Screen for assigning a catalogue product to a user, or for editing one already assigned when a
 * product model arrives in the intent. In add mode the product list is fetched from the user
 * services into a spinner. Choosing a product rebuilds the brand, per-attribute spinner and notes
 * rows, and saving posts a DTO built from those rows and the two picked dates, then opens the
 * image screen with the returned model. In edit mode the spinner is hidden, attributes are shown
 * read-only, and saving sends brand, notes, dates and any locally added image files. Picked images
 * are written as JPEG, compressed, and inserted at the front of both the pager list and the
 * thumbnail list, which share indexes and must always be changed together.
 */
package com.team.tradima.controllers.ui.product;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.app.AppConstant;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.product.adapter.ImagePagerAdapter;
import com.team.tradima.model.Attribute;
import com.team.tradima.model.ProductModel;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.ProductAttributeDto;
import com.team.tradima.rest.dto.ProductDto;
import com.team.tradima.utils.helpers.InterfaceHelper;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import net.dalralor.common.helpers.ChangeActivityHelper;
import net.dalralor.common.java.DateTimeUtility;
import net.dalralor.common.logger.AppLogger;
import net.dalralor.common.pickers.DatePickerFragment;
import net.dalralor.common.pickers.ImagePickerHelper;
import net.dalralor.common.utilities.FileUtilities;

public class AddProductActivity extends BaseActivity {

    private static final String TAG = AddProductActivity.class.getSimpleName();

    @BindView(R.id.vp_product_images)
    ViewPager mVpProductImages;
    @BindView(R.id.sp_products)
    AppCompatSpinner mSpProducts;
    @BindView(R.id.btn_add_img)
    AppCompatButton mBtnAddImg;
    @BindView(R.id.btn_save)
    AppCompatButton mBtnSave;
    @BindView(R.id.layout_dynamic_attribute_container)
    LinearLayout mLayoutDynamicAttributeContainer;
    @BindView(R.id.common_recycler_view_id)
    RecyclerView mRecyclerViewId;
    @BindView(R.id.label_installation_date)
    TextView mLabelInstallationDate;
    @BindView(R.id.label_service_date)
    TextView mLabelServiceDate;
    @BindView(R.id.layout_sp_products)
    LinearLayout mLayoutProduct;
    @BindView(R.id.text_product_name)
    TextView mProductName;
    @BindView(R.id.images_container)
    LinearLayout mLlImagesContainer;

    private ToolbarLayout mToolbarLayout;
    private ArrayAdapter<ProductModel> mProductArrayAdapter;
    private ImagePickerHelper mImagePickerHelper;
    private ImagePagerAdapter mImagePagerAdapter;
    private ImageAdapter mImageAdapter;
    /**
     * Product being edited; null selects add mode everywhere isEditMode() is consulted.
     */
    private ProductModel mProductModel;

    /**
     * Backs the product spinner: a placeholder first, then the fetched products.
     */
    private ArrayList<ProductModel> mProductModels = new ArrayList<>();
    /**
     * Add-mode pager source: compressed local image files, newest first.
     */
    private ArrayList<File> mImagesList = new ArrayList<>();
    /**
     * Thumbnail strip source: the same entries as the mode's pager list in the same order,
     * followed by one null add entry.
     */
    private ArrayList<String> mImagesListButton = new ArrayList<>();
    /**
     * Spinner per catalogue attribute in add mode, paired with its attribute and read when saving.
     */
    private ArrayList<AttribView> mArrayDynamicAttributeContainer = new ArrayList<>();
    /**
     * Edit-mode pager source: server image URLs plus absolute paths of newly added files.
     */
    private ArrayList<String> mProductImages = new ArrayList<>();
    /**
     * Both dates are held in the server format yyyy-MM-dd and sent as is; the labels show the
     * display format instead.
     */
    private String mInstallationDate;
    private String mServiceDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        // Binding must come before init(), which touches every bound view; until then the fields
        // are null.
        ButterKnife.bind(this);
        // A customer handed over by CustomerDetail owns the product instead of the logged-in user.
        if (getIntent().hasExtra("_user_model")) mUser = (User) getIntent().getSerializableExtra("_user_model");
        // Must be set before init(), since isEditMode() tests this field to choose between the add
        // and edit paths.
        mProductModel = getProductModelFromIntent();
        init();
        isEditMode();
    }

    private boolean isEditMode() {
        return mProductModel != null;
    }

    /**
     * Reads the "_product_model" extra; it returns null when there are no extras or no such key,
     * which selects add mode.
     */
    private ProductModel getProductModelFromIntent() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle == null) return null;
        Serializable serializable = bundle.getSerializable("_product_model");
        if (serializable == null) return null;
        return (ProductModel) serializable;
    }

    private void init() {
        // The toolbar must exist before updateUi, which replaces its title with the product name.
        setToolbarLayout();
        prepareSpinners();
        // initPager runs before setRecyclerView so that in edit mode the server image URLs enter
        // the thumbnail list ahead of the null add entry appended there, leaving that entry last.
        // Its page listener touches mImageAdapter only when a page changes, after setRecyclerView
        // has created it.
        initPager();
        initSpinner();
        setRecyclerView();
        mImagePickerHelper = new ImagePickerHelper(this);
        // Both dates start at the current day, or in edit mode at the product's stored dates. Each
        // picker later updates the server string and its label from the same Calendar.
        mServiceDate = getServerFormattedDate(System.currentTimeMillis());
        mInstallationDate = getServerFormattedDate(System.currentTimeMillis());
        String dateString = getLocalFormattedDate(System.currentTimeMillis());
        mLabelInstallationDate.setText(dateString);
        mLabelServiceDate.setText(dateString);

        // The product fetch starts in both modes; in edit mode the spinner it fills stays hidden
        // and its selections are ignored.
        getProducts();
        if (isEditMode()) {
            updateUi(mProductModel);
        } else {
            mLlImagesContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the edit screen: the product name replaces the spinner row and the toolbar title,
     * stored dates override the current-day defaults, and the attribute container is rebuilt.
     */
    private void updateUi(final ProductModel productModel) {
        if (productModel == null) return;
        mToolbarLayout.setText(productModel.getName());
        mProductName.setText(productModel.getName());
        mProductName.setVisibility(View.VISIBLE);
        mLayoutProduct.setVisibility(View.GONE);
        if (productModel.getInstalledOn() != null) {
            mInstallationDate = productModel.getInstalledOn();
            // installedOn is kept as the server string and converted only for display, from
            // yyyy-MM-dd to MMM-dd-yyyy; when it is null the current-day defaults from init stay.
            mLabelInstallationDate.setText(DateTimeUtility.convertDateFromOldToNewFormat(mInstallationDate, "yyyy-MM-dd", "MMM-dd-yyyy"));
        }
        // getServiceDate gives the display form, or "" when none is stored.
        if (!productModel.getServiceDate().isEmpty()) {
            // The reverse conversion turns the display string back into yyyy-MM-dd for the DTO,
            // while the label shows it unchanged.
            mServiceDate = DateTimeUtility.convertDateFromOldToNewFormat(productModel.getServiceDate(), "MMM-dd-yyyy", "yyyy-MM-dd");
            mLabelServiceDate.setText(productModel.getServiceDate());
        }
        updateEditDynamicAttrib(productModel);
    }

    /**
     * Edit-mode rows: brand input first, one read-only row per saved attribute, notes input last.
     * mArrayDynamicAttributeContainer is left untouched, so no attribute choices are collected for
     * an update.
     */
    private void updateEditDynamicAttrib(ProductModel productModel) {
        // Clearing first keeps a single input_brand_name and a single input_notes in the
        // hierarchy, which updateProduct finds with findViewById.
        mLayoutDynamicAttributeContainer.removeAllViews();
        addBrandAttribe(productModel);
        for (int i = 0; i < productModel.getAttributes().size(); i++) {
            addEditDynamicAttrib(productModel.getAttributes().get(i));
        }
        addNotesAttribe(productModel);
    }

    /**
     * Shows a saved attribute as plain text: the attribute's name and the option chosen for it.
     */
    private void addEditDynamicAttrib(Attribute attr) {
        View attribute = getLayoutInflater().inflate(R.layout.layout_dynamic_attrib_view, null);
        TextView tvName = attribute.findViewById(R.id.label_attribute_name);
        TextView tvValues = attribute.findViewById(R.id.txt_attribute_values);

        tvName.setText(attr.getAttrAttrName());
        tvValues.setText(attr.getAttrOptionName());
        mLayoutDynamicAttributeContainer.addView(attribute);
    }

    private void addServiceDateAttribe(ProductModel productModel) {
        View attribute = getLayoutInflater().inflate(R.layout.layout_dynamic_attrib_date, null);
        TextView tvLabel = attribute.findViewById(R.id.text_label);
        TextView tvDate = attribute.findViewById(R.id.label_installation_date);

        tvLabel.setText(getString(R.string.service_date));
        tvDate.setText(productModel.getServiceDate());
        mLayoutDynamicAttributeContainer.addView(attribute);
    }

    private void addInstallationAttribe(ProductModel productModel) {
        View attribute = getLayoutInflater().inflate(R.layout.layout_dynamic_attrib_date, null);
        TextView tvLabel = attribute.findViewById(R.id.text_label);
        TextView tvDate = attribute.findViewById(R.id.label_installation_date);

        tvLabel.setText(getString(R.string.installation_date));
        tvDate.setText(productModel.getInstalledOn());
        mLayoutDynamicAttributeContainer.addView(attribute);
    }

    /**
     * Brand input prefilled with the stored brand; updateProduct reads it back by its id.
     */
    private void addBrandAttribe(ProductModel productModel) {
        View attribute = getLayoutInflater().inflate(R.layout.layout_dynamic_attrib_brand, null);
        TextView tvLabel = attribute.findViewById(R.id.label_attribute_brand_name);
        EditText etBrandName = attribute.findViewById(R.id.input_brand_name);

        tvLabel.setText(getString(R.string.brand_name));
        etBrandName.setText(productModel.getBrandName());
        mLayoutDynamicAttributeContainer.addView(attribute);
    }

    /**
     * Notes input prefilled from the stored notes; updateProduct sends its trimmed text as the
     * description.
     */
    private void addNotesAttribe(ProductModel productModel) {
        View attribute = getLayoutInflater().inflate(R.layout.layout_dynamic_attrib_input, null);
        TextView tvLabel = attribute.findViewById(R.id.label_attribute_name);
        EditText etNotes = attribute.findViewById(R.id.input_notes);

        tvLabel.setText(getString(R.string.notes));
        etNotes.setText(productModel.getNotes());
        mLayoutDynamicAttributeContainer.addView(attribute);
    }

    private void initPager() {
        if (isEditMode()) {
            // Each stored image name is prefixed with the image base URL and added to both lists
            // at the same index, so thumbnail i and pager page i show the same image.
            for (String image : mProductModel.getImages()) {
                String imageUrl = AppConstant.USER_PRODUCT_IMAGE_URL + image;
                mProductImages.add(imageUrl);
                mImagesListButton.add(imageUrl);
            }
            // Edit mode pages over the URL and path strings in mProductImages, add mode over the
            // local files in mImagesList; later changes go through these same fields followed by
            // notifyDataSetChanged.
            mImagePagerAdapter = new ImagePagerAdapter(mProductImages, getSupportFragmentManager(), isEditMode());
        } else {
            mImagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mImagesList);
        }

        mVpProductImages.setAdapter(mImagePagerAdapter);
        mVpProductImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the thumbnail highlight on the same index as the visible page, which holds
                // only because both lists share indexes.
                mImageAdapter.setSelectedItem(position);
                mImageAdapter.notifyRefreshDataChanged();
            }
        });
    }

    private void setToolbarLayout() {
        mToolbarLayout = new ToolbarLayout(this);
        mToolbarLayout.setText(getString(R.string.add_product));
        mToolbarLayout.setBackEnabled(true);
    }

    private void prepareSpinners() {
        // The adapter is built over mProductModels itself, so updateProducts refills that list in
        // place and notifies instead of creating a new adapter.
        mProductArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mProductModels);
        mProductArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpProducts.setAdapter(mProductArrayAdapter);
        mSpProducts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // In edit mode the spinner row is hidden and the attribute rows come from
                // updateUi, so a selection here must not rebuild them.
                if (isEditMode()) return;
                ProductModel product = (ProductModel) adapterView.getItemAtPosition(position);
                // An entry with id -1 clears every row, brand and notes included, instead of
                // building attribute rows.
                if (product.getId() == -1) {
                    removeDynamicAttrib();
                    return;
                }
                updateDynamicAttrib(product);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setRecyclerView() {
        // trailing null entry acts as the "add image" button
        mImagesListButton.add(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewId.setLayoutManager(layoutManager);
        mImageAdapter = new ImageAdapter(this, mImagesListButton);
        mRecyclerViewId.setAdapter(mImageAdapter);
        mImageAdapter.setOnItemClickListener(new RVBaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String imagePath) {
                // The null path is the add entry and opens the picker; any other entry selects the
                // pager page at the same index.
                if (imagePath == null) {
                    showImagePicker();
                } else {
                    mImageAdapter.setSelectedItem(position);
                    mVpProductImages.setCurrentItem(position, true);
                    mImageAdapter.notifyRefreshDataChanged();
                }
            }
        });
    }

    private void initSpinner() {

    }

    /**
     * Add-mode rows: empty brand input, one spinner per catalogue attribute, empty notes input.
     * The recorded spinners are cleared first so a new product selection does not keep the
     * previous product's spinners.
     */
    private void updateDynamicAttrib(final ProductModel product) {
        mLayoutDynamicAttributeContainer.removeAllViews();
        mArrayDynamicAttributeContainer.clear();
        addBrandAttribe();
        for (int i = 0; i < product.getAttributes().size(); i++) {
            addDynamicAttribe(product.getAttributes().get(i));
        }
        addNotesAttribe();
    }

    private void addBrandAttribe() {
        View attribute = getLayoutInflater().inflate(R.layout.layout_dynamic_attrib_brand, null);
        TextView tvLabel = attribute.findViewById(R.id.label_attribute_brand_name);
        tvLabel.setText(getString(R.string.brand_name));
        mLayoutDynamicAttributeContainer.addView(attribute);
    }

    private void addNotesAttribe() {
        View attribute = getLayoutInflater().inflate(R.layout.layout_dynamic_attrib_input, null);
        TextView tvLabel = attribute.findViewById(R.id.label_attribute_name);
        tvLabel.setText(getString(R.string.notes));
        mLayoutDynamicAttributeContainer.addView(attribute);
    }

    private void addDynamicAttribe(Attribute attr) {
        View attribute = getLayoutInflater().inflate(R.layout.layout_dynamic_attrib, null);
        TextView tvName = attribute.findViewById(R.id.label_attribute_name);
        Spinner spValues = attribute.findViewById(R.id.sp_attribute_values);

        // The spinner lists attr.getDataAttribValues() using each entry's toString;
        // onClickSaveProduct casts the selection to Attribute.AttribValue, so the list must hold
        // that type.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, attr.getDataAttribValues());
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spValues.setAdapter(arrayAdapter);

        tvName.setText(attr.getName());
        mLayoutDynamicAttributeContainer.addView(attribute);
        // Pairs the attribute with its spinner so the save step can read the chosen option, in the
        // order the rows were added.
        mArrayDynamicAttributeContainer.add(new AttribView(attr, spValues));
    }

    /**
     * Drops both the views and the recorded spinners so the two stay in step.
     */
    private void removeDynamicAttrib() {
        mLayoutDynamicAttributeContainer.removeAllViews();
        mArrayDynamicAttributeContainer.clear();
    }

    private void getProducts() {
        showLoading(getString(R.string.please_wait));
        mUserServices.getAssignableProducts(new ResponseCallBackHandler<ArrayList<ProductModel>>() {
            @Override
            public void returnResponse(ResponseHandler<ArrayList<ProductModel>> handler) {
                // Loading is hidden before branching, so the indicator clears on success and
                // failure alike.
                hideLoading();
                if (handler.isExecuted()) {
                    final ArrayList<ProductModel> productModels = handler.getValue();
                    updateProducts(productModels);
                } else {
                    onError(handler.getMessage());
                }
            }
        });
    }

    private void updateProducts(final ArrayList<ProductModel> productModels) {
        mProductModels.clear();
        // The placeholder goes in at index 0, so the spinner starts on it; onClickSaveProduct
        // compares the selection's text with this same string and refuses to save until a real
        // product is chosen.
        mProductModels.add(new ProductModel(getString(R.string.select_product)));
        mProductModels.addAll(productModels);
        mProductArrayAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the new assignment. On success the confirmation dialog's button opens
     * AddProductImagesActivity with the product the server returned, reports RESULT_OK and closes
     * this screen; on failure the server message is shown and the screen stays open.
     */
    private void saveProductAsync(final ProductDto productDto) {
        showLoading();
        mUserServices.assignProduct(productDto, new ResponseCallBackHandler<ProductModel>() {
            @Override
            public void returnResponse(ResponseHandler<ProductModel> handler) {
                hideLoading();
                if (handler.isExecuted()) {
                    final ProductModel productModel = handler.getValue();
                    showInformationDialog(getString(R.string.product_added), new InterfaceHelper.OnButtonClickListener() {
                        @Override
                        public void onClick() {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("_product_model", productModel);
                            ChangeActivityHelper.changeActivity(AddProductActivity.this, AddProductImagesActivity.class, bundle);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    showInformationDialog(handler.getMessage());
                }
            }
        });
    }

    /**
     * One handler for the four bound clicks; the save button picks update or create from the mode.
     */
    @OnClick({R.id.btn_add_img, R.id.btn_save, R.id.label_installation_date, R.id.label_service_date})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_add_img:
                showImagePicker();
                break;
            case R.id.btn_save:
                if (isEditMode()) {
                    updateProduct();
                } else {
                    onClickSaveProduct();
                }
                break;
            case R.id.label_installation_date:
                showInstallDatePicker();
                break;
            case R.id.label_service_date:
                showServiceDatePicker();
                break;
        }
    }

    private void updateProduct() {
        // mProductImages holds both server URLs and newly added local paths, so this check passes
        // while any image remains, even if no new file will be uploaded.
        if (mProductImages.size() <= 0) {
            showInformationDialog(getString(R.string.please_add_product_image));
            return;
        }

        // These lookups find the inputs added by updateEditDynamicAttrib, which leaves exactly one
        // of each.
        EditText etNote = findViewById(R.id.input_notes);
        EditText etBrandName = findViewById(R.id.input_brand_name);
        final ProductDto productDto = new ProductDto(mProductModel.getId());
        // Only entries that are local files are uploaded; server URLs are filtered out by
        // getImageListToUpload.
        productDto.setImages(getImageListToUpload());
        productDto.setInstalledOn(mInstallationDate);
        productDto.setServiceDate(mServiceDate);
        productDto.setUserId(mUser.getId());
        productDto.setDescription(etNote.getText().toString().trim());
        productDto.setBrandName(etBrandName.getText().toString().trim());
        updateProductAsync(productDto);
    }

    /**
     * On success the dialog's button reports RESULT_OK and finishes; on failure the server message
     * is shown and the edits stay on screen.
     */
    private void updateProductAsync(final ProductDto productDto) {
        showLoading();
        mUserServices.updateProduct(productDto, new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> handler) {
                hideLoading();
                if (handler.isExecuted()) {
                    showInformationDialog(getString(R.string.product_updated), new InterfaceHelper.OnButtonClickListener() {
                        @Override
                        public void onClick() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    showInformationDialog(handler.getMessage());
                }
            }
        });
    }

    // local images are either file:// urls or absolute paths
    private boolean isFileUrl(String url) {
        boolean isValidUrl = URLUtil.isFileUrl(url);
        // The url must not be null: URLUtil.isFileUrl returns false for null, and startsWith would
        // then throw.
        if (!isValidUrl) return url.startsWith("/");
        else return true;
    }

    /**
     * Keeps the order of mProductImages, so the newest local image, inserted at index 0, comes
     * first.
     */
    private ArrayList<File> getImageListToUpload() {
        ArrayList<File> fileList = new ArrayList<>();
        for (String imageUrl : mProductImages) {
            if (isFileUrl(imageUrl)) {
                fileList.add(new File(imageUrl));
            }
        }
        return fileList;
    }

    private void onClickSaveProduct() {
        if (isEditMode()) {
            if (mImagesList.size() <= 0) {
                showInformationDialog(getString(R.string.please_add_product_image));
                return;
            }
        }

        // A null selection means the list is empty; a selection whose text equals the placeholder
        // label, ignoring case, means no product has been picked yet.
        if (mSpProducts.getSelectedItem() == null
                || mSpProducts.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.select_product))) {
            showInformationDialog("Please select product");
            return;
        }

        final ProductModel selectedProduct = (ProductModel) mSpProducts.getSelectedItem();
        if (selectedProduct == null) {
            showInformationDialog("Please select product");
            return;
        }
        EditText etNote = findViewById(R.id.input_notes);
        EditText etBrandName = findViewById(R.id.input_brand_name);
        // A create DTO carries the catalogue product's id, name, price and service cycle, sent as
        // life, with the user's brand, notes and the two server-format dates.
        ProductDto productDto = new ProductDto();
        productDto.setUserId(mUser.getId());
        productDto.setProductId(selectedProduct.getId());
        productDto.setName(selectedProduct.getName());
        productDto.setLife(selectedProduct.getServiceCycle());
        productDto.setBrandName(etBrandName.getText().toString().trim());
        productDto.setPrice(selectedProduct.getPrice());
        productDto.setInstalledOn(mInstallationDate);
        productDto.setServiceDate(mServiceDate);
        productDto.setNotes(etNote.getText().toString());
        ArrayList<ProductAttributeDto> attrValues = new ArrayList<>();
        // One attribute DTO per recorded spinner, in row order, holding the attribute's id and
        // name and the chosen option's id and name.
        for (int i = 0; i < mArrayDynamicAttributeContainer.size(); i++) {
            AttribView attrib = mArrayDynamicAttributeContainer.get(i);
            Attribute.AttribValue selectedAttr = (Attribute.AttribValue) attrib.getSpinner().getSelectedItem();
            ProductAttributeDto attr = new ProductAttributeDto();
            attr.setAttributeId(attrib.getAttribute().getId());
            attr.setAttributeName(attrib.getAttribute().getName());
            attr.setOptionId(selectedAttr.getId());
            attr.setOptionName(selectedAttr.getName());
            attrValues.add(attr);
        }
        productDto.setAttributeDtoArrayList(attrValues);
        saveProductAsync(productDto);
    }

    private void showInstallDatePicker() {
        showDatePicker(new DatePickerFragment.OnDateListener() {
            @Override
            public void onDateSelected(Calendar date) {
                String strDate = getLocalFormattedDate(date.getTimeInMillis());
                mInstallationDate = getServerFormattedDate(date.getTimeInMillis());
                mLabelInstallationDate.setText(strDate);
            }
        });
    }

    /**
     * Display format: three-letter month, day, four-digit year. Locale.ENGLISH keeps the month
     * names fixed whatever the device locale.
     */
    private String getLocalFormattedDate(long date) {
        return new SimpleDateFormat("MMM-dd-yyyy", Locale.ENGLISH).format(date);
    }

    /**
     * Server format yyyy-MM-dd; a new formatter per call, since a SimpleDateFormat instance holds
     * mutable state.
     */
    private String getServerFormattedDate(long date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    private void showServiceDatePicker() {
        showDatePicker(new DatePickerFragment.OnDateListener() {
            @Override
            public void onDateSelected(Calendar date) {
                String strDate = getLocalFormattedDate(date.getTimeInMillis());
                mServiceDate = getServerFormattedDate(date.getTimeInMillis());
                mLabelServiceDate.setText(strDate);
            }
        });
    }

    private void showDatePicker(DatePickerFragment.OnDateListener dateListener) {
        // The picker is created with the DATE_BIRTH type and hands the chosen Calendar to the
        // listener given by the caller.
        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(DatePickerFragment.PickerType.DATE_BIRTH);
        datePickerFragment.setOnDateListener(dateListener);
        datePickerFragment.show(getSupportFragmentManager(), DatePickerFragment.TAG);
    }

    /**
     * Picking runs in stages: bitmap to a temp JPEG written asynchronously, then compression, then
     * insertion. The loading indicator is hidden after the write and shown again by the
     * compressor's onStart.
     */
    public void showImagePicker() {
        mImagePickerHelper.showChooserDialog(new ImagePickerHelper.OnImagePickerListener() {
            @Override
            public void onImagePicked(Bitmap bitmap) {
                showLoading(getString(R.string.preparing_image));
                // The current time in the name keeps each pick's temp file distinct.
                final File imageFile = FileUtilities.createTempImageFile("product_image" + System.currentTimeMillis() + ".jpg", AddProductActivity.this);
                FileUtilities.persistImageAsync(bitmap, imageFile, Bitmap.CompressFormat.JPEG, new FileUtilities.OnTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(boolean isError) {
                        hideLoading();
                        if (!isError) {
                            saveAndCompressImage(imageFile);
                        } else {
                            showInformationDialog("Error while saving image");
                        }
                    }
                });
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    private void saveAndCompressImage(File imageFile) {
        // Compresses the written file with Luban at gear 3. The compressed result is handled as a
        // separate file, so the uncompressed one is deleted on both success and failure.
        Luban.compress(this, imageFile)
                .putGear(3)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoading(getString(R.string.here_we_go));
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideLoading();
                        imageFile.delete();
                        addImageToViewPager(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a compression failure nothing is added; the loading indicator is
                        // cleared and the uncompressed file deleted.
                        hideLoading();
                        imageFile.delete();
                    }
                });
    }

    /**
     * New images go to index 0 of the mode's pager list and of the thumbnail list, keeping the two
     * index-aligned and the null add entry at the end.
     */
    private void addImageToViewPager(File imageFile) {
        if (isEditMode()) {
            mProductImages.add(0, imageFile.getAbsolutePath());
        } else {
            mImagesList.add(0, imageFile);
        }
        mImagePagerAdapter.notifyDataSetChanged();
        mImagesListButton.add(0, imageFile.getAbsolutePath());
        mImageAdapter.notifyDataSetChanged();
        moveToLastImage();
    }

    private void moveToLastImage() {
        // The last added image is at index 0 of either list.
        mVpProductImages.setCurrentItem(0, true);
    }

    /**
     * Removes a locally added image. The position found in the mode's pager list is removed from
     * the thumbnail list too, which relies on both lists sharing indexes. The file is deleted from
     * storage with the outcome only logged, and the adapters are refreshed even when the image was
     * not found.
     */
    public void onDeleteClick(File image, boolean isEditMode) {
        if (!isEditMode) {
            int position = mImagesList.indexOf(image);
            if (position != -1) {
                mImagesList.remove(position);
                mImagesListButton.remove(position);
                boolean isDeleted = image.delete();
                if (isDeleted) {
                    AppLogger.Logger.info(TAG, "File deleted successfully " + image);
                } else {
                    AppLogger.Logger.info(TAG, "Unable to delete File" + image);
                }
            }
            mImagePagerAdapter.notifyDataSetChanged();
            mImageAdapter.notifyRefreshDataChanged();
        } else {
            // In edit mode the entries are strings, so the file is matched by File.toString(), its
            // path string, against the absolute paths stored by addImageToViewPager.
            int position = mProductImages.indexOf(image.toString());
            if (position != -1) {
                mProductImages.remove(position);
                mImagesListButton.remove(position);
                boolean isDeleted = image.delete();
                if (isDeleted) {
                    AppLogger.Logger.info(TAG, "File deleted successfully " + image);
                } else {
                    AppLogger.Logger.info(TAG, "Unable to delete File" + image);
                }
            }
            mImagePagerAdapter.notifyDataSetChanged();
            mImageAdapter.notifyRefreshDataChanged();
        }
    }

    /**
     * Server images are removed only after the user confirms, and the lists change only once the
     * server replies.
     */
    public void onDeleteClickServerImage(final String image) {
        showOptionDialog("Do you want to delete this image?", new InterfaceHelper.OnChoiceListener() {
            @Override
            public void onChoose(boolean isPositive) {
                if (isPositive) {
                    removeImageAsync(image);
                }
            }
        });
    }

    private void removeImageAsync(final String image) {
        final ProductDto productDto = new ProductDto(mProductModel.getId());
        productDto.setUserId(mUser.getId());
        // The server gets just the last path segment of the URL, so ".../abc.jpg" becomes
        // "abc.jpg".
        productDto.setRemoveImage(new File(image).getName());
        showLoading();
        mUserServices.removeProductImage(productDto, new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> handler) {
                hideLoading();
                if (handler.isExecuted()) {
                    showInformationDialog(getString(R.string.image_deleted));
                    // The lists change only after the server reports success, at the same index in
                    // both.
                    int position = mProductImages.indexOf(image);
                    if (position != -1) {
                        mProductImages.remove(position);
                        mImagesListButton.remove(position);
                    }
                    mImagePagerAdapter.notifyDataSetChanged();
                    mImageAdapter.notifyRefreshDataChanged();
                } else {
                    showInformationDialog(handler.getMessage());
                }
            }
        });
    }
}
