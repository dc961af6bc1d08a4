/*
 * Gson model of a customer. It is Serializable, as is its nested Address, so Java serialisation of
 * a Customer also writes its address list. Raw fields come straight from JSON, but several getters
 * add fallbacks: the display phone falls back to the phone, the address falls back to the first
 * entry of addresses, and the gender code is looked up in a string array.
 */
package com.braritec.pos.customer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.events.model.component.AddressComponent;

import java.io.Serializable;
import java.util.List;

public class Customer implements Serializable {
    @SerializedName("customer_uuid")
    @Expose
    private String customerUuid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("display_phone")
    @Expose
    private String displayPhone;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("dob")
    @Expose
    private String dob;
    /**
     * Boxed, so a missing gender stays null rather than 0.
     */
    @SerializedName("gender")
    @Expose
    private Integer gender;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("addresses")
    @Expose
    private List<Address> addresses;
    /**
     * Boxed counts are null when absent, so unboxing them without a check throws.
     */
    @SerializedName("total_order")
    @Expose
    private Integer totalOrder;
    @SerializedName("paid")
    @Expose
    private Double paid;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Primitive, so it reads as false when the key is absent.
     */
    @SerializedName("from_other_source")
    @Expose
    private boolean fromOtherSource;

    public String getCustomerUuid() {
        return customerUuid;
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

    public String getDisplayPhone() {
        // A null display_phone with phone 0912 returns 0912; a non-null display_phone wins, even
        // when it is empty.
        return displayPhone != null ? displayPhone : phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getGenderDescription() {
        if (gender == null) {
            return null;
        }
        // The array is read from application resources on each call. Gender 1 gives the second
        // entry, and a negative code or one past the end of the array gives null.
        String[] genders = PosApplication.getInstance().getResources().getStringArray(R.array.genders);
        return gender >= 0 && gender < genders.length ? genders[gender] : null;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        // The order of choice is: address itself if set, even when empty; otherwise null when
        // there are no addresses; otherwise the first address's text. For example, a null address
        // with addresses [12 Main St] gives 12 Main St.
        return address != null || getAddressEntity() == null ? address : getAddressEntity().getAddress();
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public Address getAddressEntity() {
        // A null or empty list gives null rather than throwing.
        return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
    }

    public Integer getTotalOrder() {
        return totalOrder;
    }

    public Double getPaid() {
        return paid;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isFromOtherSource() {
        return fromOtherSource;
    }

    public static class Address implements Serializable {
        @SerializedName("address")
        @Expose
        private String address;
        /**
         * Boxed coordinates are null when absent; the longitude comes from the JSON key long.
         */
        @SerializedName("lat")
        @Expose
        private Double mLat;
        @SerializedName("long")
        @Expose
        private Double mLong;
        @SerializedName("address_components")
        @Expose
        private List<AddressComponent> addressComponents;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Double getmLat() {
            return mLat;
        }

        public void setmLat(Double mLat) {
            this.mLat = mLat;
        }

        public Double getmLong() {
            return mLong;
        }

        public void setmLong(Double mLong) {
            this.mLong = mLong;
        }

        /**
         * There is only a setter here, but Gson still writes the components when it serialises the
         * address.
         */
        public void setAddressComponents(List<AddressComponent> addressComponents) {
            this.addressComponents = addressComponents;
        }
    }
}
