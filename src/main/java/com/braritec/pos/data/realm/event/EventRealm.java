/*
 * Realm-stored record of one event, keyed by eventUuid. It holds the event's outlet, type, dates,
 * text fields, location, contact, registration deadline, price, status and translations, each
 * reached through a getter and setter pair.
 */
package com.braritec.pos.data.realm.event;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm keeps each non-static field here as a column, so changing the field set changes the schema
 * that RealmHelper's REALM_VERSION and migration settings govern.
 */
public class EventRealm extends RealmObject {

    /**
     * Realm enforces a unique value here across stored EventRealm objects: saving a second object
     * with the same id either fails or updates the existing one, depending on the write call used.
     */
    @PrimaryKey
    private String eventUuid;
    private String outletUuid;

    private String type;
    private long startDate;
    private long endDate;
    private String ongoing;

    /**
     * utilities, interesting, links, translations and addressComponents are single String columns,
     * and any structure inside them is left to the code that sets them.
     */
    private String utilities;
    private String interesting;
    private String name;
    private String description;
    private String links;

    private String photo;
    private long updatedAt;
    private long createdAt;
    private int status;

    private String address;
    private String addressComponents;
    private String hotline;
    private String eventUrl;

    private String cityUuid;
    private String districtUuid;
    private String countryUuid;

    private double lat;
    private double _long;

    private long registrationEndDate;

    private double price;

    private String translations;

    /**
     * Realm needs a public no-argument constructor like this one to create objects when reading.
     * translations and addressComponents start null.
     */
    public EventRealm() {
        translations = null;
        addressComponents = null;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    /**
     * On a managed object each getter reads the current database value and must be called on the
     * thread that owns its Realm.
     */
    public String getEventUuid() {
        return eventUuid;
    }

    /**
     * The primary key cannot be changed on an object that Realm already manages, so set it before
     * the object is first saved.
     */
    public void setEventUuid(String eventUuid) {
        this.eventUuid = eventUuid;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The dates and timestamps are stored as plain longs, and no ordering between startDate and
     * endDate is enforced here.
     */
    public long getStartDate() {
        return startDate;
    }

    /**
     * On a managed object, this setter and every other one here write straight to the database and
     * must run inside a write transaction on the Realm's thread.
     */
    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * status is an int with no constants defined here; 0 is both its default and a storable value.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDistrictUuid() {
        return districtUuid;
    }

    public void setDistrictUuid(String districtUuid) {
        this.districtUuid = districtUuid;
    }

    public String getCityUuid() {
        return cityUuid;
    }

    public void setCityUuid(String cityUuid) {
        this.cityUuid = cityUuid;
    }

    public String getCountryUuid() {
        return countryUuid;
    }

    public void setCountryUuid(String countryUuid) {
        this.countryUuid = countryUuid;
    }

    /**
     * lat and _long are doubles that read 0.0 when never set, so an unset value cannot be told
     * apart from a stored 0.0.
     */
    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double get_long() {
        return _long;
    }

    public void set_long(double _long) {
        this._long = _long;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public long getRegistrationEndDate() {
        return registrationEndDate;
    }

    public void setRegistrationEndDate(long registrationEndDate) {
        this.registrationEndDate = registrationEndDate;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getUtilities() {
        return utilities;
    }

    public void setUtilities(String utilities) {
        this.utilities = utilities;
    }

    public String getTranslations() {
        return translations;
    }

    public void setTranslations(String translations) {
        this.translations = translations;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddressComponents() {
        return addressComponents;
    }

    public void setAddressComponents(String addressComponents) {
        this.addressComponents = addressComponents;
    }

    public String getOngoing() {
        return ongoing;
    }

    public void setOngoing(String ongoing) {
        this.ongoing = ongoing;
    }

    public String getInteresting() {
        return interesting;
    }

    public void setInteresting(String interesting) {
        this.interesting = interesting;
    }
}
