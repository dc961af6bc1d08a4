/*
 * Holds one event as mapped from JSON names by Gson annotations and written to Android parcels
 * through Parceler, with helpers that fill or describe it. initLocation and initHotline copy
 * location and phone data from the application's outlet, and initStartDate gives the next full
 * hour as a start time. Localised text comes from the translations list: getMultiLingualName
 * passes it to TranslationBase, while getDescriptionCurrentLanguage searches it directly. Status
 * is an int code from 0 to 5 that getStatusDescription turns into a display string.
 */
package com.braritec.pos.events.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity;
import com.braritec.pos.events.model.component.AddressComponent;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.setting.language.TranslationBase;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

/**
 * Parceler handles this class through Event$$Parcelable, which reads and writes its fields by
 * name. Renaming a field means changing the strings there as well.
 */
@Parcel
public class Event {
    @SerializedName("event_uuid")
    @Expose
    private String eventUuid;
    @SerializedName("outlet_uuid")
    @Expose
    private String outletUuid;
    @SerializedName("event_type")
    @Expose
    private EventTypeEntity type;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * price is a primitive, so when the JSON has no price it stays 0.0 rather than null.
     */
    @SerializedName("price")
    @Expose
    private double price;
    /**
     * Holds one of the STATUS_ codes. When the JSON has no status it stays 0, which reads as
     * STATUS_DRAFT.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("district_uuid")
    @Expose
    private String districtUuid;
    @SerializedName("city_uuid")
    @Expose
    private String cityUuid;
    @SerializedName("country_uuid")
    @Expose
    private String countryUuid;
    @SerializedName("lat")
    @Expose
    private double lat;
    @SerializedName("long")
    @Expose
    private double _long;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("hotline")
    @Expose
    private String hotline;
    @SerializedName("event_url")
    @Expose
    private String eventUrl;
    @SerializedName("registration_end_date")
    @Expose
    private String registrationEndDate;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("utilities")
    @Expose
    private List<Utility> utilities = null;
    @SerializedName("translations")
    @Expose
    private List<EventTranslation> translations = null;
    private String links;

    private List<AddressComponent> addressComponents =  null ;
    /**
     * going is exposed through getOngoing and setOngoing. The parcel code refers to it by the
     * field name going, so that name must stay.
     */
    private List<EventUser> going ;
    private List<EventUser> interesting ;


    //region Getters & Setters
    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public String getEventUuid() {
        return eventUuid;
    }

    public void setEventUuid(String eventUuid) {
        this.eventUuid = eventUuid;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }
    public EventTypeEntity getType() {
        return type;
    }

