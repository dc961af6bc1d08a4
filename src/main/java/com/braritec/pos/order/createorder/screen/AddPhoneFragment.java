/*
 * Collects a customer phone number and sends the user to the next order step. When the screen is
 * opened to create an order from an order screen, it also takes an order type from a three-value
 * picker. initViews reads the launch arguments and registers on the EventBus, and initData then
 * sets up the picker for the launch type. Tapping Next either posts a dine-in create-order event
 * straight away, or checks the phone number, looks the customer up through the REST API, and then
 * either finishes the flow or opens the address step. Events coming back from the address step are
 * re-keyed, forwarded, and close the dialog. Whether closing dismisses a host dialog or finishes
 * the activity depends on dialogFragmentRoot.
 */
package com.braritec.pos.order.createorder.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.order.CustomerByPhoneModel;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.event.order.EventCreateOrderFromMenu;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;
import com.rilixtech.CountryCodePicker;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AddPhoneFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Picker positions; they match the order of the labels set in initData, so a picker value can
     * be compared with these directly.
     */
    public static final int ORDER_TYPE_DINEIN_INDEX = 0;
    public static final int ORDER_TYPE_DELIVERY_INDEX = 1;
    public static final int ORDER_TYPE_TAKEAWAY_INDEX = 2;
    public static final String KEY_CUSTOMER_BY_PHONE = "KEY_CUSTOMER_BY_PHONE";
    public static final String KEY_CREATE_NEW_ORDER = "KEY_CREATE_NEW_ORDER";
    public static final String KEY_ORDER_TYPE = "KEY_ORDER_TYPE";
    public static final String KEY_UPDATE_NEW_ORDER = "KEY_UPDATE_NEW_ORDER";
    private NumberPicker numberPicker;
    private TextView tvNext;
    private EditText edtPhoneNumber;
    private CountryCodePicker ccpCode;
    private View llnPhone;
    /**
     * Read from the launch arguments and passed on to the address step; in onDestroy it makes the
     * activity's right-hand view visible again.
     */
    private boolean isKeepRightMenu;
    /**
     * Set only through newInstance and not stored in the arguments bundle. It must be non-null for
     * TYPE_EDIT_CUSTOMER (initData reads its customer) and for TYPE_ADD_NEWS_CUSTOMER_FROM_MENU
     * (updatePhoneCustomer reads its type).
     */
    private Order mOrder;
    /**
     * Last picker value seen by updateViewByOrderType; its default of 0 means dine-in, and onClick
     * uses it to choose between the dine-in shortcut and the phone lookup.
     */
    private int mPickerIndex;

    /*
     * 1: Add news customer when use create order from right
     * 2: Add news customer when use create order from order
     *
     * */
    public static final int TYPE_ADD_NEWS_CUSTOMER_FROM_MENU = 1;
    public static final int TYPE_NEWS_CUSTOMER_FROM_ORDER = 2;
    public static final int TYPE_EDIT_CUSTOMER = 3;
    /**
     * Kept when getArguments() is null, because the exception is caught and the field is never
     * reassigned.
     */
    private int currentType = TYPE_NEWS_CUSTOMER_FROM_ORDER;
    private boolean isEditCustomer = false;

    /**
     * When set, this screen is shown inside that dialog, so closing dismisses the dialog instead
     * of finishing the activity.
     */
    private DialogFragment dialogFragmentRoot = null;

    public static AddPhoneFragment newInstance(Order order) {
        AddPhoneFragment fragment = new AddPhoneFragment();
        fragment.mOrder = order;
        return fragment;
    }

    public void setDialogFragmentRoot(DialogFragment dialogFragmentRoot) {
        this.dialogFragmentRoot = dialogFragmentRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_create_order;
    }

    @Override
    protected void initViews() {
        try {
            // If arguments exist but lack the key, getInt returns 0. Zero matches no type
            // constant, so initData takes its default branch and hides the picker.
            currentType = getArguments().getInt("KEY_TYPE_ADD_PHONE_CUSTOMER");
        } catch (Exception e) {
            e.printStackTrace();
        }

        numberPicker = (NumberPicker) findViewById(R.id.picker_type_order);
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvNext.setOnClickListener(this);
        ccpCode = (CountryCodePicker) mRootView.findViewById(R.id.ccp);
        edtPhoneNumber = (EditText) findViewById(R.id.tv_phone_number);
        llnPhone = findViewById(R.id.llnPhone);
        setupMenu();
        // EventBus throws if a subscriber registers twice, so registration is guarded; it is
        // undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        try {
            // Without the key getBoolean returns false; the catch covers arguments being null.
            isKeepRightMenu = getArguments().getBoolean("KEY_DISPLAY_RIGHT_FRAGMENT");
        } catch (Exception e) {
            isKeepRightMenu = false;
        }
    }

    /**
     * Dine-in needs no phone, so the row is made INVISIBLE (it keeps its layout space) and the
     * keyboard is hidden. Delivery and takeaway show the row and focus the keyboard on it. Other
     * values only update mPickerIndex.
     */
    void updateViewByOrderType(int type) {
        mPickerIndex = type;
        switch (type) {
            case ORDER_TYPE_DINEIN_INDEX:
                llnPhone.setVisibility(View.INVISIBLE);
                AppUtils.hideKeyboard(edtPhoneNumber);
                break;
            case ORDER_TYPE_DELIVERY_INDEX:
                llnPhone.setVisibility(View.VISIBLE);
                AppUtils.showKeyboard(getContext(), edtPhoneNumber);
                break;
            case ORDER_TYPE_TAKEAWAY_INDEX:
                llnPhone.setVisibility(View.VISIBLE);
                AppUtils.showKeyboard(getContext(), edtPhoneNumber);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The cast assumes the host activity is a BaseActivity.
        if (isKeepRightMenu) {
            ((BaseActivity) getActivity()).getViewRight().setVisibility(View.VISIBLE);
        }

    }

    @Subscribe
    public void onMessageEvent(EventHelper event) {
        // Each forwarded event gets a new key that none of these branches match, so reposting it
        // from here does not loop back into this handler.
        if (event.getKey().equals("KEY_ADD_ADDRESS_FRAGMENT")) {
            event.setKey("KEY_ADD_PHONE_FRAGMENT");
            EventBus.getDefault().post(event);
            closeDialog();
        } else if (event.getKey().equals("KEY_UPDATE_INFO_CUSTOMER_BACK_TO_ADD_PHONE_FRAGMENT")) {
            event.setKey("KEY_UPDATE_INFO_CUSTOMER_BACK_TO_CREATE_ORDER_FRAGMENT");
            EventBus.getDefault().post(event);
            closeDialog();
        } else if (event.getKey().equals("KEY_CLOSE_PHONE_FRAGMENT")) {
            closeDialog();
        }
    }

    /**
     * Unlike closeAll, this does nothing when there is no host dialog.
     */
    private void closeDialog() {
        if (dialogFragmentRoot != null)
            dialogFragmentRoot.dismiss();
    }

    @Override
    protected void initData() {
        switch (currentType) {
            case TYPE_ADD_NEWS_CUSTOMER_FROM_MENU:
                numberPicker.setVisibility(View.GONE);
                break;
            case TYPE_NEWS_CUSTOMER_FROM_ORDER:
                // Range 0 to 2 matches the three ORDER_TYPE_*_INDEX constants and the three labels
                // below.
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(2);
                numberPicker.setValue(0);
                numberPicker.setDisplayedValues(new String[]{getString(R.string.str_title_order_type_dinein),
                        getString(R.string.str_title_order_type_delivery),
                        getString(R.string.str_title_order_type_take_away),});
                numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        updateViewByOrderType(newVal);
                    }
                });
                // The initial view matches the picker's starting value 0, so the phone row starts
                // hidden.
                updateViewByOrderType(ORDER_TYPE_DINEIN_INDEX);
                break;
            case TYPE_EDIT_CUSTOMER:
                numberPicker.setVisibility(View.GONE);
                // No break follows, so control falls through to default, which hides the picker
                // again; mOrder and its customer must be non-null here.
                edtPhoneNumber.setText(mOrder.getCustomer().getPhone());
            default:
                numberPicker.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void setupMenu() {
        mMenuView = findViewById(R.id.rllMenu);
        mImgMenu = (ImageView) findViewById(R.id.imgMenu);
        mTvMenuTitle = (TextView) findViewById(R.id.tvPageTitle);
        if (mMenuView != null)
            mMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Standalone, back closes the screen; inside a dialog, it only dismisses the
                    // dialog.
                    if (dialogFragmentRoot == null) {
                        closeScreen();
                        hideKeyboard();
                    } else {
                        hideKeyboard();
                        dialogFragmentRoot.dismiss();
                    }
                }
            });
        mTvMenuTitle.setText(getString(R.string.screen_online_order_state_online_news));
    }

    @Override
    public void onClick(View view) {
        if (view == tvNext) {
            // Only a from-order launch with the picker at dine-in skips the phone entry; every
            // other case goes through validation and lookup.
            if (this.currentType != TYPE_NEWS_CUSTOMER_FROM_ORDER) {
                updatePhoneCustomer();
            } else {
                if (mPickerIndex == ORDER_TYPE_DINEIN_INDEX) {
                    createDineInOrder();
                } else {
                    updatePhoneCustomer();
                }
            }
        }
    }

    /**
     * Dine-in orders are created without a customer: the event carries only the create flag and
     * the dine-in type, then the screen closes.
     */
    void createDineInOrder() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_CREATE_NEW_ORDER, true);
        bundle.putInt(KEY_ORDER_TYPE, Order.ORDER_DINE_IN_TYPE);
        EventCreateOrderFromMenu event = new EventCreateOrderFromMenu(bundle, false);
        EventBus.getDefault().post(event);
        closeAll();
    }

    /**
     * Chooses the argument for getCustomerByPhone: true means the order needs no address, so the
     * address step is skipped. For example, a from-order launch with the picker at 1 (delivery)
     * passes false and leads to the address screen, while the picker at 2 (takeaway) passes true.
     */
    private void updatePhoneCustomer() {
        String phoneNumber = edtPhoneNumber.getText().toString();
        if (checkValidPhoneNumber(phoneNumber)) {
            switch (this.currentType) {
                case TYPE_ADD_NEWS_CUSTOMER_FROM_MENU:
                    if (mOrder.getType() == Order.ORDER_DELIVERY_TYPE) {
                        getCustomerByPhone(false);
                    } else {
                        getCustomerByPhone(true);
                    }
                    break;
                case TYPE_NEWS_CUSTOMER_FROM_ORDER:
                    // Reads the picker directly; it agrees with mPickerIndex because the change
                    // listener updates that field.
                    if (numberPicker.getValue() == ORDER_TYPE_DELIVERY_INDEX) {
                        getCustomerByPhone(false);
                    } else {
                        getCustomerByPhone(true);
                    }
                    break;
                case TYPE_EDIT_CUSTOMER:
                    if (mOrder.getType() == Order.ORDER_TAKEAWAY_TYPE || mOrder.getType() == Order.ORDER_DINE_IN_TYPE) {
                        getCustomerByPhone(true);
                    } else {
                        getCustomerByPhone(false);
                    }
                    break;
            }
        } else {
            SnackBarHelper.newInstance(mRootView).showSnackBar(getString(R.string.incorrect_phone_number), null);
        }
    }

    private boolean checkValidPhoneNumber(String phoneNumber) {
        hideKeyboard();
        // Uses the project's TextUtils, not Android's; a failed check shows the incorrect-number
        // snackbar in updatePhoneCustomer.
        if (TextUtils.isValidPhoneAddress(phoneNumber)) {
            return true;
        }
        return false;
    }

    private void getCustomerByPhone(final boolean isSkipCreateCustomerInfo) {
        hideKeyboard();
        showProcessing(getContext());
        // The REST client is pointed at the business API root before every lookup.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        String phoneNumber = edtPhoneNumber.getText().toString();
        String countyCode = ccpCode.getSelectedCountryCode();
        String outletId = PosApplication.getOutletId();
        RestClient.INSTANCE.getRestService().getCustomerByPhone(PosApplication.getToken(), Configuration.getSecretKey(), phoneNumber, countyCode, outletId, 0).enqueue(new Callback<BaseResponse<CustomerByPhoneModel>>() {
            @Override
            public void onResponse(Response<BaseResponse<CustomerByPhoneModel>> response, Retrofit retrofit) {
                hideProcessing();
                try {
                    // If the body is missing, flagged as an error, or has no data, nothing further
                    // happens beyond hiding the progress indicator.
                    if (response.body() != null && !response.body().getError() && response.body().getData() != null) {
                        CustomerByPhoneModel data = response.body().getData();

                        // When editing, the order's own address note, and its address if
                        // non-empty, replace what the server returned, leaving a single-entry
                        // address list.
                        if (currentType == TYPE_EDIT_CUSTOMER && mOrder != null && mOrder.getCustomer() != null) {
                            data.setAddressNote(mOrder.getCustomer().getAddressNote());
                            if (!TextUtils.isEmpty(mOrder.getCustomer().getAddress())) {
                                List<CustomerByPhoneModel.Address> addressList = new ArrayList<>();
                                CustomerByPhoneModel.Address address = new CustomerByPhoneModel.Address();
                                address.setAddress(mOrder.getCustomer().getAddress());
                                if (mOrder.getCustomer().getGeoLocation() != null) {
                                    // Coordinates arrive as strings; if parsing fails they are
                                    // left unset on the address, but the address is still added.
                                    try {
                                        address.setLat(Double.parseDouble(mOrder.getCustomer().getGeoLocation().getLat()));
                                        address.setLog(Double.parseDouble(mOrder.getCustomer().getGeoLocation().getLong()));
                                    } catch (Exception e) {
                                    }
                                }
                                addressList.add(address);
                                data.setAddresses(addressList);
                            }
                        }

                        // The customer is saved to preferences first. A from-order launch then
                        // posts a create-order event with the customer, using the order's own type
                        // when mOrder is set rather than the picker. For example,
                        // newInstance(null) with takeaway yields ORDER_TAKEAWAY_TYPE.
                        if (isSkipCreateCustomerInfo) {
                            SharedPreferencesHelper.saveCustomerInfo(data);
                            if (currentType == TYPE_NEWS_CUSTOMER_FROM_ORDER) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean(KEY_CREATE_NEW_ORDER, true);
                                bundle.putSerializable(KEY_CUSTOMER_BY_PHONE, data);
                                if (mOrder == null)
                                    bundle.putInt(KEY_ORDER_TYPE, Order.ORDER_TAKEAWAY_TYPE);
                                else
                                    bundle.putInt(KEY_ORDER_TYPE, mOrder.getType());
                                EventCreateOrderFromMenu event = new EventCreateOrderFromMenu(bundle, false);
                                EventBus.getDefault().post(event);
                            } else if (currentType == TYPE_EDIT_CUSTOMER || currentType == TYPE_ADD_NEWS_CUSTOMER_FROM_MENU) {
                                // Edit and from-menu launches only hand the looked-up customer
                                // back under KEY_UPDATE_PHONE_NUMBER.
                                EventBus.getDefault().post(new EventHelper("KEY_UPDATE_PHONE_NUMBER", data));
                            }
                            closeAll();
                        } else {
                            // The address step receives the customer, the launch type under
                            // KEY_ADD_PHONE_FRAGMENT, and the right-menu flag. Its events come
                            // back through onMessageEvent.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(KEY_CUSTOMER_BY_PHONE, data);
                            bundle.putInt("KEY_ADD_PHONE_FRAGMENT", currentType);
                            bundle.putBoolean("KEY_DISPLAY_RIGHT_FRAGMENT", isKeepRightMenu);
                            // Portrait replaces the current fragment with a full-screen address
                            // fragment; landscape shows the address step as a dialog.
                            if (!ScreenHelper.isLandscape(getContext())) {
                                AddAddressFragment addAddressFragment = AddAddressFragment.newInstance(null);
                                ((BaseActivity) getActivity()).replaceFragment(addAddressFragment, bundle, true);
                            } else {
                                AddAddressDialogFragment addAddressDialogFragment = AddAddressDialogFragment.newInstance(bundle);
                                addAddressDialogFragment.show(getActivity().getSupportFragmentManager(), AddAddressDialogFragment.class.getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as a null mOrder for a
                    // from-menu launch, ends here with a generic snackbar.
                    SnackBarHelper.newInstance(mRootView).showSnackBar("Can not get Data now.", null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                // The message is read from the application's resources rather than the fragment's.
                String errorMsg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(errorMsg);
            }
        });
    }

    /**
     * Without a host dialog this finishes the whole activity, not just this fragment.
     */
    private void closeAll() {
        if (dialogFragmentRoot != null){
            dialogFragmentRoot.dismiss();
        }
        else
            finishActivity();
    }
}
