/*
 * Lets the user pick a delivery address for a customer passed in the arguments, shows the route
 * from the outlet to that address on a map, and hands the result back over EventBus. Saved
 * addresses feed an AddressAdapter list that the text field filters as the user types. Picking an
 * item, or pressing Done to take the first filtered match, sets currentAddress and redraws the
 * map. Each redraw clears the map, places the outlet and customer markers, requests a driving
 * route whose distance is stored on the chosen address, and fits the camera to both points. Next
 * accepts currentAddress only while the field still shows its exact text; it then writes the
 * address into the customer model, saves it, posts the event for the type given in the arguments,
 * and closes the dialog or the activity.
 */
package com.braritec.pos.order.createorder.screen;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.model.order.CustomerByPhoneModel;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.event.order.EventCreateOrderFromMenu;
import com.braritec.pos.order.createorder.adapter.AddressAdapter;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for Next and as the callback handed to getMapAsync.
 */
public class AddAddressFragment extends BaseFragment implements View.OnClickListener, OnMapReadyCallback {
    private static final String TAG = "AddAddressFragment";
    private static final int GOOGLE_API_CLIENT_ID = 0;
    private AutoCompleteTextView mAutocompleteTextView;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Address the user has settled on. It is null until a saved address prefills the field or one
     * is picked, and Next refuses to go on while it is null. The route distance is written onto
     * this object.
     */
    private AddressForCustomer currentAddress = null;
    /**
     * Last rounded route distance in km, reset when a routing request starts; the value that
     * reaches the customer model is the one stored on the address itself.
     */
    private double distance;
    private SupportMapFragment mapFragment;
    private GoogleMap mMap;
    private AddressAdapter mPlaceArrayAdapter;
    private ImageView imgCloseAutoText;
    private View llAddressNote;
    private TextView tvInfoCustomer;
    /**
     * Chooses which event createAddressCustomer posts (1, 2 or 3). initData replaces the default
     * with the int from the arguments, which Bundle returns as 0 when the key is absent; 0 matches
     * no case, so Next then posts nothing and closes nothing.
     */
    private int currentType = 2;
    private CustomerByPhoneModel customerByPhoneModel;
    /**
     * When true, the activity's right pane is shown again in onDestroy, and the flag is passed
     * along with the create-order event.
     */
    private boolean isKeepRightFragment;
    protected RecyclerView rcvItems;
    protected AddressAdapter adapter;
    /**
     * Hosting dialog, if any; when set, closing dismisses it instead of finishing the activity. It
     * is not saved with the fragment, so a hosting dialog has to set it again after recreation.
     */
    private DialogFragment dialogFragmentRoot = null;
    private TextView tvNext;
    private EditText edtAddressNote;

    public void setDialogFragmentRoot(DialogFragment dialogFragmentRoot) {
        this.dialogFragmentRoot = dialogFragmentRoot;
    }

    /**
     * Links the fragment to its dialog before it is attached; the caller sets the arguments
     * separately.
     */
    public static AddAddressFragment newInstance(DialogFragment dialogFragment) {
        AddAddressFragment fragment = new AddAddressFragment();
        fragment.dialogFragmentRoot = dialogFragment;
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fr_create_order_add_address;
    }

