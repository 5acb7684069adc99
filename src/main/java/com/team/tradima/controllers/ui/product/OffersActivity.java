/*
 * Lists the offers for one product, given by the _product_id long extra, in a vertical
 * RecyclerView with dividers and pull-to-refresh. init reads the id, sets up the toolbar and the
 * list, then loads the offers through mUserServices. Each successful load replaces the contents of
 * mOffers, which the adapter was given at setup, and tells the adapter to refresh, and a swipe
 * repeats the load for the same id.
 */
package com.team.tradima.controllers.ui.product;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.BaseActivity;
import com.team.tradima.controllers.common.ToolbarLayout;
import com.team.tradima.controllers.ui.product.adapter.OffersAdapter;
import com.team.tradima.model.Offer;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;

import java.util.ArrayList;

public class OffersActivity extends BaseActivity {


    @BindView(R.id.common_recycler_view_id)
    RecyclerView mRecyclerViewId;
    @BindView(R.id.common_swipe_view_id)
    SwipeRefreshLayout mSwipeViewId;

    /**
     * Shared with the adapter, so updates are made in place with clear and addAll instead of by
     * swapping in a new list.
     */
    ArrayList<Offer> mOffers = new ArrayList<>();

    private OffersAdapter mOffersAdapter;

    private long mProductId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        // The id is read once and stored, so refreshes reuse it.
        mProductId = getIntent().getExtras().getLong("_product_id");
        setToolbar();
        setRecyclerView();
        getOffers(mProductId);
    }

    /**
     * No-argument form used by swipe refresh; it reloads the id stored by init.
     */
    private void getOffers() {
        getOffers(mProductId);
    }

    private void getOffers(long productId) {
        showLoading();
        mUserServices.getOffers(productId, new ResponseCallBackHandler<ArrayList<Offer>>() {
            @Override
            public void returnResponse(ResponseHandler<ArrayList<Offer>> response) {
                hideLoading();
                // A failed call only hides the loading indicator, and the current list stays as it
                // was.
                if (response.isExecuted()) {
                    ArrayList<Offer> offers = response.getValue();
                    updateOfferList(offers);
                }
            }
        });
    }

    /**
     * Replaces the list instead of appending: with three offers on screen, a reply with two leaves
     * exactly those two.
     */
    private void updateOfferList(ArrayList<Offer> offers) {
        mOffers.clear();
        mOffers.addAll(offers);
        mOffersAdapter.notifyRefreshDataChanged();
    }

    private void setToolbar() {
        ToolbarLayout layout = new ToolbarLayout(this);
        layout.setText(getString(R.string.offers));
        layout.setBackEnabled(true);
    }

    private void setRecyclerView() {
        prepareSwipeRefresh(mSwipeViewId);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewId.setLayoutManager(llm);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerViewId.addItemDecoration(dividerItemDecoration);
        mOffersAdapter = new OffersAdapter(this, mOffers);
        mRecyclerViewId.setAdapter(mOffersAdapter);
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        getOffers();
    }
}
