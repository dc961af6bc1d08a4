/*
 * Shows and edits the outlet's dine-in settings: opening-hour slots, a guest limit, a minimum
 * checkout time in minutes, and how many weeks ahead orders may be placed. It also lets the user
 * suspend or resume dine-in. initData fills the shared listHoursInfo, adapter and input fields
 * from the cached PosApplication order setting. Saving validates the fields, builds a
 * DineInSettingRequest from that same state, stores the server's returned setting and reruns
 * initData. Suspending sends a separate request and, only on success, updates the cached enable
 * flag and the visible sections. EventBus events redraw the suspend state or reload everything.
 */
package com.braritec.pos.setting.onlineorder.dineInOrders;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.braritec.pos.setting.model.RequestSuspendDineIn;
import com.braritec.pos.setting.onlineorder.model.DineInSettingRequest;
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

public class SettingDineInOrdersFragment extends OpeningHourFragment {

    /**
     * Checked means dine-in is suspended, because showSuspendSetting sets it to the inverse of
     * PosApplication.getEnableDineIn().
     */
    private Switch swSuspendTakeaway;
    private View rrlSuspendTakeaway, llTakeawaySetting;
    private Spinner spinnerOrderForDays;
    private EditText tvNoOfGuest, edtMinTimeAllowed;
    private RelativeLayout rlMaxGuest,rlMaxDays,rlMinTimeAllowed;
    /**
     * Labels for the days spinner; their index order must match the cases in setMaxDays (index 0
     * gives 7 days, index 5 gives 84).
     */
    String[] timeSpan;
    /**
     * Written only by setMaxDays from the spinner's selection listener and sent as
     * dine_in_max_days; stays 0 until a selection callback has run.
     */
    private int maxDays = 0;

