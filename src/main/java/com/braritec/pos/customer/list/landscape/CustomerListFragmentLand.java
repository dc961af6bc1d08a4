/*
 * Adds landscape behaviour to the customer list. Tapping a customer shows its details in a side
 * pane and highlights its row, and the first customer opens automatically whenever a list is shown
 * with nothing selected. New customers are created in a dialog or in a separate activity.
 */
package com.braritec.pos.customer.list.landscape;

import com.braritec.pos.R;
import com.braritec.pos.base.ContainerActivityHelper;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.customer.detail.customer.CustomerDetailFragment;
import com.braritec.pos.customer.list.CustomerListFragment;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.customer.single.FragmentCreateCustomer;
import com.braritec.pos.event.customer.EventCustomerDeleted;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CustomerListFragmentLand extends CustomerListFragment {
    @Override
    public void onClickCustomer(Customer customer, int position) {
        // The detail pane is replaced on each tap. The whole list is then redrawn so the old
        // highlight clears and the new row lights up, since setSelectedUuid does not refresh the
        // view.
        replaceFragment(R.id.frDetailCustomer, CustomerDetailFragment.newInstance(customer), false);
        mCustomerListAdapter.setSelectedUuid(customer.getCustomerUuid());
        mCustomerListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void addNewCustomer() {
        FragmentCreateCustomer fragmentCreateCustomer = FragmentCreateCustomer.newInstance();
        // When landscape is supported, the form opens as a dialog over the list; otherwise it
        // opens in its own container activity.
        if (ScreenHelper.isSupportLandscape(getContext())) {
            DialogFragmentHelper.newInstance(fragmentCreateCustomer).show(getChildFragmentManager(), null);
        } else {
            ContainerActivityHelper.start(getContext(), fragmentCreateCustomer);
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(EventCustomerDeleted event) {
        // Clearing the selection first stops the deleted customer from staying highlighted, and
        // lets a later showCustomers call with a non-empty list open the first customer.
        mCustomerListAdapter.setSelectedUuid(null);
        super.onMessageEvent(event);
    }

    @Override
    protected void showCustomers(List<Customer> items) {
        super.showCustomers(items);
        // Runs only when nothing is selected, so reloading keeps the user's current pick; an empty
        // list leaves the detail pane as it is.
        if (!items.isEmpty() && TextUtils.isEmpty(mCustomerListAdapter.getSelectedUuid())) {
            onClickCustomer(items.get(0), 0);
        }
    }
}
