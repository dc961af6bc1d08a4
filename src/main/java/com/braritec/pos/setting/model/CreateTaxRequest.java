/*
 * Plain body object for creating a tax, filled only through setters. It has no key annotations, so
 * a serializer that uses field names sends them exactly as spelled, underscores and defaultt
 * included.
 */
package com.braritec.pos.setting.model;

import java.util.List;

/**
 * Body of the create-tax request. all_categories 1 applies the tax to every category; otherwise
 * it applies to the listed category uuids.
 */
public class CreateTaxRequest {
    private String outlet_uuid;
    private String name;
    /**
     * value is an int, so a fractional rate such as 7.5 cannot be held; the caller must convert it
     * before calling setValue.
     */
    private int value;
    private int value_type;
    private int tax_type;
    private int active;
    private int cumulative;
    private int defaultt;
    private int all_categories;
    /**
     * categories is stored as passed, and nothing here clears it when all_categories is 1, so both
     * can be sent together.
     */
    private List<String> categories;
    private String lang;

    public void setOutlet_uuid(String outlet_uuid) {
        this.outlet_uuid = outlet_uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setValue_type(int value_type) {
        this.value_type = value_type;
    }

    public void setTax_type(int tax_type) {
        this.tax_type = tax_type;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setCumulative(int cumulative) {
        this.cumulative = cumulative;
    }

    public void setDefaultt(int defaultt) {
        this.defaultt = defaultt;
    }

    public void setAll_categories(int all_categories) {
        this.all_categories = all_categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
