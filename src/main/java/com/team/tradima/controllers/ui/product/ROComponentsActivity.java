/*
 * Shows the components of a product passed in the intent. The first component's remaining life
 * appears as a percentage in a coloured vertical progress bar. The other components of type 1
 * appear in a three-column grid. onCreate reads the serialized ProductModel, and only when one is
 * present does init set the toolbar, fill the progress bar and build the grid. Two buttons either
 * dial a fixed number or open a messaging link when that app is installed.
 */
package com.team.tradima.controllers.ui.product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.product.adapter.ComponentListAdapter;
import com.team.tradima.model.Component;
import com.team.tradima.model.ProductModel;
import com.team.tradima.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ROComponentsActivity extends BaseActivity {

    private static final String TAG = ROComponentsActivity.class.getSimpleName();

    @BindView(R.id.txt_filter_percentage)
    AppCompatTextView mTxtFilterPercentage;
    @BindView(R.id.rv_ro_components)
    RecyclerView mRvRoComponents;
    @BindView(R.id.progress_vertical)
    ProgressBar mProgressBar;

    private ProductModel mProductModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_r_o_components);
        ButterKnife.bind(this);

        mProductModel = getProductModelFromIntent();
        if (mProductModel == null) return;

        init();
    }

    @OnClick({R.id.btn_call, R.id.btn_whats_app})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_call:
                Utils.dialNumber(this, "5550100100");
                break;
            case R.id.btn_whats_app:
                // The link opens only when the app's package is installed; otherwise a toast is
                // shown and no intent is started.
                if (Utils.isAppInstalled(this, "com.whatsapp")) {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    String url = "http://api.whatsapp.com/send?phone=+915550100100&text=";
                    sendIntent.setData(Uri.parse(url));
                    startActivity(sendIntent);
                } else {
                    showToast("WhatsApp not installed on your device");
                }
                break;
        }
    }

    private ProductModel getProductModelFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return null;
        Serializable productSerial = extras.getSerializable("_product_model");
        if (productSerial == null) return null;
        return (ProductModel) productSerial;
    }

    private void init() {
        setToolbarLayout();
        updateUi(mProductModel);
        setupComponentsRv();
    }

    private void updateUi(ProductModel productModel) {
        if (productModel == null) return;

        // Only the first component drives the bar and the label; with no components, both keep
        // their layout defaults.
        if (productModel.getComponents().size() > 0) {
            Component roComponent = productModel.getComponents().get(0);
            // Truncated to int for the bar and the label, for example 72.6 becomes 72.
            int percentage = (int) getPercentage(roComponent);
            mProgressBar.setProgress(percentage);
            addProgressBarColor(percentage);
            mTxtFilterPercentage.setText(percentage + "%");
        }
    }

    /**
     * Gives the remaining life as a percentage of getLife, counted in whole days. With a life of
     * 365 and 100 days since installation, (365 - 100) / 365 * 100 is about 72.6. Once the days
     * exceed the life, the result is 0.
     */
    private double getPercentage(Component component) {
        Date currentDate = new Date();
        long diff = currentDate.getTime() - component.getInstalledDate().getTime();

        // TimeUnit.DAYS.convert truncates, so 47 hours counts as 1 day.
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        if (days > component.getLife()) {
            return 0;
        }

        double life = component.getLife();
        double passed = days;
        double totalPercentage = component.getLife();
        double remained = life - passed;
        return (remained / totalPercentage) * 100;
    }

    private void addProgressBarColor(int percentage) {
        // 75 and up is green, 50 to 74 orange, 25 to 49 red, and below 25 black; 72 picks orange.
        if (percentage >= 75) {
            mProgressBar.setProgressDrawable(getDrawable(R.drawable.progress_vertical_green));
        } else if (percentage >= 50 && percentage < 75) {
            mProgressBar.setProgressDrawable(getDrawable(R.drawable.progress_vertical_orange));
        } else if (percentage >= 25 && percentage < 50) {
            mProgressBar.setProgressDrawable(getDrawable(R.drawable.progress_vertical_red));
        } else {
            mProgressBar.setProgressDrawable(getDrawable(R.drawable.progress_vertical_black));
        }
    }

    private void setupComponentsRv() {
        ArrayList<Component> components = new ArrayList<>();
        // The first component is the filter shown in the progress bar
        for (int i = 1; i < mProductModel.getComponents().size(); i++) {
            Component component = mProductModel.getComponents().get(i);
            // Only components of type 1 enter the grid; all others are skipped.
            if (component.getType() == 1) {
                components.add(component);
            }
        }

        // Three columns, with vertical scrolling refused by the layout manager so the grid does
        // not scroll by itself.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvRoComponents.setLayoutManager(layoutManager);
        ComponentListAdapter adapter = new ComponentListAdapter(this, components);
        mRvRoComponents.setAdapter(adapter);
    }

    private void setToolbarLayout() {
        ToolbarLayout toolbar = new ToolbarLayout(this);
        toolbar.setText(mProductModel.getName());
        toolbar.setBackEnabled(true);
    }
}
