/*
 * Form for assigning a product to the current user. The user picks a category and then a product
 * in it, sets installation and service dates, attaches at least one photo, may type another
 * product name, and saves. Category and product lists come from mUserServices, and a category
 * selection triggers the product request. Photos go from the picker as a bitmap to a temporary
 * JPEG, then through Luban compression. The compressed file joins mImagesList, which feeds both
 * the image pager and the save request. Each date is kept twice, once formatted for display and
 * once for the server.
 */
package com.team.tradima.controllers.ui.product;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.product.adapter.ImagePagerAdapter;
import com.team.tradima.model.CategoryModel;
import com.team.tradima.model.ProductModel;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.ProductDto;
import com.team.tradima.utils.helpers.InterfaceHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import net.dalralor.common.logger.AppLogger;
import net.dalralor.common.pickers.DatePickerFragment;
import net.dalralor.common.pickers.ImagePickerHelper;
import net.dalralor.common.utilities.FileUtilities;

public class AddProductActivityBackup extends BaseActivity {

    private static final String TAG = AddProductActivityBackup.class.getSimpleName();
    @BindView(R.id.sp_products)
    AppCompatSpinner mSpProducts;
    @BindView(R.id.btn_save)
    AppCompatButton mBtnSave;
    @BindView(R.id.vp_product_images)
    ViewPager mVpProductImages;
    @BindView(R.id.btn_add_img)
    AppCompatButton mBtnAddImg;
    @BindView(R.id.label_installation_date)
    TextView mLabelInstallationDate;
    @BindView(R.id.label_service_date)
    TextView mLabelServiceDate;
    @BindView(R.id.sp_categories)
    AppCompatSpinner mSpCategories;
    @BindView(R.id.input_other)
    EditText mInputOther;

