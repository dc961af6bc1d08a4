/*
 * Gson model of a management message: an outlet UUID, an object identifier, a numeric type, a URL,
 * the object kept as a string and a change time, each bound to its JSON key by SerializedName.
 */
package com.braritec.pos.fcm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManagementObject {
    @SerializedName("outlet_uuid")
    @Expose
    private String outletUuid;
    @SerializedName("object_identify")
    @Expose
    private String objectIdentify;
    /**
     * type is a primitive int, so a missing JSON value leaves it 0 rather than null.
     */
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("object")
    @Expose
    private String object;

    /**
     * timeChange is a boxed Long, so it stays null when the JSON has no time_change, and callers
     * unboxing it must check for that.
     */
    @SerializedName("time_change")
    @Expose
    private Long timeChange;

    public Long getTimeChange() {
        return timeChange;
    }

    public void setTimeChange(Long timeChange) {
        this.timeChange = timeChange;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public String getObjectIdentify() {
        return objectIdentify;
    }

    public void setObjectIdentify(String objectIdentify) {
        this.objectIdentify = objectIdentify;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

}
