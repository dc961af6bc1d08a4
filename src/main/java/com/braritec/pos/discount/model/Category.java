/*
 * One category with its id and name as Gson reads them, plus a local boolean choice.
 */
package com.braritec.pos.discount.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("category_uuid")
    @Expose
    private String category_uuid;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Marked transient, so Gson neither reads nor writes it; it stays false until setChoice is
     * called.
     */
    private transient boolean choice;

    public String getCategory_uuid() {
        return category_uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
