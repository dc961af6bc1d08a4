// Stand-in for com.google.android.libraries.places.api.model.Place (Places): a place from PlaceList holding
// only the fields that were asked for.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.PlaceList;

import java.util.List;

public class Place {
    /**
     * Only five fields, where the library's enum has many more, such as rating and opening hours.
     */
    public enum Field { ID, NAME, ADDRESS, LAT_LNG, PHONE_NUMBER }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;
    private final String phoneNumber;

    public Place(PlaceList.Entry p, List<Field> fields) {
        id = fields.contains(Field.ID) ? p.id : null;
        name = fields.contains(Field.NAME) ? p.name : null;
        address = fields.contains(Field.ADDRESS) ? p.address : null;
        latLng = fields.contains(Field.LAT_LNG) ? new LatLng(p.lat, p.lng) : null;
        phoneNumber = fields.contains(Field.PHONE_NUMBER) ? p.phone : null;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
