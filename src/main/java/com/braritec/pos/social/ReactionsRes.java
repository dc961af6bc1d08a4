/*
 * Gson wrapper for the reactions reply; the list is null when the JSON has no reactions field.
 */
package com.braritec.pos.social;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReactionsRes {
    @SerializedName("reactions")
    @Expose
    private List<Reaction> reactions;

    public List<Reaction> getReactions() {
        return reactions;
    }
}
