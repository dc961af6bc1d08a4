/*
 * Shows a side panel pinned to the right edge where staff confirm a future order, with the order's
 * due date and due time each shown under its own label. newInstance stores the context, order,
 * listener and width in fields. onCreateView then inflates the layout and calls init, which wires
 * the confirm button and root view and fills the date and time texts from AppUtils. After the
 * first layout pass the listener gets the content height through onShow. A confirm tap reports
 * through onFinishConfirmOrder and leaves closing the panel to the caller, which can wrap its own
 * request in showProgress and cancelProgress.
 */
package com.braritec.pos.order.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.braritec.pos.R;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.util.AppUtils;
import com.shawnlin.numberpicker.NumberPicker;

public class FutureOrderAcceptDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = FutureOrderAcceptDialog.class.getSimpleName();
    private Context context;
    private View viewRoot;
    private TextView tvDesciption;
    private Button btnConfirm;
    private int mWidth;
    private int mHeight;
    private ProgressDialog progress;
    private OnCofirmOrderListener onFinishCofirmOrderListener;
    private Order mOrder;
    private long etaInSeconds;
    private TextView tvTimeRequest;
    private View container;
    private NumberPicker numberPickerHour;
    private NumberPicker numberPickerMinutes;
    private int mHourDue = 0;
    private int mMinuDue = 0;
    private int mCurrentPickerHour = 0;
    private int mCurrentPickerMinu = 0;
    private int mMaxPickerHour = 5;
    private String timeAt = "PM";
    private String AM = "AM";
    private String PM = "PM";
    private boolean isCreateOrder;
    private TextView tvdeliveryDate;
    private TextView tvdeliveryTime;
    /**
     * Twelve minute labels from 0 to 55 in steps of five.
     */
    final String minutues[] = new String[]{"0", "5", "10", "15", "20", "25", "30", "35", "40",
            "45", "50", "55"};
    private boolean isSupply = false;
    public boolean isEditOrder() {
        return isEditOrder;
    }

    public void setEditOrder(boolean editOrder) {
        isEditOrder = editOrder;
    }

    private boolean isEditOrder = false;
    public void setSupply(boolean supply) {
        isSupply = supply;
    }

    /**
     * The framework needs this public no-argument constructor to recreate the fragment; an
     * instance built this way has a null context, order and listener.
     */
    public FutureOrderAcceptDialog() {
    }

    /**
     * Values go straight into fields instead of an arguments bundle, so they live only as long as
     * this instance; the height is stored in mHeight, while onStart sizes the window by mWidth and
     * the full screen height.
     */
    public static FutureOrderAcceptDialog newInstance(Context context, int width, int height,
                                                      Order order,
                                                      OnCofirmOrderListener onFinishCofirmOrderListener) {
        FutureOrderAcceptDialog fragment = new FutureOrderAcceptDialog();
        fragment.context = context;
        fragment.mOrder = order;
        fragment.onFinishCofirmOrderListener = onFinishCofirmOrderListener;
        fragment.mWidth = width;
        fragment.mHeight = height;

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // Context, order and listener are only set by newInstance, so a recreated dialog closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflates through the activity's inflater and loads the background drawable with the
        // context field, so both need newInstance to have run and the fragment to be attached.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.future_order_accept_dialog
                , container,
                false);
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable
                .bg_dialog_tranfer));
        init(layout);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A width of 400 pixels, for example, gives a 400-pixel column over the full screen
            // height, and RIGHT gravity pins it to the right edge.
            dialog.getWindow().setLayout(mWidth, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
        }
    }

    private void init(View view) {
        btnConfirm = view.findViewById(R.id.dialog_confirm_btn_confirm);
        btnConfirm.setOnClickListener(this);
        viewRoot = view.findViewById(R.id.root_dialog);
        viewRoot.setOnClickListener(this);
        // The texts are filled before the height listener is registered, so the first measured
        // height already includes them.
        initViewCustomer(view);
        container = view.findViewById(R.id.container);
        registerGetViewHeight(container);
    }

    private void initViewCustomer(View view) {
        tvdeliveryDate = view.findViewById(R.id.tvdeliveryDate);
        tvdeliveryTime = view.findViewById(R.id.tvdeliveryTime);
        String title = getString(R.string.Customer);
        String subtitle = String.format(context.getString(R.string.future_order_confirm_dialog_msg)
                , AppUtils.getFutureDate(mOrder)+ " " + AppUtils.getFutureTime(mOrder));
        // The leading newline puts a blank line above the label, and the second newline puts the
        // date on its own line under "Date"; the time text below follows the same pattern.
        tvdeliveryDate.setText("\nDate\n" +AppUtils.getFutureDate(mOrder));
        tvdeliveryTime.setText("\nTime\n"+AppUtils.getFutureTime(mOrder));
    }

    private void registerGetViewHeight(final View layout) {
        // Global layout callbacks repeat on every layout pass, so the listener removes itself
        // first and reports the height once.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists only from API 16 on, so older
                        // versions call the deprecated name.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // The container's measured height in pixels after its first layout, passed
                        // to the host through onShow.
                        int heightShow = layout.getMeasuredHeight();
                        if (onFinishCofirmOrderListener != null) {
                            onFinishCofirmOrderListener.onShow(heightShow);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Confirm reports success with a localized message but does not dismiss, so the caller
        // decides when the panel closes; a tap that reaches the root view closes it.
        switch (v.getId()) {
            case R.id.dialog_confirm_btn_confirm:
                if (onFinishCofirmOrderListener != null) {
                    onFinishCofirmOrderListener.onFinishConfirmOrder(true,
                            context.getString(R.string.screen_online_order_confirm_ok));
                }
                break;
            case R.id.root_dialog:
                dismiss();
                break;
        }
    }
    private long getConfirmTime() {
        return etaInSeconds;
    }

    public void showProgress() {
        // Each call creates a new dialog and overwrites this reference, so cancelProgress
        // dismisses only the most recent one.
        progress = new ProgressDialog(context);
        progress.setMessage(getString(R.string.msg_sending));
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    public void cancelProgress() {
        // The field is null before the first showProgress call, and in that case there is nothing
        // to dismiss.
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Host callbacks passed in through newInstance; this class calls onShow once after the first
     * layout and calls onFinishConfirmOrder on each confirm tap.
     */
    public interface OnCofirmOrderListener {
        void onShow(int heightShow);

        void onError(int code, String message);

        void onFinishConfirmOrder(boolean isCreate, String message);

        void onFinishConfirmCreateOrder(boolean isCreate, String message);
    }

    public void hideKeyboard() {
        try {
            // When the fragment is detached, or its context is not an Activity, the cast or the
            // service lookup throws; the catch prints the exception instead of letting it escape.
            View v = ((Activity) getContext()).getCurrentFocus();
            if (v != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                        .getSystemService(Context
                                .INPUT_METHOD_SERVICE);
                // Flag 0 hides the keyboard with no extra conditions, using the token of whichever
                // view has focus.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean checkTime() {
        return true;
    }

}
