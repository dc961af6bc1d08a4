/*
 * Shows a catalogue item's description and six status toggles, and lets staff flip one toggle at a
 * time. The six are today's special, chef recommendation, availability, publish, disallow delivery
 * and disallow takeaway. A tap on a toggle row builds a RequestChangeStatusItem that holds both
 * the requested and the current values, and routes it through a permission check. On success the
 * requested values are written into the shared FoodItem and the item update is sent to the catalog
 * API. A failed call restores the saved values; a successful one pushes the returned item to the
 * host ViewProductFragment and posts an UpdateProductModel event. Whether rows accept taps is set
 * by initSpecialSettings and by EventShowEditAble/EventHideEditAble events, which rely on the
 * EventBus registration made in initViews and removed in onDestroy.
 */
package com.braritec.pos.menu.screen.product.view.viewproduct;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.event.menu.EventHideEditAble;
import com.braritec.pos.event.menu.EventShowEditAble;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.model.ProductRequestModel;
import com.braritec.pos.menu.model.TextResizable;
import com.braritec.pos.menu.screen.product.BaseProductFragmentV2;
import com.braritec.pos.menu.screen.product.view.ProductBriefFragment;
import com.braritec.pos.menu.screen.product.view.ViewProductFragment;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Expects creation through newInstance so that viewProductFragment and productModel are set before
 * initViews and initData run, because initData dereferences productModel without a null check.
 */
public class DetailFragment extends BaseFragment {
    protected TextView tvDescription;
    protected Switch swTodaySpecials;
    protected Switch swChefRecommendations;
    protected Switch swAvailable;
    protected Switch swPublish;
    protected Switch swDisallowDelivery;
    protected Switch swDisallowTakeaway;

    protected View rrlTodaySpecials;
    protected View rrlChefRecommendations;
    protected View rrlAvailable;
    protected View rrlPublish;
    protected View rrlDisallowDelivery;
    protected View rrlDisallowTakeaway;

    /**
     * Same object the host held as productModel when this fragment was created; callApiRequest and
     * resetSwOptionItem mutate it in place, so the host sees those changes while it still holds
     * that object.
     */
    protected FoodItem productModel;
    /**
     * Configured with a 5-line limit and the "... More" / " Less" labels; it is applied in
     * initData only when the description is non-empty.
     */
    protected TextResizable textResizableDescription = new TextResizable(5, "... More", " Less");
    /**
     * Host screen: read for isCreateOrder in initSpecialSettings and for the ProductBriefFragment
     * check on taps, and given the returned item after a successful save.
     */
    ViewProductFragment viewProductFragment;

    public static DetailFragment newInstance(ViewProductFragment viewProductFragment) {
        DetailFragment detailFragment = new DetailFragment();
        detailFragment.viewProductFragment = viewProductFragment;
        detailFragment.productModel = viewProductFragment.productModel;
        return detailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_item_detail_info;
    }

    @Override
    protected void initViews() {
        initLanguageView();
        tvDescription = (TextView) findViewById(R.id.tv_description_product);
        swTodaySpecials = (Switch) findViewById(R.id.swtTodaySpecial);
        swChefRecommendations = (Switch) findViewById(R.id.swtChefRecommendation);
        swAvailable = (Switch) findViewById(R.id.swtAvailibility);
        swPublish = (Switch) findViewById(R.id.swtPublish);
        swDisallowDelivery = (Switch) findViewById(R.id.swtDisallowDelivery);
        swDisallowTakeaway = (Switch) findViewById(R.id.swtDisallowTakeaway);

        rrlTodaySpecials = findViewById(R.id.rllTodaySpecial);
        rrlChefRecommendations = findViewById(R.id.rllChefRecommendation);
        rrlAvailable = findViewById(R.id.rrlItemAvailability);
        rrlPublish = findViewById(R.id.rrlItemPublish);
        rrlDisallowDelivery = findViewById(R.id.rllDisallowDelivery);
        rrlDisallowTakeaway = findViewById(R.id.rllTakeway);

        // The listener goes on each row rather than on its Switch, and onClick keys on the row's
        // id, so a row whose id is not listed in that switch is ignored.
        rrlTodaySpecials.setOnClickListener(clickListenerSw(rrlTodaySpecials));
        rrlChefRecommendations.setOnClickListener(clickListenerSw(rrlChefRecommendations));
        rrlAvailable.setOnClickListener(clickListenerSw(rrlAvailable));
        rrlPublish.setOnClickListener(clickListenerSw(rrlPublish));
        rrlDisallowDelivery.setOnClickListener(clickListenerSw(rrlDisallowDelivery));
        rrlDisallowTakeaway.setOnClickListener(clickListenerSw(rrlDisallowTakeaway));

        // Registered here and unregistered in onDestroy; the @Subscribe methods below touch the
        // row views, so they depend on initViews having found them first.
        EventBus.getDefault().register(this);
    }

