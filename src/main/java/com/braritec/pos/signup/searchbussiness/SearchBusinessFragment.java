/*
 * Runs the business search step of sign-up. Each keystroke sends an address autocomplete query to
 * the Places SDK and refreshes the result list. Tapping a result fetches that place's details,
 * then reverse-geocodes its coordinates through RestClient to get address components. Finally the
 * Location is stored in the shared SignUpEntity and the business selection screen opens through
 * showPlace. Pressing next skips both lookups and builds a Location from the typed text alone.
 * Subclasses change how the flow ends by overriding showPlace and showHideNextButton.
 */
package com.braritec.pos.signup.searchbussiness;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.braritec.pos.R;
import com.braritec.pos.events.model.Location;
import com.braritec.pos.events.model.component.LocationRes;
import com.braritec.pos.events.model.component.LocationResult;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.signup.BaseSignUpFragment;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.model.SignUpEntity;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SearchBusinessFragment extends BaseSignUpFragment
        implements SearchBusinessAdapter.OnClickLocation, View.OnClickListener {

    private RecyclerView rcvLocations;
    private SearchBusinessAdapter searchAddressAdapter;
    private EditText edtSearch;
    private ImageView imgDelete;

    public SearchBusinessFragment() {
    }

    public static SearchBusinessFragment newInstance(SignUpEntity signUpEntity) {
        SearchBusinessFragment suSearchBusinessFragment = new SearchBusinessFragment();
        suSearchBusinessFragment.setSignUpEntity(signUpEntity);
        return suSearchBusinessFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard mode is set only when a host callback is present. ADJUST_NOTHING keeps the
        // layout from resizing when the keyboard opens.
        if (getDialogFragmentCallBack() != null)
            getDialogFragmentCallBack().setKeyboardInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_sign_up_bussiness_search;
    }

    @Override
    protected void nextStep() {
        // The typed text fills both the search key and the short name. No place id, coordinates or
        // address components are set on this path.
        String key = edtSearch.getText().toString();
        Location location = new Location();
        location.setSearchKey(key);
        location.setShortName(key);
        showPlace(location);
    }

    /**
     * Shows the next button only while the search text is non-empty, and runs on every text
     * change.
     */
    protected void showHideNextButton(String text) {
        if (com.braritec.pos.util.TextUtils.isEmpty(text)) {
            tvNext.setVisibility(View.GONE);
        } else {
            tvNext.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        rcvLocations = findViewById(R.id.rcvLocations);
        searchAddressAdapter = new SearchBusinessAdapter(getContext());
        rcvLocations.setAdapter(searchAddressAdapter);
        rcvLocations.setLayoutManager(new LinearLayoutManager(getContext()));
        edtSearch = findViewById(R.id.edtSearch);
        imgDelete = findViewById(R.id.imgDelete);
        imgDelete.setOnClickListener(this);
        edtSearch.addTextChangedListener(addressTextWatcher);
        searchAddressAdapter.setOnClickLocation(this);
        setStep(Constants.STEP_SEARCH_BUSINESS);
        AppUtils.showKeyboard(getContext(),edtSearch);
        // search and onClick both use placesClient, so it must be created here before any text is
        // typed or a result is tapped.
        Places.initialize(getContext(), "YOUR_PLACES_API_KEY");
        placesClient = Places.createClient(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        mGeoDataClient = com.google.android.gms.location.places.Places.getGeoDataClient(getActivity(), null);
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Created in initViews and shared by the autocomplete search and the place detail fetch.
     */
    PlacesClient placesClient;

    /**
     * Asks only for id, name, coordinates and phone. The progress indicator shown here is hidden
     * in the callbacks of getAddressComponent, or when the place fetch fails.
     */
    @Override
    public void onClick(Location location) {
        AppUtils.hideKeyboard(getActivity());
        showProcessing(getContext());
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.PHONE_NUMBER);
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(location.getPlaceId(), placeFields);
        // On success, the tapped Location itself, the same object the adapter row held, is filled
        // with phone, search key and coordinates and handed on to the geocode step.
        placesClient.fetchPlace(request).addOnSuccessListener((response) -> {
            Place place = response.getPlace();
            location.setPhone(place.getPhoneNumber());
            location.setSearchKey(edtSearch.getText().toString().trim());
            location.setLat(place.getLatLng().latitude);
            location.setLong(place.getLatLng().longitude);
            String phone = place.getPhoneNumber();
            // The first space-separated part of the phone number is taken as the country code
            if(!TextUtils.isEmpty(phone)){
                // For example, "+84 28 1234 5678" splits into "+84", "28" and so on. A string made
                // only of spaces splits into an empty array, which the length check guards
                // against.
                String[] phoneArray = phone.split(" ");
                if(phoneArray.length>0) location.setCountryCode(phoneArray[0].trim());
            }

            getAddressComponent(location);
        }).addOnFailureListener((error) -> {
            hideProcessing();
            showError(getString(R.string.GetLatLongFromAdressFail));
        });
    }

    @Override
    protected void onClose() {
        closeScreen();

    }

    /**
     * The overridable end of the flow. Here it stores the location on the shared SignUpEntity and
     * adds the business selection fragment.
     */
    public void showPlace(Location location) {
        SignUpEntity signUpEntity = getSignUpEntity();
        signUpEntity.setLocation(location);
        addFragment(SignUpSelectBusinessFragment.newInstance(signUpEntity), null, true);

    }

    /**
     * Points RestClient at the Maps host before each use, then asks for the address at the
     * coordinates joined as "lat,long", for example "10.77,106.7". Only the first result's address
     * components are copied onto the location before showPlace, which SearchAddressFragment
     * overrides.
     */
    private void getAddressComponent(Location location) {
        RestClient.init("https://maps.googleapis.com/");
        String latLong = location.getLat() + "," + location.getLong();
        Call<LocationRes> call = RestClient.INSTANCE.getRestService().getLocation(latLong);
        call.enqueue(new Callback<LocationRes>() {
            @Override
            public void onResponse(Response<LocationRes> response, Retrofit retrofit) {
                hideProcessing();
                // With no body or no results, the progress indicator is hidden and the screen
                // stays as it is, with no error shown.
                if (response != null && response.body() != null
                        && response.body().getResults() != null &&
                        !response.body().getResults().isEmpty()) {
                    LocationResult locationResult = (LocationResult) response.body().getResults().get(0);
                    location.setAddressComponents(locationResult.getAddressComponents());
                    showPlace(location);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                showError(getString(R.string.GetLatLongFromAdressFail));
            }
        });
    }

    private TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every change, including a cleared field, updates the next button and starts a new
            // autocomplete request.
            showHideNextButton(s.toString());
            search(s.toString());

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // INVISIBLE keeps the icon's space in the layout while it is hidden.
            if (com.braritec.pos.util.TextUtils.isEmpty(s.toString())) {
                imgDelete.setVisibility(View.INVISIBLE);
            } else {
                imgDelete.setVisibility(View.VISIBLE);
            }
        }
    };


    public void search(String query) {
        // A new session token is made for each query, so every keystroke is its own autocomplete
        // session.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(token)
                .setQuery(query)
                .build();

        placesClient.findAutocompletePredictions(request).addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
            @Override
            public void onSuccess(FindAutocompletePredictionsResponse findAutocompletePredictionsResponse) {
                List<Location> locations = new ArrayList<>();
                // Each prediction becomes a Location with only a place id and the primary and
                // secondary text; coordinates are filled in later, in onClick. The new list
                // replaces the adapter's items, and the RecyclerView is told to redraw.
                for (AutocompletePrediction prediction : findAutocompletePredictionsResponse.getAutocompletePredictions()) {
                    Location location = new Location();
                    location.setPlaceId(prediction.getPlaceId());
                    location.setShortName(prediction.getPrimaryText(null).toString());
                    location.setLongName(prediction.getSecondaryText(null).toString());
                    locations.add(location);
                }
                searchAddressAdapter.setData(locations);
                searchAddressAdapter.notifyDataSetChanged();
            }

        });

    }

    @Override
    public void onClick(View v) {
        if (v == imgDelete) {
            // Clearing the text fires the text watcher, which hides the next button and the delete
            // icon and runs a search with an empty query.
            edtSearch.setText("");
        }
    }
}
