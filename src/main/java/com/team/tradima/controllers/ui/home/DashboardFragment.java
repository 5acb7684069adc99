/*
 * Home screen fragment. It binds its tab strip and pager with ButterKnife, fills the pager through
 * ProductPagerAdapter with every ViewType, links the tabs to the pager and sets the host's title
 * to the app name. Activity results it receives are passed on to the pager adapter.
 */
package com.team.tradima.controllers.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseFragment;

/**
 * The home page: a tab per ViewType, the first showing the categories and the others the products
 * of their type.
 */
public class DashboardFragment extends BaseFragment {

    public static final String TAG = DashboardFragment.class.getSimpleName();

    @BindView(R.id.tl_products)
    TabLayout mTlProducts;
    @BindView(R.id.vp_products)
    ViewPager mVpProducts;

    private ProductPagerAdapter mProductPagerAdapter;

    /**
     * The product lists the app shows, each with its tab title.
     */
    public enum ViewType {
        /**
         * Declaration order is the order in which the values reach ProductPagerAdapter through
         * values().
         */
        Products(R.string.products),
        MyProducts(R.string.my_products);

        private final int mStringId;

        ViewType(int stringId) {
            mStringId = stringId;
        }

        public int getStringId() {
            return mStringId;
        }
    }

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, root);
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        mProductPagerAdapter = new ProductPagerAdapter(getActivity(), getChildFragmentManager(), ViewType.values());
        mVpProducts.setAdapter(mProductPagerAdapter);
        mTlProducts.setupWithViewPager(mVpProducts);
        // mOnTitleChangeListener comes from BaseFragment; the title is set again each time the
        // view is created.
        mOnTitleChangeListener.onTitleChange(getString(R.string.app_name));
        return root;
    }

    /**
     * The add-product result that DashboardActivity forwards goes on to the product pages.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mProductPagerAdapter.onActivityResult(requestCode, resultCode, data);
    }
}
