/*
 * Gson model of an item with its name, translations, image, price and total. price and total are
 * boxed, so absent values read as null.
 */
package com.braritec.pos.customer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.setting.language.TranslationBase;

import java.util.List;

public class FavoriteItem {
    @SerializedName("item_uuid")
    @Expose
    private String itemUuid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("translations")
    @Expose
    private List<TranslationBase> translations;
    @SerializedName("image")
    @Expose
    private Image image;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("total")
    @Expose
    private Double total;

    public String getMultilingualName() {
        // TranslationBase chooses the display name from the translation list and the plain name;
        // null translations are passed on as they are.
        return TranslationBase.getNameByCurrentLanguage(translations, name);
    }

    public Image getImage() {
        return image;
    }

    public Double getPrice() {
        return price;
    }

    public Double getTotal() {
        return total;
    }

    public static class Image {
        @SerializedName("url")
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
