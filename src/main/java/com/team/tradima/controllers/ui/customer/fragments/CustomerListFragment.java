/*
 * Shows customers in a vertical list that is loaded page by page, filtered by the last text given,
 * and opened into the customer detail or job creation screen. After the view is inflated and
 * bound, init sets up the RecyclerView with an adapter built on mUserModels and requests page 1
 * from mUserServices. Each successful response goes through updateUserList, which replaces the
 * list on page 1 and appends on later pages, refreshes the adapter and reapplies the last filter
 * text. Failures go to onError. The search methods follow the same path but keep their paging
 * state in a separate field.
 */
package com.team.tradima.controllers.ui.customer.fragments;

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
import com.team.tradima.controllers.ui.customer.CustomerDetail;
import com.team.tradima.controllers.ui.customer.adapter.CustomerListAdapter;
import com.team.tradima.controllers.ui.jobs.JobCreateActivity;
import com.team.tradima.enums.UserRole;
import com.team.tradima.model.PagingModel;
import com.team.tradima.model.User;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;

import java.util.ArrayList;

import net.dalralor.common.helpers.ChangeActivityHelper;

/**
 * mUserServices, mOnTitleChangeListener, showLoading, hideLoading, onError and prepareSwipeRefresh
 * are used here but not declared here, so they come from the superclasses.
 */
public class CustomerListFragment extends BaseFragment {
    public static final String TAG = CustomerListFragment.class.getSimpleName();

    @BindView(R.id.common_recycler_view_id)
    RecyclerView mRecyclerViewId;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Set in onCreateView and used in onDestroyView; after unbinding, the bound view fields are
     * null.
     */
    Unbinder unbinder;

    /*Members*/
    private CustomerListAdapter mCustomerListAdapter;

    /**
     * Last page returned for the full customer list; its isLastPage tells the adapter whether more
     * pages can follow.
     */
    private PagingModel<ArrayList<User>> mPagingModel;
    /**
     * Same as mPagingModel, but for search results, so the two paging states don't overwrite each
     * other.
     */
    private PagingModel<ArrayList<User>> mSearchPagingModel;

    /*It contains the complete list of User Models*/
    private ArrayList<User> mUserModels = new ArrayList<>();

    /**
     * Last filter text given to showTextChanged, reapplied after every list update so a newly
     * loaded page stays filtered; null means no text has been set.
     */
    private CharSequence mLastText = null;

    public static CustomerListFragment newInstance() {
        Bundle bundle = new Bundle();
        CustomerListFragment customerListFragment = new CustomerListFragment();
        customerListFragment.setArguments(bundle);
        return customerListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_customer_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mOnTitleChangeListener is dereferenced without a check, so it must be set before the
        // view is created.
        mOnTitleChangeListener.onTitleChange(getString(R.string.customers));
        init();
    }

    private void showTextChanged(CharSequence charSequence) {
        mLastText = charSequence;
        // A null text is recorded but applies no filter.
        if (charSequence != null)
            mCustomerListAdapter.getFilter().filter(charSequence.toString());
    }

    private void init() {
        setUpRecyclerView();
        getCustomerList();
    }

    private void setUpRecyclerView() {
        prepareSwipeRefresh(mSwipeRefreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false);
        // Assign layout manager.
        mRecyclerViewId.setLayoutManager(layoutManager);
        // The adapter is built on mUserModels, and updateUserList later passes that same list to
        // updateList.
        mCustomerListAdapter = new CustomerListAdapter(getActivity(), mUserModels);
        // Set adapter on recycler view.
        mRecyclerViewId.setAdapter(mCustomerListAdapter);

        // Attach a item click listener to recycler view
        mCustomerListAdapter.setOnItemClickListener(new GenericAdapter.OnItemClickListener<User>() {
            @Override
            public void onItemClick(View itemView, int position, User item) {
                final Bundle bundle = new Bundle();
                bundle.putSerializable("_user_model", item);

                // The bundle is built first, but no screen is started once the fragment is
                // detached from its activity.
                if (getActivity() == null) return;

                // A click on the label_add_job view opens job creation; any other id, such as the
                // row itself, opens customer detail. Both get the user under "_user_model".
                switch (itemView.getId()) {
                    case R.id.label_add_job: {
                        ChangeActivityHelper.changeActivity(getActivity(), JobCreateActivity.class, bundle);
                        break;
                    }

                    default: {
                        ChangeActivityHelper.changeActivity(getActivity(), CustomerDetail.class, bundle);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRecyclerViewId, which updateUserList checks to ignore responses that
        // arrive late.
        unbinder.unbind();
    }

    private void getCustomerList() {
        getCustomerList(1);
    }

    private void searchUser(String query) {
        searchUser(query, 1);
    }

    private void searchUser(String query, final int pageIndex) {
        // A null query returns before the loading indicator is shown, so there is nothing to hide.
        if (query == null) return;

        showLoading();
        mUserServices.searchUser(query, UserRole.Customer, pageIndex, new ResponseCallBackHandler<PagingModel<ArrayList<User>>>() {
            /**
             * This is a main method which defines the callback response.
             *
             * @param responseHandler contains the return callback of any action performed.
             */
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<User>>> responseHandler) {
                hideLoading();

                if (responseHandler.isExecuted()) {
                    mSearchPagingModel = responseHandler.getValue();
                    // pageIndex is captured by the callback, so the response is applied to the
                    // page that was asked for, even if another request was sent meanwhile.
                    updateUserList(pageIndex, mSearchPagingModel.getData());
                    // When isLastPage is true, the adapter is told that no more data is available.
                    mCustomerListAdapter.setMoreDataAvailable(!mSearchPagingModel.isLastPage());
                } else onError(responseHandler.getMessage());
            }
        });
    }

    private void getCustomerList(final int pageIndex) {
        showLoading();
        mUserServices.getUsers(UserRole.Customer, pageIndex, new ResponseCallBackHandler<PagingModel<ArrayList<User>>>() {
            /**
             * This is a main method which defines the callback response.
             *
             * @param responseHandler contains the return callback of any action performed.
             */
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<User>>> responseHandler) {
                hideLoading();

                if (responseHandler.isExecuted()) {
                    mPagingModel = responseHandler.getValue();
                    updateUserList(pageIndex, mPagingModel.getData());
                    mCustomerListAdapter.setMoreDataAvailable(!mPagingModel.isLastPage());
                } else onError(responseHandler.getMessage());
            }
        });
    }

    private void updateUserList(int pageIndex, ArrayList<User> models) {
        // The answer may arrive after the user left and the view was unbound.
        if (mRecyclerViewId == null) return;
        // Example: page 1 with 20 users and then page 2 with 20 gives 40 rows; a new page 1 resets
        // the list to its own 20.
        if (pageIndex == 1) mUserModels.clear();
        mUserModels.addAll(models);

        mCustomerListAdapter.updateList(mUserModels);
        // Clearing the recycled view pool makes rows be created again instead of reused from
        // cached views.
        mRecyclerViewId.getRecycledViewPool().clear();
        mCustomerListAdapter.notifyRefreshDataChanged();

        // Reapplies the filter so the new rows obey the current text.
        showTextChanged(mLastText);
    }
}
