/*
 * Sign-up request that adds the business name, phone, country code, address text, address
 * components and coordinates to the base fields; every added field is write-only through setters.
 */
package com.braritec.pos.signup.model;

import com.google.gson.annotations.SerializedName;
import com.braritec.pos.events.model.component.AddressComponent;

import java.util.List;

public class BusinessInfoRequest extends BaseSignUpRequest {
    String name;
    String phone;
    String country_code;
    String address;
    @SerializedName("address_components")
    List<AddressComponent> addressComponents;
    Geometry geometry;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressComponents(List<AddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public static class Geometry {
        double lat;
        /**
         * lng goes out under the JSON key long, because long is a Java keyword and cannot be used
         * as a field name.
         */
        @SerializedName("long")
        double lng;

        public Geometry(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }
}
