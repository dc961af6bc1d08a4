/*
 * Reuses the customer detail screen as a read-only summary. It hides the edit action, and it shows
 * the back button only when a dialog callback is present.
 */
package com.braritec.pos.customer.detail.customer;

import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.customer.model.Customer;

public class CustomerBriefInfoFragment extends CustomerDetailFragment {

    @Override
    protected void initViews() {
        super.initViews();
        if(getDialogFragmentCallBack() != null){
            findViewById(R.id.backBtn).setVisibility(View.VISIBLE);
        }
        tvEdit.setVisibility(View.INVISIBLE);
    }

    /**
     * The return type is the base class, so callers can use this anywhere a CustomerDetailFragment
     * is expected.
     */
    public static CustomerDetailFragment newInstance(Customer customer){
        CustomerBriefInfoFragment fragment = new CustomerBriefInfoFragment();
        fragment.setCustomer(customer);
        return fragment;
    }
}
