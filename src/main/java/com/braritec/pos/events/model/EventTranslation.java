/*
 * Translation record for an event that adds the event's UUID to the TranslationBase fields; Gson
 * maps it to the JSON key event_uuid and Parceler makes it parcelable.
 */
package com.braritec.pos.events.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.setting.language.TranslationBase;

import org.parceler.Parcel;

@Parcel
public class EventTranslation extends TranslationBase {
    @SerializedName("event_uuid")
    @Expose
    private String eventUuid;

    public String getEventUuid() {
        return eventUuid;
    }

    public void setEventUuid(String eventUuid) {
        this.eventUuid = eventUuid;
    }
}
