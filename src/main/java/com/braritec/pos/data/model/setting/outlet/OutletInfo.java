/*
 * Read model of the outlet profile as Gson maps it from JSON; name and logo have setters, and
 * every other field is exposed only through a getter. The two language methods hand the
 * translation list, the base text and a language code to TranslationBase and return its result, so
 * localized name and description depend on the translations array arriving in the same JSON.
 */
package com.braritec.pos.data.model.setting.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.setting.language.TranslationBase;

import java.util.List;

/**
 * The outlet profile: names, logo, cover, gallery, shop URL slug, contact, licence and business tags.
 */
public class OutletInfo {
    @SerializedName("outlet_uuid")
    @Expose
    private String outletUuid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Null when the JSON carries no translations; it is passed as-is to TranslationBase by both
     * language methods.
     */
    @SerializedName("translations")
    @Expose
    private List<TranslationBase> translations;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("gallery")
    @Expose
    private List<String> gallery;
    @SerializedName("slug")
    @Expose
    private String slug;
    /**
     * Dates and timestamps here stay raw strings; this class does no parsing or format checks.
     */
    @SerializedName("slug_updated_at")
    @Expose
    private String slugUpdatedAt;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Primitive doubles, so an outlet without coordinates reads as 0.0, 0.0 and cannot be told
     * apart from a real point at that spot.
     */
    @SerializedName("lat")
    @Expose
    private double latitude;
    /**
     * The JSON key is the Java keyword long, hence the different field name.
     */
    @SerializedName("long")
    @Expose
    private double longitude;
    @SerializedName("facebook")
    @Expose
    private String faceBookUrl;
    @SerializedName("business_license")
    @Expose
    private String businessLicense;
    /**
     * Filled from opening_date, not from a key containing business_license; the field name alone
     * does not show which JSON key fills it.
     */
    @SerializedName("opening_date")
    @Expose
    private String businessLicenseOpeningDate;
    @SerializedName("issued_date")
    @Expose
    private String issuedDate;
    /**
     * Tags stay in the order of the JSON array, and duplicates are kept.
     */
    @SerializedName("tag")
    @Expose
    private List<Tag> tag;

    public String getOutletUuid() {
        return outletUuid;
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

    public List<TranslationBase> getTranslations() {
        return translations;
    }

    public int getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCover() {
        return cover;
    }

    public List<String> getGallery() {
        return gallery;
    }

    public String getSlug() {
        return slug;
    }

    public String getSlugUpdatedAt() {
        return slugUpdatedAt;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getFaceBookUrl() {
        return faceBookUrl;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getBusinessLicenseOpeningDate() {
        return businessLicenseOpeningDate;
    }

    public String getIssuedDate() {
        return issuedDate;
    }

    public List<Tag> getTag() {
        return tag;
    }

    public String getNameByLangCode(String langCode) {
        return TranslationBase.getNameByLanguageCode(translations, name, langCode);
    }

    public String getDescriptionByLangCode(String langCode) {
        return TranslationBase.getDescriptionByLanguageCode(translations, description, langCode);
    }
}
