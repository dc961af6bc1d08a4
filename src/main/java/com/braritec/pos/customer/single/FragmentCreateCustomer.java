/*
 * Collects a new customer's name, phone with country code, email, birthday, gender, photo and
 * addresses, checks them, and sends them to the business API. Pressing create runs validate, then
 * buildRequest, then uploadPhoto; its callback attaches the uploaded avatar path when there is one
 * and calls createCustomer. On success the new customer is posted as an EventCustomerCreated on
 * the EventBus and the screen closes. Addresses come back from a location search screen through a
 * callback that edits addressList in place and rebuilds the adapter, while the chosen photo
 * arrives as an EventPickImage event. Gender is kept on mCustomer and the birthday in
 * birthdayCalendar, and both are read only when the request is built.
 */
package com.braritec.pos.customer.single;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.ContainerActivityHelper;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.base.locationSuggestion.LocationSuggestion;
import com.braritec.pos.base.locationSuggestion.OnLocationSuggestionSelected;
import com.braritec.pos.base.locationSuggestion.SearchLocationFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.customer.single.adapter.AddressAdapter;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.event.customer.EventCustomerCreated;
import com.braritec.pos.event.pickimage.EventPickImage;
import com.braritec.pos.events.model.Location;
import com.braritec.pos.menu.dialog.PickImage;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rilixtech.CountryCodePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class FragmentCreateCustomer extends BaseFragment implements View.OnClickListener, OnMapReadyCallback, OnLocationSuggestionSelected, AddressAdapter.OnTagItemSelected {

    @BindView(R.id.tvName)
    EditText tvName;
    @BindView(R.id.tvPhone)
    EditText tvPhone;
    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;
    @BindView(R.id.tvEmail)
    EditText tvEmail;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvGender)
    TextView tvGender;

    @BindView(R.id.img_product)
    protected ImageView imgPhoto;

    @BindView(R.id.imgTakePic)
    protected ImageView imgTakePhoto;

    /**
     * Set only by onMessageEvent; while it is null, uploadPhoto skips the network and reports a
     * null response, so the customer is created without an avatar.
     */
    private File photoFile;

    /**
     * During creation only the gender is read back from this object; every other request field
     * comes straight from the views in buildRequest.
     */
    protected Customer mCustomer;

    /**
     * The same list instance is given to each new AddressAdapter and to the request in
     * buildRequest, so adds, replacements and deletes all act on this one list.
     */
    protected List<Customer.Address> addressList = new ArrayList<>();
    protected RecyclerView rcvItems;
    protected View viewAddAddress;
    protected AddressAdapter adapter;

    /**
     * Stays null until a date is picked; while null, buildRequest leaves the date of birth unset.
     */
    protected Calendar birthdayCalendar;
    protected LocationSuggestion locationSuggestion;

    /**
     * Creates the customer immediately; onCreate also creates one if it is still null, which
     * covers instances built through the default constructor.
     */
    public static FragmentCreateCustomer newInstance() {
        FragmentCreateCustomer fragment = new FragmentCreateCustomer();
        fragment.initCustomer();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_customer_create;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void initCustomer() {
        mCustomer = new Customer();
        // A null gender means nothing is chosen yet: fillData shows blank text and
        // showGenderPicker opens with no item preselected.
        mCustomer.setGender(null);
    }

    public Customer getCustomer() {
        return mCustomer;
    }

    public void setCustomer(Customer customer) {
        this.mCustomer = customer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCustomer == null) {
            initCustomer();
        }
        // Registration lasts from onCreate to onDestroy, which is what lets onMessageEvent receive
        // picked images; the unregister in onDestroy must stay paired with it.
        EventBus.getDefault().register(this);
    }

    protected void fillData() {
        tvGender.setText(mCustomer.getGenderDescription() == null ? "" : mCustomer.getGenderDescription());
    }

    @Override
    protected void initViews() {
        initLanguageView();
        initPhoto();
        setupBackButtonAction();
        updateMenuTitle(getString(R.string.CreateCustomer));
        initMaps();
        initAddress();
    }

    void initMaps() {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    @Override
    protected void initData() {
        fillData();
    }

    protected void initAddress() {
        rcvItems = (RecyclerView) findViewById(R.id.rcvItems);
        viewAddAddress = findViewById(R.id.viewAddAddress);
        viewAddAddress.setOnClickListener(this);
        // Needs rcvItems to be found first, because the new adapter is attached to it straight
        // away.
        initListAddress();
    }

    protected void initListAddress() {
        if (addressList == null) {
            addressList = new ArrayList<>();
        }

        // A new adapter is built on every call, and this is how add, replace and delete changes
        // reach the screen.
        adapter = new AddressAdapter(getContext(), addressList,true);
        adapter.setOnTagItemSelected(this);
        rcvItems.setAdapter(adapter);
        rcvItems.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    protected void initPhoto() {
        imgPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewAddAddress:
                // Create mode appends the new address, so the index of -1 is never used.
                goToAddressScreen(true, -1);
                break;
            case R.id.img_product:
                showPhotoPicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelected(Location location) {

    }

    /**
     * Opens location search; the chosen location becomes an address whose text is "shortName,
     * longName" and which carries its coordinates and components. In create mode it is appended.
     * Otherwise it replaces the entry at index, for example index 1 in a two-item list is removed
     * and the new address is inserted at 1. In landscape the search is shown as a dialog, and in
     * portrait in a container activity.
     */
    public void goToAddressScreen(final boolean isCreate, final int index) {
        SearchLocationFragment fragment = SearchLocationFragment.newInstance(new OnLocationSuggestionSelected() {
            @Override
            public void onSelected(Location location) {
                Customer.Address address = new Customer.Address();
                address.setAddress(location.getShortName() + ", " + location.getLongName());
                address.setmLat(location.getLat());
                address.setmLong(location.getLong());
                address.setAddressComponents(location.getAddressComponents());
                if (isCreate) {
                    addressList.add(address);
                } else if (index < addressList.size() && index >= 0) {
                    addressList.remove(index);
                    addressList.add(index, address);
                }
                initListAddress();
            }
        });
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper.newInstance(fragment)
                    .show(getFragmentManager(), SearchLocationFragment.class.getSimpleName());
        } else {
            ContainerActivityHelper.start(getContext(), fragment);
        }
    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }

    @Subscribe
    public void onMessageEvent(EventPickImage event) {
        // Because the subscription lasts from onCreate to onDestroy, events can arrive while this
        // fragment is not visible; those are ignored here.
        if (!this.isVisible() || event == null) {
            return;
        }

        // Type 3 is the same value that showPhotoPicker passes to PickImage.newInstance, so only
        // results from this screen's picker are handled.
        if (3 == event.getType()) {
            String photoPath = "file://" + event.getFileImage().getAbsolutePath();
            photoFile = event.getFileImage();
            updatePhotoView(photoPath);
        }
    }

    protected void updatePhotoView(String imagePath) {
        ImageLoader.getInstance().displayImage(imagePath, imgPhoto, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
    }

    private void showPhotoPicker() {
        PickImage dialog = PickImage.newInstance(3);
        dialog.show(getActivity().getSupportFragmentManager(), PickImage.class.getSimpleName());
    }

    /**
     * When no photo has been picked, onFinish(null) runs synchronously, so createCustomer is
     * called before this method returns.
     */
    protected void uploadPhoto(ImageLoaderHelper.UploadImageCallback callback) {
        showProcessing(getContext());
        if (photoFile == null) {
            callback.onFinish(null);
        } else {
            String ouletId = PosApplication.getOutletId();
            ImageLoaderHelper.uploadPhoto(photoFile, ouletId, callback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tvBirthday)
    void showBirthdayPicker() {
        // The picker opens at the previously chosen birthday, or at today if none has been picked.
        Calendar calendar = Calendar.getInstance();
        if (birthdayCalendar != null) {
            calendar = birthdayCalendar;
        }
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day and takes only the picked date;
                // DatePicker months are zero-based, so 5 March arrives as month 2.
                birthdayCalendar = Calendar.getInstance();
                birthdayCalendar.set(year, month, dayOfMonth);
                tvBirthday.setText(TimeFormatHelper.customerFormatDate(birthdayCalendar.getTimeInMillis()));
            }
        };

        DatePickerDialog dialog = new DatePickerDialog(getContext(), dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The upper bound stops dates later than now from being picked as a birthday.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();

    }

    @OnClick(R.id.tvGender)
    void showGenderPicker() {
        new MaterialDialog.Builder(getContext())
                .items(R.array.genders)
                .itemsCallbackSingleChoice(mCustomer.getGender() == null ? -1 : mCustomer.getGender(),
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                mCustomer.setGender(which);
                                tvGender.setText(text);
                                // Returning true tells MaterialDialog to accept the selection.
                                return true;
                            }
                        })
                .show();


    }

    @Optional
    @OnClick(R.id.tvCreate)
    void onCreateCustomer() {

        // validate shows its own error message, so there is nothing further to report here.
        if (!validate()) {
            return;
        }

        showProcessing(getContext());

        final Customer request = buildRequest();

        uploadPhoto(new ImageLoaderHelper.UploadImageCallback() {
            @Override
            public void onFinish(UploadImageResponse response) {
                if (response!=null){
                    // The avatar is set to the path returned in the upload response data; when no
                    // photo was uploaded the response is null and the avatar stays unset.
                    request.setAvatar(response.getData().getAbsolutePath());
                }
                createCustomer(request);
            }

            @Override
            public void onError(String error) {
                // A failed upload ends the flow here, and no customer is created.
                hideProcessing();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });
    }

    protected void createCustomer(final Customer request) {
        // The client is initialised with the business API root before every create call.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService()
                .createCustomer(PosApplication.getOutletId(),
                        languageInfo.getCountryCode(), request)
                .enqueue(new Callback<BaseResponse<Customer>>() {
                    @Override
                    public void onResponse(Response<BaseResponse<Customer>> response, Retrofit retrofit) {
                        hideProcessing();
                        // Success requires a non-null response and body whose error flag is false;
                        // anything else goes to error parsing.
                        if (response != null && response.body() != null && !response.body().getError()) {
                            String message = PosApplication.getInstance().getResources().getString(R.string.CreateCustomerSuccesss);
                            showError(message);
                            onCreateCustomerSuccess(response.body().getData());
                        } else {
                            RestError error = RestClient.parseError(retrofit, response);
                            String message;
                            // The server's general message is shown when one can be parsed;
                            // otherwise the generic connection error is shown.
                            if (error == null || error.getMessage() == null) {
                                message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                            } else {
                                message = error.getMessage().getGeneral();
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
     * The event is posted before the isAdded check, so listeners receive the created customer even
     * when the fragment has already been detached.
     */
    private void onCreateCustomerSuccess(Customer customer) {
        EventBus.getDefault().post(new EventCustomerCreated(customer));
        // The user may have left before the reply; a detached fragment has no manager to close.
        if (isAdded()) closeScreen();
    }

    protected Customer buildRequest() {
        Customer res = new Customer();
        res.setName(tvName.getText().toString());
        res.setEmail(tvEmail.getText().toString().trim());
        res.setCountryCode(countryCodePicker.getSelectedCountryCode());

        res.setPhone(tvPhone.getText().toString().trim());

        if (birthdayCalendar != null) {
            // The date of birth is sent in the format produced by
            // TimeFormatHelper.dateToStringYYY_MM_DD, not in the display format used on
            // tvBirthday.
            res.setDob(TimeFormatHelper.dateToStringYYY_MM_DD(birthdayCalendar.getTimeInMillis()));
        }

        res.setGender(mCustomer.getGender());

        res.setAddresses(addressList);

        return res;
    }

    /**
     * Only the first failing check is reported. The phone is required and must be valid for the
     * selected country code, while the email may be empty but must be valid when present.
     */
    protected boolean validate() {
        String name = tvName.getText().toString().trim();
        String email = tvEmail.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();
        boolean isValid = true;
        if (TextUtils.isEmpty(phone)) {
            showError(getString(R.string.SignUpPhoneEmpty));
            isValid = false;
        } else if (!TextUtils.isValidPhoneAddress(countryCodePicker.getSelectedCountryCode(), phone)) {
            showError(getString(R.string.SignUpPhoneInvalid));
            isValid = false;
        } else if (!TextUtils.isEmpty(email) && !TextUtils.isValidEmailAddress(email)) {
            showError(getString(R.string.InvalidEmail));
            isValid = false;
        }

        return isValid;
    }

    @Override
    public void onClickAddressItem(Customer.Address address) {
        // indexOf compares with equals; an address that is not found gives -1, which
        // goToAddressScreen ignores when editing.
        goToAddressScreen(false,addressList.indexOf(address));
    }

    @Override
    public void onDeleteAddressItem(Customer.Address address) {
        // remove(Object) drops the first equal entry, and the adapter is rebuilt so the list on
        // screen matches.
        addressList.remove(address);
        initListAddress();
    }
}
