/*
 * Shows the outlet's customers with text search, a two-option sort filter and an add-customer
 * button that is gated by a permission check. initViews wires the views and builds the filter
 * options, and initData starts loadCustomers. A successful load stores the list in mCustomers,
 * sorts it by the top-spending option and hands it to a lazily created adapter. Typed search text
 * goes to the adapter's own Filter, while the sort option reorders mCustomers in place. The
 * fragment stays registered with EventBus from onCreate to onDestroy and reloads without a spinner
 * whenever a customer is created, updated or deleted.
 */
package com.braritec.pos.customer.list;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.ContainerActivityHelper;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.customer.detail.customer.CustomerDetailFragment;
import com.braritec.pos.customer.list.adapter.CustomerListAdapter;
import com.braritec.pos.customer.list.adapter.FilterActionAdapter;
import com.braritec.pos.customer.list.landscape.CustomerListFragmentLand;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.customer.model.CustomerListRes;
import com.braritec.pos.customer.model.FilterAction;
import com.braritec.pos.customer.single.FragmentCreateCustomer;
import com.braritec.pos.event.customer.EventCustomerCreated;
import com.braritec.pos.event.customer.EventCustomerDeleted;
import com.braritec.pos.event.customer.EventCustomerUpdated;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The fragment is its own click listener for the add, clear-search, filter-button and
 * filter-backdrop views, and it receives row taps and filter-option taps from the two adapters.
 */
public class CustomerListFragment extends BaseFragment implements View.OnClickListener, CustomerListAdapter.OnCustomerListAction, FilterActionAdapter.OnFilterAction {
    private static final String TAG = "CustomerListFragment";
    private RecyclerView mRecyclerView;
    /**
     * Stays null until the first successful load, so search and reloads before then have no
     * adapter to act on; it is visible to subclasses such as CustomerListFragmentLand.
     */
    protected CustomerListAdapter mCustomerListAdapter;
    /**
     * Holds the last loaded list, which filter sorts in place; it is null until a load succeeds.
     */
    protected List<Customer> mCustomers;
    private ImageView imgAddNew, imgDeleteSearch;
    private EditText edtSearch;
    private View viewSearchHint;

    // filter
    private View filterBtn, filterView;
    private View filterLayout;
    private TextView tvFilterName;
    private RecyclerView rcvFilter;
    private FilterActionAdapter filterActionAdapter;
    /**
     * Index 0 is all customers and index 1 is top spending; loadCustomers reads index 1 directly,
     * so both entries must exist before any response arrives.
     */
    private ArrayList<FilterAction> filterActions;
    private ImageView imgFilterDropDown;


