/*
 * Edits an outlet's voucher rules. It loads the saved setting from the business API, fills the
 * form, and sends the edited values back once the user passes a permission check. Every edit to an
 * EditText, and every change of the share checkbox, reruns checkApply, which enables or greys out
 * the tvJoin button, so a request is built only from values that passed that check. The global
 * PosApplication voucher flag picks the path: unset means a first post, after which the flag is
 * set; set means an update that sends the same values reshaped as a VoucherSetting. After either
 * succeeds, or on a KEY_CHANGE_VOUCHER_SETTING event while this fragment is showing, a
 * SettingFragmentV2 is added.
 */
package com.braritec.pos.setting.voucher;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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
import com.braritec.pos.constant.Constant;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.setting.SettingFragmentV2;
import com.braritec.pos.setting.voucher.model.VoucherRequest;
import com.braritec.pos.setting.voucher.model.VoucherResponse;
import com.braritec.pos.setting.voucher.model.VoucherSetting;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.discount.InputFilterMinMax;
import com.braritec.pos.util.ScreenHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Retrofit;

/**
 * Acts as its own click listener for the back icon, the view link, the join button, and the share,
 * multiple and another-voucher checkboxes with their labels; onClick routes each click by view id.
 */
public class DetailVoucherSettingFragment extends BaseFragment implements View.OnClickListener {

    private static final int TYPE_PERCENTAGE = 2;
    private static final int TYPE_FIXED = 1;
    private static final int PERIOD_IN_DAYS = 30;
    private static final int STATUS_ACTIVE = 1;
    private static final int STATUS_INACTIVE = 0;
    private EditText tvPercentRewarded;
    private EditText tvMaximumRewardedAllowedPerOrder;
    private EditText tvMaximumShareAllowPerOrder;
    private EditText tvNumberPeopleCanShareVoucher;
    private EditText tvNewVoucherClaim;
    private EditText tvPercentRewardedTakeaway;
    private EditText tvPercentageDineIn;
    private CheckBox btnCheckAllowShareVoucher;
    private CheckBox btnCheckAllowVoucherPerOrder;
    private CheckBox btnCheckAllowUserGetAnotherVoucher;
    private TextView tvJoin;
    private TextView tvAllowUserToShareVoucher;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tvAllowMultiple;
    private TextView tvAllowUserToGetAnotherVoucher;
    private TextView tvViewBraritecProgram;
    private TextView tvManyPeopleCanShareVoucher;
    private ImageView imgBack;
    private ImageView imgPhoto;
    private ImageView imgBanner;
    private View llAllowClaimsSharedVoucher;
    private View llMaximumShareVoucherAmount;

