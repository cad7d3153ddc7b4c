/*
 * Maps one feature from the JSON response: its id, its layer read from the layerId key, name,
 * coordinates, distance and the documents linked to it. Setters let the name, coordinates and
 * distance be filled in after parsing. compareTo orders features by distance.
 */
package com.tormerel.functions.controller.doc.json.resource;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.functions.controller.doc.util.EOeiFeatureLayer;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * This class represents one feature as returned by the RESTful Web Service.
 */
public class RestResourceFeatureImpl implements IRestResource, Comparable<RestResourceFeatureImpl> {

	@SerializedName("id")
	@Expose
	private long id;

	@SerializedName("layerId")
	@Expose
	private EOeiFeatureLayer layer;

	@SerializedName("name")
	@Expose
	private String name;

	@SerializedName("coordX")
	@Expose
	private Double coordX;

	@SerializedName("coordY")
	@Expose
	private Double coordY;

	/**
	 * Boxed, so a feature without a distance keeps null here.
	 */
	@SerializedName("distance")
	@Expose
	private Double distance;

	@SerializedName("documents")
	@Expose
	private RestResourceDocumentImpl[] documents;

	public long getId() {
		return id;
	}

	public EOeiFeatureLayer getLayer() {
		return layer;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setCoordX(final Double x) {
		this.coordX = x;
	}

	public void setCoordY(final Double y) {
		this.coordY = y;
	}

	public void setDistance(final Double distance) {
		this.distance = distance;
	}

	@Override
	public int compareTo(final RestResourceFeatureImpl o) {
		// Orders by distance through CompareToBuilder, which places a null distance before any
		// number. For example, distances null, 2.5 and 1.0 sort to null, 1.0, 2.5. A null argument
		// returns -1, so this instance sorts ahead of it.
		return o == null ? -1 : new CompareToBuilder().append(distance, o.distance).toComparison();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("id", id);
		builder.append("layer", layer);
		builder.append("name", name);
		builder.append("coordX", coordX);
		builder.append("coordY", coordY);
		builder.append("distance", distance);
		builder.append("documents", documents);
		return builder.toString();
	}

}
