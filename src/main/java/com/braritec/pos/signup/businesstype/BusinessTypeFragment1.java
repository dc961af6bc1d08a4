/*
 * Runs the first business-type step of sign-up, where the user picks a business type and a
 * currency in separate choice fragments and may pick a profile photo. A photo of the entity's
 * place is loaded as the default. The choices are kept in selectedBusinessType and
 * selectedCurrency, and validate enables Next only when both are set. nextStep first uploads
 * photoFile if there is one, puts the returned path into the request's logo, and then posts the
 * request. On success it saves the returned business info in the shared SignUpEntity and pushes
 * BusinessTypeFragment2. The fragment is registered on the EventBus from onCreate to onDestroy, so
 * picked images reach it through onMessageEvent.
 */
package com.braritec.pos.signup.businesstype;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.location.places.PlacePhotoMetadata;
import com.google.android.gms.location.places.PlacePhotoMetadataResponse;
import com.google.android.gms.location.places.PlacePhotoResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.event.pickimage.EventPickImage;
import com.braritec.pos.events.model.Location;
import com.braritec.pos.menu.dialog.PickImage;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.signup.BaseSignUpFragment;
import com.braritec.pos.signup.model.BusinessInfoResponse;
import com.braritec.pos.signup.model.BusinessTypeRequest1;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.model.Currency;
import com.braritec.pos.signup.model.SignUpEntity;
import com.braritec.pos.signup.model.TagItem;
import com.braritec.pos.util.FileHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Acts as the tag-selection listener for both choice fragments it opens, telling them apart by the
 * type code passed to onTagItemsSelected.
 */
public class BusinessTypeFragment1 extends BaseSignUpFragment implements View.OnClickListener, BaseChoiceTagFragment.OnTagItemsSelected {

    ImageView imgProfile;
    ImageView imgChoosePhoto;

    View rllType;
    View rllCurrency;

    protected TextView tvType;
    protected TextView tvCurrency;

    protected BusinessTypeChoiceFragment businessTypeChoiceFragment;
    protected CurrencyChoiceFragment currencyChoiceFragment;

    /**
     * -1 means no business type is chosen, and validate treats it as unset; otherwise it holds the
     * first chosen tag's id parsed as an int.
     */
    public int selectedBusinessType = -1;
    /**
     * Currency code sent in the request; set by initDefCurrency, replaced on a currency choice,
     * and null when a choice returns no items.
     */
    public String selectedCurrency;

    /**
     * Image to upload as the logo, either the saved place photo or a manually picked file; while
     * null, nextStep sends the request without uploading.
     */
    private File photoFile;

    /**
     * The entity passed in here is the same object that sendBusinessType later updates and hands
     * to BusinessTypeFragment2.
     */
    public static BusinessTypeFragment1 newInstance(SignUpEntity signUpEntities) {
        BusinessTypeFragment1 fragment = new BusinessTypeFragment1();
        fragment.setSignUpEntity(signUpEntities);
        return fragment;
    }

    public BusinessTypeFragment1() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so EventPickImage events reach
        // onMessageEvent for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        imgProfile = findViewById(R.id.imgProfile);
        imgChoosePhoto = findViewById(R.id.imgChoosePhoto);
        imgChoosePhoto.setOnClickListener(this);

        rllType = findViewById(R.id.rllType);
        rllType.setOnClickListener(this);

        rllCurrency = findViewById(R.id.rllCurrency);
        rllCurrency.setOnClickListener(this);

        tvType = findViewById(R.id.tvType);
        tvCurrency = findViewById(R.id.tvCurrency);

