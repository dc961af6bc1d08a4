/*
 * One location lookup result mapped from JSON: its address parts, a single formatted address line
 * and a geometry that holds the point. Coordinates are reached as
 * getGeometry().getLocation().getLat() and getLng(). Any step in that chain is null when the JSON
 * omits that key.
 */
package com.braritec.pos.events.model.component;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationResult {
    @SerializedName("address_components")
    @Expose
    private List<AddressComponent> addressComponents;
    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public static class Geometry {
        @SerializedName("location")
        @Expose
        private LatLng location;

        public LatLng getLocation() {
            return location;
        }
    }

    /**
     * lat and lng are primitive doubles, so a missing key leaves 0.0 rather than null.
     */
    public static class LatLng {
        @SerializedName("lat")
        @Expose
        private double lat;
        @SerializedName("lng")
        @Expose
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
