/*
 * Holds one discount. The fields marked @Expose map to snake_case JSON keys through Gson, while
 * selected, the amount and rate values, cat_discounts and all_categories carry no Gson
 * annotations. Integer flags are read as booleans by comparing with 1, and valueType is checked
 * against 2 to mark an amount discount. Name lookups pass the translations list and the plain name
 * to TranslationBase. The class is marked for Parceler and is also Serializable.
 */
package com.braritec.pos.data.room.discount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.setting.language.TranslationBase;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class DiscountItem implements Serializable {
    /**
     * Codes for valueType. isAmount tests only against VALUE_TYPE_AMOUNT, so a valueType of 1 or
     * any value other than 2 gives false there.
     */
    private static final int VALUE_TYPE_PERCENTAGE = 1;
    private static final int VALUE_TYPE_AMOUNT = 2;

    /**
     * The Parcelable wrapper reads and writes these fields through their names as strings, so
     * renaming a field also means changing it there.
     */
    @Expose
    @SerializedName("dis_uuid")
    private String disUuid;
    @Expose
    @SerializedName("outlet_uuid")
    private String outletUuid;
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
    @SerializedName("dis_type")
    private int disType;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;
    /**
     * Starts as null, so name lookups get a null list until translations are set or deserialized.
     */
    @Expose
    @SerializedName("translations")
    private List<Translation> translations = null;
    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Plain state with no Gson mapping, still carried through the Parcelable wrapper.
     */
    private boolean selected;
    private double totalAmountApplyForOrder;
    private double amount;
    private double subAmount;
    private double rate;
    private List<CategoryDiscount> cat_discounts;
    private int all_categories;


    public String getDisUuid() {
        return disUuid;
    }

    public void setDisUuid(String disUuid) {
        this.disUuid = disUuid;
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

    public void setDefault(int aDefault) {
        _default = aDefault;
    }

    public int getDisType() {
        return disType;
    }

    public void setDisType(int disType) {
        this.disType = disType;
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
     * Passes the translations list and the untranslated name to TranslationBase; the choice of
     * text is made there.
     */
    public String getMultiLingualName() {
         return TranslationBase.getNameByCurrentLanguage(translations,name);
    }

    /**
     * Same as getMultiLingualName, except that the caller supplies the language code.
     */
    public String getNameByLanguageCode(String languageCode){
        return TranslationBase.getNameByLanguageCode(translations,name,languageCode);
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
     * True only when valueType is exactly 2; for example, 1 or 0 gives false.
     */
    public boolean isAmount(){
        return  VALUE_TYPE_AMOUNT==valueType;
    }

    public void setTotalAmountApplyForOrder(double totalAmountApplyForOrder) {
        this.totalAmountApplyForOrder = totalAmountApplyForOrder;
    }

    public double getTotalAmountApplyForOrder() {
        return this.totalAmountApplyForOrder;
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

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getRate() {
        return rate;
    }

    /**
     * Only 1 counts as default; 0, 2 or -1 all give false.
     */
    public boolean isDefault(){
        return 1==_default;
    }

    public List<CategoryDiscount> getCat_discounts() {
        return cat_discounts;
    }

    public int getAll_categories() {
        return all_categories;
    }

    public void setAll_categories(int all_categories) {
        this.all_categories = all_categories;
    }

    public void setCat_discounts(List<CategoryDiscount> cat_discounts) {
        this.cat_discounts = cat_discounts;
    }

    /**
     * Same rule as isDefault: true only when all_categories is exactly 1.
     */
    public boolean isForAllCategory(){
        return all_categories==1;
    }
}
