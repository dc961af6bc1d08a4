package com.braritec.pos.data.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Delivery of an online order: the provider ("internal" for the outlet's own drivers), the driver status and
 * whether the order may be switched to in-house delivery (switch_delivery 1).
 */
public class Delivery implements Serializable {
    @SerializedName("provider")
    @Expose
    private String provider;
    @SerializedName("driver_status")
    @Expose
    private String driver_status;
    @SerializedName("switch_delivery")
    @Expose
    private int switch_delivery;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getDriver_status() {
        return driver_status;
    }

    public void setDriver_status(String driver_status) {
        this.driver_status = driver_status;
    }

    public int getSwitch_delivery() {
        return switch_delivery;
    }
}
