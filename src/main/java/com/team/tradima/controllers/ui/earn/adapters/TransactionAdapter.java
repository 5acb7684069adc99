/*
 * Lists wallet transactions with two row kinds, chosen by the entry itself. A Transaction gets the
 * row with points, comment and date, and a null entry gets the progress row. Callers add the null
 * with addLoadMoreItemAt while a page loads and drop it with removeLoadMoreItemAt. onBindView
 * binds only the transaction rows.
 */
package com.team.tradima.controllers.ui.earn.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.model.Transaction;

import java.util.ArrayList;

/**
 * Wallet transactions: points, comment and date of each. A null entry in the list stands for the
 * load-more progress row.
 */
public class TransactionAdapter extends RVBaseAdapter<Transaction> {

    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOAD_MORE = -1;

    public TransactionAdapter(Context context, ArrayList<Transaction> transactions) {
        super(context, transactions);
    }

    @Override
    public int getItemViewType(int position) {
        // Any null in the list is treated as the progress row, so the list must hold null only for
        // that purpose.
        return mItemList.get(position) == null ? VIEW_TYPE_LOAD_MORE : VIEW_TYPE_NORMAL;
    }

    public void addLoadMoreItemAt(int index) {
        mItemList.add(index, null);
        // Notifies only the inserted position, so rows already on screen are not rebound.
        notifyItemInserted(index);
    }

    public void removeLoadMoreItemAt(int index) {
        // Ignores -1 and positions past the end; for example, size minus one on an empty list is
        // -1, so a removal with nothing to remove does nothing.
        if (index == -1 || index >= mItemList.size()) {
            return;
        }
        mItemList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            return new ProgressViewHolder(inflater.inflate(R.layout.progress_item, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.item_transaction_list, parent, false));
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        // Progress rows have nothing to bind.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).onBindView(mItemList.get(position));
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mLabelPoints;
        private final TextView mLabelComment;
        private final TextView mLabelDate;

        private ViewHolder(View v) {
            super(v);
            mLabelPoints = v.findViewById(R.id.label_points);
            mLabelComment = v.findViewById(R.id.label_comment);
            mLabelDate = v.findViewById(R.id.label_date);
            handleClick(v, this);
        }

        private void onBindView(Transaction transaction) {
            // The points are passed as text into the pts string resource; for example, 50 is
            // formatted as "50" in its placeholder.
            mLabelPoints.setText(mContext.getString(R.string.pts, String.valueOf(transaction.getPoints())));
            mLabelComment.setText(transaction.getComments());
            mLabelDate.setText(transaction.getCreatedAt());
        }
    }
}