    /**
     * Attached to all seven EditTexts, so the join button state follows every keystroke and also
     * every setText made by fillData; only onTextChanged does any work.
     */
    private TextWatcher textChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkApply();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fr_voucher_v2;
    }

    /**
     * Order matters here: tvJoin must be bound before enableApply uses it, and checkApply runs
     * last because it reads every field bound above. The share count and max-share rows start
     * hidden until fillData or a checkbox tap shows them.
     */
    @Override
    protected void initViews() {
        setupBackButtonAction();
        updateMenuTitle(getString(R.string.BraritecVoucher));
        imgBack = (ImageView) findViewById(R.id.imgMenu);
        imgBack.setOnClickListener(this);
        tvViewBraritecProgram = (TextView) findViewById(R.id.tvView);
        tvViewBraritecProgram.setOnClickListener(this);

        tvPercentRewarded = (EditText) findViewById(R.id.tvPercentage);
        tvPercentRewarded.addTextChangedListener(textChange);
        tvPercentRewardedTakeaway = (EditText) findViewById(R.id.tvPercentageTakeaway);
        tvPercentRewardedTakeaway.addTextChangedListener(textChange);
        tvPercentageDineIn = (EditText) findViewById(R.id.tvPercentageDineIn);
        tvPercentageDineIn.addTextChangedListener(textChange);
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

        // The label is picked once, from the global flag; a successful first post later sets the
        // flag but does not rewrite this label in the current fragment.
        tvJoin = (TextView) findViewById(R.id.tvJoin);
        if (!PosApplication.getEnableVoucher())
            tvJoin.setText(R.string.Apply);
        else
            tvJoin.setText(R.string.update);
        tvJoin.setOnClickListener(this);
        enableApply(false);
        setBanner();
        // Only the share checkbox reruns checkApply from a checked-change listener, which fires on
        // a user tap and also on setChecked from enableAllowShareVoucher, but only when the state
        // actually changes.
        btnCheckAllowShareVoucher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkApply();
            }
        });
        // Three fields get InputFilterMinMax with bounds 0 and 100, but checkApply still rejects
        // 0, so a typed 0 keeps the button grey. Takeaway, dine-in, claim and share count get no
        // filter; the share count's 9999 cap lives only in checkApply.
        tvMaximumRewardedAllowedPerOrder.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        tvMaximumShareAllowPerOrder.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        tvPercentRewarded.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
        // Pairs with the unregister in onDestroy; between the two, events reach onMessageEvent.
        EventBus.getDefault().register(this);
        checkApply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setBanner() {
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        String[] urls;
        String[] urlsPortrait = getContext().getResources().getStringArray(R.array.voucher_portrait);
        urls = urlsPortrait;

        if (ScreenHelper.isSupportLandscape(getContext())) {
            urlsPortrait = getContext().getResources().getStringArray(R.array.voucher_landscape);
            imgBanner = (ImageView) findViewById(R.id.imgBanner);
            ImageLoader.getInstance().displayImage("assets://voucher/" + urlsPortrait[0] + ".png", imgBanner, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
        }
        ImageLoader.getInstance().displayImage("assets://voucher/" + urls[0] + ".png", imgPhoto, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
    }

    /**
     * Fetches the current outlet's saved setting. The progress indicator shown first is hidden in
     * both callbacks before anything else happens.
     */
    @Override
    protected void initData() {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService()
                .getVoucherSetting(PosApplication.getOutletId())
                .enqueue(new Callback<VoucherResponse>() {

                    @Override
                    public void onResponse(retrofit.Response<VoucherResponse> response, Retrofit retrofit) {
                        hideProcessing();

                        // A null response, a null body or a body flagged as an error all count as
                        // failure. The message is the general text of the parsed RestError,
                        // falling back to the ConnectServerError string when no error or message
                        // can be parsed.
                        if (response == null || response.body() == null || response.body().getError()) {
                            RestError e = RestClient.parseError(retrofit, response);
                            String error = (e == null || e.getMessage() == null) ? PosApplication.getInstance().getResources().getString(R.string.ConnectServerError) : e.getMessage().getGeneral();
                            showError(error);
                            return;
                        }

                        VoucherResponse voucherResponse = response.body();
                        VoucherSetting setting = voucherResponse.getSetting();
                        fillData(setting);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                        String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(error);
                    }
                });
    }

    /**
     * A null setting leaves the form as it was set up. Each setText fires textChange and so reruns
     * checkApply as the form fills. The three order-type amounts are written only when non-null;
     * the share limit is written only for a shareable setting; the max shared percent is always
     * written.
     */
    private void fillData(VoucherSetting setting) {
        if (setting == null)
            return;
        if (setting.getDelivery_amount() != null)
            tvPercentRewarded.setText(setting.getDelivery_amount() + "");
        if (setting.getTakeaway_amount() != null)
            tvPercentRewardedTakeaway.setText(setting.getTakeaway_amount() + "");
        if (setting.getDine_in_amount() != null)
            tvPercentageDineIn.setText(setting.getDine_in_amount() + "");
        // Sets the share checkbox and shows or hides the share count and max-share rows to match
        // the server flag.
        enableAllowShareVoucher(setting.getIsShareable());
        if (setting.getIsShareable()) {
            tvNumberPeopleCanShareVoucher.setText(setting.getShareLimit() + "");
        }
        btnCheckAllowVoucherPerOrder.setChecked(setting.getMultipleVouchersAllowed());
        tvMaximumShareAllowPerOrder.setText(setting.getMaxSharedPercent() + "");

        tvMaximumRewardedAllowedPerOrder.setText(setting.getMaxRewardedPercent() + "");
        btnCheckAllowUserGetAnotherVoucher.setChecked(setting.isVoucherOnSharingEnable());
        // The claim row's visibility is set directly because setChecked on this checkbox reaches
        // no listener; it only has a click listener.
        enableClaimOtherVoucher(setting.isVoucherOnSharingEnable());
        btnCheckAllowUserGetAnotherVoucher.setChecked(setting.isVoucherOnSharingEnable());
        tvNewVoucherClaim.setText(setting.getVoucherOnSharingPercent() + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAllowAnotherVoucher:
            case R.id.btnCheckAllowAnotherVoucher:
                // A tap on the checkbox has already toggled it, so its current state drives the
                // claim row. A tap on the tvAllowAnotherVoucher label doesn't toggle it and only
                // reapplies the current state. checkApply is called explicitly because this
                // checkbox has no checked-change listener.
                enableClaimOtherVoucher(btnCheckAllowUserGetAnotherVoucher.isChecked());
                checkApply();
                break;
            case R.id.btnCheckAllowShare:
            case R.id.tv1:
            case R.id.tvAllowUserToShareVoucher:
                // No checkApply call is needed here: the checkbox's own listener covers a real
                // toggle, and a tap on tv1 or the label leaves the state unchanged.
                enableAllowShareVoucher(btnCheckAllowShareVoucher.isChecked());
                break;
            case R.id.imgMenu:
                hideKeyboard();
                closeCurrentFragment();
                break;
            case R.id.tvJoin:
                // Sending is gated by the MANAGE_VOUCHER permission. The result arrives in
                // checkPermissionCallback, the only caller of sendRequestVoucherSetting in this
                // class.
                PermissionManager.checkPermission("acl.pos.voucher.MANAGE_VOUCHER", checkPermissionCallback, null);
                break;
            case R.id.tvView:
                ((BaseActivity) getActivity()).replaceFragment(new VoucherFragment(), null, true);
                break;
            // Clicks from btnCheckAllowMultiple, tvAllowMultiple and tv2 land here and do nothing.
            // The checkbox toggles itself, and checkApply never reads it, so the button state is
            // unaffected.
            default:
                break;
        }
    }

    /**
     * Shows or hides the claim-percent row together with its tv3 caption. checkApply parses
     * tvNewVoucherClaim even while it is hidden, but its value counts only when the
     * another-voucher checkbox is checked.
     */
    private void enableClaimOtherVoucher(boolean isChecked) {
        if (!isChecked) {
            llAllowClaimsSharedVoucher.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
        } else {
            llAllowClaimsSharedVoucher.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the share checkbox, the share count field with its caption, and the max-share row in
     * step. Hidden values stay in their fields, but sendRequestVoucherSetting reads them only
     * while the box is checked.
     */
    private void enableAllowShareVoucher(boolean isChecked) {
        btnCheckAllowShareVoucher.setChecked(isChecked);
        if (!isChecked) {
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
     * Only a successful MANAGE_VOUCHER check sends the request. A supervisor requirement reruns
     * the check through the dialog with this same callback and pending data, so an approval there
     * comes back to onPermissionCheckSuccess. Needing a reason or a failed check does nothing.
     */
    private CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String permissionCode, PermissionPendingData pendingData) {
            switch (permissionCode) {
                case "acl.pos.voucher.MANAGE_VOUCHER":
                    sendRequestVoucherSetting();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String permissionCode, PermissionPendingData pendingData) {

        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String permissionCode, PermissionPendingData pendingData) {
            PermissionManager.showSuperVisorDialog(getActivity(), permissionCode, checkPermissionCallback, pendingData);
        }

        @Override
        public void onPermissionCheckFail(String permissionCode, String superVisorPhone, PermissionPendingData pendingData) {

        }
    };

    /**
     * Builds the request from the form. It is reached only through tvJoin, which checkApply
     * enables only when the max-rewarded field, the share fields (while shareable) and the claim
     * field (while checked) hold whole numbers in range. The unguarded parseInt calls below depend
     * on that.
     */
    private void sendRequestVoucherSetting() {
        VoucherRequest request = new VoucherRequest();
        request.setOutletUuid(PosApplication.getOutletId());
        // Each amount goes through parseInt and back to text, so 007 is sent as 7. Empty or
        // non-numeric text throws, and that amount is sent as null; an empty dine-in field is the
        // usual case, since checkApply never checks it.
        try {
            request.setDelivery_amount(Integer.parseInt(tvPercentRewarded.getText().toString()) + "");
        } catch (Exception e) {
            request.setDelivery_amount(null);
        }
        try {
            request.setTakeaway_amount(Integer.parseInt(tvPercentRewardedTakeaway.getText().toString()) + "");
        } catch (Exception e) {
            request.setTakeaway_amount(null);
        }
        try {
            request.setDine_in_amount(Integer.parseInt(tvPercentageDineIn.getText().toString()) + "");
        } catch (Exception e) {
            request.setDine_in_amount(null);
        }
        // Share limit and max shared percent are set only for a shareable voucher, and the claim
        // percent only when the another-voucher box is checked. Otherwise those request fields
        // keep whatever a new VoucherRequest holds.
        request.setIsShareable(btnCheckAllowShareVoucher.isChecked());
        if (request.getIsShareable()) {
            request.setShareLimit(Integer.parseInt(tvNumberPeopleCanShareVoucher.getText().toString()));
            request.setMaxSharedPercent(Integer.parseInt(tvMaximumShareAllowPerOrder.getText().toString()));
        }
        request.setMaxRewardedPercent(Integer.parseInt(tvMaximumRewardedAllowedPerOrder.getText().toString()));
        request.setMultipleVouchersAllowed(btnCheckAllowVoucherPerOrder.isChecked());
        request.setVoucherOnSharingEnable(btnCheckAllowUserGetAnotherVoucher.isChecked());
        if (request.isVoucherOnSharingEnable()) {
            request.setVoucherOnSharingPercent(Integer.parseInt(tvNewVoucherClaim.getText().toString()));
        }
        // Once joined (the label reads update) the rules go through the update call; both share the keys.
        if (PosApplication.getEnableVoucher()) {
            // Serialises the request with GsonUtils and reads it back as a VoucherSetting, so only
            // values whose JSON keys match a VoucherSetting field carry over.
            updateVoucherSetting(GsonUtils.jsonToObject(GsonUtils.objectToJson(request), VoucherSetting.class));
        } else {
            postVoucherSetting(request);
        }
    }

    /**
     * First-time post. Unlike the other calls, it sets up the client through initSerializeNulls,
     * and it hides the keyboard once the request starts.
     */
    private void postVoucherSetting(VoucherRequest request) {
        showProcessing(getContext());
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        hideKeyboard();
        RestClient.INSTANCE.getRestService().postVoucherSetting(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(retrofit.Response<BaseResponse> response, Retrofit retrofit) {
                hideProcessing();
                if (response == null || response.body() == null || response.body().getError()) {
                    RestError e = RestClient.parseError(retrofit, response);
                    String error = (e == null || e.getMessage() == null) ? PosApplication.getInstance().getResources().getString(R.string.ConnectServerError) : e.getMessage().getGeneral();
                    showError(error);
                    return;
                }
                // The activity check covers a fragment already detached when the response arrives.
                // The voucher flag is set in either case, so the next sendRequestVoucherSetting
                // call takes the update path.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).addFragment(SettingFragmentV2.newInstance(), null, false);
                PosApplication.setEnableVoucher(true);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(error);
            }
        });
    }

    /**
     * Handles the response the same way as postVoucherSetting but leaves the global voucher flag
     * alone, since it is already set on this path.
     */
    private void updateVoucherSetting(VoucherSetting setting) {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateVoucherSetting(setting).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(retrofit.Response<BaseResponse> response, Retrofit retrofit) {
                hideProcessing();
                if (response == null || response.body() == null || response.body().getError()) {
                    RestError e = RestClient.parseError(retrofit, response);
                    String error = (e == null || e.getMessage() == null) ? PosApplication.getInstance().getResources().getString(R.string.ConnectServerError) : e.getMessage().getGeneral();
                    showError(error);
                    return;
                }
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).addFragment(SettingFragmentV2.newInstance(), null, false);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(error);

            }
        });
    }

    // Enables the apply button only when every required field holds a value in its allowed range
    private void checkApply() {
        // Each check parses the text and maps an in-range value to 1; anything else, including a
        // parse failure, maps to 0. Only one of delivery and takeaway needs to pass: delivery 0
        // with takeaway 15 gives 0 and 1, and the check goes on. Dine-in is never read here.
        int deliveryOk = 0;
        int takeawayOk = 0;
        try {
            deliveryOk = Integer.parseInt(tvPercentRewarded.getText().toString());
            if (deliveryOk > 0 && deliveryOk <= 100) {
                deliveryOk = 1;
            } else {
                deliveryOk = 0;
            }
        } catch (Exception e) {
            deliveryOk = 0;
        }
        try {
            takeawayOk = Integer.parseInt(tvPercentRewardedTakeaway.getText().toString());
            if (takeawayOk > 0 && takeawayOk <= 100) {
                takeawayOk = 1;
            } else
                takeawayOk = 0;
        } catch (Exception e) {
            takeawayOk = 0;
        }
        if (deliveryOk == 0 && takeawayOk == 0) {
            enableApply(false);
            return;
        }
        // Checked only while the share box is ticked: the share count must be 1 to 9999 and the
        // max shared percent 1 to 100. For example, a share count of 10000 keeps the button grey.
        if (btnCheckAllowShareVoucher.isChecked()) {
            int shareLimitOk = 0;
            int maxSharedOk = 0;
            try {
                int value = Integer.parseInt(tvNumberPeopleCanShareVoucher.getText().toString());
                if (value > 0 && value <= 9999)
                    shareLimitOk = 1;
                else
                    shareLimitOk = 0;
            } catch (Exception e) {
                shareLimitOk = 0;
            }

            try {
                int value = Integer.parseInt(tvMaximumShareAllowPerOrder.getText().toString());
                if (value > 0 && value <= 100)
                    maxSharedOk = 1;
                else
                    maxSharedOk = 0;
            } catch (Exception e) {
                maxSharedOk = 0;
            }
            if (shareLimitOk == 0 || maxSharedOk == 0) {
                enableApply(false);
                return;
            }
        }
        // Max rewarded percent is always required and must be 1 to 100, whatever the checkboxes
        // say.
        int maxRewardedOk = 0;
        try {
            maxRewardedOk = Integer.parseInt(tvMaximumRewardedAllowedPerOrder.getText().toString());
            if (maxRewardedOk > 0 && maxRewardedOk <= 100)
                maxRewardedOk = 1;
            else
                maxRewardedOk = 0;
        } catch (Exception e) {
            maxRewardedOk = 0;
        }
        if (maxRewardedOk == 0) {
            enableApply(false);
            return;
        }

        // The claim percent is parsed on every call but blocks only when the another-voucher box
        // is checked; an empty claim field with the box clear still allows apply.
        int claimOk = 0;
        try {
            int value = Integer.parseInt(tvNewVoucherClaim.getText().toString());
            if (value > 0 && value <= 100) {
                claimOk = 1;
            } else
                claimOk = 0;
        } catch (Exception e) {
            claimOk = 0;
        }
        if (btnCheckAllowUserGetAnotherVoucher.isChecked() && claimOk == 0) {

            enableApply(false);
            return;
        }

        enableApply(true);
    }

    /**
     * Enables tvJoin in red or disables it in grey. A disabled view gets no click callbacks, so
     * onClick never sees tvJoin while it is grey.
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
     * Returning true marks the back press as handled here, after the same keyboard and close steps
     * as the back icon.
     */
    @Override
    public boolean onBackPressed() {
        hideKeyboard();
        closeCurrentFragment();
        return true;
    }

    /**
     * Reacts only to the KEY_CHANGE_VOUCHER_SETTING key, and only while the activity's current
     * fragment is a DetailVoucherSettingFragment, by adding a SettingFragmentV2.
     */
    @Subscribe
    public void onMessageEvent(EventHelper event) {
        if (event.getKey().equals("KEY_CHANGE_VOUCHER_SETTING") &&
                ((BaseActivity) getActivity()).getCurrentShowingFragment() instanceof DetailVoucherSettingFragment) {
            ((BaseActivity) getActivity()).addFragment(SettingFragmentV2.newInstance(), null, false);
        }
    }

}
