/*
 * Hosts a ProductsFragment for the category passed as the _category_model extra, and titles the
 * toolbar with the capitalized category name. On creation it also logs a ViewCategory analytics
 * event built from the current user and the category, and sets the analytics screen name from the
 * category.
 */
package com.team.tradima.controllers.ui.product;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.team.tradima.R;
import com.team.tradima.app.utilities.AnalyticHelper;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.home.ProductsFragment;
import com.team.tradima.model.CategoryModel;
import com.team.tradima.utils.Utils;

public class ProductActivity extends BaseActivity {

    private ToolbarLayout mToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        // Callers must supply this extra, because its name is used for the title and for the
        // screen name.
        CategoryModel categoryModel = (CategoryModel) getIntent().getExtras()
                .getSerializable("_category_model");
        setToolbarLayout(categoryModel);
        updateFragment(ProductsFragment.newInstance(categoryModel), ProductsFragment.TAG);
        logCategoryEvent(categoryModel);
        // The screen name uses the raw category name, while the toolbar shows the capitalized
        // form.
        mAnalyticHelper.setCurrentScreen(this, "Category: " + categoryModel.getName());
    }

    private void logCategoryEvent(CategoryModel categoryModel) {
        Bundle bundle = new Bundle();
        bundle = AnalyticHelper.createUserBundle(mUser);
        bundle = AnalyticHelper.appendCategory(categoryModel, bundle);
        mAnalyticHelper.logEvent("ViewCategory", bundle);
    }

    public void updateFragment(Fragment fragment, String tag) {
        // replace removes whatever fragment is in frame_container, so each call leaves only the
        // new fragment shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment, tag).commit();
    }

    private void setToolbarLayout(CategoryModel categoryModel) {
        mToolbarLayout = new ToolbarLayout(this);
        mToolbarLayout.setText(Utils.capitalizeWord(categoryModel.getName()));
        mToolbarLayout.setBackEnabled(true);
    }
}
