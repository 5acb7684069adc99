/*
 * Lists offers as numbered rows showing name, detail and worth. onCreateViewHolder inflates
 * item_offer_list and builds a holder, which binds its labels and passes the row to the base
 * class's handleClick. onBindView reads the offer at the position from the inherited mItemList and
 * fills the labels.
 */
package com.team.tradima.controllers.ui.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.model.Offer;

import java.util.ArrayList;

public class OffersAdapter extends RVBaseAdapter<Offer> {
    public OffersAdapter(Context iContext, ArrayList<Offer> iItemList) {
        super(iContext, iItemList);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder iHolder, int iPosition) {
        ((ViewHolder) iHolder).onBindHolder(mItemList.get(iPosition), iPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup iParent, int iViewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_offer_list, iParent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label_offer_number)
        TextView labelOfferNumber;
        @BindView(R.id.label_worth_value)
        TextView labelWorthValue;
        @BindView(R.id.label_offer_name)
        TextView labelOfferName;
        @BindView(R.id.label_worth_description)
        TextView labelWorthDescription;

        private ViewHolder(View iItemView) {
            super(iItemView);
            ButterKnife.bind(this, iItemView);
            handleClick(iItemView, this);
        }

        private void onBindHolder(Offer iOffer, int iPosition) {
            // Positions start at 0, so the first offer reads "1" and the fifth reads "5".
            labelOfferNumber.setText(String.valueOf(iPosition + 1));
            labelOfferName.setText(iOffer.getName());
            labelWorthDescription.setText(iOffer.getDetail());
            // Worth is shown through String.valueOf, with no currency or number formatting.
            labelWorthValue.setText(String.valueOf(iOffer.getWorth()));
        }
    }
}
