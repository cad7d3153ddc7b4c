/*
 * Holds one feature of a layer, with its distance, coordinates and name filled in after
 * construction through setters. The layer, id and REST feature id are fixed once the object is
 * built. Equality and hashing use only the layer and the id, so two instances that share both
 * collapse into one in hash-based collections even when their other fields differ.
 */
package com.tormerel.functions.controller.doc.feature;

import com.tormerel.functions.controller.doc.util.EOeiFeatureLayer;
import com.tormerel.unit.ILength;

import java.util.Optional;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public final class BufferedDocFeature implements IBufferedDocFeature {

	private final EOeiFeatureLayer layer;
	private final long id;
	private final long restFeatureId;
	/**
	 * Stays 0.0 until setDistance is called; it is primitive, so unlike the coordinates it is
	 * never null.
	 */
	private double distance;

	/**
	 * Boxed so the coordinates read as null until set; the setters take primitives, so once set
	 * they cannot go back to null.
	 */
	private Double coordX;
	private Double coordY;
	private String name;

	public BufferedDocFeature(final EOeiFeatureLayer layer, final long restId) {
		// Optional.of throws NullPointerException on a null layer, so construction fails at once
		// and the layer is never null.
		this.layer = Optional.of(layer).get();
		// With this constructor the id and the REST feature id are the same value.
		this.id = restId;
		this.restFeatureId = restId;
	}

	public BufferedDocFeature(final EOeiFeatureLayer layer, final long id, final long restId) {
		this.layer = Optional.of(layer).get();
		this.id = id;
		this.restFeatureId = restId;
	}

	@Override
	public EOeiFeatureLayer getLayer() {
		return layer;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public long getRestFeatureId() {
		return restFeatureId;
	}

	@Override
	public double getDistance() {
		return distance;
	}

	@Override
	public Double getCoordX() {
		return coordX;
	}

	@Override
	public Double getCoordY() {
		return coordY;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setDistance(final ILength distance) {
		// A null length stores 0.0, so a missing distance and a zero distance look the same
		// afterwards.
		this.distance = (distance == null) ? 0.0d : distance.getOriginalValue();
	}

	@Override
	public void setCoordX(final double coordX) {
		this.coordX = coordX;
	}

	@Override
	public void setCoordY(final double coordY) {
		this.coordY = coordY;
	}

	@Override
	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public boolean equals(final Object otherObject) {
		if (otherObject == null) {
			return false;
		} else if (otherObject == this) {
			return true;
		} else if (otherObject.getClass() != getClass()) {
			return false;
		}
		final BufferedDocFeature other = (BufferedDocFeature) otherObject;
		// Only the layer and the id are compared, matching hashCode; the REST feature id, name,
		// distance and coordinates play no part.
		return new EqualsBuilder().append(layer, other.layer).append(id, other.id).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(17, 37) //
				.append(layer)//
				.append(id)//
				.toHashCode();
	}

	@Override
	public String toStringSimple() {
		// Shows the same fields as toString, but on one line with a short class-name prefix.
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("layer", layer);
		builder.append("name", name);
		builder.append("id", id);
		builder.append("restFeatureId", restFeatureId);
		builder.append("distance", distance);
		builder.append("coordX", coordX);
		builder.append("coordY", coordY);
		return builder.toString();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("layer", layer);
		builder.append("name", name);
		builder.append("id", id);
		builder.append("restFeatureId", restFeatureId);
		builder.append("distance", distance);
		builder.append("coordX", coordX);
		builder.append("coordY", coordY);
		return builder.toString();
	}
}
