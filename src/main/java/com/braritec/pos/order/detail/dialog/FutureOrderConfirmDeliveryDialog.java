/*
 * Shows a side panel pinned to the right edge that asks staff to confirm delivery of a future
 * order. The panel shows one sentence made from a string resource plus the order's due date and
 * time. newInstance stores the context, order, listener and width in fields. onCreateView inflates
 * the layout and calls init, which wires the confirm button and root view, fills the description,
 * and registers a one-time height report. A confirm tap reports through onFinishConfirmOrder and
 * does not close the panel; a tap that reaches the root view dismisses it. showProgress and
 * cancelProgress let the caller overlay a sending indicator around its own request.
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

public class FutureOrderConfirmDeliveryDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = FutureOrderConfirmDeliveryDialog.class.getSimpleName();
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
    public FutureOrderConfirmDeliveryDialog() {
    }

    /**
     * Values are held only in fields of this instance, not in an arguments bundle; the height is
     * stored in mHeight, while onStart sizes the window by mWidth and the full screen height.
     */
    public static FutureOrderConfirmDeliveryDialog newInstance(Context context, int width, int height,
                                                      Order order,
                                                      OnCofirmOrderListener onFinishCofirmOrderListener) {
        FutureOrderConfirmDeliveryDialog fragment = new FutureOrderConfirmDeliveryDialog();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Uses the activity's inflater, and the background drawable below comes from the context
        // field, so newInstance must have supplied a context.
        View layout = getActivity().getLayoutInflater().inflate(R.layout
                .future_order_confirm_dialog, container,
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
        // The description is set before the height listener is registered, so the first measured
        // height includes the wrapped sentence.
        initViewCustomer(view);
        container = view.findViewById(R.id.container);
        registerGetViewHeight(container);
    }

    private void initViewCustomer(View view) {
        tvDesciption = view.findViewById(R.id.fr_order_tv_description);
        String title = getString(R.string.Customer);
        // The date and time from AppUtils, joined by one space, fill the placeholder in the
        // message resource.
        String subtitle = String.format(context.getString(R.string.future_order_confirm_dialog_msg)
                , AppUtils.getFutureDate(mOrder)+ " " + AppUtils.getFutureTime(mOrder));
        tvDesciption.setText(subtitle);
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
                        // The container's measured height in pixels after its first layout, which
                        // the host can use to place other views.
                        int heightShow = layout.getMeasuredHeight();
                        if (onFinishCofirmOrderListener != null) {
                            onFinishCofirmOrderListener.onShow(heightShow);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Confirm passes true and a localized success message but leaves the panel open; only a
        // tap on the root view calls dismiss here.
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
        // Each call creates a new dialog and replaces this reference, so pair every showProgress
        // with one cancelProgress before calling it again.
        progress = new ProgressDialog(context);
        progress.setMessage(getString(R.string.msg_sending));
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    public void cancelProgress() {
        // The field is null until showProgress runs, and in that case there is nothing to dismiss.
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
            // When the fragment is detached or its context is not an Activity, the cast or the
            // lookup throws; the catch prints the exception, and the keyboard stays as it was.
            View v = ((Activity) getContext()).getCurrentFocus();
            if (v != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                        .getSystemService(Context
                                .INPUT_METHOD_SERVICE);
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
