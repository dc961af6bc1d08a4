/*
 * Holds the JSON body sent to create or update a menu item. getUpdateItem fills it in one step
 * from a FoodItem and an optional upload result. Most of the item's booleans are sent as 0 or 1
 * ints, while disallow_delivery and disallow_takeaway stay true or false. Option sets and both
 * deletion lists are passed through as the item holds them.
 */
package com.braritec.pos.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.data.model.menu.UploadImageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the create-item and update-item requests, keyed like ProductModel.
 */
public class ProductRequestModel {
    @SerializedName("item_uuid")
    @Expose
    private String item_uuid;
    @SerializedName("category_uuid")
    @Expose
    private String category_uuid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("default_price")
    @Expose
    private double default_price;
    @SerializedName("gallery")
    @Expose
    private List<String> gallery;
    @SerializedName("is_available")
    @Expose
    private int is_available;
    @SerializedName("today_special")
    @Expose
    private int today_special;
    @SerializedName("chef_recommend")
    @Expose
    private int chef_recommend;
    /**
     * The Java name is publish, but the JSON key is "publish_web".
     */
    @SerializedName("publish_web")
    @Expose
    private int publish;
    @SerializedName("disallow_delivery")
    @Expose
    private boolean disallow_delivery;
    @SerializedName("disallow_takeaway")
    @Expose
    private boolean disallow_takeaway;
    @SerializedName("option_set")
    @Expose
    private List<ProductModel.OptionSet> option_set;
    @SerializedName("deleted_option_set")
    @Expose
    private List<String> deleted_option_set;
    @SerializedName("deleted_option")
    @Expose
    private List<String> deleted_option;
    @SerializedName("is_loyalty_discount")
    @Expose
    private int is_loyalty_discount;
    @SerializedName("loyalty_discount")
    @Expose
    private double loyalty_discount;

    /**
     * Builds the body from the item. A new photo replaces the gallery; without one the item's
     * current image is kept. A new item has no uuid yet.
     */
    public static ProductRequestModel getUpdateItem(FoodItem item, UploadImageResponse uploadImageResponse, boolean isCreate) {
        ProductRequestModel request = new ProductRequestModel();
        // A create sends a null uuid; an update sends the item's id.
        request.item_uuid = isCreate ? null : item.getId();
        request.category_uuid = item.getCategoryUuid();
        request.name = item.getName();
        request.description = item.getDescription();
        request.default_price = item.getPrice();
        // Example: an upload with data puts its absolute path in the gallery, even when the item
        // already has an image; with no upload, the item's full image url is used.
        String image = uploadImageResponse != null && uploadImageResponse.getData() != null
                ? uploadImageResponse.getData().getAbsolutePath() : item.getFullImgUrl();
        // A null or empty image leaves gallery null rather than an empty list.
        if (image != null && !image.isEmpty()) {
            request.gallery = new ArrayList<>();
            request.gallery.add(image);
        }
        // The four flags become 1 for true and 0 for false.
        request.is_available = item.isIs_available() ? 1 : 0;
        request.today_special = item.isToday_special() ? 1 : 0;
        request.chef_recommend = item.isChef_recommend() ? 1 : 0;
        request.publish = item.isPublish() ? 1 : 0;
        request.disallow_delivery = item.isDisallow_delivery();
        request.disallow_takeaway = item.isDisallow_takeaway();
        request.option_set = item.getOptionSet();
        request.deleted_option_set = item.getDeletedOptionSet();
        request.deleted_option = item.getDeletedOption();
        // Loyalty fields are copied as the item holds them, with no conversion.
        request.is_loyalty_discount = item.getIs_loyalty_discount();
        request.loyalty_discount = item.getLoyalty_discount();
        return request;
    }

    public String getItem_uuid() {
        return item_uuid;
    }

    public String getCategory_uuid() {
        return category_uuid;
    }
}
