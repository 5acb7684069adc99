/*
 * Shows jobs as cards in a RecyclerView. The constructor gives the base adapter the same list
 * instance it keeps in itemList, so a position indexes the same jobs here as in the base adapter.
 * Each ViewHolder binds its views and sends taps on both the card and the call button to the
 * shared onItemClickListener, together with the position and the job. onBindHolder fills in the
 * texts, reformats the date and colours the card by priority.
 */
package com.team.tradima.controllers.ui.jobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.team.tradima.R;
import com.team.tradima.app.MyApplication;
import com.team.tradima.controllers.abstracts.GenericAdapter;
import com.team.tradima.enums.Priority;
import com.team.tradima.model.JobModel;
import com.team.tradima.model.User;

import java.util.ArrayList;

import net.dalralor.common.java.DateTimeUtility;

public class JobListAdapter extends GenericAdapter<JobModel> {

    private final ImageLoader mImageLoader;

    private final User mUser;

    /**
     * The same list instance is given to super, so positions used here match the base adapter's
     * list.
     */
    private final ArrayList<JobModel> itemList;

    public JobListAdapter(Context context, ArrayList<JobModel> itemList) {
        super(context, itemList);
        this.itemList = itemList;
        mImageLoader = MyApplication.getMyApplication().getImageLoader();
        mUser = mUserSession.getLoggedUserData();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(Context context, ViewGroup parent, int itemLayout) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The position indexes itemList directly and casts the holder to this adapter's ViewHolder.
     */
    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int Position) {
        ((ViewHolder) holder).onBindHolder(itemList.get(Position));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, or mBtnCall would still be null on the next line.
            ButterKnife.bind(this, itemView);
            // The call button and the whole card send the same arguments; the listener can tell
            // them apart only by the View it receives.
            mBtnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, getLayoutPosition(), itemList.get(getLayoutPosition()));
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, getLayoutPosition(), itemList.get(getLayoutPosition()));
                }
            });
        }

        @BindView(R.id.label_title)
        AppCompatTextView mLabelTitle;

        @BindView(R.id.label_maintenance_date)
        AppCompatTextView mLabelDate;

        @BindView(R.id.label_address)
        AppCompatTextView mLabelAddress;

        @BindView(R.id.label_distance)
        AppCompatTextView mLabelDistance;

        @BindView(R.id.label_name)
        AppCompatTextView mLabelName;

        @BindView(R.id.label_phone_number)
        AppCompatTextView mLabelPhoneNumber;

        @BindView(R.id.btn_call)
        AppCompatImageButton mBtnCall;

        private void onBindHolder(JobModel model) {
            mLabelTitle.setText(model.getTitle());
            mLabelAddress.setText(model.getAddress());
            mLabelName.setText(model.getFullName());
            mLabelPhoneNumber.setText(model.getMobile());
            // The stored date in year-month-day form is shown as abbreviated month, day, year,
            // using these DateTimeUtility pattern strings.
            String oldFormat = "yyyy-MM-dd";
            String newFormat = "MMM-dd-yyyy";
            String convertedDate = DateTimeUtility.convertDateFromOldToNewFormat(model.getAvailable(), oldFormat, newFormat);
            mLabelDate.setText(convertedDate);
            // The cast needs the item layout's root to be a CardView; any other root throws a
            // ClassCastException.
            CardView cardView = (CardView) this.itemView;
            // HIGH and MEDIUM have their own colours; any other priority, null included, gets the
            // low colour.
            if (model.getPriority() == Priority.HIGH) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_priority_high));

            } else if (model.getPriority() == Priority.MEDIUM) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_priority_medium));
            } else {
                cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_priority_low));
            }
        }
    }
}
