/*
 * Shows the loyalty-program settings screen, with a banner image and one button that switches the
 * outlet's participation on or off. A click sends the inverse of the shared PosApplication loyalty
 * flag to the loyalty service. The reply's loyalty_enable value, not the requested one, is written
 * back to that flag, and it then opens the detail settings screen (enabled) or returns to
 * SettingFragmentV2 (disabled). An unsuccessful enable request without a body is retried through
 * createLoyaltySettings. The fragment is on the default EventBus from initViews until onDestroy,
 * and a voucher-setting change event then sends the user back to the settings screen while this
 * fragment is showing.
 */
package com.braritec.pos.setting.loyalty;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.setting.outlet.OutletSetting;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.SettingFragmentV2;
import com.braritec.pos.setting.loyalty.model.CreateLoyaltyRequest;
import com.braritec.pos.setting.loyalty.model.GetLoyaltySettingsResponse;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.ScreenHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class LoyaltyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound in initViews; initData dereferences tvJoin, so it needs initViews to have run first.
     */
    TextView tvJoin;
    ImageView imgBack;
    private ImageView imgPhoto;

    @Override
    protected void initViews() {

        imgBack  = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        tvJoin = (TextView)findViewById(R.id.tvJoin);
        tvJoin.setOnClickListener(this);

        setBanner();
        // Paired with unregister in onDestroy; without that the bus would keep a reference to the
        // destroyed fragment and keep calling onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setBanner() {
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);

        String[] portraitImages = getContext().getResources().getStringArray(R.array.loyalty_portrait);
        // Landscape-capable screens get the landscape art; the portrait array is read in both
        // cases but used only here in the else branch.
        if (ScreenHelper.isSupportLandscape(getContext())) {
            String[] landscapeImages = getContext().getResources().getStringArray(R.array.loyalty_landscape);
            ImageLoader.getInstance().displayImage("assets://loyalty/" + landscapeImages[0] + ".png", imgPhoto,
                    ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
        } else {
            ImageLoader.getInstance().displayImage("assets://loyalty/" + portraitImages[0] + ".png", imgPhoto,
                    ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
        }
    }

    @Override
    protected void initData() {
        // The label names the action a click will take, so an enabled program shows the leave
        // text.
        if(PosApplication.getEnableLoyalty()){
            tvJoin.setText(getString(R.string.LeaveTheProgram));
        }
        else{
            tvJoin.setText(getString(R.string.JoinTheProgram));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_loyalty;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.tvJoin:
                // Sends 0 when loyalty is currently on and 1 when it is off, so each click
                // requests the opposite state.
                if(PosApplication.getEnableLoyalty())
                    updateLoyaltySettings(0);
                else
                updateLoyaltySettings(1);
            break;

            case R.id.imgBack:
                closeCurrentFragment();
                break;
        }
    }

    /**
     * Called only after isAdded, since getActivity returns null once the fragment is detached.
     */
    private void joinLoyalty() {
        ((BaseActivity)getActivity()).replaceFragment(new DetailLoyaltySettingFragment(), null, true);
    }

    private void leaveVoucherBraritec() {
        Toast.makeText(getContext(),"Leave",Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the request from the current outlet and business ids with status 1, then updates the
     * settings asynchronously while the processing indicator is shown.
     */
    public void updateLoyaltySettings(int loyalty_status) {
        showProcessing(getContext());
        CreateLoyaltyRequest obj = new CreateLoyaltyRequest();
        obj.setOutlet_uuid(PosApplication.getOutletId());
        obj.setBusiness_uuid(PosApplication.getBusinessId());
        obj.setStatus(1);
        obj.setLoyalty_enable(loyalty_status);
        // RestClient is a shared singleton re-pointed per call, because loadOutletSetting
        // initializes it with the business API root instead.
        RestClient.init("https://loyalty-engine.example/");
        // Token, configured secret key and outlet id travel as call arguments alongside the
        // request body.
        RestClient.INSTANCE.getRestService().updateLoyaltySettings(PosApplication.getToken(), Configuration.getSecretKey(),PosApplication.getOutletId(),obj).enqueue(new Callback<GetLoyaltySettingsResponse>() {
            @Override
            public void onResponse(Response<GetLoyaltySettingsResponse> response, Retrofit retrofit) {
                hideProcessing();
                // Success needs a successful status plus a non-null body and data; anything else
                // falls to the error branch.
                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null ) {

                    // The server's reported state decides the outcome, even if it differs from the
                    // value that was sent.
                    if(response.body().getData().getLoyalty_enable()==1) {
                        PosApplication.setEnableLoyalty(true);
                        if (isAdded()) joinLoyalty();
                    }
                    else{
                        PosApplication.setEnableLoyalty(false);
                        // A reply that arrives after the user has left only keeps the flag.
                        if (!isAdded()) return;
                        tvJoin.setText(getString(R.string.JoinTheProgram));
                        ((BaseActivity)getActivity()).addFragment(SettingFragmentV2.newInstance(), null, false);
                    }
                } else {
                    // An unsuccessful join with no body falls back to creating the settings,
                    // which always enables loyalty; a failed leave does not.
                    if (response.body() == null && loyalty_status == 1) {
                        createLoyaltySettings();
                    }else{
                        // Prefers the server's general message and falls back to the
                        // ConnectServerError string when none can be parsed.
                        RestError error = RestClient.parseError(retrofit, response);
                        String errorMessage = "";
                        if (error != null && error.getMessage() != null) {
                            errorMessage = error.getMessage().getGeneral();
                        } else {
                            errorMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String errorMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    /**
     * Same request as an update but with loyalty_enable fixed at 1, sent to the create endpoint; a
     * successful reply reporting 0 changes neither the flag nor the screen.
     */
    public void createLoyaltySettings() {
        showProcessing(getContext());
        CreateLoyaltyRequest obj = new CreateLoyaltyRequest();
        obj.setOutlet_uuid(PosApplication.getOutletId());
        obj.setBusiness_uuid(PosApplication.getBusinessId());
        obj.setStatus(1);
        obj.setLoyalty_enable(1);
        RestClient.init("https://loyalty-engine.example/");
        RestClient.INSTANCE.getRestService().createLoyaltySettings(PosApplication.getToken(), Configuration.getSecretKey(),PosApplication.getOutletId(),obj).enqueue(new Callback<GetLoyaltySettingsResponse>() {
            @Override
            public void onResponse(Response<GetLoyaltySettingsResponse> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null ) {

                    if(response.body().getData().getLoyalty_enable()==1) {
                        PosApplication.setEnableLoyalty(true);
                        if (isAdded()) joinLoyalty();
                    }
                }
                else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String errorMessage = "";
                    if (error != null && error.getMessage() != null) {
                        errorMessage = error.getMessage().getGeneral();
                    } else {
                        errorMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                    // The resolved message is only logged under a fixed tag.
                    Log.d("======Error ", errorMessage);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String errorMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    /**
     * Back closes this fragment the same way the imgBack button does.
     */
    @Override
    public boolean onBackPressed() {
        closeCurrentFragment();
        return true;

    }

    /**
     * Fetches outlet settings from the business API, stores the voucher-program flag, and reruns
     * initData to refresh the button label.
     */
    private void loadOutletSetting() {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getOutletSetting(PosApplication.getOutletId()).enqueue(new Callback<RestData<OutletSetting>>() {
            @Override
            public void onResponse(Response<RestData<OutletSetting>> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null) {
                    PosApplication.setEnableVoucher(response.body().data.isEnabledVoucherProgram());
                    initData();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String errorMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread.
     */
    @Subscribe
    public void onMessageEvent(EventHelper messageEvent) {
        if (messageEvent.getKey().equals("KEY_CHANGE_VOUCHER_SETTING")) {
            // Reacts only when a LoyaltyFragment is the activity's showing fragment, so an
            // instance left behind on the bus does not navigate.
            if(((BaseActivity)getActivity()).getCurrentShowingFragment() instanceof LoyaltyFragment){
                ((BaseActivity)getActivity()).addFragment(SettingFragmentV2.newInstance(), null, false);
            }
        }
    }
}
