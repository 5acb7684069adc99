/*
 * Filters a list of users by text for a RecyclerView adapter. performFiltering matches the
 * trimmed, lower-cased query as a substring of each user's full name, address and full number,
 * always searching the full source list. publishResults then replaces the contents of the
 * displayed list in place and notifies the adapter. Both lists are kept by reference, so the
 * adapter must show the same list instance passed as the displayed list. If both arguments were
 * one list, each filter would shrink the source for the next.
 */
package com.team.tradima.controllers.abstracts;

import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import com.team.tradima.model.User;

import java.util.ArrayList;

public class UserModelFilter extends Filter {

    private final RecyclerView.Adapter mAdapter;
    private final ArrayList<User> mItemListOriginal;
    private final ArrayList<User> mItemList;

    /**
     * The second argument is the displayed list that gets rewritten; the third is the full source
     * searched on every filter.
     */
    public UserModelFilter(RecyclerView.Adapter mAdapter, ArrayList<User> mItemList, ArrayList<User> filterableArray ) {

        this.mAdapter = mAdapter;
        this.mItemList = mItemList;
        this.mItemListOriginal = filterableArray;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        // Runs on a worker thread, so it fills a list of its own; publishResults copies it into the
        // adapter's list on the UI thread.
        final ArrayList<User> filtered = new ArrayList<>();

        final FilterResults results = new FilterResults();

        // An empty query restores every user from the source.
        if (constraint.length() == 0) {
            filtered.addAll(mItemListOriginal);
        } else {

            // The empty check runs before trimming, so a query of only spaces becomes "" here,
            // which every string contains, and all users match. Example: " Ann " becomes "ann" and
            // matches the full name "Joanne".
            final String filterPattern = constraint.toString().toLowerCase().trim();

            for (final User user : mItemListOriginal) {
                String fullname = user.getFullName().toLowerCase();
                // A missing address or number becomes "", so that user is matched on the other
                // fields only.
                String address = user.getAddress() != null ? user.getAddress().toLowerCase() : "";
                String phone = user.getFullNumber() != null ? user.getFullNumber().toLowerCase() : "";

                if (fullname.contains(filterPattern) || address.contains(filterPattern) || phone.contains(filterPattern) ) {
                    filtered.add(user );
                }

            }
        }

        System.out.println("Count Number " + filtered.size());
        results.values = filtered;
        results.count = filtered.size();

        return results;
    }


    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        System.out.println("Count Number 2 " + ((ArrayList<?>) results.values).size());
        // Clearing and refilling keeps the adapter's own list reference instead of swapping in a
        // new one.
        mItemList.clear();
        mItemList.addAll((ArrayList<User>) results.values);

        mAdapter.notifyDataSetChanged();
    }

}
