/*
 * Gson maps the JSON status string and the nested message object onto these fields. getCode
 * returns the code from the message's general entity, or null when either the message or that
 * entity is absent.
 */
package com.braritec.pos.network.api;

import com.google.gson.annotations.SerializedName;
import com.braritec.pos.network.api.model.error.ErrorMessage;

public class RestError {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private ErrorMessage message;

    public String getStatus() {
        return status;
    }

    public ErrorMessage getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Both fields are printed through string concatenation, so a missing one shows as null.
        return "ApiError{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    public String getCode() {
        return message != null && message.getGeneralEntity() != null ? message.getGeneralEntity()
                .getCode() : null;
    }
}
