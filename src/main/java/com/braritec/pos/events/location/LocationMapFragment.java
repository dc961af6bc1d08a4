/*
 * Lets the user pick a place by moving the map under a marker image. Each time the camera stops,
 * the centre point is reverse-geocoded through the Google Maps web API. The Location given to
 * newInstance is both the starting point and the object that is updated and, when the select icon
 * is tapped, posted as EventChooseLocation. The flag initial keeps a saved place's name through
 * the first geocode, while later camera moves, or a start from the current location, overwrite its
 * coordinates and names. The select icon is disabled from each camera stop until a geocode result
 * arrives.
 */
package com.braritec.pos.events.location;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.event.events.EventChooseLocation;
import com.braritec.pos.events.model.Location;
import com.braritec.pos.events.model.component.LocationRes;
import com.braritec.pos.events.model.component.LocationResult;
import com.braritec.pos.network.api.RestClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class LocationMapFragment extends BaseFragment implements OnMapReadyCallback, View.OnClickListener {

    SupportMapFragment supportMapFragment;
    GoogleMap map;
    ImageView imgMaker,imgSelect;
    TextView tvLocationDetail;
    private GeoDataClient mGeoDataClient;
    /**
     * True until the first camera-idle callback when a saved, non-current location was passed in;
     * while it is true, the geocode result does not replace the stored coordinates and names.
     */
    private boolean initial;
    private Location location;
    /**
     * Most recently started reverse-geocode request; responses to any earlier request are dropped.
     */
    private Call<LocationRes> latestCall;

    /**
     * The location must be set here, because initData and onMapReady dereference it without a null
     * check.
     */
    public static LocationMapFragment newInstance(Location location) {
        LocationMapFragment fragment = new LocationMapFragment();
        fragment.setLocation(location);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_event_location_map;
    }

    @Override
    protected void initViews() {
        supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
        imgMaker = (ImageView) findViewById(R.id.imgMarker);
        tvLocationDetail = (TextView) findViewById(R.id.tvLocationDetail);
        imgSelect = (ImageView) findViewById(R.id.imgSelect);

        setupBackButtonAction();
        imgSelect.setOnClickListener(this);

        disableSelectButton();
    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        // Returns true so the back press counts as handled once closeScreen has run.
        return true;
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
        mGeoDataClient = Places.getGeoDataClient(getActivity(), null);

        // A current-location entry starts with an empty label, which the first geocode fills in
        // because initial is false.
        if (location.isCurrentLocation()) {
            initial = false;
            tvLocationDetail.setText("");
        } else {
            initial = true;
            tvLocationDetail.setText(location.getShortName());
        }

    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        map = googleMap;

        // Centres on the stored coordinates at zoom 15, facing north and tilted 45 degrees; the
        // camera stopping after this animation leads to the first geocode.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(location.getLat(), location.getLong()))
                .zoom(15)                   // Sets the zoom
                .bearing(0)                // Sets the orientation of the camera to north
                .tilt(45)
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {

            @Override
            public void onCameraIdle() {
                LatLng point = map.getCameraPosition().target;
                // The field is passed in and then cleared, so only the first idle after the map is
                // ready can skip overwriting the location.
                updateAddress(initial, point);
                initial = false;
            }
        });

        // Requires the location permission to have been granted; otherwise GoogleMap throws a
        // SecurityException.
        map.setMyLocationEnabled(true);
        map.getUiSettings().setCompassEnabled(false);
    }

    void updateAddress(final boolean initial, final LatLng point) {
        // Selecting stays impossible until this request's address components arrive.
        disableSelectButton();

        // Points the shared RestClient at the Google Maps host; the events list points it back at
        // its own root before its own requests.
        RestClient.init("https://maps.googleapis.com/");

        // For example, a centre at 10.5, 106.7 becomes the string 10.5,106.7.
        String pointString = String.valueOf(point.latitude) + "," + String.valueOf(point.longitude);
        final Call<LocationRes> call = RestClient.INSTANCE.getRestService().getLocation(pointString);
        latestCall = call;

        call.enqueue(new Callback<LocationRes>() {

            @Override
            public void onResponse(Response<LocationRes> response, Retrofit retrofit) {
                // If the camera moved again and a newer request has started, this stale answer is
                // ignored.
                if (call != latestCall) {
                    return;
                }
                if (response != null && response.body() != null && response.body().getResults() != null && !response.body().getResults().isEmpty()) {
                    LocationResult locationResult = (LocationResult) response.body().getResults().get(0);
                    if (!initial) {
                        location.setLat(point.latitude);
                        location.setLong(point.longitude);
                        location.setShortName(locationResult.getFormattedAddress());
                        location.setLongName(locationResult.getFormattedAddress());
                        tvLocationDetail.setText(location.getShortName());
                    }

                    // Address components are stored even on the initial pass, because the select
                    // click requires them.
                    location.setAddressComponents(locationResult.getAddressComponents());

                    enableSelectButton();
                }
            }

            // On failure or empty results the select icon stays disabled until the next camera
            // stop.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    void enableSelectButton() {
        imgSelect.setEnabled(true);
        imgSelect.setAlpha(1f);
    }

    void disableSelectButton() {
        imgSelect.setEnabled(false);
        imgSelect.setAlpha(0.2f);
    }

    @Override
    public void onClick(View view) {
        if (view == imgSelect) {

            // Requires at least one successful geocode, which is what fills the address
            // components.
            if (location != null && location.getAddressComponents() != null) {
                onBackPressed();

                Handler handler = new Handler(Looper.getMainLooper());
                // The event is posted 10 ms later on the main thread, after closeScreen has run,
                // rather than directly from the click.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventChooseLocation(location));
                    }
                }, 10l);
            }

        }
    }

    @Subscribe
    public void onMessageEvent(Object event) {
    }
}
