/*
 * Shows the sign-up step where the user confirms a business location: a map centred on the chosen
 * Location, plus name, address, phone and country code fields. The Location comes from the
 * SignUpEntity given to newInstance or delivered later over EventBus, and the setSignUpEntity
 * override keeps the data field in step with it. Tapping the address opens SearchAddressFragment,
 * and a later SignUpEntity event refreshes the address and reloads the map. Next validates the
 * fields, posts a BusinessInfoRequest through RestClient and, on success, stores the response in
 * the entity and pushes BusinessLicenseFragment.
 */
package com.braritec.pos.signup.searchbussiness;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.events.model.Location;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.signup.BaseSignUpFragment;
import com.braritec.pos.signup.businesstype.BusinessLicenseFragment;
import com.braritec.pos.signup.model.BusinessInfoRequest;
import com.braritec.pos.signup.model.BusinessInfoResponse;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.model.SignUpEntity;
import com.braritec.pos.util.TextUtils;
import com.rilixtech.CountryCodePicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SignUpSelectBusinessFragment extends BaseSignUpFragment implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Location taken from the sign-up entity and read without a null check by initData,
     * onMessageEvent, nextStep and onMapReady, so it must be set before views are bound or the map
     * becomes ready.
     */
    private Location data;
    GoogleMap map;
    SupportMapFragment supportMapFragment;

    private EditText tvLocationName;
    private TextView tvAddress;
    private TextView tvSearchKey;
    private EditText tvPhone;
    private CountryCodePicker countryCodePicker;

    /**
     * Stores the entity before the fragment is attached; the setSignUpEntity override also fills
     * data from it.
     */
    public static SignUpSelectBusinessFragment newInstance(SignUpEntity entity) {
        SignUpSelectBusinessFragment f = new SignUpSelectBusinessFragment();
        f.setSignUpEntity(entity);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent can be called at any
        // point between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvLocationName = (EditText) findViewById(R.id.edtName);
        tvAddress = (TextView) findViewById(R.id.edtAddress);
        tvSearchKey = (TextView) findViewById(R.id.edtSearch);
        tvPhone = (EditText) findViewById(R.id.edtPhone);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);
        tvSearchKey.setOnClickListener(this);
        tvAddress.setOnClickListener(this);

        // The map is looked up as a child fragment of the inflated layout, so this has to run
        // after the views exist.
        initMaps();

        // Marks which onboarding step this screen is; nextStep sends the same value as
        // boarding_step.
        setStep(Constants.STEP_SEARCH_BUSINESS);
        enableNextAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle call to the map fragment; the null check covers calls made before
        // initMaps has run.
        if (supportMapFragment != null) {
            supportMapFragment.onResume();
        }
    }

    void initMaps() {
        supportMapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.map);
        // Asynchronous: onMapReady runs later with the map, and each further call here, as from
        // onMessageEvent, leads to another onMapReady that recentres the camera and redraws the
        // marker.
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportMapFragment != null) {
            supportMapFragment.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (supportMapFragment != null) {
            supportMapFragment.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(SignUpEntity data) {
        setSignUpEntity(data);
        tvAddress.setText(this.data.getLongName());
        initMaps();
    }

    @Override
    protected void initData() {
        // The outlet name always starts blank, so validate rejects the form until the user types
        // one.
        tvLocationName.setText("");
        tvAddress.setText(this.data.getLongName());
        tvSearchKey.setText(this.data.getSearchKey());
        // The stored phone feeds both the field, via removeCountryCode, and the picker, via
        // getCountryCode; nextStep later sends the field text and the picker's code as separate
        // request fields.
        tvPhone.setText(TextUtils.removeCountryCode(this.data.getPhone()));
        countryCodePicker.setCountryForPhoneCode(TextUtils.getCountryCode(this.data.getPhone()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_sign_up_bussiness_selected;
    }

    @Override
    public void setSignUpEntity(SignUpEntity signUpEntity) {
        super.setSignUpEntity(signUpEntity);
        // Keeps data pointing at the entity's Location; an entity change that bypasses this method
        // leaves data on the old Location.
        data = getSignUpEntity().getLocation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop restores ADJUST_RESIZE, so pan mode applies only while this fragment is started.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public boolean validate() {
        // The checks stop at the first failure, so one error is shown at a time, in this order:
        // name empty, phone empty, phone format, address empty.
        boolean isValid = true;
        String address = tvAddress.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();

        if (TextUtils.isEmpty(tvLocationName.getText().toString().trim())) {
            showError(getString(R.string.SignUpOutletNameEmpty));
            isValid = false;
        } else if (TextUtils.isEmpty(phone)) {
            showError(getString(R.string.SignUpPhoneEmpty));
            isValid = false;
        }
        else if (TextUtils.isEmpty(phone)) {
            showError(getString(R.string.SignUpPhoneEmpty));
            isValid = false;
        }
        else if (!TextUtils.isValidPhoneAddress(phone)) {
            showError(getString(R.string.SignUpPhoneInvalid));
            isValid = false;
        }
        else if (TextUtils.isEmpty(address)) {
            showError(getString(R.string.SignUpAddressEmpty));
            isValid = false;
        }

        return isValid;
    }

    @Override
    protected void nextStep() {
        // A failed validation has already shown its error, so no request is sent.
        if (!validate()) {
            return;
        }

        BusinessInfoRequest data = new BusinessInfoRequest();
        String address = tvAddress.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();
        String name = tvLocationName.getText().toString().trim();
        data.setAddress(address);
        data.setPhone(phone);
        data.setName(name);
        // Coordinates and address components come from the Location rather than from the address
        // text, so they match the last place picked.
        data.setGeometry(new BusinessInfoRequest.Geometry(this.data.getLat(), this.data.getLong()));
        data.setCountry_code(countryCodePicker.getSelectedCountryCode());
        data.setAddressComponents(this.data.getAddressComponents());
        data.setBoarding_step(getStep());
        data.setSecret_key(Configuration.getSecretKey());
        data.setToken(PosApplication.getToken());
        // Points the shared RestClient at this API root before getRestService is used below.
        RestClient.init(Constant.API_ROOT_DONUT);

        final Callback<BaseResponse<BusinessInfoResponse>> callback = new Callback<BaseResponse<BusinessInfoResponse>>() {
            @Override
            public void onResponse(Response<BaseResponse<BusinessInfoResponse>> response, Retrofit retrofit) {
                hideProcessing();
                // Success needs a body whose error flag is false; a null response, a null body or
                // error set to true all go to the error branch.
                if (response != null && response.body() != null && !response.body().getError()) {
                    SignUpEntity newEntity = getSignUpEntity();
                    // Stores the picker's name code on the Location, unlike the selected country
                    // code sent in the request, before the entity is handed to the next step.
                    newEntity.getLocation().setCountryCode(countryCodePicker.getSelectedCountryNameCode());
                    newEntity.setBusinessInfoResponse(response.body().getData());

                    BusinessLicenseFragment fragment = BusinessLicenseFragment.newInstance(newEntity);
                    addFragment(fragment, null, true);
                } else {
                    String mErrorMessage = "";
                    // Uses the server's general message when the error body parses with a message;
                    // otherwise falls back to the generic connection error text.
                    RestError restError = RestClient.parseError(retrofit, response);
                    if (restError != null && restError.getMessage() != null)
                        mErrorMessage = restError.getMessage().getGeneral();
                    else
                        mErrorMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);

                    showError(mErrorMessage);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String mErrorMessage = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(mErrorMessage);
            }
        };

        // The progress indicator shown here is hidden in both onResponse and onFailure.
        showProcessing(getContext());
        Call<BaseResponse<BusinessInfoResponse>> call = RestClient.INSTANCE.getRestService().businessInfo(data);
        call.enqueue(callback);
    }

    @Override
    public void onClick(View v) {
        // Tapping the search key field closes this screen; tapping the address opens the address
        // picker.
        if (v == tvSearchKey) {
            closeScreen();
        } else if (v == tvAddress) {
            showSearchAddressPicker();
        }
    }

    private void showSearchAddressPicker() {
        SearchAddressFragment fragment = SearchAddressFragment.newInstance(getSignUpEntity());
        addFragment(fragment, null, true);
    }

    @Override
    protected void onClose() {
        closeScreen();
    }

    public void setData(Location data) {
        this.data = data;
    }

    public Location getData() {
        return data;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Centres the camera on the Location at zoom 15, facing north with no tilt.
        CameraPosition googlePlex = new CameraPosition.Builder()
                .target(new LatLng(data.getLat(), data.getLong()))
                .zoom(15)
                .bearing(0)
                .tilt(0)
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));

        // Hides the user's own position and the compass, so the business marker is the only
        // overlay.
        map.setMyLocationEnabled(false);
        map.getUiSettings().setCompassEnabled(false);

        // Scales the marker bitmap to 18sdp wide by 31sdp tall; the cast requires event_ic_marker
        // to load as a BitmapDrawable, otherwise it throws ClassCastException.
        int heightPixel = getResources().getDimensionPixelOffset(R.dimen._31sdp);
        int widthPixel = getResources().getDimensionPixelSize(R.dimen._18sdp);
        Drawable d = getResources().getDrawable(R.drawable.event_ic_marker);
        Bitmap b = (((BitmapDrawable) d).getBitmap());
        Bitmap smallMarker = null;
        smallMarker = Bitmap.createScaledBitmap(b, widthPixel, heightPixel, false);

        // Clearing first keeps a single marker when onMapReady runs again after an address change.
        map.clear();
        map.addMarker(new MarkerOptions()
                .position(new LatLng(data.getLat(), data.getLong()))
                .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
    }
}
