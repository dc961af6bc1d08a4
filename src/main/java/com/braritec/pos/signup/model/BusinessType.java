/*
 * A business category from the sign-up data: an id, a raw type string and per-language Translation
 * entries. Translation is marked for Parceler so it can be put in a Parcel.
 */
package com.braritec.pos.signup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.setting.language.LanguageHelper;

import java.util.List;

import org.parceler.Parcel;

public class BusinessType {

    private int id;
    private String type;
    private List<Translation> translations;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    // Name in the saved language, else English, else the raw type
    public String getNameByCurrentLanguage() {
        // Example: with saved code "fr" and translations only for "en" and "de", the first loop
        // finds nothing and the English name is returned; with no translations list, type is
        // returned. In each loop the first matching entry wins, and a match whose name is null
        // falls through to the next choice.
        String value = null;

        String curLang = LanguageHelper.getSavedLanguageCode(PosApplication.getInstance());
        if (translations != null) {
            for (Translation translation : translations) {
                if (curLang.equals(translation.getLangIsoCode())) {
                    value = translation.getName();
                    break;
                }
            }
        }

        if (value == null) {
            if (translations != null) {
                for (Translation translation : translations) {
                    if ("en".equals(translation.getLangIsoCode())) {
                        value = translation.getName();
                        break;
                    }
                }
            }
        }

        if (value == null) {
            return type;
        } else {
            return value;
        }

    }

    @Parcel
    public static class Translation {
        @SerializedName("lang_iso_code")
        @Expose
        private String langIsoCode;
        /**
         * The JSON key "type" fills name, not a separate type field.
         */
        @SerializedName("type")
        @Expose
        private String name;

        public String getLangIsoCode() {
            return langIsoCode;
        }

        public void setLangIsoCode(String langIsoCode) {
            this.langIsoCode = langIsoCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
