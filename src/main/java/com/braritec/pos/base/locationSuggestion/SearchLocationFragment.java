/*
 * Lets the user search for a place and returns its full details to a listener. Every edit of the
 * search box sends the text to Places autocomplete and fills the list with one Location per
 * prediction. Tapping a row goes through onClick, which fetches place details by id and then
 * reverse-geocodes the coordinates over REST. Only after that does showAddress hand the filled
 * Location to onLocationSuggestionSelected and close the screen. mGeoDataClient, set in initData,
 * is shared by the search and detail steps, and each step runs only after the previous
 * asynchronous reply succeeds.
 */
package com.braritec.pos.base.locationSuggestion;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.events.model.Location;
import com.braritec.pos.events.model.component.LocationRes;
import com.braritec.pos.events.model.component.LocationResult;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SearchLocationFragment extends BaseFragment
        implements com.braritec.pos.events.location.SearchAddressAdapter.OnClickLocation {

    /**
     * One second; the fastest interval below takes the same value.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;

    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS;
    private FusedLocationProviderClient mFusedLocationClient;
    private Location currentLocation;
    private View viewSearchHint;

    /**
     * Null until initData runs; both search and onClick call it, so neither works before then.
     */
    private GeoDataClient mGeoDataClient;
    private EditText edtSearch;
    private LocationCallback mLocationCallback;
    private RecyclerView rcvLocations;
    private SearchAddressAdapter searchAddressAdapter;
    /**
     * The listener is set on the instance only, so a fragment rebuilt by the system through the
     * default constructor has none, and showAddress then just closes the screen.
     */
    public static SearchLocationFragment newInstance(OnLocationSuggestionSelected onLocationSuggestionSelected) {
        SearchLocationFragment searchLocationFragment = new SearchLocationFragment();
        searchLocationFragment.setOnLocationSuggestionSelected(onLocationSuggestionSelected);
        return searchLocationFragment;
    }

    /**
     * Receives the fully resolved Location; null is allowed, and showAddress checks for it.
     */
    OnLocationSuggestionSelected onLocationSuggestionSelected;

    public void setOnLocationSuggestionSelected(OnLocationSuggestionSelected onLocationSuggestionSelected) {
        this.onLocationSuggestionSelected = onLocationSuggestionSelected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Text edits reach search through addressTextWatcher, and row taps reach onClick because this
     * fragment is the adapter's click listener.
     */
    @Override
    protected void initViews() {
        rcvLocations = (RecyclerView) findViewById(R.id.rcvLocations);
        searchAddressAdapter = new SearchAddressAdapter(getContext());
        rcvLocations.setAdapter(searchAddressAdapter);
        rcvLocations.setLayoutManager(new LinearLayoutManager(getContext()));
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        viewSearchHint = findViewById(R.id.llnHint);
        edtSearch.addTextChangedListener(addressTextWatcher);
        searchAddressAdapter.setOnClickLocation(this);
        setupBackBtn();
        updateMenuTitle(getString(R.string.Search));
        setupBackBtn();
    }

    void setupBackBtn() {
        setupBackButtonAction();
    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_search_location;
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
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();

        mGeoDataClient = Places.getGeoDataClient(getActivity(), null);
    }

    @Override
    public void onStart() {
        super.onStart();
        hideKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The hint shows only while the box is empty; INVISIBLE keeps its space in the layout,
            // unlike GONE.
            if (TextUtils.isEmpty(s.toString())) {
                viewSearchHint.setVisibility(View.VISIBLE);
            } else {
                viewSearchHint.setVisibility(View.INVISIBLE);
            }
        }

        // Runs a new autocomplete request for every edit, even when the text becomes empty.
        @Override
        public void afterTextChanged(Editable s) {
            search(s.toString());
        }
    };

    /**
     * Resolves a tapped prediction in two asynchronous steps: place details by id, then address
     * components by coordinates. If either step fails, nothing reaches the listener and the screen
     * stays open, so the user can tap again.
     */
    @Override
    public void onClick(final com.braritec.pos.events.model.Location location) {
        AppUtils.hideKeyboard(getActivity());
        final Task<PlaceBufferResponse> placeResponse = mGeoDataClient.getPlaceById(location.getPlaceId());
        placeResponse.addOnCompleteListener(new OnCompleteListener<PlaceBufferResponse>() {
            @Override
            public void onComplete(Task<PlaceBufferResponse> task) {
                if (task.isSuccessful()) {
                    PlaceBufferResponse places = task.getResult();
                    // Only the first place in the buffer is read; a lookup by one id returns that
                    // place.
                    Place place = places.get(0);
                    location.setPhone(place.getPhoneNumber().toString());
                    location.setLat(place.getLatLng().latitude);
                    location.setLong(place.getLatLng().longitude);
                    // Stores the two-letter country code, as the readers of countryCode expect.
                    location.setCountryCode(place.getLocale().getCountry());
                    // Runs before release but uses only values already copied into location, so
                    // releasing the buffer next does not affect the request.
                    getAddressComponent(location);
                    // The buffer holds resources until it is released, so place must not be read
                    // after this.
                    places.release();
                }
            }

            private void getAddressComponent(final com.braritec.pos.events.model.Location location) {
                // Sets the RestClient base URL to the Maps host before the service call below is
                // built.
                RestClient.init("https://maps.googleapis.com/");
                // Joins the coordinates as lat,lng: latitude 10.5 and longitude 106.25 give
                // "10.5,106.25".
                final String latLong = location.getLat() + "," + location.getLong();
                Call<LocationRes> call = RestClient.INSTANCE.getRestService().getLocation(latLong);
                call.enqueue(new Callback<LocationRes>() {
                    @Override
                    public void onResponse(Response<LocationRes> response, Retrofit retrofit) {
                        hideProcessing();
                        // Each link of the reply is checked, so an empty or missing body is
                        // ignored; only the first result's address components are copied into
                        // location.
                        if (response != null && response.body() != null && response.body().getResults() != null && !response.body().getResults().isEmpty()) {
                            LocationResult result = response.body().getResults().get(0);
                            location.setAddressComponents(result.getAddressComponents());
                            showAddress(location);
                        }
                    }

                    // A network failure only clears the progress state; the selection is not
                    // delivered.
                    @Override
                    public void onFailure(Throwable t) {
                        hideProcessing();
                    }
                });
            }

        });
    }

    /**
     * Delivers the location when a listener exists, then closes the screen either way.
     */
    private void showAddress(com.braritec.pos.events.model.Location location) {
        if (onLocationSuggestionSelected != null)
            onLocationSuggestionSelected.onSelected(location);
        closeScreen();
    }

    /**
     * Sends the keyword to Places autocomplete with no bounds and no filter. Each prediction's
     * place id, primary text and secondary text become a Location's id, short name and long name.
     */
    void search(String strKeyword) {
        AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                .setCountry("VN")
                .build();

        final Task<AutocompletePredictionBufferResponse> results =
                mGeoDataClient.getAutocompletePredictions(strKeyword, null,
                        null);
        results.addOnCompleteListener(new OnCompleteListener<AutocompletePredictionBufferResponse>() {
            @Override
            public void onComplete(Task<AutocompletePredictionBufferResponse> task) {
                if (task.isSuccessful()) {
                    // A fresh list is built per reply, so each response replaces the rows instead
                    // of adding to them.
                    List<com.braritec.pos.events.model.Location> data = new ArrayList<>();
                    AutocompletePredictionBufferResponse predictions = task.getResult();
                    for (AutocompletePrediction prediction : predictions) {
                        com.braritec.pos.events.model.Location location = new com.braritec.pos.events.model.Location();
                        location.setPlaceId(prediction.getPlaceId());
                        location.setShortName(prediction.getPrimaryText(null).toString());
                        location.setLongName(prediction.getSecondaryText(null).toString());
                        data.add(location);
                    }
                    // Released after the loop, once every string has been copied out with
                    // toString.
                    predictions.release();
                    // The whole list is redrawn with the new rows.
                    searchAddressAdapter.setData(data);
                    searchAddressAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
