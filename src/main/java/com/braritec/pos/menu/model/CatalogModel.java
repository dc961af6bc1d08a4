/*
 * Gson model that reads one field, catalog_uuid, from a catalog reply and exposes it through
 * getCatalogUuid.
 */
package com.braritec.pos.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatalogModel {
    @SerializedName("catalog_uuid")
    @Expose
    private String catalogUuid;

    public String getCatalogUuid() {
        return catalogUuid;
    }
}
