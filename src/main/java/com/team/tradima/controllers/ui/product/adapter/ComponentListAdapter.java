/*
 * Shows a list of components as rows, each with a name, an optional brand and a remaining-life
 * reading drawn three ways: a percentage text, a vertical progress bar and an arc.
 * onCreateViewHolder inflates the row and binds its views. onBindView hands the component at a
 * position to the holder's onBind. onBind calls getPercentage only for components that have an
 * install date, and that percentage then picks one of four colors for the arc stroke and the bar
 * drawable.
 */
package com.team.tradima.controllers.ui.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.team.tradima.R;
import com.team.tradima.controllers.abstracts.RVBaseAdapter;
import com.team.tradima.model.Component;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ComponentListAdapter extends RVBaseAdapter<Component> {

    /**
     * Hides the base class's mItemList inside this class. The constructor points it at the same
     * list it passes to super, so changes callers make to that list show up in what onBindView
     * reads.
     */
    private ArrayList<Component> mItemList = new ArrayList<>();

    public ComponentListAdapter(Context iContext, ArrayList<Component> iItemList) {
        super(iContext, iItemList);
        mItemList = iItemList;
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder iHolder, int iPosition) {
        ((ViewHolder) iHolder).onBind(mItemList.get(iPosition));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup iParent, int iViewType) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_component_list, iParent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_comp_name)
        AppCompatTextView mTxtCompName;
        @BindView(R.id.txt_comp_brand)
        AppCompatTextView mTxtCompBrand;
        @BindView(R.id.txt_comp_life)
        AppCompatTextView mTxtCompLife;
        @BindView(R.id.progress_vertical)
        ProgressBar mProgressBar;
        @BindView(R.id.arc_progress)
        ArcProgress mArcProgress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onBind(Component iComponent) {
            //binding name
            mTxtCompName.setText(iComponent.getName());
            //binding brand name
            if (iComponent.getBrandName().isEmpty()) {
                //if brand name is empty it will hide
                mTxtCompBrand.setVisibility(View.GONE);
            } else {
                //otherwise brand name will show
                mTxtCompBrand.setVisibility(View.VISIBLE);
                mTxtCompBrand.setText(iComponent.getBrandName());
            }

            int percentage;
            //if install date is null than life is equal to component life
            if (iComponent.getInstalledDate() != null) {
                // The cast truncates, so a remaining share of 66.67 shows as 66%.
                percentage = (int) getPercentage(iComponent);
                //set progress bar percentage
                mProgressBar.setProgress(percentage);
                //update life
                mTxtCompLife.setText(percentage + "%");
                //set ArcProgress (graphical progress)
                mArcProgress.setProgress(percentage);
                //give color to unused progress
                mArcProgress.setUnfinishedStrokeColor(mContext.getColor(R.color.grey));
                //add progress bar color
                addProgressBarColor(percentage);
            } else {
                // Without an install date, the text shows the raw life value with no percent sign,
                // and both bars are reset to 0 so a recycled row does not keep an old reading.
                mTxtCompLife.setText(String.valueOf(iComponent.getLife()));
                mProgressBar.setProgress(0);
                mArcProgress.setProgress(0);
            }
        }

        /**
         * Colors the progress according to the remaining life percentage
         */
        private void addProgressBarColor(int iPercentage) {
            // Bands are 75 and up green, 50 to 74 orange, 25 to 49 red, and below 25 black. Each band
            // also sets the vertical bar's drawable.
            if (iPercentage >= 75) {
                // For example, 74 falls through to the orange branch, while 75 lands here.
                mArcProgress.setFinishedStrokeColor(mContext.getColor(R.color.green));
                mProgressBar.setProgressDrawable(mContext.getDrawable(R.drawable.progress_vertical_green));
            } else if (iPercentage >= 50 && iPercentage < 75) {
                mArcProgress.setFinishedStrokeColor(mContext.getColor(R.color.orange));
                mProgressBar.setProgressDrawable(mContext.getDrawable(R.drawable.progress_vertical_orange));
            } else if (iPercentage >= 25 && iPercentage < 50) {
                mArcProgress.setFinishedStrokeColor(mContext.getColor(R.color.red));
                mProgressBar.setProgressDrawable(mContext.getDrawable(R.drawable.progress_vertical_red));
            } else {
                mArcProgress.setFinishedStrokeColor(mContext.getColor(R.color.black));
                mProgressBar.setProgressDrawable(mContext.getDrawable(R.drawable.progress_vertical_black));
            }
        }
    }

    /**
     * @return remaining life percentage
     */
    private double getPercentage(Component iComponent) {
        // Elapsed time runs from the install instant to now in milliseconds. TimeUnit.convert then
        // truncates it to whole days, so 47 hours counts as 1 day.
        long today = new Date().getTime();
        long diffInMs = today - iComponent.getInstalledDate().getTime();
        long diffInDays = TimeUnit.DAYS.convert(diffInMs, TimeUnit.MILLISECONDS);

        // getLife is compared as a count of days. Example: life 100, installed 30 days ago, gives
        // (100 - 30) / 100 * 100 = 70.0, which onBind shows as 70% in the orange band. Once more
        // than 100 days have passed this branch returns 0, and at exactly 100 days the formula
        // below also gives 0.
        if (diffInDays > iComponent.getLife()) {
            return 0;
        } else {
            return ((double) (iComponent.getLife() - diffInDays) / iComponent.getLife()) * 100;
        }
    }
}
