/*
 * Shows the user's notifications in a paged vertical list. init sets up the toolbar and the list,
 * then requests page 0. Each response replaces mPagingModel and appends its data to the shared
 * mNotificationModels list that the adapter displays. When the adapter asks for more items, the
 * next page number comes from the last PagingModel, so loading more depends on at least one
 * response having arrived.
 */
package com.team.tradima.controllers.ui.notifications;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.team.tradima.R;
import com.team.tradima.app.MyApplication;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.abstracts.GenericAdapter;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.notifications.adapter.NotificationAdapter;
import com.team.tradima.model.NotificationModel;
import com.team.tradima.model.PagingModel;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends BaseActivity {
    public static final String TAG = NotificationActivity.class.getSimpleName();

    @BindView(R.id.common_recycler_view_id)
    RecyclerView mRecyclerViewId;
    @BindView(R.id.common_swipe_view_id)
    SwipeRefreshLayout mSwipeViewId;

    private NotificationAdapter mNotificationAdapter;
    /**
     * Backing list handed to the adapter; it is only appended to, so the adapter and this activity
     * must keep sharing the same instance.
     */
    private ArrayList<NotificationModel> mNotificationModels = new ArrayList<>();
    private PagingModel<ArrayList<NotificationModel>> mPagingModel;
    private Gson mGson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        init();
    }


    private void setToolbarLayout() {
        ToolbarLayout toolbarLayout = new ToolbarLayout(this);
        toolbarLayout.setBackEnabled(true);
        toolbarLayout.setText(getString(R.string.notifications));
    }

    private void init() {
        setToolbarLayout();
        mGson = MyApplication.getMyApplication().getGsonBuilder();
        setUpRecyclerView();
        getNotifications();
    }

    private void setUpRecyclerView() {
        // prepareSwipeRefresh is inherited from BaseActivity and runs before the adapter is
        // attached.
        prepareSwipeRefresh(mSwipeViewId);
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerViewId.setLayoutManager(recyclerViewLayoutManager);
        mNotificationAdapter = new NotificationAdapter(getActivity(), mNotificationModels);
        mRecyclerViewId.setAdapter(mNotificationAdapter);
        mNotificationAdapter.setOnLoadMoreListener(new GenericAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Before the first response mPagingModel is null and load-more requests are
                // ignored; a nextPage of zero or less means there is nothing more to fetch.
                if (mPagingModel != null) {
                    int nextPage = mPagingModel.nextPage();
                    if (nextPage > 0) {
                        getNotifications(nextPage);
                    }
                }
            }
        });

        mNotificationAdapter.setOnItemClickListener(new GenericAdapter.OnItemClickListener<NotificationModel>() {
            @Override
            public void onItemClick(View view, int position, NotificationModel model) {

            }
        });
    }



    /**
     * Returns true when the value's toString parses as a JSON object, false for any failure,
     * including a null argument, whose NullPointerException is caught by the second handler.
     */
    private boolean tryJson(Object json) {
        try {
            new JSONObject(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    private void getNotifications() {
        getNotifications(0);
    }

    private void getNotifications(int page) {
        // Only the first page shows the loader; later pages load without it, though hideLoading
        // still runs for every response.
        if (page == 0) {
            showLoading();
        }
        mUserServices.getNotifications(page, new ResponseCallBackHandler<PagingModel<ArrayList<NotificationModel>>>() {
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<NotificationModel>>> response) {
                hideLoading();
                if (response.isExecuted()) {
                    mPagingModel = response.getValue();
                    updateList(mPagingModel.getData());
                } else {
                    // On failure the message goes to the inherited onError, and the list and the
                    // paging state stay unchanged.
                    onError(response.getMessage());
                }
            }
        });
    }

    private void updateList(ArrayList<NotificationModel> data) {
        // Appends rather than replaces, so pages build up in the order their responses arrive.
        mNotificationModels.addAll(data);
        mNotificationAdapter.notifyRefreshDataChanged();
    }
}
