/*
 * newInstance stores the picker type in the fragment arguments. onCreateDialog opens a
 * DatePickerDialog on today with a limit chosen by that type. onDateSet hands the chosen day to
 * the listener as a Calendar. The listener is set separately after creation and, unlike the
 * arguments, is not saved.
 */
package net.dalralor.common.pickers;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker dialog opened on today. NORMAL allows no date before today, DATE_BIRTH no date
 * after today.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public static final String TAG = DatePickerFragment.class.getSimpleName();
    private static final String ARG_PICKER_TYPE = "_picker_type";

    public enum PickerType {
        NORMAL, DATE_BIRTH
    }

    public interface OnDateListener {
        void onDateSelected(Calendar calendar);
    }

    private OnDateListener mOnDateListener;

    public static DatePickerFragment newInstance(PickerType pickerType) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PICKER_TYPE, pickerType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateListener(OnDateListener onDateListener) {
        mOnDateListener = onDateListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Any type other than DATE_BIRTH, a missing one included, takes the else branch.
        // requireArguments throws if the fragment was not made through newInstance.
        if (requireArguments().getSerializable(ARG_PICKER_TYPE) == PickerType.DATE_BIRTH) {
            dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        } else {
            // The minimum is today's midnight, so all of today stays selectable.
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            dialog.getDatePicker().setMinDate(today.getTimeInMillis());
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The listener is lost when the dialog is recreated (e.g. on rotation).
        if (mOnDateListener != null) {
            Calendar calendar = Calendar.getInstance();
            // The month is zero-based as the picker gives it, so 15 April arrives as month 3. The
            // time of day stays at the current time from getInstance.
            calendar.set(year, month, dayOfMonth);
            mOnDateListener.onDateSelected(calendar);
        }
    }
}
