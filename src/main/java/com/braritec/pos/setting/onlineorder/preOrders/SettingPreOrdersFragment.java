/*
 * Screen for editing pre-order settings: whether pre-orders are on, how far ahead they may be
 * placed, and optional fixed delivery and takeaway time slots. initViews finds the widgets and
 * fills the week spinner and both slot spinners. initData then copies the stored OrderSetting from
 * PosApplication into the switch, checkboxes and spinners, so it depends on initViews having run
 * first. On save, isValid checks the fixed-slot choices, and buildPreOrderRequest turns the widget
 * state into a PreOrdersSettingRequest that is sent to the server. A successful response replaces
 * the stored setting and runs initData again. The maxDays field follows the week spinner through
 * its selection listener, and the two slot lists are shared with their adapters.
 */
package com.braritec.pos.setting.onlineorder.preOrders;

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
import com.braritec.pos.setting.onlineorder.model.PreOrdersSettingRequest;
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

public class SettingPreOrdersFragment extends OpeningHourFragment implements ItemClickListener {
    /**
     * Labels for the max-days spinner, built in setDefaultData. Their index order must match the
     * cases in setMaxDays.
     */
    String[] timeSpan;
    private Switch swSuspendTakeaway;
    private View rrlSuspendTakeaway;
    private View llTakeawaySetting;
    private Spinner spinnerMaxDays, spinnerFixDeliveryTime, spinnerFixTakeAwayTime;
    private CheckBox chkBoxFixDeliveryTime, chkBoxFixTakeAwayTime;

    /**
     * These are the backing lists of the two slot adapters, and they are also passed to
     * AppUtils.refreshSpinnerList and read by isValid and buildPreOrderRequest.
     * setFixDeliveryAndTakeAwayTime clears and refills them in place, so the adapters keep the
     * same instances.
     */
    List<OrdersDeliveryTime> deliveryTimeList = new ArrayList<>();
    List<OrdersDeliveryTime> takeAwayTimeList = new ArrayList<>();

    /**
     * initData replaces this with the stored setting; the empty object only fills the field until
     * then.
     */
    OrderSetting orderSetting = new OrderSetting();
    FixDeliveryTimeAdapter timeSlotAdapter;
    FixTakeAwayTimeAdapter takeAwayAdapter;

 /**
  * Sent as the max pre-order days. It stays 0 until the week spinner's listener calls setMaxDays.
  */
 private int maxDays = 0;

    /**
     * Returns a fragment with an empty argument bundle.
     */
    public static SettingPreOrdersFragment newInstance() {
        Bundle args = new Bundle();

        SettingPreOrdersFragment fragment = new SettingPreOrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_pre_orders;
    }

