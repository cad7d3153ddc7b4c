/*
 * Maps a count plus an array of features read from the JSON entities key. setFeatures keeps count
 * in step with the array length.
 */
package com.tormerel.functions.controller.doc.json.resource;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * This class represents a collection of {@link RestResourceFeatureImpl features} as returned by the RESTful Web Service.
 */
public class RestResourceFeatureCollImpl implements IRestResource {

	@SerializedName("count")
	@Expose
	private long count;

	@SerializedName("entities")
	@Expose
	private RestResourceFeatureImpl[] features = {};

	public long getCount() {
		return count;
	}

	public void setFeatures(final RestResourceFeatureImpl[] features) {
		this.features = features;
		// A null or empty array gives a count of 0, and three features give 3. The array itself is
		// stored as passed, including null.
		this.count = ArrayUtils.isNotEmpty(features) ? features.length : 0;
	}

	public RestResourceFeatureImpl[] getFeatures() {
		return features;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("count", count);
		builder.append("features", features);
		return builder.toString();
	}
}
