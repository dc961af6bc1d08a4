/*
 * Receives a request's status code, its typed response and an Error.
 */
package com.selrebex.moments.transport;

import com.selrebex.moments.model.Error;

public interface ResponseCallback<R> {
    void onResponse(int statusCode, R response, Error error);
}
