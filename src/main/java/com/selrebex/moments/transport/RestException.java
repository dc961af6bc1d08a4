/*
 * Unchecked exception holding a status code and an Error; the message joins them, so 404 with no
 * error reads "404: null".
 */
package com.selrebex.moments.transport;

import com.selrebex.moments.model.Error;

public class RestException extends RuntimeException {
    public final int statusCode;
    public final Error error;

    public RestException(int statusCode, Error error) {
        super(statusCode + ": " + (error == null ? null : error.message));
        this.statusCode = statusCode;
        this.error = error;
    }
}
