/*
 * Fills the seven view fields of a JobListAdapter.ViewHolder by looking up their ids in the item
 * view, and sets them back to null on unbind. Each lookup goes through findRequiredViewAsType, so
 * a missing view or a view of the wrong type fails right away with the field name in the message.
 * Unbind may run once per binding.
 */
package com.team.tradima.controllers.ui.jobs.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.team.tradima.R;

public class JobListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as cleared.
     */
    private JobListAdapter.ViewHolder target;

    public JobListAdapter$ViewHolder_ViewBinding(JobListAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when a lookup fails.
        target.mLabelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mLabelTitle'", AppCompatTextView.class);
        target.mLabelDate = Utils.findRequiredViewAsType(source, R.id.label_maintenance_date, "field 'mLabelDate'", AppCompatTextView.class);
        target.mLabelAddress = Utils.findRequiredViewAsType(source, R.id.label_address, "field 'mLabelAddress'", AppCompatTextView.class);
        target.mLabelDistance = Utils.findRequiredViewAsType(source, R.id.label_distance, "field 'mLabelDistance'", AppCompatTextView.class);
        target.mLabelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'mLabelName'", AppCompatTextView.class);
        target.mLabelPhoneNumber = Utils.findRequiredViewAsType(source, R.id.label_phone_number, "field 'mLabelPhoneNumber'", AppCompatTextView.class);
        target.mBtnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'mBtnCall'", AppCompatImageButton.class);
    }

    @Override
    public void unbind() {
        JobListAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the item views.
        target.mLabelTitle = null;
        target.mLabelDate = null;
        target.mLabelAddress = null;
        target.mLabelDistance = null;
        target.mLabelName = null;
        target.mLabelPhoneNumber = null;
        target.mBtnCall = null;
    }
}
