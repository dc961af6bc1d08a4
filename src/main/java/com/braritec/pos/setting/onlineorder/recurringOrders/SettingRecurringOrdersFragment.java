/*
 * Screen for an outlet's recurring-order settings, built on the opening-hours fragment it extends.
 * initViews binds the views and fills the spinners with defaults, then initData overwrites them
 * from the order setting cached in PosApplication. The spinner listeners keep maxDays and
 * orderDays current. On save, isValid gates callApiUpdateOpeningHour, which builds the request
 * from the current view state and on success caches the returned setting and runs initData again.
 * A ChangeOutletSettingEvent also runs initData, so every refresh of the screen goes through that
 * one method.
 */
package com.braritec.pos.setting.onlineorder.recurringOrders;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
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
import com.braritec.pos.setting.model.RequestSuspendSetting;
import com.braritec.pos.setting.onlineorder.model.RecurringOrdersSettingRequest;
import com.braritec.pos.setting.onlineorder.preOrders.ItemClickListener;
import com.braritec.pos.setting.onlineorder.preOrders.adapter.FixDeliveryTimeAdapter;
import com.braritec.pos.setting.onlineorder.preOrders.adapter.FixTakeAwayTimeAdapter;
import com.braritec.pos.setting.onlineorder.preOrders.model.OrdersDeliveryTime;
import com.braritec.pos.setting.profile.screen.openhour.OpeningHourFragment;
import com.braritec.pos.signup.addhour.HoursDialog;
import com.braritec.pos.signup.model.OpenHoursRequest;
import com.braritec.pos.signup.model.OperationHoursInfo;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SettingRecurringOrdersFragment extends OpeningHourFragment implements ItemClickListener {

    /**
     * Bound in initViews; the suspend row's click listener does nothing, and llTakeawaySetting is
     * hidden or shown only by showSuspendSetting.
     */
    private View rrlSuspendTakeaway, llTakeawaySetting;
    private Switch swSuspendTakeaway;
    /**
     * Created in setFixDeliveryAndTakeAwayTime over deliveryTimeList and takeAwayTimeList, and
     * passed back to AppUtils.refreshSpinnerList by initData, so the lists and adapters must stay
     * paired.
     */
    FixDeliveryTimeAdapter timeSlotAdapter;
    FixTakeAwayTimeAdapter takeAwayAdapter;

    /**
     * Hold every time slot with its own checked state; isValid reads those flags and
     * buildPreOrderRequest turns them into hours.
     */
    List<OrdersDeliveryTime> deliveryTimeList = new ArrayList<>();
    List<OrdersDeliveryTime> takeAwayTimeList = new ArrayList<>();

    /**
     * Spinner labels; the index order of maxDaysList must match the position cases in setMaxDays.
     */
    String[] maxDaysList, orderDaysList;
    /**
     * Replaced by the cached setting in initData; the default instance is only used before that
     * runs.
     */
    OrderSetting orderSetting = new OrderSetting();

    /**
     * The argument bundle stays empty; nothing is passed in.
     */
    public static SettingRecurringOrdersFragment newInstance() {
        Bundle args = new Bundle();
        SettingRecurringOrdersFragment fragment = new SettingRecurringOrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_recurring_orders;
    }

    private Spinner spinnerMaxDays, spinnerFixDeliveryTime, spinnerFixTakeAwayTime, spinnerOrderForDays;
    private CheckBox chkBoxFixDeliveryTime, chkBoxFixTakeAwayTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        updateMenuTitle(getString(R.string.RecurringOrders));
        swSuspendTakeaway = (Switch) findViewById(R.id.btnSettingSuspendTakeAway);
        rrlSuspendTakeaway = findViewById(R.id.ll_setting_suspend_takeaway);
        llTakeawaySetting = findViewById(R.id.llTakeawaySetting);
        rrlSuspendTakeaway.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

            }
        });
        spinnerMaxDays = (Spinner) findViewById(R.id.spinnerMaxDays);
        spinnerFixDeliveryTime = (Spinner) findViewById(R.id.spinnerFixDeliveryTime);
        spinnerFixTakeAwayTime = (Spinner) findViewById(R.id.spinnerFixTakeAwayTime);
        spinnerOrderForDays = (Spinner) findViewById(R.id.spinnerOrderForDays);
        chkBoxFixDeliveryTime = (CheckBox) findViewById(R.id.chkBoxFixDeliveryTime);
        chkBoxFixTakeAwayTime = (CheckBox) findViewById(R.id.chkBoxFixTakeAwayTime);
        setDefaultData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the cached suspend flag rather than orderSetting. When the flag is set, the takeaway
     * settings and Save are made INVISIBLE, which hides them but keeps their layout space.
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
        listHoursInfo = new ArrayList<>();
        orderSetting = PosApplication.getOrderSetting();
        swSuspendTakeaway.setChecked(orderSetting.getRecurring_order_status() == 1);
        chkBoxFixDeliveryTime.setChecked(orderSetting.getIsRecurringOrderDeliveryTimeEnabled() == 1);
        chkBoxFixTakeAwayTime.setChecked(orderSetting.getIsRecurringOrderTakeAwayTimeEnabled() == 1);
        // Changing the selection runs the max-days listener, so maxDays is updated from the stored
        // value through setMaxDays.
        spinnerMaxDays.setSelection(AppUtils.getMaxDaysSpinnerPos(orderSetting.getRecurring_order_max_days()));
        // Both hour sets must be present before either slot list is refreshed. Only the Friday
        // hours of each set are read to mark the slots.
        if (orderSetting.getRecurring_order_delivery_hours() != null
                && orderSetting.getRecurring_order_takeaway_hours() != null) {

            AppUtils.refreshSpinnerList(orderSetting.getRecurring_order_delivery_hours().getfRIDAY().getHours(),
                    deliveryTimeList, timeSlotAdapter);
            AppUtils.refreshSpinnerList(orderSetting.getRecurring_order_takeaway_hours().getfRIDAY().getHours(),
                    takeAwayTimeList, takeAwayAdapter);
        }
    }

    @Override
    protected void callApiUpdateOpeningHour() {
        RecurringOrdersSettingRequest request = buildPreOrderRequest();
        Log.d("=======req", GsonUtils.objectToJson(request));
        showProcessing(getContext());
        String outletId = PosApplication.getOutletId();
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOrderOnlineSetting(outletId, request).enqueue(new Callback<BaseResponse<OrderSetting>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {
                hideProcessing();
                // Counts as success only when the HTTP call succeeded and both the body and its
                // data are non-null; the returned setting then replaces the cache and the screen
                // reloads from it.
                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    PosApplication.setOrderSetting(response.body().getData());
                    initData();
                    showError(getString(R.string.UpdateOrderOnlineSettingSuccess));
                } else {
                    // Uses the server's general error message when one can be parsed, otherwise a
                    // generic operation-failed text.
                    String msg;
                    RestError restError = RestClient.parseError(retrofit, response);
                    if (restError != null && restError.getMessage() != null) {
                        msg = restError.getMessage().getGeneral();
                    } else {
                        msg = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    }
                    showError(msg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(msg);
            }
        });
    }

    /**
     * Clears both hour lists so each holds exactly one entry, derived from the checked slots of
     * its time list. This drops anything added through the hours dialogs. maxDays and orderDays go
     * out as they stand and stay 0 until a spinner selection has set them.
     */
    protected RecurringOrdersSettingRequest buildPreOrderRequest() {
        listHoursInfo.clear();
        listHoursTakeAwayInfo.clear();
        listHoursInfo.add(AppUtils.openHours(deliveryTimeList));
        listHoursTakeAwayInfo.add(AppUtils.openHours(takeAwayTimeList));

        RecurringOrdersSettingRequest request = new RecurringOrdersSettingRequest();
        request.setOutlet_uuid(PosApplication.getOutletId());
        request.setRecurring_order_status(swSuspendTakeaway.isChecked() ? 1 : 0);
        request.setRecurring_order_delivery_hours(OpenHoursRequest.OpenHours.from(listHoursInfo));
        request.setRecurring_order_takeaway_hours(OpenHoursRequest.OpenHours.from(listHoursTakeAwayInfo));
        request.setRecurring_order_max_days(maxDays);
        request.setRecurring_order_days(orderDays);
        request.setIsRecurringOrderFixDeliveryTimeEnabled(chkBoxFixDeliveryTime.isChecked() ? 1 : 0);
        request.setIsRecurringOrderFixTakeAwayTimeEnabled(chkBoxFixTakeAwayTime.isChecked() ? 1 : 0);
        return request;
    }

    @Override
    protected void goToAddNewHours() {
        HoursDialog dialog = HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {

            @Override
            public void actionSave(int position, OperationHoursInfo operationHoursInfo) {

            }

            @Override
            public void actionDone(OperationHoursInfo operationHoursInfo) {
                listHoursInfo.add(operationHoursInfo);
                initRcvOpenHours();
            }
        });
        dialog.setGoneViewOpen24h(true);
        dialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

    @Override
    protected void goToEditHours(int position) {
        HoursDialog dialog = HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {


            @Override
            public void actionDone(OperationHoursInfo operationHoursInfo) {
            }

            @Override
            public void actionSave(int position, OperationHoursInfo operationHoursInfo) {
                OperationHoursInfo updateHoursInfo = listHoursInfo.get(position);
                updateHoursInfo.setListDayOpenCloseInfo(operationHoursInfo.getListDayOpenCloseInfo());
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
        int id = v.getId();
        if (id == R.id.tvAddHours) {
        } else if (id == R.id.tvSave) {
            if(isValid())
            callApiUpdateOpeningHour();
        }
    }

    /**
     * Differs from the main save: it uses RestClient.init with the authorization header, treats a
     * non-null body without the error flag as success, and falls back to the connect-server-error
     * text.
     */
    void requestSuspendTakeaway(final boolean isSuspendTakeaway) {
        // The flag is sent as a string built from TextUtils.convertToInt(isSuspendTakeaway).
        RequestSuspendSetting preOrderSetting = new RequestSuspendSetting(PosApplication.getOutletId(), null, TextUtils.convertToInt(isSuspendTakeaway) + "");
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOrderSettings(PosApplication.getAuthorization(), preOrderSetting).enqueue(new Callback<BaseResponse<OrderSetting>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {
                hideProcessing();
                // The cached flag and the switch change only after the server confirms, so a
                // failed call leaves both as they were.
                if (response != null && response.body() != null && !response.body().getError()) {
                    PosApplication.setEnableSuspendTakeaway(isSuspendTakeaway);
                    swSuspendTakeaway.setChecked(isSuspendTakeaway);
                } else {
                    String msg;
                    RestError restError = RestClient.parseError(retrofit, response);
                    if (restError != null && restError.getMessage() != null) {
                        msg = restError.getMessage().getGeneral();
                    } else {
                        msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                    showError(msg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(msg);
            }
        });
    }

    @Subscribe
    public void onMessageEvent(EventHelper event) {
        switch (event.getKey()) {
            case "KEY_CHANGE_ORDER_SETTING":
                break;
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(ChangeOutletSettingEvent event) {
        initData();
    }


    /**
     * Builds the labels as a number followed by the localized word for week, for example "4 " plus
     * that word, then wires both day spinners and the time-slot spinners.
     */
    private void setDefaultData() {
        maxDaysList = new String[]{
                "1 " + getActivity().getString(R.string.week),
                "2 " + getActivity().getString(R.string.week),
                "4 " + getActivity().getString(R.string.week),
                "6 " + getActivity().getString(R.string.week),
                "8 " + getActivity().getString(R.string.week),
                "12 " + getActivity().getString(R.string.week)

        };

        orderDaysList = new String[]{
                "2 " + getActivity().getString(R.string.week)
        };

        setMaxDaysSpinnerData();
        setOrderDaysSpinnerData();
        setFixDeliveryAndTakeAwayTime();
    }

    void setMaxDaysSpinnerData() {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.dashboard_spinner_item, maxDaysList);
        spinnerMaxDays.setAdapter(spinnerArrayAdapter);
        spinnerMaxDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setMaxDays(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Default selection 1, the two-week label, makes the listener set maxDays to 14 until
        // initData selects the stored value.
        spinnerMaxDays.setSelection(1);
    }
    /**
     * The single two-week option means any selection sets orderDays to 14.
     */
    void setOrderDaysSpinnerData() {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.dashboard_spinner_item, orderDaysList);
        spinnerOrderForDays.setAdapter(spinnerArrayAdapter);
        spinnerOrderForDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The only option is 2 weeks
                orderDays = 14;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerOrderForDays.setSelection(0);
    }

    /**
     * Fills the two lists from separate getAllSlots calls so delivery and takeaway slots are
     * checked apart. Both adapters receive this fragment as their click listener. Only the
     * delivery adapter gets a drop-down layout set.
     */
    void setFixDeliveryAndTakeAwayTime() {

        deliveryTimeList.clear();
        takeAwayTimeList.clear();
        deliveryTimeList.addAll(AppUtils.getAllSlots(getContext()));
        takeAwayTimeList.addAll(AppUtils.getAllSlots(getContext()));

        timeSlotAdapter = new FixDeliveryTimeAdapter(getActivity(), R.layout.fr_setting_pre_orders, R.id.tvTimeSlot, deliveryTimeList, this);
        timeSlotAdapter.setDropDownViewResource(R.layout.fr_setting_pre_orders);
        spinnerFixDeliveryTime.setAdapter(timeSlotAdapter);
        takeAwayAdapter = new FixTakeAwayTimeAdapter(getActivity(), R.layout.fr_setting_pre_orders, R.id.tvTimeSlot, takeAwayTimeList, this);
        spinnerFixTakeAwayTime.setAdapter(takeAwayAdapter);

    }

    /**
     * Days sent in the request; both stay 0 until their spinners report a selection.
     */
    private int maxDays = 0;
    private int orderDays = 0;

    /**
     * Converts a spinner position to days as weeks times 7, matching maxDaysList. For example
     * position 3 is the "6" label and gives 6 × 7 = 42. A position outside 0 to 5 leaves maxDays
     * unchanged.
     */
    private void setMaxDays(int posMaxDay) {

        switch (posMaxDay) {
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

    @Override
    public void onItemClicked(OrdersDeliveryTime item, int type) {

    }

    /**
     * With the switch off, the form always passes. With it on, each enabled fixed-time checkbox
     * needs at least one checked slot in its list; if neither checkbox is enabled, it passes too.
     */
    private boolean isValid()
    {
        if(swSuspendTakeaway.isChecked())
        {
            boolean isCheckFixDelivery = false;
            if(chkBoxFixDeliveryTime.isChecked()) {
                for (OrdersDeliveryTime item : deliveryTimeList) {
                    if (item.isChecked()) {
                        isCheckFixDelivery = true;
                        break;
                    }
                }
            }

            boolean isCheckFixTakeAway = false;
            if(chkBoxFixTakeAwayTime.isChecked()) {
                for (OrdersDeliveryTime item : takeAwayTimeList) {
                    if (item.isChecked()) {
                        isCheckFixTakeAway = true;
                        break;
                    }
                }
            }

            // With both checkboxes enabled, only one error is shown and delivery is reported
            // first. For example, a checked delivery slot with no takeaway slot shows "Fix take
            // away time" and returns false.
            if(chkBoxFixDeliveryTime.isChecked()&&chkBoxFixTakeAwayTime.isChecked())
            {
                    if (isCheckFixDelivery && isCheckFixTakeAway) {
                        return true;
                    } else {
                        if (!isCheckFixDelivery) {
                            showError("Fix delivery time");
                        } else if (!isCheckFixTakeAway) {
                            showError("Fix take away time");
                        }
                    }
            } else if(chkBoxFixDeliveryTime.isChecked()&&!isCheckFixDelivery){
                showError("Fix delivery time");
            }else  if(chkBoxFixTakeAwayTime.isChecked()&&!isCheckFixTakeAway){
                showError("Fix take away time");
            }else return true;

        }else return true;

        // Reached only after an error message has been shown.
        return false;
    }
}
