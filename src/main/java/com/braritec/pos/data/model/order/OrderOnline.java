/*
 * Mirrors the JSON of one order response for Gson. OrderOnline groups the sections, and each
 * nested class maps one section onto fields by @SerializedName key. No class here has setters, so
 * Gson sets the values through reflection, and the getters return the held objects and lists.
 * Outlet reuses Order.Outlet.Hotel and Item reuses ProductModel.Translation, so changing those
 * types changes how these sections parse. A section absent from the JSON is left null.
 */
package com.braritec.pos.data.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.payment.model.PaymentMethod;

import java.util.List;

/**
 * An order as the orders API returns it: the order itself plus its outlet, delivery, items,
 * customer, payments, table and refunds. Order.convertOrderOlineToOrderModel turns it into an Order.
 */
public class OrderOnline {
    @SerializedName("order")
    @Expose
    private OrderInfo order;
    @SerializedName("outlet")
    @Expose
    private Outlet outlet;
    @SerializedName("delivery")
    @Expose
    private Delivery delivery;
    @SerializedName("items")
    @Expose
    private List<Item> items;
    @SerializedName("customer")
    @Expose
    private OrderCustomer customer;
    @SerializedName("payment")
    @Expose
    private List<PaymentMethod> payment;
    @SerializedName("table")
    @Expose
    private Table table;
    /**
     * Refunds already made on the order, each with its items and paid-back payments. It is null
     * when the key is absent, so check it before iterating.
     */
    @SerializedName("refund_orders")
    @Expose
    private List<Refund> refund_orders;

    public OrderInfo getOrder() {
        return order;
    }

