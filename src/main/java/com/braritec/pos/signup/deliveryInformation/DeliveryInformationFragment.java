/*
 * Collects the delivery settings during business sign-up: delivery fee, maximum distance, minimum
 * order amount and preparation time. Each field is reformatted with thousands separators as the
 * user types. On next, buildRequest strips the separators and parses the four values, and
 * sendDelivery posts them with the token and step; only a successful update leads on to
 * finalizeOnBoarding. Skipping goes straight to finalizeOnBoarding. The processing indicator is
 * shown before either request and stays up across the update-then-finalize chain, and is hidden
 * only when a request fails or the finalize call returns.
 */
package com.braritec.pos.signup.deliveryInformation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.signup.BaseSignUpFragment;
import com.braritec.pos.signup.EndRegisterFragment;
import com.braritec.pos.signup.model.BusinessInfoResponse;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.model.DeliveryRequest;
import com.braritec.pos.signup.model.FinalizedRequest;
import com.braritec.pos.signup.model.SignUpEntity;
import com.braritec.pos.util.AppUtils;

import java.util.StringTokenizer;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DeliveryInformationFragment extends BaseSignUpFragment {

    EditText edtDeliveryFee;
    EditText edtMaxDistance;
    EditText edtMinAmount;
    EditText edtPrepTime;
    ProgressBar progressBarSteps;

    TextView tvCurrencyDeliveryFee;
    TextView tvCurrencyMinimumAmount;

    /**
     * Hands the shared sign-up state to the new fragment through the setter; initData reads the
     * business settings from it and finalizeOnBoarding passes the signUpEntity field on to
     * EndRegisterFragment.
     */
    public static DeliveryInformationFragment newInstance(SignUpEntity signUpEntity) {
        DeliveryInformationFragment fragment = new DeliveryInformationFragment();
        fragment.setSignUpEntity(signUpEntity);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        edtDeliveryFee = (EditText) findViewById(R.id.edtDeliveryFee);
        edtDeliveryFee.addTextChangedListener(addTextWatcher(edtDeliveryFee));

        edtMaxDistance = (EditText) findViewById(R.id.edtMaxDistance);
        edtMaxDistance.addTextChangedListener(addTextWatcher(edtMaxDistance));

        edtMinAmount = (EditText) findViewById(R.id.edtMinAmount);
        edtMinAmount.addTextChangedListener(addTextWatcher(edtMinAmount));

        edtPrepTime = (EditText) findViewById(R.id.edtPrepTime);
        edtPrepTime.addTextChangedListener(addTextWatcher(edtPrepTime));

        progressBarSteps = (ProgressBar) findViewById(R.id.progressBar);
        progressBarSteps.setProgress(80);
        tvCurrencyDeliveryFee = (TextView) findViewById(R.id.tvCurrencyDeliveryFee);
        tvCurrencyMinimumAmount = (TextView) findViewById(R.id.tvCurrencyAmount);

        AppUtils.showKeyboard(getContext(), edtDeliveryFee);

        // buildRequest sends getStep() as the boarding step, and this screen sets it to the
        // delivery-info step (8).
        setStep(Constants.STEP_BUSINESS_DELIVERY_INFO);
    }

    // Formats the typed number with thousands separators while editing
    private TextWatcher addTextWatcher(final EditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The listener is detached while it rewrites the text; otherwise each setText
                    // would fire afterTextChanged again and recurse.
                    editText.removeTextChangedListener(this);
                    String value = editText.getText().toString();

                    if (value != null && !value.equals("")) {
                        // A leading dot replaces the text with "0.", so typing "." first shows
                        // "0."; the text is then re-read below instead of using value.
                        if (value.startsWith(".")) {
                            editText.setText("0.");
                        }

                        // Existing separators are stripped before regrouping, e.g. "12,3456"
                        // becomes "123456" and then "123,456".
                        String str = editText.getText().toString().replaceAll(",", "");
                        if (!value.equals(""))
                            editText.setText(getDecimalFormattedString(str));
                        // Regrouping changes the text length, so the cursor is put back at the
                        // end.
                        editText.setSelection(editText.getText().toString().length());
                    }

                    // Re-attached on both the normal and the exception path so later edits are
                    // still formatted.
                    editText.addTextChangedListener(this);
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();

                }

                editText.addTextChangedListener(this);
            }
        };
    }

    /**
     * Parses a possibly comma-grouped number, e.g. "1,250.5" gives 1250.5; empty or unparseable
     * text gives 0 instead of throwing.
     */
    public double convertToNumber(String str) {
        String value = str.replace(",","");
        double dValue = 0;
        try {
            dValue = Double.parseDouble(value);

        } catch (Exception ex) {
        }

        return dValue;

    }

    /**
     * Walks the integer part right to left and inserts a comma every three digits, e.g.
     * "1234567.89" splits into "1234567" and "89" and yields "1,234,567.89". A trailing dot such
     * as "123." is a single token, so integerPart keeps the dot; the loop skips it and it is put
     * back, giving "123." so the user can keep typing decimals.
     */
    public String getDecimalFormattedString(String value) {
        StringTokenizer tokenizer = new StringTokenizer(value, ".");
        String integerPart = value;
        String fractionPart = "";
        if (tokenizer.countTokens() > 1) {
            integerPart = tokenizer.nextToken();
            fractionPart = tokenizer.nextToken();
        }
        String formatted = "";
        int j = 0;
        int lastIndex = integerPart.length() - 1;
        if (integerPart.charAt(integerPart.length() - 1) == '.') {
            lastIndex--;
            formatted = ".";
        }
        for (int index = lastIndex; ; index--) {
            if (index < 0) {
                if (fractionPart.length() > 0)
                    formatted = formatted + '.' + fractionPart;
                return formatted;
            }
            // j counts digits already placed, so a comma goes in only once three are placed and
            // another digit follows: "123" gets none and "1234" becomes "1,234".
            if (j == 3) {
                formatted = ',' + formatted;
                j = 0;
            }
            formatted = integerPart.charAt(index) + formatted;
            j++;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

        // Both the business info and its setting may be absent; the currency labels are filled
        // only when a setting exists, otherwise they keep their layout text.
        BusinessInfoResponse.Setting setting = getSignUpEntity().getBusinessInfoResponse() == null ? null : getSignUpEntity().getBusinessInfoResponse().getSetting();
        if (setting != null) {
            tvCurrencyDeliveryFee.setText(setting.getCurrency());
            tvCurrencyMinimumAmount.setText(setting.getCurrency());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_sign_up_delivery_info;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The callback may be absent; when present it switches the window to pan mode so the
        // keyboard shifts the form instead of resizing it.
        if (getDialogFragmentCallBack() != null)
            getDialogFragmentCallBack().setKeyboardInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Empty or invalid fields reach the server as 0, since convertToNumber never throws.
     */
    @Override
    protected void nextStep() {
        sendDelivery(buildRequest());

    }

    private DeliveryRequest buildRequest() {
        int preTime = 0;
        double maxDistance=0;
        double min=0;
        double fee=0;
        try {
             maxDistance = convertToNumber(edtMaxDistance.getText().toString().trim());
             min = convertToNumber(edtMinAmount.getText().toString().trim());
             fee = convertToNumber(edtDeliveryFee.getText().toString().trim());
             // Preparation time is truncated to an int, so "12.7" is sent as 12 and "1,000" as
             // 1000.
             preTime = (int) convertToNumber(edtPrepTime.getText().toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        DeliveryRequest deliveryRequest = new DeliveryRequest();
        deliveryRequest.setSecret_key(Configuration.getSecretKey());
        deliveryRequest.setToken(PosApplication.getToken());
        deliveryRequest.setBoarding_step(getStep());

        deliveryRequest.setDelivery_distance(maxDistance);
        deliveryRequest.setMin_delivery_cost(min);
        deliveryRequest.setDelivery_fee(fee);
        deliveryRequest.setPreparation_time(preTime);

        return deliveryRequest;
    }

    @Override
    protected void onSkip() {
        // Skipping sends no delivery settings; the indicator is shown here because
        // finalizeOnBoarding does not show it itself.
        showProcessing(getContext());
        finalizeOnBoarding();

    }

    private void sendDelivery(DeliveryRequest request) {
        showProcessing(getContext());

        RestClient.init(Constant.API_ROOT_DONUT);
        Log.d("======== Del", "" + Constant.API_ROOT_DONUT);

        RestClient.INSTANCE.getRestService().updateBusiness(request).enqueue(new Callback<BaseResponse<BusinessInfoResponse>>() {
            @Override
            public void onResponse(Response<BaseResponse<BusinessInfoResponse>> response, Retrofit retrofit) {
                // A missing response, body or data, or a set error flag, counts as failure. The
                // message is the parsed error's general text, else the generic server-connection
                // string. The indicator is hidden only on this path; on success it stays up
                // through the finalize call.
                if (response == null || response.body() == null || response.body().getData() == null || response.body().getError()) {
                    hideProcessing();
                    RestError restError = RestClient.parseError(retrofit, response);
                    String error = restError != null && restError.getMessage() != null ? restError.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(error);
                    return;
                }
                finalizeOnBoarding();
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
     * Marks onboarding as finished with step 9. Any response reaching onResponse, whatever its
     * body, hides the indicator and opens EndRegisterFragment; only onFailure shows an error.
     */
    protected void finalizeOnBoarding() {
        RestClient.init(Constant.API_ROOT_DONUT);
        final FinalizedRequest request = new FinalizedRequest();
        request.setBoarding_step(Constants.FINALIZED_STEP);
        request.setToken(PosApplication.getToken());
        request.setSecret_key(Configuration.getSecretKey());

        RestClient.INSTANCE.getRestService().finalizeOnBoarding(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {

                hideProcessing();
                addFragment(EndRegisterFragment.newInstance(signUpEntity), null, true);

            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(error);
            }
        });
    }

}
