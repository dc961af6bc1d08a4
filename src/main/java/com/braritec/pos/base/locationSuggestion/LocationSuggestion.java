/*
 * Turns an EditText into an address search box backed by the Places autocomplete API, and shows
 * the predictions in a RecyclerView through SearchAddressAdapter. Every text change runs search.
 * Only the response for the latest query is put into the list. Tapping a suggestion goes through
 * onClick to a geocoding request by place id on a Volley queue shared by all instances. That
 * request fills in the Location's coordinates and address components. showAddress then writes the
 * name into the field without re-triggering search, moves the map camera, drops a marker and
 * reports the Location to the listener.
 */
package com.braritec.pos.base.locationSuggestion;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.events.model.Location;
import com.braritec.pos.events.model.component.LocationRes;
import com.braritec.pos.events.model.component.LocationResult;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class LocationSuggestion implements SearchAddressAdapter.OnClickLocation {
    ScrollView scrMain;
    ImageView imgDeleteSearch;
    private final BaseFragment fragment;
    private GoogleMap map;
    private EditText tvAddress;
    private RecyclerView rcvAddressSuggestion;
    private SearchAddressAdapter searchAddressAdapter;
    private String searchKey;
    /**
     * The delete icon tracks whether the field is empty, and afterTextChanged searches on every
     * edit, including one that empties the field.
     */
    private TextWatcher addressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (TextUtils.isEmpty(charSequence.toString())) {
                if (imgDeleteSearch != null) imgDeleteSearch.setVisibility(View.INVISIBLE);
            } else {
                if (imgDeleteSearch != null) imgDeleteSearch.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            search(editable.toString());
        }
    };
    OnLocationSuggestionSelected onLocationSuggestionSelected;

    /**
     * Static so that every instance reuses one Volley queue instead of creating a new one per
     * screen.
     */
    private static RequestQueue sharedQueue;
    private GeoDataClient mGeoDataClient;
    private PlacesClient placesClient;
    private Gson gson;
    private RequestQueue queue;

    public LocationSuggestion(BaseFragment fragment, GoogleMap googleMap, RecyclerView rcvAddressSuggestion, EditText tvAddress) {
        this.fragment = fragment;
        this.map = googleMap;
        this.tvAddress = tvAddress;
        this.rcvAddressSuggestion = rcvAddressSuggestion;

        // initViews must run first because it creates the adapter and attaches the text watcher
        // that the rest of the class relies on.
        initViews();
        initAddressSuggestion();

        // The Places SDK is process-wide, so it is initialized once, with US locale, and later
        // instances reuse it.
        if (!Places.isInitialized()) {
            Places.initialize(fragment.getActivity(), fragment.getString(R.string.MAP_API_KEY), Locale.US);
        }

        // Create a new Places client instance.
        placesClient = Places.createClient(fragment.getActivity());

        // All instances share one request queue.
        if (sharedQueue == null) {
            // The application context keeps the static queue from holding a reference to the
            // fragment's activity.
            sharedQueue = Volley.newRequestQueue(fragment.getActivity().getApplicationContext());
        }
        queue = sharedQueue;
    }

    public OnLocationSuggestionSelected getOnLocationSuggestionSelected() {
        return onLocationSuggestionSelected;
    }

    public void setOnLocationSuggestionSelected(OnLocationSuggestionSelected onLocationSuggestionSelected) {
        this.onLocationSuggestionSelected = onLocationSuggestionSelected;
    }

    void initAddressSuggestion() {
        // Construct a GeoDataClient.
        mGeoDataClient = com.google.android.gms.location.places.Places.getGeoDataClient(fragment.getActivity(), null);
        tvAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus matters; the view scrolls and the delete icon is synced to
                // the current text, while losing focus changes nothing.
                if (hasFocus) {
                    scrollToShowSuggestion();
                    if (TextUtils.isEmpty(tvAddress.getText().toString().toString())) {
                        if (imgDeleteSearch != null)
                            imgDeleteSearch.setVisibility(View.INVISIBLE);
                    } else {
                        if (imgDeleteSearch != null) imgDeleteSearch.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    void initViews() {
        // Both views are looked up in the host fragment and may be absent, which is why every use
        // of them is null-checked.
        scrMain = (ScrollView) fragment.findViewById(R.id.scrMain);
        imgDeleteSearch = (ImageView) fragment.findViewById(R.id.imgDeleteSearch);
        if (imgDeleteSearch != null) {
            imgDeleteSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAddress();
                }
            });
        }
        searchAddressAdapter = new SearchAddressAdapter(fragment.getContext());
        rcvAddressSuggestion.setAdapter(searchAddressAdapter);
        rcvAddressSuggestion.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        searchAddressAdapter.setOnClickLocation(this);
        tvAddress.addTextChangedListener(addressTextWatcher);
    }

    @Override
    public void onClick(Location location) {
        AppUtils.hideKeyboard(fragment.getActivity());
        // Keyboard is hidden before the network call so the result is not covered when showAddress
        // updates the field and map.
        geocodePlaceAndDisplay(location);
    }

    private void geocodePlaceAndDisplay(Location location) {
        String url = Constant.onServer(String.format(
                "https://maps.googleapis.com/maps/api/geocode/json?place_id=%s&key=%s",
                location.getPlaceId(), //PlaceId from previous search
                "YOUR_API_KEY"
        ));

// Create the Request
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    //Obtain results array
                    JSONArray results = response.getJSONArray("results");
                    // An empty result list is only logged; the field, map and listener are left
                    // untouched.
                    if (results.length() == 0) {
                        Log.w("TAG", "No results from geocoding request.");
                        return;
                    }

                    //Map the json to a LocationResult object
                    Gson gson = new Gson();
                    // Only the first geocoding result is used; its components and geometry
                    // latitude and longitude are copied into the tapped Location.
                    LocationResult locationResult = gson.fromJson(results.get(0).toString(), LocationResult.class);

                    location.setAddressComponents(locationResult.getAddressComponents());
                    location.setLat(locationResult.getGeometry().getLocation().getLat());
                    location.setLong(locationResult.getGeometry().getLocation().getLng());

                    showAddress(location);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "Request failed");
                // Network or HTTP failures surface to the user through the host fragment's error
                // display.
                fragment.showError(fragment.getString(R.string.GetLatLongFromAdressFail));
            }
        });
        queue.add(request);
    }

    private void getAddressComponent(Location location) {
        RestClient.init("https://maps.googleapis.com/");
        // Coordinates are joined as "lat,long", for example 22.5 and 88.3 give "22.5,88.3", for a
        // reverse lookup whose first result supplies the address components.
        String param = location.getLat() + "," + location.getLong();
        RestClient.INSTANCE.getRestService().getLocation(param).enqueue(new Callback<LocationRes>() {
            @Override
            public void onResponse(Response<LocationRes> response, Retrofit retrofit) {
                // Processing is hidden on both success and failure so the host's progress state
                // never stays on.
                fragment.hideProcessing();
                if (response != null && response.body() != null && response.body().getResults() != null && !response.body().getResults().isEmpty()) {
                    LocationResult locationResult = response.body().getResults().get(0);
                    location.setAddressComponents(locationResult.getAddressComponents());
                    showAddress(location);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                fragment.hideProcessing();
                fragment.showError(fragment.getString(R.string.GetLatLongFromAdressFail));
            }
        });
    }

    private void showAddress(Location location) {
        hideSuggestion();
        // The watcher is detached while the text is set, so writing the chosen name does not start
        // a new search that would reopen the suggestion list.
        tvAddress.removeTextChangedListener(addressTextWatcher);
        tvAddress.setText(location.getLongName());
        tvAddress.addTextChangedListener(addressTextWatcher);
        updateMapLocation(location);
        if (onLocationSuggestionSelected != null)
            onLocationSuggestionSelected.onSelected(location);
    }

    private void hideSuggestion() {
        rcvAddressSuggestion.setVisibility(View.GONE);
    }

    private void showSuggestion() {
        rcvAddressSuggestion.setVisibility(View.VISIBLE);
    }

    public void updateMapLocation(Location location) {
        if (map != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(location.getLat(), location.getLong()))      // Sets the center of the map to the location
                    .zoom(15)                   // Sets the zoom
                    .bearing(0)                // Sets the orientation of the camera to north
                    .tilt(0)                   // Sets the tilt of the camera to 0 degrees
                    .build();                   // Creates a CameraPosition from the builder
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            // Each call adds a marker scaled to the two dimension resources; width is rounded by
            // getDimensionPixelSize, while height is truncated by getDimensionPixelOffset.
            map.setMyLocationEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            int height = fragment.getResources().getDimensionPixelOffset(R.dimen._31sdp);
            int width = fragment.getResources().getDimensionPixelSize(R.dimen._18sdp);
            BitmapDrawable bitmapdraw = (BitmapDrawable) fragment.getResources().getDrawable(R.drawable.event_ic_marker);
            Bitmap b = bitmapdraw.getBitmap();
            Bitmap smallMarker = Bitmap.createScaledBitmap(b, width, height, false);
            map.addMarker(new MarkerOptions().position(new LatLng(location.getLat(), location.getLong())).icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
        }
    }

    void search1(String searchKey) {
        this.searchKey = searchKey;
        // Uses the older GeoDataClient with no bounds or filter, and has no stale-response check.
        mGeoDataClient.getAutocompletePredictions(searchKey, null, null).addOnCompleteListener(new OnCompleteListener<AutocompletePredictionBufferResponse>() {
            @Override
            public void onComplete(@NonNull Task<AutocompletePredictionBufferResponse> task) {
                if (task.isSuccessful()) {
                    AutocompletePredictionBufferResponse autocompletePredictions = task.getResult();
                    List<Location> data = new ArrayList<>();
                    for (AutocompletePrediction autocompletePrediction : autocompletePredictions) {
                        Location location = new Location();
                        location.setPlaceId(autocompletePrediction.getPlaceId());
                        location.setShortName(autocompletePrediction.getPrimaryText(null).toString());
                        location.setLongName(autocompletePrediction.getSecondaryText(null).toString());
                        data.add(location);
                    }
                    showAddressSuggestion(data);
                }
            }
        });
    }

    private void search(String searchKey) {
        this.searchKey = searchKey;
        RectangularBounds bounds = RectangularBounds.newInstance(
                new LatLng(22.458744, 88.208162),
                new LatLng(22.730671, 88.524896));

        // Use the builder to create a FindAutocompletePredictionsRequest.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                // Call either setLocationBias() OR setLocationRestriction().
                .setLocationBias(bounds)
                .setTypeFilter(TypeFilter.ESTABLISHMENT)
                .setSessionToken(AutocompleteSessionToken.newInstance())
                .setQuery(searchKey)
                .build();

        placesClient.findAutocompletePredictions(request).addOnSuccessListener((response) -> {
            // Drops out-of-order replies: if the user types "ab" then "abc", the field holds "abc"
            // when the "ab" reply arrives, the two differ, and the older list is discarded.
            if (!searchKey.equals(this.searchKey)) {
                return;
            }
            List<com.google.android.libraries.places.api.model.AutocompletePrediction> predictions = response.getAutocompletePredictions();
            List<Location> data = new ArrayList<>();
            for (com.google.android.libraries.places.api.model.AutocompletePrediction autocompletePrediction : predictions) {
                Location location = new Location();
                location.setPlaceId(autocompletePrediction.getPlaceId());
                location.setShortName(autocompletePrediction.getPrimaryText(null).toString());
                location.setLongName(autocompletePrediction.getSecondaryText(null).toString());
                data.add(location);
            }
            showAddressSuggestion(data);

        }).addOnFailureListener((exception) -> {
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                Log.e("TAG", "Place not found: " + apiException.getStatusCode());
            }
        });
    }


    private void showAddressSuggestion(List<Location> data) {
        searchAddressAdapter.setData(data);
        searchAddressAdapter.notifyDataSetChanged();
        // The list is hidden when there are no predictions, so a query with zero matches clears
        // and collapses the list instead of showing an empty box.
        if (data == null || data.isEmpty()) {
            hideSuggestion();
        } else {
            showSuggestion();
        }
    }

    private void scrollToShowSuggestion() {
        if (scrMain != null) {
            // The scroll waits 500 ms, then moves the main scroll view down by 100 dp converted to
            // pixels.
            scrMain.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrMain.scrollBy(0, ScreenHelper.convertDpToPixel(fragment.getContext(), 100));
                }
            }, 500L);
        }
    }

    void deleteAddress() {
        // Clearing the text goes through the watcher, which hides the delete icon and runs search
        // on the empty string.
        tvAddress.setText("");
    }
}
