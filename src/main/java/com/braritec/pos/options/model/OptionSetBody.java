/*
 * Request body for an option set, serialized by Gson: the name, the minimum and maximum choices,
 * and the options list.
 */
package com.braritec.pos.options.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.data.realm.options.Option;

import java.util.List;

public class OptionSetBody {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Integer rather than int, so an unset bound stays null. With the default Gson, a null bound
     * is left out of the JSON. The Gson made by RestClient.initSerializeNulls writes it as null.
     */
    @SerializedName("min_choice")
    @Expose
    private Integer min_choice;
    @SerializedName("max_choice")
    @Expose
    private Integer max_choice;
    /**
     * Serialized as a nested array of Option objects; a null list follows the same null rule as
     * the bounds.
     */
    @SerializedName("options")
    @Expose
    private List<Option> options;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMin_choice() {
        return min_choice;
    }

    public void setMin_choice(Integer min_choice) {
        this.min_choice = min_choice;
    }

    public Integer getMax_choice() {
        return max_choice;
    }

    public void setMax_choice(Integer max_choice) {
        this.max_choice = max_choice;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }
}
