/*
 * Create-order request body: the caller sets order type, customer, table, note, line items and
 * order-level totals through setters, and Gson turns the object into JSON under the snake_case
 * keys. Line amounts live in the nested Item, whole-order amounts in the nested Order, and the
 * delivery fee sits at the top level. The protected copy constructor lets a subclass reuse a built
 * body and add its own fields.
 */
package com.braritec.pos.order.createorder.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.tax.TaxItem;

import java.util.List;

/**
 * Body of the create-order request, built by Order.convertOrderToOrderCreate.
 */
public class OrderCreate {
    @SerializedName("order_type")
    @Expose
    private long orderType;
    @SerializedName("customer")
    @Expose
    private Customer customer;
    @SerializedName("table")
    @Expose
    private Table table;
    @SerializedName("order_note")
    @Expose
    private String orderNote;
    @SerializedName("items")
    @Expose
    private List<Item> items;
    /**
     * Whole-order totals; this is the nested OrderCreate.Order, not the data model Order the body
     * is built from.
     */
    @SerializedName("order")
    @Expose
    private Order order;
    /**
     * Request time is a long set by the caller; nothing here fills it in, so a body whose setter
     * was never called sends 0.
     */
    @SerializedName("request_time")
    @Expose
    private long requestTime;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("supplier_order")
    @Expose
    private String supplierOrder;
    /**
     * Top-level delivery fee; whether it is fixed, and the distance behind it, are in the nested
     * Order.
     */
    @SerializedName("delivery_fee")
    @Expose
    private double delivery_fee;

    public OrderCreate() {
    }

    /**
     * Copies field references, not contents: the customer, table, items list and order object end
     * up shared with source, so changing one of them after the copy changes both bodies.
     */
    protected OrderCreate(OrderCreate source) {
        this.orderType = source.orderType;
        this.customer = source.customer;
        this.table = source.table;
        this.orderNote = source.orderNote;
        this.items = source.items;
        this.order = source.order;
        this.requestTime = source.requestTime;
        this.deviceId = source.deviceId;
        this.supplierOrder = source.supplierOrder;
        this.delivery_fee = source.delivery_fee;
    }

    public void setOrderType(long orderType) {
        this.orderType = orderType;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setTable(Table table) {
        this.table = table;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSupplierOrder(String supplierOrder) {
        this.supplierOrder = supplierOrder;
    }

    public void setDelivery_fee(double delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    /**
     * One order line as sent: item uuid, quantity, option strings and price, with the line's
     * discounts, taxes and resulting subtotal, tax, discount and total. The amounts are stored as
     * given; nothing here computes them or checks them against each other.
     */
    public static class Item {
        @SerializedName("item_uuid")
        @Expose
        private String itemUuid;
        @SerializedName("quantity")
        @Expose
        private int itemQuantity;
        @SerializedName("options")
        @Expose
        private List<String> itemOptions;
        @SerializedName("price")
        @Expose
        private double price;
        /**
         * Discount and tax entries reuse the Room entity types, so their JSON shape follows those
         * classes' own Gson mapping.
         */
        @SerializedName("discounts")
        @Expose
        private List<DiscountItem> discounts;
        @SerializedName("taxes")
        @Expose
        private List<TaxItem> taxes;
        @SerializedName("subtotal")
        @Expose
        private double subtotal;
        @SerializedName("total_tax")
        @Expose
        private double total_tax;
        @SerializedName("total_discount")
        @Expose
        private double total_discount;
        @SerializedName("total")
        @Expose
        private double total;

        public void setItemUuid(String itemUuid) {
            this.itemUuid = itemUuid;
        }

        public void setItemQuantity(int itemQuantity) {
            this.itemQuantity = itemQuantity;
        }

        public void setItemOptions(List<String> itemOptions) {
            this.itemOptions = itemOptions;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setDiscounts(List<DiscountItem> discounts) {
            this.discounts = discounts;
        }

        public void setTaxes(List<TaxItem> taxes) {
            this.taxes = taxes;
        }

        public void setSubtotal(double subtotal) {
            this.subtotal = subtotal;
        }

        public void setTotal_tax(double total_tax) {
            this.total_tax = total_tax;
        }

        public void setTotal_discount(double total_discount) {
            this.total_discount = total_discount;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }

    /**
     * Whole-order amounts: discount and tax lists and their totals, plus delivery details. Its
     * simple name hides the data model Order inside this class and any subclass, which is why
     * subclasses spell that one out in full.
     */
    public static class Order {
        @SerializedName("discounts")
        @Expose
        private List<DiscountItem> discounts;
        @SerializedName("taxes")
        @Expose
        private List<TaxItem> taxes;
        @SerializedName("subtotal")
        @Expose
        private double subtotal;
        @SerializedName("total_tax")
        @Expose
        private double total_tax;
        @SerializedName("total_discount")
        @Expose
        private double total_discount;
        @SerializedName("total")
        @Expose
        private double total;
        /**
         * The fixed-fee flag and the distance travel with the totals, while the fee amount itself
         * is the outer delivery_fee.
         */
        @SerializedName("delivery_fee_fixed")
        @Expose
        private boolean deliveryFeeFixed;
        @SerializedName("distance")
        @Expose
        private double distance;

        public void setDiscounts(List<DiscountItem> discounts) {
            this.discounts = discounts;
        }

        public void setTaxes(List<TaxItem> taxes) {
            this.taxes = taxes;
        }

        public void setSubtotal(double subtotal) {
            this.subtotal = subtotal;
        }

        public void setTotal_tax(double total_tax) {
            this.total_tax = total_tax;
        }

        public void setTotal_discount(double total_discount) {
            this.total_discount = total_discount;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public void setDeliveryFeeFixed(boolean deliveryFeeFixed) {
            this.deliveryFeeFixed = deliveryFeeFixed;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }
}
