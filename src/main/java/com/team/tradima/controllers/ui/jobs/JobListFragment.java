/*
 * Shows the job list in a swipe-to-refresh RecyclerView, fetches it from the user services and
 * opens a job's detail screen on tap. onViewCreated sets the title and builds the adapter over
 * mJobModels, then getJobsList loads the data. Each successful response replaces the list contents
 * in place before the adapter refreshes. The list reloads on onResume, on a swipe and when the
 * detail screen returns RESULT_OK. ButterKnife binds the views in onCreateView and unbinds them in
 * onDestroyView.
 */
package com.team.tradima.controllers.ui.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseFragment;
import com.team.tradima.controllers.abstracts.GenericAdapter;
import com.team.tradima.controllers.ui.jobs.adapter.JobListAdapter;
import com.team.tradima.model.JobModel;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.utils.Utils;

import java.util.ArrayList;

import net.dalralor.common.helpers.ChangeActivityHelper;

public class JobListFragment extends BaseFragment {
  public static final String TAG = JobListFragment.class.getSimpleName();
  /**
   * Lets onActivityResult recognise the detail screen that a row tap opens.
   */
  private static final int REQUEST_JOB_DETAIL = 301;
  @BindView(R.id.common_recycler_view_id)
  RecyclerView mRecyclerViewId;
  @BindView(R.id.common_swipe_view_id)
  SwipeRefreshLayout mSwipeViewId;
  /**
   * Holds the binding from onCreateView so onDestroyView can release the views.
   */
  Unbinder unbinder;

  private JobListAdapter mJobListAdapter;
  /**
   * The adapter is handed this same list instance. updateJobList changes it in place, so the
   * adapter is never replaced.
   */
  private ArrayList<JobModel> mJobModels = new ArrayList<>();

  public JobListFragment() {
    // Required empty public constructor
  }


  public static JobListFragment newInstance() {
    Bundle args = new Bundle();
    JobListFragment fragment = new JobListFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_job_list, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // mOnTitleChangeListener comes from BaseFragment and must already be set when the view is
    // created.
    mOnTitleChangeListener.onTitleChange("Jobs");
    init();
  }

  private void init() {
    setUpRecyclerView();
    getJobsList();

  }

  private void setUpRecyclerView() {
    prepareSwipeRefresh(mSwipeViewId);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),
        RecyclerView.VERTICAL, false);
    mRecyclerViewId.setLayoutManager(mLayoutManager);
    mJobListAdapter = new JobListAdapter(getActivity(), mJobModels);
    mRecyclerViewId.setAdapter(mJobListAdapter);
    mJobListAdapter.setOnItemClickListener(new GenericAdapter.OnItemClickListener<JobModel>() {
      @Override
      public void onItemClick(View view, int position, JobModel object) {
        // The clicked view's id picks the action: the row's call button dials the job's first
        // phone number, and any other view opens the detail screen.
        switch (view.getId()) {
          case R.id.btn_call:
            // getActivity returns null once the fragment is detached, so each branch skips its
            // action in that case.
            if (getActivity() != null) {
              Utils.dialNumber(getActivity(), object.getMobile());
            }
            break;
          default:
            Bundle bundle = new Bundle();
            // Stored under _JOB_MODEL, the key JobDetail.onCreate reads back, so the two strings
            // must stay equal.
            bundle.putSerializable("_JOB_MODEL", object);
            if (getActivity() != null) {
              // Started for a result with REQUEST_JOB_DETAIL, so a completed job triggers a reload
              // in onActivityResult.
              ChangeActivityHelper.changeActivityForResultByFragment(JobListFragment.this, JobDetail.class, REQUEST_JOB_DETAIL, bundle);
            }
            break;
        }
      }
    });
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the view fields after the view is gone; calling unbind a second time would throw.
    unbinder.unbind();
  }

  private void getJobsList() {
    getJobsList(1);
  }

  /**
   * Each call shows loading and hides it on any response. Success replaces the list; failure
   * reports the message through onError and leaves the current list unchanged.
   */
  private void getJobsList(final int page) {
    showLoading();
    mUserServices.getJobs(new ResponseCallBackHandler<ArrayList<JobModel>>() {
      @Override
      public void returnResponse(ResponseHandler<ArrayList<JobModel>> handler) {
        hideLoading();
        if (handler.isExecuted()) {
          updateJobList(handler.getValue());
        } else {
          onError(handler.getMessage());
        }

      }
    });
  }

  /**
   * An empty response empties the displayed list, while a null value would make addAll throw.
   */
  private void updateJobList(ArrayList<JobModel> value) {
    mJobModels.clear();
    mJobModels.addAll(value);
    mJobListAdapter.notifyRefreshDataChanged();
  }

  @Override
  protected void onSwipeRefresh() {
    super.onSwipeRefresh();
    // A swipe reloads the list the same way as the first load.
    getJobsList();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the detail request with RESULT_OK reloads; backing out without completing a job does
    // not trigger a reload here.
    if (requestCode == REQUEST_JOB_DETAIL && resultCode == Activity.RESULT_OK) {
      getJobsList();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every return to the fragment, so coming back from any screen fetches the list again.
    getJobsList();
  }
}
