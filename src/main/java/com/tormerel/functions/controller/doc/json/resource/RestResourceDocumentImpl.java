/*
 * Maps one document entry from the JSON response: its metadata plus seven arrays of features
 * grouped by category under short keys such as fDoc and fDanger. The class has no getters or
 * setters, so its data is set through Gson and read only through toString. Fields are exposed for
 * the JsonUtil Gson instance.
 */
package com.tormerel.functions.controller.doc.json.resource;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * This class represents one document as returned by the RESTful Web Service.
 */
public class RestResourceDocumentImpl implements IRestResource {

	@SerializedName("id")
	@Expose
	private long id;

	@SerializedName("name")
	@Expose
	private String name;

	@SerializedName("group")
	@Expose
	private String group;

	@SerializedName("href")
	@Expose
	private String href;

	/**
	 * Kept as the raw string from the ts key; no date parsing happens here.
	 */
	@SerializedName("ts")
	@Expose
	private String timestamp;

	@SerializedName("size")
	@Expose
	private long size;

	@SerializedName("deleted")
	@Expose
	private boolean deleted;

	/**
	 * Each feature array stays null when its key is missing from the JSON, and toString then
	 * prints it as null.
	 */
	@SerializedName("fDoc")
	@Expose
	private RestResourceFeatureImpl[] documentFeatures;

	@SerializedName("fDanger")
	@Expose
	private RestResourceFeatureImpl[] endangermentFeatures;

	@SerializedName("fInfo")
	@Expose
	private RestResourceFeatureImpl[] infoFeatures;

	@SerializedName("fAlarm")
	@Expose
	private RestResourceFeatureImpl[] specialAlarmPlanFeatures;

	@SerializedName("fTigas")
	@Expose
	private RestResourceFeatureImpl[] tigasFeatures;

	@SerializedName("fWater")
	@Expose
	private RestResourceFeatureImpl[] waterIntakeFeatures;

	@SerializedName("fAddress")
	@Expose
	private RestResourceFeatureImpl[] addressAddonFeatures;

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("id", id);
		// The toString labels differ from the JSON keys, for example name is shown as nameUploaded
		// and ts as uploadTsReadable, and href is left out.
		builder.append("nameUploaded", name);
		builder.append("deleted", deleted);
		builder.append("group", group);
		builder.append("docSize", size);
		builder.append("uploadTsReadable", timestamp);

		builder.append("documentFeatures", documentFeatures);
		builder.append("endangermentFeatures", endangermentFeatures);
		builder.append("infoFeatures", infoFeatures);
		builder.append("specialAlarmPlanFeatures", specialAlarmPlanFeatures);
		builder.append("tigasFeatures", tigasFeatures);
		builder.append("waterIntakeFeatures", waterIntakeFeatures);
		builder.append("addressAddonFeatures", addressAddonFeatures);
		return builder.toString();
	}

}
