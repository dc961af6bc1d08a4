/*
 * A settings screen that shows the current outlet's profile (logo, name and description in the
 * current language, phone with country code, address on a map, web link, Facebook page, business
 * license and its dates), lets the user edit it and sends it to the business API. initData copies
 * the stored OutletInfo from PosApplication into the views, and onMapReady centres the map on its
 * coordinates, so it relies on initData having run before the map callback arrives. Saving runs
 * validate, buildRequest, an optional logo upload and then updateInfo. Each successful update
 * saves the returned info and posts EventOutletInfoChanged, and this fragment's own subscriber
 * then reloads everything from the saved copy.
 */
package com.braritec.pos.setting.profile.screen.general;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.locationSuggestion.LocationSuggestion;
import com.braritec.pos.base.locationSuggestion.OnLocationSuggestionSelected;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.data.model.setting.outlet.OutletInfo;
import com.braritec.pos.data.model.setting.outlet.OutletInfoBodyRequest;
import com.braritec.pos.event.pickimage.EventPickImage;
import com.braritec.pos.event.setting.EventOutletInfoChanged;
import com.braritec.pos.events.model.Location;
import com.braritec.pos.menu.dialog.PickImage;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.EditUrlSlugDialog;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.setting.onlineorder.model.UrlSlugRequest;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rilixtech.CountryCodePicker;

