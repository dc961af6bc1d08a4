/*
 * Static getters and setters that read or assign the four protected string fields of a
 * TranslationBase from outside its class hierarchy, which works because they sit in the same
 * package.
 */
package com.braritec.pos.setting.language;

/**
 * Package Access Helper for com.braritec.pos.setting.language.TranslationBase
 */
public class TranslationBase$$PackageHelper {

  public static String accessTranslationBase$FG$reason(TranslationBase target) {
    return target.reason;
  }

  public static String accessTranslationBase$FG$name(TranslationBase target) {
    return target.name;
  }

  public static String accessTranslationBase$FG$langIsoCode(TranslationBase target) {
    return target.langIsoCode;
  }

  public static String accessTranslationBase$FG$description(TranslationBase target) {
    return target.description;
  }

  /**
   * Setters store the value as given, null included, with no checks, and a null target throws
   * NullPointerException.
   */
  public static void accessTranslationBase$FS$reason(TranslationBase target, String value) {
    target.reason = value;
  }

  public static void accessTranslationBase$FS$name(TranslationBase target, String value) {
    target.name = value;
  }

  public static void accessTranslationBase$FS$langIsoCode(TranslationBase target, String value) {
    target.langIsoCode = value;
  }

  public static void accessTranslationBase$FS$description(TranslationBase target, String value) {
    target.description = value;
  }

}
