/*
 * Lists the user's wallet transactions page by page in a RecyclerView with pull-to-refresh.
 * mTransactions is the list handed to TransactionAdapter and holds the shown rows. mPagingModel
 * keeps the last successful page and decides whether another page exists. Scrolling to the end
 * adds a load-more row and requests the next page, while pull-to-refresh reloads page 1.
 * updateList either replaces the rows (page 1) or swaps the load-more row for new rows.
 */
package com.team.tradima.controllers.ui.earn;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.earn.adapters.TransactionAdapter;
import com.team.tradima.model.PagingModel;
import com.team.tradima.model.Transaction;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;

import java.util.ArrayList;

public class WalletTransactionsActivity extends BaseActivity {

    private static final String TAG = WalletTransactionsActivity.class.getSimpleName();

    @BindView(R.id.common_recycler_view_id)
    RecyclerView mRecyclerViewId;
    @BindView(R.id.common_swipe_view_id)
    SwipeRefreshLayout mSwipeViewId;

    /**
     * Passed to the adapter in setupRV and afterwards only changed in place with clear and addAll,
     * never reassigned.
     */
    private ArrayList<Transaction> mTransactions = new ArrayList<>();
    private TransactionAdapter mTransactionAdapter;
    /**
     * Null until the first successful response; load-more does nothing while it is null.
     */
    private PagingModel<ArrayList<Transaction>> mPagingModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transactions);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setToolbarLayout();
        setupRV();
        getTransactions();
    }

    private void setToolbarLayout() {
        ToolbarLayout toolbarLayout = new ToolbarLayout(this);
        toolbarLayout.setBackEnabled(true);
        toolbarLayout.setText(getString(R.string.transactions));
    }

    private void setupRV() {
        prepareSwipeRefresh(mSwipeViewId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewId.setLayoutManager(layoutManager);
        mRecyclerViewId.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mTransactionAdapter = new TransactionAdapter(this, mTransactions);
        mRecyclerViewId.setAdapter(mTransactionAdapter);

        mTransactionAdapter.setOnItemClickListener (new RVBaseAdapter.OnItemClickListener<Transaction>() {
            @Override
            public void onItemClick(View view, int position, Transaction item) {

            }
        });

        mTransactionAdapter.addLoadMoreListener(mRecyclerViewId, new RVBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A nextPage of zero or less means no further request. For example, with 20 rows
                // loaded and nextPage returning 2, a load-more row goes in at index 20 and page 2
                // is requested.
                if (mPagingModel != null) {
                    int nextPage = mPagingModel.nextPage();
                    if (nextPage > 0) {
                        mTransactionAdapter.addLoadMoreItemAt(mTransactions.size());
                        getTransactions(nextPage);
                    }
                }
            }
        });
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        // Reloads page 1 without the loading dialog; on success the old rows are cleared before
        // the fresh ones are added.
        getTransactions(1, false);
    }

    private void getTransactions() {
        getTransactions (1);
    }


    private void getTransactions(int page) {
        getTransactions (page, true);
    }

    private void getTransactions(final int page, boolean showProgress) {
        // Only a first page with showProgress shows the dialog; later pages use the load-more row
        // as their indicator.
        if (showProgress && page == 1)
            showLoading();

        mUserServices.getTransactions(page, new ResponseCallBackHandler<PagingModel<ArrayList<Transaction>>>() {
            @Override
            public void returnResponse(ResponseHandler<PagingModel<ArrayList<Transaction>>> responseHandler) {
                // A failed first page leaves the current rows as they are; only the loading
                // indicator is hidden.
                hideLoading();
                if (responseHandler.isExecuted()) {
                    // Each successful response replaces the paging model, including page 1 after a
                    // refresh, so nextPage follows the latest page received.
                    mPagingModel = responseHandler.getValue();
                    updateList(mPagingModel.getData(), page);
                } else if (page > 1) {
                    // A later page that failed takes its load-more row away, so scrolling can ask
                    // again.
                    mTransactionAdapter.removeLoadMoreItemAt(mTransactions.size() - 1);
                    mTransactionAdapter.notifyRefreshDataChanged();
                }
            }
        });
    }

    private void updateList(ArrayList<Transaction> transactionList, int page) {
        // Removing at size() - 1 expects the load-more row from onLoadMore to be the last entry;
        // page 1 instead drops all rows so a refresh does not duplicate them.
        if (page > 1)
            mTransactionAdapter.removeLoadMoreItemAt(mTransactions.size() - 1);
        else
            mTransactions.clear();
        mTransactions.addAll(transactionList);
        mTransactionAdapter.notifyRefreshDataChanged();
    }

}
