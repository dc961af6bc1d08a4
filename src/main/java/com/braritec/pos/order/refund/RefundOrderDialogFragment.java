/*
 * Hosts the refund flow in a dialog. onStart puts a RefundOrderFragment in root_dialog,
 * addPaymentMethodFragment replaces it with RefundMethodPaymentFragment on the back stack, and
 * EventRefundDone dismisses the whole dialog. Registration on the EventBus happens in onCreate and
 * ends in onDestroy, so the dialog receives the event for as long as the fragment exists.
 */
package com.braritec.pos.order.refund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.braritec.pos.R;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.event.payment.EventRefundDone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RefundOrderDialogFragment extends DialogFragment {
    private Order mOrder;

    /**
     * The order is held by reference and passed to each child screen, so the item selections made
     * on one screen are seen by the next.
     */
    public static RefundOrderDialogFragment newInstance(Order order) {
        RefundOrderDialogFragment fragment = new RefundOrderDialogFragment();
        fragment.mOrder = order;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_no_padding, container);
        // A tap outside the dialog cancels the whole refund flow, not just the current child
        // screen.
        getDialog().setCanceledOnTouchOutside(true);

        return view;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_TITLE;
        setStyle(style, 0);

        EventBus.getDefault().register(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Adds the RefundOrderFragment to root_dialog only when no child screen is shown yet.
        if (getChildFragmentManager().findFragmentById(R.id.root_dialog) == null) {
            addPhoneFragment();
        }
    }

    private void addPhoneFragment() {
        RefundOrderFragment refundOrderFragment = RefundOrderFragment.newInstance(mOrder);
        // The child gets this dialog so that its back and menu actions can dismiss the whole
        // dialog.
        refundOrderFragment.setRefundOrderDialogFragment(this);
        getChildFragmentManager().beginTransaction().add(R.id.root_dialog, refundOrderFragment).commit();
    }

    public void addPaymentMethodFragment(Order order) {
        RefundMethodPaymentFragment refundMethodPaymentFragment = RefundMethodPaymentFragment.newInstance(order);
        // Because the replace is on the back stack, popBackStack in
        // RefundMethodPaymentFragment.goBack brings back the item selection screen.
        getChildFragmentManager().beginTransaction().replace(R.id.root_dialog, refundMethodPaymentFragment).addToBackStack(RefundMethodPaymentFragment.class.getName()).commit();
    }

    @Subscribe
    public void onMessageEvent(EventRefundDone eventRefundDone) {
        this.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
