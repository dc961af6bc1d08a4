/*
 * Edits or deletes one existing delivery zone, reusing the AddZoneFragment form. newInstance
 * supplies the zone and its index in the zone list. fillData copies the zone's name, amount,
 * amount type, distance and order-value ranges and delivery hours into the form, and buildRequest
 * writes the form back into the same item and puts it at that index in the stored list. Deleting
 * asks for confirmation and sends the list without that index. On success it stores the reply,
 * posts ChangeOutletSettingEvent so the zone list screen reloads, and closes.
 */
package com.braritec.pos.setting.onlineorder.delivery.zone;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.setting.OrderSetting;
import com.braritec.pos.data.model.setting.deliveryfee.Condition;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryFeeSettingItem;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryHours;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.model.ChangeOutletSettingEvent;
import com.braritec.pos.setting.onlineorder.model.DeliveryZoneSettingRequest;
import com.braritec.pos.signup.model.OpenHoursRequest;
import com.braritec.pos.signup.model.OperationHoursInfo;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.view.dialog.MaterialDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EditZoneFragment extends AddZoneFragment {
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    /**
     * The zone being edited; when created through newInstance, it is the same object as the
     * caller's list element.
     */
    private DeliveryFeeSettingItem deliveryFeeSettingItem;
    /**
     * Index of the zone in the stored delivery fee list; save replaces this slot and delete
     * removes it.
     */
    private int positionZone;
    private static final String ARG_ITEM = "ARG_ITEM", ARG_POSITION = "ARG_POSITION";

    public EditZoneFragment() {
    }

    /**
     * Item and position are kept in fields and also in arguments, so a fragment re-created by the
     * system through the empty constructor finds them again.
     */
    public static EditZoneFragment newInstance(DeliveryFeeSettingItem item, int position) {
        EditZoneFragment fragment = new EditZoneFragment();
        fragment.deliveryFeeSettingItem = item;
        fragment.positionZone = position;
        Bundle args = new Bundle();
        args.putString(ARG_ITEM, GsonUtils.objectToJson(item));
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields set directly by newInstance take priority; the JSON argument is parsed only when
        // the item field is still null.
        if (deliveryFeeSettingItem == null && getArguments() != null) {
            deliveryFeeSettingItem = GsonUtils.jsonToObject(getArguments().getString(ARG_ITEM), DeliveryFeeSettingItem.class);
            positionZone = getArguments().getInt(ARG_POSITION);
        }
    }

    @Override
    protected void fillData() {
        // The delete action is shown only in this edit form.
        tvDelete.setVisibility(View.VISIBLE);
        // Delivery hours are converted to open hours and then to the row model the hours adapter
        // shows; getListDeliveryFeeSetting runs the reverse conversion.
        listHoursInfo = OperationHoursInfo.from(DeliveryHours.convertDeliveryHoursToOpenHours(deliveryFeeSettingItem.getDeliveryHours()));
        adapter.setData(listHoursInfo);
        adapter.notifyDataSetChanged();
        inputValueAmount.setText(NumberFormatHelper.priceFormatWithoutCurrency(deliveryFeeSettingItem.getAmount()));
        String from = formatFormDistance(deliveryFeeSettingItem);
        String to = formatToDistance(deliveryFeeSettingItem);
        inputDistanceFrom.setText(from);
        inputDistanceTo.setText(to);
        String fromValue = formatFormValue(deliveryFeeSettingItem);
        String toValue = formatToValue(deliveryFeeSettingItem);
        inputValueOrderFrom.setText(fromValue);
        inputValueOrderTo.setText(toValue);
        edtNameZone.setText(deliveryFeeSettingItem.getName());
        setAmountType(deliveryFeeSettingItem.getAmountType());

        // The loaded ranges count as already valid and their required hints are hidden, since the
        // fields were just filled from a saved zone.
        isValidateDistance = true;
        isValidateValueOrder = true;
        tvRequireMaximumDistance.setVisibility(View.INVISIBLE);
        tvRequireMaximumValueOrder.setVisibility(View.INVISIBLE);
    }

    /**
     * Text for the lower order-value bound, taken from the last order-total condition whose
     * operation is ">=". It is empty when there is no such condition, or when the item or its
     * conditions are null. For conditions [>= 10, <= 50], the result is 10 formatted without
     * currency.
     */
    public String formatFormValue(DeliveryFeeSettingItem item) {
        String result = "";
        if (item == null || item.getFormatedCondition() == null
                || item.getFormatedCondition().getOrderTotal() == null) {
            return result;
        }
        for (Condition condition : item.getFormatedCondition().getOrderTotal()) {
            if (">=".equals(condition.getOperation())) {
                result = NumberFormatHelper.priceFormatWithoutCurrency(condition.getValue());
            }
        }
        return result;
    }

    /**
     * Same scan as formatFormValue, but for the "<=" order-total condition; with only [>= 10]
     * there is no match, and the field stays empty.
     */
    public String formatToValue(DeliveryFeeSettingItem item) {
        String result = "";
        if (item == null || item.getFormatedCondition() == null
                || item.getFormatedCondition().getOrderTotal() == null) {
            return result;
        }
        for (Condition condition : item.getFormatedCondition().getOrderTotal()) {
            if ("<=".equals(condition.getOperation())) {
                result = NumberFormatHelper.priceFormatWithoutCurrency(condition.getValue());
            }
        }
        return result;
    }

    /**
     * Lower distance bound from the distance conditions, found and formatted the same way as the
     * order-value bounds.
     */
    public String formatFormDistance(DeliveryFeeSettingItem item) {
        String result = "";
        if (item == null || item.getFormatedCondition() == null
                || item.getFormatedCondition().getDistance() == null) {
            return result;
        }
        for (Condition condition : item.getFormatedCondition().getDistance()) {
            if (">=".equals(condition.getOperation())) {
                result = NumberFormatHelper.priceFormatWithoutCurrency(condition.getValue());
            }
        }
        return result;
    }

    /**
     * Upper distance bound: the last "<=" distance condition, or an empty string when none exists.
     */
    public String formatToDistance(DeliveryFeeSettingItem item) {
        String result = "";
        if (item == null || item.getFormatedCondition() == null
                || item.getFormatedCondition().getDistance() == null) {
            return result;
        }
        for (Condition condition : item.getFormatedCondition().getDistance()) {
            if ("<=".equals(condition.getOperation())) {
                result = NumberFormatHelper.priceFormatWithoutCurrency(condition.getValue());
            }
        }
        return result;
    }

    @Override
    protected DeliveryZoneSettingRequest buildRequest() {
        DeliveryZoneSettingRequest request = new DeliveryZoneSettingRequest();
        request.setOutlet_uuid(PosApplication.getOutletId());
        request.setDelivery_fee_setting(getListDeliveryFeeSetting());
        return request;
    }

    private List<DeliveryFeeSettingItem> getListDeliveryFeeSetting() {
        // The list from the stored order setting is the one changed and sent; a null list becomes
        // an empty one.
        List<DeliveryFeeSettingItem> list = PosApplication.getOrderSetting().getDelivery_fee_setting();
        if (list == null) {
            list = new ArrayList<>();
        }
        // These setters write into deliveryFeeSettingItem itself, so the caller's list element
        // changes too, even before the request is answered.
        deliveryFeeSettingItem.setName(edtNameZone.getText().toString());
        deliveryFeeSettingItem.setAmount(inputValueAmount.getDoubledValue());
        deliveryFeeSettingItem.setAmountType(currentAmountType);
        // Saving always sets the zone's status to 1, whatever it was before.
        deliveryFeeSettingItem.setStatus(1);
        deliveryFeeSettingItem.setDeliveryHours(DeliveryHours.convertOpenHoursToDeliveryHours(
                OpenHoursRequest.OpenHours.from(listHoursInfo)));
        deliveryFeeSettingItem.setCondition(getListCondition());
        // Priority is the list size plus one; with three zones stored, the edited zone gets
        // priority 4.
        deliveryFeeSettingItem.setPriority(list.size() + 1);
        deliveryFeeSettingItem.setFormatedCondition(getFormatedCondition());
        // positionZone must be a valid index of the stored list; removing and then adding at the
        // same index keeps the other zones in place.
        list.remove(positionZone);
        list.add(positionZone, deliveryFeeSettingItem);
        return list;
    }

    /**
     * Asks for confirmation; only the positive button calls deleteZone, and the negative one just
     * dismisses the dialog.
     */
    @OnClick(R.id.tvDelete)
    void onDelete() {
        MaterialDialogUtil.buildDialog(getContext(),
                getString(R.string.Confirmation), getString(R.string.confirmDeleteZone),
                getString(R.string.ok), getString(R.string.cancel), true,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        deleteZone();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Removes the zone at positionZone and sends the remaining list as the full zone setting.
     */
    private void deleteZone() {
        List<DeliveryFeeSettingItem> list = PosApplication.getOrderSetting().getDelivery_fee_setting();
        if (list == null) {
            list = new ArrayList<>();
        }
        // getOrderSetting parses a fresh copy from the preferences, so the cache keeps the zone
        // if the request fails.
        list.remove(positionZone);
        // The request is built from the shortened list, and the outlet id is also passed as the
        // call's first argument.
        DeliveryZoneSettingRequest request = new DeliveryZoneSettingRequest();
        request.setOutlet_uuid(PosApplication.getOutletId());
        request.setDelivery_fee_setting(list);
        showProcessing(getContext());
        String outletId = PosApplication.getOutletId();
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().changeDeliveryZoneSetting(outletId, request).enqueue(new Callback<BaseResponse<OrderSetting>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null
                        && response.body().getData() != null) {
                    PosApplication.setOrderSetting(response.body().getData());
                    // Tells subscribers such as DeliveryZoneSettingFragment to reload from the
                    // stored setting before this screen closes.
                    EventBus.getDefault().post(new ChangeOutletSettingEvent());
                    onBackPressed();
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    // Same fallback as the list screen: the generic failure text is used when no
                    // message could be parsed, and the screen stays open.
                    String errorMessage = (error == null || error.getMessage() == null) ? PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg) : error.getMessage().getGeneral();
                    showError(errorMessage);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On a transport failure the screen stays open and only the connection error text
                // is shown.
                hideProcessing();
                String errorMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(errorMessage);
            }
        });
    }
}
