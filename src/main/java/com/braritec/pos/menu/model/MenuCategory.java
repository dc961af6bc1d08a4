/*
 * Carries a category as Gson reads it, with the nested-set position kept as strings. It also has
 * two transient flags set on the device, which Gson's default handling skips. Names are resolved
 * per language by TranslationBase from the translations list together with the plain name. Apart
 * from those two lookups and isSpecial, each method is a plain getter or setter.
 */
package com.braritec.pos.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.setting.language.TranslationBase;

import java.util.Date;
import java.util.List;

/**
 * A menu category of the catalogue tree (nested set: lft, rgt, depth). Special categories (today's
 * special 2, chef recommendation 1) and the "add new category" tile exist only on the device.
 */
public class MenuCategory {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("p_id")
    @Expose
    private String pId;
    @SerializedName("category_uuid")
    @Expose
    private String categoryUuid;
    @SerializedName("catalog_uuid")
    @Expose
    private String catalogUuid;
    @SerializedName("outlet_uuid")
    @Expose
    private String outletUuid;
    @SerializedName("parent_uuid")
    @Expose
    private String parentUuid;
    /**
     * lft, rgt and depth stay strings as received, so ordering by them needs parsing; compared as
     * text, "10" sorts before "9".
     */
    @SerializedName("lft")
    @Expose
    private String lft;
    @SerializedName("rgt")
    @Expose
    private String rgt;
    @SerializedName("depth")
    @Expose
    private String depth;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("created_at")
    @Expose
    private Date createdAt;
    @SerializedName("updated_at")
    @Expose
    private Date updatedAt;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("translations")
    @Expose
    private List<Translation> translations;
    /**
     * Transient, so it is 0 on every parsed category until set; 0 means an ordinary category.
     */
    private transient int specialType;
    /**
     * Transient like specialType, so it is false after parsing until set.
     */
    private transient boolean createNewCategory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getCategoryUuid() {
        return categoryUuid;
    }

    public void setCategoryUuid(String categoryUuid) {
        this.categoryUuid = categoryUuid;
    }

    public String getCatalogUuid() {
        return catalogUuid;
    }

    public void setCatalogUuid(String catalogUuid) {
        this.catalogUuid = catalogUuid;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public String getParentUuid() {
        return parentUuid;
    }

    public void setParentUuid(String parentUuid) {
        this.parentUuid = parentUuid;
    }

    public String getLft() {
        return lft;
    }

    public void setLft(String lft) {
        this.lft = lft;
    }

    public String getRgt() {
        return rgt;
    }

    public void setRgt(String rgt) {
        this.rgt = rgt;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMultilingualName() {
        // Passes the translations and the plain name to TranslationBase for the current app
        // language.
        return TranslationBase.getNameByCurrentLanguage(translations, name);
    }

    public String getMultilingualByLangCode(String langCode) {
        // Same lookup as getMultilingualName, but for an explicit language code.
        return TranslationBase.getNameByLanguageCode(translations, name, langCode);
    }

    public List<Translation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<Translation> translations) {
        this.translations = translations;
    }

    public boolean isSpecial() {
        // Any non-zero type counts as special, so a new type value needs no change here.
        return specialType != 0;
    }

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public boolean isCreateNewCategory() {
        return createNewCategory;
    }

    public void setCreateNewCategory(boolean createNewCategory) {
        this.createNewCategory = createNewCategory;
    }

    /**
     * Adds nothing to TranslationBase; it gives the translations list its element type.
     */
    public static class Translation extends TranslationBase {
    }
}