    @Override
    protected void initViews() {
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvNext.setOnClickListener(this);
        tvInfoCustomer = (TextView) findViewById(R.id.tvInfoCustomer);
        // Arguments are required here, since getArguments() is read without a null check; a
        // missing key reads as false.
        isKeepRightFragment = getArguments().getBoolean("KEY_DISPLAY_RIGHT_FRAGMENT");
        imgCloseAutoText = (ImageView) findViewById(R.id.imgCloseAutoText);
        imgCloseAutoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text runs addressTextWatcher, which hides this icon and the note
                // row and refilters the adapter with empty text.
                mAutocompleteTextView.setText("");
            }
        });
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        edtAddressNote = (EditText) findViewById(R.id.edtAddressNote);
        llAddressNote = findViewById(R.id.llAddressNote);
        rcvItems = (RecyclerView) findViewById(R.id.rcvItems);
    }

    @Subscribe
    public void onMessageEvent(Object event) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Shows the activity's right pane again for screens opened with
        // KEY_DISPLAY_RIGHT_FRAGMENT; the cast assumes the host is a BaseActivity.
        if (isKeepRightFragment) {
            ((BaseActivity) getActivity()).getViewRight().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Uses views found in initViews, so it must run after that method. The customer model is
        // required, because its display text is set without a null check.
        customerByPhoneModel = (CustomerByPhoneModel) getArguments().getSerializable("KEY_CUSTOMER_BY_PHONE");
        currentType = getArguments().getInt("KEY_ADD_PHONE_FRAGMENT");
        tvInfoCustomer.setText(customerByPhoneModel.buildDisplayText());
        // An existing note prefills the field; an empty one leaves the field as the layout defines
        // it.
        if (!TextUtils.isEmpty(customerByPhoneModel.getAddressNote())) {
            edtAddressNote.setText(customerByPhoneModel.getAddressNote());
        }
        setupMenu();
        // Runs after the customer model is loaded, because it prefills the address from that
        // model.
        initSuggestAddressMap();
    }

    @Override
    protected void setupMenu() {
        mMenuView = findViewById(R.id.rllMenu);
        mImgMenu = (ImageView) findViewById(R.id.imgMenu);
        mTvMenuTitle = (TextView) findViewById(R.id.tvPageTitle);
        if (mMenuView != null) {
            mMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a hosting dialog the screen closes itself; with one, the keyboard is
                    // hidden before the dialog goes away.
                    if (dialogFragmentRoot == null) {
                        closeScreen();
                        hideKeyboard();
                    } else {
                        hideKeyboard();
                        dialogFragmentRoot.dismiss();
                    }
                }
            });
        }
        mTvMenuTitle.setText(getString(R.string.str_title_order_type_delivery_order));
    }

    @Override
    public void onClick(View view) {
        hideKeyboard();
        if (view == tvNext) {
            // Only an address the user actually chose is accepted. For example, after picking "A
            // Street", editing the field to "A Street 1" no longer matches currentAddress, so the
            // snackbar asks for an address instead.
            if (currentAddress != null && mAutocompleteTextView.getText().toString().equals(currentAddress.getAddress())) {
                createAddressCustomer(currentAddress);
            } else {
                SnackBarHelper.newInstance(mRootView).showSnackBar("Please enter address", null);
            }
        }
    }

    /**
     * Copies each saved address into an AddressForCustomer, with distance left at 0. Returns an
     * empty list when the model or its list is null or empty.
     */
    private List<AddressForCustomer> getRootCustomerAddress() {
        List<AddressForCustomer> addressForCustomers = new ArrayList<>();
        if (customerByPhoneModel != null && customerByPhoneModel.getAddresses() != null && customerByPhoneModel.getAddresses().size() > 0) {
            for (CustomerByPhoneModel.Address address : customerByPhoneModel.getAddresses()) {
                addressForCustomers.add(new AddressForCustomer(address.getLat(), address.getLog(), address.getAddress(), address.getCusAddressUuid()));
            }
        }
        return addressForCustomers;
    }

    private void initSuggestAddressMap() {
        mAutocompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        // The first saved address prefills the field and becomes currentAddress. Its text is set
        // before addressTextWatcher is attached, so the watcher does not run for it, and the icon
        // and note row are shown here by hand.
        if (customerByPhoneModel != null && customerByPhoneModel.getAddresses() != null && customerByPhoneModel.getAddresses().size() > 0) {
            CustomerByPhoneModel.Address address = customerByPhoneModel.getAddresses().get(0);
            mAutocompleteTextView.setText(address.getAddress());
            currentAddress = new AddressForCustomer(address.getLat(), address.getLog(), address.getAddress(), address.getCusAddressUuid());
            llAddressNote.setVisibility(View.VISIBLE);
            imgCloseAutoText.setVisibility(View.VISIBLE);
        } else {
            llAddressNote.setVisibility(View.GONE);
            imgCloseAutoText.setVisibility(View.GONE);
        }
        // The adapter starts with all saved addresses, and the watcher's filter narrows it as the
        // user types.
        mPlaceArrayAdapter = new AddressAdapter(getContext(), getRootCustomerAddress());
        rcvItems.setAdapter(mPlaceArrayAdapter);
        rcvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The map stays invisible until an address is chosen, or until onMapReady finds a
        // prefilled one.
        findViewById(R.id.rllMap).setVisibility(View.INVISIBLE);
        // The map arrives later through onMapReady, which sets mMap; until then, selections only
        // set currentAddress.
        mapFragment.getMapAsync(this);
        mAutocompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Done takes the first entry of the filtered list. Nothing happens before the map
                // is ready or when the filter left no entries, and the action is reported as
                // handled on every path.
                if (action == EditorInfo.IME_ACTION_DONE) {
                    if (mMap != null) {
                        List<AddressForCustomer> customerAddressPlaceResults = mPlaceArrayAdapter.getListAddress();
                        if (customerAddressPlaceResults == null || customerAddressPlaceResults.isEmpty()) {
                            return true;
                        }
                        currentAddress = customerAddressPlaceResults.get(0);
                        // Setting the text runs addressTextWatcher again, which refilters the list
                        // with the full address.
                        mAutocompleteTextView.setText(currentAddress.getAddress());
                        hideKeyboard(mAutocompleteTextView);
                        refreshRouter(mMap, currentAddress);
                        findViewById(R.id.rllMap).setVisibility(View.VISIBLE);
                        mAutocompleteTextView.dismissDropDown();
                    }
                }
                return true;
            }
        });
        mAutocompleteTextView.addTextChangedListener(addressTextWatcher);
        // A tapped entry becomes currentAddress even before the map is ready; onMapReady then
        // draws its route.
        mPlaceArrayAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AddressForCustomer customerAddress) {
                mAutocompleteTextView.setText(customerAddress.getAddress());
                currentAddress = customerAddress;
                hideKeyboard(mAutocompleteTextView);
                findViewById(R.id.rllMap).setVisibility(View.VISIBLE);
                if (mMap != null) {
                    refreshRouter(mMap, currentAddress);
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The my-location layer is turned on if either location permission is held; otherwise only
        // fine location is requested.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    201);
        } else {
            mMap.setMyLocationEnabled(true);
        }
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // Draws the route for an address chosen before the map was ready, such as the prefilled
        // one.
        if (currentAddress != null) {
            findViewById(R.id.rllMap).setVisibility(View.VISIBLE);
            refreshRouter(mMap, currentAddress);
        }
    }

    /**
     * Rebuilds the map for one address. Clearing first removes earlier markers and route lines, so
     * nothing from a previous choice stays on screen. Without an outlet, only the customer marker
     * is drawn, with no route and no camera move.
     */
    public void refreshRouter(GoogleMap map, AddressForCustomer addressForCustomer) {
        try {
            map.clear();
        } catch (Exception ex) {

        }
        // The outlet marker is red and the customer's is blue. addMakerShop draws on mMap, not on
        // the map passed in, and does nothing while mMap or the outlet is missing.
        addMakerShop();
        addMakerDataMap(map, addressForCustomer.getLatitude(), addressForCustomer.getLongitude(), R.drawable.ic_marker_blue);
        if (PosApplication.getOutlet() == null) {
            return;
        }
        // Outlet coordinates come from PosApplication.getOutlet(): getmLat is used as latitude and
        // getMlLong as longitude, both here and in addMakerShop.
        Location locationFrom = new Location("origin");
        locationFrom.setLatitude(PosApplication.getOutlet().getmLat());
        locationFrom.setLongitude(PosApplication.getOutlet().getMlLong());
        Location locationTo = new Location("destination");
        locationTo.setLatitude(addressForCustomer.getLatitude());
        locationTo.setLongitude(addressForCustomer.getLongitude());
        drawRouter(map, locationFrom, locationTo);
        initCamera(locationFrom, locationTo);
    }

    public void addMakerShop() {
        if (mMap != null && PosApplication.getOutlet() != null) {
            addMakerDataMap(mMap, PosApplication.getOutlet().getmLat(), PosApplication.getOutlet().getMlLong(), R.drawable.ic_marker_red);
        }
    }

    void addMakerDataMap(GoogleMap map, double lat, double lon, final int res) {
        Log.v(TAG, "addMakerDataMap");
        // Marker work goes through runOnUiThread, which runs it at once when already on the UI
        // thread; getActivity() must be non-null when this is called.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LatLng latLng = new LatLng(lat, lon);
                MarkerOptions markerOptions = new MarkerOptions().position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), res)));
                map.addMarker(markerOptions);
                Location locationShareCustomer = new Location("customerPhone");
                locationShareCustomer.setLatitude(lat);
                locationShareCustomer.setLongitude(lon);
            }
        });
    }

    private void initCamera(Location loc) {
        CameraPosition cameraPosition = CameraPosition.builder()
                .target(new LatLng(loc.getLatitude(), loc.getLongitude()))
                .zoom(16)
                .bearing(0)
                .tilt(0)
                .build();
        Log.v(TAG, "initCamera");
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
    }

    /**
     * Posts one event chosen by currentType, then closes. 1 sends the updated customer under
     * KEY_ADD_ADDRESS_FRAGMENT. 2 sends it under KEY_CLOSE_PHONE_FRAGMENT, closes, then posts
     * EventCreateOrderFromMenu to start a delivery order. 3 sends it under
     * KEY_UPDATE_INFO_CUSTOMER_BACK_TO_ADD_PHONE_FRAGMENT. Any other value posts nothing and
     * leaves the screen open.
     */
    private void createAddressCustomer(AddressForCustomer addressCreateRequest) {
        hideKeyboard();
        switch (currentType) {
            case 1:
                EventBus.getDefault().post(new EventHelper("KEY_ADD_ADDRESS_FRAGMENT", getCustomerInfoWhenFinishCreateAddress()));
                closeAll();
                break;
            case 2:
                // Each getCustomerInfoWhenFinishCreateAddress call rebuilds and saves the model,
                // so case 2 does this twice: once here and once inside
                // getBundleWhenFinishCreateOrder. Both calls return the same model object.
                EventBus.getDefault().post(new EventHelper("KEY_CLOSE_PHONE_FRAGMENT", getCustomerInfoWhenFinishCreateAddress()));
                closeAll();
                EventBus.getDefault().post(new EventCreateOrderFromMenu(getBundleWhenFinishCreateOrder(), isKeepRightFragment));
                break;
            case 3:
                EventBus.getDefault().post(new EventHelper("KEY_UPDATE_INFO_CUSTOMER_BACK_TO_ADD_PHONE_FRAGMENT", getCustomerInfoWhenFinishCreateAddress()));
                closeAll();
                break;
        }
    }

    /**
     * Bundle for the new-order screen: a create flag, the updated customer and the delivery order
     * type.
     */
    private Bundle getBundleWhenFinishCreateOrder() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_CREATE_NEW_ORDER", true);
        bundle.putSerializable("KEY_CUSTOMER_BY_PHONE", getCustomerInfoWhenFinishCreateAddress());
        bundle.putInt("KEY_ORDER_TYPE", Order.ORDER_DELIVERY_TYPE);
        return bundle;
    }

    /**
     * Replaces the customer's addresses with a single entry built from the field text and from
     * currentAddress's coordinates, UUID and route distance. It also sets the trimmed note, saves
     * the model to shared preferences, and returns the same object it changed. currentAddress must
     * be non-null; onClick ensures this, and the field text then equals its address. The distance
     * is 0 if the route has not come back yet.
     */
    private CustomerByPhoneModel getCustomerInfoWhenFinishCreateAddress() {
        List<CustomerByPhoneModel.Address> addresses = new ArrayList<>();
        CustomerByPhoneModel.Address address = new CustomerByPhoneModel.Address();
        address.setAddress(mAutocompleteTextView.getText().toString());
        address.setLat(currentAddress.getLatitude());
        address.setLog(currentAddress.getLongitude());
        address.setCusAddressUuid(currentAddress.getCusAddressUuid());
        addresses.add(address);
        customerByPhoneModel.setAddresses(addresses);
        customerByPhoneModel.setAddressNote(edtAddressNote.getText().toString().trim());
        customerByPhoneModel.setDistance(currentAddress.getDistance());
        SharedPreferencesHelper.saveCustomerInfo(customerByPhoneModel);
        return customerByPhoneModel;
    }

    /**
     * Asks for a driving route between the two points and runs it asynchronously. The listener
     * adds the route lines and stores the distance on the address the route was asked for.
     */
    protected void drawRouter(final GoogleMap map, final Location locationFrom, final Location locationTo) {
        final LatLng mFromLatLng = new LatLng(locationFrom.getLatitude(), locationFrom.getLongitude());
        final LatLng mToLatLng = new LatLng(locationTo.getLatitude(), locationTo.getLongitude());
        // Captures the address now, so a late response stores its distance on the address it was
        // requested for, not on one picked afterwards.
        final AddressForCustomer routeAddress = currentAddress;
        RoutingListener listener = new RoutingListener() {
            @Override
            public void onRoutingFailure(RouteException e) {

            }

            @Override
            public void onRoutingStart() {
                // Clears the shared field; each response sums its own routes, so requests never
                // mix.
                distance = 0;
            }

            @Override
            public void onRoutingSuccess(ArrayList<Route> arrayList, int pos) {
                // The response can arrive after the fragment has left its activity; getContext()
                // is needed below, so the result is dropped in that case.
                if (getActivity() == null) return;
                try {
                    double routeDistance = 0;
                    ArrayList polylines = new ArrayList();
                    // Draws every returned route 15 px wide and sums their distances; for example,
                    // routes of 1200 and 800 m give 2000, which becomes 2.0 before rounding.
                    for (int i = 0; i < arrayList.size(); i++) {
                        PolylineOptions polyOptions = new PolylineOptions();
                        polyOptions.color(ContextCompat.getColor(getContext(), R.color.red_200));
                        polyOptions.width(15);
                        polyOptions.addAll(arrayList.get(i).getPoints());
                        Polyline polyline = map.addPolyline(polyOptions);
                        polylines.add(polyline);
                        routeDistance += arrayList.get(i).getDistanceValue();
                    }
                    // route distance in km
                    distance = NumberFormatHelper.round(routeDistance / 1000.0);
                    // Reached only if the loop finished without an exception; otherwise the
                    // address keeps its earlier distance.
                    routeAddress.setDistance(distance);
                } catch (Exception ex) {

                }
            }


            @Override
            public void onRoutingCancelled() {

            }
        };
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(listener)
                .waypoints(mFromLatLng, mToLatLng)
                .key("YOUR_GOOGLE_MAPS_API_KEY")
                .build();
        routing.execute();
    }

    /**
     * Waits for the map to finish loading, because a bounds camera update with padding needs the
     * map's size, and then frames both points with _20sdp padding. Each call installs a new load
     * callback in place of any earlier one.
     */
    protected void initCamera(final Location locationFrom, final Location locationTo) {
        Log.v(TAG, "initCamera");
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LatLng mFromLatLng = new LatLng(locationFrom.getLatitude(), locationFrom.getLongitude());
                        LatLng mToLatLng = new LatLng(locationTo.getLatitude(), locationTo.getLongitude());
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                                new LatLngBounds.Builder()
                                        .include(mToLatLng)
                                        .include(mFromLatLng)
                                        .build()
                                , (int) getContext().getResources().getDimension(R.dimen._20sdp));
                        mMap.moveCamera(cameraUpdate);
                    }
                });
            }
        });
    }

    /**
     * Address option holding coordinates, text and the saved-address UUID. Its distance stays 0
     * until a route for it succeeds. The same object is shared by the adapter, currentAddress and
     * the routing listener.
     */
    public static class AddressForCustomer {
        double latitude, longitude, distance;
        String address, cusAddressUuid;

        public AddressForCustomer(double latitude, double longitude, String address, String cusAddressUuid) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.cusAddressUuid = cusAddressUuid;
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCusAddressUuid() {
            return cusAddressUuid;
        }

        public void setCusAddressUuid(String cusAddressUuid) {
            this.cusAddressUuid = cusAddressUuid;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }

    /**
     * Dismissing the dialog also removes this child fragment; without a dialog, the whole activity
     * finishes.
     */
    private void closeAll() {
        if (dialogFragmentRoot != null) {
            dialogFragmentRoot.dismiss();
        } else {
            finishActivity();
        }
    }

    /**
     * Created with the fragment but attached only in initSuggestAddressMap, so text set before
     * that does not trigger it.
     */
    TextWatcher addressTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text hides the clear icon while keeping its space (INVISIBLE) and removes the
            // note row; any text shows both.
            if (TextUtils.isEmpty(s.toString())) {
                imgCloseAutoText.setVisibility(View.INVISIBLE);
                llAddressNote.setVisibility(View.GONE);
            } else {
                imgCloseAutoText.setVisibility(View.VISIBLE);
                llAddressNote.setVisibility(View.VISIBLE);
            }
            // Every change refilters the adapter, and the Done action reads from the filtered
            // list.
            mPlaceArrayAdapter.getFilter().filter(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
