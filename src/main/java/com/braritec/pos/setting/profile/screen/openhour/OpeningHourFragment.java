/*
 * Shows and edits the outlet's opening hours inside settings, reusing the add-hours screen from
 * signup and adding a save button. initData fills listHoursInfo from the order setting cached in
 * PosApplication and binds that list to the adapter. Saving builds a request from the same list
 * and sends it to the business API. On success, the returned setting replaces the cached one and
 * the list is rebuilt from it. A ChangeOutletSettingEvent on the EventBus also rebuilds the list;
 * the fragment is subscribed from onCreate until onDestroy.
 */
package com.braritec.pos.setting.profile.screen.openhour;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.setting.OrderSetting;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.model.ChangeOutletSettingEvent;
import com.braritec.pos.setting.onlineorder.model.OpeningHoursSettingRequest;
import com.braritec.pos.signup.adapter.OperationHoursAdapter;
import com.braritec.pos.signup.addhour.AddHoursFragment;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.model.OpenHoursRequest;
import com.braritec.pos.signup.model.OperationHoursInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class OpeningHourFragment extends AddHoursFragment {

    public static OpeningHourFragment newInstance() {
        return new OpeningHourFragment();
    }

    public TextView tvSave;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_add_opening_hours;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Looked up after super.initViews so the base views already exist; its clicks go to this
        // fragment's onClick.
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);

        setStep(Constants.FINALIZED_STEP);
        setupBackButtonAction();
        updateMenuTitle(getString(R.string.OpeningHours));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without that unregister the bus would keep a
        // reference to the destroyed fragment and keep calling onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back always closes this fragment and returns true, so the press counts as handled.
        closeCurrentFragment();
        return true;
    }

    /**
     * Left empty so nothing runs here when the base class calls getPlace.
     */
    @Override
    protected void getPlace() {

    }

    @Override
    protected void setViewFollowApply(boolean selected) {

    }

    @Override
    protected void initData() {
        super.initData();

        // A fresh list is built on every call, so a reload after a save or an event replaces all
        // rows instead of adding to the old ones.
        listHoursInfo = new ArrayList<>();
        listHoursInfo.addAll(OperationHoursInfo.from(PosApplication.getOrderSetting().getOpen_hours()));
        adapter = new OperationHoursAdapter(getContext(), listHoursInfo);
        // Item clicks use the listener supplied by the base class.
        adapter.setOnOneItemClickListener(onClickItemOrderListener);
        mRcvOperationHours.setAdapter(adapter);
        setLayoutManager(mRcvOperationHours);

    }

    @Override
    public void onClick(View v) {

        // Only the add-hours and save ids are handled; clicks on any other view do nothing.
        switch (v.getId()) {

            case R.id.tvAddHours:
                goToAddNewHours();
                break;
            case R.id.tvSave:
                callApiUpdateOpeningHour();
                break;
        }
    }

    protected void callApiUpdateOpeningHour() {

        // The request is built from the current listHoursInfo, so it includes edits that are not
        // saved yet.
        OpeningHoursSettingRequest openingHoursSettingRequest = buildRequest();
        showProcessing(getContext());

        final String outletId = PosApplication.getOutletId();
        // Re-initialises the shared RestClient for the business API root before the call is
        // enqueued.
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOrderOnlineSetting(outletId, openingHoursSettingRequest).enqueue(new Callback<BaseResponse<OrderSetting>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {

                hideProcessing();

                // The save counts as successful only if the HTTP result is a success and both the
                // body and its data are non-null; anything else goes to the error branch.
                if (response != null && response.isSuccess() && response.body() != null &&
                        response.body().getData() != null) {

                    PosApplication.setOrderSetting(response.body().getData());
                    // Rebuilds the list from the newly cached setting, so the screen shows what
                    // the server stored.
                    initData();
                    // The success text is shown through showError.
                    showError(getString(R.string.UpdateOrderOnlineSettingSuccess));
                } else {
                    RestError restError = RestClient.parseError(retrofit, response);
                    // Uses the general text of the parsed error if there is one, otherwise the
                    // generic operation-failed string.
                    String message = restError != null && restError.getMessage() != null ?
                            restError.getMessage().getGeneral() :
                            PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    showError(message);
                }

            }

            @Override
            public void onFailure(Throwable t) {

                hideProcessing();

                String message =
                        PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });

    }

    /**
     * Pairs the current outlet id with the hours converted from listHoursInfo.
     */
    protected OpeningHoursSettingRequest buildRequest() {

        OpeningHoursSettingRequest openingHoursSettingRequest = new OpeningHoursSettingRequest();
        openingHoursSettingRequest.setOutlet_uuid(PosApplication.getOutletId());
        openingHoursSettingRequest.setOpen_hours(OpenHoursRequest.OpenHours.from(listHoursInfo));

        return openingHoursSettingRequest;
    }

    @Subscribe
    public void onMessageEvent(ChangeOutletSettingEvent event) {
        initData();
    }


}
