/*
 * Shows the categories in a two-column grid and, on a tap, starts ProductActivity with the tapped
 * CategoryModel in the bundle under "_category_model". The list is fetched from mUserServices each
 * time the view is created. On success mCategories is refilled and the adapter refreshed; on
 * failure the server message goes to onError.
 */
package com.team.tradima.controllers.ui.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseFragment;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.controllers.ui.categories.adapter.CategoryAdapter;
import com.team.tradima.controllers.ui.product.ProductActivity;
import com.team.tradima.model.CategoryModel;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;

import java.util.ArrayList;

import net.dalralor.common.helpers.ChangeActivityHelper;

/**
 * The catalogue's categories in a grid; a tap opens the products of that category.
 */
public class CategoryFragment extends BaseFragment {

    /**
     * Final and handed to the adapter; it is refilled in place rather than replaced, so the
     * adapter keeps working on the same list object.
     */
    private final ArrayList<CategoryModel> mCategories = new ArrayList<>();
    private CategoryAdapter mCategoryAdapter;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.common_recycler_view_id);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mCategoryAdapter = new CategoryAdapter(getActivity(), mCategories);
        recyclerView.setAdapter(mCategoryAdapter);
        mCategoryAdapter.setOnItemClickListener(new RVBaseAdapter.OnItemClickListener<CategoryModel>() {
            @Override
            public void onItemClick(View view, int position, CategoryModel model) {
                Bundle bundle = new Bundle();
                // CategoryModel is Serializable, which lets the whole model travel in the bundle.
                bundle.putSerializable("_category_model", model);
                ChangeActivityHelper.changeActivity(getActivity(), ProductActivity.class, bundle);
            }
        });
        // Requested only after the adapter exists, because the callback refreshes
        // mCategoryAdapter.
        getCategories();
        return root;
    }

    private void getCategories() {
        mUserServices.getCategories(new ResponseCallBackHandler<ArrayList<CategoryModel>>() {
            @Override
            public void returnResponse(ResponseHandler<ArrayList<CategoryModel>> response) {
                if (response.isExecuted()) {
                    // Clearing first keeps a second load, after the view is recreated, from
                    // listing every category twice.
                    mCategories.clear();
                    mCategories.addAll(response.getValue());
                    mCategoryAdapter.notifyRefreshDataChanged();
                } else {
                    onError(response.getMessage());
                }
            }
        });
    }
}
