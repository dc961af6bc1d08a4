/*
 * Wraps an error payload, a token plus a General code and message pair, and turns the code into
 * text for display. getGeneral looks the code up as an Android string resource name in the app
 * package and falls back to the message from the payload when no resource matches.
 */
package com.braritec.pos.network.api.model.error;

import android.content.Context;
import android.content.res.Resources;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.util.TextUtils;

public class ErrorMessage {

    protected String token;

    protected General general;

    public ErrorMessage() {
        super();

    }

    public String getToken() {
        return this.token;
    }

    public General getGeneralEntity() {
        return this.general;
    }

    public String getGeneral() {
        String result = null;
        if (general != null) {
            result = processMultiLingualErrorMessage(general.getCode(), general.getMessage(), null);
        }

        return result;
    }

    /**
     * getIdentifier returns 0 when no string resource has the name errorCode, so defaultMessage
     * stands; a code with a matching resource returns its localized text instead, and an empty
     * code skips the lookup.
     */
    public static String processMultiLingualErrorMessage(String errorCode, String defaultMessage, String[] params) {
        String outputMessage = defaultMessage;

        Context context = PosApplication.getInstance();
        String packageName = context.getPackageName();
        int rsId = 0;
        if (!TextUtils.isEmpty(errorCode)) {
            rsId = context.getResources().getIdentifier(errorCode, "string", packageName);
        }

        if (rsId > 0) {
            try {
                outputMessage = context.getString(rsId);
            } catch (Resources.NotFoundException e) {
                // A lookup that throws here yields null, not the default message.
                outputMessage = null;
            }
            if (params != null) {
                try {
                    // The resource text is used as a format pattern; if formatting throws, the
                    // unformatted resource text is returned.
                    outputMessage = String.format(outputMessage, params);
                } catch (Exception ex) {

                }
            }
        }
        return outputMessage;
    }

    public void setGeneral(General general) {
        this.general = general;
    }

    public class General {
        public String message;
        public String code;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

}