    @Override
    protected void initViews() {
        // super.initViews() runs first. setDefaultData is called last because it fills the three
        // spinners found just above.
        super.initViews();
        updateMenuTitle(getString(R.string.PreOrders));
        swSuspendTakeaway = findViewById(R.id.btnSettingSuspendTakeAway);
        rrlSuspendTakeaway = findViewById(R.id.ll_setting_suspend_takeaway);
        llTakeawaySetting = findViewById(R.id.llTakeawaySetting);
        // The empty listener makes the row clickable, so taps on it stop at the row instead of
        // reaching the views beneath.
        rrlSuspendTakeaway.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {

                // do nothing !
            }
        });
        spinnerMaxDays = findViewById(R.id.spinnerMaxDays);
        spinnerFixDeliveryTime = findViewById(R.id.spinnerFixDeliveryTime);
        spinnerFixTakeAwayTime = findViewById(R.id.spinnerFixTakeAwayTime);

        chkBoxFixDeliveryTime = findViewById(R.id.chkBoxFixDeliveryTime);
        chkBoxFixTakeAwayTime = findViewById(R.id.chkBoxFixTakeAwayTime);
        setDefaultData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment from the default EventBus, which ends delivery to both
        // onMessageEvent handlers.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Mirrors the PosApplication suspend-takeaway flag. When it is on, the settings block and save
     * button turn INVISIBLE, which keeps their layout space; when it is off, both show again.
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
        // The setting is reread from PosApplication each time. Running initData after a save or a
        // ChangeOutletSettingEvent therefore resets the switch, checkboxes and week spinner to the
        // stored values and drops unsaved edits.
        orderSetting = PosApplication.getOrderSetting();
        swSuspendTakeaway.setChecked(orderSetting.getPre_order_status() == 1);
        chkBoxFixDeliveryTime.setChecked(orderSetting.getIsPreOrderFixDeliveryTimeEnabled() == 1);
        chkBoxFixTakeAwayTime.setChecked(orderSetting.getIsPreOrderFixTakeAwayTimeEnabled() == 1);
        // If the selection changes, the spinner's listener fires and updates maxDays through
        // setMaxDays.
        spinnerMaxDays.setSelection(AppUtils.getMaxDaysSpinnerPos(orderSetting.getMax_pre_order_days()));

        // When delivery hours exist, each slot list is refreshed, together with its adapter, from
        // the FRIDAY entry of the delivery or takeaway hours.
        if (orderSetting.getPre_order_delivery_hours() != null) {
            AppUtils.refreshSpinnerList(orderSetting.getPre_order_delivery_hours().getfRIDAY().getHours(), deliveryTimeList, timeSlotAdapter);
            AppUtils.refreshSpinnerList(orderSetting.getPre_order_takeaway_hours().getfRIDAY().getHours(), takeAwayTimeList, takeAwayAdapter);
        }

    }

    @Override
    protected void callApiUpdateOpeningHour() {
        // The request is built from the widget state before the progress view appears.
        PreOrdersSettingRequest request = buildPreOrderRequest();
        Log.d("=======req", GsonUtils.objectToJson(request));
        showProcessing(getContext());
        String id = PosApplication.getOutletId();
        // Sets up the shared RestClient for the business API with the serialize-nulls variant
        // before its service is fetched.
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOrderOnlineSetting(id, request).enqueue(new Callback<BaseResponse<OrderSetting>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {
                hideProcessing();
                // Success requires a response, a successful status, a body and its data. The
                // returned setting then becomes the stored one, initData redraws the screen from
                // it, and the success text is shown through showError.
                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    PosApplication.setOrderSetting(response.body().getData());
                    initData();
                    showError(getString(R.string.UpdateOrderOnlineSettingSuccess));
                } else {
                    // Otherwise, the server's general message is shown when parseError yields one;
                    // if it does not, the generic operation_fail_msg is shown.
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = error != null && error.getMessage() != null
                            ? error.getMessage().getGeneral()
                            : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    showError(message);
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

    protected PreOrdersSettingRequest buildPreOrderRequest() {
        // The inherited hour lists are cleared and then each gets one OperationHoursInfo built
        // from its slot list. The request's hours therefore come only from the slot lists,
        // whatever the dialogs added to listHoursInfo earlier.
        listHoursInfo.clear();
        listHoursTakeAwayInfo.clear();
        listHoursInfo.add(AppUtils.openHours(deliveryTimeList));
        listHoursTakeAwayInfo.add(AppUtils.openHours(takeAwayTimeList));
        PreOrdersSettingRequest request = new PreOrdersSettingRequest();
        request.setOutlet_uuid(PosApplication.getOutletId());
        request.setPre_order_delivery_hours(OpenHoursRequest.OpenHours.from(listHoursInfo));
        request.setPre_order_takeaway_hours(OpenHoursRequest.OpenHours.from(listHoursTakeAwayInfo));
        // The switch is sent as the pre-order status, 1 when on and 0 when off, and the checkboxes
        // follow the same rule. maxDays comes from the last spinner selection; for example, index
        // 2 gives 28.
        request.setPre_order_status(swSuspendTakeaway.isChecked() ? 1 : 0);
        request.setMax_pre_order_days(maxDays);
        request.setIsPreOrderFixDeliveryTimeEnabled(chkBoxFixDeliveryTime.isChecked() ? 1 : 0);
        request.setIsPreOrderFixTakeAwayTimeEnabled(chkBoxFixTakeAwayTime.isChecked() ? 1 : 0);
        return request;
    }

    @Override
    protected void goToAddNewHours() {
        // When adding, only actionDone matters: it appends the new hours to listHoursInfo and
        // rebuilds the list view.
        HoursDialog hoursDialog = HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {
            @Override
            public void actionDone(OperationHoursInfo operationHoursInfo) {

                listHoursInfo.add(operationHoursInfo);
                initRcvOpenHours();
            }

            @Override
            public void actionSave(int pos, OperationHoursInfo operationHoursInfo) {

            }
        });
        hoursDialog.setGoneViewOpen24h(true);
        hoursDialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

    @Override
    protected void goToEditHours(final int position) {
        // When editing, only actionSave matters. It copies the dialog's day entries into the
        // existing item at pos, so the same object stays in the list, and then notifies the
        // inherited adapter.
        HoursDialog hoursDialog = HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {
            @Override
            public void actionSave(int pos, OperationHoursInfo operationHoursInfo) {

                listHoursInfo.get(pos).setListDayOpenCloseInfo(operationHoursInfo.getListDayOpenCloseInfo());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void actionDone(OperationHoursInfo operationHoursInfo) {

            }
        });
        // The position and the current item are set before show, so the dialog edits that entry
        // and reports back the same index.
        hoursDialog.setEditPosition(position);
        hoursDialog.setOperationHoursInfo(listHoursInfo.get(position));
        hoursDialog.setGoneViewOpen24h(true);
        hoursDialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

    @Override
    public void onClick(View v) {
        // tvAddHours is matched but does nothing. tvSave calls the API only when isValid passes;
        // otherwise isValid has already shown its own error.
        switch (v.getId()) {
            case R.id.tvAddHours:
                break;
            case R.id.tvSave:
                if (isValid())
                callApiUpdateOpeningHour();
                break;
            default:
                break;
        }
    }

    void requestSuspendTakeaway(final boolean isSuspendTakeaway) {
        // The takeaway flag goes through TextUtils.convertToInt and is sent as a string, with null
        // as the second argument. This call uses the authorization header and plain
        // RestClient.init.
        RequestSuspendSetting requestSupensend = new RequestSuspendSetting(PosApplication.getOutletId(), null, TextUtils.convertToInt(isSuspendTakeaway) + "");
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOrderSettings(PosApplication.getAuthorization(), requestSupensend).enqueue(new Callback<BaseResponse<OrderSetting>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {
                hideProcessing();
                // Here success is judged by the body's error flag, not the HTTP status. The stored
                // flag and the switch change only in that case.
                if (response != null && response.body() != null && !response.body().getError()) {
                    PosApplication.setEnableSuspendTakeaway(isSuspendTakeaway);
                    swSuspendTakeaway.setChecked(isSuspendTakeaway);
                } else {
                    // When no server message is parsed, this path falls back to ConnectServerError
                    // rather than operation_fail_msg.
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = error != null && error.getMessage() != null
                            ? error.getMessage().getGeneral()
                            : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(message);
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
        String event_key = event.getKey();
        // Only KEY_CHANGE_ORDER_SETTING is matched, and it just breaks; every other key returns. A
        // null key would throw NullPointerException in this string switch.
        switch (event_key) {
            case "KEY_CHANGE_ORDER_SETTING":

                break;
            default:
                return;
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(ChangeOutletSettingEvent event) {
        // A change to the outlet settings reloads the controls from PosApplication through
        // initData.
        initData();
    }

    private void setDefaultData() {
        // Builds six labels for 1, 2, 4, 6, 8 and 12 weeks, each a number plus the week string.
        // setMaxDays turns index i into those weeks times 7; for example, index 3 gives 42 days.
        // The labels must exist before setMaxDaysSpinnerData, whose adapter reads timeSpan.
        timeSpan = new String[]{"1 " + getActivity().getString(R.string.week),
                "2 " + getActivity().getString(R.string.week), "4 " + getActivity().getString(R.string.week),
                "6 " + getActivity().getString(R.string.week), "8 " + getActivity().getString(R.string.week),
                "12 " + getActivity().getString(R.string.week),};
        setMaxDaysSpinnerData();
        setFixDeliveryAndTakeAwayTime();


    }

    void setMaxDaysSpinnerData() {
        ArrayAdapter<String> maxDaysAdapter = new ArrayAdapter<>(getActivity(), R.layout.dashboard_spinner_item, timeSpan);
        spinnerMaxDays.setAdapter(maxDaysAdapter);
        spinnerMaxDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setMaxDays(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Defaults to the second label, so maxDays becomes 14 once the spinner reports that
        // selection. initData may later move the spinner to the stored value.
        spinnerMaxDays.setSelection(1);
    }

    void setFixDeliveryAndTakeAwayTime() {
        deliveryTimeList.clear();
        takeAwayTimeList.clear();

      // The delivery list gets every slot from AppUtils.getAllSlots. The takeaway list is then
      // filled, in the same order, with clone() of each delivery slot rather than the same
      // instances.
      deliveryTimeList.addAll(AppUtils.getAllSlots(getContext()));

        for (OrdersDeliveryTime ordersDeliveryTime : deliveryTimeList) {
            takeAwayTimeList.add(ordersDeliveryTime.clone());
        }


        // Both adapters wrap the live lists and take this fragment as their ItemClickListener.
        // Only the delivery adapter is given a drop-down view resource.
        timeSlotAdapter = new FixDeliveryTimeAdapter(getActivity(), R.layout.fr_setting_pre_orders, R.id.tvTimeSlot, deliveryTimeList, this);
        timeSlotAdapter.setDropDownViewResource(R.layout.fr_setting_pre_orders);
        spinnerFixDeliveryTime.setAdapter(timeSlotAdapter);

        takeAwayAdapter = new FixTakeAwayTimeAdapter(getActivity(), R.layout.fr_setting_pre_orders, R.id.tvTimeSlot, takeAwayTimeList, this);
        spinnerFixTakeAwayTime.setAdapter(takeAwayAdapter);


    }


    @Override
    public void onItemClicked(OrdersDeliveryTime dataObject, int pos) {
    }

    private void setMaxDays(int pos) {
        // A position outside 0 to 5 matches no case and leaves maxDays unchanged.
        switch (pos) {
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
     * The checks apply only while the switch is on; otherwise the method returns true.
     */
    private boolean isValid() {
        boolean isValid = true;

        if (swSuspendTakeaway.isChecked()){
            boolean isChkBoxFixDeliveryTimeServible = false;
            boolean isChkBoxFixTakeAwayTimeServible = false;
            // Each checked fixed-time box needs at least one checked slot in its list. If that
            // list is empty or has no checked slot, the flag stays false.
            if (chkBoxFixDeliveryTime.isChecked()){
                for (OrdersDeliveryTime ordersDeliveryTime : deliveryTimeList) {
                    if (ordersDeliveryTime.isChecked()){
                        isChkBoxFixDeliveryTimeServible = true;
                        break;
                    }else {
                        isChkBoxFixDeliveryTimeServible = false;
                    }
                }
            }

            if (chkBoxFixTakeAwayTime.isChecked()){
                for (OrdersDeliveryTime ordersDeliveryTime : takeAwayTimeList) {
                    if (ordersDeliveryTime.isChecked()){
                        isChkBoxFixTakeAwayTimeServible = true;
                        break;
                    }else {
                        isChkBoxFixTakeAwayTimeServible = false;
                    }
                }
            }

            // Only the first failure is reported: if both boxes are checked and neither list has a
            // checked slot, just "Fix delivery time" is shown. For example, with the switch on,
            // only the takeaway box checked and no takeaway slot checked, the last branch is
            // reached and the method returns false.
            if (chkBoxFixDeliveryTime.isChecked() && chkBoxFixTakeAwayTime.isChecked()){
                if (isChkBoxFixDeliveryTimeServible && isChkBoxFixTakeAwayTimeServible){
                   isValid =  true;
                }else if (isChkBoxFixDeliveryTimeServible == false){
                 isValid = false;
                    showError("Fix delivery time");
                }else if (isChkBoxFixTakeAwayTimeServible == false){
                    isValid = false;
                    showError("Fix take away time");
                }
            }else if (chkBoxFixDeliveryTime.isChecked() && isChkBoxFixDeliveryTimeServible == false){
                isValid = false;
                showError("Fix delivery time");
            }else if (chkBoxFixTakeAwayTime.isChecked() && isChkBoxFixTakeAwayTimeServible == false){
                isValid = false;
                showError("Fix take away time");
            }


        }

        return isValid;
    }
}
