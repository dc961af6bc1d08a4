/*
 * Only the reply's error flag is mapped, with no getter to read it.
 */
package com.braritec.pos.notification.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationUpdateResponse {
    @SerializedName("error")
    @Expose
    private boolean error;
}
