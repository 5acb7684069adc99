/*
 * Binds ProfilePictureFragment's image and Next button from an inflated view and sends both clicks
 * to onViewClicked, then undoes all of it on unbind. Both views are required, so a layout missing
 * either id fails at bind time. The views are kept in fields so that unbind can detach their click
 * listeners.
 */
package com.team.tradima.controllers.ui.login.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfilePictureFragment_ViewBinding implements Unbinder {
  private ProfilePictureFragment target;

  private View imgProfileView;
  private View btnNextView;

  public ProfilePictureFragment_ViewBinding(final ProfilePictureFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'mImgProfile' and method 'onViewClicked'");
    target.mImgProfile = Utils.castView(view, R.id.img_profile, "field 'mImgProfile'", CircleImageView.class);
    imgProfileView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap does not open the picker or start the upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", AppCompatButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ProfilePictureFragment target = this.target;
    // A second unbind throws; clearing target first is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgProfile = null;
    target.mBtnNext = null;

    // The listeners are removed so the views no longer hold references to the fragment through
    // these anonymous classes.
    imgProfileView.setOnClickListener(null);
    imgProfileView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
