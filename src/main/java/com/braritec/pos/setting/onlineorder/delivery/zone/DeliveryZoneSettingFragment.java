/*
 * Shows the outlet's delivery zones in a draggable list and sends zone changes to the server. The
 * zones come from the order setting held by PosApplication: initViews builds the RecyclerView and
 * its adapter, then initData loads the zones into it. Tapping a zone opens EditZoneFragment, while
 * toggling a zone or pressing save sends the whole zone list through updateDeliveryZoneSetting. A
 * successful reply replaces the stored order setting and reloads the list. The fragment is
 * subscribed to EventBus from onCreate to onDestroy, and each ChangeOutletSettingEvent reloads the
 * list the same way.
 */
package com.braritec.pos.setting.onlineorder.delivery.zone;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.setting.OrderSetting;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryFeeSettingItem;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.model.ChangeOutletSettingEvent;
import com.braritec.pos.setting.onlineorder.model.DeliveryZoneSettingRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DeliveryZoneSettingFragment extends BaseFragment {

    @BindView(R.id.rcvDeliveryZone)
    RecyclerView rcvDeliveryZone;
    @BindView(R.id.tvAddZone)
    TextView tvAddZone;
    private DeliveryZoneItemAdapter deliveryZoneItemAdapter;
    /**
     * Zone list shown by the adapter and sent on save; it is reassigned from the stored order
     * setting by initRcvDeliveryZone and again by every initData.
     */
    private List<DeliveryFeeSettingItem> listDeliveryFee;

    /**
     * Drives drag-and-drop on rcvDeliveryZone; its wrapped adapter, not deliveryZoneItemAdapter
     * itself, is the one set on the RecyclerView.
     */
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerView.Adapter mWrappedAdapter;

    /**
     * Callbacks from the adapter rows; both take the row index, which is used to index
     * listDeliveryFee or the stored order setting list.
     */
    private DeliveryZoneItemAdapter.OnClickItemZoneListener onClickItemZoneListener = new DeliveryZoneItemAdapter.OnClickItemZoneListener() {
        // Opens the editor on top of this screen for the tapped zone, passing the list element
        // itself and its index, which EditZoneFragment later uses to replace or remove that slot.
        @Override
        public void onSelect(int position) {
            ((BaseActivity) getActivity()).addFragment(EditZoneFragment.newInstance(listDeliveryFee.get(position), position), null, true);
        }

        @Override
        public void onEnableZone(int position) {
            // Flips the zone's status and sends the full list at once; this change has no separate
            // save step.
            updateDeliveryZoneSetting(buildRequestZoneStatusSetting(position));
        }
    };

    public DeliveryZoneSettingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // whole life, including times when its views are not created.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_delivery_zone;
    }

    @Override
    protected void initViews() {
        updateMenuTitle(getString(R.string.DeliveryZone));
        setupBackButtonAction();
        initRcvDeliveryZone();
    }

    @Override
    protected void initData() {
        // Needs the adapter built by initRcvDeliveryZone, so initViews must run first; otherwise
        // deliveryZoneItemAdapter is still null here.
        OrderSetting orderSetting = PosApplication.getOrderSetting();
        listDeliveryFee = new ArrayList<>();
        // The stored zone list replaces the empty list, and the adapter gets the same reference
        // that onSave later sends.
        listDeliveryFee = orderSetting.getDelivery_fee_setting();
        deliveryZoneItemAdapter.setData(listDeliveryFee);
        deliveryZoneItemAdapter.notifyDataSetChanged();
    }

    private void initRcvDeliveryZone() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // This shadow drawable is shown under a row while it is being dragged.
        mRecyclerViewDragDropManager
                .setDraggingItemShadowDrawable(
                        (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));
        listDeliveryFee = PosApplication.getOrderSetting().getDelivery_fee_setting();
        deliveryZoneItemAdapter = new DeliveryZoneItemAdapter(getContext(), listDeliveryFee);
        deliveryZoneItemAdapter.setOnOneItemClickListener(onClickItemZoneListener);
        // The drag manager wraps the zone adapter, and this wrapped adapter is the one the
        // RecyclerView is given.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(deliveryZoneItemAdapter);
        final DraggableItemAnimator animator = new DraggableItemAnimator();
        rcvDeliveryZone.setLayoutManager(layoutManager);
        rcvDeliveryZone.setAdapter(mWrappedAdapter);
        rcvDeliveryZone.setItemAnimator(animator);
        // Only devices below Lollipop get a drawn item shadow decoration; the divider below is
        // added on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            rcvDeliveryZone.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }
        rcvDeliveryZone.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));
        // Attached last, after the adapter, animator and decorations are in place on the
        // RecyclerView.
        mRecyclerViewDragDropManager.attachRecyclerView(rcvDeliveryZone);
    }

    /**
     * Save sends listDeliveryFee as it is currently held, together with the outlet id.
     */
    @OnClick(R.id.tvSave)
    void onSave() {
        progressOnSave();
    }

    /**
     * Reloads the list from the stored order setting; EditZoneFragment, for example, posts this
     * event after deleting a zone.
     */
    @Subscribe
    public void onMessageEvent(ChangeOutletSettingEvent changeOutletEvent) {
        initData();
    }

    /**
     * Shows a progress indicator and sends the request for the current outlet. The indicator is
     * hidden on every reply and on every failure.
     */
    private void updateDeliveryZoneSetting(DeliveryZoneSettingRequest deliveryZoneSettingRequest) {
        showProcessing(getContext());
        String outletId = PosApplication.getOutletId();
        // The shared RestClient is set up against the business API root before each call.
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().changeDeliveryZoneSetting(outletId, deliveryZoneSettingRequest).enqueue(new Callback<BaseResponse<OrderSetting>>() {
            @Override
            public void onResponse(Response<BaseResponse<OrderSetting>> response, Retrofit retrofit) {
                hideProcessing();
                // Success needs an HTTP success and a body with data; anything else, including a
                // success code with empty data, goes to the error branch.
                if (response != null && response.isSuccess() && response.body() != null
                        && response.body().getData() != null) {
                    // The returned setting becomes the stored one and initData reloads the list
                    // from it; the success text is shown through showError.
                    PosApplication.setOrderSetting(response.body().getData());
                    initData();
                    showError(PosApplication.getInstance().getResources().getString(R.string.UpdateOrderOnlineSettingSuccess));
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    // Falls back to the generic failure text when no error, or no error message,
                    // could be parsed from the response.
                    String errorMessage = (error == null || error.getMessage() == null) ? PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg) : error.getMessage().getGeneral();
                    showError(errorMessage);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On a transport failure only the connection error text is shown, and the stored
                // setting is left as it was.
                hideProcessing();
                String errorMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(errorMessage);
            }
        });
    }

    private void progressOnSave() {
        updateDeliveryZoneSetting(buildDeliveryZoneSettingRequest());
    }

    /**
     * Used by save: it carries the outlet id and listDeliveryFee as the full zone list.
     */
    private DeliveryZoneSettingRequest buildDeliveryZoneSettingRequest() {
        DeliveryZoneSettingRequest deliveryZoneSettingRequest = new DeliveryZoneSettingRequest();
        deliveryZoneSettingRequest.setOutlet_uuid(PosApplication.getOutletId());
        deliveryZoneSettingRequest.setDelivery_fee_setting(listDeliveryFee);
        return deliveryZoneSettingRequest;
    }

    /**
     * Reads the zone at position from PosApplication.getOrderSetting(), not from listDeliveryFee,
     * toggles its status and sends that whole list.
     */
    private DeliveryZoneSettingRequest buildRequestZoneStatusSetting(int position) {
        DeliveryZoneSettingRequest deliveryZoneSettingRequest = new DeliveryZoneSettingRequest();
        deliveryZoneSettingRequest.setOutlet_uuid(PosApplication.getOutletId());
        OrderSetting orderSetting = PosApplication.getOrderSetting();
        int status = orderSetting.getDelivery_fee_setting().get(position).getStatus();
        // Status 0 becomes 1 and any other value becomes 0; for example, 1 gives 0, and 2 also
        // gives 0.
        status = status == 0 ? 1 : 0;
        orderSetting.getDelivery_fee_setting().get(position).setStatus(status);
        deliveryZoneSettingRequest.setDelivery_fee_setting(orderSetting.getDelivery_fee_setting());
        return deliveryZoneSettingRequest;
    }

    @Override
    public boolean onBackPressed() {
        // Back closes this screen, and returning true reports the press as handled.
        closeScreen();
        return true;
    }

    /**
     * Opens an empty AddZoneFragment on top of this screen.
     */
    @OnClick(R.id.tvAddZone)
    void onAddZone() {
        ((BaseActivity) getActivity()).addFragment(AddZoneFragment.newInstance(), null, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
