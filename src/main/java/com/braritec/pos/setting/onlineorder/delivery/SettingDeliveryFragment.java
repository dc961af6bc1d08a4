/*
 * Lets the user edit an outlet's delivery settings (partner, minimum and maximum order amounts,
 * fee, distance and delivery hours), send them to the business API, and separately switch delivery
 * suspension on or off. The form is filled from the cached OrderSetting in PosApplication by
 * fillData, which needs initViews to have created the price inputs and the hours adapter first.
 * Save builds a DeliverySettingRequest from the fields and hours list; on success the cache is
 * replaced and the form refilled. The suspend toggle sends its own request and, once confirmed,
 * updates the cached flag and shows or hides the form. The fragment is registered on the default
 * EventBus from onCreate to onDestroy and refreshes itself on order-setting and outlet-change
 * events.
 */
package com.braritec.pos.setting.onlineorder.delivery;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.setting.OrderSetting;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryFeeSettingItem;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.model.ChangeOutletSettingEvent;
import com.braritec.pos.setting.model.RequestSuspendSetting;
import com.braritec.pos.setting.onlineorder.model.DeliverySettingRequest;
import com.braritec.pos.signup.adapter.OperationHoursAdapter;
import com.braritec.pos.signup.addhour.HoursDialog;
import com.braritec.pos.signup.model.OpenHoursRequest;
import com.braritec.pos.signup.model.OperationHoursInfo;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.PriceInput2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SettingDeliveryFragment extends BaseFragment {

    @BindView(R.id.rcvDeliveryHours)
    RecyclerView rcvDeliveryHours;

    @BindView(R.id.tvSave)
    TextView tvSave;

    @BindView(R.id.tvCancel)
    TextView tvCancel;

    @BindView(R.id.btnSettingSuspendDelivery)
    Switch swSuspendDelivery;

    @BindView(R.id.ll_setting_suspend_delivery)
    View rrlSuspendDelivery;

    @BindView(R.id.llDeliverySetting)
    View rrlDeliverySetting;

    @BindView(R.id.tvRequireMaximumOrder)
    TextView tvRequireMaximumOrder;

    @BindView(R.id.spPaymentMethods)
    Spinner spPaymentMethods;

    @BindView(R.id.llMinMaxOrder)
    LinearLayout llMinMaxOrder;

    @BindView(R.id.tvDeliveryFee)
    TextView tvDeliveryFee;

    @BindView(R.id.tvDeliveryDistance)
    TextView tvDeliveryDistance;

    @BindView(R.id.tvDistanceRange)
    TextView tvDistanceRange;

    /**
     * These four inputs wrap views looked up in initViews rather than bound fields, so they stay
     * null until initViews runs; fillData, the watcher and buildRequest all rely on them.
     */
    PriceInput2 inputPriceMinOrderAmount;
    PriceInput2 inputPriceMaxOrderAmount;
    PriceInput2 inputPriceDeliveryFee;
    PriceInput2 inputPriceDistance;

    private OperationHoursAdapter adapter;

    /**
     * Hours entries shown by the adapter, edited in place by the hours dialogs and by delete, and
     * converted into the request on save. fillData replaces this list and hands the same object to
     * the adapter, so the field and the adapter must keep pointing at one list for add, edit and
     * delete to show up.
     */
    private List<OperationHoursInfo> listHoursInfo;
    /**
     * Partner value sent on save, set only by the spinner listener: position 0 gives "internal",
     * position 1 gives "lalamove". It stays empty until the spinner reports a selection.
     */
    String paymentMethod = "";

    public static SettingDeliveryFragment newInstance() {
        return new SettingDeliveryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy; both subscriber methods below touch
        // views and the cache.
        EventBus.getDefault().register(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_order_delivery;
    }

    @Override
    protected void initViews() {

        // Minimum and maximum accept digits only and up to 10 characters; the fee allows 9 and the
        // distance 3, with "km" as its currency label.
        inputPriceMinOrderAmount = new PriceInput2(findViewById(R.id.inputPriceMinOrderAmount));
        inputPriceMinOrderAmount.setHint("0.0");
        inputPriceMinOrderAmount.setMaxLength(10);
        inputPriceMinOrderAmount.setInputType(InputType.TYPE_CLASS_NUMBER);

        inputPriceMaxOrderAmount = new PriceInput2(findViewById(R.id.inputPriceMaxOrderAmount));
        inputPriceMaxOrderAmount.setHint("0.0");
        inputPriceMaxOrderAmount.setMaxLength(10);
        inputPriceMaxOrderAmount.setInputType(InputType.TYPE_CLASS_NUMBER);

        inputPriceDeliveryFee = new PriceInput2(findViewById(R.id.inputPriceDeliveryFee));
        inputPriceDeliveryFee.setHint("0.0");
        inputPriceDeliveryFee.setMaxLength(9);

        inputPriceDistance = new PriceInput2(findViewById(R.id.inputPriceDistance));
        inputPriceDistance.setHint("0.0");
        inputPriceDistance.setMaxLength(3);
        inputPriceDistance.setCurrency("km");

        setupBackButtonAction();
        initRcvOpenHours();

        // The order of the deliveryMethods array matters: onItemSelected maps positions 0 and 1 to
        // partners, and any other position leaves paymentMethod and the field visibility
        // unchanged.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.deliveryMethods, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
        spPaymentMethods.setAdapter(adapter);
        spPaymentMethods.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    // Internal delivery shows the amount, fee and distance fields. The
                    // max-below-min warning is hidden here and only comes back on the next text
                    // change in min or max.
                    case 0:
                        paymentMethod = "internal";
                        llMinMaxOrder.setVisibility(View.VISIBLE);
                        tvRequireMaximumOrder.setVisibility(View.GONE);
                        tvDeliveryFee.setVisibility(View.VISIBLE);
                        inputPriceDeliveryFee.setVisibility(View.VISIBLE);
                        inputPriceDistance.setVisibility(View.VISIBLE);
                        tvDeliveryDistance.setVisibility(View.VISIBLE);
                        tvDistanceRange.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        // Lalamove hides every pricing field, but buildRequest still reads and
                        // sends their current values.
                        paymentMethod = "lalamove";

                        llMinMaxOrder.setVisibility(View.GONE);
                        tvRequireMaximumOrder.setVisibility(View.GONE);
                        tvDeliveryFee.setVisibility(View.GONE);
                        inputPriceDeliveryFee.setVisibility(View.GONE);
                        inputPriceDistance.setVisibility(View.GONE);
                        tvDeliveryDistance.setVisibility(View.GONE);
                        tvDistanceRange.setVisibility(View.GONE);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tapping the row sends the opposite of the switch's current state; the switch itself only
     * changes once the server confirms in requestSuspendDelivery.
     */
    @OnClick(R.id.ll_setting_suspend_delivery)
    void changeSuspendDelivery() {
        boolean oldValue = swSuspendDelivery.isChecked();
        requestSuspendDelivery(!oldValue);
    }

    /**
     * When suspended, the form and Save become INVISIBLE, so they keep their space; Cancel is GONE
     * in both branches.
     */
    protected void showSuspendSetting() {
        swSuspendDelivery.setChecked(PosApplication.getEnableSuspendDelivery());
        if (PosApplication.getEnableSuspendDelivery()) {
            rrlDeliverySetting.setVisibility(View.INVISIBLE);
            tvCancel.setVisibility(View.GONE);
            tvSave.setVisibility(View.INVISIBLE);
        } else {
            rrlDeliverySetting.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
        }
    }

    private void initRcvOpenHours() {
        // A grid with one span lays the hours out as a single column.
        adapter = new OperationHoursAdapter(getContext(), listHoursInfo);
        adapter.setOnOneItemClickListener(onClickItemOrderListener);
        rcvDeliveryHours.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        rcvDeliveryHours.setLayoutManager(gridLayoutManager);
    }

    /**
     * Width passed to the hours dialog: 400 scaled by screen density in landscape, so a density of
     * 2.0 gives 800 pixels; in portrait it matches the parent.
     */
    protected int getViewWidth() {
        return ScreenHelper.isLandscape(getContext()) ? (int) (ScreenHelper.getDensity(getActivity()) * 400) : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private OperationHoursAdapter.OnClickItemHourListener onClickItemOrderListener = new OperationHoursAdapter.OnClickItemHourListener() {

        @Override
        public void onSelect(int position) {
            goToEditHours(position);
        }

        @Override
        public void onDelete(int position) {
            // Deletion only changes the local list; nothing reaches the server until Save.
            listHoursInfo.remove(position);
            adapter.notifyDataSetChanged();
        }
    };

    private void goToEditHours(int position) {
        // Only actionSave is used when editing: it copies the day open/close list into the
        // existing entry at the edited position, so the entry object and its place in the list are
        // kept.
        HoursDialog hoursDialog = HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {
            @Override
            public void actionDone(OperationHoursInfo operationHoursInfo) {
            }

            @Override
            public void actionSave(int position, OperationHoursInfo operationHoursInfo) {
                listHoursInfo.get(position).setListDayOpenCloseInfo(operationHoursInfo.getListDayOpenCloseInfo());
                adapter.notifyDataSetChanged();
            }
        });
        hoursDialog.setEditPosition(position);
        hoursDialog.setOperationHoursInfo(listHoursInfo.get(position));
        hoursDialog.setGoneViewOpen24h(true);
        hoursDialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

    @Override
    protected void initData() {
        // The watchers are attached after fillData, so the first fill does not run validation;
        // later fills from Cancel or a successful save do.
        fillData();
        updateMenuTitle(getString(R.string.str_title_order_type_delivery));

        inputPriceMinOrderAmount.setAdditionWatcher(twValidateOrder);
        inputPriceMaxOrderAmount.setAdditionWatcher(twValidateOrder);

        // Applies the cached suspend flag to the switch, the form and the Save button.
        showSuspendSetting();
    }

    private void fillData() {
        // Every field is rewritten from the cache, so this method doubles as the reset used by
        // Cancel and the refresh after a save.
        OrderSetting orderSetting = PosApplication.getOrderSetting();
        // Min and max are written when they are set. Otherwise the field is emptied, so neither
        // Cancel nor another outlet's reload keeps the previous amounts.
        if (orderSetting.getMin_delivery_cost() != null) {
            inputPriceMinOrderAmount.setText(NumberFormatHelper.priceFormatWithoutCurrency(orderSetting.getMin_delivery_cost()));
        } else {
            inputPriceMinOrderAmount.setText("");
        }
        if (orderSetting.getMax_delivery_cost() != null) {
            inputPriceMaxOrderAmount.setText(NumberFormatHelper.priceFormatWithoutCurrency(orderSetting.getMax_delivery_cost()));
        } else {
            inputPriceMaxOrderAmount.setText("");
        }

        // Fee and distance are always written, whatever the cached values hold, unlike min and max
        // above.
        inputPriceDeliveryFee.setText(NumberFormatHelper.priceFormatWithoutCurrency(orderSetting.getDelivery_fee()));

        inputPriceDistance.setText(NumberFormatHelper.priceFormatWithoutCurrency(orderSetting.getDelivery_distance()));

        listHoursInfo = new ArrayList<>();
        // The list built from the cached delivery hours becomes the one the adapter shows and the
        // dialogs and delete edit.
        listHoursInfo = OperationHoursInfo.from(orderSetting.getHours_delivery());
        adapter.setData(listHoursInfo);
        adapter.notifyDataSetChanged();

        // Any partner other than "internal" (case ignored) selects position 1, so "Internal" gives
        // 0 and "lalamove" gives 1; the spinner listener then updates paymentMethod and the
        // visibility. A null partner leaves the spinner where it is.
        if (orderSetting.getDelivery_partner() != null) {
            boolean isCheckedSPLit = !orderSetting.getDelivery_partner().equalsIgnoreCase("internal");
            spPaymentMethods.setSelection(isCheckedSPLit ? 1 : 0);
        }

    }

    /**
     * Save is disabled only when both amounts parse and min exceeds max: min 50 with max 30
     * disables it, while equal amounts or an empty field leave it enabled.
     */
    private void checkOrderAmountLimit() {
        if (inputPriceMinOrderAmount.getDoubledValue() != null && inputPriceMaxOrderAmount.getDoubledValue() != null) {

            if (inputPriceMinOrderAmount.getValue() > inputPriceMaxOrderAmount.getValue()) {
                disableSaveButton();
            } else {
                enableSaveButton();
            }

            return;
        }

        enableSaveButton();

    }

    private void enableSaveButton() {
        tvSave.setEnabled(true);
        tvSave.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
    }

    private void disableSaveButton() {
        tvSave.setEnabled(false);
        tvSave.setTextColor(ContextCompat.getColor(getContext(), R.color.event_text_grey2));
    }

    /**
     * onTextChanged treats an empty field as 0 when deciding the warning, while afterTextChanged
     * needs both values. So min 20 with max empty shows the warning (0 < 20) but keeps Save
     * enabled.
     */
    TextWatcher twValidateOrder = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            double minOrder = inputPriceMinOrderAmount.getDoubledValue() == null ? 0 :
                    inputPriceMinOrderAmount.getDoubledValue();
            double maxOrder = inputPriceMaxOrderAmount.getDoubledValue() == null ? 0 :
                    inputPriceMaxOrderAmount.getDoubledValue();
            if (maxOrder < minOrder) {
                tvRequireMaximumOrder.setVisibility(View.VISIBLE);
            } else {
                tvRequireMaximumOrder.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkOrderAmountLimit();
        }
    };

    @OnClick(R.id.tvAddHours)
    void addHours() {
        HoursDialog hoursDialog = HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {
            @Override
            public void actionDone(OperationHoursInfo operationHoursInfo) {
                listHoursInfo.add(operationHoursInfo);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void actionSave(int position, OperationHoursInfo operationHoursInfo) {
            }
        });
        hoursDialog.setGoneViewOpen24h(true);
        hoursDialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

    @OnClick(R.id.tvCancel)
    void onCancel() {
        // Cancel reloads everything from the cached setting, dropping unsaved edits to the
        // amounts, partner and hours list.
        fillData();
    }

    @OnClick(R.id.tvSave)
    void onSave() {
        progressOnSave();
    }

    private void progressOnSave() {
        // The request is built from the current fields before the progress indicator appears.
        DeliverySettingRequest settingRequest = buildRequest();

        showProcessing(getContext());
        String outletId = PosApplication.getOutletId();
        // The client is set up with initSerializeNulls here, while the suspend request below uses
        // init.
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOrderOnlineSetting(outletId, settingRequest)
                .enqueue(new Callback<BaseResponse<OrderSetting>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {
                        hideProcessing();
                        // Success needs HTTP success, a body and data. Only then is the cache
                        // replaced and the form, while shown, refilled from the server's copy. The
                        // success text goes through showError.
                        if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {
                            PosApplication.setOrderSetting(response.body().getData());
                            if (isAdded()) fillData();
                            showError(PosApplication.getInstance().getResources().getString(R.string.SettingSuccess));
                        } else {
                            // On failure the message comes from the parsed error's general text
                            // when there is one, otherwise from the generic operation-failed
                            // string.
                            RestError restError = RestClient.parseError(retrofit, response);
                            String msg = restError != null && restError.getMessage() != null ? restError.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                            showError(msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A network failure leaves both the cache and the form as they were.
                        hideProcessing();
                        String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(msg);
                    }
                });
    }

    private DeliverySettingRequest buildRequest() {
        DeliverySettingRequest deliverySettingRequest = new DeliverySettingRequest();
        deliverySettingRequest.setOutlet_uuid(PosApplication.getOutletId());
        // The switch means suspended, so do_delivery is the inverse: switch off sends 1, switch on
        // sends 0.
        deliverySettingRequest.setDo_delivery(!swSuspendDelivery.isChecked() ? 1 : 0);
        deliverySettingRequest.setDelivery_partner(paymentMethod);

        deliverySettingRequest.setDelivery_distance(this.inputPriceDistance.getDoubledValue());
        // Empty min or max fields yield null from getDoubledValue, and that null goes into the
        // request unchanged.
        deliverySettingRequest.setMin_delivery_cost(inputPriceMinOrderAmount.getDoubledValue());
        deliverySettingRequest.setMax_delivery_cost(inputPriceMaxOrderAmount.getDoubledValue());

        deliverySettingRequest.setDelivery_fee(inputPriceDeliveryFee.getDoubledValue());
        OpenHoursRequest.OpenHours hours = OpenHoursRequest.OpenHours.from(listHoursInfo);
        deliverySettingRequest.setHours_delivery(hours);

        // Fee-setting items are not edited in this screen; they are copied from the cached setting
        // so the save carries them along, with an empty list when the cache has none.
        List<DeliveryFeeSettingItem> items = PosApplication.getOrderSetting().getDelivery_fee_setting();
        if (items == null) {
            items = new ArrayList<>();
        }
        deliverySettingRequest.setListDeliveryFee(items);
        return deliverySettingRequest;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller the back press was handled here.
        closeCurrentFragment();
        hideKeyboard();
        return true;
    }

    /**
     * Sends only the suspend flag for the current outlet, as a string built from
     * TextUtils.convertToInt, with null as the third argument.
     */
    void requestSuspendDelivery(boolean isSuspendDelivery) {
        RequestSuspendSetting requestSuspendSetting = new RequestSuspendSetting(PosApplication.getOutletId(),
                String.valueOf(TextUtils.convertToInt(isSuspendDelivery)), null);
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOrderSettings(PosApplication.getAuthorization(), requestSuspendSetting)
                .enqueue(new Callback<BaseResponse<OrderSetting>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {

                        hideProcessing();

                        // Success here means a body whose error flag is false, a different test
                        // from the save path. Only then are the cached flag, the switch and the
                        // form visibility updated, so a failed request leaves the switch showing
                        // the old state.
                        if (null != response && null != response.body() && !response.body().getError()) {
                            PosApplication.setEnableSuspendDelivery(isSuspendDelivery);
                            swSuspendDelivery.setChecked(isSuspendDelivery);

                            showSuspendSetting();
                        } else {
                            RestError restError = RestClient.parseError(retrofit, response);
                            // Without a parsed error message, the connection-error string is shown
                            // here rather than the generic failure text.
                            String msg = restError != null && restError.getMessage() != null ? restError.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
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
    public void onMessageEvent(EventHelper eventHelper) {
        // Only KEY_CHANGE_ORDER_SETTING is handled: it re-applies the cached suspend state. Every
        // other key is ignored.
        switch (eventHelper.getKey()) {
            case "KEY_CHANGE_ORDER_SETTING":
                showSuspendSetting();
                break;
        }
    }

    //call back after changing outlet setting
    @Subscribe
    public void onMessageEvent(ChangeOutletSettingEvent event) {
        // Re-running initData refills the form, the title and the suspend state from the cache and
        // attaches the validation watchers again.
        initData();
    }
}
