/*
 * Customer details attached to an order, as exchanged in JSON through Gson and carried between
 * Android components through Parceler or Java serialization. Only fields marked @Expose have JSON
 * keys, so the linked default Customer has no JSON key but is still parcelled. from() builds an
 * instance from a CustomerByPhoneModel, taking address data only from that model's first address.
 */
package com.braritec.pos.data.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.model.customer.Customer;
import com.braritec.pos.util.PhoneNumberHelper;

import java.io.Serializable;

@org.parceler.Parcel
public class OrderCustomer implements Serializable {

    public String getCusAddressUuid() {
        return cusAddressUuid;
    }

    public void setCusAddressUuid(String cusAddressUuid) {
        this.cusAddressUuid = cusAddressUuid;
    }

    @Expose
    @SerializedName("country_code")
    private int countryCode;

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getDisplayPhoneNumber() {
        // Formatting is left to PhoneNumberHelper, which receives both the country code and the
        // raw phone string.
        return PhoneNumberHelper.getDisplayPhoneNumber(countryCode, phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GeoLocation_ getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(GeoLocation_ geoLocation) {
        this.geoLocation = geoLocation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddressNote() {
        return addressNote;
    }

    public void setAddressNote(String addressNote) {
        this.addressNote = addressNote;
    }

    public Customer getDefaultCustomer() {
        return mDefaultCustomer;
    }

    public void setDefaultCustomer(Customer defaultCustomer) {
        mDefaultCustomer = defaultCustomer;
    }

    public static OrderCustomer from(CustomerByPhoneModel model) {
        // A null model yields a null result instead of an empty customer, so callers must handle
        // null.
        OrderCustomer customer = null;
        if (model != null) {
            customer = new OrderCustomer();
            customer.setName(model.getName());
            customer.setPhone(model.getPhone());
            customer.setCountryCode(model.getCountry_code());
            customer.setAddressNote(model.getAddressNote());
            // Only the first address is used. With no addresses, address, geoLocation and
            // cusAddressUuid stay null, while the other fields are still copied.
            if (model.getAddresses() != null && model.getAddresses().size() > 0) {
                customer.setAddress(model.getAddresses().get(0).getAddress());
                GeoLocation_ location = new GeoLocation_();
                // The coordinates are turned into strings by string concatenation, because
                // GeoLocation_ stores latitude and longitude as text.
                location.setLat("" + model.getAddresses().get(0).getLat());
                location.setLong("" + model.getAddresses().get(0).getLog());
                customer.setGeoLocation(location);
                customer.setCusAddressUuid(model.getAddresses().get(0).getCusAddressUuid());
            }
            customer.setEmail(model.getEmail());
            // The order-level id is taken from the model's customer UUID and not from any address
            // id.
            customer.setId(model.getCustomerUuid());
        }
        return customer;
    }

    public String getCustomerDescription() {
        // Without a linked default customer the description is an empty string, never null.
        return mDefaultCustomer != null ? mDefaultCustomer.getFirstName() : "";
    }

    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("cus_address_uuid")
    private String cusAddressUuid;
    @Expose
    @SerializedName("address_note")
    private String addressNote;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("geo_location")
    private GeoLocation_ geoLocation;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("id")
    private String id;

    private Customer mDefaultCustomer;

    @org.parceler.Parcel
    public static class GeoLocation_ implements Serializable {

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLong() {
            return _long;
        }

        public void setLong(String _long) {
            this._long = _long;
        }

        @Expose
        @SerializedName("lat")
        private String lat;
        @Expose
        @SerializedName("long")
        private String _long;

    }

}
