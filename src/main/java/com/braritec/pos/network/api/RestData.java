/*
 * Generic response envelope with an id, a token, a payload of type T and an error string; both
 * checks require error to be non-null.
 */
package com.braritec.pos.network.api;

public class RestData<T> {

    public String id;
    public String token;
    public T data;
    public String error;

    public boolean isError() {
        return error.equals("true");
    }

    public boolean isTokenExpired() {
        return error.equals("token_expired");
    }
}
