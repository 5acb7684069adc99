/*
 * Screen where the user adds pictures to an existing product. Each picked image is written to a
 * temp JPEG, compressed with Luban, shown in a ViewPager and a horizontal thumbnail strip, and
 * then uploaded with the product's id. mImagesList holds the files for the pager, and
 * mImagesListButton holds their paths for the strip plus a trailing null that stands for the add
 * button. New images are prepended to both lists, so index i names the same picture in the pager
 * and in the strip, and each view updates the other's selection.
 */
package com.team.tradima.controllers.ui.product;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.product.adapter.ImagePagerAdapter;
import com.team.tradima.model.ProductModel;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.ProductImageDto;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import net.dalralor.common.pickers.ImagePickerHelper;
import net.dalralor.common.utilities.FileUtilities;

public class AddProductImagesActivity extends BaseActivity {
  @BindView(R.id.vp_product_images)
  ViewPager mVpProductImages;
  private ImagePagerAdapter mImagePagerAdapter;
  /**
   * Pager data, with the newest file first.
   */
  private ArrayList<File> mImagesList = new ArrayList<>();
  /**
   * Thumbnail data in the same order as mImagesList, with one extra null at the end for the add
   * button, so it holds one more entry than mImagesList.
   */
  private ArrayList<String> mImagesListButton = new ArrayList<>();

  @BindView(R.id.common_recycler_view_id)
  RecyclerView mRecyclerViewId;

  private ImageAdapter mImageAdapter;

  private ImagePickerHelper mImagePickerHelper;
  /**
   * Read from the intent extras; null when the extra is absent.
   */
  private ProductModel mProductModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_product_images);
    ButterKnife.bind(this);

    // Read once here; uploadImage later uses its id.
    mProductModel = getProductModelFromIntent();
    init();
  }

  @OnClick(R.id.btn_add_img)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_add_img:
        showImagePicker();
        break;

    }
  }

  private ProductModel getProductModelFromIntent() {
    Bundle bundle = getIntent().getExtras();
    if (bundle == null) {
      return null;
    }
    // Returns null when there are no extras or no value under this key; a value of another type
    // would fail the cast below.
    Serializable serializable = bundle.getSerializable("_product_model");
    if (serializable == null) {
      return null;
    }

    return (ProductModel) serializable;

  }

  private void init() {
    setToolbarLayout();
    initPager();
    setImagesRecyclerView();
    mImagePickerHelper = new ImagePickerHelper(this);
  }


  private void setImagesRecyclerView() {
    // The null entry is the add button; new paths go in front of it, so it stays last, where
    // ImageAdapter draws the add icon.
    mImagesListButton.add(null);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    mRecyclerViewId.setLayoutManager(layoutManager);

    mImageAdapter = new ImageAdapter(this, mImagesListButton);
    mRecyclerViewId.setAdapter(mImageAdapter);
    mImageAdapter.setOnItemClickListener(new RVBaseAdapter.OnItemClickListener<String>() {
      @Override
      public void onItemClick(View v, int position, String imagePath) {
        // Tapping the null entry opens the picker. Any other entry selects that thumbnail and
        // scrolls the pager to the same index, which lines up because both lists are prepended
        // together.
        if (imagePath == null){
          //Add Button
          AddProductImagesActivity.this.showImagePicker();
        }else{

          mImageAdapter.setSelectedItem(position);
          mVpProductImages.setCurrentItem(position, true);
          mImageAdapter.notifyRefreshDataChanged();
        }
      }
    });
  }

  private void initPager() {
    mImagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mImagesList);
    mVpProductImages.setAdapter(mImagePagerAdapter);
    mVpProductImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        mImageAdapter.setSelectedItem(position);
        mImageAdapter.notifyRefreshDataChanged();
      }
    });

  }

  public void showImagePicker() {
    mImagePickerHelper.showChooserDialog(new ImagePickerHelper.OnImagePickerListener() {
      @Override
      public void onImagePicked(Bitmap bitmap) {
        showLoading(getString(R.string.preparing_image));

        // The timestamp in the name keeps successive picks from overwriting each other's temp
        // file.
        final File imageFile = FileUtilities.createTempImageFile("product_image" + System.currentTimeMillis() + ".jpg", AddProductImagesActivity.this);

        FileUtilities.persistImageAsync(bitmap, imageFile, Bitmap.CompressFormat.JPEG, new FileUtilities.OnTaskCompleteListener() {
          @Override
          public void onTaskComplete(boolean isError) {
            // Loading is hidden here and shown again by the compressor's onStart.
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

  private void saveAndCompressImage(File file) {
    // Loading is shown while compression runs. Either way the uncompressed file is deleted; on
    // error a message is shown.
    Luban.compress(this, file).putGear(3).launch(new OnCompressListener() {
      @Override
      public void onStart() {
        showLoading(getString(R.string.here_we_go));
      }

      @Override
      public void onSuccess(File compressedFile) {
        hideLoading();
        file.delete();
        addImageToViewPager(compressedFile);
      }

      @Override
      public void onError(Throwable throwable) {
        hideLoading();
        file.delete();
        showInformationDialog("Error while compressing image");
      }
    });
  }

  private void addImageToViewPager(File file) {
    // Inserting at index 0 shifts every existing image one place right in both lists; for example,
    // with two images and the add button, the new image becomes 0, the old ones 1 and 2, and the
    // button 3.
    mImagesList.add(0, file);
    mImagePagerAdapter.notifyDataSetChanged();

    mImagesListButton.add(0, file.getAbsolutePath());
    mImageAdapter.notifyDataSetChanged();

    moveToLastImage();
    // Each added image is uploaded on its own right away, in a separate request.
    uploadImage(file);
  }

  private void moveToLastImage() {
    // The last added image is at index 0.
    mVpProductImages.setCurrentItem(0, true);
  }

  private void uploadImage(File image) {
    // Guard for a missing file; in the flow shown, the file comes from a successful compression.
    if (image == null) {
      showInformationDialog(getString(R.string.please_add_product_image));
      return;
    }

    ProductImageDto productImageDto = new ProductImageDto();
    productImageDto.setImage(image);
    // The image is attached to the product from the intent by that product's id.
    productImageDto.setId(mProductModel.getId());

    saveProductImagesAsync(productImageDto);
  }

  private void saveProductImagesAsync(ProductImageDto productImageDto) {
    showLoading();

    // Whatever the outcome, the handler's message is shown in a dialog, and nothing is retried.
    mUserServices.addProductImage(productImageDto, new ResponseCallBackHandler<String>() {
      @Override
      public void returnResponse(ResponseHandler<String> handler) {
        hideLoading();
        showInformationDialog(handler.getMessage());
      }
    });

  }

  private void setToolbarLayout() {
    ToolbarLayout toolbarLayout = new ToolbarLayout(this);
    toolbarLayout.setText("Add Product Images");
    toolbarLayout.setBackEnabled(true);
  }
}
