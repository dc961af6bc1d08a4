/*
 * Runs the settings form that adds one delivery-fee zone to the outlet's order settings,
 * prefilling its inputs from the OrderSetting held by PosApplication. Text watchers on the
 * distance and order-value range fields re-check each range against the outlet limits after every
 * edit, updating a validity flag and an inline message per range. The delivery-hour list is edited
 * through HoursDialog and shown by OperationHoursAdapter. On save, validate re-runs both range
 * checks, buildRequest appends the new zone to the existing zone list, and a successful response
 * replaces the stored OrderSetting, posts ChangeOutletSettingEvent and closes the fragment.
 */
package com.braritec.pos.setting.onlineorder.delivery.zone;

import android.app.Dialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.braritec.pos.data.model.setting.deliveryfee.Condition;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryFeeSettingItem;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryHours;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.model.ChangeOutletSettingEvent;
import com.braritec.pos.setting.onlineorder.model.DeliveryZoneSettingRequest;
import com.braritec.pos.signup.adapter.OperationHoursAdapter;
import com.braritec.pos.signup.addhour.HoursDialog;
import com.braritec.pos.signup.model.OpenHoursRequest;
import com.braritec.pos.signup.model.OperationHoursInfo;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.PriceInput2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AddZoneFragment extends BaseFragment {

    @BindView(R.id.rcvDeliveryHours) RecyclerView rcvDeliveryHour;
    @BindView(R.id.tvSave) TextView tvSave;
    @BindView(R.id.edtNameZone) EditText edtNameZone;
    @BindView(R.id.tvAddHours) TextView tvAddHours;
    @BindView(R.id.tvAmountType) TextView tvAmountType;

    @BindView(R.id.tvRequireMaximumValueOrder) TextView tvRequireMaximumValueOrder;
    @BindView(R.id.tvRequireMaximumDistance) TextView tvRequireMaximumDistance;
    /**
     * Not view-bound: each wrapper is created in initViews around its found view, so it is null
     * until initViews has run.
     */
    PriceInput2 inputDistanceFrom,inputDistanceTo,inputValueAmount,inputValueOrderFrom,inputValueOrderTo;

    /**
     * Created in initRcvOpenHours, which must run before fillData or any hour callback uses it.
     */
    protected OperationHoursAdapter adapter;
    /**
     * Replaced by fillData with the hours converted from the stored setting; add, edit and delete
     * callbacks then change this list and refresh the adapter.
     */
    protected List<OperationHoursInfo> listHoursInfo = new ArrayList<>();
    /**
     * Both start false and are only set by checkDistanceAmountLimit and checkOrderAmountLimit, so
     * validate runs those checks itself before reading them.
     */
    protected boolean isValidateDistance = false, isValidateValueOrder = false;
    /**
     * Kept after a range becomes valid; the label showing it is only hidden then, not cleared.
     */
    String invalidDistanceInputMsg = "";
    String invalidOrderValueInputMsg = "";
    /**
     * Follows the codes documented at setAmountType, so a new zone defaults to type 1 unless the
     * dialog picks another.
     */
    protected int currentAmountType = 1;

    public static AddZoneFragment newInstance() {
        return new AddZoneFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_zone;
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns true after closing, so the back press is treated as handled; onSave also calls this
     * to leave after a successful save.
     */
    @Override
    public boolean onBackPressed() {
        closeCurrentFragment();
        hideKeyboard();
        return true;
    }

    @Override
    protected void initViews() {
        setupBackButtonAction();
        updateMenuTitle(getString(R.string.AddZone));
        OrderSetting orderSetting = PosApplication.getOrderSetting();

        // The fee amount is limited to 10 characters of whole-number input and starts from the
        // outlet's current delivery fee.
        inputValueAmount = new PriceInput2(findViewById(R.id.inputValueAmount));
        inputValueAmount.setHint("0");
        inputValueAmount.setMaxLength(10);
        inputValueAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputValueAmount.setText(NumberFormatHelper.priceFormatWithoutCurrency(orderSetting.getDelivery_fee()));

        // The lower distance bound always starts at 0 km, and distance fields accept at most 3
        // characters.
        inputDistanceFrom = new PriceInput2(findViewById(R.id.inputDistanceFrom));
        inputDistanceFrom.setHint("0");
        inputDistanceFrom.setMaxLength(3);
        inputDistanceFrom.setCurrency("km");
        inputDistanceFrom.setText("0");

        inputDistanceTo = new PriceInput2(findViewById(R.id.inputDistanceTo));
        inputDistanceTo.setHint("0");
        inputDistanceTo.setMaxLength(3);
        inputDistanceTo.setCurrency("km");
        // The upper distance bound starts at the outlet's delivery distance, the same value
        // checkDistanceAmountLimit uses as the ceiling.
        inputDistanceTo.setText(NumberFormatHelper.priceFormatWithoutCurrency(orderSetting.getDelivery_distance()));

        inputValueOrderFrom = new PriceInput2(findViewById(R.id.inputOrderValueFrom));
        inputValueOrderFrom.setHint("0");
        inputValueOrderFrom.setMaxLength(10);
        inputValueOrderFrom.setText(NumberFormatHelper.priceFormatWithoutCurrency(orderSetting.getMin_delivery_cost()));

        inputValueOrderTo = new PriceInput2(findViewById(R.id.inputOrderValueTo));
        inputValueOrderTo.setHint("0");
        inputValueOrderTo.setMaxLength(10);
        inputValueOrderTo.setText(NumberFormatHelper.priceFormatWithoutCurrency(orderSetting.getMax_delivery_cost()));

        // The adapter must exist before fillData calls setData on it, so this order is required.
        initRcvOpenHours();
        fillData();
        // Watchers are attached only after every field has been prefilled above.
        validateMinMax();
    }

    /**
     * Order-value fields share one watcher and distance fields share another, so editing either
     * end of a range re-checks the whole range.
     */
    private void validateMinMax(){
        inputValueOrderTo.setAdditionWatcher(twValidateValueOrder);
        inputValueOrderFrom.setAdditionWatcher(twValidateValueOrder);
        inputDistanceTo.setAdditionWatcher(twValidateValueDistance);
        inputDistanceFrom.setAdditionWatcher(twValidateValueDistance);
    }

    private TextWatcher twValidateValueOrder = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkOrderAmountLimit();
        }
    };

    /**
     * Picks rules by which outlet limits exist. With neither, only from <= to is required. With
     * only a maximum, to must also stay within it: max 500, from 100, to 600 fails with the max
     * message. With only a minimum, from must reach it, and when to is 0 or less the from <= to
     * test is skipped: min 50, to 0, from 60 passes, but from 30 fails. With both, range order,
     * minimum and maximum are tested in that order.
     */
    private void checkOrderAmountLimit() {
        // If either end gives no value, the range counts as valid and no limit is checked.
        if (inputValueOrderFrom.getDoubledValue() == null || inputValueOrderTo.getDoubledValue() == null) {
            validInputOrderAmount();
            return;
        }
        double orderAmountFrom = inputValueOrderFrom.getValue();
        double orderAmountTo = inputValueOrderTo.getValue();

        if (PosApplication.getOrderSetting().getMin_delivery_cost() == null && PosApplication.getOrderSetting().getMax_delivery_cost() == null) {
            if (orderAmountFrom > orderAmountTo) {
                invalidInputOrderAmount();
                invalidOrderValueInputMsg = getString(R.string.RequireMaximumOrder);
            }else {
                validInputOrderAmount();
            }
        } else if (PosApplication.getOrderSetting().getMin_delivery_cost() == null && PosApplication.getOrderSetting().getMax_delivery_cost() != null) {
            double maxOrderAmount = PosApplication.getOrderSetting().getMax_delivery_cost();
            if (orderAmountFrom <= orderAmountTo && orderAmountTo <= maxOrderAmount) {
                validInputOrderAmount();
            } else {
                invalidInputOrderAmount();
                // The limit is cast to int for display, so 499.9 shows as 499.
                invalidOrderValueInputMsg = String.format(getString(R.string.maxOrderValue), (int) maxOrderAmount + "");
            }
        } else if (PosApplication.getOrderSetting().getMin_delivery_cost() != null && PosApplication.getOrderSetting().getMax_delivery_cost() == null) {
            double minOrderAmount = PosApplication.getOrderSetting().getMin_delivery_cost();
            if (orderAmountTo > 0) {
                if (orderAmountFrom > orderAmountTo) {
                    invalidInputOrderAmount();
                    invalidOrderValueInputMsg = String.format(getString(R.string.RequireMaximumOrder));
                } else if (orderAmountFrom < minOrderAmount) {
                    invalidInputOrderAmount();
                    invalidOrderValueInputMsg = String.format(getString(R.string.minOrderValue), (int) minOrderAmount + "");
                } else {
                    validInputOrderAmount();
                }
            } else if (orderAmountFrom >= minOrderAmount) {
                validInputOrderAmount();
            } else {
                invalidInputOrderAmount();
                invalidOrderValueInputMsg = String.format(getString(R.string.minOrderValue), (int) minOrderAmount + "");
            }
        } else {
            double minOrderAmount = PosApplication.getOrderSetting().getMin_delivery_cost();
            double maxOrderAmount = PosApplication.getOrderSetting().getMax_delivery_cost();
            if (orderAmountFrom > orderAmountTo) {
                invalidInputOrderAmount();
                invalidOrderValueInputMsg = String.format(getString(R.string.RequireMaximumOrder));
            } else if (orderAmountFrom < minOrderAmount) {
                invalidInputOrderAmount();
                invalidOrderValueInputMsg = String.format(getString(R.string.minOrderValue), (int) minOrderAmount + "");
            } else if (orderAmountTo > maxOrderAmount) {
                invalidInputOrderAmount();
                invalidOrderValueInputMsg = String.format(getString(R.string.maxOrderValue), (int) maxOrderAmount + "");
            } else {
                validInputOrderAmount();
            }
        }
        // Needed because invalidInputOrderAmount writes the label before the message above is
        // reassigned; this pushes the new message to the label.
        tvRequireMaximumValueOrder.setText(invalidOrderValueInputMsg);
    }

    private TextWatcher twValidateValueDistance = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkDistanceAmountLimit();
        }
    };

    /**
     * Checks that the distance range is ordered and that its upper end stays within the outlet's
     * delivery distance. Example: limit 10.5, from 2, to 11 fails with the max message showing 10,
     * because maxDistance is the limit truncated to int while the comparison uses the full 10.5.
     */
    private void checkDistanceAmountLimit() {
        double distanceLimit = PosApplication.getOrderSetting().getDelivery_distance();
        int maxDistance = (int) distanceLimit;

        // If either end gives no value, the range is treated as valid and no limit is checked.
        if (inputDistanceFrom.getDoubledValue() == null || inputDistanceTo.getDoubledValue() == null) {
            validDistance();
            return;
        }
        double distanceFrom = inputDistanceFrom.getValue();
        double distanceTo = inputDistanceTo.getValue();

        if (distanceFrom > distanceTo) {
            invalidDistance();
            invalidDistanceInputMsg = String.format(getString(R.string.RequireMaximumDistance));
        } else if (distanceTo > distanceLimit) {
            invalidDistance();
            invalidDistanceInputMsg = String.format(getString(R.string.maxDistance), maxDistance + "");
        } else {
            validDistance();
        }
        // Same ordering as the order-value check: the message is assigned after invalidDistance
        // wrote the old one, so it is set here again.
        tvRequireMaximumDistance.setText(invalidDistanceInputMsg);
    }

    /**
     * Enabled state is paired with red text, disabled with grey, so colour matches whether the
     * save control accepts taps.
     */
    private void enableSaveButton() {
        tvSave.setEnabled(true);
        tvSave.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
    }

    private void disableSaveButton() {
        tvSave.setEnabled(false);
        tvSave.setTextColor(ContextCompat.getColor(getContext(), R.color.event_text_grey2));
    }
    private void initRcvOpenHours() {
        adapter = new OperationHoursAdapter(getContext(), listHoursInfo);
        adapter.setOnOneItemClickListener(onClickItemOrderListener);
        rcvDeliveryHour.setAdapter(adapter);
        // A one-column grid, so hour items stack one per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        rcvDeliveryHour.setLayoutManager(manager);
    }

    protected void fillData() {
        // Replaces the list object created at field initialisation; the adapter is given the new
        // list straight away.
        listHoursInfo = OperationHoursInfo.from(PosApplication.getOrderSetting().getHours_delivery());
        adapter.setData(listHoursInfo);
        adapter.notifyDataSetChanged();
    }

    private OperationHoursAdapter.OnClickItemHourListener onClickItemOrderListener = new OperationHoursAdapter.OnClickItemHourListener() {
        @Override
        public void onSelect(int position) {
            goToEditHours(position);
        }

        @Override
        public void onDelete(int position) {
            // Removes by adapter position from the fragment's list, then refreshes the whole list
            // rather than just the one row.
            listHoursInfo.remove(position);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * The dialog opens with the current type preselected and reports the chosen type back through
     * setAmountType.
     */
    @OnClick(R.id.tvAmountType_Choice) void onAmountType() {
        ChoiseTypeAmountDialog dialog = new ChoiseTypeAmountDialog(getContext(), currentAmountType);
        dialog.setOnDialogButtonClick(new ChoiseTypeAmountDialog.OnDialogButtonClick() {
            @Override
            public void onSaveAmountType(Dialog dialog, int amount_type) {
                dialog.dismiss();
                setAmountType(amount_type);
            }
        });
        dialog.show();
    }

    // 1 = fixed price, 2 = based on unit distance
    void setAmountType(int amount_type) {
        currentAmountType = amount_type;
        // Any code other than 1 or 2 is still stored but leaves the label unchanged.
        switch (currentAmountType) {
            case 1:
                tvAmountType.setText(getString(R.string.FixedPrice));
                break;
            case 2:
                tvAmountType.setText(getString(R.string.BaseOnUnitDistance));
                break;
        }
    }

    /**
     * In landscape the dialog width is 400 density-independent pixels converted to pixels (400 ×
     * density, so 800 px at density 2.0); in portrait it fills the parent.
     */
    protected int getViewWidth() {
        int width;
        if (ScreenHelper.isLandscape(getContext())){
            width = (int) (ScreenHelper.getDensity(getActivity()) * 400.0F);
        }else {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return width;
    }

    // Opens the hours dialog to edit an existing item
    private void goToEditHours(int position) {
        // The dialog reports the edited position back; only the day open/close info of that
        // existing item is replaced, so the item object itself stays in the list.
        HoursDialog dialog = HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {
            @Override
            public void actionSave(int position, OperationHoursInfo item) {
                listHoursInfo.get(position).setListDayOpenCloseInfo(item.getListDayOpenCloseInfo());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void actionDone(OperationHoursInfo item) {

            }
        });
        dialog.setEditPosition(position);
        dialog.setOperationHoursInfo(listHoursInfo.get(position));
        // Both hour dialogs are opened with the open-24h view hidden.
        dialog.setGoneViewOpen24h(true);
        dialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

    @OnClick(R.id.tvAddHours) void addHours() {
        // Only actionDone is used here: the new hours item is appended to the end of the list and
        // the adapter is given the list again.
        HoursDialog dialog = HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {
            @Override
            public void actionDone(OperationHoursInfo item) {
                listHoursInfo.add(item);
                adapter.setData(listHoursInfo);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void actionSave(int position, OperationHoursInfo item) {

            }
        });
        dialog.setGoneViewOpen24h(true);
        dialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

    /**
     * Nothing is sent unless validate passes; the processing indicator is hidden first in both the
     * response and the failure callback.
     */
    @OnClick(R.id.tvSave) void onSave(){
        if(validate()){
            DeliveryZoneSettingRequest request = buildRequest();
            showProcessing(getContext());
            String outletId = PosApplication.getOutletId();
            // RestClient is re-initialised with initSerializeNulls for the business API root
            // before the service is fetched for this call.
            RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
            RestClient.INSTANCE.getRestService().changeDeliveryZoneSetting(outletId, request).enqueue(new Callback<BaseResponse<OrderSetting>>() {
                @Override
                public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {
                    hideProcessing();
                    // Success needs a non-null response, a success status, a body and data;
                    // anything less falls through to error parsing.
                    if(response != null && response.isSuccess() && response.body() != null && response.body().getData() != null){
                        // The server's returned settings replace the stored ones before the event
                        // is posted, so listeners read the updated settings.
                        PosApplication.setOrderSetting(response.body().getData());
                        EventBus.getDefault().post(new ChangeOutletSettingEvent());
                        onBackPressed();
                    }else {
                        RestError error = RestClient.parseError(retrofit, response);
                        // Falls back to the generic failure text when the error or its message
                        // cannot be parsed; otherwise shows the general message.
                        String mgsError = error == null || error.getMessage() == null ?
                                PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg) :
                                error.getMessage().getGeneral();
                        showError(mgsError);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    hideProcessing();
                    String mgsError = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(mgsError);
                }
            });
        }
    }

    /**
     * Sends the full zone list, not just the new zone: existing zones from the stored setting (or
     * an empty list if there are none) plus this one at the end.
     */
    protected DeliveryZoneSettingRequest buildRequest() {
        DeliveryZoneSettingRequest request = new DeliveryZoneSettingRequest();
        List<DeliveryFeeSettingItem> listDeliveryZone = PosApplication.getOrderSetting().getDelivery_fee_setting();
        if (listDeliveryZone == null) {
            listDeliveryZone = new ArrayList<>();
        }

        DeliveryFeeSettingItem deliveryZoneSetting = new DeliveryFeeSettingItem();
        deliveryZoneSetting.setName(edtNameZone.getText().toString());
        deliveryZoneSetting.setAmount(inputValueAmount.getDoubledValue());
        deliveryZoneSetting.setAmountType(currentAmountType);
        // New zones are always created with status 1.
        deliveryZoneSetting.setStatus(1);
        deliveryZoneSetting.setDeliveryHours(DeliveryHours.convertOpenHoursToDeliveryHours(OpenHoursRequest.OpenHours.from(listHoursInfo)));
        deliveryZoneSetting.setCondition(getListCondition());
        // Priority is one past the current zone count, so with 3 existing zones the new one gets
        // priority 4.
        deliveryZoneSetting.setPriority(listDeliveryZone.size() + 1);
        // Built from freshly created Condition objects, separate from those passed to
        // setCondition.
        deliveryZoneSetting.setFormatedCondition(getFormatedCondition());

        listDeliveryZone.add(deliveryZoneSetting);
        request.setOutlet_uuid(PosApplication.getOutletId());
        request.setDelivery_fee_setting(listDeliveryZone);

        return request;
    }

    /**
     * Collects the set bounds in a fixed order: distance from, distance to, order value from,
     * order value to. Empty fields are skipped, so from 0 km, to 5 km with empty order values
     * gives two conditions, distance >= 0 and distance <= 5.
     */
    protected List<Condition> getListCondition() {
        List<Condition> conditionList = new ArrayList<>();

        Condition conDistanceForm = getConDistanceForm();
        Condition conDistanceTo = getConDistanceTo();
        Condition conOrderValueFrom = getConOrderValueFrom();
        Condition conOrderValueTo = getConOrderValueTo();

        if (conDistanceForm != null)
            conditionList.add(conDistanceForm);

        if (conDistanceTo != null)
            conditionList.add(conDistanceTo);

        if (conOrderValueFrom != null)
            conditionList.add(conOrderValueFrom);

        if (conOrderValueTo != null)
            conditionList.add(conOrderValueTo);
        return conditionList;
    }

    /**
     * Each condition helper returns null when its field has no value; otherwise the bound becomes
     * an inclusive comparison on the key "distance" or "order_total".
     */
    protected Condition getConDistanceForm() {
        if (inputDistanceFrom.getDoubledValue() == null)
            return null;

        Condition conditionDistanceForm = new Condition();
        conditionDistanceForm.setOperation(">=");
        conditionDistanceForm.setValue(inputDistanceFrom.getDoubledValue());
        conditionDistanceForm.setKey("distance");

        return conditionDistanceForm;
    }

    private Condition getConDistanceTo() {
        if (inputDistanceTo.getDoubledValue() == null)
            return null;

        Condition conditionDistanceTo = new Condition();
        conditionDistanceTo.setOperation("<=");
        conditionDistanceTo.setValue(inputDistanceTo.getDoubledValue());
        conditionDistanceTo.setKey("distance");

        return conditionDistanceTo;
    }

    protected Condition getConOrderValueFrom() {
        if (inputValueOrderFrom.getDoubledValue() == null)
            return null;

        Condition conditionOrderValueFrom = new Condition();
        conditionOrderValueFrom.setOperation(">=");
        conditionOrderValueFrom.setValue(inputValueOrderFrom.getDoubledValue());
        conditionOrderValueFrom.setKey("order_total");
        return conditionOrderValueFrom;
    }

    protected Condition getConOrderValueTo() {
        if (inputValueOrderTo.getDoubledValue() == null)
            return null;

        Condition conditionOrderValueTo = new Condition();
        conditionOrderValueTo.setOperation("<=");
        conditionOrderValueTo.setValue(inputValueOrderTo.getDoubledValue());
        conditionOrderValueTo.setKey("order_total");
        return conditionOrderValueTo;
    }

    /**
     * Groups the same four bounds by key: distance bounds into one list and order-value bounds
     * into another. A group with no set bounds becomes an empty list, not null.
     */
    protected DeliveryFeeSettingItem.FormatedCondition getFormatedCondition() {
        DeliveryFeeSettingItem.FormatedCondition formatedCondition = new DeliveryFeeSettingItem.FormatedCondition();

        Condition conDistanceForm = getConDistanceForm();
        Condition conDistanceTo = getConDistanceTo();
        Condition conOrderValueFrom = getConOrderValueFrom();
        Condition conOrderValueTo = getConOrderValueTo();

        List<Condition> distances = new ArrayList<>();
        if (conDistanceForm != null)
            distances.add(conDistanceForm);

        if (conDistanceTo != null)
            distances.add(conDistanceTo);

        formatedCondition.setDistance(distances);

        List<Condition> amounts = new ArrayList<>();
        if (conOrderValueFrom != null)
            amounts.add(conOrderValueFrom);

        if (conOrderValueTo != null)
            amounts.add(conOrderValueTo);

        formatedCondition.setOrderTotal(amounts);

        return formatedCondition;
    }

    /**
     * Checks run in order and stop at the first failure. Only a missing name or a failing range
     * shows an error; a missing fee amount, or all four range fields empty, returns false with no
     * message.
     */
    private boolean validate(){
        if (TextUtils.isEmpty(edtNameZone.getText().toString())){
            showError(getString(R.string.ZoneSettingInputValidation));
            return false;
        }

        if (inputValueAmount.getDoubledValue() == null){
            return false;
        }

        if (inputDistanceFrom.getDoubledValue() == null && inputDistanceTo.getDoubledValue() == null && inputValueOrderFrom.getDoubledValue() == null && inputValueOrderTo.getDoubledValue() == null){
            return false;
        }

        // The distance range is checked before the order-value range, so when both are wrong only
        // the distance message is shown.
        checkDistanceAmountLimit();
        if (!isValidateDistance){
            showError(invalidDistanceInputMsg);
            return false;
        }
        checkOrderAmountLimit();
        if (!isValidateValueOrder){
            showError(invalidOrderValueInputMsg);
            return false;
        }

        return true;
    }

    /**
     * The valid and invalid helpers pair each range's flag with its label visibility, so a visible
     * label always means the flag is false.
     */
    protected void validInputOrderAmount() {
        tvRequireMaximumValueOrder.setVisibility(View.GONE);
        isValidateValueOrder = true;
    }

    /**
     * Writes the message held at call time; callers assign the new message afterwards and set the
     * label text again.
     */
    protected void invalidInputOrderAmount() {
        tvRequireMaximumValueOrder.setVisibility(View.VISIBLE);
        tvRequireMaximumValueOrder.setText(invalidOrderValueInputMsg);
        isValidateValueOrder = false;
    }

    protected void validDistance() {
        isValidateDistance = true;
        tvRequireMaximumDistance.setVisibility(View.GONE);
    }

    protected void invalidDistance() {
        tvRequireMaximumDistance.setVisibility(View.VISIBLE);
        tvRequireMaximumDistance.setText(invalidDistanceInputMsg);
        isValidateDistance = false;
    }
}
