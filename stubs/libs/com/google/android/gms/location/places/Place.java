// Stand-in for com.google.android.gms.location.places.Place (old Places): a place from the stand-in list.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.PlaceList;

import java.util.Locale;

public class Place {
    private final PlaceList.Entry entry;

    Place(PlaceList.Entry entry) {
        this.entry = entry;
    }

    public CharSequence getPhoneNumber() {
        return entry.phone;
    }

    public LatLng getLatLng() {
        return new LatLng(entry.lat, entry.lng);
    }

    /**
     * Language is always en here, not the real localized one.
     */
    public Locale getLocale() {
        return new Locale("en", entry.country);
    }
}
