/*
 * Shows AddPhoneFragment in a titleless dialog that taps outside cannot cancel. It hands the child
 * the order, the caller's bundle as arguments, and a link back to this dialog. On first creation
 * the child is added to root_dialog; after recreation the restored child is relinked instead, so
 * no second copy is stacked on top.
 */
package com.braritec.pos.order.createorder.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.braritec.pos.R;
import com.braritec.pos.data.model.order.Order;

public class AddPhoneDialogFragment extends DialogFragment {

    /**
     * Order and bundle live only in this instance and are not saved; after recreation they are
     * null, and only the restored child's arguments come back.
     */
    private Order mOrder;
    private Bundle bundle;

    public AddPhoneDialogFragment() {
    }

    public static AddPhoneDialogFragment newInstance(Order order, Bundle bundle) {
        AddPhoneDialogFragment addPhoneDialogFragment = new AddPhoneDialogFragment();
        addPhoneDialogFragment.mOrder = order;
        addPhoneDialogFragment.bundle = bundle;
        return addPhoneDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_phone_number, container);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (savedInstanceState == null) {
            addPhoneFragment();
        } else if (getChildFragmentManager().findFragmentById(R.id.root_dialog) instanceof AddPhoneFragment) {
            // The restored child lost its link to this dialog; without it, closing finishes the activity.
            ((AddPhoneFragment) getChildFragmentManager().findFragmentById(R.id.root_dialog)).setDialogFragmentRoot(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void addPhoneFragment() {
        AddPhoneFragment addPhoneFragment = AddPhoneFragment.newInstance(mOrder);
        addPhoneFragment.setDialogFragmentRoot(this);
        addPhoneFragment.setArguments(bundle);
        // Committed in onCreate, before onCreateView inflates root_dialog; the child fragment
        // manager places the child there once the dialog's view exists.
        getChildFragmentManager().beginTransaction().add(R.id.root_dialog, addPhoneFragment).commit();
    }
}
