/*
 * Lets the user edit an outlet's business type, currency and tags, then saves them to the server
 * in two chained calls. initData builds two child tabs from the stored OutletInfo and places them
 * into two containers. Save validates the first tab, sends the type with the second tab's tags,
 * and on success stores the returned OutletInfo and only then sends the currency. The progress
 * indicator shown before the first call stays up until the second call finishes or either call
 * fails, so both calls appear as one operation. An EventOutletInfoChanged event rebuilds both tabs
 * from the stored outlet info.
 */
package com.braritec.pos.setting.profile.screen.business;

import android.view.View;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.setting.outlet.OutletInfo;
import com.braritec.pos.data.model.setting.outlet.OutletSettingBodyRequest;
import com.braritec.pos.event.setting.EventOutletInfoChanged;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.setting.onlineorder.model.BusinessInfoRequest;

import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BusinessInformationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from PosApplication in initViews and read again in initData, so the tabs are built from
     * the latest stored value.
     */
    private OutletInfo outletInfo;
    private TextView tvSave;

    /**
     * These exist only after initData has run; updateOutletInfo and updateCurrencyInfo read their
     * selected values when saving.
     */
    private BusinessTypeTab1 businessTypeTab1;
    private BusinessTypeTab2 businessTypeTab2;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_business_info;
    }

    public static BusinessInformationFragment newInstance() {
        return new BusinessInformationFragment();
    }

    @Override
    protected void initViews() {
        outletInfo = PosApplication.getOutletInfo();
        tvSave = (TextView) findViewById(R.id.tvSave);

        tvSave.setOnClickListener(this);
        updateMenuTitle(getString(R.string.BusinessInformation));
        setupBackButtonAction();
    }


    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }
    @Override
    protected void initData() {
        outletInfo = PosApplication.getOutletInfo();
        businessTypeTab1 = BusinessTypeTab1.newInstance(outletInfo);
        businessTypeTab2 = BusinessTypeTab2.newInstance(outletInfo);
        // Each call replaces whatever is already in the container, so a repeated initData swaps in
        // fresh tabs instead of stacking them.
        getBaseActivity().replaceFragment(R.id.llSettingBusiness1, businessTypeTab1, null, false);
        getBaseActivity().replaceFragment(R.id.llSettingBusiness2, businessTypeTab2, null, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvSave:
                updateOutletInfo();
                break;

        }
    }

    /**
     * Sends only the currency and the outlet id, and is called only from the success branch of the
     * outlet-info call, so the currency is saved after the type and tags have been accepted.
     */
    private void updateCurrencyInfo() {
        OutletSettingBodyRequest request = new OutletSettingBodyRequest();
        request.setCurrency(businessTypeTab1.selectedCurrency);
        request.setOutlet_uuid(PosApplication.getOutletId());
        callApiUpdateCurrency(request);
    }


    private void updateOutletInfo() {
        // validate fails when either no business type or no currency is selected.
        if (businessTypeTab1.validate()) {
            BusinessInfoRequest request = new BusinessInfoRequest();
            request.setType(businessTypeTab1.selectedBusinessType);
            request.setTag(businessTypeTab2.getSelectTag());
            request.setOutlet_uuid(PosApplication.getOutletId());

            callApiUpdateOutletInfo(request);

        } else {
            showError("Please select business type.");
        }
    }

    private void callApiUpdateOutletInfo(BusinessInfoRequest request) {
        // The indicator is hidden on every failure path here, or in callApiUpdateCurrency once the
        // chain goes on.
        showProcessing(getContext());
        // RestClient is shared and is set up for the business API root before each request; this
        // request uses the serialize-nulls variant, while the currency request uses plain init.
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOutletInfo(request, LanguageHelper.getSavedLanguageCode(getContext())).enqueue(new Callback<RestData<OutletInfo>>() {
            @Override
            public void onResponse(Response<RestData<OutletInfo>> response, Retrofit retrofit) {
                // The success branch leaves the indicator up on purpose, because
                // updateCurrencyInfo goes on to the second request.
                if (response != null && response.isSuccess() && response.body() != null) {
                    PosApplication.saveOutletInfo(response.body().data);
                    updateCurrencyInfo();
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    // The message falls back to a generic string whenever the parsed error, its
                    // message or its general text is missing.
                    String msg = error != null && error.getMessage() != null && error.getMessage().getGeneral() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    showError(msg);
                    hideProcessing();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(msg);
            }
        });
    }

    private void callApiUpdateCurrency(OutletSettingBodyRequest request) {
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOutletSetting(request).enqueue(new Callback<RestData>() {
            @Override
            public void onResponse(Response<RestData> response, Retrofit retrofit) {
                // This is the last step of the chain, so the indicator is hidden whatever the
                // outcome; a success shows nothing further.
                hideProcessing();
                if (response == null || !response.isSuccess() || response.body() == null) {
                    RestError error = RestClient.parseError(retrofit, response);
                    String msg = error != null && error.getMessage() != null && error.getMessage().getGeneral() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    showError(msg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(msg);
            }
        });
    }

    /**
     * EventBus delivers this only while the fragment is registered; initData then rebuilds both
     * tabs from the newly stored OutletInfo.
     */
    @Subscribe
    public void onMessageEvent(EventOutletInfoChanged event) {
        if (event != null) {
            initData();
        }
    }
}
