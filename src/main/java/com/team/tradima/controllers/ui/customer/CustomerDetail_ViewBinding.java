/*
 * Connects CustomerDetail's annotated fields and click handlers to the views of its layout, and
 * disconnects them again. Construction looks up every view by id with required lookups, assigns it
 * to the matching field on the activity and, for the profile image, directions button and
 * add-product text, attaches a click listener that calls the activity's handler. Those three views
 * are also kept here so unbind can strip their listeners after clearing the activity's fields.
 * Binding must happen once per instance, and unbind can be called only once.
 */
package com.team.tradima.controllers.ui.customer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomerDetail_ViewBinding implements Unbinder {
    private CustomerDetail target;

    /**
     * Held only so unbind can remove the click listeners after the activity's fields are nulled.
     */
    private View imgProfileView2131296548;
    private View btnDirectionsView2131296396;
    private View addProductView2131296375;

    public CustomerDetail_ViewBinding(CustomerDetail target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public CustomerDetail_ViewBinding(final CustomerDetail target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has another type; the quoted
        // text names the field, and the method when one is bound, in that error.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbarLogo = Utils.findRequiredViewAsType(source, R.id.toolbar_logo, "field 'mToolbarLogo'", AppCompatImageView.class);
        target.mToolbarStartButton = Utils.findRequiredViewAsType(source, R.id.toolbar_start_button, "field 'mToolbarStartButton'", AppCompatImageView.class);
        target.mToolbarEndButton = Utils.findRequiredViewAsType(source, R.id.toolbar_end_button, "field 'mToolbarEndButton'", AppCompatImageView.class);
        target.mToolbarTxtSkip = Utils.findRequiredViewAsType(source, R.id.toolbar_txt_skip, "field 'mToolbarTxtSkip'", AppCompatTextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Views that also take a click are found, cast for the field, kept, and then given a
        // listener, in that order for each.
        view = Utils.findRequiredView(source, R.id.img_profile, "field 'mImgProfile' and method 'onPreviewClicked'");
        target.mImgProfile = Utils.castView(view, R.id.img_profile, "field 'mImgProfile'", CircleImageView.class);
        imgProfileView2131296548 = view;
        // Debounced so a rapid second tap is ignored instead of opening the preview twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_directions, "field 'mBtnDirections' and method 'onDirectionsClicked'");
        target.mBtnDirections = Utils.castView(view, R.id.btn_directions, "field 'mBtnDirections'", Button.class);
        btnDirectionsView2131296396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDirectionsClicked();
            }
        });
        target.mLabelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'mLabelName'", AppCompatTextView.class);
        target.mLabelPhoneNumber = Utils.findRequiredViewAsType(source, R.id.label_phone_number, "field 'mLabelPhoneNumber'", AppCompatTextView.class);
        target.mLabelAddress = Utils.findRequiredViewAsType(source, R.id.label_address, "field 'mLabelAddress'", AppCompatTextView.class);
        target.mFrameContainer = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'mFrameContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.add_product, "field 'mAddProduct' and method 'onAddProductClick'");
        target.mAddProduct = Utils.castView(view, R.id.add_product, "field 'mAddProduct'", AppCompatTextView.class);
        addProductView2131296375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddProductClick();
            }
        });
        target.mRvItemList = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'mRvItemList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CustomerDetail target = this.target;
        // A second unbind throws because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbarLogo = null;
        target.mToolbarStartButton = null;
        target.mToolbarEndButton = null;
        target.mToolbarTxtSkip = null;
        target.mToolbar = null;
        target.mImgProfile = null;
        target.mBtnDirections = null;
        target.mLabelName = null;
        target.mLabelPhoneNumber = null;
        target.mLabelAddress = null;
        target.mFrameContainer = null;
        target.mAddProduct = null;
        target.mRvItemList = null;

        // Listeners are removed so the views no longer hold a reference to the activity through
        // target.
        imgProfileView2131296548.setOnClickListener(null);
        imgProfileView2131296548 = null;
        btnDirectionsView2131296396.setOnClickListener(null);
        btnDirectionsView2131296396 = null;
        addProductView2131296375.setOnClickListener(null);
        addProductView2131296375 = null;
    }
}
