/*
 * Shows NotificationModel rows in a RecyclerView, filling each row's title, body and time text
 * views and reporting row taps. GenericAdapter calls onCreateView to build holders and onBindView
 * to fill them. Both, and the click handler, read the same list the constructor received, which is
 * also handed to the superclass.
 */
package com.team.tradima.controllers.ui.notifications.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.GenericAdapter;
import com.team.tradima.model.NotificationModel;

import java.util.ArrayList;

public class NotificationAdapter extends GenericAdapter<NotificationModel> {

    /**
     * Kept here because onBindView and the click handler index it by adapter position.
     */
    private final ArrayList<NotificationModel> itemList;

    public NotificationAdapter(Context context, ArrayList<NotificationModel> list) {
        super(context, list);
        this.itemList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(Context context, ViewGroup parent, int itemId) {
        // itemId is used as the layout resource to inflate; attachToRoot is false so the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(itemId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.onBindHolder(itemList.get(position));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mBody;
        private TextView mTime;

        private ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.label_title);
            mBody = itemView.findViewById(R.id.label_body);
            mTime = itemView.findViewById(R.id.label_time);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener receives the clicked view, its current layout position and
                        // the model at that position; with no listener set, a tap does nothing.
                        onItemClickListener.onItemClick(v, getLayoutPosition(), itemList.get(getLayoutPosition()));
                    }
                }
            });
        }

        private void onBindHolder(NotificationModel model) {
            mTitle.setText(model.getTitle());
            mBody.setText(model.getBody());
            mTime.setText(model.getTime());
        }
    }
}
