/*
 * Realm model for a group of product options, holding choice limits and a RealmList of Option
 * entries, mapped to JSON through its Gson annotations. Translations follow the same pattern as
 * Option: an ignored list parsed lazily from the stored translationsData string.
 * processTranslationStoring serializes this set's list and then each child option's, so one call
 * on the set prepares the whole tree for a Realm write. from() converts menu-model option sets,
 * and addNewOption creates a blank option with a temporary uuid. Fields marked Ignore exist only
 * in memory and are absent when a set is read back from Realm.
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

import java.util.ArrayList;
import java.util.List;

public class OptionSet extends RealmObject {
    /**
     * optSetUuid is the primary key, so sets with the same uuid map to one stored row.
     */
    @PrimaryKey
    @SerializedName("opt_set_uuid")
    @Expose
    private String optSetUuid;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("min_choice")
    @Expose
    private Integer minChoice;
    @SerializedName("max_choice")
    @Expose
    private Integer maxChoice;
    @SerializedName("outlet_uuid")
    @Expose
    private String outletUuid;
    /**
     * multipleChoice, multipleOption and isOriginal are plain ints that from() never sets, so a
     * converted set keeps 0 for each, and outletUuid stays null.
     */
    @SerializedName("multiple_choice")
    @Expose
    private int multipleChoice;
    @SerializedName("multiple_option")
    @Expose
    private int multipleOption;
    @SerializedName("is_original")
    @Expose
    private int isOriginal;
    /**
     * from() sets this field, but Realm does not persist it, so it is null on any set loaded from
     * Realm.
     */
    @Ignore
    private String originalUuid;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Child options, read from the JSON key "option"; after from() it is never null, since
     * Option.from returns an empty RealmList for a null source.
     */
    @SerializedName("option")
    @Expose
    private RealmList<Option> catOption;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @Ignore
    private List<TranslationBase> translations;

    private String translationsData;

    /**
     * isSelected and disable are ignored by Realm; they start false and live only on this
     * instance.
     */
    @Ignore
    private boolean isSelected;

    @Ignore
    private boolean disable;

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

    public String getOutletUuid() {
        return outletUuid;
    }

    public void setOutletUuid(String outletUuid) {
        this.outletUuid = outletUuid;
    }

    public Integer getMinChoice() {
        return minChoice;
    }

    public void setMinChoice(Integer minChoice) {
        this.minChoice = minChoice;
    }

    public Integer getMaxChoice() {
        return maxChoice;
    }

    public void setMaxChoice(Integer maxChoice) {
        this.maxChoice = maxChoice;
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

    public String getOriginalUuid() {
        return originalUuid;
    }

    public void setOriginalUuid(String originalUuid) {
        this.originalUuid = originalUuid;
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
        if (translations == null && !TextUtils.isEmpty(getTranslationsData()))
            translations = GsonUtils.jsonToObject(getTranslationsData(), new TypeToken<List<TranslationBase>>() {
            }.getType());
        return translations;
    }

    public void setTranslations(List<TranslationBase> translations) {
        this.translations = translations;
    }

    public RealmList<Option> getCatOption() {
        return catOption;
    }

    public void setCatOption(RealmList<Option> catOption) {
        this.catOption = catOption;
    }

    public String getTranslationsData() {
        return translationsData;
    }

    public void setTranslationsData(String translationsData) {
        this.translationsData = translationsData;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns null for a null source; otherwise it returns a new unmanaged set whose translations
     * exist only as a list, so processTranslationStoring must run before the set is stored.
     */
    public static OptionSet from(ProductModel.OptionSet optionSet) {
        OptionSet set = null;
        if (optionSet != null) {
            set = new OptionSet();
            set.setOptSetUuid(optionSet.getOptSetUuid());
            set.setName(optionSet.getName());
            set.setTranslations(optionSet.getTranslations());
            set.setMinChoice(optionSet.getMinChoiceDoubled());
            set.setMaxChoice(optionSet.getMaxChoiceDoubled());
            set.setId(optionSet.getId());
            set.setOriginalUuid(optionSet.getOriginalUuid());
            set.setCatOption(Option.from(optionSet.getCatOption()));
        }
        return set;
    }

    /**
     * A null list gives an empty list, and a null element yields a null entry.
     */
    public static List<OptionSet> from(List<ProductModel.OptionSet> optionSets) {
        List<OptionSet> options = new ArrayList<>();
        if (optionSets != null) {
            for (ProductModel.OptionSet optionSet : optionSets) {
                options.add(from(optionSet));
            }
        }
        return options;
    }

    public String getNameByLanguageCode(String languageCode) {
        return TranslationBase.getNameByLanguageCode(getTranslations(), getName(), languageCode);
    }

    public void processTranslationStoring() {
        // Writes this set's list first and then walks the options; each option parses its own
        // translationsData first if its list is not loaded.
        setTranslationsData(GsonUtils.objectToJson(getTranslations()));
        // The check covers sets built without from(), where catOption may never have been set.
        if (getCatOption() != null)
            for (Option option : getCatOption())
                option.processTranslationStoring();
    }

    /**
     * The option gets a fresh temporary uuid and is not added to catOption here.
     */
    public Option addNewOption() {
        Option newOption = new Option();
        newOption.setOptionUuid(TextUtils.generateTempUUID());
        // The set's uuid is copied only when it is not a temporary one; for a set whose optSetUuid
        // came from generateTempUUID, the new option's optSetUuid stays null.
        if (!TextUtils.isTempUUID(optSetUuid))
            newOption.setOptSetUuid(optSetUuid);

        return newOption;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public boolean isDisable(){
        return disable;
    }
}
