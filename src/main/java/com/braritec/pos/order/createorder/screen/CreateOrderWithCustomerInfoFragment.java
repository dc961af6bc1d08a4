/*
 * Builds a new order, or edits an existing one, on the order-detail layout: the customer header,
 * the item list, the order-type toggle and the confirm buttons. The order lives in mOrder and is
 * mirrored into the static ShopCart, so the menu and customer screens opened from here work on the
 * same data. Those screens send their changes back as EventBus events; each handler replaces or
 * patches mOrder, redraws the list and total, and calls setConfirmEditOrder to flag the change.
 * Confirming first passes a PermissionManager check, and the shared
 * checkPermissionCallbackForUpdateOrder then sends the order to the create-order, supply-order or
 * update-order request. For orders made from a supplier, the customer text, address and phone come
 * from the fragment arguments instead of the order's customer. EventBus registration is made in
 * onCreateView and removed in onDestroy.
 */
package com.braritec.pos.order.createorder.screen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.CustomerByPhoneModel;
import com.braritec.pos.data.model.order.OptionSet;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.data.realm.order.OrderRealmHelper;
import com.braritec.pos.event.order.EventConfirmOrderChanges;
import com.braritec.pos.event.order.EventOpenOrderOnline;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.screen.menu.MenuListPagerForEditOrderFragment;
import com.braritec.pos.menu.screen.product.incart.DetailProductForUpdateInCartFragment;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.order.createorder.model.OrderCreate;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.order.detail.action.MenuAction;
import com.braritec.pos.order.detail.adapter.online.OnlineOrderAdapter;
import com.braritec.pos.order.detail.dialog.ConfirmOrderOnlineDialog;
import com.braritec.pos.order.detail.model.UpdateOrderBody;
import com.braritec.pos.order.detail.screen.OrderDetailBaseFragment;
import com.braritec.pos.order.detail.screen.OrderOnlineDetailFragment;
import com.braritec.pos.order.list.pager.OrderListPagerFragment;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.table.choosing.TableChoosingCallBack;
import com.braritec.pos.table.choosing.TableChoosingDialog;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.CalculationHelper;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;
import com.braritec.pos.view.dialog.MaterialDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Overrides the hooks of OrderDetailBaseFragment so the base views (tvTotal, btnConfirm, the map,
 * the call and message icons) serve order creation and editing.
 */
public class CreateOrderWithCustomerInfoFragment extends OrderDetailBaseFragment {
    public static final String TAG = CreateOrderWithCustomerInfoFragment.class.getSimpleName();
    /**
     * Holds the order type read in newInstance, before the user can toggle it. editOrder compares
     * it with the current type to find a dine-in order that became delivery or takeaway.
     */
    private int originTypeOrder;
    private Button btnConfirmEditOrder;
    private View contactView;
    /**
     * Phone passed in the arguments for supplier orders. callCustomer and textCustomer use it, and
     * it decides whether the contact icons may be shown.
     */
    private String phoneFormSupply;
    /**
     * Holds the "KEY_NAME_AND_PHONE_FROM_SUPPLY" argument text, which is shown in the
     * customer-name line.
     */
    private String addressSupply;
    private View imgEditCustomerInfo;
    private View llnTable;
    private TextView tvTable;
    private double deliveryFreeFromSupply;
    /**
     * True when the order had no customer at setOrder time. cancelEdittingOrder uses it to choose
     * where to go after cancelling.
     */
    private boolean isCreateMenuFromMenu = false;
    /**
     * Read from the "KEY_CREATE_ORDER_FROM_SUPPLY" argument in both onCreateView and
     * initViewCustomer. It switches the contact, call and confirm paths to supplier mode.
     */
    private boolean isCreateMenuFromSupply = false;
    /**
     * First copied from the order in setOrder, then overwritten by the "KEY_EDIT_ORDER" argument
     * in initViews. It is forced to false when the status becomes delivering.
     */
    private boolean isEditOrder = false;

    /**
     * Sets the order and remembers its original type. onCreateView and initViewCustomer read
     * getArguments() without a null check, so the caller must also attach an arguments bundle.
     */
    public static CreateOrderWithCustomerInfoFragment newInstance(Order order) {
        CreateOrderWithCustomerInfoFragment fragment = new CreateOrderWithCustomerInfoFragment();
        fragment.setOrder(order);
        fragment.originTypeOrder = order.getType();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when an edited order is flagged as changed, for example after newItem
        // copied the cart's change flag onto mOrder and the menu screen returned.
        if (mOrder != null && mOrder.isEditOrder() && mOrder.isHasChange()) {
            mAdapter.notifyDataSetChanged();
            updateTotal();
            setConfirmEditOrder();
        }
    }

