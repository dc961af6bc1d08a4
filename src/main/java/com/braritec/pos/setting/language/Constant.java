/*
 * Holds the language display names, the language codes, and the shared-preferences key under which
 * the chosen language position is stored.
 */
package com.braritec.pos.setting.language;

public class Constant {


    /**
     * Display names for languages, compared exactly against the language list entries to choose
     * flag images.
     */
    public final static String COUNTRY_ENGLISH = "English";
    public final static String COUNTRY_FRENCH = "Français";
    public final static String COUNTRY_JAPANNESE = "日本語";
    public final static String COUNTRY_VIETNAM = "Tiếng Việt";
    public final static String COUNTRY_KOREAN = "한국어";
    public final static String COUNTRY_INDONESIA = "Bahasa Indonesia";
    public final static String COUNTRY_SPANISH = "Español";
    public final static String COUNTRY_CHINA = "中文";
    public final static String COUNTRY_RUSSIA = "Росся";
    //region Language Code
    public final static String CODE_EN = "en";
    public final static String CODE_FR = "fr";
    public final static String CODE_JA = "ja";
    public final static String CODE_VI = "vi";
    public final static String CODE_KO = "ko";
    public final static String CODE_IN = "in";
    public final static String CODE_ES = "es";
    public final static String CODE_CN= "zh";
    public final static String CODE_RU = "ru";

    /**
     * Key under which LanguageHelper stores the chosen language's list position as an int.
     */
    public final static String LANGUAGE_PREF_KEY = "LANGUAGE_PREF_KEY";
}