    public void setType(EventTypeEntity  type) {
        this.type = type;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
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

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLong() {
        return _long;
    }

    public void setLong(double _long) {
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

    public String getRegistrationEndDate() {
        return registrationEndDate;
    }

    public void setRegistrationEndDate(String registrationEndDate) {
        this.registrationEndDate = registrationEndDate;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public List<Utility> getUtilities() {
        return utilities;
    }

    public void setUtilities(List<Utility> utilities) {
        this.utilities = utilities;
    }

    public List<EventTranslation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<EventTranslation> translations) {
        this.translations = translations;
    }

    public String getName() {
        return name;
    }

    /**
     * Hands both the translations list and the plain name to
     * TranslationBase.getNameByCurrentLanguage, which makes the choice.
     */
    public String getMultiLingualName() {
       return  TranslationBase.getNameByCurrentLanguage(translations, name);
    }


    /**
     * Picks the description for the saved app language, then falls back to English, and otherwise
     * returns null; the plain description field is never consulted. For example, saved code "de"
     * with translations for "en" and "fr" returns the "en" text, and with only "fr" it returns
     * null. Null translations also give null.
     */
    public String getDescriptionCurrentLanguage() {
        String languageCode = LanguageHelper.getSavedLanguageCode( PosApplication.getInstance());
        String  description = null;
        if (translations != null) {
            for (EventTranslation translation : translations) {
                String languageIsoCode = languageCode;
                // Matching uses String.equals, so it is exact and case-sensitive: "EN" does not
                // match "en".
                if (languageIsoCode.equals(translation.getLangIsoCode())) {
                    description = translation.getDescription();
                    break;
                }
            }
            if (description == null) {
                //search for english value
                for (EventTranslation translation : translations) {
                    if ("en".equals(translation.getLangIsoCode())) {
                        description = translation.getDescription();
                        break;
                    }
                }
            }
        }
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Declared among the accessors. Its position has no effect on Gson or on the parcel, both of
     * which go by name.
     */
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public void setAddressComponents(List<AddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    public List<EventUser> getOngoing() {
        return going;
    }

    public void setOngoing(List<EventUser> ongoing) {
        this.going = ongoing;
    }

    public List<EventUser> getInteresting() {
        return interesting;
    }

    public void setInteresting(List<EventUser> interesting) {
        this.interesting = interesting;
    }


//endregion

    //-----common methods-------------------

    public String getStatusDescription() {
        // Codes outside 0 to 5 fall through the switch and yield an empty string. Labels are
        // string resources looked up through the application instance.
        switch (getStatus()) {
            case STATUS_DRAFT:
                return PosApplication.getInstance().getString(R.string.Draft);
            case STATUS_UP_COMING:
                return  PosApplication.getInstance().getString(R.string.UpComing);
            case STATUS_ON_GOING:
                return PosApplication.getInstance().getString(R.string.OnGoing);
            case STATUS_REGISTRATION_CLOSED:
                return PosApplication.getInstance().getString(R.string.RegistrationClosed);
            case STATUS_COMPLETED:
                return PosApplication.getInstance().getString(R.string.Completed);
            case STATUS_CANCELED:
                return PosApplication.getInstance().getString(R.string.Cancelled);
        }
        return "";
    }

/**
 * Returns the next full hour in the default time zone as epoch milliseconds, e.g. 14:37:22.500
 * becomes 15:00:00.000 and 23:37 rolls over to 00:00 of the next day. Minutes, seconds and
 * milliseconds are zeroed.
 */
public static long initStartDate(){
    Date today = new Date(System.currentTimeMillis());
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(today);
    // Adding the hour before zeroing the lower fields is what rounds up; zeroing first would give
    // the current hour instead. At exactly 14:00:00.000 the result is 15:00, not 14:00.
    calendar.add(Calendar.HOUR, 1);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    Date time = calendar.getTime();
    return time.getTime();
}
    /**
     * Overwrites address, country, district, city and coordinates with the outlet's values,
     * calling PosApplication.getOutlet() once per field.
     */
    public void initLocation() {
        this.address = PosApplication.getOutlet().getAddress();
        this.setCountryUuid( PosApplication.getOutlet().getCountry_uuid());
        this.setDistrictUuid( PosApplication.getOutlet().getDistrict_uuid());
        this.setCityUuid( PosApplication.getOutlet().getCity_uuid());
        this.setLat(PosApplication.getOutlet().getmLat());
        this.setLong(PosApplication.getOutlet().getMlLong());
    }

    /**
     * Builds the hotline as the country code followed directly by the phone, with no separator,
     * and leaves the code out when it is null. For example, "84" and "123456" give "84123456".
     */
    public void initHotline() {
        hotline = "";
        if (PosApplication.getOutlet().getCountry_code() != null) {
            hotline = hotline + PosApplication.getOutlet().getCountry_code();
        }
        hotline = hotline +   PosApplication.getOutlet().getPhone();
    }


    /**
     * These values are what status holds, what getStatusDescription switches on and what the
     * parcel writes as a raw int.
     */
    public static final int STATUS_DRAFT = 0;
    public static final int STATUS_UP_COMING = 1;
    public static final int STATUS_ON_GOING = 2;
    public static final int STATUS_REGISTRATION_CLOSED = 3;
    public static final int STATUS_COMPLETED = 4;
    public static final int STATUS_CANCELED = 5;

    public static final String TYPE_REMINDER = "reminder";
    public static final String TYPE_ATTENDING = "attending";
    public static final String TYPE_INTERESTED = "interested";
    public static final String TYPE_PUBLISHED = "published";
    public static final String TYPE_MODIFIED = "modified";
    public static final String TYPE_CANCELLED = "cancelled";
    public static final String TYPE_START = "start";
    public static final String TYPE_COMPLETED = "completed";
}