    @Override
    protected void setOrder(Order order) {
        super.setOrder(order);
        // The order's own edit flag is only a starting value; initViews may replace it from the
        // arguments.
        isEditOrder = order.isEditOrder();
        // An order that arrives without a customer is treated as started from the menu, which
        // decides the back navigation on cancel.
        if (mOrder.getCustomer() != null) {
            isCreateMenuFromMenu = false;
        } else {
            isCreateMenuFromMenu = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the expandable-item manager, detaches the adapter and animator, and then
        // releases the wrapped adapter chain. The fields are set to null so that nothing keeps the
        // old views alive.
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mAdapter = null;
        mLayoutManager = null;

        // Drops the map references held by the base class in the same way.
        mMap = null;
        mapFragment = null;
        // Matches the registration made in onCreateView, so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        hideKeyboard();
        // In landscape the activity's right-hand view is hidden when this screen is destroyed.
        if (ScreenHelper.isLandscape(getContext())) {
            ((BaseActivity) getActivity()).getViewRight().setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The recycler view and the map are built only when their fields are still null, so a view
        // re-created from the back stack rebuilds just the missing parts.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (mapFragment == null || mRecyclerView == null) {
            if (mRecyclerView == null) {
                mRecyclerView = (RecyclerView) findViewById(R.id.lv_product);
                initListItem();
            }

            if (mapFragment == null) {
                initMap();
            }
        }
        // The guard is needed because onCreateView can run again for the same instance, and
        // EventBus throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        isCreateMenuFromSupply = getArguments().getBoolean("KEY_CREATE_ORDER_FROM_SUPPLY");
        // In supplier mode the header comes from the arguments: the name-and-phone text goes into
        // the name line, and the address line is hidden when the supplied address is empty. The
        // edit icon is hidden because the customer is not editable here.
        if (isCreateMenuFromSupply) {
            imgEditCustomerInfo.setVisibility(View.GONE);

            phoneFormSupply = getArguments().getString("KEY_PHONE_SUPPLY");

            addressSupply = getArguments().getString("KEY_NAME_AND_PHONE_FROM_SUPPLY");
            tvNameCustomer.setText(addressSupply);
            String custAddres = getArguments().getString("KEY_ADDRESS_FROM_SUPPLY");
            if (TextUtils.isEmpty(custAddres)) tvAddressCustomer.setVisibility(View.GONE);
            else {
                tvAddressCustomer.setVisibility(View.VISIBLE);
                tvAddressCustomer.setText(custAddres);
            }
        }
        // The edit-confirm button is bound after super so mRootView exists. checkConfirmEditOrder
        // then sets its first visibility together with the print icon and count.
        btnConfirmEditOrder = (Button) mRootView.findViewById(R.id.fr_online_order_detail_btn_edit_order);
        btnConfirmEditOrder.setOnClickListener(this);
        checkConfirmEditOrder();
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The order number stays hidden until updateViewNormalInCreateOrder finds a number. The
        // contact row stays closed until the customer header is tapped.
        tvNumberOrder.setVisibility(View.GONE);
        btnConfirm.setText(getString(R.string.confirm));
        contactView = findViewById(R.id.lnl_contact);
        contactView.setVisibility(View.GONE);
        llnTable = findViewById(R.id.llnTable);
        llnTable.setVisibility(View.VISIBLE);
        tvTable = (TextView) findViewById(R.id.tvTable);
        // initTableInfo always hides the table row, so the VISIBLE set just above does not
        // survive.
        initTableInfo();
        // Any exception while reading the argument, such as a missing bundle, is ignored.
        // isEditOrder then keeps the value taken from the order in setOrder.
        try {
            isEditOrder = getArguments().getBoolean("KEY_EDIT_ORDER");
        } catch (Exception e) {

        }
        initViewCreateOrder();
        initMap();
        // Binds imgEditCustomerInfo and the customer text views. The supplier branch in
        // onCreateView and updateViewCustomer later write to these views.
        initViewCustomer();
        initEditOrder();
        // The floating action menu is not used on this screen. Actions come from getMenuActions
        // through the options icon instead.
        mFloatingActionMenu.setVisibility(View.GONE);
    }

    @Override
    protected void setupOrderActionButton() {
        // Supplier orders hide the options icon with INVISIBLE, so the icon keeps its layout
        // space.
        if (mOrder.isSupplyOrder()) {
            imgOption.setVisibility(View.INVISIBLE);
        } else {
            imgOption.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<MenuAction> getMenuActions() {
        // Returns an empty list when there is no order. Apply-tax is always offered, the delivery
        // fee only for delivery orders, and cancel only while editing with no unsaved change in
        // the cart.
        List<MenuAction> actions = new ArrayList<>();
        if (mOrder == null) {
            return actions;
        }

        actions.add(new MenuAction(MenuAction.OPTION_APPLY_TAX, R.drawable.ic_tax_x, getString(R.string.apply_a_tax)));
        if (mOrder.getType() == Order.ORDER_DELIVERY_TYPE) {
            actions.add(new MenuAction(MenuAction.OPTION_APPLY_DELIVERY_FEE, R.drawable.ic_vehicle_x, getString(R.string.screen_online_order_delivery)));
        }

        if (isEditOrder && !ShopCart.getOrder().isHasChange())
            actions.add(new MenuAction(MenuAction.OPTION_CANCEL_ORDER, R.drawable.ic_delete_red, getString(R.string.cancel)));
        return actions;
    }

    public void initEditOrder() {
        // Only edited orders show the "add new items" entry; a new order gets its items from the
        // menu flow.
        if (isEditOrder) {
            newItem(mOrder);
        }
    }

    /**
     * Hides the table row whatever the order type or table. It runs after a type change and after
     * a table is picked.
     */
    void initTableInfo() {
        llnTable.setVisibility(View.GONE);
    }

    /**
     * Stores the picked table on mOrder and flags the edit as changed. Cancelling only closes the
     * dialog.
     */
    private void chooseTable() {
        TableChoosingDialog dialog = TableChoosingDialog.newInstance();
        dialog.setCallback(new TableChoosingCallBack() {
            @Override
            public void onTableChose(Table table) {
                dialog.dismiss();
                mOrder.setTable(table);
                initTableInfo();
                setConfirmEditOrder();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();

            }
        });
        dialog.show(getFragmentManager(), TableChoosingDialog.class.getSimpleName());
    }

    /**
     * Shows the add-items row. Its click first copies the adapter's remark and the cart's change
     * flag into mOrder, then resets ShopCart to this order. The menu pager then opens with the
     * order serialized under "KEY_CONTENT_ORDER" and the edit flag under "KEY_EDIT_ORDER".
     */
    public void newItem(Order order) {
        viewAddNewItems.setVisibility(View.VISIBLE);
        viewAddNewItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuListPagerForEditOrderFragment fragment = MenuListPagerForEditOrderFragment.newInstance();
                Bundle bundle = new Bundle();
                // An empty remark in the adapter does not overwrite a remark the order already
                // has.
                if (!TextUtils.isEmpty(mAdapter.getRemark()))
                    mOrder.setRemark(mAdapter.getRemark());
                mOrder.setHasChange(ShopCart.getOrder().isHasChange());
                addProductToCart(mOrder);
                bundle.putBoolean("KEY_CREATE_NEW_ORDER", false);
                bundle.putBoolean("KEY_EDIT_ORDER", isEditOrder);
                bundle.putSerializable("KEY_CONTENT_ORDER", mOrder);
                ((BaseActivity) getActivity()).replaceFragment(fragment, bundle, true);
            }
        });

    }

    /**
     * Follows the same path as tapping the edit-confirm button: the UPDATE_ORDER permission check,
     * then editOrder. Nothing happens before onCreateView has bound the button.
     */
    @Subscribe
    public void onMessageEvent(EventConfirmOrderChanges event) {
        if (btnConfirmEditOrder != null) btnConfirmEditOrder.performClick();
    }

