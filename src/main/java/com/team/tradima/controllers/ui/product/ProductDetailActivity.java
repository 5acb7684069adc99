/*
 * Shows one product passed in the launching intent as a serialized ProductModel, with an image
 * pager, price and discount labels, a rating bar and a list of reviews loaded from the server.
 * onCreate reads the product and view type, logs analytics and calls init. init fills the images,
 * binds the labels, sets up the review list and then requests reviews. The product, image list and
 * review list are fields shared by these steps and by later callbacks. Clicks go through
 * onViewClicked to a contact request, a rating dialog or the offers screen, and the two network
 * calls update the shared review list when they succeed.
 */
package com.team.tradima.controllers.ui.product;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.app.AppConstant;
import com.team.tradima.R;
import com.team.tradima.app.utilities.AnalyticHelper;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.home.DashboardFragment;
import com.team.tradima.controllers.ui.product.adapter.ImagePagerAdapter;
import com.team.tradima.controllers.ui.product.adapter.RatingListAdapter;
import com.team.tradima.model.PagingModel;
import com.team.tradima.model.ProductModel;
import com.team.tradima.model.ReviewModel;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.RatingDto;
import com.team.tradima.utils.helpers.InterfaceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import net.dalralor.common.helpers.ChangeActivityHelper;
import net.dalralor.common.listeners.OnDoneClickListener;

public class ProductDetailActivity extends BaseActivity {

    private static final String TAG = AddProductActivity.class.getSimpleName();

    @BindView(R.id.vp_product_images)
    ViewPager mVpProductImages;

    @BindView(R.id.label_price)
    AppCompatTextView mLabelPrice;
    @BindView(R.id.label_title)
    AppCompatTextView mLabelTitle;
    @BindView(R.id.label_warranty)
    AppCompatTextView mLabelWarranty;
    @BindView(R.id.label_detail)
    AppCompatTextView mLabelDetail;
    @BindView(R.id.rb_rating)
    AppCompatRatingBar mRbRating;

    @BindView(R.id.label_rating)
    TextView mLabelRating;
    @BindView(R.id.btn_contact)
    AppCompatButton mBtnContact;
    @BindView(R.id.common_recycler_view_id)
    RecyclerView mRecyclerViewId;
    @BindView(R.id.label_offer_price)
    TextView mLabelOfferPrice;
    @BindView(R.id.label_offers)
    TextView mLabelOffers;

