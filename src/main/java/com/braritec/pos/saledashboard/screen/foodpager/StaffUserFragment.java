/*
 * Loads the staff list for one hotel and date range from the orders API and shows it in a vertical
 * RecyclerView with a no-data label. newInstance copies the hotel id and dates from the main sale
 * dashboard fragment. initData starts the request and shows a processing indicator keyed by
 * LOAD_LIST_STAFF. The callback fills the list and removes that indicator.
 */
package com.braritec.pos.saledashboard.screen.foodpager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.saledashboard.adapter.StaffUserAdapter;
import com.braritec.pos.saledashboard.model.StaffInfo;
import com.braritec.pos.saledashboard.screen.SaleDashboardMainFragmentNew;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class StaffUserFragment extends BaseFragment {

    protected StaffUserAdapter adapter;
    @BindView(R.id.rcvOrders)
    RecyclerView rcvItems;
    @BindView(R.id.tvNoDataPopularItem)
    TextView tvNoItem;
    protected List<StaffInfo> staffItemList = new ArrayList<>();
    private static final String LOAD_LIST_STAFF = "LOAD_LIST_STAFF";

    private String hotelId;
    private String fromDate;
    private String toDate;

    /**
     * The argument must be a SaleDashboardMainFragmentNew, or the casts throw ClassCastException.
     * The dates are read only once here, so later changes on the dashboard do not reach this
     * fragment. With no current hotel, hotelId stays null and initData skips the request.
     */
    public static StaffUserFragment newInstance(BaseFragment fragment) {
        StaffUserFragment fragmentStaff = new StaffUserFragment();
        fragmentStaff.fromDate = ((SaleDashboardMainFragmentNew) fragment).currentFromDate;
        fragmentStaff.toDate = ((SaleDashboardMainFragmentNew) fragment).currentToDate;
        if (((SaleDashboardMainFragmentNew) fragment).currentHotelInfo != null) {
            fragmentStaff.hotelId = ((SaleDashboardMainFragmentNew) fragment).currentHotelInfo.getHotelId();
        }

        return fragmentStaff;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {

        // With no hotel id nothing is requested, and the list and label keep their layout
        // defaults.
        if (!TextUtils.isEmpty(hotelId)) {
            showProcessing(getContext(), LOAD_LIST_STAFF);
            // RestClient is initialised with the orders API root before its service is used for
            // this call.
            RestClient.init(Constant.API_ROOT_ORDERS);
            RestClient.INSTANCE.getRestService().getReportSaleDashboardListStaff(hotelId, fromDate, toDate).enqueue(new Callback<BaseResponse<List<StaffInfo>>>() {
                @Override
                public void onResponse(Response<BaseResponse<List<StaffInfo>>> response, Retrofit retrofit) {
                    // Only a successful response with a body and non-null data updates the list.
                    // An error status or empty body just ends the indicator and leaves the earlier
                    // content shown.
                    if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {
                        processResponse(response.body().getData());
                    }
                    removeProcessing(LOAD_LIST_STAFF);
                }

                private void processResponse(List<StaffInfo> itemResponse) {
                    fillListAddress(itemResponse);
                }

                @Override
                public void onFailure(Throwable t) {
                    // On a network failure only the indicator is removed. The list is untouched
                    // and no error is shown.
                    removeProcessing(LOAD_LIST_STAFF);
                }
            });
        }
    }

    protected void fillListAddress(List<StaffInfo> staffInfoList) {
        staffItemList = new ArrayList<>();
        staffItemList = staffInfoList;
        adapter = new StaffUserAdapter(getContext(), staffItemList);
        rcvItems.setAdapter(adapter);
        rcvItems.setLayoutManager(new LinearLayoutManager(getContext()));

        // A null or empty list shows the label. A list of, say, three staff hides it with
        // INVISIBLE, which keeps its space in the layout.
        if (staffItemList == null || staffItemList.size() == 0) {
            tvNoItem.setVisibility(View.VISIBLE);
        } else {
            tvNoItem.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_detail_food_item_pager_of_sale_dashboard;
    }
}
