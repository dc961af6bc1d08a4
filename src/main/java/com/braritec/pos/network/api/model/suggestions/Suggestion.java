/*
 * Holds a suggestion with a base name, per-language translations and date and time range strings.
 * Gson annotations bind the range fields to snake_case JSON keys, and getNameForLanguage picks a
 * display name from the translations.
 */
package com.braritec.pos.network.api.model.suggestions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Suggestion {
	public String name;
	public String created_at;
	public String photo;
	public List<Translation> translations = new ArrayList<Translation>();
	public String event_type_uuid;
	public String parent_uuid;
	public String updated_at;

	/**
	 * Each SerializedName maps a snake_case JSON key onto a camelCase private field, so renaming
	 * the field keeps the binding while changing the annotation string breaks it.
	 */
	@Expose
	@SerializedName("start_date")
	private String startDate;

	@Expose
	@SerializedName("end_date")
	private String endDate;

	@Expose
	@SerializedName("start_time")
	private String startTime;

	@Expose
	@SerializedName("end_time")
	private String endTime;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Scans every translation without stopping, so the last match wins: with vi:"B" then vi:"C",
	 * asking for "vi" returns "C". The comparison is case-sensitive, a null code never matches,
	 * and with no match or null translations the base name is returned.
	 */
	public String getNameForLanguage(String languageIsoCode) {
		String nameForIso = name;
		if (translations != null) {
			for (Translation translation : translations) {
				if (translation.getLangIsoCode() != null && translation.getLangIsoCode().equals(languageIsoCode)) {
					nameForIso = translation.getName();
				}
			}
		}

		return nameForIso;
	}

	static public class Translation {

		private String langIsoCode;

		private String name;

		public String getLangIsoCode() {
			return langIsoCode;
		}

		public void setLangIsoCode(String langIsoCode) {
			this.langIsoCode = langIsoCode;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