    /**
     * Created in setupRatingList before getRatings runs, because both network callbacks call
     * notifyRefreshDataChanged on it.
     */
    private RatingListAdapter mRatingListAdapter;
    private ProductModel mProductModel;
    /**
     * Full image URLs built from the product's image names; filled once in addAllImages before the
     * pager adapter is created over this same list.
     */
    private ArrayList<String> mImagesList = new ArrayList<>();
    private ImagePagerAdapter mImagePagerAdapter;
    /**
     * Chooses the image URL base and whether the contact button shows, so it is read before init
     * runs.
     */
    private DashboardFragment.ViewType mViewType;
    /**
     * Last page of reviews returned by the server; only its data list is used here.
     */
    private PagingModel<ArrayList<ReviewModel>> mRatingPageModel;
    /**
     * The one list the rating adapter holds, so it is only changed in place (clear, addAll, add at
     * 0) and the adapter is notified after each change, never replaced.
     */
    private ArrayList<ReviewModel> mReviewModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);

        // init and every helper it calls read mProductModel, so the early return keeps them from
        // running without a product.
        mProductModel = getProductModelFromIntent();
        if (mProductModel == null)
            return;

        // Read after the product check, so the extras are known to be non-null here; addAllImages
        // and updateUi compare against this value.
        mViewType = getViewTypeExtra();

        mAnalyticHelper.setCurrentScreen(this, "Product: " + mProductModel.getName());
        mAnalyticHelper.logEvent("ProductDetail", new Bundle());
        init();
    }

    private DashboardFragment.ViewType getViewTypeExtra() {
        // A missing key gives null, which matches no ViewType, so the screen then uses the general
        // image base and hides the contact button.
        return (DashboardFragment.ViewType) getIntent().getExtras().getSerializable("_view_type_extra");
    }

    private ProductModel getProductModelFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return null;
        Serializable productSerial = extras.getSerializable("_product_model");
        if (productSerial == null) return null;
        return (ProductModel) productSerial;
    }

    private void init() {
        // Order matters: images are collected before the pager adapter is built, and the rating
        // adapter exists before getRatings starts the request whose callback notifies it.
        setToolbarLayout();
        addAllImages();
        initPager();
        updateUi(mProductModel);
        setupRatingList();
        getRatings();
        logProductEvent(mProductModel);
    }

    private void logProductEvent(ProductModel productModel) {
        Bundle params = new Bundle();
        params = AnalyticHelper.appendProduct(productModel, AnalyticHelper.createUserBundle(mUser));
        mAnalyticHelper.logEvent("ViewProduct", params);
    }

    private void setupRatingList() {
        // A vertical list whose layout manager refuses vertical scrolling, so the reviews do not
        // scroll by themselves.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerViewId.setLayoutManager(layoutManager);
        mRatingListAdapter = new RatingListAdapter(this, mReviewModels);
        mRecyclerViewId.setAdapter(mRatingListAdapter);
    }

    private void addAllImages() {
        for (String image : mProductModel.getImages()) {
            // MyProducts images come from the user product base URL and all others from the
            // general product base; for example, the name a.jpg becomes the chosen base followed
            // by a.jpg.
            String imageUrl = mViewType == DashboardFragment.ViewType.MyProducts ? (AppConstant.USER_PRODUCT_IMAGE_URL + image) : (AppConstant.PRODUCT_IMAGE_URL + image);
            mImagesList.add(imageUrl);
        }
    }

    /**
     * The rating prompt shows for a product not yet rated. The contact button shows only in
     * MyProducts.
     */
    private void updateUi(ProductModel productModel) {
        if (productModel == null) return;
        mLabelTitle.setText(productModel.getName());
        mLabelDetail.setText(productModel.getDetail());
        mLabelPrice.setText("Rs. " + productModel.getPrice());
        mLabelWarranty.setText(productModel.getWperiod());
        mRbRating.setRating(productModel.getRating());
        mLabelRating.setVisibility(productModel.isRated() ? View.GONE : View.VISIBLE);
        mBtnContact.setVisibility(mViewType == DashboardFragment.ViewType.MyProducts ? View.VISIBLE : View.GONE);
        // The offers label shows only for a count of one or more. Its text is set even when
        // hidden, for example 2 gives "2 Additional offer!".
        mLabelOffers.setVisibility(productModel.getTotalOffers() > 0 ? View.VISIBLE : View.GONE);
        mLabelOffers.setText(productModel.getTotalOffers() + " Additional offer!");

        // A positive discount strikes through the original price and shows the offer label with
        // mUtils.getDiscountedPrice. Otherwise the offer label is hidden and its text is just the
        // plain price.
        double discount = productModel.getDiscount();
        double price = productModel.getPrice();
        String offerPrice = String.valueOf(price);
        if (discount > 0) {
            offerPrice = mUtils.getDiscountedPrice(price, discount);
            mLabelPrice.setPaintFlags(mLabelPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Setting 0 replaces every paint flag, which removes any strike-through left by an
            // earlier call.
            mLabelPrice.setPaintFlags(0);
        }
        mLabelOfferPrice.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
        mLabelOfferPrice.setText(String.valueOf(offerPrice));
    }

    private void initPager() {
        mImagePagerAdapter = new ImagePagerAdapter(mImagesList, getSupportFragmentManager());
        mVpProductImages.setAdapter(mImagePagerAdapter);
    }

    private void setToolbarLayout() {
        // The toolbar is titled with the product name and has back navigation turned on.
        ToolbarLayout toolbar = new ToolbarLayout(this);
        toolbar.setText(mProductModel.getName());
        toolbar.setBackEnabled(true);
    }

    /**
     * These three ids match the views bound with click listeners; the offers case opens
     * OffersActivity with the product id under _product_id.
     */
    @OnClick({R.id.btn_contact, R.id.label_offers, R.id.label_rating})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_contact:
                onClickContactRequest();
                break;
            case R.id.label_rating:
                showRatingDialog();
                break;
            case R.id.label_offers:
                Bundle params = new Bundle();
                params.putLong("_product_id", mProductModel.getId());
                ChangeActivityHelper.changeActivity(getActivity(), OffersActivity.class, params);
                break;
        }
    }

    private void onClickContactRequest() {
        // Contact requests name the session's franchise user; without one, only an error dialog
        // shows and nothing is sent.
        User user = mUserSession.getFranchise();
        if (user == null) {
            showInformationDialog(getString(R.string.unknown_error));
            return;
        }
        // Locale.ENGLISH fixes how the confirmation string is formatted; its argument is the
        // franchise user's full name.
        String confirmation = String.format(Locale.ENGLISH, getString(R.string.contact_request_confirmation), user.getFullName());
        showOptionDialog(confirmation, "Yes", "No", new InterfaceHelper.OnChoiceListener() {
            @Override
            public void onChoose(boolean positive) {
                // Only a positive choice sends the request; a negative one just closes the dialog.
                if (positive) sendContactRequestAsync();
            }
        });
    }

    private void sendContactRequestAsync() {
        // The loading indicator is hidden in the callback, and the server's message is shown
        // whatever the outcome.
        showLoading();
        mUserServices.sendContactRequest(mProductModel, new ResponseCallBackHandler<String>() {
            @Override
            public void returnResponse(ResponseHandler<String> response) {
                hideLoading();
                showInformationDialog(response.getMessage());
            }
        });
    }

    private void showRatingDialog() {
        RatingFragment ratingFragment = RatingFragment.newInstance();
        ratingFragment.setOnDoneClickListener(new OnDoneClickListener<ReviewModel>() {
            @Override
            public boolean onDone(ReviewModel reviewModel) {
                // A null review from the dialog is dropped. Otherwise the review is tagged with
                // this product's id before it is sent. Both paths return false.
                if (reviewModel == null) return false;
                reviewModel.setProductId(mProductModel.getId());
                rateProductAsync(reviewModel);
                return false;
            }
        });
        showDialogFragment(ratingFragment, RatingFragment.TAG);
    }

    private void rateProductAsync(ReviewModel rating) {
        showLoading();
        mUserServices.rateProduct(rating, new ResponseCallBackHandler<ReviewModel>() {
            @Override
            public void returnResponse(ResponseHandler<ReviewModel> responseHandler) {
                hideLoading();
                // On failure the list and the rating prompt stay as they were; the message dialog
                // shows in both cases.
                if (responseHandler.isExecuted()) {
                    ReviewModel model = responseHandler.getValue();
                    // The new review heads the list and the product is no longer offered for rating.
                    mReviewModels.add(0, model);
                    mRatingListAdapter.notifyRefreshDataChanged();
                    mLabelRating.setVisibility(View.GONE);
                }
                showInformationDialog(responseHandler.getMessage());
            }
        });
    }

    private void getRatings() {
        showLoading();
        // Reviews are requested by product id alone. The returned page is kept, and its data
        // replaces the list shown.
        RatingDto ratingDto = new RatingDto(mProductModel.getId());
        mUserServices.getRatings(ratingDto, new ResponseCallBackHandler<PagingModel<ArrayList<ReviewModel>>>() {
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<ReviewModel>>> responseHandler) {
                hideLoading();
                if (responseHandler.isExecuted()) {
                    mRatingPageModel = responseHandler.getValue();
                    updateRatingList(mRatingPageModel.getData());
                }
            }
        });
    }

    /**
     * Clears before adding, so a repeated load replaces the reviews rather than duplicating them.
     */
    private void updateRatingList(ArrayList<ReviewModel> itemListServer) {
        mReviewModels.clear();
        mReviewModels.addAll(itemListServer);
        mRatingListAdapter.notifyRefreshDataChanged();
    }
}
