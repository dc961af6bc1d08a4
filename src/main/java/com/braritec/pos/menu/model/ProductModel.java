/*
 * Holds one menu product. Its catalogue fields are mapped to JSON keys with Gson annotations. Cart
 * state such as isChoice, coutInCart and catOptionInCart carries no @Expose. The nested OptionSet
 * and CatOption model option groups and their options, and their from methods build them from the
 * OptionSet and Option types in the data.realm.options package. Translation adds unit and slug to
 * TranslationBase. The @Parcel classes are flattened by the matching $$Parcelable wrappers, which
 * read and write these fields by name, and the clone methods give shallow copies.
 */
package com.braritec.pos.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.realm.options.Option;
import com.braritec.pos.setting.language.TranslationBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class ProductModel implements Cloneable, Serializable {

    private boolean isChoice;
    /**
     * Stored as an int rather than a boolean and copied through parcels as the raw value.
     */
    @Expose
    @SerializedName("is_loyalty_discount")
    private int is_loyalty_discount;
    @Expose
    @SerializedName("loyalty_discount")
    private double loyalty_discount;
    /**
     * Not annotated for JSON, but still carried through parcels, as is categoryName below.
     */
    private int positionInList;
    private String categoryName;

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public int getIs_loyalty_discount() {
        return is_loyalty_discount;
    }

    public void setIs_loyalty_discount(int is_loyalty_discount) {
        this.is_loyalty_discount = is_loyalty_discount;
    }

    public double getLoyalty_discount() {
        return loyalty_discount;
    }

    public void setLoyalty_discount(double loyalty_discount) {
        this.loyalty_discount = loyalty_discount;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    private boolean isOptionSetInCart;

    public boolean isOptionSetInCart() {
        return isOptionSetInCart;
    }

    public void setOptionSetInCart(boolean optionSetInCart) {
        isOptionSetInCart = optionSetInCart;
    }

    /**
     * Starts at 0 for a new product; the parcel reader overwrites it with the stored value.
     */
    private int coutInCart = 0;

    public int getCoutInCart() {
        return coutInCart;
    }

    public void setCoutInCart(int coutInCart) {
        this.coutInCart = coutInCart;
    }

    /**
     * Options chosen for this product in the cart. The parcel writer handles this list after
     * optionSet with the same identity collection, so an option object held in both lists comes
     * back as one shared instance.
     */
    private List<OptionSet.CatOption> catOptionInCart;

    public List<OptionSet.CatOption> getCatOptionInCart() {
        return catOptionInCart;
    }

    public void setCatOptionInCart(List<OptionSet.CatOption> catOptionInCart) {
        this.catOptionInCart = catOptionInCart;
    }

    /**
     * Option group attached to a product. Its choice limits are nullable Integers, so a missing
     * limit stays distinct from 0.
     */
    @Parcel
    public static class OptionSet implements Cloneable, Serializable {

        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("opt_set_uuid")
        private String optSetUuid;
        @Expose
        @SerializedName("multiple_choice")
        private int multipleChoice;
        @Expose
        @SerializedName("is_original")
        private int isOriginal;
        @Expose
        @SerializedName("multiple_option")
        private int multipleOption;
        @Expose
        @SerializedName("original_uuid")
        private String originalUuid;
        @Expose
        @SerializedName("max_choice")
        private Integer maxChoice;
        @Expose
        @SerializedName("min_choice")
        private Integer minChoice;
        @Expose
        @SerializedName("name")
        private String name;
        /**
         * JSON key option maps to catOption, which stays null rather than empty when the key is
         * absent.
         */
        @Expose
        @SerializedName("option")
        private List<CatOption> catOption = null;
        @Expose
        @SerializedName("translations")
        private List<TranslationBase> translations = null;

        /**
         * Returns maxChoice unchanged, null included, the same as getMaxChoice.
         */
        public Integer getMaxChoiceDoubled() {
            return maxChoice;
        }

        public Integer getMaxChoice() {
            return maxChoice;
        }

        public void setMaxChoice(Integer maxChoice) {
            this.maxChoice = maxChoice;
        }

        /**
         * Returns the raw minChoice, which may be null, whereas getMinChoice turns null into 0.
         */
        public Integer getMinChoiceDoubled() {
            return minChoice;
        }

        /**
         * Null counts as 0: a group without min_choice reports 0, and a min_choice of 2 reports 2.
         */
        public int getMinChoice() {
            return minChoice == null ? 0 : minChoice;
        }

        public void setMinChoice(Integer minChoice) {
            this.minChoice = minChoice;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getOptSetUuid() {
            return optSetUuid;
        }

        public void setOptSetUuid(String optSetUuid) {
            this.optSetUuid = optSetUuid;
        }

        public int getMultipleChoice() {
            return multipleChoice;
        }

        public void setMultipleChoice(int multipleChoice) {
            this.multipleChoice = multipleChoice;
        }

        public int getMultipleOption() {
            return multipleOption;
        }

        public void setMultipleOption(int multipleOption) {
            this.multipleOption = multipleOption;
        }

        public int getIsOriginal() {
            return isOriginal;
        }

        public void setIsOriginal(int isOriginal) {
            this.isOriginal = isOriginal;
        }

        public List<CatOption> getCatOption() {
            return catOption;
        }

        public void setCatOption(List<CatOption> catOption) {
            this.catOption = catOption;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Leaves the choice between a translated name and the plain name to TranslationBase, for
         * the current language.
         */
        public String getMultilingualName() {
            return TranslationBase.getNameByCurrentLanguage(translations, name);
        }

        /**
         * Looks up the name for the given language code; an empty result falls back to the plain
         * name.
         */
        public String getNameForLanguage(String languageCode) {
            String localizedName =
                    TranslationBase.getNameByLanguageCode(getTranslations(), name, languageCode);
            return localizedName.isEmpty() ? name : localizedName;
        }

        public List<TranslationBase> getTranslations() {
            return translations;
        }

        public void setTranslations(List<TranslationBase> translations) {
            this.translations = translations;
        }

        public String getOriginalUuid() {
            return originalUuid;
        }

        public void setOriginalUuid(String originalUuid) {
            this.originalUuid = originalUuid;
        }

        /**
         * Shallow copy through Object.clone: the catOption and translations lists are shared with
         * the original, so changing an option inside the copy also changes it in the source.
         */
        @Override
        public OptionSet clone() {
            try {
                return (OptionSet) super.clone();
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }

        /**
         * Converts each element in order. The list must not be null, and a null element yields a
         * null entry.
         */
        public static List<OptionSet> from(List<com.braritec.pos.data.realm.options.OptionSet> optionSets) {
            List<OptionSet> optionSetList = new ArrayList<>();
            for (com.braritec.pos.data.realm.options.OptionSet optionSet : optionSets) {
                optionSetList.add(from(optionSet));
            }
            return optionSetList;
        }


        /**
         * Copies optSetUuid, name, translations, both choice limits, id, options and originalUuid.
         * multipleChoice, isOriginal and multipleOption are not copied and stay 0. Returns null
         * for null input.
         */
        public static OptionSet from(com.braritec.pos.data.realm.options.OptionSet optionSet) {
            if (optionSet != null) {
                OptionSet newModel = new OptionSet();
                newModel.setOptSetUuid(optionSet.getOptSetUuid());
                newModel.setName(optionSet.getName());
                newModel.setTranslations(optionSet.getTranslations());
                newModel.setMinChoice(optionSet.getMinChoice());
                newModel.setMaxChoice(optionSet.getMaxChoice());
                newModel.setId(optionSet.getId());
                // CatOption.from returns an empty list when the source option list is null, so
                // catOption is never null here.
                newModel.setCatOption(CatOption.from(optionSet.getCatOption()));
                newModel.setOriginalUuid(optionSet.getOriginalUuid());
                return newModel;
            }
            return null;
        }

        @Parcel
        public static class CatOption implements Cloneable, Serializable {

            /**
             * False until set, and not mapped from JSON.
             */
            private boolean isSelect = false;

            @Expose
            @SerializedName("option_uuid")
            private String optionUuid;
            @Expose
            @SerializedName("opt_set_uuid")
            private String optSetUuid;
            @Expose
            @SerializedName("type")
            private String type;
            @Expose
            @SerializedName("uuid")
            private String uuid;
            @Expose
            @SerializedName("price")
            private double price;
            /**
             * The Transient annotation removes photo from parcels only; after a parcel round trip,
             * photo is null.
             */
            @Transient
            @Expose
            @SerializedName("photo")
            private String photo;
            @Expose
            @SerializedName("trackable")
            private int trackable;
            @Expose
            @SerializedName("created_at")
            private String createdAt;
            @Expose
            @SerializedName("updated_at")
            private String updatedAt;
            @Expose
            @SerializedName("id")
            private int id;
            @Expose
            @SerializedName("name")
            private String name;
            @Expose
            @SerializedName("translations")
            private List<TranslationBase> translations = null;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOptionUuid() {
                return optionUuid;
            }

            public void setOptionUuid(String optionUuid) {
                this.optionUuid = optionUuid;
            }

            public String getOptSetUuid() {
                return optSetUuid;
            }

            public void setOptSetUuid(String optSetUuid) {
                this.optSetUuid = optSetUuid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public int getTrackable() {
                return trackable;
            }

            public void setTrackable(int trackable) {
                this.trackable = trackable;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public String getName() {
                return name;
            }

            public String getMultilingualName() {
                return TranslationBase.getNameByCurrentLanguage(translations, name);
            }

            public String getNameForLanguage(String languageCode) {
                String localizedName =
                        TranslationBase.getNameByLanguageCode(getTranslations(), name, languageCode);
                return localizedName.isEmpty() ? name : localizedName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<TranslationBase> getTranslations() {
                return translations;
            }

            public void setTranslations(List<TranslationBase> translations) {
                this.translations = translations;
            }

            /**
             * Shallow copy; the translations list is shared with the original.
             */
            @Override
            public CatOption clone() {
                try {
                    return (CatOption) super.clone();
                } catch (CloneNotSupportedException e) {
                    return null;
                }
            }

            /**
             * A null source list gives an empty list rather than null; null elements become null
             * entries.
             */
            public static List<CatOption> from(List<Option> catOptions) {
                List<CatOption> catOptionList = new ArrayList<>();
                if (catOptions != null)
                    for (Option option : catOptions) {
                        catOptionList.add(from(option));
                    }
                return catOptionList;
            }

            /**
             * Copies optionUuid, optSetUuid, price, name, photo, type, id and translations. uuid,
             * trackable, the two timestamps and isSelect keep their defaults. Returns null for
             * null input.
             */
            private static CatOption from(Option option) {
                if (option != null) {
                    CatOption newCatOption = new CatOption();
                    newCatOption.setOptionUuid(option.getOptionUuid());
                    newCatOption.setOptSetUuid(option.getOptSetUuid());
                    newCatOption.setPrice(option.getPrice());
                    newCatOption.setName(option.getName());
                    newCatOption.setPhoto(option.getPhoto());
                    newCatOption.setType(option.getType());
                    newCatOption.setId(option.getId());
                    newCatOption.setTranslations(option.getTranslations());
                    return newCatOption;
                }
                return null;
            }
        }
    }

    public class CapOptionInCart {
        public int countInCart = 0;
        public List<OptionSet.CatOption> catOptionList = new ArrayList<>();
    }

    /**
     * Product translation that adds unit and slug to the inherited TranslationBase fields; its
     * parcel wrapper writes both.
     */
    @Parcel
    public static class Translation extends TranslationBase implements Cloneable, Serializable {
        @Expose
        @SerializedName("unit")
        private String unit;
        @Expose
        @SerializedName("slug")
        private String slug;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }
    }

    /**
     * Nullable Long, so a product without an id stays distinct from id 0; the parcel wrapper keeps
     * that difference with its null marker.
     */
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("unique_id")
    private String uniqueId;
    @Expose
    @SerializedName("open_item_unique_id")
    private String openItemUniqueId;
    @Expose
    @SerializedName("item_uuid")
    private String itemUuid;
    @Expose
    @SerializedName("category_uuid")
    private String categoryUuid;
    @Expose
    @SerializedName("outlet_uuid")
    private String outletUuid;
    @Expose
    @SerializedName("type")
    private Long type;
    @Expose
    @SerializedName("default_price")
    private double defaultPrice;
    @Expose
    @SerializedName("cost")
    private double cost;
    @Expose
    @SerializedName("markup")
    private double markup;
    @Expose
    @SerializedName("gallery")
    private List<String> gallery;
    @Expose
    @SerializedName("ean")
    private String ean;
    @Expose
    @SerializedName("plu")
    private String plu;
    @Expose
    @SerializedName("sku")
    private String sku;
    @Expose
    @SerializedName("short_code")
    private Long shortCode;

    @Expose
    @SerializedName("recipe_uuid")
    private String recipeUuid;
    @Expose
    @SerializedName("stock")
    private Long stock;
    @Expose
    @SerializedName("publish_menu")
    private String publishMenu;
    /**
     * Gson parses this from JSON using its date settings, and the parcel wrapper carries it by
     * Java serialization.
     */
    @Expose
    @SerializedName("created_at")
    private Date createdAt;
    @Expose
    @SerializedName("updated_at")
    private Date updatedAt;
    @Expose
    @SerializedName("featured")
    private Long featured;
    @Expose
    @SerializedName("translations")
    private List<Translation> translations = null;
    @Expose
    @SerializedName("tag")
    private List<String> tag = null;
    @Expose
    @SerializedName("option_set")
    private List<OptionSet> optionSet = null;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("unit")
    private String unit;
    @Expose
    @SerializedName("description")
    private String description;
    private int is_available;
    private int today_special;
    private int chef_recommend;
    /**
     * Bound to the JSON key publish_web; isPublish is true only when the value is 1.
     */
    @SerializedName("publish_web")
    private int publish;
    private boolean disallow_delivery;
    private boolean disallow_takeaway;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getOpenItemUniqueId() {
        return openItemUniqueId;
    }

    public void setOpenItemUniqueId(String openItemUniqueId) {
        this.openItemUniqueId = openItemUniqueId;
    }

    public String getItemUuid() {
        return itemUuid;
    }

    public void setItemUuid(String itemUuid) {
        this.itemUuid = itemUuid;
    }

    public String getCategoryUuid() {
        return categoryUuid;
    }

    public void setCategoryUuid(String categoryUuid) {
        this.categoryUuid = categoryUuid;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public double getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(double defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getMarkup() {
        return markup;
    }

    public void setMarkup(double markup) {
        this.markup = markup;
    }

    public List<String> getGallery() {
        return gallery;
    }

    /**
     * Returns the first gallery entry, or null when gallery is null or empty; with gallery [a, b]
     * it returns a.
     */
    public String getPhotoUrl() {
        if (gallery != null && gallery.size() > 0) {
            return gallery.get(0);
        }
        return null;
    }

    public void setGallery(List<String> gallery) {
        this.gallery = gallery;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getPlu() {
        return plu;
    }

    public void setPlu(String plu) {
        this.plu = plu;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public Long getShortCode() {
        return shortCode;
    }

    public void setShortCode(Long shortCode) {
        this.shortCode = shortCode;
    }

    public String getRecipeUuid() {
        return recipeUuid;
    }

    public void setRecipeUuid(String recipeUuid) {
        this.recipeUuid = recipeUuid;
    }

    public Long getStock() {
        return stock;
    }

    public void setStock(Long stock) {
        this.stock = stock;
    }

    public String getPublishMenu() {
        return publishMenu;
    }

    public void setPublishMenu(String publishMenu) {
        this.publishMenu = publishMenu;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getFeatured() {
        return featured;
    }

    public void setFeatured(Long featured) {
        this.featured = featured;
    }

    public List<Translation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<Translation> translations) {
        this.translations = translations;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<OptionSet> getOptionSet() {
        return optionSet;
    }

    public void setOptionSet(List<OptionSet> optionSet) {
        this.optionSet = optionSet;
    }

    public String getName() {
        return name;
    }

    /**
     * Asks TranslationBase for the name in the current language, passing name as the fallback.
     */
    public String getMultilingualName() {
        return TranslationBase.getNameByCurrentLanguage(translations, name);
    }

    /**
     * Asks TranslationBase for the description in the current language, passing description as the
     * fallback.
     */
    public String getMultilingualDescription() {
        return TranslationBase.getDescriptionByCurrentLanguage(translations, description);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * True only for exactly 1: both 0 and 2 give false.
     */
    public boolean isIs_available() {
        return is_available == 1;
    }

    public void setIs_available(int is_available) {
        this.is_available = is_available;
    }


    public boolean isToday_special() {
        return today_special == 1;
    }

    public void setToday_special(int today_special) {
        this.today_special = today_special;
    }


    public boolean isChef_recommend() {
        return chef_recommend == 1;
    }

    public void setChef_recommend(int chef_recommend) {
        this.chef_recommend = chef_recommend;
    }

    public int getIs_available() {
        return is_available;
    }

    public int getToday_special() {
        return today_special;
    }

    public int getChef_recommend() {
        return chef_recommend;
    }

    public boolean isPublish() {
        return publish == 1;
    }

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public boolean isDisallow_delivery() {
        return disallow_delivery;
    }

    public void setDisallow_delivery(boolean disallow_delivery) {
        this.disallow_delivery = disallow_delivery;
    }

    public boolean isDisallow_takeaway() {
        return disallow_takeaway;
    }

    public void setDisallow_takeaway(boolean disallow_takeaway) {
        this.disallow_takeaway = disallow_takeaway;
    }

    /**
     * Shallow copy via Object.clone: list fields such as optionSet and catOptionInCart are shared
     * with the original, so edits to their elements show in both.
     */
    @Override
    public ProductModel clone() {
        try {
            return (ProductModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
