/*
 * Holds one customer that Gson reads from or writes to JSON through the @SerializedName keys, and
 * can also be built from an OrderCustomer by convertOrderCustomerToCustomerByPhone. The nested
 * Address list is the customer's address set, and the conversion fills at most one entry of it.
 * buildDisplayText joins the name and the formatted phone into one line for display. The class and
 * Address are both Serializable, so an instance can be passed on whole, together with its chosen
 * address and distance.
 */
package com.braritec.pos.data.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.util.PhoneNumberHelper;
import com.braritec.pos.util.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A customer found by phone number, with the addresses known for them; carries the chosen address,
 * its note and the delivery distance (km) into a new order.
 */
public class CustomerByPhoneModel implements Serializable {
    @SerializedName("customer_uuid")
    @Expose
    private String customerUuid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Country calling code that buildDisplayText passes with phone to PhoneNumberHelper. It has no
     * setter, so within this class it is assigned only by Gson and by the conversion method.
     */
    @SerializedName("country_code")
    @Expose
    private int country_code;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address_note")
    @Expose
    private String addressNote;
    @SerializedName("addresses")
    @Expose
    private List<Address> addresses;
    /**
     * Stays 0.0 when the JSON has no distance key, and the conversion method never sets it.
     */
    @SerializedName("distance")
    @Expose
    private double distance;

    public String getCustomerUuid() {
        return customerUuid;
    }

    public void setCustomerUuid(String customerUuid) {
        this.customerUuid = customerUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCountry_code() {
        return country_code;
    }

    public String getEmail() {
        return email;
    }

    public String getAddressNote() {
        return addressNote;
    }

    public void setAddressNote(String addressNote) {
        this.addressNote = addressNote;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Builds the label from name and phone. With name "A" and a phone set, the result is "A, "
     * followed by the formatted number. With only a name it ends in ", ". With neither it is the
     * empty string. The phone part is left out whenever phone is empty, even if country_code is
     * set.
     */
    public String buildDisplayText() {
        String text = "";
        if (!TextUtils.isEmpty(name)) {
            text = name + ", ";
        }
        if (!TextUtils.isEmpty(phone)) {
            text = text + PhoneNumberHelper.getDisplayPhoneNumber(country_code, phone);
        }
        return text;
    }

    /**
     * Copies an OrderCustomer field by field, and null input gives null. When the customer has no
     * address text, addresses stays null rather than empty, so callers must null-check
     * getAddresses().
     */
    public static CustomerByPhoneModel convertOrderCustomerToCustomerByPhone(OrderCustomer customer) {
        if (customer == null) {
            return null;
        }
        CustomerByPhoneModel model = new CustomerByPhoneModel();
        model.customerUuid = customer.getId();
        model.name = customer.getName();
        model.phone = customer.getPhone();
        model.country_code = customer.getCountryCode();
        model.email = customer.getEmail();
        model.addressNote = customer.getAddressNote();
        if (!TextUtils.isEmpty(customer.getAddress())) {
            Address address = new Address();
            address.setAddress(customer.getAddress());
            address.setCusAddressUuid(customer.getCusAddressUuid());
            if (customer.getGeoLocation() != null) {
                // Double.parseDouble throws on a value it cannot read, including null, and the
                // exception is swallowed here. If only the longitude fails, lat has already been
                // set and log stays 0.0.
                try {
                    address.setLat(Double.parseDouble(customer.getGeoLocation().getLat()));
                    address.setLog(Double.parseDouble(customer.getGeoLocation().getLong()));
                } catch (Exception ignored) {
                }
            }
            model.addresses = new ArrayList<>();
            model.addresses.add(address);
        }
        return model;
    }

    /**
     * One stored address with its id and coordinates; lat and log are 0.0 when the JSON leaves
     * them out.
     */
    public static class Address implements Serializable {
        @SerializedName("cus_address_uuid")
        @Expose
        private String cusAddressUuid;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("lat")
        @Expose
        private double lat;
        /**
         * Bound to the JSON key "long", and read and written through getLog and setLog.
         */
        @SerializedName("long")
        @Expose
        private double log;

        public String getCusAddressUuid() {
            return cusAddressUuid;
        }

        public void setCusAddressUuid(String cusAddressUuid) {
            this.cusAddressUuid = cusAddressUuid;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLog() {
            return log;
        }

        public void setLog(double log) {
            this.log = log;
        }
    }
}
