/*
 * Describes a Room row with a string key, an int type, two string timestamps, a name and
 * translations, all stored as plain columns through getters and setters. No type converter is
 * declared, so every field must already be a type Room stores natively.
 */
package com.braritec.pos.data.room.Utility;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One event utility (tag) in table "utilities"; translations hold JSON text.
 */
@Entity(tableName = "utilities")
public class UtilityEntity {

    /**
     * Room requires the non-null primary key to be set before insert; a second row with the same
     * tagUuid conflicts with the first.
     */
    @PrimaryKey
    @NonNull
    private String tagUuid;
    /**
     * A primitive int column, so an entity built without calling setType stores 0.
     */
    private int type;
    private String createdAt;
    private String updatedAt;
    /**
     * Kept as a String, unlike EventTypeEntity's list; encoding and decoding of its JSON happen
     * wherever this entity is filled or read.
     */
    private String translations;
    private String name;

    public String getTagUuid() {
        return tagUuid;
    }

    public void setTagUuid(String tagUuid) {
        this.tagUuid = tagUuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getTranslations() {
        return translations;
    }

    public void setTranslations(String translations) {
        this.translations = translations;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
