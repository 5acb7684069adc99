/*
 * Binds JobDetail's profile image, labels, buttons and complete-job card to its fields and sends
 * four clicks to their handlers; unbind reverses this. Each clickable view is stored in a private
 * field so its listener can be removed later. A null target marks the binding as released, so
 * unbind works only once.
 */
package com.team.tradima.controllers.ui.jobs;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.tradima.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class JobDetail_ViewBinding implements Unbinder {
  private JobDetail target;

  /**
   * The profile image is kept so unbind can remove its click listener.
   */
  private View view2131296548;

  /**
   * The directions button is kept for the same reason.
   */
  private View view2131296396;

  /**
   * The call button is kept for the same reason.
   */
  private View view2131296392;

  /**
   * The complete-job card is kept for the same reason.
   */
  private View view2131296409;

  public JobDetail_ViewBinding(JobDetail target) {
    // Searches the whole window decor view, so each id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public JobDetail_ViewBinding(final JobDetail target, View source) {
    this.target = target;

    View view;
    // The profile image fills mImgProfile and also opens the preview, so it is found once as a
    // View and then cast.
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'mImgProfile' and method 'onPreviewClicked'");
    target.mImgProfile = Utils.castView(view, R.id.img_profile, "field 'mImgProfile'", CircleImageView.class);
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClicked();
      }
    });
    // Required lookups fail at once if an id is missing or the view has another type.
    target.mLabelJobType = Utils.findRequiredViewAsType(source, R.id.label_job_type, "field 'mLabelJobType'", AppCompatTextView.class);
    target.mLabelJobDescription = Utils.findRequiredViewAsType(source, R.id.label_job_description, "field 'mLabelJobDescription'", AppCompatTextView.class);
    target.mLabelJobCreated = Utils.findRequiredViewAsType(source, R.id.label_job_created, "field 'mLabelJobCreated'", AppCompatTextView.class);
    target.mLabelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'mLabelName'", AppCompatTextView.class);
    target.mLabelPhoneNumber = Utils.findRequiredViewAsType(source, R.id.label_phone_number, "field 'mLabelPhoneNumber'", AppCompatTextView.class);
    target.mLabelPhoneNumber2 = Utils.findRequiredViewAsType(source, R.id.label_phone_number2, "field 'mLabelPhoneNumber2'", AppCompatTextView.class);
    target.mLabelAddress = Utils.findRequiredViewAsType(source, R.id.label_address, "field 'mLabelAddress'", AppCompatTextView.class);
    target.mLabelDistance = Utils.findRequiredViewAsType(source, R.id.label_distance, "field 'mLabelDistance'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_directions, "field 'mBtnDirections' and method 'onDirectionsClicked'");
    target.mBtnDirections = Utils.castView(view, R.id.btn_directions, "field 'mBtnDirections'", Button.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectionsClicked();
      }
    });
    // The call button's listener is bound even though JobDetail hides it; a view that is gone
    // receives no taps.
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'mBtnCall' and method 'onCallClicked'");
    target.mBtnCall = Utils.castView(view, R.id.btn_call, "field 'mBtnCall'", Button.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClicked();
      }
    });
    target.mLabelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mLabelTitle'", AppCompatTextView.class);
    target.mLabelJobStatus = Utils.findRequiredViewAsType(source, R.id.label_job_status, "field 'mLabelJobStatus'", AppCompatTextView.class);
    // The card's listener calls onClickCompleteJob, which asks for confirmation before sending any
    // request.
    view = Utils.findRequiredView(source, R.id.card_complete_job, "field 'mCardCompleteJob' and method 'onClickCompleteJob'");
    target.mCardCompleteJob = Utils.castView(view, R.id.card_complete_job, "field 'mCardCompleteJob'", CardView.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompleteJob();
      }
    });
  }

  @Override
  public void unbind() {
    JobDetail target = this.target;
    // A second unbind reaches this throw, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null leaves the activity with no references to the released views.
    target.mImgProfile = null;
    target.mLabelJobType = null;
    target.mLabelJobDescription = null;
    target.mLabelJobCreated = null;
    target.mLabelName = null;
    target.mLabelPhoneNumber = null;
    target.mLabelPhoneNumber2 = null;
    target.mLabelAddress = null;
    target.mLabelDistance = null;
    target.mBtnDirections = null;
    target.mBtnCall = null;
    target.mLabelTitle = null;
    target.mLabelJobStatus = null;
    target.mCardCompleteJob = null;

    // Listeners are detached so the views no longer call into the released activity.
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
  }
}
