/*
 * Shows the voucher program screen: a banner picked by whether landscape is supported, a back
 * button and one button whose label depends on PosApplication.getEnableVoucher(). When the outlet
 * is not enrolled, that button opens DetailVoucherSettingFragment. When it is enrolled, the button
 * first runs a MANAGE_VOUCHER permission check, which may go through a supervisor. Success posts a
 * leave request, clears the flag and shows SettingFragmentV2. The fragment is registered on
 * EventBus from initViews until onDestroy, and a KEY_CHANGE_VOUCHER_SETTING event sends the user
 * to settings. loadOutletSetting reloads the flag from the outlet setting and refreshes the label
 * through initData.
 */
package com.braritec.pos.setting.voucher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.setting.outlet.OutletSetting;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.setting.SettingFragmentV2;
import com.braritec.pos.setting.voucher.model.VoucherLeaveRequest;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.ScreenHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class VoucherFragment extends BaseFragment implements View.OnClickListener {

    ImageView imgBack;

    TextView tvJoin;
    private ImageView imgPhoto;

    /**
     * One callback serves both checkPermission and the supervisor dialog. Only success for the
     * manage-voucher action does anything; a failed check or a request for a reason leaves the
     * screen unchanged.
     */
    private CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String action, PermissionPendingData pendingData) {
            // Any action string other than the one below is ignored.
            switch (action) {
                case "acl.pos.voucher.MANAGE_VOUCHER":
                    leaveVoucherBraritec();
                    break;
            }
        }

        @Override
        public void onPermissionCheckFail(String action, String errMessage,PermissionPendingData pendingData) {
        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String action,PermissionPendingData pendingData) {
            // Hands on this same callback and the pending data, so the supervisor flow reports
            // back to the methods above.
            PermissionManager.showSuperVisorDialog(getActivity(), action,checkPermissionCallback,pendingData);
        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String action, PermissionPendingData pendingData) {
        }
    };

    @Override
    protected void initViews() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        tvJoin= (TextView) findViewById(R.id.tvJoin);
        tvJoin.setOnClickListener(this);
        setBanner();
        // Paired with the unregister in onDestroy; without this, onMessageEvent receives no
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus keeps no reference to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    private void setBanner(){
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);

        // Only the first entry of either array is used, and the portrait array is read even when
        // the landscape branch runs.
        String[] voucherPortrait = getContext().getResources().getStringArray(R.array.voucher_portrait);

        if (ScreenHelper.isSupportLandscape(getContext())) {
            String[] bannerLandscape = getContext().getResources().getStringArray(R.array.voucher_landscape);

            ImageLoader.getInstance().displayImage("assets://voucher/" + bannerLandscape[0] + ".png", imgPhoto, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
        } else {


            ImageLoader.getInstance().displayImage("assets://voucher/" + voucherPortrait[0] + ".png",imgPhoto, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
        }

    }

    @Override
    protected void initData() {
        // The label offers the opposite of the current state: enrolled shows "leave", otherwise
        // "join". Needs tvJoin already bound by initViews.
        if(PosApplication.getEnableVoucher())
            tvJoin.setText(getString(R.string.LeaveTheProgram));
        else
            tvJoin.setText(getString(R.string.JoinTheProgram));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_voucher;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvJoin:
                if(PosApplication.getEnableVoucher())
                {
                    // Only leaving is gated by this permission; joining below goes straight to the
                    // detail screen. No pending data is needed, so null is passed.
                    PermissionManager.checkPermission("acl.pos.voucher.MANAGE_VOUCHER",checkPermissionCallback,null);
                }else {
                    joinToVoucher();
                }
                break;
            case R.id.imgBack:
                closeCurrentFragment();
                break;
        }
    }

    private void joinToVoucher() {
        ((BaseActivity) getActivity()).replaceFragment(new DetailVoucherSettingFragment(), null, true);
    }

    /**
     * Tells the server the outlet leaves the program, and updates the local flag and screen only
     * after the server accepts.
     */
    private void leaveVoucherBraritec() {
       // Every path in the callback below calls hideProcessing, so the indicator never stays up.
       showProcessing(getContext());
        // RestClient is initialised against the business API root before INSTANCE is used;
        // loadOutletSetting does the same.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        VoucherLeaveRequest voucherLeaveRequest = new VoucherLeaveRequest();
        voucherLeaveRequest.setOutlet_uuid(PosApplication.getOutletId());
        // Only the outlet id is passed to postVoucherLeave.
        RestClient.INSTANCE.getRestService().postVoucherLeave(PosApplication.getOutletId()).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                hideProcessing();
                // Success means a non-null body whose getError() is false; unlike
                // loadOutletSetting, the HTTP status is not checked here.
                if (response != null && response.body() != null && !response.body().getError()) {
                    hideKeyboard();
                    tvJoin.setText(getString(R.string.JoinTheProgram));
                    // The flag is cleared only after the server confirms, so the label, the flag
                    // and the server agree.
                    PosApplication.setEnableVoucher(false);
                    ((BaseActivity) getActivity()).addFragment(SettingFragmentV2.newInstance(), null, false);
                } else {
                    // The message falls back in order: the server's general message if the error
                    // parses, otherwise the generic ConnectServerError string.
                    RestError error = RestClient.parseError(retrofit, response);
                    String messageError = error != null && error.getMessage() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(messageError);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure shows the same generic connection message.
                hideProcessing();
                String messageError = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(messageError);
            }
        });
    }


    @Override
    public boolean onBackPressed() {
        // Closes this fragment and returns true to report the back press as handled.
        closeCurrentFragment();
        return true;
    }

    /**
     * Reloads whether the voucher program is enabled for the outlet, then calls initData so the
     * button label follows the new value.
     */
    private void loadOutletSetting() {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getOutletSetting(PosApplication.getOutletId()).enqueue(new Callback<RestData<OutletSetting>>() {
            @Override
            public void onResponse(Response<RestData<OutletSetting>> response, Retrofit retrofit) {
                hideProcessing();
                // Requires an HTTP success and a body; the data field is then read directly.
                if (response != null && response.isSuccess() && response.body() != null) {
                    PosApplication.setEnableVoucher(response.body().data.isEnabledVoucherProgram());
                    initData();
                }
            }
            @Override
            public void onFailure(Throwable t) {
               // On failure only the indicator is hidden; the flag and the label stay as they
               // were.
               hideProcessing();
                String messageError = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    @Subscribe
    public void onMessageEvent(EventHelper event) {
        if (event.getKey().equals("KEY_CHANGE_VOUCHER_SETTING")) {
            // Acts only while this fragment is the one on screen, so an instance further back does
            // not open settings.
            if (((BaseActivity) getActivity()).getCurrentShowingFragment() instanceof VoucherFragment) {
                ((BaseActivity) getActivity()).addFragment(SettingFragmentV2.newInstance(), null, false);
            }
        }
    }
}
