/*
 * Shows products in a two-column staggered grid, either the signed-in user's own products or all
 * displayed products, optionally filtered by one category. The factory methods store the view type
 * and category in the arguments, and onCreate reads them back before any view exists. Once the
 * view is bound, init starts a load and builds the list; every load ends in updateProductList,
 * which refills the shared mProductModels list and toggles the empty-state text. Tapping an item
 * opens an offers, detail or components screen, and a RESULT_OK from either detail screen triggers
 * a reload.
 */
package com.team.tradima.controllers.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseFragment;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.controllers.ui.home.DashboardFragment.ViewType;
import com.team.tradima.controllers.ui.product.MyProductDetailActivity;
import com.team.tradima.controllers.ui.product.OffersActivity;
import com.team.tradima.controllers.ui.product.ProductDetailActivity;
import com.team.tradima.controllers.ui.product.ROComponentsActivity;
import com.team.tradima.controllers.ui.product.adapter.ProductListAdapter;
import com.team.tradima.model.CategoryModel;
import com.team.tradima.model.ProductModel;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;

import net.dalralor.common.customs.CustomTextView;
import net.dalralor.common.helpers.ChangeActivityHelper;
import net.dalralor.common.logger.AppLogger;

public class ProductsFragment extends BaseFragment {

    public static final String TAG = ProductsFragment.class.getSimpleName();

    /**
     * Request codes that onActivityResult matches; only results carrying one of these two codes
     * cause a reload.
     */
    private static final int REQUEST_CODE_ADD_PRODUCT = 19001;

    private static final int REQUEST_CODE_VIEW_PRODUCT = 19002;

    @BindView(R.id.common_recycler_view_id)
    RecyclerView mRecyclerViewId;

    @BindView(R.id.common_swipe_view_id)
    SwipeRefreshLayout mSwipeViewId;

    @BindView(R.id.common_no_data_found_id)
    CustomTextView mNoDataFoundId;

    Unbinder unbinder;

    /**
     * Filled in place by updateProductList, so the field always holds the same list object that
     * setupRV passed to the adapter.
     */
    private ArrayList<ProductModel> mProductModels = new ArrayList<>();

    private ViewType mViewType;

    private ProductListAdapter mProductListAdapter;

    private CategoryModel mCategoryModel;

