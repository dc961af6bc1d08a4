/*
 * Holds an option set and its options, annotated for Gson to map from snake_case JSON and for
 * Parceler, whose three $$Parcelable companions read and write these fields by name.
 * convertToProductModelOptionSet copies one set and its options into ProductModel.OptionSet and
 * CatOption. Along the way it turns string flags into 0/1 with checkBoolean and takes display
 * names from getMultilingualName. Option and Pivot are nested, and each Option holds one Pivot.
 */
package com.braritec.pos.data.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.setting.language.TranslationBase;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

/**
 * Parceler reaches every non-transient field here by its name string via reflection, so renaming a
 * field means changing the matching key in OptionSet$$Parcelable as well.
 */
@Parcel
public class OptionSet {

    @SerializedName("outlet_uuid")
    @Expose
    private String outletUuid;
    /**
     * Boxed, so an absent max_choice stays null, unlike minChoice, which falls back to 0.
     */
    @SerializedName("max_choice")
    @Expose
    private Integer maxChoice;
    @SerializedName("opt_set_uuid")
    @Expose
    private String optSetUuid;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Primitive int, so a missing is_original decodes as 0, and the parcel writes it without a
     * null marker.
     */
    @SerializedName("is_original")
    @Expose
    private int isOriginal;
    @SerializedName("multiple_option")
    @Expose
    private String multipleOption;
    private List<TranslationBase> translations = null;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("multiple_choice")
    @Expose
    private String multipleChoice;
    /**
     * Primitive, so a missing min_choice reads as 0.
     */
    @SerializedName("min_choice")
    @Expose
    private int minChoice;
    @SerializedName("option")
    @Expose
    private List<Option> option = null;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * multi lingua section
     **/
    public List<TranslationBase> getTranslations() {
        return translations;
    }

    public void setTranslations(List<TranslationBase> translations) {
        this.translations = translations;
    }

    public String getName() {
        return name;
    }

