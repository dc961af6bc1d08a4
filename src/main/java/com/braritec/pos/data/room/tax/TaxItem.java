/*
 * Holds one tax definition. Gson fills it from JSON keys set by @SerializedName, and it can also
 * be passed as Serializable or through its Parcel wrapper. Several flags are plain ints in which
 * only 1 means true, and isDefault, isCumulative and isForAllCategory test for exactly 1.
 * all_categories, cat_taxes, selected, amount and subAmount have no @Expose, so a Gson that
 * requires the annotation leaves them out, while the Parcel wrapper still copies them.
 */
package com.braritec.pos.data.room.tax;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.setting.language.TranslationBase;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class TaxItem implements Serializable {

    /**
     * Codes for valueType; isAmount compares against the amount code, 2.
     */
    private static final int VALUE_TYPE_PERCENTAGE = 1;
    private static final int VALUE_TYPE_AMOUNT = 2;

    @Expose
    @SerializedName("tax_uuid")
    private String taxUuid;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * How this number is read depends on valueType.
     */
    @Expose
    @SerializedName("value")
    private float value;

    @Expose
    @SerializedName("value_type")
    private int valueType;

    @Expose
    @SerializedName("active")
    private int active;

    /**
     * The leading underscore is needed because default is a Java keyword; the JSON key stays
     * "default".
     */
    @Expose
    @SerializedName("default")
    private int _default;

    @Expose
    @SerializedName("cumulative")
    private int cumulative;

    @Expose
    @SerializedName("tax_type")
    private int taxType;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;

    @Expose
    @SerializedName("outlet_uuid")
    private String outletUuid;

    @Expose
    @SerializedName("translations")
    private List<Translation> translations = null;

    /**
     * 1 makes isForAllCategory true; cat_taxes sits beside it as a list of CategoryTax.
     */
    private int all_categories;

    private List<CategoryTax> cat_taxes;

    /**
     * Not mapped from JSON; the Parcel wrapper carries it as 1 or 0.
     */
    private boolean selected;

    /**
     * amount and subAmount are only read and written through their setters, getters and the Parcel
     * wrapper.
     */
    private double amount;

    private double subAmount;

    public String getTaxUuid() {
        return taxUuid;
    }

    public void setTaxUuid(String taxUuid) {
        this.taxUuid = taxUuid;
    }

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getDefault() {
        return _default;
    }

    public void setDefault(int _default) {
        this._default = _default;
    }

    public int getCumulative() {
        return cumulative;
    }

    public void setCumulative(int cumulative) {
        this.cumulative = cumulative;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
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

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public List<Translation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<Translation> translations) {
        this.translations = translations;
    }

    public String getName() {
        return name;
    }

    /**
     * Passes both translations and name to TranslationBase, so the result depends on that helper
     * and the current language.
     */
    public String getMultiLingualName() {
        return TranslationBase.getNameByCurrentLanguage(translations, name);
    }

    public String getNameByLanguageCode(String languageCode) {
        return TranslationBase.getNameByLanguageCode(translations, name, languageCode);
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * True only when valueType is exactly 2; 0, 1 or any other code gives false.
     */
    public boolean isAmount(){
        return VALUE_TYPE_AMOUNT == valueType;
    }

    /**
     * Only the value 1 counts; for example, a cumulative of 2 gives false.
     */
    public boolean isCumulative() {
        return cumulative == 1;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public double getSubAmount() {
        return subAmount;
    }

    public void setSubAmount(double subAmount) {
        this.subAmount = subAmount;
    }

    /**
     * Same rule as isCumulative: only _default == 1 counts as true.
     */
    public boolean isDefault() {
        return _default == 1;
    }

    public int getAll_categories() {
        return all_categories;
    }

    public void setAll_categories(int all_categories) {
        this.all_categories = all_categories;
    }

    public List<CategoryTax> getCat_taxes() {
        return cat_taxes;
    }

    public void setCat_taxes(List<CategoryTax> cat_taxes) {
        this.cat_taxes = cat_taxes;
    }

    /**
     * Only all_categories == 1 gives true; 0 or any other value gives false.
     */
    public boolean isForAllCategory(){
        return all_categories == 1;
    }
}
