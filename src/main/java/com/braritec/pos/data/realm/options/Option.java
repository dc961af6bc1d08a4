/*
 * Realm model for one product option that also maps to JSON fields through its Gson annotations.
 * Its translations exist in two forms: an ignored in-memory list and the translationsData JSON
 * string that Realm stores. getTranslations parses the string into the list on demand, and
 * processTranslationStoring writes the list back into the string, so a list set through
 * setTranslations or from() is persisted only after that call. The static from() methods build
 * unmanaged options from the menu model's CatOption entries.
 */
package com.braritec.pos.data.realm.options;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.setting.language.TranslationBase;
import com.braritec.pos.util.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class Option extends RealmObject {

    /**
     * optionUuid is the primary key, so two options with the same uuid are one stored row.
     */
    @PrimaryKey
    @SerializedName("option_uuid")
    @Expose
    private String optionUuid;
    @SerializedName("opt_set_uuid")
    @Expose
    private String optSetUuid;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("type")
    @Expose
    private String type = "option";
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("unit_key")
    @Expose
    private String unitKey;
    @SerializedName("unit_value")
    @Expose
    private String unitValue;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Realm skips this list; after an option is read from Realm it stays null until
     * getTranslations fills it from translationsData.
     */
    @Ignore
    private List<TranslationBase> translations;

    /**
     * JSON copy of the translations that Realm persists; it is refreshed only by
     * processTranslationStoring.
     */
    private String translationsData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOptSetUuid() {
        return optSetUuid;
    }

    public void setOptSetUuid(String optSetUuid) {
        this.optSetUuid = optSetUuid;
    }

    public String getOptionUuid() {
        return optionUuid;
    }

    public void setOptionUuid(String optionUuid) {
        this.optionUuid = optionUuid;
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

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public List<TranslationBase> getTranslations() {
        // A cached list wins over the stored string, so the string is parsed at most once while
        // the list stays set; with no list and a null or empty string the result is null. For
        // example, after setTranslations(null) the next call parses translationsData again.
        if (translations == null && !TextUtils.isEmpty(getTranslationsData()))
            translations = GsonUtils.jsonToObject(getTranslationsData(), new TypeToken<List<TranslationBase>>() {
            }.getType());
        return translations;
    }

    public void setTranslations(List<TranslationBase> translations) {
        this.translations = translations;
    }

    public String getTranslationsData() {
        return translationsData;
    }

    public void setTranslationsData(String translationsData) {
        this.translationsData = translationsData;
    }

    /**
     * A null list gives an empty RealmList; each element goes through the private from(), so a
     * null element becomes a null entry.
     */
    public static RealmList<Option> from(List<ProductModel.OptionSet.CatOption> catOptions) {
        RealmList<Option> options = new RealmList<>();
        if (catOptions != null) {
            for (ProductModel.OptionSet.CatOption catOption : catOptions) {
                options.add(from(catOption));
            }
        }
        return options;
    }

    private static Option from(ProductModel.OptionSet.CatOption it) {
        Option option = null;
        if (it != null) {
            option = new Option();
            option.setOptionUuid(it.getOptionUuid());
            option.setOptSetUuid(it.getOptSetUuid());
            option.setPrice(it.getPrice());
            option.setName(it.getName());
            option.setPhoto(it.getPhoto());
            option.setType(it.getType());
            option.setId(it.getId());
            // Only the translation list is copied, not translationsData, so the new option's
            // stored JSON stays null until processTranslationStoring runs.
            option.setTranslations(it.getTranslations());
        }
        return option;
    }

    public String getNameByLanguageCode(String languageCode) {
        // Passes the lazily parsed translation list together with the plain name to
        // TranslationBase, which chooses the returned text.
        return TranslationBase.getNameByLanguageCode(getTranslations(), getName(), languageCode);
    }

    public void updateDefaultTranslations() {
        // Works on the same list that getTranslations returns; any change made there reaches the
        // database only through a later processTranslationStoring.
        TranslationBase.updateDefaultTranslations(getTranslations(), getName());
    }

    /**
     * This must run before the option is written to Realm. It reads through getTranslations(), so
     * translationsData is parsed first if the list has not been loaded yet.
     */
    public void processTranslationStoring() {
        setTranslationsData(GsonUtils.objectToJson(getTranslations()));
    }
}
