/*
 * Shows AddAddressFragment inside a titleless dialog that taps outside cannot cancel, and passes
 * the caller's bundle to it as the child's arguments. The child is added only on first creation.
 * After recreation, the restored child is found in root_dialog and relinked instead of being added
 * a second time.
 */
package com.braritec.pos.order.createorder.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.braritec.pos.R;

public class AddAddressDialogFragment extends DialogFragment {

    /**
     * Kept only until the child is created and not saved with the dialog; after recreation it is
     * null, but the restored child brings its arguments back with it.
     */
    private Bundle mBundle;

    public AddAddressDialogFragment() {
    }

    public static AddAddressDialogFragment newInstance(Bundle bundle) {
        AddAddressDialogFragment dialogFragment = new AddAddressDialogFragment();
        dialogFragment.mBundle = bundle;
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (savedInstanceState == null) {
            addPhoneFragment();
        } else if (getChildFragmentManager().findFragmentById(R.id.root_dialog) instanceof AddAddressFragment) {
            // The restored child lost its link to this dialog; without it, closing finishes the activity.
            ((AddAddressFragment) getChildFragmentManager().findFragmentById(R.id.root_dialog)).setDialogFragmentRoot(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_phone_number, container);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void addPhoneFragment() {
        AddAddressFragment fragment = AddAddressFragment.newInstance(this);
        // Without a bundle the child gets no arguments, yet it reads its keys from them when it
        // builds its views, so callers need to pass one.
        if (mBundle != null) {
            fragment.setArguments(mBundle);
        }
        getChildFragmentManager().beginTransaction().add(R.id.root_dialog, fragment).commit();
    }
}
