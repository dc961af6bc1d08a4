/*
 * Shows and edits the current outlet's take-away opening hours, plus a switch that suspends
 * take-away ordering. Hours are read from the app-wide order setting into `listHoursInfo`, which
 * is bound to a recycler adapter. The add and edit dialogs change that list in place, and Save
 * sends the whole list to the business API; on success the returned setting replaces the global
 * one and `initData` rebuilds the list from it. The suspend row sends a separate request and, once
 * the server accepts it, stores the flag globally and hides or shows the hours section and Save
 * button. Event-bus messages re-run `showSuspendSetting` or `initData`.
 */
package com.braritec.pos.setting.onlineorder.takeaway;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.setting.OrderSetting;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.model.ChangeOutletSettingEvent;
import com.braritec.pos.setting.model.RequestSuspendSetting;
import com.braritec.pos.setting.onlineorder.model.TakeAwaySettingRequest;
import com.braritec.pos.setting.profile.screen.openhour.OpeningHourFragment;
import com.braritec.pos.signup.adapter.OperationHoursAdapter;
import com.braritec.pos.signup.addhour.HoursDialog;
import com.braritec.pos.signup.model.OpenHoursRequest;
import com.braritec.pos.signup.model.OperationHoursInfo;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.OnSingleClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SettingTakeAwayFragment extends OpeningHourFragment {
    private Switch swSuspendTakeaway;
    private View rrlSuspendTakeaway;
    private View llTakeawaySetting;

    /**
     * Creates the fragment with an empty argument bundle, so it needs no arguments to be restored.
     */
    public static SettingTakeAwayFragment newInstance() {
        Bundle args = new Bundle();
        SettingTakeAwayFragment fragment = new SettingTakeAwayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        updateMenuTitle(getString(R.string.str_title_order_type_take_away));
        swSuspendTakeaway = findViewById(R.id.btnSettingSuspendTakeAway);
        rrlSuspendTakeaway = findViewById(R.id.ll_setting_suspend_takeaway);
        llTakeawaySetting = findViewById(R.id.llTakeawaySetting);

        // The listener is on the whole row, not the switch, and it requests the opposite of the
        // current switch state; the switch itself only flips after the server accepts the change.
        rrlSuspendTakeaway.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestSuspendTakeaway(!swSuspendTakeaway.isChecked());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus so the `@Subscribe` methods below stop receiving
        // events once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_take_away;
    }

    /**
     * Reads the global suspend flag, not the switch. When take-away is suspended, the hours
     * section and Save button use INVISIBLE rather than GONE, so they keep their layout space.
     */
    protected void showSuspendSetting() {
        swSuspendTakeaway.setChecked(PosApplication.getEnableSuspendTakeaway());
        if (PosApplication.getEnableSuspendTakeaway()) {
            llTakeawaySetting.setVisibility(View.INVISIBLE);
            tvSave.setVisibility(View.INVISIBLE);

        } else {
            llTakeawaySetting.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A fresh list is built on every call, so reloading after a save or an outlet change
        // discards unsaved local edits. The adapter is recreated because the old one holds the old
        // list.
        listHoursInfo = new ArrayList<>();
        listHoursInfo.addAll(OperationHoursInfo.from(PosApplication.getOrderSetting().getTakeaway_hours()));

        adapter = new OperationHoursAdapter(getContext(), listHoursInfo);
        adapter.setOnOneItemClickListener(onClickItemOrderListener);
        mRcvOperationHours.setAdapter(adapter);
        setLayoutManager(mRcvOperationHours);
        showSuspendSetting();
    }

    @Override
    protected void callApiUpdateOpeningHour() {
        TakeAwaySettingRequest rq = buildTakeawayRequest();
        AppUtils.printLog(GsonUtils.objectToJson(rq));
        showProcessing(getContext());
        final String storeId = PosApplication.getOutletId();
        // The save call sets up the client with `initSerializeNulls`, while the suspend request
        // below uses `init`.
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOrderOnlineSetting(storeId, rq).enqueue(new Callback<BaseResponse<OrderSetting>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {
                hideProcessing();
                // Success needs an HTTP success status plus a non-null body and data; a successful
                // response with null data falls into the error branch.
                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    PosApplication.setOrderSetting(response.body().getData());
                    // Rebuilds the hours from the setting just stored, so the list shows what the
                    // server returned rather than the local edits.
                    initData();
                    // `showError` is also used here to show the success message.
                    showError(PosApplication.getInstance().getResources().getString(R.string.SettingSuccess));

                } else {
                    String sError;
                    RestError error = RestClient.parseError(retrofit, response);
                    if (error != null && error.getMessage() != null) {
                        // Uses the parsed error's general message when there is one, otherwise a
                        // generic failure string.
                        sError = error.getMessage().getGeneral();
                    } else {
                        sError = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    }

                    showError(sError);

                }

            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String sError = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(sError);
            }

        });
    }

    /**
     * Built from the current `listHoursInfo`, so it includes every add or edit made through the
     * dialogs since the last load.
     */
    protected TakeAwaySettingRequest buildTakeawayRequest() {
        TakeAwaySettingRequest rq = new TakeAwaySettingRequest();
        rq.setOutlet_uuid(PosApplication.getOutletId());
        rq.setTakeaway_hours(OpenHoursRequest.OpenHours.from(listHoursInfo));

        return rq;
    }


    @Override
    protected void goToAddNewHours() {
        // For adding, only `actionDone` does anything: it appends the new item and rebuilds the
        // recycler. The open-24h option is hidden in the dialog.
        HoursDialog dialog = HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {
            @Override
            public void actionSave(int positionEdit, OperationHoursInfo item) {
            }

            @Override
            public void actionDone(OperationHoursInfo item) {
                listHoursInfo.add(item);
                initRcvOpenHours();
            }
        });
        dialog.setGoneViewOpen24h(true);

        dialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

    @Override
    protected void goToEditHours(int position) {
        // For editing, only `actionSave` does anything: it copies the day open/close list into the
        // existing item at `positionEdit`, so the same object stays in the list, and then
        // refreshes the adapter.
        HoursDialog dialog = HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {
            @Override
            public void actionSave(int positionEdit, OperationHoursInfo item) {
                listHoursInfo.get(positionEdit).setListDayOpenCloseInfo(item.getListDayOpenCloseInfo());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void actionDone(OperationHoursInfo item) {
            }
        });
        dialog.setEditPosition(position);
        dialog.setOperationHoursInfo(listHoursInfo.get(position));
        dialog.setGoneViewOpen24h(true);

        dialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

    @Override
    public void onClick(View v) {
        // Ids other than add-hours and save are ignored.
        switch (v.getId()) {
            case R.id.tvAddHours:
                goToAddNewHours();
                break;
            case R.id.tvSave:
                callApiUpdateOpeningHour();
                break;
        }
    }

    void requestSuspendTakeaway(final boolean isSuspend) {

        // The flag is sent as the string form of `TextUtils.convertToInt(isSuspend)`, with the
        // second constructor argument left null.
        RequestSuspendSetting rq = new RequestSuspendSetting(PosApplication.getOutletId(), null, TextUtils.convertToInt(isSuspend) + "");
        AppUtils.printLog(GsonUtils.objectToJson(rq));
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOrderSettings(PosApplication.getAuthorization(), rq).enqueue(new Callback<BaseResponse<OrderSetting>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {
                hideProcessing();

                // This check differs from the save call: it tests the body's error flag and does
                // not check `response.isSuccess()`.
                if (response != null && response.body() != null
                        && !response.body().getError()) {

                    // The global flag must be stored before `showSuspendSetting`, because that
                    // method reads the global value, not the switch.
                    PosApplication.setEnableSuspendTakeaway(isSuspend);
                    swSuspendTakeaway.setChecked(isSuspend);
                    showSuspendSetting();
                } else {
                    String sError;
                    RestError error = RestClient.parseError(retrofit, response);
                    if (error != null && error.getMessage() != null) {
                        sError = error.getMessage().getGeneral();
                    } else {
                        // The fallback here is the connect-server error string, not the
                        // operation-failed message used by the save call.
                        sError = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                    showError(sError);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String sError = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(sError);

            }
        });
    }

    @Subscribe
    public void onMessageEvent(EventHelper event) {
        switch (event.getKey()) {
            // This key refreshes only the suspend state and visibility, not the hours list.
            case "KEY_CHANGE_ORDER_SETTING":
                showSuspendSetting();
                break;
        }
    }

    @Subscribe
    @Override
    public void onMessageEvent(ChangeOutletSettingEvent event) {
        initData();
    }
}