    public static SettingDineInOrdersFragment newInstance() {
        Bundle args = new Bundle();
        SettingDineInOrdersFragment fragment = new SettingDineInOrdersFragment();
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
        updateMenuTitle(getString(R.string.DineInOrders));
        swSuspendTakeaway = (Switch) findViewById(R.id.btnSettingSuspendTakeAway);
        rrlSuspendTakeaway = findViewById(R.id.ll_setting_suspend_takeaway);
        llTakeawaySetting = findViewById(R.id.llTakeawaySetting);
        spinnerOrderForDays = (Spinner) findViewById(R.id.spinnerOrderForDays);
        tvNoOfGuest = (EditText) findViewById(R.id.tvNoOfGuest);
        edtMinTimeAllowed = (EditText) findViewById(R.id.edtMinTimeAllowed);
        rlMaxGuest = (RelativeLayout) findViewById(R.id.rlMaxGuest);
        rlMaxDays = (RelativeLayout) findViewById(R.id.rlMaxDays);
        rlMinTimeAllowed = (RelativeLayout) findViewById(R.id.rlMinTimeAllowed);

        // Clicks on the row send the inverse of the switch's current state. An unchecked switch
        // (dine-in active) requests a suspension. The switch itself only changes once the server
        // confirms.
        rrlSuspendTakeaway.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestSuspendDineIn(!swSuspendTakeaway.isChecked());
            }
        });
        timeSpan = new String[]{
                "1 " + getActivity().getString(R.string.week),
                "2 " + getActivity().getString(R.string.week),
                "4 " + getActivity().getString(R.string.week),
                "6 " + getActivity().getString(R.string.week),
                "8 " + getActivity().getString(R.string.week),
                "12 " + getActivity().getString(R.string.week)
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the default bus stops delivering events to this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * INVISIBLE rather than GONE hides the dine-in fields and Save button while keeping their
     * layout space.
     */
    protected void showSuspendSetting() {
        swSuspendTakeaway.setChecked(!PosApplication.getEnableDineIn());

        if (!PosApplication.getEnableDineIn()) {
            llTakeawaySetting.setVisibility(View.INVISIBLE);
            tvSave.setVisibility(View.INVISIBLE);
            rlMaxGuest.setVisibility(View.INVISIBLE);
            rlMaxDays.setVisibility(View.INVISIBLE);
            rlMinTimeAllowed.setVisibility(View.INVISIBLE);
        } else {
            llTakeawaySetting.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
            rlMaxGuest.setVisibility(View.VISIBLE);
            rlMaxDays.setVisibility(View.VISIBLE);
            rlMinTimeAllowed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Any exception, for example a missing cached order setting, is only printed and the
        // remaining steps are skipped, so the screen can be left partly filled.
        try {
            OrderSetting orderSetting =
                    PosApplication.getOrderSetting();
            // A fresh list is built on every call, so unsaved hour edits are discarded whenever
            // initData reruns after a save or an outlet-change event.
            listHoursInfo = new ArrayList<>();
            listHoursInfo.addAll(OperationHoursInfo.from(orderSetting.getDine_in_hours()));
            adapter = new OperationHoursAdapter(getContext(), listHoursInfo);
            adapter.setOnOneItemClickListener(onClickItemOrderListener);
            mRcvOperationHours.setAdapter(adapter);
            setLayoutManager(mRcvOperationHours);

            tvNoOfGuest.setText(""+ PosApplication.getOrderSetting().getDine_in_guests());
            edtMinTimeAllowed.setText(""+ PosApplication.getOrderSetting().getDine_in_checkout_time());

            showSuspendSetting();
            // setOrderDaysSpinnerData first selects index 1. The next line replaces that with the
            // position mapped from the saved dine_in_max_days, and the selection listener then
            // sets maxDays from it.
            setOrderDaysSpinnerData();
            spinnerOrderForDays.setSelection(AppUtils.getMaxDaysSpinnerPos(orderSetting.getDine_in_max_days()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void callApiUpdateOpeningHour() {
        DineInSettingRequest request = buildDineInRequest();
        AppUtils.printLog(GsonUtils.objectToJson(request));
        showProcessing(getContext());
        String outletId = PosApplication.getOutletId();
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        // The request body comes entirely from the current screen state via buildDineInRequest, so
        // unsaved hour edits made in the dialogs are sent here too.
        RestClient.INSTANCE.getRestService().updateOrderOnlineSetting(outletId, request).enqueue(new  retrofit.Callback<BaseResponse<OrderSetting>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {
                hideProcessing();
                // The call counts as a success only when the HTTP call succeeded and both the body
                // and its data are present. The returned setting then becomes the cached one, and
                // initData rebuilds the screen from it.
                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    PosApplication.setOrderSetting(response.body().getData());
                    initData();
                    showError(PosApplication.getInstance().getResources().getString(R.string.SettingSuccess));
                } else {
                    RestError restError = RestClient.parseError(retrofit, response);
                    // The server's general message is preferred; the generic failure string is
                    // used when no parsed error or message is available.
                    String errMsg = (restError != null && restError.getMessage() != null) ? restError.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    showError(errMsg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String err = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(err);
            }
        });
    }

    /**
     * Reads listHoursInfo, both text fields and maxDays as they stand now, so callers should run
     * isValid first.
     */
    protected DineInSettingRequest buildDineInRequest() {
        DineInSettingRequest request = new DineInSettingRequest();
        request.setOutlet_uuid(PosApplication.getOutletId());
        request.setDine_in_hours(OpenHoursRequest.OpenHours.from(listHoursInfo));
        request.setDine_in_guests(getNoOfGuest());
        request.setDine_in_max_days(maxDays);
        request.setDine_in_checkout_time(getCheckOutTime());
        return request;
    }

    /**
     * Empty text yields 0, which isValid rejects. Text that is not an integer makes
     * Integer.parseInt throw NumberFormatException.
     */
    private int getNoOfGuest(){
        return !TextUtils.isEmpty(tvNoOfGuest.getText()) ?
                Integer.parseInt(tvNoOfGuest.getText().toString().trim()) : 0;
    }

    private int getCheckOutTime() {
        return !TextUtils.isEmpty(edtMinTimeAllowed.getText()) ?
                Integer.parseInt(edtMinTimeAllowed.getText().toString().trim()) : 0;
    }

    @Override
    protected void goToAddNewHours() {
        // Only actionDone matters for adding. The new slot is appended to listHoursInfo and the
        // list is redrawn, but nothing reaches the server until Save.
        HoursDialog dialog = HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {
            @Override
            public void actionDone(OperationHoursInfo operationHoursInfo) {
                listHoursInfo.add(operationHoursInfo);
                initRcvOpenHours();
            }

            @Override
            public void actionSave(int position, OperationHoursInfo operationHoursInfo) {

            }
        });
        // Hides the dialog's open-24-hours option for dine-in hours.
        dialog.setGoneViewOpen24h(true);
        dialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

    @Override
    protected void goToEditHours(int position) {
        // Only actionSave matters for editing. It copies the day open/close info into the existing
        // entry at position, keeping that object in the list, then refreshes the adapter.
        HoursDialog dialog =
                HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {
                    @Override
                    public void actionDone(OperationHoursInfo operationHoursInfo) {

                    }

                    @Override
                    public void actionSave(int position, OperationHoursInfo operationHoursInfo) {
                        listHoursInfo.get(position).setListDayOpenCloseInfo(operationHoursInfo.getListDayOpenCloseInfo());
                        adapter.notifyDataSetChanged();
                    }
                });
        dialog.setEditPosition(position);
        dialog.setOperationHoursInfo(listHoursInfo.get(position));
        dialog.setGoneViewOpen24h(true);
        dialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddHours:
                goToAddNewHours();
                break;
            case R.id.tvSave:
                // Validation runs before any network call, so an out-of-range value never triggers
                // a request.
                if (isValid()) {
                    callApiUpdateOpeningHour();
                }
                break;
        }
    }

    /**
     * isSuspendDineIn true means dine-in should be turned off. The payload carries its inverse,
     * the enable flag, converted by TextUtils.convertToInt and sent as a string.
     */
    void requestSuspendDineIn(final boolean isSuspendDineIn) {
        RequestSuspendDineIn data = new RequestSuspendDineIn(PosApplication.getOutletId(),
                null, TextUtils.convertToInt(!isSuspendDineIn) + "");

        AppUtils.printLog(GsonUtils.objectToJson(data));
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOrderSettings(PosApplication.getAuthorization(), data)
                .enqueue(new Callback<BaseResponse<OrderSetting>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {
                        hideProcessing();
                        // Unlike the save call, this checks only for a null response or body and
                        // the body's error flag, not response.isSuccess().
                        if (response == null ||
                                response.body() == null ||
                                response.body().getError()) {
                            RestError error = RestClient.parseError(retrofit, response);
                            String errMsg = (error != null && error.getMessage() != null) ?
                                    error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                            showError(errMsg);
                        } else {
                            // success
                            PosApplication.setEnableDineIn(!isSuspendDineIn);
                            swSuspendTakeaway.setChecked(isSuspendDineIn);
                            showSuspendSetting();

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                        String err = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(err);
                    }
                });
    }

    @Subscribe
    public void onMessageEvent(EventHelper eventHelper) {
        switch (eventHelper.getKey()) {
            // Only this string key is handled; other EventHelper keys are ignored.
            case "KEY_CHANGE_ORDER_SETTING":
                showSuspendSetting();
                break;
        }
    }
    @Subscribe
    @Override
    public void onMessageEvent(ChangeOutletSettingEvent event) {
        // An outlet change reloads hours, fields and the spinner from the cached order setting.
        initData();
    }

    void setOrderDaysSpinnerData() {
        ArrayAdapter<String> adapterDays = new ArrayAdapter<String>(getActivity(), R.layout.dashboard_spinner_item, timeSpan);
        spinnerOrderForDays.setAdapter(adapterDays);
        spinnerOrderForDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setMaxDays(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Default of index 1 (2 weeks, 14 days) until initData applies the saved value.
        spinnerOrderForDays.setSelection(1);
    }

    /**
     * Maps spinner index to days as weeks times 7, for example index 3 is 6 weeks, or 42 days. Any
     * index outside 0 to 5 leaves maxDays unchanged.
     */
    private void setMaxDays(int position) {
        switch (position) {
            case 0:
                maxDays = 7;
                break;
            case 1:
                maxDays = 14;
                break;
            case 2:
                maxDays = 28;
                break;
            case 3:
                maxDays = 42;
                break;
            case 4:
                maxDays = 56;
                break;
            case 5:
                maxDays = 84;
                break;
        }
    }

    /**
     * Both ranges are inclusive: checkout minutes 45 to 90 and guests 1 to 100. Checkout time is
     * checked first, so an input of 30 minutes shows only the minutes error even if the guest
     * count is also wrong.
     */
    private boolean isValid(){
        int mins = getCheckOutTime();
        int noOfGuests = getNoOfGuest();
        if ( mins  < 45 || mins > 90) {
            showError(PosApplication.getInstance().getResources().getString(R.string.minTimeAllowedError));
            return false;
        }
        if ( noOfGuests  < 1 || noOfGuests > 100) {
            showError(PosApplication.getInstance().getResources().getString(R.string.noOfGuestAllowedError));
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_dine_in_orders;
    }
}