    /**
     * Supply items are never editable here; other items become read-only when ShopCart reports a
     * product in the cart or when the host is in create-order mode, and are editable otherwise.
     */
    protected void initSpecialSettings() {
        if (productModel.isSupplyItem()) {
            hideEditable();
        } else {
            if (ShopCart.isProductIntCart() || viewProductFragment.isCreateOrder) {
                hideEditable();
            } else {
                showEditable();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        tvDescription.setText(productModel.getMultigualDescription());
        // Without a description the text view stays blank and gets no More link.
        if (!TextUtils.isEmpty(productModel.getMultigualDescription()))
            textResizableDescription.makeTextViewResizable(tvDescription, 5, "... More", true);
        // Order matters: the switches are set from productModel first, and then
        // initSpecialSettings decides which rows accept taps.
        initItemAtributes();
        initSpecialSettings();
    }

    public void initItemAtributes() {
        // The availability switch shows the inverse of is_available, so it is checked when the
        // item is not available.
        swAvailable.setChecked(!productModel.isIs_available());
        swChefRecommendations.setChecked(productModel.isChef_recommend());
        swTodaySpecials.setChecked(productModel.isToday_special());
        swPublish.setChecked(productModel.isPublish());
        swDisallowTakeaway.setChecked(productModel.isDisallow_takeaway());
        swDisallowDelivery.setChecked(productModel.isDisallow_delivery());

    }

    private View.OnClickListener clickListenerSw(final View rrlView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored when the host is a ProductBriefFragment, so that view stays
                // read-only whatever the rows' clickability.
                if (viewProductFragment != null && viewProductFragment instanceof ProductBriefFragment)
                    return;

                // Every flag starts as the current value in both its requested slot and its last
                // slot, so the request differs from the item in exactly the one flag flipped
                // below; the last values are what resetSwOptionItem restores.
                RequestChangeStatusItem requestChangeStatusItem = new RequestChangeStatusItem();
                requestChangeStatusItem.setAvailable(productModel.isIs_available());
                requestChangeStatusItem.setLastAvailable(productModel.isIs_available());

                requestChangeStatusItem.setChefRecommend(productModel.isChef_recommend());
                requestChangeStatusItem.setLastChefRecommend(productModel.isChef_recommend());

                requestChangeStatusItem.setTodaySpecials(productModel.isToday_special());
                requestChangeStatusItem.setLastTodaySpecials(productModel.isToday_special());

                requestChangeStatusItem.setPublish(productModel.isPublish());
                requestChangeStatusItem.setLastPublish(productModel.isPublish());

                requestChangeStatusItem.setDisAllowDelivery(productModel.isDisallow_delivery());
                requestChangeStatusItem.setLastDisAllowDelivery(productModel.isDisallow_delivery());
                requestChangeStatusItem.setDisAllowTakeaway(productModel.isDisallow_takeaway());
                requestChangeStatusItem.setLastDisAllowTakeaway(productModel.isDisallow_takeaway());

                // Example: with today_special false, tapping the today's special row gives
                // todaySpecials true and lastTodaySpecials false, while the other five pairs stay
                // equal. Any other id returns before the permission check.
                switch (view.getId()) {
                    case R.id.rllTodaySpecial:
                        requestChangeStatusItem.setTodaySpecials(!productModel.isToday_special());
                        break;
                    case R.id.rllChefRecommendation:
                        requestChangeStatusItem.setChefRecommend(!productModel.isChef_recommend());
                        break;
                    case R.id.rrlItemAvailability:
                        requestChangeStatusItem.setAvailable(!productModel.isIs_available());
                        break;
                    case R.id.rrlItemPublish:
                        requestChangeStatusItem.setPublish(!productModel.isPublish());
                        break;
                    case R.id.rllDisallowDelivery:
                        requestChangeStatusItem.setDisAllowDelivery(!productModel.isDisallow_delivery());
                        break;
                    case R.id.rllTakeway:
                        requestChangeStatusItem.setDisAllowTakeaway(!productModel.isDisallow_takeaway());
                        break;
                    default:
                        return;
                }
                // The request travels in the pending data, so the callback can recover it after a
                // direct grant or after a supervisor approval.
                PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback, new PermissionPendingData(requestChangeStatusItem));
            }
        };
    }

    /**
     * Shared by the first check and the supervisor dialog; only the catalogue-management key leads
     * to callApiRequest.
     */
    public CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String permissionKey, PermissionPendingData pendingData) {
            switch (permissionKey) {
                case "acl.pos.catalogue.POS_MANAGE_CATALOGUE":
                    RequestChangeStatusItem item = (RequestChangeStatusItem) pendingData.getData();
                    callApiRequest(item);
                    break;
            }
        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String permissionKey, PermissionPendingData pendingData) {
            // Passes the same callback and pending data back in, so a supervisor approval ends in
            // onPermissionCheckSuccess with the original request.
            PermissionManager.showSuperVisorDialog(getActivity(), permissionKey, checkPermissionCallback, pendingData);
        }

        // A refusal or a request for a reason leaves the product as it was, since productModel is
        // changed only inside callApiRequest.
        @Override
        public void onPermissionCheckFail(String permission, String reason, PermissionPendingData pendingData) {

        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String permission, PermissionPendingData pendingData) {

        }
    };

    /**
     * Applies the requested flags to productModel before the network call, so the shared item
     * holds the new values while the request is in flight; the request's last values are kept for
     * rollback.
     */
    public void callApiRequest(final RequestChangeStatusItem requestChangeStatusItem) {
        productModel.setIs_available(requestChangeStatusItem.isAvailable());
        productModel.setChef_recommend(requestChangeStatusItem.isChefRecommend());
        productModel.setToday_special(requestChangeStatusItem.isTodaySpecials());
        productModel.setPublish(requestChangeStatusItem.isPublish());
        productModel.setDisallow_takeaway(requestChangeStatusItem.isDisAllowTakeaway());
        productModel.setDisallow_delivery(requestChangeStatusItem.isDisAllowDelivery());
        // The update body is built from the already changed productModel, so it carries the one
        // flipped flag along with all the unchanged fields.
        ProductRequestModel productRequestModel = ProductRequestModel.getUpdateItem(productModel, null, false);
        showProcessing(getContext());
        // Points the shared RestClient at the catalog API root before INSTANCE is used for the
        // update call.
        RestClient.init(Constant.API_ROOT_CATALOG);
        RestClient.INSTANCE.getRestService().updateItem(productRequestModel.getItem_uuid(), PosApplication.getToken(), PosApplication.getOutletId(),
                productRequestModel, languageInfo.getCountryCode()).enqueue(new Callback<BaseResponse<ProductModel>>() {
            @Override
            public void onResponse(Response<BaseResponse<ProductModel>> response, Retrofit retrofit) {
                hideProcessing();
                // A missing response, body or data, or an error flag in the body, counts as
                // failure. The model is rolled back and the server's general message is shown,
                // falling back to the fixed edit-failed string.
                if (response == null || response.body() == null || response.body().getData() == null || response.body().getError()) {
                    resetSwOptionItem(requestChangeStatusItem);
                    RestError error = RestClient.parseError(retrofit, response);
                    String message;
                    if (error != null && error.getMessage() != null)
                        message = error.getMessage().getGeneral();
                    else
                        message = PosApplication.getInstance().getResources().getString(R.string.edit_item_failed_msg);
                    // Any exception from showing the snackbar is logged instead of escaping the
                    // callback.
                    try {
                        SnackBarHelper.newInstance(mRootView).showSnackBar(message, null);
                    } catch (Exception e) {
                        AppUtils.printLog(Constant.LogType.ERROR, e.toString());
                    }
                } else {
                    // The success path runs only while the fragment is resumed; otherwise the host
                    // is not updated, though productModel already holds the requested values.
                    if (isResumed()) {
                        FoodItem foodItem = FoodItem.fromProductModel(response.body().getData());

                        // Option sets are sorted before the item goes to the host and to event
                        // subscribers.
                        BaseProductFragmentV2.sortOptionSet(foodItem);

                        viewProductFragment.setProductModel(foodItem);
                        EventBus.getDefault().post(new UpdateProductModel(foodItem));
                        // Reads this fragment's productModel, which already carries the requested
                        // values, not the returned foodItem.
                        initItemAtributes();
                        viewProductFragment.initAvailableStatus();
                        viewProductFragment.initItemAtributes();
                    }
                }

            }

            @Override
            public void onFailure(Throwable e) {
                // A transport failure rolls back the same way as a rejected response, then shows
                // the connect-server error.
                resetSwOptionItem(requestChangeStatusItem);
                hideProcessing();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });
    }

    /**
     * Writes each saved last value back into productModel, undoing the change made at the start of
     * callApiRequest for all six flags.
     */
    protected void resetSwOptionItem(RequestChangeStatusItem item) {
        productModel.setToday_special(item.isLastTodaySpecials());
        productModel.setChef_recommend(item.isLastChefRecommend());
        productModel.setIs_available(item.isLastAvailable());
        productModel.setPublish(item.isLastPublish());
        productModel.setDisallow_delivery(item.isLastDisAllowDelivery());
        productModel.setDisallow_takeaway(item.isLastDisAllowTakeaway());
    }

    /**
     * These events can change editability after initSpecialSettings has run, and the most recent
     * call decides the state.
     */
    @Subscribe
    public void onMessageEvent(EventShowEditAble eventStopPreparing) {
        showEditable();
    }

    @Subscribe
    public void onMessageEvent(EventHideEditAble eventStopPreparing) {
        hideEditable();
    }

    /**
     * Only clickability changes; the rows keep their current visibility, so the switch states stay
     * readable.
     */
    private void hideEditable() {

        rrlAvailable.setClickable(false);
        rrlTodaySpecials.setClickable(false);
        rrlChefRecommendations.setClickable(false);
        rrlDisallowDelivery.setClickable(false);
        rrlDisallowTakeaway.setClickable(false);
        rrlPublish.setClickable(false);
    }

    private void showEditable() {

        // When the special-item setting is off, the chef recommendation and today's special rows
        // are hidden and their clickability is left as it was.
        if (PosApplication.checkUsingSpecialItemSettings()) {
            findViewById(R.id.rllChefRecommendation).setVisibility(View.VISIBLE);
            findViewById(R.id.rllChefRecommendation).setClickable(true);

            findViewById(R.id.rllTodaySpecial).setVisibility(View.VISIBLE);
            findViewById(R.id.rllTodaySpecial).setClickable(true);
        } else {
            findViewById(R.id.rllChefRecommendation).setVisibility(View.GONE);
            findViewById(R.id.rllTodaySpecial).setVisibility(View.GONE);
        }

        // In editable mode the availability and publish rows are always shown and clickable.
        findViewById(R.id.rrlItemAvailability).setVisibility(View.VISIBLE);
        findViewById(R.id.rrlItemAvailability).setClickable(true);

        findViewById(R.id.rrlItemPublish).setVisibility(View.VISIBLE);
        findViewById(R.id.rrlItemPublish).setClickable(true);

        // The delivery and takeaway rows are hidden on every call, although they are made
        // clickable.
        findViewById(R.id.rllDisallowDelivery).setVisibility(View.GONE);
        findViewById(R.id.rllDisallowDelivery).setClickable(true);
        findViewById(R.id.rllTakeway).setVisibility(View.GONE);
        findViewById(R.id.rllTakeway).setClickable(true);
    }

    /**
     * Posted after a successful save and carries the item rebuilt from the response; as a
     * non-static inner class, each instance keeps a reference to this fragment.
     */
    public class UpdateProductModel {
        FoodItem foodItem;

        public UpdateProductModel(FoodItem foodItem) {
            this.foodItem = foodItem;
        }
    }

    /**
     * Carries one toggle request through the permission check: each is* field is the value to
     * save, and each last* field is the value before the tap, used for rollback.
     */
    public static class RequestChangeStatusItem {
        boolean isTodaySpecials;
        boolean lastTodaySpecials;
        boolean isChefRecommend;
        boolean lastChefRecommend;
        boolean isAvailable;
        boolean lastAvailable;
        boolean isPublish;
        boolean lastPublish;
        boolean isDisAllowDelivery;
        boolean lastDisAllowDelivery;
        boolean isDisAllowTakeaway;
        boolean lastDisAllowTakeaway;


        public boolean isTodaySpecials() {
            return isTodaySpecials;
        }

        public void setTodaySpecials(boolean todaySpecials) {
            isTodaySpecials = todaySpecials;
        }

        public boolean isLastTodaySpecials() {
            return lastTodaySpecials;
        }

        public void setLastTodaySpecials(boolean lastTodaySpecials) {
            this.lastTodaySpecials = lastTodaySpecials;
        }

        public boolean isChefRecommend() {
            return isChefRecommend;
        }

        public void setChefRecommend(boolean chefRecommend) {
            isChefRecommend = chefRecommend;
        }

        public boolean isLastChefRecommend() {
            return lastChefRecommend;
        }

        public void setLastChefRecommend(boolean lastChefRecommend) {
            this.lastChefRecommend = lastChefRecommend;
        }

        public boolean isAvailable() {
            return isAvailable;
        }

        public void setAvailable(boolean available) {
            isAvailable = available;
        }

        public boolean isLastAvailable() {
            return lastAvailable;
        }

        public void setLastAvailable(boolean lastAvailable) {
            this.lastAvailable = lastAvailable;
        }

        public boolean isPublish() {
            return isPublish;
        }

        public void setPublish(boolean publish) {
            isPublish = publish;
        }

        public boolean isLastPublish() {
            return lastPublish;
        }

        public void setLastPublish(boolean lastPublish) {
            this.lastPublish = lastPublish;
        }

        public boolean isDisAllowDelivery() {
            return isDisAllowDelivery;
        }

        public void setDisAllowDelivery(boolean disAllowDelivery) {
            isDisAllowDelivery = disAllowDelivery;
        }

        public boolean isLastDisAllowDelivery() {
            return lastDisAllowDelivery;
        }

        public void setLastDisAllowDelivery(boolean lastDisAllowDelivery) {
            this.lastDisAllowDelivery = lastDisAllowDelivery;
        }

        public boolean isDisAllowTakeaway() {
            return isDisAllowTakeaway;
        }

        public void setDisAllowTakeaway(boolean disAllowTakeaway) {
            isDisAllowTakeaway = disAllowTakeaway;
        }

        public boolean isLastDisAllowTakeaway() {
            return lastDisAllowTakeaway;
        }

        public void setLastDisAllowTakeaway(boolean lastDisAllowTakeaway) {
            this.lastDisAllowTakeaway = lastDisAllowTakeaway;
        }
    }
}