    public static ProductsFragment newInstance(ViewType viewType) {
        ProductsFragment fragment = new ProductsFragment();
        Bundle args = new Bundle();
        // Without a category, getAllProducts sends no category_id, so all products are requested.
        args.putSerializable("_view_type_extra", viewType);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProductsFragment newInstance(CategoryModel categoryModel) {
        ProductsFragment fragment = new ProductsFragment();
        Bundle args = new Bundle();
        // A category listing always uses the Products type, so loading goes through
        // getAllProducts.
        args.putSerializable("_view_type_extra",ViewType.Products);
        args.putSerializable("_category_model", categoryModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            // With no arguments both fields stay null; a null view type is not MyProducts, so
            // getProducts falls back to getAllProducts.
            mViewType = (ViewType) args.getSerializable("_view_type_extra");
            mCategoryModel = (CategoryModel) args.getSerializable("_category_model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_products, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public void init() {
        // The load starts before setupRV creates the adapter; its response handler uses that
        // adapter, so the response must be delivered after init returns.
        getProducts(); // network call
        setupRV();
    }

    private void setupRV() {

        prepareSwipeRefresh(mSwipeViewId);

        // Two columns laid out top to bottom, with item heights allowed to differ.
        StaggeredGridLayoutManager gridLayoutManager =
                new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        mRecyclerViewId.setLayoutManager(gridLayoutManager);

        mProductListAdapter = new ProductListAdapter(getActivity(), mProductModels, mViewType);

        mRecyclerViewId.setAdapter(mProductListAdapter);

        mProductListAdapter.setOnItemClickListener(new RVBaseAdapter.OnItemClickListener<ProductModel>() {
            @Override
            public void onItemClick(View view, int position, ProductModel model) {

                // The fragment may already be detached when the click arrives, and every branch
                // below needs the activity.
                if (getActivity() == null)
                    return;

                Bundle bundle = new Bundle();
                // The offers label only needs the product id and is opened without a result, so
                // coming back from it never reloads.
                if (view.getId() == R.id.label_offers) {
                    bundle.putLong("_product_id", model.getId());
                    ChangeActivityHelper.changeActivity(getActivity(), OffersActivity.class, bundle);
                    return;
                }

                bundle.putSerializable("_product_model", model);
                bundle.putSerializable("_view_type_extra", mViewType);
                if (mViewType == ViewType.MyProducts) {
                    // A product whose getProductId() is 6 opens ROComponentsActivity without a
                    // request code, so returning from it does not reload the list.
                    if(model.getProductId() == 6)
                        ChangeActivityHelper.changeActivity(getActivity(), ROComponentsActivity.class, bundle);
                    else
                        ChangeActivityHelper
                            .changeActivityForResultByFragment(ProductsFragment.this, MyProductDetailActivity.class, REQUEST_CODE_VIEW_PRODUCT, bundle);
                } else {
                    // Any view type other than MyProducts, including null, opens the general
                    // detail screen under REQUEST_CODE_ADD_PRODUCT.
                    ChangeActivityHelper.changeActivityForResultByFragment(ProductsFragment.this,
                            ProductDetailActivity.class,
                            REQUEST_CODE_ADD_PRODUCT, bundle);
                }

            }
        });
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        // Any loading indicator is cleared first; getProducts then shows it again for the new
        // request.
        hideLoading();
        getProducts();
    }

    private void getProducts() {
        if (mViewType == ViewType.MyProducts)
            getMyProducts();
        else
            getAllProducts();
    }

    private void getMyProducts() {
        // Uses the user and service objects provided by BaseFragment, so they must be set before
        // this runs.
        AppLogger.Logger.error("userID: ", String.valueOf(mUser.getId()));

        showLoading();
        mUserServices.getMyProducts(mUser.getId(),
                new ResponseCallBackHandler<ArrayList<ProductModel>>() {
                    @Override
                    public void returnResponse(ResponseHandler<ArrayList<ProductModel>> response) {
                        // The indicator is cleared whether or not the call succeeded; on failure
                        // the current list and empty-state text stay as they were.
                        hideLoading();
                        if (response.isExecuted()) {
                            ArrayList<ProductModel> data = response.getValue();
                            updateProductList(data);
                        }
                    }
                });
    }

    private void getAllProducts() {

        HashMap<String, Object> params = new HashMap<>();
        // Fixed filter values sent as strings with every request; category_id is added only for a
        // category listing, e.g. a category with id 3 adds category_id=3.
        params.put("fdisplay","1");
        params.put("status", "1");
        if(mCategoryModel != null) {
            params.put("category_id",mCategoryModel.getId());
        }

        showLoading();
        mUserServices.getProducts(params,
                new ResponseCallBackHandler<ArrayList<ProductModel>>() {
                    @Override
                    public void returnResponse(ResponseHandler<ArrayList<ProductModel>> response) {
                        hideLoading();
                        if (response.isExecuted()) {
                            ArrayList<ProductModel> data = response.getValue();
                            updateProductList(data);
                        }
                    }
                });
    }

    private void updateProductList(ArrayList<ProductModel> list) {
        // The answer may arrive after the page's view was unbound.
        if (mNoDataFoundId == null) return;
        mProductModels.clear();
        mProductModels.addAll(list);
        // The adapter is told about the change after the list is refilled, so it never sees the
        // list half-filled.
        mProductListAdapter.notifyRefreshDataChanged();
        // show data not found
        if (mProductModels.size() > 0) {
            mNoDataFoundId.setVisibility(View.GONE);
        } else {
            mNoDataFoundId.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and other request codes are ignored, so the list reloads only after a
        // detail screen reports a change.
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE_ADD_PRODUCT) {
            getProducts(); // network call
        }

        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE_VIEW_PRODUCT) {
            getProducts(); // network call
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why updateProductList checks mNoDataFoundId for
        // null; unbinding a second time throws.
        unbinder.unbind();
    }
}
