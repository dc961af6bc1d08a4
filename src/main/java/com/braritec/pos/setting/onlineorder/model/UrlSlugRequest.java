/*
 * Gson request body holding an outlet UUID and a URL slug under the keys outlet_uuid and slug,
 * with plain accessors and no validation.
 */
package com.braritec.pos.setting.onlineorder.model;

import com.google.gson.annotations.SerializedName;

public class UrlSlugRequest {

	@SerializedName("outlet_uuid")
	private String outlet_uuid;

	@SerializedName("slug")
	private String slug;

	public String getOutlet_uuid() {
		return outlet_uuid;
	}

	public void setOutlet_uuid(String outlet_uuid) {
		this.outlet_uuid = outlet_uuid;
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}
}