    @Override
    @Subscribe
    public void onMessageEvent(EventHelper eventHelper) {
        switch (eventHelper.getKey()) {
            // The cart is the source here: mOrder is replaced by ShopCart's order and the screen
            // is redrawn from it.
            case "KEY_UPDATE_PRODUCT_IN_CART_FOR_CREATE_ORDER_SCREEN":
                mOrder = ShopCart.getOrder();
                mAdapter.notifyDataSetChanged();
                updateTotal();
                setConfirmEditOrder();
                break;
            // tempPosition was set in onClickItem, so the edited item replaces the same slot; with
            // position 2, items[2] becomes the returned FoodItem. A value that is not a FoodItem
            // only triggers a redraw.
            case "KEY_UPDATE_PRODUCT_IN_CART":
                FoodItem foodItem;
                if (eventHelper.getValues() instanceof FoodItem) {
                    foodItem = (FoodItem) eventHelper.getValues();
                    mOrder.getItems().set(foodItem.getTempPosition(), foodItem);
                }
                mAdapter.notifyDataSetChanged();
                setConfirmEditOrder();
                updateTotal();
                break;
            // Merges the picked customer into mOrder and redraws the header. Unlike the branches
            // below, this one does not copy the order into ShopCart.
            case "KEY_ADD_PHONE_FRAGMENT":
                CustomerByPhoneModel customerByPhoneInfo = (CustomerByPhoneModel) eventHelper.getValues();
                mOrder = Order.setCusterInfoForOrder(mOrder, customerByPhoneInfo);
                updateViewCustomer(mOrder);
                setConfirmEditOrder();
                break;
            case "KEY_UPDATE_PHONE_NUMBER":
                customerByPhoneInfo = (CustomerByPhoneModel) eventHelper.getValues();
                mOrder = Order.setCusterInfoForOrder(mOrder, customerByPhoneInfo);
                updateViewCustomer(mOrder);
                ShopCart.setOrder(mOrder);
                setConfirmEditOrder();
                break;
            // Copies the order into the cart before redrawing, then centres the map on the
            // customer through showCustomerInMap.
            case "KEY_UPDATE_INFO_CUSTOMER_BACK_TO_CREATE_ORDER_FRAGMENT":
                customerByPhoneInfo = (CustomerByPhoneModel) eventHelper.getValues();
                mOrder = Order.setCusterInfoForOrder(mOrder, customerByPhoneInfo);
                ShopCart.setOrder(mOrder);
                updateViewCustomer(mOrder);
                setConfirmEditOrder();
                showCustomerInMap();
                break;
            // Both keys share one handling: merge the customer, sync the cart, redraw, flag the
            // change and show the customer on the map.
            case "KEY_ADD_ADDRESS_FRAGMENT":
            case "KEY_UPDATE_INFO_CUSTOMER_BACK_TO_ADD_PHONE_FRAGMENT":
                customerByPhoneInfo = (CustomerByPhoneModel) eventHelper.getValues();
                mOrder = Order.setCusterInfoForOrder(mOrder, customerByPhoneInfo);
                ShopCart.setOrder(mOrder);
                updateViewCustomer(mOrder);
                setConfirmEditOrder();
                showCustomerInMap();
                break;
            case "KEY_CHANGE_ORDER":
                setConfirmEditOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setConfirmEditOrder() {
        // Has an effect only in edit mode. It reveals the save-changes button, marks the cart's
        // order as changed so close and menu checks see unsaved edits, and hides printing until
        // the changes are saved.
        if (isEditOrder) {
            btnConfirmEditOrder.setVisibility(View.VISIBLE);
            ShopCart.getOrder().setHasChange(true);
            imgPrint.setVisibility(View.GONE);
            tvPrintCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void checkConfirmEditOrder() {
        if (isEditOrder && ShopCart.getOrder().isHasChange()) {
            btnConfirmEditOrder.setVisibility(View.VISIBLE);
            imgPrint.setVisibility(View.INVISIBLE);
            tvPrintCount.setVisibility(View.INVISIBLE);
        } else if (isEditOrder && !ShopCart.getOrder().isHasChange()) {
            btnConfirmEditOrder.setVisibility(View.GONE);
            imgPrint.setVisibility(View.VISIBLE);
            tvPrintCount.setVisibility(View.VISIBLE);
        } else {
            btnConfirmEditOrder.setVisibility(View.GONE);
            imgPrint.setVisibility(View.INVISIBLE);
            tvPrintCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void updateTotal() {
        // Uses the outlet's native currency symbol when the outlet has a currency, otherwise the
        // application-wide currency string.
        String generalCurrency = PosApplication.getCurrency();
        String currency = mOrder.getOutlet().getCurrency() != null
                ? mOrder.getOutlet().getCurrency().getSymbolNative()
                : generalCurrency;

        // The total is recalculated from the whole order by CalculationHelper, so items, taxes,
        // discounts and fees all count.
        tvTotal.setText(NumberFormatHelper.priceFormatWithCurrency(CalculationHelper.calculateTotalOrderPrice(mOrder), currency));
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViewCustomer() {
        // Binds the customer header and its edit icon; both send clicks to onClick.
        viewCustomer = findViewById(R.id.layout_add_customer);
        viewCustomer.setOnClickListener(this);
        imgEditCustomerInfo = findViewById(R.id.llnEdit);
        imgEditCustomerInfo.setOnClickListener(this);
        tvStateOrder = (TextView) findViewById(R.id.fr_order_tv_state_order);
        tvStateOrder.setOnClickListener(this);
        // The supplier flag is read here as well as in onCreateView, so the order-type label is
        // disabled in supplier mode no matter which method runs first.
        isCreateMenuFromSupply = getArguments().getBoolean("KEY_CREATE_ORDER_FROM_SUPPLY");
        if (isCreateMenuFromSupply)
            tvStateOrder.setEnabled(false);
        else
            tvStateOrder.setEnabled(true);


        tvNameCustomer = (TextView) findViewById(R.id.fr_online_order_detail_tv_name_customer);
        tvAddressCustomer = (TextView) findViewById(R.id.fr_online_order_detail_tv_address_customer);
        tvAddressNote = (TextView) findViewById(R.id.fr_online_order_detail_tv_address_note);
    }

    @Override
    protected void updateViewCustomer(Order order) {
        if (mOrder.getCustomer() != null) {
            String text = "";
            if (!TextUtils.isEmpty(order.getCustomer().getName()))
                text = order.getCustomer().getName() + ", ";
            if (!TextUtils.isEmpty(order.getCustomer().getPhone()))
                text = text + order.getCustomer().getDisplayPhoneNumber();
            // An order without an id (not yet saved) shows the text as built, even when it is
            // empty. A saved order with empty text shows the no-customer placeholder.
            if (TextUtils.isEmpty(mOrder.getId())) {
                tvNameCustomer.setText(text);
            } else {
                if (TextUtils.isEmpty(text))
                    tvNameCustomer.setText(getString(R.string.NoCustomerInformation));
                else
                    tvNameCustomer.setText(text);
            }
            // The address line appears only for delivery orders. The note line appears only when
            // the customer has an address note.
            if (mOrder.getType() == Order.ORDER_DELIVERY_TYPE) {
                tvAddressCustomer.setText(order.getCustomer().getAddress());
                tvAddressCustomer.setVisibility(View.VISIBLE);
            } else
                tvAddressCustomer.setVisibility(View.GONE);
            tvAddressNote.setVisibility(View.GONE);
            imgEditCustomerInfo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(order.getCustomer().getAddressNote())) {
                tvAddressNote.setText(order.getCustomer().getAddressNote());
                tvAddressNote.setVisibility(View.VISIBLE);
            } else
                tvAddressNote.setVisibility(View.GONE);

        } else {
            tvNameCustomer.setText(getString(R.string.enter_customer_information));
            tvAddressCustomer.setVisibility(View.GONE);
            imgEditCustomerInfo.setVisibility(View.GONE);
        }
        // Supplier mode hides the edit icon after all the branches above, whatever they set.
        if (isCreateMenuFromSupply)
            imgEditCustomerInfo.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Fills the header, list, number and times from mOrder. The print count is loaded only for
        // statuses other than pending and cancelled.
        if (mOrder != null) {
            updateViewCustomer(mOrder);
            initListItem();
            updateViewNormalInCreateOrder();
            if (mOrder.getStatus() != Order.ORDER_PENDING && mOrder.getStatus() != Order.ORDER_CANCELLED)
                updatePrintCount();
        }
        // Sets the order-type label and the confirm and cancel buttons from the current status and
        // type.
        changeStateOrder(mOrder.getStatus(), mOrder.getType());
    }

    /**
     * With a number such as "42", the header shows "NO.42". Without one, the number text is
     * cleared and the label beside it is hidden. Edited orders show the creation time; new orders
     * show the due time.
     */
    protected void updateViewNormalInCreateOrder() {
        TextView txtOrder = (TextView) findViewById(R.id.tv1);
        updateTotal();
        if (!TextUtils.isEmpty(mOrder.getNumber())) {
            tvNumberOrder.setText("NO." + mOrder.getNumber());
            tvNumberOrder.setVisibility(View.VISIBLE);
        } else {
            tvNumberOrder.setText("");
            txtOrder.setVisibility(View.INVISIBLE);
        }

        if (isEditOrder) {
            tvCreatedTime.setText(TimeFormatHelper.dateMonthFormatWithDateTime(mOrder.getCreatedAt()));
            tvCreatedTime.setVisibility(View.VISIBLE);
        } else {
            tvEstimateTime.setText(TimeFormatHelper.dateFormatWithHourMinusAm(mOrder.getTimeDue()));
        }
    }

    @Override
    protected void initListItem() {
        mRecyclerView = (RecyclerView) findViewById(R.id.lv_product);
        mLayoutManager = new LinearLayoutManager(getContext());

        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        // Every group starts expanded, so item details are visible without tapping.
        mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);
        mRecyclerView.setLayoutManager(mLayoutManager);


        mAdapter = new OnlineOrderAdapter(mOrder, getContext(), true);
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
        mAdapter.setOrderListener(new OnlineOrderAdapter.ActionOrderListener() {
            @Override
            public void onChangeCountItem(int position, boolean plus) {
                updateTotal();
                setConfirmEditOrder();
                ShopCart.setOrder(mOrder);
                EventBus.getDefault().post(new EventHelper("KEY_UPDATE_SHOP_CART", true));
            }

            @Override
            public void onRemoveItem(int position) {
                // The item is removed from mOrder first. The list is then rebuilt, not just
                // notified, and the cart and listeners are updated.
                mOrder.getItems().remove(position);
                updateTotal();
                setConfirmEditOrder();
                initListItem();
                ShopCart.setOrder(mOrder);
                EventBus.getDefault().post(new EventHelper("KEY_UPDATE_SHOP_CART", true));
            }

            @Override
            public void onClickItem(int position) {
                // The item is cast to FoodItem and marked available. Its option sets are converted
                // to the ProductModel form used by the product detail screen.
                FoodItem data = (FoodItem) mOrder.getItems().get(position);
                data.setIs_available(true);
                if (((Item) mOrder.getItems().get(position)).getOptionSetItem() != null) {
                    List<ProductModel.OptionSet> listOptionSets = new ArrayList<>();
                    for (OptionSet s : ((Item) mOrder.getItems().get(position)).getOptionSetItem()) {
                        ProductModel.OptionSet set = OptionSet.convertToProductModelOptionSet(s);
                        listOptionSets.add(set);
                    }
                    data.setOptionSet(listOptionSets);
                }
                // Remembers the slot so the "KEY_UPDATE_PRODUCT_IN_CART" reply can replace the
                // right item.
                data.setTempPosition(position);
                Bundle bundle = new Bundle();
                DetailProductForUpdateInCartFragment detailProductFragment = DetailProductForUpdateInCartFragment.newInstance(data);
                // Landscape opens the product detail as a dialog shown on the right; portrait
                // replaces the current fragment and adds it to the back stack.
                if (ScreenHelper.isLandscape(getContext())) {
                    bundle.putBoolean("KEY_DISPLAY_RIGHT_FRAGMENT", true);
                    DialogFragmentHelper.newInstance(detailProductFragment, bundle).show(getFragmentManager(), null);
                } else ((BaseActivity) getActivity()).replaceFragment(detailProductFragment, bundle, true);

            }
        });
        // This fragment handles the adapter's discount, tax and remark callbacks; each one ends by
        // flagging the edit as changed.
        mAdapter.setActionDiscountListener(this);
        mAdapter.setActionTaxListener(this);
        mAdapter.setActionRemark(this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
        // Re-applies the base class's delete-delivery-fee action to the newly built list.
        setupDeleteDeliveryFeeAction();
    }

    /**
     * Clearing before setting leaves the cart holding exactly this order and nothing from an
     * earlier one.
     */
    public void addProductToCart(Order order) {
        ShopCart.clearOrder();
        ShopCart.setOrder(order);
    }

    /**
     * Takeaway needs a customer with a phone, delivery needs a customer with an address, dine-in
     * needs nothing, and any other type fails.
     */
    boolean checkCustomerInfo() {
        if (mOrder.getType() == Order.ORDER_TAKEAWAY_TYPE) {
            return mOrder.getCustomer() != null && !TextUtils.isEmpty(mOrder.getCustomer().getPhone());

        } else if (mOrder.getType() == Order.ORDER_DELIVERY_TYPE) {
            return mOrder.getCustomer() != null && !TextUtils.isEmpty(mOrder.getCustomer().getAddress());

        } else if (mOrder.getType() == Order.ORDER_DINE_IN_TYPE)
            return true;
        return false;
    }

    @Override
    public void onClick(View v) {
        // All view clicks that this fragment receives are routed here by view id.
        switch (v.getId()) {
            case R.id.fr_online_order_detail_btn_cancel_order:
                cancelEdittingOrder();
                break;
            case R.id.fr_online_order_detail_btn_confirm_order:
                // Editing confirms directly through the base confirmOrder. A new order must pass
                // checkCustomerInfo, then a permission check whose code depends on supplier mode;
                // the result arrives in checkPermissionCallbackForUpdateOrder.
                if (isEditOrder)
                    confirmOrder(mOrder);
                else {
                    if (checkCustomerInfo()) {
                        if (!isCreateMenuFromSupply)
                            PermissionManager.checkPermission("acl.pos.order.ADD_ORDER", checkPermissionCallbackForUpdateOrder, null);
                        else
                            PermissionManager.checkPermission("acl.pos.supplier.MANAGE_SUPPLIER_ORDER", checkPermissionCallbackForUpdateOrder, null);
                    } else {
                        MaterialDialogUtil.buildDialog(getActivity(), null, getString(R.string.invalide_customer_info),
                                getString(R.string.ok), true, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
                break;
            case R.id.fr_online_order_detail_btn_edit_order:
                PermissionManager.checkPermission("acl.pos.order.UPDATE_ORDER", checkPermissionCallbackForUpdateOrder, null);
                break;
            case R.id.fr_online_order_detail_img_print:
                print();
                break;
            case R.id.fr_online_order_detail_img_close:
                // Closing a new order keeps its remark and change flag in the cart, so the cart
                // still holds the order after the screen closes. "KEY_CLOSE_DETAIL_CREATE_ORDER"
                // is then posted. Closing an edit with unsaved changes asks to save first.
                if (!mOrder.isEditOrder()) {
                    if (!TextUtils.isEmpty(mAdapter.getRemark()))
                        mOrder.setRemark(mAdapter.getRemark());
                    mOrder.setHasChange(ShopCart.getOrder().isHasChange());
                    addProductToCart(mOrder);
                    if (ScreenHelper.isLandscape(getContext()))
                        ((BaseActivity) getActivity()).closeFragment(this);
                    else getFragmentManager().popBackStack();
                    EventBus.getDefault().post(new EventHelper("KEY_CLOSE_DETAIL_CREATE_ORDER", null));
                } else {
                    if (ShopCart.getOrder().isHasChange()) {
                        showRequireHasChangeOrder();
                    } else onBack();
                }
                break;
            case R.id.fr_order_tv_state_order:
                // In edit mode a type toggle counts as a change before the type cycles.
                if (isEditOrder)
                    setConfirmEditOrder();
                changeOrderType();
                break;
            case R.id.layout_add_customer:
                showAddCustomer();
                break;
            case R.id.llnCall:
                callCustomer();
                break;
            case R.id.llnEdit:
                editCustomer();
                break;
            case R.id.llnMessage:
                textCustomer();
                break;
        }
    }

    /**
     * When editing, a customer with no phone goes to phone entry, and a customer with a phone goes
     * to address entry only for delivery; other types do nothing. A new order always goes to phone
     * entry.
     */
    private void editCustomer() {
        if (isEditOrder) {
            if (TextUtils.isEmpty(mOrder.getCustomer().getPhone())) {
                transToAddPhoneScreen();
            } else {
                if (mOrder.getType() == Order.ORDER_DELIVERY_TYPE) {
                    transToAddAddressScreen();
                }
            }
        } else {
            transToAddPhoneScreen();
        }
    }

    /**
     * Sends the customer, converted to CustomerByPhoneModel, and the order type. Portrait opens
     * CustomerInfoActivity with screen type 1; landscape shows the address dialog on the right.
     */
    private void transToAddAddressScreen() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CUSTOMER_BY_PHONE", CustomerByPhoneModel.convertOrderCustomerToCustomerByPhone(mOrder.getCustomer()));
        bundle.putInt("KEY_ADD_PHONE_FRAGMENT", mOrder.getType());
        if (ScreenHelper.isLandscape(getContext())) bundle.putBoolean("KEY_DISPLAY_RIGHT_FRAGMENT", true);
        else
            bundle.putBoolean("KEY_DISPLAY_RIGHT_FRAGMENT", false);
        if (!ScreenHelper.isLandscape(getContext())) {
            bundle.putInt("key_customer_screen_type", 1);
            CustomerInfoActivity.startCustomerInfoScreen(getContext(), bundle);
        } else
            AddAddressDialogFragment.newInstance(bundle).show(getActivity().getSupportFragmentManager(), AddAddressDialogFragment.class.getName());
    }

    /**
     * Phone entry in mode 3, the value used when editing; showAddCustomer uses 1. Only the
     * portrait activity path wraps the order with Parceler; the landscape dialog receives the
     * order directly.
     */
    private void transToAddPhoneScreen() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE_ADD_PHONE_CUSTOMER", 3);
        if (ScreenHelper.isLandscape(getContext()))
            bundle.putBoolean("KEY_DISPLAY_RIGHT_FRAGMENT", true);
        if (!ScreenHelper.isLandscape(getContext())) {
            bundle.putParcelable("key_order", Parcels.wrap(mOrder));
            bundle.putInt("key_customer_screen_type", 0);
            CustomerInfoActivity.startCustomerInfoScreen(getContext(), bundle);
        } else {
            AddPhoneDialogFragment.newInstance(mOrder, bundle).show(getFragmentManager(), AddPhoneDialogFragment.class.getName());
        }
    }

    /**
     * Without a customer this opens phone entry. With a customer, a non-supplier order toggles the
     * map and the contact row; an edited order with a phone chooses what to show by order type.
     * The contact toggle runs in every case.
     */
    private void showAddCustomer() {
        if (mOrder.getCustomer() == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_TYPE_ADD_PHONE_CUSTOMER", 1);
            if (!ScreenHelper.isLandscape(getContext())) {
                bundle.putParcelable("key_order", Parcels.wrap(mOrder));
                bundle.putInt("key_customer_screen_type", 0);
                CustomerInfoActivity.startCustomerInfoScreen(getContext(), bundle);
            } else {
                AddPhoneDialogFragment.newInstance(mOrder, bundle).show(getFragmentManager(), AddPhoneDialogFragment.class.getName());
            }
        } else {
            if (!isCreateMenuFromSupply) {
                showHideMap();
                if (isEditOrder && !TextUtils.isEmpty(mOrder.getCustomer().getPhone())) {
                    switch (mOrder.getType()) {
                        case Order.ORDER_DINE_IN_TYPE:
                            contactView.setVisibility(View.GONE);
                            break;
                        case Order.ORDER_TAKEAWAY_TYPE:
                            showHideEdit();
                            contactView.setVisibility(View.VISIBLE);
                            if (isEditOrder) {
                                imgEditCustomerInfo.setVisibility(View.GONE);
                            }
                            break;
                        case Order.ORDER_DELIVERY_TYPE:
                            showHideEdit();
                            imgEditCustomerInfo.setVisibility(View.VISIBLE);
                            break;
                    }
                } else
                    showHideEdit();
            }
            showHideContact();
        }
    }

    @Override
    protected void showHideContact() {
        if (isCreateMenuFromSupply) {
            if (imgCall.getVisibility() == View.VISIBLE)
                showHideContact(false);
            else
                showHideContact(true);
        } else {
            super.showHideContact();
        }
    }

    @Override
    protected void showHideContact(boolean isShow) {
        if (isCreateMenuFromSupply) {
            if (!isShow) {
                contactView.setVisibility(View.GONE);
                imgCall.setVisibility(View.GONE);
                imgMessage.setVisibility(View.GONE);
                collapseAddressViews();

            } else {
                expandAddressViews();
                if (!TextUtils.isEmpty(phoneFormSupply)) {
                    contactView.setVisibility(View.VISIBLE);
                    imgCall.setVisibility(View.VISIBLE);
                    imgMessage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            super.showHideContact(isShow);
            if (mOrder.getStatus() == Order.ORDER_PENDING) {
                imgCall.setVisibility(View.GONE);
                imgMessage.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void callCustomer() {
        if (!isCreateMenuFromSupply)
            super.callCustomer();
        else {
            if (!TextUtils.isEmpty(phoneFormSupply)) {
                AppUtils.makeCall(getContext(), "", phoneFormSupply);
            }
        }
    }

    @Override
    protected void textCustomer() {
        if (!isCreateMenuFromSupply)
            super.textCustomer();
        else {
            if (!TextUtils.isEmpty(phoneFormSupply)) {
                AppUtils.openMessenger(getContext(), phoneFormSupply);
            }
        }
    }

    /**
     * Flips the contact row between VISIBLE and GONE.
     */
    private void showHideEdit() {
        if (contactView.getVisibility() == View.VISIBLE)
            contactView.setVisibility(View.GONE);
        else
            contactView.setVisibility(View.VISIBLE);
    }

    /**
     * In edit mode the map and contact panels are collapsed first. After the type cycles, the list
     * is rebuilt and the total recomputed, because type-dependent lines such as the delivery fee
     * change.
     */
    private void changeOrderType() {
        if (isEditOrder) {
            showHideMap(false);
            contactView.setVisibility(View.GONE);
            showHideContact(false);
        }
        switch (mOrder.getType()) {
            case Order.ORDER_DINE_IN_TYPE:// 1 -> 3
                mOrder.setType(Order.ORDER_DELIVERY_TYPE);
                // Only a fee of exactly zero is replaced by the default from the order settings; a
                // fee already set, such as 2.5, is kept.
                if (mOrder.getmDeliveryFee() == 0.0) {
                    mOrder.setmDeliveryFee(PosApplication.getOrderSetting().getDelivery_fee());
                }
                if (mOrder.getCustomer() != null && !TextUtils.isEmpty(mOrder.getCustomer().getAddress())) {
                    tvAddressCustomer.setVisibility(View.VISIBLE);
                    tvAddressCustomer.setText(mOrder.getCustomer().getAddress());
                }
                break;
            case Order.ORDER_TAKEAWAY_TYPE:// 2 -> 1
                mOrder.setType(Order.ORDER_DINE_IN_TYPE);
                tvAddressCustomer.setVisibility(View.GONE);
                break;
            case Order.ORDER_DELIVERY_TYPE:// 3 -> 2
                mOrder.setType(Order.ORDER_TAKEAWAY_TYPE);
                tvAddressCustomer.setVisibility(View.GONE);
                break;
        }
        // Refreshes the type label, list and total, then copies the order into the cart and
        // broadcasts "KEY_UPDATE_SHOP_CART".
        initTableInfo();
        updateOrderType(mOrder.getType());
        initListItem();
        updateTotal();
        ShopCart.setOrder(mOrder);
        EventBus.getDefault().post(new EventHelper("KEY_UPDATE_SHOP_CART", true));
    }

    /**
     * Orders with no items get the empty-items dialog and no request is sent. Otherwise the
     * adapter's remark is stored and the order is converted with the supplier flag true before
     * posting.
     */
    private void requestCreateOrderFormSupply(Order order) {
        if (!checkEmptyItemInOrder()) {
            showProgress();
            order.setRemark(mAdapter.getRemark());
            OrderCreate orderCreate = Order.convertOrderToOrderCreate(order, true);
            RestClient.init(Constant.API_ROOT_ORDERS);
            RestClient.INSTANCE.getRestService().createOrder(Configuration.getSecretKey(), PosApplication.getToken(), orderCreate)
                    .enqueue(new Callback<BaseResponse<OrderOnline>>() {
                        @Override
                        public void onResponse(Response<BaseResponse<OrderOnline>> response, Retrofit retrofit) {
                            cancelProgress();
                            // Success needs a body whose error flag is false. The cart is then
                            // cleared and this screen popped. Any other response shows the
                            // server's general message in a dialog, or a generic failure text.
                            if (response != null && response.body() != null && !response.body().getError()) {
                                SnackBarHelper.newInstance(mRootView).showSnackBar(getString(R.string.sent_order), null);
                                EventBus.getDefault().post(new EventHelper("KEY_CREATE_ORDER_SUPPLY_SUCCESS", true));
                                ShopCart.clearOrder();
                                getActivity().getSupportFragmentManager().popBackStack();
                            } else {
                                RestError error = RestClient.parseError(retrofit, response);
                                String msgError = error != null && error.getMessage() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                                MaterialDialogUtil.buildDialog(getActivity(), null, msgError, getString(R.string.ok), true, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            cancelProgress();
                            String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                            showError(message);
                        }
                    });
        } else {
            showDialogEmptyItemInOrder();
        }
    }

    @Override
    protected void requestConfirmOrder(Order order) {
        if (!checkEmptyItemInOrder()) {
            order.setRemark(mAdapter.getRemark());
            if (order.getType() == Order.ORDER_DINE_IN_TYPE) {
                createDineInOrder();
            } else if (order.getType() == Order.ORDER_DELIVERY_TYPE) {
                // The delivery checks run on a parcel copy of the order; the order itself is still
                // what gets confirmed.
                Order orderDeliveryFee = ParcelableHelper.copyParcelObject(order);
                // The time-and-distance check is tested first. The minimum-price check runs only
                // if it passes, so at most one warning is shown.
                if (!CalculationHelper.checkDeliveryConditionTimeAndDistanceMatch(PosApplication.getOrderSetting().getDelivery_fee_setting(),
                        CalculationHelper.buildDeliveryInput(orderDeliveryFee))) {
                    showDialogCheckDeliveryCondition(order, getString(R.string.DeliveryConditionTimeAndDistanceMath));
                } else if (!CalculationHelper.checkDeliveryConditionPriceMath(PosApplication.getOrderSetting().getDelivery_fee_setting(),
                        CalculationHelper.buildDeliveryInput(orderDeliveryFee))) {
                    // The warning ends with the missing amount, formatted in the outlet's
                    // currency, so a shortfall of 5 reads as the message followed by 5 in that
                    // currency.
                    String messageMoreMinPurchase = getString(R.string.DeliveryConditionPriceMath) + " " + NumberFormatHelper.priceFormatWithCurrency(
                            CalculationHelper.getValueAddMorePriceForDeliveryConditionPriceMath(PosApplication.getOrderSetting().getDelivery_fee_setting(),
                                    CalculationHelper.buildDeliveryInput(orderDeliveryFee)),
                            order.getOutlet().getCurrency().getSymbolNative());
                    showDialogCheckDeliveryCondition(order, messageMoreMinPurchase);
                } else {
                    progressConfirmOrder(order);
                }
            } else {
                progressConfirmOrder(order);
            }
        } else {
            showDialogEmptyItemInOrder();
        }
    }

    /**
     * Create goes on to the confirmation dialog despite the unmet condition. Add-more-items just
     * closes the dialog so the user can add items.
     */
    private void showDialogCheckDeliveryCondition(final Order order, String message) {
        MaterialDialogUtil.buildDialog(getActivity(), null, message, getString(R.string.Create), getString(R.string.AddMoreItem),
                true, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        progressConfirmOrder(order);
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void progressConfirmOrder(Order order) {
        // Width -1 is passed when not in landscape. In landscape the dialog is 400dp converted to
        // pixels; at density 2.0 that gives 800.
        int width = -1;
        if (ScreenHelper.isLandscape(getContext())) {
            int widthDp = 400;
            width = (int) (ScreenHelper.getDensity(getActivity()) * widthDp);
        }
        dialogConfirm = ConfirmOrderOnlineDialog.newInstance(getContext(), width, -1, order,
                new ConfirmOrderOnlineDialog.OnCofirmOrderListener() {
                    @Override
                    public void onFinishConfirmOrder(boolean success, String requestTime) {
                    }

                    @Override
                    public void onFinishConfirmCreateOrder(boolean success, String message) {
                        // When success is true only a message dialog is shown. When it is false
                        // the cart is cleared and the activity switches to the order list, closing
                        // this fragment first in landscape.
                        if (success) {
                            MaterialDialogUtil.buildDialog(getActivity(), null, message, getString(R.string.ok), true,
                                    new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            notifyClearOrder();
                            ShopCart.clearOrder();
                            if (ScreenHelper.isLandscape(getContext())) {
                                ((BaseActivity) getActivity()).closeFragment(CreateOrderWithCustomerInfoFragment.this);
                            }
                            ((BaseActivity) getActivity()).setSelectMenu(1);
                            ((BaseActivity) getActivity()).replaceFragment(new OrderListPagerFragment(), null, false);
                        }
                    }

                    @Override
                    public void onShow(int height) {
                        // Only delivery orders adjust the layout to the popup height, since the
                        // base uses that height for its delivery layout.
                        if (order.getType() == Order.ORDER_DELIVERY_TYPE) {
                            updateLayoutWhenShowPopup(height);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                }, true);
        // Flags the dialog as a new order, not an edit, and passes supplier mode.
        dialogConfirm.setEditOrder(false);
        dialogConfirm.setSupply(isCreateMenuFromSupply);
        dialogConfirm.show(getActivity().getSupportFragmentManager(), ConfirmOrderOnlineDialog.class.getSimpleName());
    }

    /**
     * Posts "KEY_EVENT_CANCEL_ORDER" on the main thread 100 ms later, after the rest of the
     * caller's code has run.
     */
    private void notifyClearOrder() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventHelper("KEY_EVENT_CANCEL_ORDER", true));
            }
        }, 100L);
    }

    /**
     * Converts mOrder with the supplier flag false and posts it. Any response with a body counts
     * as success: the returned order is saved to Realm, the cart is cleared and the order list is
     * shown.
     */
    void createDineInOrder() {
        showProgress();
        OrderCreate orderCreate = Order.convertOrderToOrderCreate(mOrder,false);
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().createOrder(Configuration.getSecretKey(), PosApplication.getToken(), orderCreate)
                .enqueue(new Callback<BaseResponse<OrderOnline>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<OrderOnline>> response, Retrofit retrofit) {
                        cancelProgress();
                        if (response != null && response.body() != null) {
                            OrderRealmHelper.saveOrder(response.body().getData());
                            notifyClearOrder();
                            ShopCart.clearOrder();
                            // Landscape closes this fragment through the activity; portrait uses
                            // the base closeCurrentFragment before the order list is shown.
                            if (ScreenHelper.isLandscape(getContext())) {
                                ((BaseActivity) getActivity()).closeFragment(CreateOrderWithCustomerInfoFragment.this);
                            } else {
                                closeCurrentFragment();
                            }
                            ((BaseActivity) getActivity()).setSelectMenu(1);
                            ((BaseActivity) getActivity()).showFragment(new OrderListPagerFragment());
                        } else {
                            // Without a body, the parsed server message, or a generic failure
                            // text, appears in a snackbar.
                            RestError error = RestClient.parseError(retrofit, response);
                            String msgError = error != null && error.getMessage() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                            SnackBarHelper.newInstance(mRootView).showSnackBar(msgError, null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        cancelProgress();
                        String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(message);
                    }
                });
    }

    /**
     * On confirmation, navigation depends on where the order came from: an order without a
     * customer goes back or closes, a supplier order pops, and any other returns to the order
     * list. The cart is cleared last.
     */
    protected void cancelEdittingOrder() {
        MaterialDialogUtil.buildDialog(getActivity(), null, getString(R.string.cancel_order),
                getString(R.string.cancel), getString(R.string.no_thanks), true,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        notifyClearOrder();
                        if (isCreateMenuFromMenu) {
                            if (ScreenHelper.isLandscape(getContext()))
                                ((BaseActivity) getActivity()).closeFragment(CreateOrderWithCustomerInfoFragment.this);
                            else getFragmentManager().popBackStack();
                        } else if (isCreateMenuFromSupply) {
                            getFragmentManager().popBackStack();
                        } else {
                            ((BaseActivity) getActivity()).setSelectMenu(1);
                            ((BaseActivity) getActivity()).replaceFragment(new OrderListPagerFragment(), null, false);
                        }
                        ShopCart.clearOrder();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void changeStateOrder(int statusOrder, int typeOrder) {
        Log.v(TAG, "Status: " + statusOrder);
        Log.v(TAG, "OrderType: " + typeOrder);
        updateOrderType(typeOrder);
        switch (statusOrder) {
            case Order.ORDER_PENDING:
                btnCancel.setEnabled(true);
                btnConfirm.setEnabled(true);
                btnCancel.setVisibility(View.VISIBLE);
                btnConfirm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_blue_A750));
                btnConfirm.setVisibility(View.VISIBLE);
                break;
            case Order.ORDER_CONFIRMED:
                btnCancel.setEnabled(false);
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setEnabled(true);
                btnConfirm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_450));
                if (typeOrder == Order.ORDER_DELIVERY_TYPE)
                    btnConfirm.setText(getString(R.string.screen_online_order_deliver));
                else
                    btnConfirm.setText(getString(R.string.screen_online_order_pay));
                break;
            case Order.ORDER_DELIVERING:
                // A delivering order can no longer be edited. It leaves edit mode and moves to the
                // online-order detail screen: on the right in landscape, replacing this screen in
                // portrait.
                mOrder.setEditOrder(false);
                isEditOrder = false;
                btnCancel.setEnabled(false);
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setEnabled(true);
                btnConfirm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_450));
                btnConfirm.setText(getString(R.string.screen_online_order_delivered));
                if (ScreenHelper.isLandscape(getContext())) {
                    ((BaseActivity) getActivity()).addFragmentToRight(OrderOnlineDetailFragment.newInstance(mOrder), null);
                } else {
                    closeCurrentFragment();
                    ((BaseActivity) getActivity()).replaceFragment(OrderOnlineDetailFragment.newInstance(mOrder), null, true);
                }
                break;
            default:
                btnCancel.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Needs valid customer info and at least one item. The remark is stored and the update body
     * built. A dine-in order turned into delivery or takeaway needs a new time from the
     * confirmation dialog before updating; other edits update at once.
     */
    public void editOrder() {
        if (checkCustomerInfo()) {
            if (!checkEmptyItemInOrder()) {
                mOrder.setRemark(mAdapter.getRemark());
                UpdateOrderBody updateOrderBody = UpdateOrderBody.convertOrderToUpdateOrderBody(mOrder, getContext());
                if (changeToDeliveryOrder(mOrder)) {
                    requestConfirmTimeOrderWhenEdit(mOrder, updateOrderBody);
                } else if (changeToTakeAway(mOrder)) {
                    requestConfirmTimeOrderWhenEdit(mOrder, updateOrderBody);
                } else {
                    callApiEditOrder(updateOrderBody);
                }
            } else {
                showDialogEmptyItemInOrder();
            }
        } else {
            MaterialDialogUtil.buildDialog(getActivity(), null, getString(R.string.invalide_customer_info),
                    getString(R.string.ok), true, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    private void showDialogEmptyItemInOrder() {
        MaterialDialogUtil.buildDialog(getContext(), null, getString(R.string.empty_item_in_order),
                getString(R.string.ok), true, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Counts as empty when the order is null, its item list is null, or the list has no elements.
     */
    private boolean checkEmptyItemInOrder() {
        return mOrder == null
                || mOrder.getItems() == null
                || mOrder.getItems().size() <= 0;
    }

    /**
     * Any response with a body counts as success: a success message is shown, the local mOrder
     * (not server data) is saved to Realm, and the screen goes back before the cart is cleared.
     */
    private void callApiEditOrder(UpdateOrderBody updateOrderBody) {
        showProgress();
        RestClient.init(Constant.API_ROOT_ORDERS);
        RestClient.INSTANCE.getRestService().updateOrder(Configuration.getSecretKey(), updateOrderBody).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                cancelProgress();
                if (response != null && response.body() != null) {
                    showError(getString(R.string.OrderUpdateSuccess));
                    OrderRealmHelper.saveOrder(mOrder);
                    onBack();
                    ShopCart.clearOrder();
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    // Otherwise the server's general message, or a generic failure text, appears
                    // in a snackbar.
                    String msgError = error != null && error.getMessage() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    SnackBarHelper.newInstance(mRootView).showSnackBar(msgError, null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                cancelProgress();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });
    }

    /**
     * True only when the original type was dine-in and the current type is delivery.
     */
    private boolean changeToDeliveryOrder(Order order) {
        return originTypeOrder == Order.ORDER_DINE_IN_TYPE && order.getType() == Order.ORDER_DELIVERY_TYPE;
    }

    /**
     * True only when the original type was dine-in and the current type is takeaway.
     */
    private boolean changeToTakeAway(Order order) {
        return originTypeOrder == Order.ORDER_DINE_IN_TYPE && order.getType() == Order.ORDER_TAKEAWAY_TYPE;
    }

    @Override
    protected void showRequireHasChangeOrder() {
        // Save runs the update permission check, leading to editOrder. Cancel discards the edit:
        // it goes back and clears the cart.
        String message = getString(R.string.require_has_change_order);
        String positiveText = getString(R.string.save);
        String negativeText = getString(R.string.cancel);
        MaterialDialogUtil.buildDialog(getContext(), null, message, positiveText, negativeText, true, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                PermissionManager.checkPermission("acl.pos.order.UPDATE_ORDER", checkPermissionCallbackForUpdateOrder, null);
            }
        }, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                onBack();
                ShopCart.clearOrder();
            }
        }).show();
    }

    /**
     * Shared by all three confirm paths. The permission code that succeeded decides the request:
     * update goes to editOrder, add-order to requestConfirmOrder, supplier-order to
     * requestCreateOrderFormSupply. Codes needing a reason, and failed checks, end without any
     * action.
     */
    private CheckPermissionCallback checkPermissionCallbackForUpdateOrder = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String permissionCode, PermissionPendingData data) {
            switch (permissionCode) {
                case "acl.pos.order.UPDATE_ORDER":
                    editOrder();
                    break;
                case "acl.pos.order.ADD_ORDER":
                    requestConfirmOrder(mOrder);
                    break;
                case "acl.pos.supplier.MANAGE_SUPPLIER_ORDER":
                    requestCreateOrderFormSupply(mOrder);
                    break;
            }
        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String permissionCode, PermissionPendingData data) {

        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String permissionCode, PermissionPendingData data) {
            // The supervisor dialog reuses this same callback, so an approved check reaches the
            // same dispatch above.
            PermissionManager.showSuperVisorDialog(getActivity(), permissionCode, checkPermissionCallbackForUpdateOrder, data);
        }

        @Override
        public void onPermissionCheckFail(String permissionCode, String message, PermissionPendingData data) {

        }
    };


    public void requestConfirmTimeOrderWhenEdit(Order order, final UpdateOrderBody updateOrderBody) {
        // Uses the same landscape width rule as progressConfirmOrder: 400dp converted by screen
        // density, otherwise -1.
        int width = -1;
        if (ScreenHelper.isLandscape(getContext())) {
            int widthDp = 400;
            width = (int) (ScreenHelper.getDensity(getActivity()) * widthDp);
        }
        dialogConfirm = ConfirmOrderOnlineDialog.newInstance(getContext(), width, -1, order,
                new ConfirmOrderOnlineDialog.OnCofirmOrderListener() {
                    @Override
                    public void onFinishConfirmOrder(boolean success, String time) {
                        // On success the dialog is closed and the returned time string becomes the
                        // request time. It must be a decimal number, or Long.parseLong throws
                        // NumberFormatException. The update request is then sent with that time.
                        if (success) {
                            dialogConfirm.dismiss();
                            Long requestTime = Long.parseLong(time);
                            updateOrderBody.setRequestTime(requestTime);
                            callApiEditOrder(updateOrderBody);
                        }
                    }

                    @Override
                    public void onFinishConfirmCreateOrder(boolean success, String message) {

                    }

                    @Override
                    public void onShow(int height) {
                        if (mOrder.getType() == Order.ORDER_DELIVERY_TYPE) {
                            updateLayoutWhenShowPopup(height);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                }, false);
        // Marks the dialog as editing an existing order, unlike the create path.
        dialogConfirm.setEditOrder(true);
        dialogConfirm.show(getActivity().getSupportFragmentManager(), ConfirmOrderOnlineDialog.class.getSimpleName());
    }

    @Override
    protected void onTaxesUpdated() {
        // Any change to the taxes flags the edit as unsaved.
        setConfirmEditOrder();
    }

    @Override
    protected void onDiscountsUpdated() {
        // Any change to the discounts flags the edit as unsaved.
        setConfirmEditOrder();
    }

    @Override
    public void onChangeRemark(String remark) {
        // The remark is stored on the order right away and flags the edit as unsaved.
        mOrder.setRemark(remark);
        setConfirmEditOrder();
    }

    @Override
    @Subscribe
    public void onMessageEvent(EventOpenOrderOnline event) {
        // Acts only while this screen is resumed and the event's order has the same id as mOrder.
        if (isResumed()){
            if(event.getOrder() != null
                    && TextUtils.compare(mOrder.getId(), event.getOrder().getId())){
                // Cancelled, paid or refunded orders cannot stay in this editor. In portrait this
                // screen closes when it is the one showing, then the activity opens the order's
                // detail. Other statuses go to the base handler.
                if((event.getOrder().getStatus() == Order.ORDER_CANCELLED) ||
                        (event.getOrder().getStatus() == Order.ORDER_PAID)||
                        (event.getOrder().getStatus() == Order.ORDER_REFUND)){
                    if(!ScreenHelper.isLandscape(getContext()) &&
                            getBaseActivity() != null &&
                            getBaseActivity().getCurrentShowingFragment() == this){
                        closeCurrentFragment();
                    }
                    ((BaseActivity)getActivity()).showOrderDetail(event.getOrder());
                }else{
                    super.onMessageEvent(event);
                }
            }
        }
    }

    @Override
    protected void onDistanceUpdated() {
        // The total is recalculated from the whole order, so a new distance is reflected in it.
        updateTotal();
    }

    @Override
    protected int getLayoutId() {
        // Uses the online order detail layout, which holds every view id bound in this fragment.
        return R.layout.fr_online_order_detail;
    }
}
