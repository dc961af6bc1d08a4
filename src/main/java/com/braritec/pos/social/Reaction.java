/*
 * Gson model of a reaction to a menu item, carrying its type, the customer, the item and the
 * creation time. After parsing, build copies these into the inherited SocialItem row fields, so
 * those fields stay null or 0 until build runs.
 */
package com.braritec.pos.social;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.screen.product.view.viewproduct.social.model.FilterEntity;
import com.braritec.pos.util.TimeFormatHelper;

/**
 * A customer's reaction (yummy, expensive, ...) to a menu item.
 */
public class Reaction extends SocialItem {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("customer")
    @Expose
    private Customer customer;
    @SerializedName("item")
    @Expose
    private ProductModel item;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public String getType() {
        return type;
    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Null-safe shortcut: a reaction without a customer gives a null uuid instead of throwing.
     */
    public String getCustomerUuid() {
        return customer == null ? null : customer.getCustomerUuid();
    }

    public ProductModel getItem() {
        return item;
    }

    /**
     * Fills the row fields from the reaction: the item's name, description and first photo, the
     * reaction's time and its icon.
     */
    public void build() {
        // Without an item, the title, description and photo keep whatever they held before, which
        // is null on a fresh object.
        if (item != null) {
            title = item.getMultilingualName();
            description = item.getMultilingualDescription();
            // A gallery that is null or empty gives a null photo; otherwise the photo is the
            // gallery's first entry.
            photo = item.getGallery() != null && !item.getGallery().isEmpty() ? item.getGallery().get(0) : null;
        }
        // A missing creation time gives an empty string; a present one goes through
        // TimeFormatHelper's local-time conversion.
        time = createdAt == null ? "" : TimeFormatHelper.convertToLocalTimeToString(createdAt);
        // A missing type gives icon 0; otherwise FilterEntity maps the type to its icon.
        reactIcon = type == null ? 0 : FilterEntity.getReactionIcon(type);
    }

    public static class Customer {
        @SerializedName("customer_uuid")
        @Expose
        private String customerUuid;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("country_code")
        @Expose
        private String countryCode;
        @SerializedName("display_phone")
        @Expose
        private String displayPhone;
        @SerializedName("photo")
        @Expose
        private String photo;
        @SerializedName("outlet_customer")
        @Expose
        private boolean outlet_customer;

        public String getCustomerUuid() {
            return customerUuid;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Falls back to the raw phone when the JSON has no display_phone. The result is null only
         * when both are missing.
         */
        public String getDisplayPhone() {
            return displayPhone != null ? displayPhone : phone;
        }

        public String getPhoto() {
            return photo;
        }

        public boolean isOutlet_customer() {
            return outlet_customer;
        }

        public void setOutlet_customer(boolean outlet_customer) {
            this.outlet_customer = outlet_customer;
        }
    }
}
