/*
 * Describes a Room row for table "menucategory" with a string key and mostly string columns. The
 * class-level @TypeConverters names DateConverter, which Room uses for the two Date columns.
 * Discount, tax and translations stay raw strings with no converter, so whatever structure they
 * carry is encoded and decoded outside this class. Every member is a plain getter or setter, and
 * none of them checks or links values.
 */
package com.braritec.pos.data.room.menu.category;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.braritec.pos.data.room.DateConverter;

import java.util.Date;

/**
 * One row of table "menucategory"; translations, catDiscount and catTax hold JSON text.
 */
@Entity(tableName = "menucategory")
@TypeConverters(DateConverter.class)
public class MenuCategoryEntity {

    /**
     * The non-null primary key, separate from categoryUud; nothing here keeps the two in step.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String pd;
    private String categoryUud;
    private String outletUud;
    private String catalogUud;
    private String parentUud;
    /**
     * lft, rgt and depth are strings, so an ORDER BY on them compares text: "10" sorts before "9".
     * Numeric order needs a cast in the query.
     */
    private String lft;
    private String rgt;
    private String depth;
    private String color;
    private String photo;
    private Date createdAt;
    private Date updatedAt;
    /**
     * catDiscount and catTax are plain text columns; no converter parses them, so callers must
     * read and write their format themselves.
     */
    private String catDiscount;
    private String catTax;
    /**
     * Translations are stored as a raw string here, not as a list as in EventTypeEntity.
     */
    private String translations;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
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

    public String getCatalogUud() {
        return catalogUud;
    }

    public void setCatalogUud(String catalogUud) {
        this.catalogUud = catalogUud;
    }

    public String getParentUud() {
        return parentUud;
    }

    public void setParentUud(String parentUud) {
        this.parentUud = parentUud;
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

    public String getCatDiscount() {
        return catDiscount;
    }

    public void setCatDiscount(String catDiscount) {
        this.catDiscount = catDiscount;
    }

    public String getCatTax() {
        return catTax;
    }

    public void setCatTax(String catTax) {
        this.catTax = catTax;
    }

    public String getTranslations() {
        return translations;
    }

    public void setTranslations(String translations) {
        this.translations = translations;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
