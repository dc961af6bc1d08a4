/*
 * Maps one event type between the API's JSON, a Room row in "eventTypes" and an Android Parcel:
 * Gson fills the fields named by @SerializedName, Room persists them, and @Parcel lets the object
 * travel in a Parcel. Every column except translations is a plain String, so dates and times are
 * kept exactly as received and never parsed here. Room cannot store the translations list
 * directly, so the class-level @TypeConverters routes it through DataConverters, which turns it
 * into one text column and back. getMultiLingualName is the one member that computes anything, and
 * it hands both the list and the plain name to TranslationBase.
 */
package com.braritec.pos.data.room.Events.EventTypes;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.braritec.pos.setting.language.TranslationBase;

import java.util.List;

import org.parceler.Parcel;

/**
 * An event type from the API, cached in table "eventTypes"; translations are stored as JSON text.
 */
@Parcel
@Entity(tableName = "eventTypes")
@TypeConverters(EventTypeEntity.DataConverters.class)
public class EventTypeEntity {

    /**
     * Key of the table and the JSON field "event_type_uuid"; Room rejects a null key on insert, so
     * this must be set before the entity is saved.
     */
    @PrimaryKey
    @NonNull
    @SerializedName("event_type_uuid")
    @Expose
    private String eventTypeUuid;
    @SerializedName("parent_uuid")
    @Expose
    private String parentUuid;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Dates and times stay raw strings, so any sort or compare on them is textual: "9:00" sorts
     * after "10:00".
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * A list in memory but a single text column in the table; changing TranslationBase's fields
     * changes the JSON written for new rows, while rows already saved keep the text they were
     * stored with.
     */
    @SerializedName("translations")
    @Expose
    private List<TranslationBase> translations;
    @SerializedName("name")
    @Expose
    private String name;

    public String getEventTypeUuid() {
        return eventTypeUuid;
    }

    public void setEventTypeUuid(String eventTypeUuid) {
        this.eventTypeUuid = eventTypeUuid;
    }

    public String getParentUuid() {
        return parentUuid;
    }

    public void setParentUuid(String parentUuid) {
        this.parentUuid = parentUuid;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<TranslationBase> getTranslations() {
        return translations;
    }

    public void setTranslations(List<TranslationBase> translations) {
        this.translations = translations;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The result comes entirely from TranslationBase.getNameByCurrentLanguage, given the
     * translations list and the plain name; the list is null if it was never set or was stored as
     * null.
     */
    public String getMultiLingualName() {
        return TranslationBase.getNameByCurrentLanguage(translations, name);
    }

    /**
     * The two converters must stay inverses of each other: whatever itemsToString writes,
     * stringToItems must read back into an equal list.
     */
    public static class DataConverters {

        @TypeConverter
        public static List<TranslationBase> stringToItems(String json) {
            // The anonymous TypeToken subclass captures List<TranslationBase>, so Gson builds
            // TranslationBase elements instead of generic maps; a null column value yields a null
            // list.
            return new Gson().fromJson(json, new TypeToken<List<TranslationBase>>() {
            }.getType());
        }

        @TypeConverter
        public static String itemsToString(List<TranslationBase> translations) {
            // A new Gson is created on each call, so no state is shared between calls; a null list
            // is written as the text "null", which stringToItems reads back as null.
            return new Gson().toJson(translations);
        }
    }
}
