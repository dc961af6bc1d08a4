/*
 * Holds one localized variant of a text record: a language code plus a name, a description and a
 * reason, mapped to JSON keys through Gson annotations and marked for Parceler and Java
 * serialization. Static helpers pick a value from a list of variants by language, trying the
 * requested code first, then "en", then a default from the caller. Other helpers add entries to a
 * list or replace them.
 */
package com.braritec.pos.setting.language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.application.PosApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class TranslationBase implements Serializable{

    @SerializedName("lang_iso_code")
    @Expose
    protected String langIsoCode;

    @SerializedName("name")
    @Expose
    protected String name;

    @SerializedName("description")
    @Expose
    protected String description;

    @SerializedName("reason")
    @Expose
    protected String reason;

    public TranslationBase(String langIsoCode, String name) {
        this.langIsoCode = langIsoCode;
        this.name = name;
    }

    /**
     * Needed by the parcel reader, which builds an empty object and fills its fields afterwards.
     */
    public TranslationBase() {
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLangIsoCode() {
        return langIsoCode;
    }

    public void setLangIsoCode(String langIsoCode) {
        this.langIsoCode = langIsoCode;
    }

    /**
     * Uses the language code saved for the running application; the lookup order is that of
     * getNameByLanguageCode.
     */
    public static String getNameByCurrentLanguage(List<? extends TranslationBase> translationList, String name) {
        String savedLang = LanguageHelper.getSavedLanguageCode(PosApplication.getInstance());
        return getNameByLanguageCode(translationList, name, savedLang);
    }

    /**
     * The first entry whose code equals langCode wins; if none matches, or the matched name is
     * null, the first "en" entry is tried, then the name argument. Example: entries [fr:"Pomme",
     * en:"Apple"] with langCode "de" give "Apple"; an empty or null list gives name. langCode must
     * not be null, because equals is called on it.
     */
    public static String getNameByLanguageCode(List<? extends TranslationBase> translationList, String name, String langCode) {
        String result = null;
        if (translationList != null) {
            for (TranslationBase translationBase : translationList) {
                if (langCode.equals(translationBase.getLangIsoCode())) {
                    result = translationBase.getName();
                    break;
                }
            }
            // A null result here covers both a missing match and a matched entry whose name is
            // null.
            if (result == null) {
                for (TranslationBase translationBase : translationList) {
                    if ("en".equals(translationBase.getLangIsoCode())) {
                        result = translationBase.getName();
                        break;
                    }
                }
            }
        }
        return result != null ? result : name;
    }

    /**
     * Same lookup order as the name helpers, but over descriptions and with the saved language
     * code.
     */
    public static String getDescriptionByCurrentLanguage(List<? extends TranslationBase> translationList, String description) {
        String savedLang = LanguageHelper.getSavedLanguageCode(PosApplication.getInstance());
        String result = null;
        if (translationList != null) {
            for (TranslationBase translationBase : translationList) {
                if (savedLang.equals(translationBase.getLangIsoCode())) {
                    result = translationBase.getDescription();
                    break;
                }
            }
            if (result == null) {
                for (TranslationBase translationBase : translationList) {
                    if ("en".equals(translationBase.getLangIsoCode())) {
                        result = translationBase.getDescription();
                        break;
                    }
                }
            }
        }
        return result != null ? result : description;
    }

    /**
     * Like getDescriptionByCurrentLanguage, but the caller supplies the language instead of it
     * being read from settings.
     */
    public static String getDescriptionByLanguageCode(List<? extends TranslationBase> translationList, String description, String langCode) {
        String result = null;
        if (translationList != null) {
            for (TranslationBase translationBase : translationList) {
                if (langCode.equals(translationBase.getLangIsoCode())) {
                    result = translationBase.getDescription();
                    break;
                }
            }
            if (result == null) {
                for (TranslationBase translationBase : translationList) {
                    if ("en".equals(translationBase.getLangIsoCode())) {
                        result = translationBase.getDescription();
                        break;
                    }
                }
            }
        }
        return result != null ? result : description;
    }

    /**
     * Looks up the reason for the saved language, then for "en", and falls back to the reason
     * argument.
     */
    public static String getReasonByCurrentLanguage(List<? extends TranslationBase> trList, String reason) {
        String savedLang = LanguageHelper.getSavedLanguageCode(PosApplication.getInstance());
        String result = null;
        if (trList != null) {
            for (TranslationBase translationBase : trList) {
                if (savedLang.equals(translationBase.getLangIsoCode())) {
                    result = translationBase.getReason();
                    break;
                }
            }
            if (result == null) {
                for (TranslationBase translationBase : trList) {
                    if ("en".equals(translationBase.getLangIsoCode())) {
                        result = translationBase.getReason();
                        break;
                    }
                }
            }
        }
        return result != null ? result : reason;
    }

    /**
     * Appends an "en" entry carrying name when a non-empty list has no "en" entry; null or empty
     * lists are left unchanged, and the list must support add.
     */
    public static void updateDefaultTranslations(List<TranslationBase> translationList, String name) {
        if (translationList != null && !translationList.isEmpty()) {
            boolean haveEnTr = false;
            for (TranslationBase translationBase : translationList) {
                if ("en".equals(translationBase.getLangIsoCode())) {
                    haveEnTr = true;
                    break;
                }
            }
            if (!haveEnTr) {
                translationList.add(new TranslationBase("en", name));
            }
        }
    }

    /**
     * Replaces the first entry for langIso with a new object that holds only the name, so that
     * entry's description and reason are dropped; with no match it appends, and a null list
     * becomes a new ArrayList. Returns the argument list itself unless it was null.
     */
    public static List<TranslationBase> updateTranslations(List<TranslationBase> list, String name, String langIso) {
        TranslationBase newTr = new TranslationBase(langIso, name);
        if (list != null) {
            int position = -1;
            for (int i = 0; i < list.size(); i++) {
                // Every entry checked here must have a non-null language code, or the equals call
                // throws NullPointerException.
                if (list.get(i).getLangIsoCode().equals(langIso)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                list.set(position, newTr);
            } else {
                list.add(newTr);
            }
        } else {
            list = new ArrayList<>();
            list.add(newTr);
        }
        return list;
    }
}
