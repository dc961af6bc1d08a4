/*
 * Gson model of one supply order. The order header and items reuse the online-order types, while
 * the outlet and customer get their own nested classes with extra contact fields. Any object or
 * list the JSON omits is null.
 */
package com.braritec.pos.supply.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.model.order.OrderOnline;

import java.util.List;

/**
 * A supply order as the orders API returns it; order and items are read like an online order.
 */
public class OrderModel {
    @SerializedName("order")
    @Expose
    private OrderOnline.OrderInfo order;
    @SerializedName("outlet")
    @Expose
    private Outlet outlet;
    @SerializedName("items")
    @Expose
    private List<OrderOnline.Item> items;
    @SerializedName("customer")
    @Expose
    private Customer customer;

    public OrderOnline.OrderInfo getOrder() {
        return order;
    }

    public Outlet getOutlet() {
        return outlet;
    }

    public List<OrderOnline.Item> getItems() {
        return items;
    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Adds the outlet's address and phone on top of the fields of the online-order outlet.
     */
    public static class Outlet extends OrderOnline.Outlet {
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("phone")
        @Expose
        private String phone;

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * Buyer details of the order; the JSON field customer_uuid is exposed as id.
     */
    public static class Customer {
        @SerializedName("customer_uuid")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * A number here, unlike the string country code in the reaction customer model; it is 0
         * when the JSON omits it.
         */
        @SerializedName("country_code")
        @Expose
        private int country_code;
        @SerializedName("address")
        @Expose
        private String address;
        /**
         * Latitude and longitude read 0.0 when the JSON omits them, which cannot be told apart
         * from a real 0 coordinate.
         */
        @SerializedName("lat")
        @Expose
        private double latitude;
        @SerializedName("long")
        @Expose
        private double longitude;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public int getCountry_code() {
            return country_code;
        }

        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
