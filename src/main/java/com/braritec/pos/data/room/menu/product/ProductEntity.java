/*
 * Defines the Room row for the product table. There is one column per field, and each column takes
 * its field's name because no field renames its column. It is a plain holder: ProductHelper fills
 * it from a ProductModel and reads it back, and ProductDao queries and updates it. List data such
 * as gallery, option sets and translations is held as JSON text, and yes/no data as int 0 or 1, so
 * the table stays flat. Renaming a field renames its column and breaks the DAO queries that name
 * it, such as categoryUud, today_special and chef_recommend.
 */
package com.braritec.pos.data.room.menu.product;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "product")
public class ProductEntity {

    /**
     * Primary key. ProductDao's REPLACE inserts match on it, so saving a product whose id already
     * exists overwrites every column of that row, not just the changed ones.
     */
    @PrimaryKey
    @NonNull
    private Long id                                 ;
    private String openItemUniqued                  ;
    private String itemUud                          ;
    /**
     * Compared for exact equality with a category's UUID in ProductDao.getProductByCategory.
     */
    private String categoryUud                      ;
    private String outletUud                        ;
    private Long     type                           ;
    private double     defaultPrice                 ;
    private Long     cost                           ;
    private Long     markup                         ;
    /**
     * JSON text of the gallery list. ProductHelper writes it with Gson and parses it back as a
     * list of strings. If that parse fails, the model's gallery stays unset.
     */
    private String gallery                          ;
    private String ean                              ;
    private String plu                              ;
    private String sku                              ;
    private Long   shortCode                        ;
    private String recipeUuid                       ;
    private Long   stock                            ;
    private Long   publishMenu                      ;
    private Long   publishWeb                       ;
    private Date createdAt                          ;
    private Date updatedAt                          ;
    private Long featured                           ;
    /**
     * JSON text of the translation list, read back by ProductHelper through GsonUtils as a list of
     * ProductModel.Translation.
     */
    private String translations    =null            ;
    private String catItemPrice     =null           ;
    private String tag            =null             ;
    /**
     * JSON text of the option sets, parsed back as a list of ProductModel.OptionSet.
     */
    private String optionSet= null                  ;
    private String name                             ;
    private String slug                             ;
    private String unit                             ;
    private String description                      ;
    /**
     * The flags from here on are ints rather than booleans. The DAO selects today_special and
     * chef_recommend rows with = 1 and resets them to 0, so a row counts as flagged only when the
     * value is exactly 1.
     */
    private int is_available                        ;
    private int today_special                       ;
    private int chef_recommend                      ;
    private int publish                             ;
    /**
     * Filled with 1 or 0 from the model's boolean. When read back only 1 becomes true, so any
     * other number reads as false.
     */
    private int disallow_delivery                   ;
    private int disallow_takeaway                   ;
    /**
     * Loyalty flag and amount, copied unchanged between model and entity in both directions.
     */
    private int is_loyalty_discount                 ;
    private double loyalty_discount                 ;

    /**
     * Room reaches each private field through a getter and setter named after it. Every column
     * therefore needs both, and renaming one without the other breaks the mapping.
     */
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

    @NonNull
    public Long getId() {
        return id;
    }

    public void setId(@NonNull Long id) {
        this.id = id;
    }

    public String getOpenItemUniqued() {
        return openItemUniqued;
    }

    public void setOpenItemUniqued(String openItemUniqued) {
        this.openItemUniqued = openItemUniqued;
    }

    public String getItemUud() {
        return itemUud;
    }

    public void setItemUud(String itemUud) {
        this.itemUud = itemUud;
    }

    public String getCategoryUud() {
        return categoryUud;
    }

    public void setCategoryUud(String categoryUud) {
        this.categoryUud = categoryUud;
    }

    public String getOutletUud() {
        return outletUud;
    }

    public void setOutletUud(String outletUud) {
        this.outletUud = outletUud;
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

    public Long getCost() {
        return cost;
    }

    public void setCost(Long cost) {
        this.cost = cost;
    }

    public Long getMarkup() {
        return markup;
    }

    public void setMarkup(Long markup) {
        this.markup = markup;
    }

    public String getGallery() {
        return gallery;
    }

    public void setGallery(String gallery) {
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

    public Long getPublishMenu() {
        return publishMenu;
    }

    public void setPublishMenu(Long publishMenu) {
        this.publishMenu = publishMenu;
    }

    public Long getPublishWeb() {
        return publishWeb;
    }

    public void setPublishWeb(Long publishWeb) {
        this.publishWeb = publishWeb;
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

    public String getTranslations() {
        return translations;
    }

    public void setTranslations(String translations) {
        this.translations = translations;
    }

    public String getCatItemPrice() {
        return catItemPrice;
    }

    public void setCatItemPrice(String catItemPrice) {
        this.catItemPrice = catItemPrice;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getOptionSet() {
        return optionSet;
    }

    public void setOptionSet(String optionSet) {
        this.optionSet = optionSet;
    }

    public String getName() {
        return name;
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

    public int getIs_available() {
        return is_available;
    }

    public void setIs_available(int is_available) {
        this.is_available = is_available;
    }

    /**
     * ProductDao.getTodaySpecialItems selects rows where this is 1, and resetTodaySpecial sets it
     * to 0 on every row.
     */
    public int getToday_special() {
        return today_special;
    }

    public void setToday_special(int today_special) {
        this.today_special = today_special;
    }

    /**
     * Matched against 1 by getTodayChefRecommendationItems and cleared on all rows by
     * resetChefRecommendation.
     */
    public int getChef_recommend() {
        return chef_recommend;
    }

    public void setChef_recommend(int chef_recommend) {
        this.chef_recommend = chef_recommend;
    }

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    /**
     * ProductHelper turns this back into a boolean by comparing it with 1.
     */
    public int getDisallow_delivery() {
        return disallow_delivery;
    }

    public void setDisallow_delivery(int disallow_delivery) {
        this.disallow_delivery = disallow_delivery;
    }

    public int getDisallow_takeaway() {
        return disallow_takeaway;
    }

    public void setDisallow_takeaway(int disallow_takeaway) {
        this.disallow_takeaway = disallow_takeaway;
    }
}
