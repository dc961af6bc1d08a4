/*
 * Form screen that collects a promotion's name, code, description, date range and three numeric
 * limits, and creates the promotion through the REST service. Tapping the date label opens a
 * picker. The picker's result comes back as an EventDateTimeResult on the default EventBus, and
 * onMessageEvent matches it by choiceDate and stores it in currentFromDate and currentToDate. Save
 * runs checkRequire, then buildRequest, then an asynchronous createPromotion call; on a usable
 * reply the screen closes and the created promotion is posted on the EventBus. Subclasses reuse
 * the form and swap the API call, the request body and the cancel action.
 */
package com.braritec.pos.setting.partner.detail.screen;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.event.events.EventDateTimeResult;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.saledashboard.model.DateInfo;
import com.braritec.pos.setting.partner.detail.model.ZaloPromotionInfo;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.PriceInput2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CreatePromotionFragment extends BaseFragment implements View.OnClickListener {

    public static CreatePromotionFragment newInstance() {
        return new CreatePromotionFragment();
    }

    @BindView(R.id.tvPromotionName)
    TextInputEditText tvPromotionName;
    @BindView(R.id.tvCode)
    TextInputEditText tvCode;
    @BindView(R.id.tvDescription)
    TextInputEditText tvDescription;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvSave)
    TextView tvSave;

    /**
     * These are built in initViews around layout views instead of being bound by id, so they stay
     * null until initViews runs; checkRequire and buildRequest read their values.
     */
    PriceInput2 tvDiscountRation;
    PriceInput2 tvMaxDiscount;
    PriceInput2 tvMinTotal;
    // Date type used to recognise date picker results meant for this screen
    protected int choiceDate = 1234;
    /**
     * Both ends default to today's date string; buildRequest appends a time of day to each before
     * sending.
     */
    public String currentFromDate = DateInfo.getDateBySelectOption(R.string.Today);
    public String currentToDate = DateInfo.getDateBySelectOption(R.string.Today);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription alive through
        // pause and stop, while the picker screen is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        // Shows the default range, today to today, before the user picks anything.
        tvStartDate.setText(getTextShowStartDate(currentFromDate, currentToDate));
        tvStartDate.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        setupBackButtonAction();
        updateMenuTitle(getString(R.string.AddPromotion));
        // Each numeric input gets hint 0, at most 10 characters and number-only input; only the
        // ratio shows a % suffix.
        tvDiscountRation = new PriceInput2(findViewById(R.id.inputDiscountRation));
        tvDiscountRation.setHint("0");
        tvDiscountRation.setMaxLength(10);
        tvDiscountRation.setCurrency("%");
        tvDiscountRation.setInputType(InputType.TYPE_CLASS_NUMBER);
        
        tvMaxDiscount = new PriceInput2(findViewById(R.id.inputMaxDiscount));
        tvMaxDiscount.setHint("0");
        tvMaxDiscount.setMaxLength(10);
        tvMaxDiscount.setInputType(InputType.TYPE_CLASS_NUMBER);

        tvMinTotal = new PriceInput2(findViewById(R.id.inputMinTotal));
        tvMinTotal.setHint("0");
        tvMinTotal.setMaxLength(10);
        tvMinTotal.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_promotion_add_new;
    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }

    /**
     * Builds a label such as "From: <start>  To: <end>", converting each stored date to display
     * form with the dashboard DateInfo helpers.
     */
    private String getTextShowStartDate(String startFrom, String endOut) {
        return getString(R.string.From) + ": " + DateInfo.getDisplayFromDate(startFrom) + "  " + getString(R.string.To) + ": " + DateInfo.getDisplayToDate(endOut);
    }

    private void showChooseDate() {
        ChoiseDateFragment fragment = ChoiseDateFragment.newInstance();
        // The picker reports back with this type, so onMessageEvent can ignore results meant for
        // other screens.
        fragment.setDateType(choiceDate);
        fragment.setHideTimePicker(true);
        // In landscape the picker is shown as a dialog; otherwise it is added to the activity as a
        // fragment.
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper.newInstance(fragment).show(getFragmentManager(), null);
        } else {
            ((BaseActivity) getActivity()).addFragment(fragment, null, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvStartDate:
                showChooseDate();
                break;
            case R.id.tvCancel:
                onCancel();
                break;
            case R.id.tvSave:
                // Save runs whichever callApiUpdatePromotion the current class defines, so a
                // subclass changes what save does by overriding it.
                callApiUpdatePromotion();
                break;
        }
    }

    /**
     * Here cancel only leaves the screen; EditPromotionFragment overrides this method to delete
     * the promotion.
     */
    public void onCancel() {
        onBackPressed();
    }

    /**
     * Validates first; if checkRequire fails, the validation message is shown and no request is
     * sent.
     */
    public void callApiUpdatePromotion() {
        if (checkRequire()) {
            showProcessing(getContext());
            RestClient.INSTANCE.getRestService().createPromotion(buildRequest()).enqueue(new Callback<BaseResponse<ZaloPromotionInfo>>() {
                @Override
                public void onResponse(Response<BaseResponse<ZaloPromotionInfo>> response, Retrofit retrofit) {
                    // A reply that fails this test, such as a non-success status or a body without
                    // data, only clears the progress indicator and shows no error.
                    if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {
                        processResponse(response.body().getData());
                    }
                    hideProcessing();
                }

                private void processResponse(ZaloPromotionInfo data) {
                    // Closing is requested before the created promotion is posted to the event
                    // bus.
                    onBackPressed();
                    sendPromotionData(data);
                }

                @Override
                public void onFailure(Throwable t) {
                    hideProcessing();
                    // Falls back to toString when the throwable has no message, so the shown text
                    // is never null.
                    showError(t.getMessage() != null ? t.getMessage() : t.toString());
                }
            });
        } else {
            showError(getString(R.string.ZaloPromotionValidation));
        }
    }

    @Subscribe
    public void onMessageEvent(EventDateTimeResult result) {
        // Results with another date type belong to other pickers and are ignored.
        if (result.getType() == choiceDate) {
            // Both times are converted with getDateForCustomDate into the date strings that
            // buildRequest uses, and the label is rebuilt from them.
            currentToDate = DateInfo.getDateForCustomDate(result.getEndTime());
            currentFromDate = DateInfo.getDateForCustomDate(result.getStartTime());
            tvStartDate.setText(getTextShowStartDate(currentFromDate, currentToDate));
        }
    }

    /**
     * Builds a new promotion from the form's current values and the current outlet's uuid; no
     * promo uuid is set in this body.
     */
    public ZaloPromotionInfo buildRequest() {
        ZaloPromotionInfo zaloPromotionInfo = new ZaloPromotionInfo();
        zaloPromotionInfo.setOutletUuid(PosApplication.getOutlet().getOutlet_uuid());
        zaloPromotionInfo.setCode(tvCode.getText().toString());
        zaloPromotionInfo.setName(tvPromotionName.getText().toString());
        zaloPromotionInfo.setDescription(tvDescription.getText().toString());
        // The date strings carry no time of day, so a time is appended to each end; the end
        // uses the last second of its day so the whole end day is included.
        zaloPromotionInfo.setStartDate(currentFromDate + " 10:10:00");
        zaloPromotionInfo.setEndDate(currentToDate + " 23:59:59");
        zaloPromotionInfo.setDiscountRatio(tvDiscountRation.getValue());
        zaloPromotionInfo.setMaxDiscount(tvMaxDiscount.getValue());
        zaloPromotionInfo.setMinTotal(tvMinTotal.getValue());
        return zaloPromotionInfo;
    }

    /**
     * Passes only when the name, the code and the date label are non-empty and the discount ratio
     * is between 0 and 100 inclusive; for example, 100 passes while 101 or -1 fails. Description,
     * max discount and minimum total are not checked.
     */
    public boolean checkRequire() {
        if (TextUtils.isEmpty(tvPromotionName.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(tvCode.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(tvStartDate.getText().toString())) {
            return false;
        }
        if (tvDiscountRation.getValue() > 100) {
            return false;
        } else if (tvDiscountRation.getValue() < 0) {
            return false;
        }
        return true;
    }

    /**
     * Posts the promotion on the default EventBus, which delivers it to subscribers of its class.
     */
    public void sendPromotionData(ZaloPromotionInfo data) {
        EventBus.getDefault().post(data);
    }

}