    public Outlet getOutlet() {
        return outlet;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public List<Item> getItems() {
        return items;
    }

    public OrderCustomer getCustomer() {
        return customer;
    }

    public List<PaymentMethod> getPayment() {
        return payment;
    }

    public Table getTable() {
        return table;
    }

    public List<Refund> getRefund_orders() {
        return refund_orders;
    }

    /**
     * Order header. orderNumber, orderType and total are boxed and stay null when their keys are
     * absent, while the primitive fields fall back to 0, 0.0 or false. Unboxing a null getter
     * result, as in int t = getOrderType(), throws NullPointerException.
     */
    public static class OrderInfo {
        @SerializedName("order_uuid")
        @Expose
        private String uuid;
        @SerializedName("order_number")
        @Expose
        private Long orderNumber;
        @SerializedName("order_type")
        @Expose
        private Integer orderType;
        @SerializedName("status")
        @Expose
        private int status;
        @SerializedName("source")
        @Expose
        private int source;
        @SerializedName("total")
        @Expose
        private Double total;
        @SerializedName("delivery_fee")
        @Expose
        private double deliveryFee;
        /**
         * Read as a JSON boolean, unlike the is_* flags below, which are held as numbers.
         */
        @SerializedName("delivery_fee_fixed")
        @Expose
        private boolean deliveryFeeFixed;
        @SerializedName("distance")
        @Expose
        private double distance;
        @SerializedName("note")
        @Expose
        private String note;
        /**
         * These timestamps, and the per-mode date and time fields below, are kept as raw strings;
         * nothing in this class parses them or checks their format.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("confirm_at")
        @Expose
        private String confirmAt;
        @SerializedName("delivery_time")
        @Expose
        private String deliveryTime;
        /**
         * These flags are ints, not booleans, so Gson expects JSON numbers for them; a JSON true
         * or false in their place fails to parse.
         */
        @SerializedName("is_online_payment")
        @Expose
        private int is_online_payment;
        @SerializedName("is_pre_order")
        @Expose
        private int is_pre_order;
        @SerializedName("is_recurring_order")
        @Expose
        private int is_recurring_order;
        @SerializedName("guests")
        @Expose
        private int guests;
        @SerializedName("order_dine_in_date")
        @Expose
        private String order_dine_in_date;
        @SerializedName("order_dine_in_time")
        @Expose
        private String order_dine_in_time;
        @SerializedName("order_takeaway_date")
        @Expose
        private String order_takeaway_date;
        @SerializedName("order_takeaway_time")
        @Expose
        private String order_takeaway_time;
        @SerializedName("order_delivery_date")
        @Expose
        private String order_delivery_date;
        @SerializedName("order_delivery_time")
        @Expose
        private String order_delivery_time;
        /**
         * Tax and discount lines of the whole order, which take the JSON shape of TaxItem and
         * DiscountItem.
         */
        @SerializedName("taxes")
        @Expose
        private List<TaxItem> taxes;
        @SerializedName("discounts")
        @Expose
        private List<DiscountItem> discounts;

        public String getUuid() {
            return uuid;
        }

        public Long getOrderNumber() {
            return orderNumber;
        }

        public Integer getOrderType() {
            return orderType;
        }

        public int getStatus() {
            return status;
        }

        public int getSource() {
            return source;
        }

        public Double getTotal() {
            return total;
        }

        public double getDeliveryFee() {
            return deliveryFee;
        }

        public boolean isDeliveryFeeFixed() {
            return deliveryFeeFixed;
        }

        public double getDistance() {
            return distance;
        }

        public String getNote() {
            return note;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getConfirmAt() {
            return confirmAt;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public int getIs_online_payment() {
            return is_online_payment;
        }

        public int getIs_pre_order() {
            return is_pre_order;
        }

        public int getIs_recurring_order() {
            return is_recurring_order;
        }

        public int getGuests() {
            return guests;
        }

        public String getOrder_dine_in_date() {
            return order_dine_in_date;
        }

        public String getOrder_dine_in_time() {
            return order_dine_in_time;
        }

        public String getOrder_takeaway_date() {
            return order_takeaway_date;
        }

        public String getOrder_takeaway_time() {
            return order_takeaway_time;
        }

        public String getOrder_delivery_date() {
            return order_delivery_date;
        }

        public String getOrder_delivery_time() {
            return order_delivery_time;
        }

        public List<TaxItem> getTaxes() {
            return taxes;
        }

        public List<DiscountItem> getDiscounts() {
            return discounts;
        }
    }

    /**
     * Outlet section. hotel takes the JSON shape of Order.Outlet.Hotel, and currency takes that of
     * CurrencyModel.
     */
    public static class Outlet {
        @SerializedName("outlet_uuid")
        @Expose
        private String uuid;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("hotel")
        @Expose
        private Order.Outlet.Hotel hotel;
        @SerializedName("currency")
        @Expose
        private CurrencyModel currency;
        @SerializedName("geo_location")
        @Expose
        private GeoLocation geoLocation;

        public String getUuid() {
            return uuid;
        }

        public String getName() {
            return name;
        }

        public Order.Outlet.Hotel getHotel() {
            return hotel;
        }

        public CurrencyModel getCurrency() {
            return currency;
        }

        public GeoLocation getGeoLocation() {
            return geoLocation;
        }
    }

    /**
     * Coordinates arrive as JSON numbers into doubles and are 0.0 when missing. The key "long" is
     * held in _long because long is a Java keyword, and it is read back through getLong.
     */
    public static class GeoLocation {
        @SerializedName("lat")
        @Expose
        private double lat;
        @SerializedName("long")
        @Expose
        private double _long;

        public double getLat() {
            return lat;
        }

        public double getLong() {
            return _long;
        }
    }

    /**
     * One ordered line. price and total are boxed Doubles and may be null, while qty is a
     * primitive double that can hold fractional amounts and is 0.0 when missing. Refund.Item and
     * RefundEntity.Item carry the same id and unique_id pair.
     */
    public static class Item {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("unique_id")
        @Expose
        private String uniqueId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private Image image;
        @SerializedName("category")
        @Expose
        private Category category;
        @SerializedName("price")
        @Expose
        private Double price;
        @SerializedName("total")
        @Expose
        private Double total;
        @SerializedName("qty")
        @Expose
        private double qty;
        /**
         * options is a single object, while option_set is a list; both keep the JSON shape of
         * Options and OptionSet.
         */
        @SerializedName("options")
        @Expose
        private Options options;
        @SerializedName("option_set")
        @Expose
        private List<OptionSet> optionSet;
        @SerializedName("translations")
        @Expose
        private List<ProductModel.Translation> translations;

        public String getId() {
            return id;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public String getName() {
            return name;
        }

        public Image getImage() {
            return image;
        }

        public Category getCategory() {
            return category;
        }

        public Double getPrice() {
            return price;
        }

        public Double getTotal() {
            return total;
        }

        public double getQty() {
            return qty;
        }

        public Options getOptions() {
            return options;
        }

        public List<OptionSet> getOptionSet() {
            return optionSet;
        }

        public List<ProductModel.Translation> getTranslations() {
            return translations;
        }
    }

    /**
     * Image links of an item; url and urlThumb are plain strings and may be null.
     */
    public static class Image {
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("url_thumb")
        @Expose
        private String urlThumb;

        public String getUrl() {
            return url;
        }

        public String getUrlThumb() {
            return urlThumb;
        }
    }

    /**
     * Category of an item, holding only its id and name.
     */
    public static class Category {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
