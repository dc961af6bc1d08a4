/*
 * Shows a date picker that starts on today and forwards the chosen date. In end mode only today
 * can be picked; otherwise any day up to today can. Picks go to the listener given at
 * construction, or else to the parent fragment or the activity if either implements the listener
 * interface.
 */
package com.braritec.pos.calendar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DateDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Chooses the picker limits; it is saved under "isEndDate" so a rebuilt dialog keeps its mode.
     */
    boolean isEndDate = false;

    DatePickerDialog.OnDateSetListener listener;

    public DateDialogFragment() {
    }

    /**
     * The listener is not saved, so after the system rebuilds this fragment through the empty
     * constructor, onDateSet must find one again.
     */
    public DateDialogFragment(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isEndDate", isEndDate);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isEndDate = savedInstanceState.getBoolean("isEndDate", isEndDate);
        }
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        if (isEndDate) {
            // The minimum is one second before now and the maximum is now, so only today can be
            // selected.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        } else {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Looks up a listener only when none was passed in. The parent fragment is tried before
        // the activity, and if neither implements the interface the pick is dropped.
        if (listener == null) {
            if (getParentFragment() instanceof DatePickerDialog.OnDateSetListener) {
                listener = (DatePickerDialog.OnDateSetListener) getParentFragment();
            } else if (getActivity() instanceof DatePickerDialog.OnDateSetListener) {
                listener = (DatePickerDialog.OnDateSetListener) getActivity();
            }
        }
        if (listener != null) {
            listener.onDateSet(view, year, month, day);
        }
    }

    public void showSetDate(int year, int month, int day) {

    }
}
