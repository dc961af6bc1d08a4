/*
 * Shows one customer's header (name, phone, avatar and short name) above a pager with order,
 * social and profile tabs, and offers edit, call, message and send-voucher actions. The customer
 * arrives through setCustomer, which also stores it as JSON in the arguments so onCreate can
 * rebuild it after the fragment is recreated. Edit and voucher taps first go through
 * PermissionManager, and the shared checkPermissionCallback then routes by permission key to
 * editCustomer or sendVoucher. EventBus events for the same customer UUID either redraw the header
 * or close the screen. The voucher dialog calls back into onSendVoucher, which posts the voucher
 * to the server.
 */
package com.braritec.pos.customer.detail.customer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.ContainerActivityHelper;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.customer.detail.SendVoucherDialog;
import com.braritec.pos.customer.detail.adapter.DetailCustomerPagerAdapter;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.customer.model.SendVoucher;
import com.braritec.pos.customer.model.TabDetailCustomer;
import com.braritec.pos.customer.single.FragmentEditCustomer;
import com.braritec.pos.event.customer.EventCustomerDeleted;
import com.braritec.pos.event.customer.EventCustomerUpdated;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.PhoneNumberHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.ToastMessgaHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CustomerDetailFragment extends BaseFragment implements SendVoucherDialog.OnDialogButtonClick {
    @BindView(R.id.tv_name)
    protected TextView tvName;

    @BindView(R.id.img_product)
    protected ImageView imgAvatar;

    @BindView(R.id.tv_phone)
    protected TextView tvPhone;

    @BindView(R.id.tv_time_active)
    protected TextView tvTimeAgo;

    @BindView(R.id.viewPagerOrders)
    protected ViewPager mViewPager;

    @BindView(R.id.tabOrders)
    protected TabLayout mTabLayout;

    @BindView(R.id.tvUserName)
    protected TextView tvUserName;

    @BindView(R.id.imgUser)
    protected ImageView imgUser;

    @BindView(R.id.imgTakePic)
    protected ImageView imgTakePic;

    @BindView(R.id.llnBottom)
    protected View sendVoucherView;

    /**
     * Created by the first initTabOption call and reused afterwards; later calls only replace its
     * items.
     */
    protected DetailCustomerPagerAdapter mPageAdapter;

    /**
     * Rebuilt by every initTabOption call, holding three tabs with ids 1, 2 and 3 in that order.
     */
    protected List<TabDetailCustomer> listTabOption = new ArrayList<>();

    @BindView(R.id.tvEdit)
    protected TextView tvEdit;
    @BindView(R.id.imgCall)
    protected ImageView imgCall;
    @BindView(R.id.imgMessage)
    protected ImageView imgMessage;
    @BindView(R.id.imgVoucher)
    protected ImageView imgVoucher;

    /**
     * Kept in memory and mirrored as JSON under ARG_CUSTOMER by setCustomer. The view and event
     * methods read it without a null check, so it must be set before the view is built.
     */
    private Customer mCustomer;
    private static final String ARG_CUSTOMER = "ARG_CUSTOMER";

    /**
     * setCustomer stores the customer in both the field and the arguments, so the fragment can
     * restore it after recreation.
     */
    public static CustomerDetailFragment newInstance(Customer customer) {
        CustomerDetailFragment fragment = new CustomerDetailFragment();
        fragment.setCustomer(customer);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the system recreates the fragment the field is null, and the JSON copy written by
        // setCustomer restores it. A customer that is already set is kept as is.
        if (mCustomer == null && getArguments() != null) {
            mCustomer = GsonUtils.jsonToObject(getArguments().getString(ARG_CUSTOMER), Customer.class);
        }
        // Stays registered until onDestroy, so update and delete events arrive for the whole life
        // of the instance, even while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_detail_customer;
    }

    @Override
    protected void initViews() {
        setupBackButtonAction();
        // INVISIBLE hides the photo control but keeps its layout space. Customers from another
        // source then lose both the call and message buttons, and all other customers show both.
        imgTakePic.setVisibility(View.INVISIBLE);
        //check customer source
        if (mCustomer.isFromOtherSource()) {
            findViewById(R.id.imgCall).setVisibility(View.GONE);
            findViewById(R.id.imgMessage).setVisibility(View.GONE);
        } else {
            findViewById(R.id.imgMessage).setVisibility(View.VISIBLE);
            findViewById(R.id.imgCall).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press and closes the screen itself.
        closeScreen();
        return true;
    }

    @Override
    protected void initData() {
        // Runs with the views already bound by initViews. It blanks the menu title, then fills the
        // header, tabs and voucher button from mCustomer.
        updateMenuTitle("");
        fillData();
        initTabOption();
        initSendVoucherViews();
    }

    protected void initSendVoucherViews(){
        // The voucher button follows an application-wide switch. GONE also frees its layout space,
        // unlike INVISIBLE.
        if(PosApplication.getEnableVoucher()){
            imgVoucher.setVisibility(View.VISIBLE);
        } else {
            imgVoucher.setVisibility(View.GONE);
        }

    }
    /**
     * Redraws only the header from mCustomer. It is called again by the update event after an
     * edit.
     */
    void fillData() {
        tvName.setText(mCustomer.getName());
        tvPhone.setText(PhoneNumberHelper.convertPhoneNumberWithCountryCode(mCustomer.getCountryCode(), mCustomer.getDisplayPhone()));
        ImageLoader.getInstance().displayImage(mCustomer.getAvatar(),imgAvatar, ImageLoaderHelper.NULL_IMG_OPTIONS_CACHE);
        // With no name, the short-name label is blank and the placeholder icon shows. Otherwise
        // getShortName fills the label and the icon is hidden.
        if (com.braritec.pos.util.TextUtils.isEmpty(mCustomer.getName())) {
            tvUserName.setText("");
            imgUser.setVisibility(View.VISIBLE);
        } else {
            tvUserName.setText(com.braritec.pos.util.TextUtils.getShortName(mCustomer.getName()));
            imgUser.setVisibility(View.GONE);
        }
    }

    /**
     * Safe to call again. The first call creates the adapter and wires up the pager and tab strip;
     * later calls only swap the list and notify, so the TabLayout is never set up twice.
     */
    protected void initTabOption() {
        listTabOption = new ArrayList<>();
        TabDetailCustomer tabOrder = new TabDetailCustomer(getString(R.string.transaction_title_order), 1);
        TabDetailCustomer tabSocial = new TabDetailCustomer(getString(R.string.Social), 2);
        TabDetailCustomer tabProfile = new TabDetailCustomer(getString(R.string.Profile), 3);
        listTabOption.add(tabOrder);
        listTabOption.add(tabSocial);
        listTabOption.add(tabProfile);
        if (this.mPageAdapter != null) {
            this.mPageAdapter.setItems(listTabOption);
            this.mPageAdapter.notifyDataSetChanged();
        } else {
            // The adapter receives this fragment. TabProfileFragment.newInstance reads the
            // customer from such a parent through getCustomer.
            mPageAdapter = new DetailCustomerPagerAdapter(this, listTabOption);
            mViewPager.setAdapter(mPageAdapter);
            // A limit equal to the tab count (3) keeps every page alive off screen, so switching
            // tabs does not rebuild them.
            mViewPager.setOffscreenPageLimit(listTabOption.size());
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @OnClick(R.id.tvEdit)
    void onEditCustomer() {
        // Only starts the check. editCustomer runs later from checkPermissionCallback when the
        // MANAGE_CUSTOMER key succeeds.
        PermissionManager.checkPermission("acl.pos.customer.MANAGE_CUSTOMER", checkPermissionCallback, null);
    }

    void editCustomer() {
        // On landscape-capable screens the editor opens as a dialog in this fragment's child
        // manager; on others it fills a container activity.
        FragmentEditCustomer customer = FragmentEditCustomer.newInstance(mCustomer);
        if (ScreenHelper.isSupportLandscape(getContext())) {
            DialogFragmentHelper.newInstance(customer).show(getChildFragmentManager(), null);
        } else {
            ContainerActivityHelper.start(getContext(), customer);
        }
    }

    /**
     * Call this before the fragment is added, because setArguments throws once the fragment's
     * state has been saved.
     */
    public void setCustomer(Customer mCustomer) {
        this.mCustomer = mCustomer;
        Bundle args = new Bundle();
        args.putString(ARG_CUSTOMER, GsonUtils.objectToJson(mCustomer));
        setArguments(args);
    }

    public Customer getCustomer() {
        return mCustomer;
    }

    @Subscribe
    public void onMessageEvent(EventCustomerUpdated updateCustomer) {
        // Only an event for the same customer UUID applies. The incoming object replaces mCustomer
        // and the header is redrawn, but the tabs are not rebuilt here; TabProfileFragment handles
        // the same event itself.
        if(mCustomer.getCustomerUuid().equals(updateCustomer.getCustomer().getCustomerUuid())) {
            mCustomer = updateCustomer.getCustomer();
            fillData();
        }
    }

    @Subscribe
    public void onMessageEvent(EventCustomerDeleted event) {
        // On a delete of the shown customer, landscape-capable screens remove just this fragment
        // from its manager, and other screens call closeScreen.
        if(mCustomer.getCustomerUuid().equals(event.getCustomer().getCustomerUuid())) {
            if (ScreenHelper.isSupportLandscape(getContext())) {
                removeOptionSetDetailScreen();
            } else {
                closeScreen();
            }
        }
    }

    @OnClick({R.id.imgCall})
    void onCallToCustomer() {
        // An empty phone makes the tap do nothing. The call passes the country code along with the
        // phone.
        if(!TextUtils.isEmpty(mCustomer.getPhone())) {
            AppUtils.makeCall(getContext(), mCustomer.getCountryCode(), mCustomer.getPhone());
        }
    }

    @OnClick({R.id.imgMessage})
    void onSendMessageToCustomer() {
        if(!TextUtils.isEmpty(mCustomer.getPhone())) {
            // Unlike the call, only the bare phone is passed here, without the country code.
            AppUtils.openMessenger(getContext(), mCustomer.getPhone());
        }
    }

    @OnClick({R.id.imgVoucher})
    void onSendVoucher() {
        // Gated by the SEND_VOUCHER key; sendVoucher runs from the callback on success.
        PermissionManager.checkPermission("acl.pos.customer.SEND_VOUCHER", checkPermissionCallback, null);
    }

    void sendVoucher() {
        // Copies the country code, display phone and phone into the request. This fragment
        // receives the dialog's confirmation through onSendVoucher(Dialog, SendVoucher).
        SendVoucher sendVoucher = new SendVoucher();
        sendVoucher.setCountryCode(mCustomer.getCountryCode());
        sendVoucher.setDislayPhone(mCustomer.getDisplayPhone());
        sendVoucher.setPhone(mCustomer.getPhone());
        SendVoucherDialog dialog = new SendVoucherDialog(getContext(), sendVoucher);
        dialog.setOnDialogButtonClick(this);
        dialog.show();
    }

    /**
     * Shared by both permission checks and also handed to the supervisor dialog, so one switch on
     * the key decides what runs. Keys other than the two listed are ignored.
     */
    private CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String permissionKey, PermissionPendingData permissionPendingData) {
            switch (permissionKey) {
                case "acl.pos.customer.MANAGE_CUSTOMER":
                    editCustomer();
                    break;
                case "acl.pos.customer.SEND_VOUCHER":
                    sendVoucher();
                    break;
            }
        }

        @Override
        public void onPermissionCheckNeedToCollectReason(final String permissionKey, final PermissionPendingData permissionPendingData) {

        }

        @Override
        public void onPermissionCheckNeedSuperVisor(final String permissionKey, final PermissionPendingData permissionPendingData) {
            // Passes this same callback and the pending data on, so the supervisor path reports
            // back through the same switch.
            PermissionManager.showSuperVisorDialog(getActivity(), permissionKey, checkPermissionCallback, permissionPendingData);
        }


        @Override
        public void onPermissionCheckFail(String permissionKey, String messageError, PermissionPendingData permissionPendingData) {

        }
    };

    private void removeOptionSetDetailScreen() {
        // commitNow applies the removal synchronously. Allowing state loss keeps it from throwing
        // when the delete event arrives after state has been saved.
        getFragmentManager()
                .beginTransaction()
                .remove(this)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, EventBus would keep delivering
        // events to the destroyed fragment and keep it reachable.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSendVoucher(final Dialog dialog, final SendVoucher sendVoucher) {
        // Shows progress, points RestClient at the business API root, then posts the voucher for
        // the current outlet. Both callbacks hide the progress first.
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        PosApplication.getAuthorization();
        RestClient.INSTANCE.getRestService().sendVoucher(PosApplication.getOutletId(), sendVoucher).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                hideProcessing();
                // Success requires a body whose error flag is false. Only then is the dialog
                // dismissed, so after any failure it stays open with the same input.
                if (response != null && response.body() != null && !response.body().getError()) {
                    dialog.dismiss();
                    ToastMessgaHelper.newInstance(PosApplication.getInstance()).showToastMessageShort(PosApplication.getInstance().getResources().getString(R.string.SendVoucherSuccess));
                } else {
                    // Prefers the general message parsed from the server's error and falls back to
                    // the connection-error string when none is found.
                    RestError restError = RestClient.parseError(retrofit, response);
                    String message;

                    if (restError != null && restError.getMessage() != null) {
                        message = restError.getMessage().getGeneral();
                    } else {
                        message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                    ToastMessgaHelper.newInstance(PosApplication.getInstance()).showToastMessageShort(message);

                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures also leave the dialog open and show the connection-error
                // string.
                hideProcessing();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                ToastMessgaHelper.newInstance(PosApplication.getInstance()).showToastMessageShort(message);
            }
        });
    }
}