    /**
     * Orientation is checked only at call time, so a landscape context gets the landscape subclass
     * and any other context gets this class.
     */
    public static CustomerListFragment newInstance(Context context) {
        if (ScreenHelper.isLandscape(context)) {
            return new CustomerListFragmentLand();
        } else {
            return new CustomerListFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so customer events still trigger reloads
        // while the fragment is stopped or off screen.
        EventBus.getDefault().register(this);
    }

    protected void loadCustomers(boolean showProcessing) {

        // Event-driven reloads pass false, so background refreshes do not put up a progress
        // indicator.
        if (showProcessing) {
            showProcessing(getContext());
        }

        // The shared RestClient may still point at another root, such as the orders root set by
        // OrderPosPresenter, so it is reset to the business root before every call.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService()
                .getCustomerList(Configuration.getSecretKey(), PosApplication.getOutletId(),
                        100, LanguageHelper.getSavedLanguageCode(PosApplication.getInstance()))
                .enqueue(new Callback<BaseResponse<CustomerListRes>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<CustomerListRes>> response, Retrofit retrofit) {
                        hideProcessing();
                        if (response != null
                                && response.isSuccess()
                                && response.body() != null
                                && response.body().getData() != null
                                && response.body().getData().getData() != null) {
                            mCustomers = response.body().getData().getData();
                            // Every successful load re-sorts by top spending and resets the
                            // selected option and label to it, whatever option was picked before.
                            filter(filterActions.get(1));
                        } else {
                            // The server's message is shown when one can be parsed; otherwise the
                            // generic connection error is shown, so a failed load always produces
                            // a visible message.
                            RestError restError = RestClient.parseError(retrofit, response);
                            String errorMessage;
                            if (restError != null && restError.getMessage() != null) {
                                errorMessage = restError.getMessage().getGeneral();
                            } else {
                                errorMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                            }
                            showError(errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                        String errorMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(errorMessage);
                    }
                });
    }

    protected void showCustomers(List<Customer> customerList) {
        // The first call creates the adapter, attaches it and sets the layout manager; later calls
        // such as event reloads swap the data and refresh every row.
        if (mCustomerListAdapter == null) {
            mCustomerListAdapter = new CustomerListAdapter(getContext(), customerList);
            mCustomerListAdapter.setLanguageInfo(languageInfo);
            mCustomerListAdapter.setOnItemAction(this);
            mRecyclerView.setAdapter(mCustomerListAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            mCustomerListAdapter.setData(customerList);
            mCustomerListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fr_customer_list;
    }

    @Override
    protected void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rcvCustomers);
        imgAddNew = (ImageView) findViewById(R.id.imgAddNew);
        imgAddNew.setOnClickListener(this);

        viewSearchHint = findViewById(R.id.llnHint);

        edtSearch = (EditText) findViewById(R.id.edtSearch);
        // The watcher is a field initialised when the fragment is constructed, so it already
        // exists when initViews attaches it.
        edtSearch.addTextChangedListener(addressTextWatcher);
        imgDeleteSearch = (ImageView) findViewById(R.id.imgDeleteSearch);
        imgDeleteSearch.setOnClickListener(this);
        initFilter();
    }

    @Override
    protected void initData() {
        loadCustomers(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void addNewCustomer() {
        FragmentCreateCustomer fragment = FragmentCreateCustomer.newInstance();
        ContainerActivityHelper.start(getContext(), fragment);
    }

    @Override
    public void onClick(View v) {
        if (v == imgAddNew) {
            // Only the success callback opens the creation screen; a supervisor requirement shows
            // a dialog, and a failure does nothing.
            PermissionManager.checkPermission("acl.pos.customer.MANAGE_CUSTOMER", checkPermissionCallback, null);
        } else if (v == imgDeleteSearch) {
            // Clearing the text fires the watcher, which restores the hint, hides this button and
            // resets the adapter filter to an empty query.
            edtSearch.setText("");
        } else if (v == filterBtn) {
            showHideFilter();
        } else if (v == filterView) {
            hideFilter();
        }
    }

    //region search
    private TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // INVISIBLE rather than GONE keeps the space of the hint and the clear button, so the
            // search row does not shift while the user types.
            if (TextUtils.isEmpty(s.toString())) {
                viewSearchHint.setVisibility(View.VISIBLE);
                imgDeleteSearch.setVisibility(View.INVISIBLE);
            } else {
                imgDeleteSearch.setVisibility(View.VISIBLE);
                viewSearchHint.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Before the first successful load there is no adapter, so text typed then does not
            // filter anything until a later keystroke.
            if (mCustomerListAdapter != null) {
                // Android's Filter runs the query on a worker thread and publishes the results
                // back on the main thread, so the list updates shortly after the keystroke.
                mCustomerListAdapter.getFilter().filter(s);
            }
        }
    };
    //endregion


    //region filter
    private void initFilter() {
        filterBtn = findViewById(R.id.llnFilter);
        filterBtn.setOnClickListener(this);
        tvFilterName = (TextView) findViewById(R.id.tvFilterName);
        filterLayout = findViewById(R.id.filter);

        tvFilterName = (TextView) findViewById(R.id.tvFilterName);
        rcvFilter = (RecyclerView) findViewById(R.id.rcvFilters);
        imgFilterDropDown = (ImageView) findViewById(R.id.imgDropDown);
        filterView = findViewById(R.id.filterView);
        filterView.setOnClickListener(this);

        // The ids 0 and 1 are the values that the switch in filter matches on; an option with any
        // other id updates the label but leaves the order unchanged.
        filterActions = new ArrayList<>();
        filterActions.add(new FilterAction(0, getString(R.string.AllCustomer)));
        filterActions.add(new FilterAction(1, getString(R.string.TopSpending)));

        filterActionAdapter = new FilterActionAdapter(getContext(), filterActions);
        filterActionAdapter.setOnItemAction(this);
        rcvFilter.setAdapter(filterActionAdapter);
        rcvFilter.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void showHideFilter() {
        // The dropdown is hidden with GONE, so any state other than VISIBLE opens it.
        if (filterLayout.getVisibility() == View.VISIBLE) {
            hideFilter();
        } else {
            showFilter();
        }
    }

    private void showFilter() {
        filterLayout.setVisibility(View.VISIBLE);
        // The arrow icon is swapped in step with the visibility, so it always matches the
        // dropdown's state.
        imgFilterDropDown.setImageResource(R.drawable.ic_drop_down_up);
    }

    private void hideFilter() {
        filterLayout.setVisibility(View.GONE);
        imgFilterDropDown.setImageResource(R.drawable.ic_drop_down_2);
    }

    //region implement
    @Override
    public void onClickCustomer(Customer customer, int position) {
        // Opens the tapped customer's detail screen in the container activity.
        CustomerDetailFragment fragment = CustomerDetailFragment.newInstance(customer);
        ContainerActivityHelper.start(getContext(), fragment);
    }

    @Override
    public void onClickFilter(FilterAction filterAction, int position) {
        filter(filterAction);
        hideFilter();
    }

    private void filter(FilterAction filterAction) {
        // The highlight and the label change even when no data has loaded yet; the sort and
        // redisplay happen only once mCustomers exists.
        filterActionAdapter.updateSelectedItem(filterAction);

        tvFilterName.setText(filterAction.getName());
        if (mCustomers != null) {
            switch (filterAction.getFilterType()) {
                // all customers: newest first
                case 0:
                    Collections.sort(mCustomers, new Comparator<Customer>() {
                        @Override
                        public int compare(Customer o1, Customer o2) {
                            // The arguments are compared in reverse to get descending order: if o2
                            // was created later than o1, the result is positive and o2 sorts ahead
                            // of o1, so the newest customers come first.
                            return o2.getCreatedAt().compareTo(o1.getCreatedAt());
                        }
                    });
                    break;
                // top spending: highest paid first
                case 1:
                    Collections.sort(mCustomers, new Comparator<Customer>() {
                        @Override
                        public int compare(Customer o1, Customer o2) {
                            // Reversed arguments give descending order: with paid values 50 and
                            // 120, the 120 customer comes first. Collections.sort is stable, so
                            // equal amounts keep their previous relative order.
                            return Double.compare(o2.getPaid(), o1.getPaid());
                        }
                    });
                    break;
            }

            // Sorting mutates mCustomers, and the same list is what the adapter receives.
            showCustomers(mCustomers);
        }
    }


    //endregion

    private CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String permission, PermissionPendingData pendingData) {
            // Only the manage-customer permission has an action; success for any other permission
            // is ignored.
            switch (permission) {
                case "acl.pos.customer.MANAGE_CUSTOMER":
                    addNewCustomer();
                    break;
            }
        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String permission, PermissionPendingData pendingData) {
            // The same callback and pending data are passed on to the supervisor dialog.
            PermissionManager.showSuperVisorDialog(getActivity(), permission, checkPermissionCallback, pendingData);
        }

        @Override
        public void onPermissionCheckFail(String permission, String message, PermissionPendingData pendingData) {

        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String permission, PermissionPendingData pendingData) {

        }
    };

    @Subscribe
    public void onMessageEvent(EventCustomerUpdated event) {
        // Each of the three events reloads quietly, which also resets the sort to top spending.
        loadCustomers(false);
    }

    @Subscribe
    public void onMessageEvent(EventCustomerCreated event) {
        loadCustomers(false);
    }

    @Subscribe
    public void onMessageEvent(EventCustomerDeleted event) {
        loadCustomers(false);
    }
}
