/*
 * Gson wrapper whose data array holds the customers; getData is null when the key is absent.
 */
package com.braritec.pos.customer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerListRes {
    @SerializedName("data")
    @Expose
    private List<Customer> data;

    public List<Customer> getData() {
        return data;
    }
}
