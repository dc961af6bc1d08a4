/*
 * Reuses the create form to edit an existing promotion passed to newInstance. initData fills the
 * form from that promotion, save sends updatePromotion with its uuid, and the cancel button turns
 * into a delete that calls deletePromotion. Each success closes the screen and posts an
 * EditZaloPromotionInfo or a new DeleteZaloPromotionInfo on the default EventBus, so subscribers
 * can tell the outcome by the event's class. Unlike the create form, a reply without usable data
 * shows its status code and message.
 */
package com.braritec.pos.setting.partner.detail.screen;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.setting.partner.detail.model.DateInfo;
import com.braritec.pos.setting.partner.detail.model.DeleteZaloPromotionInfo;
import com.braritec.pos.setting.partner.detail.model.EditZaloPromotionInfo;
import com.braritec.pos.setting.partner.detail.model.ZaloPromotionInfo;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EditPromotionFragment extends CreatePromotionFragment {

    /**
     * The promotion is stored before the fragment is shown; initData, buildRequest and both API
     * calls read it.
     */
    public static EditPromotionFragment newInstance(ZaloPromotionInfo zaloPromotionInfo) {
        EditPromotionFragment editPromotionFragment = new EditPromotionFragment();
        editPromotionFragment.zaloPromotionInfo = zaloPromotionInfo;
        return editPromotionFragment;
    }

    private ZaloPromotionInfo zaloPromotionInfo;

    @Override
    protected void initData() {
        super.initData();
        // Assumes initViews has already run, since the PriceInput2 fields filled below are created
        // there.
        tvPromotionName.setText(zaloPromotionInfo.getName());
        tvCode.setText(zaloPromotionInfo.getCode());
        tvDescription.setText(zaloPromotionInfo.getDescription());
        // Stored dates go through getDateForCustomDate, not the display helpers the create form
        // uses. They also become the form's dates, so a save without a new pick keeps them.
        currentFromDate = DateInfo.getDateForCustomDate(zaloPromotionInfo.getStartDate());
        currentToDate = DateInfo.getDateForCustomDate(zaloPromotionInfo.getEndDate());
        // Uses this class's own private label builder and replaces the label that the parent's
        // initViews set; a later pick goes through the parent's builder again.
        tvStartDate.setText(getTextShowStartDate(zaloPromotionInfo.getStartDate(), zaloPromotionInfo.getEndDate()));
        tvDiscountRation.setText(zaloPromotionInfo.getDiscountRatio() + "");
        tvMaxDiscount.setText(zaloPromotionInfo.getMaxDiscount() + "");
        tvMinTotal.setText(zaloPromotionInfo.getMinTotal() + "");
        // The cancel button is relabelled with the delete string because onCancel deletes in this
        // class.
        tvCancel.setText(getString(R.string.screen_printer_delete));
    }

    /**
     * Private, so it hides the parent's builder rather than overriding it; it formats both ends
     * with getDateForCustomDate instead of the display helpers.
     */
    private String getTextShowStartDate(String startFrom, String endOut) {
        return getString(R.string.From) + ": " + DateInfo.getDateForCustomDate(startFrom) + "  " + getString(R.string.To) + ": " + DateInfo.getDateForCustomDate(endOut);
    }

    @Override
    public void callApiUpdatePromotion() {
        if (checkRequire()) {
            showProcessing(getContext());
            // The uuid goes as a separate argument because buildRequest leaves it unset in the
            // body.
            RestClient.INSTANCE.getRestService().updatePromotion(zaloPromotionInfo.getPromoUuid(), buildRequest()).enqueue(new Callback<BaseResponse<EditZaloPromotionInfo>>() {
                @Override
                public void onResponse(Response<BaseResponse<EditZaloPromotionInfo>> response, Retrofit retrofit) {
                    if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {
                        processResponse(response.body().getData());
                    } else {
                        // A null response gives an empty message; otherwise the text is the status
                        // code and message, for example "404 Not Found".
                        showError(response == null ? "" : response.code() + " " + response.message());
                    }
                    hideProcessing();
                }

                private void processResponse(EditZaloPromotionInfo data) {
                    onBackPressed();
                    sendPromotionData(data);
                }

                @Override
                public void onFailure(Throwable t) {
                    hideProcessing();
                    // Shows toString, which gives the throwable's class as well as its message.
                    showError(t.toString());
                }
            });
        } else {
            showError(getString(R.string.ZaloPromotionValidation));
        }
    }

    @Override
    public ZaloPromotionInfo buildRequest() {
        ZaloPromotionInfo zaloPromotionInfo = new ZaloPromotionInfo();
        zaloPromotionInfo.setOutletUuid(PosApplication.getOutlet().getOutlet_uuid());
        zaloPromotionInfo.setCode(tvCode.getText().toString());
        zaloPromotionInfo.setName(tvPromotionName.getText().toString());
        zaloPromotionInfo.setDescription(tvDescription.getText().toString());
        zaloPromotionInfo.setStartDate(currentFromDate + " 10:10:00");
        zaloPromotionInfo.setEndDate(currentToDate + " 23:59:59");
        zaloPromotionInfo.setDiscountRatio(tvDiscountRation.getValue());
        zaloPromotionInfo.setMaxDiscount(tvMaxDiscount.getValue());
        zaloPromotionInfo.setMinTotal(tvMinTotal.getValue());
        // Same as the parent's request, plus the original useBiz and useZalo values, which the
        // form does not edit, so the update sends them unchanged.
        zaloPromotionInfo.setUseBiz(this.zaloPromotionInfo.getUseBiz());
        zaloPromotionInfo.setUseZalo(this.zaloPromotionInfo.getUseZalo());
        return zaloPromotionInfo;
    }

    /**
     * Two overloads by event class let subscribers tell an edit result from a delete result.
     */
    public void sendPromotionData(EditZaloPromotionInfo data) {
        EventBus.getDefault().post(data);
    }

    public void sendPromotionData(DeleteZaloPromotionInfo data) {
        EventBus.getDefault().post(data);
    }

    @Override
    public void onCancel() {
        showProcessing(getContext());
        RestClient.INSTANCE.getRestService().deletePromotion(zaloPromotionInfo.getPromoUuid(), PosApplication.getOutlet().getOutlet_uuid()).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                // A delete needs only a successful status; the body is not read.
                if (response != null && response.isSuccess()) {
                    processResponse();
                } else {
                    showError(response == null ? "" : response.code() + " " + response.message());
                }
                hideProcessing();
            }

            private void processResponse() {
                onBackPressed();
                // The posted object is empty; its class alone signals the delete.
                sendPromotionData(new DeleteZaloPromotionInfo());
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                showError(t.toString());
            }
        });
    }
}
