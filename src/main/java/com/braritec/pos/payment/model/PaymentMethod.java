/*
 * One payment with its type, display name, amount and change; those four are serialized by Gson
 * and carried in parcels, while the selection flag and image resource are screen state only.
 */
package com.braritec.pos.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * One payment of an order. Types: 1 cash, 2 card, 6 loyalty points, 10 voucher.
 */
@Parcel
public class PaymentMethod implements Serializable {
    private static final int TYPE_CASH = 1;
    private static final int TYPE_CARD = 2;
    private static final int TYPE_LOYALTY = 6;
    private static final int TYPE_VOUCHER = 10;

    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("change")
    @Expose
    private double change;
    /**
     * Being transient, these two are skipped by Java serialization and by Gson's default rules,
     * and the parcel carries only type, name, amount and change, so after any of those round trips
     * selected is false and resImg is 0.
     */
    private transient boolean selected;
    private transient int resImg;

    /**
     * The API name of a payment type, as sent in refunds and shown in lists.
     */
    public static String convertTypeToName(int type) {
        // Any type outside the four constants, such as 3, maps to "other".
        switch (type) {
            case TYPE_CASH:
                return "cash";
            case TYPE_CARD:
                return "card";
            case TYPE_LOYALTY:
                return "loyalty";
            case TYPE_VOUCHER:
                return "voucher";
            default:
                return "other";
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Change can be set but has no getter; it is read only when the object is serialized or
     * parcelled.
     */
    public void setChange(double change) {
        this.change = change;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getResImg() {
        return resImg;
    }

    public void setResImg(int resImg) {
        this.resImg = resImg;
    }
}