        // The step stored here is read back by getStep in buildRequest as the boarding step.
        setStep(Constants.STEP_BUSINESS_TYPE1);
        // Next stays disabled until validate finds both a business type and a currency.
        disableNextAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        loadDefaultPhoto();
        // Sets a currency, but selectedBusinessType is still -1, so Next stays disabled after
        // loading.
        initDefCurrency();
    }

    protected void initDefCurrency() {
        // Uses the country code "VN" when the entity has no location; the currency's name is
        // shown, while its code is kept for the request.
        Currency currency = Currency.getCurrencyCode(getSignUpEntity().getLocation() == null ? "VN" : getSignUpEntity().getLocation().getCountryCode());
        selectedCurrency = currency.getCode();
        tvCurrency.setText(currency.getName());
    }

    private void loadDefaultPhoto() {
        Location location = getSignUpEntity().getLocation();
        // Without a location there is no place id to look up, so imgProfile keeps the image from
        // the layout.
        if (location == null) {
            return;
        }

        mGeoDataClient = Places.getGeoDataClient(getActivity(), null);

        mGeoDataClient.getPlacePhotos(location.getPlaceId())
                .addOnCompleteListener(new OnCompleteListener<PlacePhotoMetadataResponse>() {
                    @Override
                    public void onComplete(Task<PlacePhotoMetadataResponse> task) {

                        // getResult throws when the metadata task failed, and get(0) throws when
                        // the place has no photos; either exception is printed and skips the
                        // default photo.
                        try {
                            PlacePhotoMetadataResponse photos = task.getResult();
                            PlacePhotoMetadata photoMetadata = photos.getPhotoMetadata().get(0);
                            // Get the attribution text.
                            photoMetadata.getAttributions();
                            // Get a full-size bitmap for the photo.
                            Task<PlacePhotoResponse> photoResponse = mGeoDataClient.getPhoto(photoMetadata);

                            // Runs asynchronously and sets photoFile only when no photo has been
                            // picked manually by then, so a manual pick is always kept.
                            photoResponse.addOnCompleteListener(new OnCompleteListener<PlacePhotoResponse>() {
                                @Override
                                public void onComplete(Task<PlacePhotoResponse> task) {
                                    if (!task.isSuccessful() || photoFile != null) {
                                        return;
                                    }
                                    PlacePhotoResponse photo = task.getResult();
                                    Bitmap bitmap = photo.getBitmap();

                                    imgProfile.setImageBitmap(bitmap);
                                    // The bitmap is written to a file so nextStep can upload it
                                    // the same way as a picked image.
                                    photoFile = FileHelper.saveBitmap("sign_up_profile.png", bitmap);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean validate() {
        boolean isValidate = selectedBusinessType != -1 && !TextUtils.isEmpty(selectedCurrency);

        // validate also toggles Next, which is why each selection change calls it.
        if (isValidate) {
            enableNextAction();
        } else {
            disableNextAction();
        }

        return isValidate;
    }

    @Override
    protected void nextStep() {
        if (!validate()) {
            return;
        }

        // The request is built before any upload so that the upload callback only has to add the
        // logo.
        final BusinessTypeRequest1 businessTypeRequest = buildRequest();

        showProcessing(getContext());

        if (photoFile == null) {
            sendBusinessType(businessTypeRequest);
        } else {
            // Uses the outlet uuid from an earlier business response, or an empty string when
            // there is none.
            String business_uuid = getSignUpEntity().getBusinessInfoResponse() != null ?
                    getSignUpEntity().getBusinessInfoResponse().getOutletUuid() : "";
            ImageLoaderHelper.uploadPhoto(photoFile, business_uuid, new ImageLoaderHelper.UploadImageCallback() {
                @Override
                public void onFinish(UploadImageResponse response) {
                    businessTypeRequest.setLogo(response.getData().getAbsolutePath());
                    sendBusinessType(businessTypeRequest);
                }

                @Override
                public void onError(String message) {
                    // On upload failure the error is shown and the request is still sent, without
                    // a logo; sendBusinessType shows the progress indicator again.
                    hideProcessing();
                    String messageError = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(messageError);

                    sendBusinessType(businessTypeRequest);
                }
            });
        }
    }

    private void sendBusinessType(BusinessTypeRequest1 businessTypeRequest) {
        // Shown again here because the upload error path hid it before calling this method.
        showProcessing(getContext());

        // RestClient is initialised with this API root before its service is fetched.
        RestClient.init(Constant.API_ROOT_DONUT);
        Call<BaseResponse<BusinessInfoResponse>> call =
                RestClient.INSTANCE.getRestService().updateBusiness(businessTypeRequest);

        call.enqueue(new Callback<BaseResponse<BusinessInfoResponse>>() {
            @Override
            public void onResponse(Response<BaseResponse<BusinessInfoResponse>> response, Retrofit retrofit) {
                hideProcessing();

                // The call counts as failed when the response, body or data is null or the body's
                // error flag is set; the message is the parsed error's general text if present,
                // otherwise the generic connection error.
                if (response == null
                        || response.body() == null
                        || response.body().getData() == null
                        || response.body().getError()) {
                    RestError restError = RestClient.parseError(retrofit, response);


                    String message = restError != null && restError.getMessage() != null ?
                            restError.getMessage().getGeneral()
                            : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                    showError(message);
                } else {
                    // The server's business info replaces the entity's earlier value before the
                    // next step is pushed with that same entity.
                    SignUpEntity signUpEntity = getSignUpEntity();
                    signUpEntity.setBusinessInfoResponse(response.body().getData());

                    BusinessTypeFragment2 businessTypeFragment2 = BusinessTypeFragment2.newInstance(signUpEntity);
                    addFragment(businessTypeFragment2, null, true);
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

    private BusinessTypeRequest1 buildRequest() {
        BusinessTypeRequest1 businessTypeRequest = new BusinessTypeRequest1();
        businessTypeRequest.setCurrency(selectedCurrency);
        // Every request carries the secret key, the app token and the current boarding step
        // alongside the chosen type and currency.
        businessTypeRequest.setSecret_key(Configuration.getSecretKey());
        businessTypeRequest.setToken(PosApplication.getToken());
        businessTypeRequest.setType(selectedBusinessType);
        businessTypeRequest.setBoarding_step(getStep());

        return businessTypeRequest;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_sign_up_business_type1;
    }

    @Override
    public void onClick(View v) {

        // Clicks are matched by view identity against the three views given this listener in
        // initViews.
        if (v == imgChoosePhoto) {
            showPhotoPicker();

        } else if (v == rllType) {
            // Each choice fragment is created once and reused, so its listener and type code are
            // set only at creation.
            if (businessTypeChoiceFragment == null) {
                businessTypeChoiceFragment = new BusinessTypeChoiceFragment();
                businessTypeChoiceFragment.setOnTagItemsSelected(this, BaseChoiceTagFragment.TAG_TYPE_BUSINESS_TYPE);
            }

            // Preselects the current type; when none is chosen, "-1" is passed.
            businessTypeChoiceFragment.setSelectedId(String.valueOf(selectedBusinessType));
            addFragment(businessTypeChoiceFragment, null, true);

        } else if (v == rllCurrency) {
            if (currencyChoiceFragment == null) {
                currencyChoiceFragment = new CurrencyChoiceFragment();
                currencyChoiceFragment.setOnTagItemsSelected(this, BaseChoiceTagFragment.TAG_TYPE_CURRENCY);
            }

            // String.valueOf turns a null currency into the string "null".
            currencyChoiceFragment.setSelectedId(String.valueOf(selectedCurrency));
            addFragment(currencyChoiceFragment, null, true);
        }
    }

    @Override
    public void onTagItemsSelected(List<TagItem> tagItemList, int type) {
        // Joins the names with ", " between items, so A, B, C gives "A, B, C", a single item gives
        // its name alone and an empty list gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tagItemList.size(); i++) {
            stringBuilder.append(tagItemList.get(i).getName());
            if (tagItemList.size() > 1 && i < tagItemList.size() - 1) {
                stringBuilder.append(", ");
            }
        }

        switch (type) {
            // business type
            case BaseChoiceTagFragment.TAG_TYPE_BUSINESS_TYPE: {
                tvType.setText(stringBuilder.toString());

                if (tagItemList != null & !tagItemList.isEmpty()) {
                    // Only the first item is used, and its id must parse as an int, for example
                    // "3" becomes 3; a non-numeric id throws NumberFormatException.
                    selectedBusinessType = Integer.parseInt(tagItemList.get(0).getId());
                } else {
                    selectedBusinessType = -1;
                }

                validate();
            }
            break;

            // currency
            case BaseChoiceTagFragment.TAG_TYPE_CURRENCY: {
                tvCurrency.setText(stringBuilder.toString());

                if (tagItemList != null && !tagItemList.isEmpty()) {
                    // Currencies are taken by code rather than id, matching what buildRequest
                    // sends.
                    selectedCurrency = tagItemList.get(0).getCode();
                } else {
                    selectedCurrency = null;
                }

                validate();
            }
            break;
        }
    }

    protected void updatePhotoViews() {
        ImageLoader.getInstance().displayImage(
                    "file://" + photoFile.getAbsolutePath(),
                    imgProfile, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
    }

    @Subscribe
    public void onMessageEvent(EventPickImage event) {
        if (event == null) {
            return;
        }

        // Reacts only to type 4, the same type showPhotoPicker passes to PickImage; once photoFile
        // is set here, a place photo that arrives later is ignored.
        if (4 == event.getType()) {
            photoFile = event.getFileImage();
            updatePhotoViews();
        }
    }

    private void showPhotoPicker() {
        // The picker dialog returns its result as an EventPickImage on the EventBus instead of a
        // direct callback.
        PickImage.newInstance(4).show(getActivity().getSupportFragmentManager(), PickImage.class.getSimpleName());
    }
}
