/*
 * Describes one selectable language entry: a country code, an image resource id, a display name, a
 * chosen flag and a list position. The two-argument constructor sets only the code and position,
 * leaving imgResource 0, countryName null and isChoise false until their setters run.
 */
package com.braritec.pos.setting.model;

public class LanguageInfo {
    String countryCode;
    int imgResource;
    String countryName;
    /**
     * Read through isChoise() and written through setChoise(); it is package-private, so code in
     * the same package can also touch it directly.
     */
    boolean isChoise;
    int position;

    public LanguageInfo(String countryCode, int position) {
        this.countryCode = countryCode;
        this.position = position;
    }

    public LanguageInfo() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public boolean isChoise() {
        return isChoise;
    }

    public void setChoise(boolean choise) {
        isChoise = choise;
    }
}
