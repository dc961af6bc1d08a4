/*
 * Plain place model with getters and setters for names, coordinates, a current-location flag, a
 * place id, a phone number, a country code, a search key and a list of address components.
 * Location$$Parcelable reads and writes these private fields by name and creates instances with
 * the no-argument constructor. Renaming a field, or adding only constructors that take parameters,
 * must therefore be matched there.
 */
package com.braritec.pos.events.model;

import com.braritec.pos.events.model.component.AddressComponent;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Location {
    private String shortName;
    private String longName;
    /**
     * Longitude and latitude are stored as mLong and mLat but exposed as getLong/setLong and
     * getLat/setLat.
     */
    private double mLong;
    private double mLat;
    private boolean isCurrentLocation;
    private String placeId;
    private String phone;
    /**
     * Holds the caller's list reference as given; the setter and getter neither copy it nor check
     * it for null.
     */
    private List<AddressComponent> addressComponents;

    private String searchKey;
    private String countryCode;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public double getLong() {
        return mLong;
    }

    public void setLong(double aLong) {
        mLong = aLong;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double aLat) {
        mLat = aLat;
    }

    public boolean isCurrentLocation() {
        return isCurrentLocation;
    }

    public void setCurrentLocation(boolean currentLocation) {
        isCurrentLocation = currentLocation;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return this.placeId;
    }

    public void setAddressComponents(List<AddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    public List<AddressComponent> getAddressComponents() {
        return this.addressComponents;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

}
