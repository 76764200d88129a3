/*
 * Shows a date picker dialog that opens on a given date. It reports the chosen date to an
 * OnDatePickedListener, tagged with a field id the caller supplies. newInstance stores the date
 * and field id in the arguments and keeps the listener in a plain field, and onCreateDialog and
 * onDateSet read them back.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public OnDatePickedListener listener;

    public static DatePickerFragment newInstance(Date date, OnDatePickedListener listener, int targetFieldId) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setListener(listener);

        Bundle args = new Bundle();
        args.putSerializable("bundle_date", date);
        args.putString("bundle_target_fragment_tag", DatePickerFragment.class.getSimpleName());
        args.putInt("bundle_target_field_id", targetFieldId);
        datePickerFragment.setArguments(args);

        return datePickerFragment;
    }

    @NonNull @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance();
        // Expects a non-null Date under bundle_date, as newInstance stores it.
        cal.setTime((Date) getArguments().get("bundle_date"));

        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so a March date opens the dialog with month 2. onDateSet
        // reports months the same way.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        listener.onDatePicked(getArguments().getInt("bundle_target_field_id"), year, month, dayOfMonth);
    }

    public void setListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public interface OnDatePickedListener {
        void onDatePicked(int targetFieldId, int year, int month, int day);
    }
}
