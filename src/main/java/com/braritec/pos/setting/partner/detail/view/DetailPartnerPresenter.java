/*
 * Sends a new Zalo integration value for the current outlet to the business API and, on success,
 * applies it locally. The constructor hands the view to the base presenter, which supplies
 * rootView and dataManagement. onLoadData seeds dataManagement with the application's outlet
 * setting. changeZaloIntegration shows a progress indicator and enqueues the update request. Its
 * callback hides the indicator, then either runs the subclass hook, updates the view and persists
 * the setting, or shows an error message.
 */
package com.braritec.pos.setting.partner.detail.view;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.mvp.BasePresenter;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.setting.outlet.OutletSetting;
import com.braritec.pos.data.model.setting.outlet.OutletSettingBodyRequest;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.util.SharedPreferencesHelper;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class DetailPartnerPresenter extends BasePresenter implements DetailPartnerContract{

    public DetailPartnerPresenter(DetailPartnerView detailPartnerView) {
        super(detailPartnerView);
    }

    @Override
    public void onLoadData(Object... args) {
        super.onLoadData(args);
        dataManagement.setData(PosApplication.getOutletSetting());
    }


    /**
     * Subclass hook, called with the new value after a successful update and before the view is
     * told or the setting is saved.
     */
    public abstract void progressDataWhenFinishChangeSetting(String value);

    @Override
    public void changeZaloIntegration(String value) {
        rootView.showProcessing();
        final OutletSettingBodyRequest outletSetting = new OutletSettingBodyRequest();
        outletSetting.setZaloIntegration(value);
        outletSetting.setOutlet_uuid(PosApplication.getOutletId());

        // Sets the shared client to the business API root before its service is fetched for this
        // request.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOutletSetting(outletSetting).enqueue(new Callback<RestData>() {
            @Override
            public void onResponse(Response<RestData> response, Retrofit retrofit) {
                rootView.hideProcessing();
                // Success needs a non-null response, a success status and a non-null body;
                // anything else falls to the error branch.
                if(response != null && response.isSuccess() && response.body() != null){
                    progressDataWhenFinishChangeSetting(outletSetting.getZaloIntegration());
                    ((DetailPartnerView)rootView).onChangeViewZaloIntegration(outletSetting.getZaloIntegration());
                    // Stores the saved outlet setting with the new Zalo value; its other fields
                    // stay as they were.
                    OutletSetting savedSetting = PosApplication.getOutletSetting();
                    savedSetting.setZaloIntegration(outletSetting.getZaloIntegration());
                    // The whole setting is written as JSON under this key, not only the Zalo
                    // field.
                    SharedPreferencesHelper.putString("key_outlet_setting", GsonUtils.objectToJson(savedSetting));
                }else{
                    RestError restError = RestClient.parseError(retrofit, response);
                    // Uses the server's general message when the parsed error and its message both
                    // exist; otherwise it falls back to the generic operation-failed string.
                    String s = restError != null && restError.getMessage() != null ? restError.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    rootView.showError(s);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                rootView.hideProcessing();
                // Transport failures show the connect-server error string instead of any server
                // message.
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                rootView.showError(error);
            }
        });
    }
}
