/*
 * Shows a customer's profile fields and address list as a read-only tab of the customer detail
 * screen. newInstance copies the customer and parent from a CustomerDetailFragment. initViews
 * removes focus from every field and finds the address list, and initData then fills everything.
 * EventBus updates for the same customer UUID trigger a full redraw; the fragment registers in
 * onCreate and unregisters in onDestroy.
 */
package com.braritec.pos.customer.detail.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.customer.single.adapter.AddressAdapter;
import com.braritec.pos.event.customer.EventCustomerUpdated;
import com.braritec.pos.util.PhoneNumberHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabProfileFragment extends BaseFragment {

    @BindView(R.id.tvName)
    EditText tvName;

    @BindView(R.id.tvPhone)
    EditText tvPhone;

    @BindView(R.id.tvEmail)
    EditText tvEmail;

    @BindView(R.id.tvGender)
    TextView tvGender;

    @BindView(R.id.tilGender)
    View tilGender;

    @BindView(R.id.tvBirthday)
    TextView tvBirthday;

    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.tvRegistrationDate)
    TextView tvRegistrationDate;

    /**
     * Looked up by hand in initViews rather than bound, so it stays null until then.
     */
    protected RecyclerView rcvItems;

    protected AddressAdapter adapter;

    protected List<Customer.Address> addressList = new ArrayList<>();

    /**
     * Held only in memory, not in the arguments. fillData and the update handler read it without a
     * null check.
     */
    private Customer customer;

    private CustomerDetailFragment parent;


    public static TabProfileFragment newInstance(CustomerDetailFragment parent) {
        TabProfileFragment fragment = new TabProfileFragment();
        // Takes the parent's customer at creation time. Later changes reach this tab only through
        // its own event subscription.
        fragment.setCustomer(parent.getCustomer());
        fragment.setParent(parent);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_detail_customer_info;
    }

    @Override
    protected void initViews() {
        // Without focus these inputs cannot be selected for typing, which keeps the tab
        // display-only.
        tvName.setFocusable(false);
        tvPhone.setFocusable(false);
        tvEmail.setFocusable(false);
        tvBirthday.setFocusable(false);
        tvGender.setFocusable(false);
        tvAddress.setFocusable(false);
        tvRegistrationDate.setFocusable(false);

        rcvItems = (RecyclerView) findViewById(R.id.rcvItems);
    }

    protected void fillListAddress() {
        // A customer without addresses gets an empty list, so the adapter is never given null.
        addressList = customer.getAddresses();
        if (addressList == null) {
            addressList = new ArrayList<>();
        }

        // A new adapter and layout manager are set on every fill, replacing the previous ones
        // after an update.
        adapter = new AddressAdapter(getContext(), addressList, false);
        adapter.setOnTagItemSelected(null);
        rcvItems.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        rcvItems.setLayoutManager(layoutManager);
    }


    @Override
    protected void initData() {
        fillData();
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Customer getCustomer() {
        return customer;
    }

    protected void fillData() {
        fillListAddress();

        tvName.setText(customer.getName());
        tvPhone.setText(PhoneNumberHelper.convertPhoneNumberWithCountryCode(
                customer.getCountryCode(),
                customer.getDisplayPhone()
        ));
        tvEmail.setText(customer.getEmail());
        tvGender.setText(customer.getGenderDescription());
        // An empty date of birth shows blank. Otherwise the year-month-day string is parsed and
        // reformatted for display.
        tvBirthday.setText(TextUtils.isEmpty(customer.getDob()) ? "" :
                TimeFormatHelper.customerFormatDate(
                        TimeFormatHelper.stringToDateYYYY_MM_DD(customer.getDob())
                )
        );
        tvAddress.setText(customer.getAddress());
        // The creation time is converted to local time before formatting. The row is then hidden,
        // so the text is set but not shown.
        tvRegistrationDate.setText(!TextUtils.isEmpty(customer.getCreatedAt()) ? TimeFormatHelper.customerFormatDate(TimeFormatHelper.convertToLocalTime(customer.getCreatedAt())) : "");
        tvRegistrationDate.setVisibility(View.GONE);
    }

    @Subscribe
    public void onMessageEvent(EventCustomerUpdated updateCustomer) {
        // Uses the same UUID match as the parent screen. The new object replaces the stored one
        // and the whole tab, addresses included, is redrawn.
        if (customer.getCustomerUuid().equals(updateCustomer.getCustomer().getCustomerUuid())) {
            customer = updateCustomer.getCustomer();
            fillData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setParent(CustomerDetailFragment parent) {
        this.parent = parent;
    }

    public CustomerDetailFragment getParent() {
        return parent;
    }
}
