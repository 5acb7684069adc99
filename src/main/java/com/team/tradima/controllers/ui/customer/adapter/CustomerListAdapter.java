/*
 * Shows a list of User records in a RecyclerView and lets them be filtered. The constructor keeps
 * the caller's list as the live list that rows read from, and copies it into a separate backing
 * list. The UserModelFilter receives both lists. Taps on a row or on its add-job label report the
 * user at that position through the inherited onItemClickListener. updateList refreshes the
 * backing copy, and addLoadMoreItem appends one extra entry at the end.
 */
package com.team.tradima.controllers.ui.customer.adapter;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.team.tradima.R;
import com.team.tradima.app.utilities.Linker;
import com.team.tradima.controllers.abstracts.GenericAdapter;
import com.team.tradima.controllers.abstracts.UserModelFilter;
import com.team.tradima.model.User;

import java.util.ArrayList;

public class CustomerListAdapter extends GenericAdapter<User> implements Filterable {

    /**
     * This is the same list object the caller passed in, and the filter also receives it, so any
     * changes made to it show up in the rows.
     */
    private final ArrayList<User> itemList;
    /**
     * updateList clears and refills this list in place instead of replacing it, so the filter,
     * which holds this same object, sees the new contents.
     */
    private ArrayList<User> itemListOriginal = new ArrayList<>();
    private final UserModelFilter mFilter;
    private final User mUser;

    public CustomerListAdapter(Context context, ArrayList<User> items) {
        super(context, items);
        itemList = items;
        itemListOriginal.addAll(items);
        mUser   = mUserSession.getLoggedUserData();
        mFilter = new UserModelFilter(this, items, itemListOriginal);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(Context context, ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Rows read from itemList, which holds whatever the filter last left there, not from the
     * backing copy.
     */
    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).onBindHolder(itemList.get(position));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mAddJobBtn;
        private final TextView mName;
        private final TextView mAddress;
        private final TextView mPhone;
        private final ImageView mImage;

        private ViewHolder(View itemView) {
            super(itemView);

            mAddJobBtn          = (TextView) itemView.findViewById(R.id.label_add_job);
            mName               = (TextView) itemView.findViewById(R.id.label_name);
            mAddress            = (TextView) itemView.findViewById(R.id.label_address);
            mPhone              = (TextView) itemView.findViewById(R.id.label_phone_number);
            mImage              = (ImageView) itemView.findViewById(R.id.btn_user_image);

            /**
             * Binding the On click listener for add job btn
             */
            mAddJobBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not when the holder is created,
                    // so the reported user matches the row as it currently stands.
                    if(onItemClickListener != null)
                        onItemClickListener.onItemClick(view, getLayoutPosition(), itemList.get(getLayoutPosition()));
                }
            });

            /**
             * Binding the On click listener for item
             */
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null)
                        onItemClickListener.onItemClick(view, getLayoutPosition(), itemList.get(getLayoutPosition()));
                }
            });
        }

        private void onBindHolder(User data){
            /*
            Binding customer data with views
             */
            mName.setText(data.getFullName());
            mPhone.setText(data.getFullNumber());
            // A null or empty address is shown as "----", so the field is never left blank.
            if(data.getAddress() != null && data.getAddress().length() > 0)
                mAddress.setText(data.getAddress());
            else
                mAddress.setText("----");

            displayImage(data.getPhoto(), mImage);
            // This runs after setText, so the link is built from the number just bound rather than
            // the one left from a recycled row.
            Linker.addLink(context, mPhone, Linkify.PHONE_NUMBERS);
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Only the backing copy changes here; the visible list and the adapter are not notified.
     */
    public void updateList(ArrayList<User> filterList){
        itemListOriginal.clear();
        itemListOriginal.addAll(filterList);
    }


    /**
     * Only the new last index is announced; with 10 users, index 10 is inserted.
     */
    public void addLoadMoreItem(){
        itemList.add(new User(true));
        notifyItemInserted(itemList.size() - 1);
    }
}
