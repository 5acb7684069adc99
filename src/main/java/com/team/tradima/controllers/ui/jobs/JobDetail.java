/*
 * Shows one job passed in by intent, offers directions to it, lets the user mark it complete and
 * reports back whether it changed. onCreate reads the JobModel from the extras under _JOB_MODEL,
 * then builds the toolbar and fills every label from that model. Completing a job sends an update
 * with the COMPLETED status. On success it updates the local model, redraws the labels and sets
 * isResultOk, which onBackPressed turns into RESULT_OK for the caller. mUserSession, mUserServices
 * and the dialog helpers are inherited from LocationAwareActivity.
 */
package com.team.tradima.controllers.ui.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.team.tradima.app.AppConstant;
import com.team.tradima.R;
import com.team.tradima.app.utilities.Linker;
import com.team.tradima.controllers.abstracts.LocationAwareActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.image.ImagePreviewActivity;
import com.team.tradima.enums.JobStatus;
import com.team.tradima.model.JobModel;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.JobDto;
import com.team.tradima.utils.Utils;
import com.team.tradima.utils.helpers.InterfaceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class JobDetail extends LocationAwareActivity {
  @BindView(R.id.img_profile)
  CircleImageView mImgProfile;
  @BindView(R.id.label_job_type)
  AppCompatTextView mLabelJobType;
  @BindView(R.id.label_job_description)
  AppCompatTextView mLabelJobDescription;
  @BindView(R.id.label_job_created)
  AppCompatTextView mLabelJobCreated;
  @BindView(R.id.label_name)
  AppCompatTextView mLabelName;
  @BindView(R.id.label_phone_number)
  AppCompatTextView mLabelPhoneNumber;
  @BindView(R.id.label_phone_number2)
  AppCompatTextView mLabelPhoneNumber2;
  @BindView(R.id.label_address)
  AppCompatTextView mLabelAddress;
  @BindView(R.id.label_distance)
  AppCompatTextView mLabelDistance;
  @BindView(R.id.btn_directions)
  Button mBtnDirections;
  @BindView(R.id.btn_call)
  Button mBtnCall;
  @BindView(R.id.label_title)
  AppCompatTextView mLabelTitle;
  @BindView(R.id.label_job_status)
  AppCompatTextView mLabelJobStatus;
  @BindView(R.id.card_complete_job)
  CardView mCardCompleteJob;

  /**
   * Set only when the intent passes checkIntent, yet every later method reads it directly, so the
   * extra is expected to be present.
   */
  private JobModel mJobModel;
  /**
   * Becomes true after a successful completion and stays true for the activity's lifetime;
   * onBackPressed reads it.
   */
  private boolean isResultOk = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_job_detail);
    ButterKnife.bind(this);
    if (checkIntent(getIntent())) {
      mJobModel = (JobModel) getIntent().getExtras().getSerializable("_JOB_MODEL");
    }
    // init must run after mJobModel is read, because the toolbar and the labels all draw from it.
    init();
  }

  private void init() {
    setToolbarLayout();
    setUiText();
    // Turns on location updates in the base class; onDirectionsClicked later needs a location from
    // mUserSession.
    setLocationUpdates(true);
  }

  private void setToolbarLayout() {
    ToolbarLayout toolbarLayout = new ToolbarLayout(this);
    toolbarLayout.setBackEnabled(true);
    toolbarLayout.setOnBackClickListener(new ToolbarLayout.OnBackClickListener() {
      @Override
      public void onClick() {
        onBackPressed();
      }

    });
    toolbarLayout.setText(mJobModel.getTitle());
  }


  /**
   * Also called again after completion. It rewrites every label from mJobModel and hides the
   * complete-job card once the status is CANCELED or COMPLETED, so a finished job shows no
   * completion action.
   */
  private void setUiText() {
    displayImage(getPhoto(), mImgProfile);
    // name() shows the enum constant as is, so getJobType and getStatus must not return null here.
    mLabelJobType.setText(mJobModel.getJobType().name());
    mLabelJobDescription.setText(mJobModel.getDetail());
    mLabelJobCreated.setText(mJobModel.getCreatedAt());
    mLabelName.setText(mJobModel.getFullName());
    mLabelPhoneNumber.setText(mJobModel.getMobile());
    mLabelPhoneNumber2.setText(mJobModel.getMobile2());
    mLabelAddress.setText(mJobModel.getAddress());
    mLabelJobStatus.setText(mJobModel.getStatus().name());
    mBtnDirections.setVisibility(View.VISIBLE);
    // The directions button is always shown here and the call button always hidden.
    mBtnCall.setVisibility(View.GONE);
    mLabelTitle.setText(mJobModel.getTitle());
    // Phone numbers in both labels become tappable links, which still allows dialing while the
    // call button is hidden.
    Linker.addLink(this, mLabelPhoneNumber, Linkify.PHONE_NUMBERS);
    Linker.addLink(this, mLabelPhoneNumber2, Linkify.PHONE_NUMBERS);
    if (mJobModel.getStatus() == JobStatus.CANCELED || mJobModel.getStatus() == JobStatus.COMPLETED) {
      mCardCompleteJob.setVisibility(View.GONE);
    }
  }

  /**
   * Falls back to AppConstant.DEFAULT_IMAGE_URL only when the job has no user; otherwise the
   * user's photo value is returned as is.
   */
  private String getPhoto() {
    if (mJobModel.getUser() == null) {
      return AppConstant.DEFAULT_IMAGE_URL;
    } else {
      return mJobModel.getUser().getPhoto();
    }
  }

  @OnClick(R.id.btn_directions)
  public void onDirectionsClicked() {
    // Both ends must be known before a link is built; each missing end stops with its own error
    // message.
    LatLng origin = mUserSession.getLatLng();
    if (origin == null) {
      onError("Your location isn't available");
      return;
    }

    Double destinationLatitude = mJobModel.getLatitude();
    Double destinationLongitude = mJobModel.getLongitude();
    if (destinationLatitude == null || destinationLongitude == null) {
      onError("Job location isn't available");
      return;
    }
    // Builds a Google Maps directions link. For example, origin 1.5,2.5 and destination 3.0,4.0
    // give ...origin=1.5,2.5&destination=3.0,4.0.
    String link = "https://www.google.com/maps/dir/?api=1&origin=" + origin.latitude + "," + origin.longitude + "&destination=" + destinationLatitude + "," + destinationLongitude;
    // ACTION_VIEW lets whichever app handles the link open it, such as a maps app or a browser.
    Intent i = new Intent(Intent.ACTION_VIEW);
    i.setData(Uri.parse(link));
    startActivity(i);
  }

  @OnClick(R.id.btn_call)
  public void onCallClicked() {
    Utils.dialNumber(this, mJobModel.getMobile());
  }

  @OnClick(R.id.img_profile)
  public void onPreviewClicked() {
    startActivity(ImagePreviewActivity.build(this, getPhoto()));
  }

  @OnClick(R.id.card_complete_job)
  public void onClickCompleteJob() {
    // Nothing is sent unless the user picks the positive choice.
    showOptionDialog("Do you want to complete the job", new InterfaceHelper.OnChoiceListener() {
      @Override
      public void onChoose(boolean isPositive) {
        if (isPositive) {
          completeJobAsync();
        }
      }
    });
  }

  private void completeJobAsync() {
    showLoading();
    // The DTO carries only the job id and the new status value, taken from the enum's mStatus
    // field.
    JobDto jobDto = new JobDto(mJobModel.getId());
    jobDto.setStatus(JobStatus.COMPLETED.mStatus);
    mUserServices.updateJob(jobDto, new ResponseCallBackHandler<JobModel>() {
      @Override
      public void returnResponse(ResponseHandler<JobModel> handler) {
        // Loading is hidden on both outcomes, before the message dialog shows.
        hideLoading();
        if (handler.isExecuted()) {
          showInformationDialog(handler.getMessage());
          isResultOk = true;
          // The local copy gets the same status value, so setUiText can redraw without fetching
          // the job again.
          mJobModel.setStatus(JobStatus.COMPLETED.mStatus);
          setUiText();
        } else {
          showInformationDialog(handler.getMessage());
        }
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Without a completion the default back behavior runs. Otherwise RESULT_OK is set before
    // finishing, which makes JobListFragment reload its list.
    if (!isResultOk) {
      super.onBackPressed();
    } else {
      setResult(Activity.RESULT_OK);
      finish();
    }
  }
}