    /**
     * multi lingua section
     **/
    public String getMultilingualName() {
        // Hands both the translations list and the plain name to
        // TranslationBase.getNameByCurrentLanguage, which picks the text to show.
        return TranslationBase.getNameByCurrentLanguage(getTranslations(), name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Option> getOption() {
        // Returns the live list, not a copy, so changes made through it reach this set.
        return option;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMultipleChoice() {
        return multipleChoice;
    }

    public void setMultipleChoice(String multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getMultipleOption() {
        return multipleOption;
    }

    public void setMultipleOption(String multipleOption) {
        this.multipleOption = multipleOption;
    }

    public Integer getMaxChoice() {
        return maxChoice;
    }

    public void setMaxChoice(Integer maxChoice) {
        this.maxChoice = maxChoice;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public String getOptSetUuid() {
        return optSetUuid;
    }

    public void setOptSetUuid(String optSetUuid) {
        this.optSetUuid = optSetUuid;
    }

    public int getMinChoice() {
        return minChoice;
    }

    public void setMinChoice(int minChoice) {
        this.minChoice = minChoice;
    }

    /**
     * Builds a new ProductModel.OptionSet from a non-null set, since its getters are called
     * directly. The name comes from getMultilingualName rather than the raw name, and the list
     * returned by getTranslations is passed on.
     */
    public static ProductModel.OptionSet convertToProductModelOptionSet(OptionSet optionSet) {
        ProductModel.OptionSet productOptionSet = new ProductModel.OptionSet();
        productOptionSet.setOptSetUuid(optionSet.getOptSetUuid());
        productOptionSet.setMaxChoice(optionSet.getMaxChoice());
        productOptionSet.setMinChoice(optionSet.getMinChoice());
        // The flags arrive as strings and are stored as ints through checkBoolean; for example,
        // "true" gives 1 and "0" gives 0.
        productOptionSet.setMultipleChoice(checkBoolean(optionSet.getMultipleChoice()));
        productOptionSet.setMultipleOption(checkBoolean(optionSet.getMultipleOption()));
        productOptionSet.setName(optionSet.getMultilingualName());
        productOptionSet.setTranslations(optionSet.getTranslations());

        // With a null or empty option list, setCatOption is never called, so the result keeps
        // whatever catOption value a new ProductModel.OptionSet starts with.
        if (optionSet.getOption() != null && optionSet.getOption().size() > 0) {
            List<ProductModel.OptionSet.CatOption> catOptionList = new ArrayList<>();
            for (Option option : optionSet.getOption()) {
                ProductModel.OptionSet.CatOption catOption = new ProductModel.OptionSet.CatOption();
                catOption.setOptionUuid(option.getOptionUuid());
                catOption.setOptSetUuid(option.getOptSetUuid());
                catOption.setType(option.getType());
                // Both optionUuid and uuid on the CatOption take the option's optionUuid; the
                // option's own uuid and id are not copied.
                catOption.setUuid(option.getOptionUuid());
                // Unboxed here only when present; a missing price leaves catOption's default.
                if (option.getPrice() != null) catOption.setPrice(option.getPrice().longValue());
                catOption.setName(option.getMultilingualName());
                catOption.setTranslations(option.getTranslations());

                catOptionList.add(catOption);
            }
            productOptionSet.setCatOption(catOptionList);
        }
        return productOptionSet;
    }

    /**
     * Returns 0 when TextUtils.isEmpty reports the value empty, or when it is exactly "0" or
     * "false", and 1 otherwise. The match is case-sensitive: "false" gives 0, but "False" and "no"
     * give 1, as do "1" and "true".
     */
    public static int checkBoolean(String field) {
        if (TextUtils.isEmpty(field)) return 0;
        if (!field.equals("0") && !field.equals("false")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Parcelled through OptionSet$Option$$Parcelable; each option links to one Pivot and carries
     * its own translations.
     */
    @Parcel
    public static class Option {

        @SerializedName("name")
        @Expose
        private String name;

        public List<TranslationBase> getTranslations() {
            return translations;
        }

        public void setTranslations(List<TranslationBase> translations) {
            this.translations = translations;
        }

        /**
         * multi lingua section
         **/
        private List<TranslationBase> translations = null;
        @SerializedName("pivot")
        @Expose
        private Pivot pivot;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("uuid")
        @Expose
        private String uuid;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @Transient
        @SerializedName("photo")
        @Expose
        private Object photo;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("option_uuid")
        @Expose
        private String optionUuid;
        /**
         * Unlike OptionSet.isOriginal, this is a nullable Long.
         */
        @SerializedName("is_original")
        @Expose
        private Long isOriginal;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Boxed Long, so an absent price stays null through Gson decoding and through a parcel
         * round trip, where it is marked with -1.
         */
        @SerializedName("price")
        @Expose
        private Long price;
        @SerializedName("opt_set_uuid")
        @Expose
        private String optSetUuid;
        @SerializedName("trackable")
        @Expose
        private Long trackable;

        public String getName() {
            return name;
        }

        /**
         * multi lingua section
         **/
        public String getMultilingualName() {
            return TranslationBase.getNameByCurrentLanguage(getTranslations(), name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public Pivot getPivot() {
            return pivot;
        }

        public void setPivot(Pivot pivot) {
            this.pivot = pivot;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public Object getPhoto() {
            return photo;
        }

        public void setPhoto(Object photo) {
            this.photo = photo;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getOptionUuid() {
            return optionUuid;
        }

        public void setOptionUuid(String optionUuid) {
            this.optionUuid = optionUuid;
        }

        public Long getIsOriginal() {
            return isOriginal;
        }

        public void setIsOriginal(Long isOriginal) {
            this.isOriginal = isOriginal;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Long getPrice() {
            return price;
        }

        public void setPrice(Long price) {
            this.price = price;
        }

        public String getOptSetUuid() {
            return optSetUuid;
        }

        public void setOptSetUuid(String optSetUuid) {
            this.optSetUuid = optSetUuid;
        }

        public Long getTrackable() {
            return trackable;
        }

        public void setTrackable(Long trackable) {
            this.trackable = trackable;
        }
    }

    /**
     * Parcelled through OptionSet$Pivot$$Parcelable; all its fields are flat values, and price is
     * the only nullable number.
     */
    @Parcel
    public static class Pivot {

        @SerializedName("item_uuid")
        @Expose
        private String itemUuid;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("option_uuid")
        @Expose
        private String optionUuid;
        /**
         * Separate from Option.price; convertToProductModelOptionSet reads only Option.price,
         * never this one.
         */
        @SerializedName("price")
        @Expose
        private Long price;
        @SerializedName("created_at")
        @Expose
        private String createdAt;

        public String getItemUuid() {
            return itemUuid;
        }

        public void setItemUuid(String itemUuid) {
            this.itemUuid = itemUuid;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getOptionUuid() {
            return optionUuid;
        }

        public void setOptionUuid(String optionUuid) {
            this.optionUuid = optionUuid;
        }

        public Long getPrice() {
            return price;
        }

        public void setPrice(Long price) {
            this.price = price;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

    }

}