import java.io.File;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class OutletInfoFragment extends BaseFragment implements OnMapReadyCallback, OnLocationSuggestionSelected {

    @BindView(R.id.img_product)
    protected ImageView imgPhoto;
    @BindView(R.id.imgTakePic)
    protected ImageView imgTakePhoto;

    @BindView(R.id.tvPhone)
    EditText tvPhone;
    @BindView(R.id.tvName)
    EditText tvName;
    @BindView(R.id.tvAddress)
    EditText tvAddress;
    @BindView(R.id.tvUrl)
    TextView tvUrl;
    @BindView(R.id.tvFacebook)
    TextView tvFacebook;

    @BindView(R.id.tvOpeningDate)
    EditText tvOpeningDate;
    @BindView(R.id.tvBusinessLicense)
    EditText tvBusinessLicense;
    @BindView(R.id.tvIssuedDate)
    EditText tvIssuedDate;
    @BindView(R.id.tilIssuedDate)
    View tilIssuedDate;

    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;
    @BindView(R.id.rcvAddressSuggestion)
    RecyclerView rcvAddressSuggestion;

    /**
     * Both stay null until the user picks a date in a dialog, and buildRequest sends null for a
     * null calendar. Any edit to the license field also clears issuedCalendar, so an issued date
     * picked earlier is dropped unless it is picked again.
     */
    private Calendar issuedCalendar, openingCalendar;

    /**
     * Set only by the EventPickImage handler. While null, uploadPhoto skips the upload and the
     * request gets no new logo.
     */
    private File photoFile;

    private GoogleMap map;
    private SupportMapFragment supportMapFragment;
    private LocationSuggestion locationSuggestion;
    /**
     * Filled by onSelected when the user taps an address suggestion. While null, buildRequest
     * sends null latitude, longitude and address components.
     */
    private Location selectedAddress;
    private OutletInfo outletInfo;

    /**
     * Passed to getCallBack so that only slug updates rewrite tvUrl from the response.
     */
    private static final int ACTION_URL_SLUG = 6;

    public static OutletInfoFragment newInstance() {
        return new OutletInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // life, including while its view is hidden. That is why the image handler checks
        // isVisible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        setupBackButtonAction();
        initLanguageView();
        // The shared language selector is hidden on this screen. Name and description still follow
        // the base fragment's languageInfo.
        if (llnLanguage != null){
            llnLanguage.setVisibility(View.GONE);
        }
        initMaps();
    }

    void initMaps(){
        // The layout must contain a SupportMapFragment with id map. The map itself arrives later
        // through onMapReady.
        supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lifecycle calls are forwarded to the child map fragment only after initMaps has
        // found it.
        if (supportMapFragment != null) supportMapFragment.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportMapFragment != null) supportMapFragment.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (supportMapFragment != null) supportMapFragment.onSaveInstanceState(outState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // The location is built from the stored coordinates so the map opens at the outlet's saved
        // position.
        Location location = new Location();
        location.setLong(outletInfo.getLongitude());
        location.setLat(outletInfo.getLatitude());

        // LocationSuggestion links the map, the suggestion list and the address field. A chosen
        // suggestion comes back through onSelected.
        locationSuggestion = new LocationSuggestion(this,map, rcvAddressSuggestion, tvAddress);
        locationSuggestion.setOnLocationSuggestionSelected(this);
        locationSuggestion.updateMapLocation(location);
    }

    @Override
    public void onSelected(Location location) {
        this.selectedAddress = location;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_outlet_info;
    }

    @Override
    protected void initData() {

        // outletInfo is read again on every initData call, including the one made after
        // EventOutletInfoChanged, so the views always reflect the last saved copy.
        outletInfo = PosApplication.getOutletInfo();

        updateMultiLingualViews();
        updatePhotoView(outletInfo.getLogo());

        countryCodePicker.setCountryForPhoneCode(outletInfo.getCountryCode());
        tvPhone.setText(outletInfo.getPhone());
        tvAddress.setText(outletInfo.getAddress());

        tvFacebook.setText(outletInfo.getFaceBookUrl());
        // The link is shown as the web app root link followed by the slug. buildRequest sends this
        // full text as url, and validate checks it as a URL.
        tvUrl.setText(Configuration.getWepAppRootLink()+ outletInfo.getSlug());

        tvFacebook.setText(outletInfo.getFaceBookUrl());
        // Dates are stored as year-month-day strings. They are parsed to milliseconds and then
        // formatted for display, and a null date shows as empty.
        tvOpeningDate.setText(outletInfo.getBusinessLicenseOpeningDate() == null ? ""
                : TimeFormatHelper.customerFormatDate(TimeFormatHelper.stringToDateYYYY_MM_DD(outletInfo.getBusinessLicenseOpeningDate())));
        tvIssuedDate.setText(outletInfo.getIssuedDate() != null ? TimeFormatHelper.customerFormatDate(TimeFormatHelper.stringToDateYYYY_MM_DD(outletInfo.getIssuedDate())) : "" );
        // The watcher is attached before the license text is set below, so loading the stored
        // value already runs it. An empty license hides the issued-date row and clears its text. A
        // non-empty one shows the row. Both branches drop any picked issued date.
        tvBusinessLicense.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)){
                    hideIssuedDateView();
                    issuedCalendar = null;
                    tvIssuedDate.setText("");
                } else {
                    issuedCalendar = null;
                    showIssuedDateView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Setting the text here fires the watcher above, which decides whether the issued-date row
        // is visible.
        tvBusinessLicense.setText(outletInfo.getBusinessLicense());

    }

    void updateMultiLingualViews(){
        // Name and description are stored per language, keyed by the current languageInfo code.
        // onLanguageChanged calls this again.
        tvName.setText(outletInfo.getNameByLangCode(languageInfo.getCountryCode()));
        tvDescription.setText(outletInfo.getDescriptionByLangCode(languageInfo.getCountryCode()));
    }

    protected void updatePhotoView(String photoUrl) {
        // The no-cache options are also used for local file previews of a newly picked logo.
        ImageLoader.getInstance().displayImage(photoUrl, imgPhoto, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
    }

    @OnClick(R.id.tvUrl)
    void goToEditUrlSlug() {
        EditUrlSlugDialog dialog = new EditUrlSlugDialog(getContext());
        dialog.setOnDialogButtonClick(new EditUrlSlugDialog.OnDialogButtonClick() {
            @Override
            public void onSaveUrlSlug(Dialog dialog, String urlSlug) {
                dialog.dismiss();
                UrlSlugRequest request = new UrlSlugRequest();
                request.setOutlet_uuid(PosApplication.getOutletId());
                request.setSlug(urlSlug);
                OutletInfoFragment.this.showProcessing(OutletInfoFragment.this.getContext());
                OutletInfoFragment.this.callApiUpdateUrlSlug(request, ACTION_URL_SLUG);
            }
        });
        dialog.show();
    }

    private void callApiUpdateUrlSlug(UrlSlugRequest urlSlugRequest, int action) {
        // The slug request goes through the null-serializing client. It sends the saved language
        // code, not languageInfo.
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        Call<RestData<OutletInfo>> call = RestClient.INSTANCE.getRestService().updateOutletInfo(urlSlugRequest, LanguageHelper.getSavedLanguageCode(getContext()));
        call.enqueue(getCallBack(action));
    }

    /**
     * The success test here is an HTTP success with a body. updateInfo instead checks the body's
     * error flag. On success the returned info is saved, the change event is posted and the
     * activity's outlet views are refreshed. Otherwise the server's general message is shown, or
     * operation_fail_msg if none can be parsed.
     */
    private Callback<RestData<OutletInfo>> getCallBack(int action) {
        Callback<RestData<OutletInfo>> callback = new Callback<RestData<OutletInfo>>() {
            @Override
            public void onResponse(Response<RestData<OutletInfo>> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null) {
                    PosApplication.saveOutletInfo(response.body().data);
                    // With EventBus's default posting mode, this fragment's own subscriber runs
                    // initViews and initData before post returns. Those calls re-read the info
                    // saved just above.
                    EventBus.getDefault().post(new EventOutletInfoChanged());
                    if (getBaseActivity()!=null){
                        getBaseActivity().initOuletInfoViews();
                    }
                    if (action == ACTION_URL_SLUG)
                        tvUrl.setText(Configuration.getWepAppRootLink() + response.body().data.getSlug());
                } else {
                    String message ;
                    RestError errorResponse = RestClient.parseError(retrofit, response);
                    if (errorResponse != null && errorResponse.getMessage() != null) {
                        message = errorResponse.getMessage().getGeneral();
                    } else {
                        message = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    }
                    showError(message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        };
        return callback;
    }

    @OnClick(R.id.imgTakePic)
    void showPhotoPicker(){
        // Request type 9 must match the type checked in onMessageEvent for the picked image to be
        // used.
        PickImage.newInstance(9).show(getActivity().getSupportFragmentManager(), PickImage.class.getSimpleName());
    }

    @OnClick(R.id.btn_update)
    void onSave() {
        // validate shows the first failing check's message itself, so onSave only stops.
        if (!validate()) {
            return;
        }
        updateOutletInfo();
    }

    void updateOutletInfo(){
        showProcessing(getContext());
        //Tao request
        OutletInfoBodyRequest request = buildRequest();
        uploadPhoto(new ImageLoaderHelper.UploadImageCallback() {
            @Override
            public void onFinish(UploadImageResponse uploadImageResponse) {
                // The progress indicator is hidden here, and updateInfo shows it again for the
                // second call.
                hideProcessing();
                // A null response means no photo was picked. In that case setLogo is not called
                // and the request carries no new logo.
                if (uploadImageResponse != null){
                    request.setLogo(uploadImageResponse.getData().getAbsolutePath());
                }
                updateInfo(request);
            }

            @Override
            public void onError(String error) {
                hideProcessing();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });

    }

    @OnClick(R.id.tvOpeningDate)
    void showOpeningDatePicker(){
        // The dialog starts from the stored opening date, or today if there is none. It does not
        // start from openingCalendar, so reopening it after a pick shows the stored date again.
        Calendar newCalender = Calendar.getInstance();
        if (outletInfo.getBusinessLicenseOpeningDate() != null){
            newCalender.setTimeInMillis(TimeFormatHelper.stringToDateYYYY_MM_DD(outletInfo.getBusinessLicenseOpeningDate()));
        }
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                openingCalendar = Calendar.getInstance();
                // Calendar.set keeps the current time of day, and DatePicker's zero-based month
                // matches Calendar's. For example, year 2020, month 0 and day 5 is January 5. Only
                // the date part is formatted and sent.
                openingCalendar.set(year, monthOfYear, dayOfMonth);
                tvOpeningDate.setText(TimeFormatHelper.customerFormatDate(openingCalendar.getTimeInMillis()));
            }
        };

        DatePickerDialog dateDialog = new DatePickerDialog(getContext(), onDateSetListener, newCalender
                .get(Calendar.YEAR), newCalender.get(Calendar.MONTH), newCalender
                .get(Calendar.DAY_OF_MONTH));

        dateDialog.show();
    }

    @OnClick(R.id.tvIssuedDate)
    void showIssuedDatePicker(){
        Calendar newCalender = Calendar.getInstance();
        if (outletInfo.getIssuedDate() != null){
            // Like the opening-date picker, this starts from the stored issued date, not from any
            // date picked earlier in this session.
            newCalender.setTimeInMillis(TimeFormatHelper.stringToDateYYYY_MM_DD(outletInfo.getIssuedDate()));
        }
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                issuedCalendar = Calendar.getInstance();
                issuedCalendar.set(year, monthOfYear, dayOfMonth);
                tvIssuedDate.setText(TimeFormatHelper.customerFormatDate(issuedCalendar.getTimeInMillis()));
            }
        };

        DatePickerDialog dateDialog = new DatePickerDialog(getContext(), onDateSetListener, newCalender
                .get(Calendar.YEAR), newCalender.get(Calendar.MONTH), newCalender
                .get(Calendar.DAY_OF_MONTH));

        dateDialog.show();
    }

    protected void uploadPhoto(ImageLoaderHelper.UploadImageCallback callback) {
        // With no picked photo, onFinish(null) is called synchronously, so updateInfo runs right
        // away.
        if (photoFile == null) {
            callback.onFinish(null);
        } else {
            // The outlet id is used as the image id for the upload.
            String imageID = PosApplication.getOutletId();
            ImageLoaderHelper.uploadPhoto(photoFile, imageID, callback);
        }

    }

    @Subscribe
    public void onMessageEvent(final EventPickImage event) {
        // The isVisible check skips events posted while this screen is hidden. Type 9 is the code
        // used in showPhotoPicker.
        if (isVisible() && event != null) {
            if (9 == event.getType()) {
                String photoUrl = "file://" + event.getFileImage().getAbsolutePath();
                photoFile = event.getFileImage();
                updatePhotoView(photoUrl);
            }
        }
    }

    public OutletInfoBodyRequest buildRequest() {
        OutletInfoBodyRequest request = new OutletInfoBodyRequest();
        String address = tvAddress.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();
        String name = tvName.getText().toString().trim();
        String description = tvDescription.getText().toString().trim();
        String url = tvUrl.getText().toString().trim();
        String facebook = tvFacebook.getText().toString().trim();
        request.setAddress(address);
        request.setPhone(phone);
        request.setName(name);
        request.setDescription(description);
        // Coordinates and address components come only from a suggestion picked in this session.
        // The stored coordinates are not resent.
        request.setLat(selectedAddress == null ? null : selectedAddress.getLat());
        request.setLong_(selectedAddress == null ? null : selectedAddress.getLong());
        request.setCountry_code(countryCodePicker.getSelectedCountryCode());
        request.setAddress_components(selectedAddress == null ? null : selectedAddress.getAddressComponents());
        request.setOutlet_uuid(PosApplication.getOutletId());
        request.setFacebook(facebook);
        request.setUrl(url);

        // The license is sent untrimmed, unlike the text fields above.
        request.setLicense(tvBusinessLicense.getText().toString());
        // A date is sent only if it was picked in this session. Otherwise it is null.
        request.setOpeningDate(openingCalendar != null ? TimeFormatHelper.dateToStringYYY_MM_DD(openingCalendar.getTimeInMillis()) : null);
        request.setIssuedDate(issuedCalendar != null ? TimeFormatHelper.dateToStringYYY_MM_DD(issuedCalendar.getTimeInMillis()) : null);
        if (TextUtils.isEmpty(tvBusinessLicense.getText().toString())){
            // No license: send an empty issued date instead of null
            request.setIssuedDate("");
        }
        return request;
    }

    protected void updateInfo(OutletInfoBodyRequest request) {
        // The profile update uses the plain client, not the null-serializing one used for the
        // slug.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        showProcessing(getContext());
        // Name and description are sent with the current languageInfo code, so they are saved for
        // the language shown on screen.
        Call<RestData<OutletInfo>> call = RestClient.INSTANCE.getRestService().updateOutletInfo(request, languageInfo.getCountryCode());
        call.enqueue(new Callback<RestData<OutletInfo>>() {
            @Override
            public void onResponse(Response<RestData<OutletInfo>> response, Retrofit retrofit) {
                hideProcessing();
                String message;
                // Success here depends on the body's error flag, not only the HTTP status. The
                // success text is shown through showError.
                if (response != null && response.body() != null && !response.body().isError()) {
                    PosApplication.saveOutletInfo(response.body().data);
                    EventBus.getDefault().post(new EventOutletInfoChanged());
                    message = getString(R.string.UpdateOutletInfoSuccess);
                    showError(message);
                } else {
                    RestError restError = RestClient.parseError(retrofit, response);
                    if (restError != null && restError.getMessage() != null) {
                        message = restError.getMessage().getGeneral();
                    } else {
                        message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                    showError(message);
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
     * The checks run in this order: name, phone, phone format, address, link, Facebook. The first
     * failure shows its message and returns false.
     */
    private boolean validate() {
        String address = tvAddress.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();
        String name = tvName.getText().toString().trim();
        String url = tvUrl.getText().toString().trim();
        String facebook = tvFacebook.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showError(getString(R.string.SignUpOutletNameEmpty));
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            showError(getString(R.string.SignUpPhoneEmpty));
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            showError(getString(R.string.SignUpPhoneEmpty));
            return false;
        }
        boolean isPhoneValid = TextUtils.isValidPhoneAddress(phone);
        if (!isPhoneValid) {
            showError(getString(R.string.SignUpPhoneInvalid));
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            showError(getString(R.string.SignUpAddressEmpty));
            return false;
        }

        // The link and Facebook fields are optional and are only checked for URL format when
        // non-empty.
        if (!TextUtils.isEmpty(url) && !TextUtils.isValidURL(url)){
            showError(getString(R.string.EventURLFormatWrong));
            return false;
        }

        if (!TextUtils.isEmpty(facebook) && !TextUtils.isValidURL(facebook)){
            showError(getString(R.string.EventURLFormatWrong));
            return false;
        }
        return true;
    }

    @Override
    protected void onLanguageChanged(LanguageInfo languageInfo) {
        super.onLanguageChanged(languageInfo);
        updateMultiLingualViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // The back press is consumed after the screen is closed.
        closeScreen();
        return true;
    }

    void showIssuedDateView(){
        tilIssuedDate.setVisibility(View.VISIBLE);
    }

    void hideIssuedDateView(){
        tilIssuedDate.setVisibility(View.GONE);
    }

    @Subscribe
    public void onMessageEvent(EventOutletInfoChanged event){
        initViews();
        initData();
    }
}
