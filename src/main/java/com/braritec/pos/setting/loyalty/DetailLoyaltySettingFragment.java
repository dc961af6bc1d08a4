/*
 * Shows and edits an outlet's loyalty settings. On load it fetches the loyalty discount percentage
 * and the product-level flag from the loyalty service and fills the percentage field and checkbox.
 * When the apply button is pressed it posts both values back. A shared text watcher and the
 * checkbox listener run checkApply, which enables the apply button only while the percentage field
 * holds a whole number from 1 to 100. The watcher is detached around each request and reattached
 * on every outcome. Voucher fields are also bound, with helpers that show or hide their rows and
 * build or send voucher requests; an event bus message can open the main settings screen.
 */
package com.braritec.pos.setting.loyalty;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.setting.SettingFragmentV2;
import com.braritec.pos.setting.loyalty.model.CreateLoyaltyRequest;
import com.braritec.pos.setting.loyalty.model.GetLoyaltySettingsResponse;
import com.braritec.pos.setting.voucher.model.VoucherRequest;
import com.braritec.pos.setting.voucher.model.VoucherSetting;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.discount.InputFilterMinMax;
import com.braritec.pos.util.ScreenHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DetailLoyaltySettingFragment extends BaseFragment implements View.OnClickListener {

    private ImageView imgBack;
    private EditText tvPercentRewarded, tvPercentRewardedTakeaway;
    private CheckBox btnCheckAllowShareVoucher, btnCheckAllowUserGetAnotherVoucher, btnCheckAllowVoucherPerOrder;
    private TextView tvAllowUserToShareVoucher, tv1;
    private TextView tvAllowUserToGetAnotherVoucher, tv3;
    private TextView tvManyPeopleCanShareVoucher, tvAllowMultiple, tv2;
    private View llAllowClaimsSharedVoucher;
    /**
     * Input fields for voucher claim, share and per-order limits, plus the loyalty point
     * percentage, which alone drives the apply button state.
     */
    private EditText tvNewVoucherClaim, tvNumberPeopleCanShareVoucher,
            tvMaximumRewardedAllowedPerOrder, tvMaximumShareAllowPerOrder, tvSopaPointPercentage;
    private View llMaximumShareVoucherAmount;
    private TextView tvJoin;
    private CheckBox chkBoxRewardProductLevel;
    private TextView tvViewBraritecProgram;

    private ImageView imgPhoto;
    private ImageView imgBanner;

    private static final int TYPE_FIXED = 1;
    private static final int TYPE_PERCENTAGE = 2;

    private static final int STATUS_ACTIVE = 1;
    private static final int STATUS_INACTIVE = 0;

    private static final int PERIOD_IN_DAYS = 30;
    /**
     * One watcher instance is attached to several fields, so it can be removed and re-added by
     * reference; only onTextChanged acts, re-running checkApply on each keystroke.
     */
    private TextWatcher textChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            checkApply();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fr_loyalty_v2;
    }

    @Override
    protected void initViews() {
        setupBackButtonAction();
        // The menu image doubles as the back control; its click closes this fragment in onClick.
        updateMenuTitle(getString(R.string.BraritecLoyalty));
        imgBack = (ImageView) findViewById(R.id.imgMenu);
        imgBack.setOnClickListener(this);

        tvSopaPointPercentage = (EditText) findViewById(R.id.tvSopaPointPercentage);
        tvSopaPointPercentage.addTextChangedListener(textChange);
        chkBoxRewardProductLevel = (CheckBox) findViewById(R.id.chkBoxRewardProductLevel);
        tvViewBraritecProgram = (TextView) findViewById(R.id.tvView);
        tvViewBraritecProgram.setOnClickListener(this);

        tvPercentRewarded = (EditText) findViewById(R.id.tvPercentage);
        tvPercentRewarded.addTextChangedListener(textChange);
        tvPercentRewardedTakeaway = (EditText) findViewById(R.id.tvPercentageTakeaway);
        tvPercentRewardedTakeaway.addTextChangedListener(textChange);
        btnCheckAllowShareVoucher = (CheckBox) findViewById(R.id.btnCheckAllowShare);
        btnCheckAllowShareVoucher.setOnClickListener(this);
        tvAllowUserToShareVoucher = (TextView) findViewById(R.id.tvAllowUserToShareVoucher);
        tvAllowUserToShareVoucher.setOnClickListener(this);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setOnClickListener(this);
        tvAllowUserToGetAnotherVoucher = (TextView) findViewById(R.id.tvAllowAnotherVoucher);
        btnCheckAllowUserGetAnotherVoucher = (CheckBox) findViewById(R.id.btnCheckAllowAnotherVoucher);
        llAllowClaimsSharedVoucher = findViewById(R.id.llMaximumClaim);
        tvNewVoucherClaim = (EditText) findViewById(R.id.tvMaximumClaim);
        tv3 = (TextView) findViewById(R.id.tvOtherClaim);
        tvNewVoucherClaim.addTextChangedListener(textChange);

        tvAllowUserToGetAnotherVoucher.setOnClickListener(this);
        btnCheckAllowUserGetAnotherVoucher.setOnClickListener(this);

        tvNumberPeopleCanShareVoucher = (EditText) findViewById(R.id.tvNumberPeopleCanShareVoucher);
        tvNumberPeopleCanShareVoucher.addTextChangedListener(textChange);
        tvManyPeopleCanShareVoucher = (TextView) findViewById(R.id.tvManyPeopleCanShareVoucher);
        // The share-count field and its label start hidden and become visible only through
        // enableAllowShareVoucher(true).
        tvNumberPeopleCanShareVoucher.setVisibility(View.GONE);
        tvManyPeopleCanShareVoucher.setVisibility(View.GONE);
        btnCheckAllowVoucherPerOrder = (CheckBox) findViewById(R.id.btnCheckAllowMultiple);
        btnCheckAllowVoucherPerOrder.setOnClickListener(this);
        tvAllowMultiple = (TextView) findViewById(R.id.tvAllowMultiple);
        tvAllowMultiple.setOnClickListener(this);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv2.setOnClickListener(this);
        tvMaximumRewardedAllowedPerOrder = (EditText) findViewById(R.id.tvMaximumRewarded);
        tvMaximumRewardedAllowedPerOrder.addTextChangedListener(textChange);
        llMaximumShareVoucherAmount = findViewById(R.id.llMaximumShareVoucherAmount);
        llMaximumShareVoucherAmount.setVisibility(View.GONE);
        tvMaximumShareAllowPerOrder = (EditText) findViewById(R.id.tvMaximumShared);
        tvMaximumShareAllowPerOrder.addTextChangedListener(textChange);
        tvJoin = (TextView) findViewById(R.id.tvJoin);
        // The button reads Apply while vouchers are not yet enabled for the app, and update once
        // they are.
        if (!PosApplication.getEnableVoucher()) {
            tvJoin.setText(R.string.Apply);
        } else {
            tvJoin.setText(R.string.update);
        }
        tvJoin.setOnClickListener(this);

        // Starts disabled; the final checkApply below re-evaluates it once every field is wired.
        enableApply(false);
        setBanner();
        // Toggling product-level rewards re-checks the button; setChecked from a server response
        // also lands here, but only when the state actually changes.
        chkBoxRewardProductLevel.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkApply();
            }
        });
        // The percentage fields get an InputFilterMinMax built with bounds "0" and "100".
        tvMaximumRewardedAllowedPerOrder.setFilters(new InputFilter[]{new
                InputFilterMinMax("0", "100")});
        tvMaximumShareAllowPerOrder.setFilters(new InputFilter[]{new
                InputFilterMinMax("0", "100")});
        tvSopaPointPercentage.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        // Registration is needed for onMessageEvent to receive events and is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // With the percentage field still empty at this point, parsing fails and the button stays
        // disabled.
        checkApply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops the event bus from delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the first entry of the portrait image array into imgPhoto from the app assets folder.
     * When the screen supports landscape it also loads the first landscape entry into imgBanner;
     * otherwise imgBanner is never looked up and stays null.
     */
    private void setBanner() {
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);


        String[] galleryLoyaltyArray = getContext().getResources().getStringArray(R.array.loyalty_portrait);

        if (ScreenHelper.isSupportLandscape(getContext())) {

            String[] galleryLoyaltyArrayH = getContext().getResources().getStringArray(R.array.loyalty_landscape);
            imgBanner = (ImageView) findViewById(R.id.imgBanner);
            // The asset URI scheme makes the image loader read the named png from the packaged
            // assets folder.
            ImageLoader.getInstance().displayImage("assets://loyalty/" + galleryLoyaltyArrayH[0] + ".png",
                    imgBanner, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
        }

        ImageLoader.getInstance().displayImage("assets://loyalty/" + galleryLoyaltyArray[0] + ".png",
                imgPhoto, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
    }

    @Override
    protected void initData() {
        // The only data step is the loyalty fetch; voucher fields are not loaded here.
        getLoyaltySettings();
    }

    public void getLoyaltySettings() {
        // The watcher is detached while the loaded value is written into the field, so that
        // programmatic setText does not run checkApply; it is attached again after the value is
        // set, or when the request fails.
        tvSopaPointPercentage.removeTextChangedListener(textChange);
        showProcessing(getContext());

        RestClient.init("https://loyalty-engine.example/");

        // The token, secret key and outlet id are passed on every call, and the callback runs
        // asynchronously after initViews has finished.
        RestClient.INSTANCE.getRestService().getLoyaltySettings(PosApplication.getToken(),
                Configuration.getSecretKey(), PosApplication.getOutletId()).enqueue(new Callback<GetLoyaltySettingsResponse>() {

            @Override
            public void onResponse(Response<GetLoyaltySettingsResponse> response, Retrofit retrofit) {
                hideProcessing();

                // Any of a null response, a non-success status, a missing body or missing data
                // counts as failure. The message falls back to the generic connection error unless
                // the parsed error carries a general message.
                if (response == null || !response.isSuccess() || response.body() == null || response.body().getData() == null) {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    if (error != null && error.getMessage() != null) {
                        message = error.getMessage().getGeneral();
                    }
                    // Reattached before returning, so the field keeps driving the button after a
                    // failed load.
                    tvSopaPointPercentage.addTextChangedListener(textChange);
                    showError(message);

                    Log.d("======Error ", GsonUtils.objectToJson(response));

                    return;
                }

                // Only switches the global loyalty flag on; a value other than 1 leaves whatever
                // was set earlier unchanged.
                if (response.body().getData().getLoyalty_enable() == 1) {
                    PosApplication.setEnableLoyalty(true);
                }
                if (response.body().getData().getLoyalty_product_enabled() == 1) {
                    chkBoxRewardProductLevel.setChecked(true);
                } else {
                    chkBoxRewardProductLevel.setChecked(false);
                }
                // The server value is rounded to a whole number so checkApply's integer parse
                // accepts it; for example 12.5 becomes 13 and 12.4 becomes 12.
                int value = (int) Math.round(response.body().getData().getLoyalty_discount());
                tvSopaPointPercentage.setText("" + value);
                // Attached after setText, so writing the loaded value did not trigger checkApply.
                // The button state is updated on the next edit or checkbox change.
                tvSopaPointPercentage.addTextChangedListener(textChange);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                tvSopaPointPercentage.addTextChangedListener(textChange);
                showError(message);
            }
        });
    }

    /**
     * Sends the chosen percentage and the product-level flag (1 or 0) for the current outlet and
     * business. Status is always STATUS_ACTIVE and loyalty_enable is always 1. On success the
     * checkbox and field are refreshed from the values the server returns.
     */
    public void updateLoyaltySettings(int braritecLoyaltyEnabled, double percentPreferred) {
        // Detached for the same reason as in getLoyaltySettings: the response handler rewrites the
        // field.
        tvSopaPointPercentage.removeTextChangedListener(textChange);
        showProcessing(getContext());
        CreateLoyaltyRequest loyaltyRequest = new CreateLoyaltyRequest();
        loyaltyRequest.setOutlet_uuid(PosApplication.getOutletId());
        loyaltyRequest.setBusiness_uuid(PosApplication.getBusinessId());
        loyaltyRequest.setLoyalty_discount(percentPreferred);
        loyaltyRequest.setStatus(STATUS_ACTIVE);
        loyaltyRequest.setLoyalty_enable(1);
        loyaltyRequest.setLoyalty_product_enabled(braritecLoyaltyEnabled);

        RestClient.init("https://loyalty-engine.example/");
        RestClient.INSTANCE.getRestService().updateLoyaltySettings(PosApplication.getToken(),
                Configuration.getSecretKey(), PosApplication.getOutletId(), loyaltyRequest).enqueue(new Callback<GetLoyaltySettingsResponse>() {

            @Override
            public void onResponse(Response<GetLoyaltySettingsResponse> response, Retrofit retrofit) {
                hideProcessing();
                Log.d("======RES Loyalty ", GsonUtils.objectToJson(response));
                // Uses the same failure test and message fallback as the load call, and reattaches
                // the watcher on every path.
                if (response == null || !response.isSuccess() || response.body() == null || response.body().getData() == null) {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    if (error != null && error.getMessage() != null) {
                        message = error.getMessage().getGeneral();
                    }
                    tvSopaPointPercentage.addTextChangedListener(textChange);
                    showError(message);

                    Log.d("======Error ", GsonUtils.objectToJson(response));

                    return;
                }

                if (response.body().getData().getLoyalty_product_enabled() == 1) {
                    chkBoxRewardProductLevel.setChecked(true);
                } else {
                    chkBoxRewardProductLevel.setChecked(false);
                }
                // Rounds the echoed discount the same way as on load, so the field always shows an
                // integer.
                int value = (int) Math.round(response.body().getData().getLoyalty_discount());
                tvSopaPointPercentage.setText("" + value);
                tvSopaPointPercentage.addTextChangedListener(textChange);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                tvSopaPointPercentage.addTextChangedListener(textChange);
                showError(message);
            }
        });


    }

    /**
     * Copies a voucher setting into the form; a null setting leaves every field untouched.
     * Delivery and takeaway are written only when non-null. The share count is written only when
     * sharing is on, because enableAllowShareVoucher hides that field otherwise.
     */
    private void fillData(VoucherSetting voucherSetting) {
        if (voucherSetting != null) {
            if (voucherSetting.getDelivery_amount() != null) {
                tvPercentRewarded.setText("" + voucherSetting.getDelivery_amount());
            }
            if (voucherSetting.getTakeaway_amount() != null) {
                tvPercentRewardedTakeaway.setText("" + voucherSetting.getTakeaway_amount());
            }
            // Sets the share checkbox and the visibility of its dependent fields in one step.
            enableAllowShareVoucher(voucherSetting.getIsShareable());
            if (voucherSetting.getIsShareable()) {
                tvNumberPeopleCanShareVoucher.setText("" + voucherSetting.getShareLimit());
            }
            btnCheckAllowVoucherPerOrder.setChecked(voucherSetting.getMultipleVouchersAllowed());
            tvMaximumShareAllowPerOrder.setText("" + voucherSetting.getMaxSharedPercent());
            tvMaximumRewardedAllowedPerOrder.setText("" + voucherSetting.getMaxRewardedPercent());
            btnCheckAllowUserGetAnotherVoucher.setChecked(voucherSetting.isVoucherOnSharingEnable());
            // Shows or hides the claim row to match the checkbox just set.
            enableClaimOtherVoucher(voucherSetting.isVoucherOnSharingEnable());
            btnCheckAllowUserGetAnotherVoucher.setChecked(voucherSetting.isVoucherOnSharingEnable());
            tvNewVoucherClaim.setText("" + voucherSetting.getVoucherOnSharingPercent());
        }
    }

    @Override
    public void onClick(View view) {
        // A CheckBox toggles itself before onClick runs, so isChecked already holds the new state.
        // A click on a label re-applies the current state without toggling it.
        switch (view.getId()) {
            case R.id.btnCheckAllowAnotherVoucher:
            case R.id.tvAllowAnotherVoucher:
                enableClaimOtherVoucher(btnCheckAllowUserGetAnotherVoucher.isChecked());
                break;
            case R.id.btnCheckAllowShare:
            case R.id.tvAllowUserToShareVoucher:
            case R.id.tv1:
                enableAllowShareVoucher(btnCheckAllowShareVoucher.isChecked());
                break;
            case R.id.imgMenu:
                hideKeyboard();
                closeCurrentFragment();
                break;
            case R.id.tvJoin:
                // The button is enabled only when checkApply found an integer from 1 to 100, so an
                // enabled click parses a valid number; for example "25" becomes 25.0.
                double percentPreferred = Double.parseDouble(tvSopaPointPercentage.getText().toString());
                // The server expects an int flag rather than a boolean: checked gives 1, unchecked
                // gives 0.
                int braritecLoyaltyEnabled = chkBoxRewardProductLevel.isChecked() ? 1 : 0;
                updateLoyaltySettings(braritecLoyaltyEnabled, percentPreferred);
                break;
            case R.id.tvView:
                ((BaseActivity) getActivity()).replaceFragment(new LoyaltyFragment(), null, true);
        }
    }

    /**
     * Shows the claim amount row and its label together, or hides both, so they never get out of
     * step.
     */
    private void enableClaimOtherVoucher(boolean enable) {
        if (!enable) {
            llAllowClaimsSharedVoucher.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
        } else {
            llAllowClaimsSharedVoucher.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also sets the checkbox itself, so a caller passing a server value keeps the box and the
     * dependent fields in agreement.
     */
    private void enableAllowShareVoucher(boolean enable) {
        btnCheckAllowShareVoucher.setChecked(enable);
        if (!enable) {
            tvNumberPeopleCanShareVoucher.setVisibility(View.GONE);
            tvManyPeopleCanShareVoucher.setVisibility(View.GONE);
            llMaximumShareVoucherAmount.setVisibility(View.GONE);
        } else {
            tvNumberPeopleCanShareVoucher.setVisibility(View.VISIBLE);
            llMaximumShareVoucherAmount.setVisibility(View.VISIBLE);
            tvManyPeopleCanShareVoucher.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a voucher request from the form and posts it. Delivery and takeaway parse errors
     * become null, so an empty field sends null rather than failing; "07" is sent as "7".
     */
    private void sendRequestVoucherSetting() {
        VoucherRequest request = new VoucherRequest();
        request.setOutletUuid(PosApplication.getOutletId());
        try {
            request.setDelivery_amount("" + Integer.parseInt(tvPercentRewarded.getText().toString()));
        } catch (Exception e) {
            request.setDelivery_amount(null);
        }
        try {
            request.setTakeaway_amount("" + Integer.parseInt(tvPercentRewardedTakeaway.getText().toString()));
        } catch (Exception e) {
            request.setTakeaway_amount(null);
        }
        request.setIsShareable(btnCheckAllowShareVoucher.isChecked());
        if (request.getIsShareable()) {
            // Parsed only when sharing is checked, because these fields are hidden and may be
            // empty otherwise.
            request.setShareLimit(Integer.parseInt(tvNumberPeopleCanShareVoucher.getText().toString()));
            request.setMaxSharedPercent(Integer.parseInt(tvMaximumShareAllowPerOrder.getText().toString()));
        }
        // Parsed unconditionally with no catch, so this field must hold an integer or the
        // exception leaves the method before posting.
        request.setMaxRewardedPercent(Integer.parseInt(tvMaximumRewardedAllowedPerOrder.getText().toString()));
        request.setMultipleVouchersAllowed(btnCheckAllowVoucherPerOrder.isChecked());
        request.setVoucherOnSharingEnable(btnCheckAllowUserGetAnotherVoucher.isChecked());
        if (request.isVoucherOnSharingEnable()) {
            // The claim percentage is read only when claiming another voucher is enabled, matching
            // the row's visibility.
            request.setVoucherOnSharingPercent(Integer.parseInt(tvNewVoucherClaim.getText().toString()));
        }
        postVoucherSetting(request);
    }

    /**
     * Handles permission results. Only the manage-voucher key leads to building and sending the
     * voucher request. When a supervisor is needed, the dialog receives this same callback, so an
     * approval returns to onPermissionCheckSuccess.
     */
    private CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String aclKey, PermissionPendingData pendingData) {
            switch (aclKey) {
                case "acl.pos.voucher.MANAGE_VOUCHER":
                    sendRequestVoucherSetting();
                    break;
            }
        }

        @Override
        public void onPermissionCheckFail(String aclKey, String message, PermissionPendingData pendingData) {

        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String aclKey, PermissionPendingData pendingData) {

        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String aclKey, PermissionPendingData pendingData) {
            PermissionManager.showSuperVisorDialog(getActivity(), aclKey, checkPermissionCallback, pendingData);
        }
    };

    private void postVoucherSetting(VoucherRequest voucherRequest) {
        showProcessing(getContext());
        // This call initialises the client with initSerializeNulls, while the loyalty calls use
        // init.
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        hideKeyboard();
        RestClient.INSTANCE.getRestService().postVoucherSetting(voucherRequest).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                hideProcessing();
                String message;
                // Treats a missing response or body, or a body whose error flag is set, as
                // failure; the HTTP success status itself is not checked here.
                if (response == null || response.body() == null || response.body().getError()) {
                    RestError error = RestClient.parseError(retrofit, response);
                    message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    if (error != null && error.getMessage() != null) {
                        message = error.getMessage().getGeneral();
                    }
                    showError(message);
                } else {
                    ((BaseActivity) getActivity()).addFragment(SettingFragmentV2.newInstance(), null, false);
                    // Marks vouchers enabled only after a successful post, which later makes
                    // initViews label the button update.
                    PosApplication.setEnableVoucher(true);

                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });
    }

    /**
     * Sends an existing voucher setting as an update. It uses the same error handling as
     * postVoucherSetting and opens the settings screen on success, but leaves the global voucher
     * flag unchanged.
     */
    private void updateVoucherSetting(final VoucherSetting voucherRequest) {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateVoucherSetting(voucherRequest).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                hideProcessing();
                String message;
                if (response == null || response.body() == null || response.body().getError()) {
                    RestError error = RestClient.parseError(retrofit, response);
                    message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    if (error != null && error.getMessage() != null) {
                        message = error.getMessage().getGeneral();
                    }
                    showError(message);
                } else {
                    ((BaseActivity) getActivity()).addFragment(SettingFragmentV2.newInstance(), null, false);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });
    }

    /**
     * Enables apply only for an integer from 1 to 100 in the percentage field: "50" enables it,
     * while "0", "101", "" and "12.5" disable it. An empty or decimal value throws inside parseInt
     * and is caught. Other watched fields re-run this check but do not change its result.
     */
    private void checkApply() {
        boolean preferredEnable = false;
        try {
            int percentPreferred = Integer.parseInt(tvSopaPointPercentage.getText().toString());
            if (percentPreferred > 0 && percentPreferred <= 100) {
                preferredEnable = true;
            }
        } catch (Exception e) {

        }

        if (preferredEnable) {
            enableApply(true);
            return;
        }
        enableApply(false);
    }

    /**
     * Besides enabling or disabling the click, it swaps the text colour between red and grey as a
     * visual cue.
     */
    private void enableApply(boolean enable) {
        if (enable) {
            tvJoin.setEnabled(true);
            tvJoin.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else {
            tvJoin.setEnabled(false);
            tvJoin.setTextColor(ContextCompat.getColor(getContext(), R.color.event_text_grey2));
        }
    }

    /**
     * Closes this fragment and returns true after hiding the keyboard.
     */
    @Override
    public boolean onBackPressed() {
        hideKeyboard();
        closeCurrentFragment();
        return true;
    }

    @Subscribe
    public void onMessageEvent(EventHelper eventHelper) {
        // Reacts only to the voucher-change key, and only while this fragment is the one currently
        // showing, so a background instance does not open another settings screen.
        if (eventHelper.getKey().equals("KEY_CHANGE_VOUCHER_SETTING")) {
            if (((BaseActivity) getActivity()).getCurrentShowingFragment() instanceof DetailLoyaltySettingFragment) {
                ((BaseActivity) getActivity()).addFragment(SettingFragmentV2.newInstance(), null, false);
            }
        }

    }

}