    /**
     * Backing list for the product spinner's adapter; each product load replaces its contents and
     * puts a placeholder entry first.
     */
    private ArrayList<ProductModel> mProductModels = new ArrayList<>();
    /**
     * Compressed image files in the order added; the pager adapter is built over this list, and on
     * save it is passed to the ProductDto.
     */
    private ArrayList<File> mImagesList = new ArrayList<>();
    private ImagePagerAdapter mImagePagerAdapter;
    private ArrayAdapter<ProductModel> mProductArrayAdapter;
    private ImagePickerHelper mImagePickerHelper;
    private ArrayAdapter<CategoryModel> mCategoryArrayAdapter;
    /**
     * Backing list for the category spinner's adapter, refilled when the category request returns.
     */
    private ArrayList<CategoryModel> mCategoryModels = new ArrayList<>();
    /**
     * Dates in yyyy-MM-dd form for the server; the labels show the MMM-dd-yyyy form instead.
     */
    private String mInstallationDate, mServiceDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_backup);
        ButterKnife.bind(this);
        init();
    }

    /**
     * prepareSpinners must create the category adapter before getCategories starts, because the
     * response callback calls notifyDataSetChanged on it. initPager must run before any image is
     * added, since addImageToViewPager notifies its adapter.
     */
    private void init() {
        setToolbarLayout();
        prepareSpinners();
        getCategories();
        initPager();
        initSpinner();
        mImagePickerHelper = new ImagePickerHelper(this);
        // Both dates start at the current time, so saving without opening a picker sends today's
        // date for both fields.
        mServiceDate = getServerFormattedDate(System.currentTimeMillis());
        mInstallationDate = getServerFormattedDate(System.currentTimeMillis());
        String dateString = getLocalFormattedDate(System.currentTimeMillis());
        mLabelInstallationDate.setText(dateString);
        mLabelServiceDate.setText(dateString);
    }

    private void initSpinner() {
        mSpCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CategoryModel categoryModel = (CategoryModel) parent.getItemAtPosition(position);
                // Each category selection requests that category's products; getProducts ignores a
                // null item.
                getProducts(categoryModel);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initPager() {
        mImagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mImagesList);
        mVpProductImages.setAdapter(mImagePagerAdapter);
    }

    private void setToolbarLayout() {
        ToolbarLayout layout = new ToolbarLayout(this);
        layout.setText(getString(R.string.add_product));
        layout.setBackEnabled(true);
    }

    private void prepareSpinners() {
        // These adapters are created once over the member lists; later loads change the lists in
        // place and call notifyDataSetChanged instead of building new adapters.
        mCategoryArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mCategoryModels);
        mCategoryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCategories.setAdapter(mCategoryArrayAdapter);

        mProductArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mProductModels);
        mProductArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpProducts.setAdapter(mProductArrayAdapter);
        mSpProducts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProductModel productModel = (ProductModel) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getCategories() {
        // The loading indicator is hidden whether or not the request succeeds; on failure the
        // category list stays empty.
        showLoading();
        mUserServices.getCategories(new ResponseCallBackHandler<ArrayList<CategoryModel>>() {
            @Override
            public void returnResponse(ResponseHandler<ArrayList<CategoryModel>> responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    ArrayList<CategoryModel> categoryModels = responseHandler.getValue();
                    updateCategories(categoryModels);
                }
            }
        });
    }

    private void updateCategories(ArrayList<CategoryModel> categories) {
        mCategoryModels.clear();
        // clear then addAll replaces the contents but keeps the same list instance the adapter was
        // created with.
        mCategoryModels.addAll(categories);
        mCategoryArrayAdapter.notifyDataSetChanged();
    }

    private void getProducts(CategoryModel category) {
        if (category == null) return;
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        // The request carries one parameter, the category id under "category_id".
        params.put("category_id", category.getId());
        mUserServices.getProducts(params, new ResponseCallBackHandler<ArrayList<ProductModel>>() {
            @Override
            public void returnResponse(ResponseHandler<ArrayList<ProductModel>> responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    ArrayList<ProductModel> productModels = responseHandler.getValue();
                    updateProducts(productModels);
                }
            }
        });
    }

    private void updateProducts(ArrayList<ProductModel> products) {
        mProductModels.clear();
        // The placeholder goes first so the spinner starts on the prompt; onClickSaveProduct
        // refuses it by comparing text. When a category has no products, the placeholder is the
        // only entry.
        mProductModels.add(new ProductModel(getString(R.string.select_product)));
        mProductModels.addAll(products);
        mProductArrayAdapter.notifyDataSetChanged();
    }

    private void saveProductAsync(ProductDto dto) {
        showLoading();
        mUserServices.assignProduct(dto, new ResponseCallBackHandler<ProductModel>() {
            @Override
            public void returnResponse(ResponseHandler<ProductModel> responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    // On success the server message is shown, and the screen closes with RESULT_OK
                    // only once the dialog button is pressed. On failure the message is shown and
                    // the form stays open for another try.
                    showInformationDialog(responseHandler.getMessage(), new InterfaceHelper.OnButtonClickListener() {
                        @Override
                        public void onClick() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    showInformationDialog(responseHandler.getMessage());
                }
            }
        });
    }

    @OnClick({R.id.btn_save, R.id.btn_add_img, R.id.label_installation_date, R.id.label_service_date})
    public void onViewClicked(View view) {
        // All four views are wired to this method by the binding class; the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.btn_save:
                onClickSaveProduct();
                break;
            case R.id.btn_add_img:
                showImagePicker();
                break;
            case R.id.label_installation_date:
                showInstallDatePicker();
                break;
            case R.id.label_service_date:
                showServiceDatePicker();
                break;
        }
    }

    private void onClickSaveProduct() {
        // Checks run in order, first at least one image and then a real product; the first failure
        // shows a dialog and stops the save.
        if (mImagesList.size() <= 0) {
            showInformationDialog(getString(R.string.please_add_product_image));
            return;
        }
        // The placeholder is detected by comparing the selected item's text with the
        // select_product string, ignoring case.
        if (mSpProducts.getSelectedItem() == null
                || mSpProducts.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.select_product))) {
            showInformationDialog("Please select product");
            return;
        }
        ProductModel selectedItem = (ProductModel) mSpProducts.getSelectedItem();
        if (selectedItem == null) {
            showInformationDialog("Please select product");
            return;
        }

        // Trimmed, so input of only spaces is sent as an empty string.
        String otherProduct = mInputOther.getText().toString().trim();

        // The dates are the server-format strings, and the user id comes from mUser.
        ProductDto dto = new ProductDto();
        dto.setImages(mImagesList);
        dto.setOtherProduct(otherProduct);
        dto.setInstalledOn(mInstallationDate);
        dto.setServiceDate(mServiceDate);
        dto.setUserId(mUser.getId());
        dto.setProductId(selectedItem.getId());
        saveProductAsync(dto);
    }

    private void showHideOtherInput(boolean hasOthers) {
        mInputOther.setVisibility(hasOthers ? View.VISIBLE : View.GONE);
    }

    private void showInstallDatePicker() {
        showDatePicker(new DatePickerFragment.OnDateListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String dateString = getLocalFormattedDate(calendar.getTimeInMillis());
                // The picked moment is formatted twice: the server field gets yyyy-MM-dd and the
                // label gets MMM-dd-yyyy.
                mInstallationDate = getServerFormattedDate(calendar.getTimeInMillis());
                mLabelInstallationDate.setText(dateString);
            }
        });
    }

    private String getLocalFormattedDate(long timeInMillis) {
        // Locale.ENGLISH keeps the three-letter month abbreviation in English whatever the device
        // language, followed by a two-digit day and a four-digit year, joined by hyphens.
        return new SimpleDateFormat("MMM-dd-yyyy", Locale.ENGLISH).format(timeInMillis);
    }

    private String getServerFormattedDate(long timeInMillis) {
        // Zero-padded year-month-day, the form stored in mInstallationDate and mServiceDate for
        // the server.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(timeInMillis);
    }

    private void showServiceDatePicker() {
        showDatePicker(new DatePickerFragment.OnDateListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String dateString = getLocalFormattedDate(calendar.getTimeInMillis());
                mServiceDate = getServerFormattedDate(calendar.getTimeInMillis());
                mLabelServiceDate.setText(dateString);
            }
        });
    }

    private void showDatePicker(DatePickerFragment.OnDateListener listener) {
        // One helper serves both date fields; only the listener passed in decides which field and
        // label change.
        DatePickerFragment fragment = DatePickerFragment.newInstance(DatePickerFragment.PickerType.DATE_BIRTH);
        fragment.setOnDateListener(listener);
        fragment.show(getSupportFragmentManager(), DatePickerFragment.TAG);
    }

    public void showImagePicker() {
        mImagePickerHelper.showChooserDialog(new ImagePickerHelper.OnImagePickerListener() {
            @Override
            public void onImagePicked(Bitmap imageBitmap) {
                showLoading(getString(R.string.preparing_image));
                // The file name includes the current milliseconds, so picks made at different
                // milliseconds get different names.
                final File imageFile = FileUtilities
                        .createTempImageFile("product_image" + System.currentTimeMillis() + ".jpg", AddProductActivityBackup.this);
                // The bitmap is written asynchronously, and compression starts only after the
                // callback reports no error, because Luban reads the file written here.
                FileUtilities.persistImageAsync(imageBitmap, imageFile, Bitmap.CompressFormat.JPEG, new FileUtilities.OnTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(boolean hasError) {
                        hideLoading();
                        if (!hasError) {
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

    private void saveAndCompressImage(File file) {
        // The file handed to onSuccess is the one added to the list and later uploaded; the
        // uncompressed temporary file is not added.
        Luban.compress(this, file)
                .putGear(3)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoading("Here we go!!!");
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideLoading();
                        addImageToViewPager(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showInformationDialog("Error while compressing image");
                    }
                });
    }

    private void addImageToViewPager(File imageFile) {
        // Adding and then notifying lets the pager know about the new page before moveToLastImage
        // scrolls to it.
        mImagesList.add(imageFile);
        mImagePagerAdapter.notifyDataSetChanged();
        moveToLastImage();
    }

    private void moveToLastImage() {
        // With three images the last index is 2; the scroll is animated.
        mVpProductImages.setCurrentItem(mImagesList.size() - 1, true);
    }

    public void onDeleteClick(File imageFile) {
        // The file is removed and deleted only if the list holds it; the pager is refreshed either
        // way.
        int index = mImagesList.indexOf(imageFile);
        if (index != -1) {
            mImagesList.remove(index);
            // The file leaves the list even if delete fails; the result is only logged.
            boolean deleted = imageFile.delete();
            if (deleted) AppLogger.Logger.info(TAG, "File deleted successfully " + imageFile);
            else AppLogger.Logger.info(TAG, "Unable to delete File" + imageFile);
        }
        mImagePagerAdapter.notifyDataSetChanged();
    }
}
