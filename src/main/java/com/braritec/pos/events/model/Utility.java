/*
 * Record of an event utility, mapped from JSON by Gson and parcelled through Utility$$Parcelable.
 * It holds an id string, a name, an integer type, two timestamps as strings and a list of
 * per-language translations. getMultiLingualName hands the translations and the plain name to
 * TranslationBase.getNameByCurrentLanguage.
 */
package com.braritec.pos.events.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.setting.language.TranslationBase;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Utility {
    @SerializedName("tag_uuid")
    @Expose
    private String tagUuid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("translations")
    @Expose
    private List<Translation> translations;

    public String getTagUuid() {
        return tagUuid;
    }

    public void setTagUuid(String tagUuid) {
        this.tagUuid = tagUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Passes the list as stored, which is null when the JSON had no translations key.
     */
    public String getMultiLingualName() {
        return TranslationBase.getNameByCurrentLanguage(translations, name);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<Translation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<Translation> translations) {
        this.translations = translations;
    }

    @Parcel
    public static class Translation extends TranslationBase {
    }
}
