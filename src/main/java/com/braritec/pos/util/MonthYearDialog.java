/*
 * Shows a dialog with two number pickers for a month (1–12) and a year (2000 to the current year),
 * and passes the chosen pair to an ActionDone callback when Done is tapped. Callers must create it
 * through newInstance, which supplies the context and callback, and must call setData with a start
 * date before the view is built, because init reads that date's year. Any instance the system
 * recreates is dismissed at once, since those fields are never restored. Done runs validate first,
 * which refuses a month after the current one in the current year; Cancel only dismisses.
 */
package com.braritec.pos.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;

public class MonthYearDialog extends DialogFragment implements View.OnClickListener {
    private NumberPicker pickMonth;
    private NumberPicker pickYear;

    private TextView tvCancel;
    private TextView tvDone;
    private Context mContext;
    private int mWidth;
    private Calendar startDate;
    /**
     * Receives a 1-based month and a four-digit year; it is set only in newInstance.
     */
    private ActionDone actionDone;

    public MonthYearDialog() {
    }

    /**
     * The fields are assigned directly rather than through an arguments Bundle, so they are lost
     * when the fragment is recreated, which is why onCreate dismisses in that case.
     */
    public static MonthYearDialog newInstance(Context mContext, int mWidth, ActionDone actionDone) {
        MonthYearDialog monthYearDialog = new MonthYearDialog();
        monthYearDialog.mContext = mContext;
        monthYearDialog.mWidth = mWidth;
        monthYearDialog.actionDone = actionDone;

        return monthYearDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context, callback and start date are only set by the caller, so a recreated dialog closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }

        // Portrait uses the full-screen style; landscape keeps the default style, and onStart
        // sizes the window instead.
        if (!ScreenHelper.isLandscape(mContext)) {
            setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(getLayoutId(), container, false);
        // Needs the mContext passed to newInstance to be non-null.
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_tranfer));
        init(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            // In landscape the window wraps its content in width and fills the height.
            if (ScreenHelper.isLandscape(mContext)) {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    private void init(View view) {
        View layoutMonth = view.findViewById(R.id.layout_month);
        View layoutYear = view.findViewById(R.id.layout_year);

        // Both containers include the same picker layout, so the same id is looked up inside each
        // container to reach two separate pickers.
        pickMonth = layoutMonth.findViewById(R.id.picker_mintues);
        pickYear = layoutYear.findViewById(R.id.picker_mintues);

        tvCancel = view.findViewById(R.id.tvCancel);
        tvDone = view.findViewById(R.id.tvDone);

        tvCancel.setOnClickListener(this);
        tvDone.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        pickMonth.setMinValue(1);
        pickMonth.setMaxValue(12);
        // Calendar.MONTH is zero-based, so adding 1 maps January (0) to picker value 1.
        pickMonth.setValue(calendar.get(Calendar.MONTH) + 1);

        pickYear.setMinValue(2000);
        pickYear.setMaxValue(currentYear);
        // The year starts at the start date's year, so setData must be called before the view is
        // created.
        pickYear.setValue(startDate.get(Calendar.YEAR));
    }

    public void setData(Calendar startDate) {
        this.startDate = startDate;
    }

    private void setEnabledTextView(TextView textView, boolean enabled) {
        if (enabled) {
            textView.setEnabled(true);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
        } else {
            textView.setEnabled(false);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.event_text_grey2));
        }
    }

    private void setLayoutManager(RecyclerView recyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                actionCancel();
                break;

            case R.id.tvDone:
                if (validate()) {
                    actionSave();
                }
                break;
        }
    }

    private void actionCancel() {
        dismiss();
    }

    private void actionSave() {
        // The month is the picker's 1-based value, not the Calendar constant.
        actionDone.actionSave(pickMonth.getValue(), pickYear.getValue());
        dismiss();
    }

    private boolean validate() {
        boolean valid = true;
        Calendar calendar = Calendar.getInstance();
        // Convert back to zero-based to compare with Calendar.MONTH. For example, in March (MONTH
        // 2) of the current year, picking 4 gives 3 > 2, which shows the toast and keeps the
        // dialog open. Earlier years always pass, because the year picker stops at the current
        // year.
        int monthCompare = pickMonth.getValue() - 1;
        int yearCompare = pickYear.getValue();
        int monthCurrent = calendar.get(Calendar.MONTH);
        int yearCurrent = calendar.get(Calendar.YEAR);

        if (yearCompare == yearCurrent && monthCompare > monthCurrent) {
            Toast.makeText(getContext(), "Please choose past date", Toast.LENGTH_LONG).show();
            valid = false;
        }

        return valid;
    }

    /**
     * Gives the layout that onCreateView inflates.
     */
    public int getLayoutId() {
        return R.layout.month_year_picker_dialog;
    }

    /**
     * Callback for a confirmed choice; it is called before the dialog dismisses.
     */
    public interface ActionDone {
        void actionSave(int month, int year);
    }
}
