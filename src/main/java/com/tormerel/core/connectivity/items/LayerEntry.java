/*
 * Describes a map layer as a list entry. Besides value and label, it holds fetch and remove
 * timeouts, a scale range, initial visibility and geometry type. The full constructor sets all
 * six. The styled constructor leaves them null and passes only a style on to ListItem. Every field
 * is final, so an entry does not change after construction.
 */
package com.tormerel.core.connectivity.items;

import com.tormerel.functions.a.options.ShapeType;

import java.math.BigInteger;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LayerEntry extends ListItem {
	/**
	 * Boxed types let null mean "not set", which the styled constructor relies on. Callers must
	 * check for null before unboxing these values.
	 */
	private final BigInteger fetchTimeout;
	private final BigInteger removeTimeout;
	private final Double minScale;
	private final Double maxScale;
	private final Boolean initVis;
	private final ShapeType geometryType;

	public LayerEntry(Object value, String label, BigInteger fetchTimeout, BigInteger removeTimeout, Double minScale,
			Double maxScale, ShapeType geometryType, Boolean initVis) {
		super(value, label);
		this.fetchTimeout = fetchTimeout;
		this.removeTimeout = removeTimeout;
		this.minScale = minScale;
		this.maxScale = maxScale;
		this.geometryType = geometryType;
		this.initVis = initVis;
	}

	public LayerEntry(Object value, String label, String style) {
		super(value, label, style);
		this.fetchTimeout = null;
		this.removeTimeout = null;
		this.minScale = null;
		this.maxScale = null;
		this.geometryType = null;
		this.initVis = null;
	}

	public BigInteger getFetchTimeout() {
		return fetchTimeout;
	}

	public BigInteger getRemoveTimeout() {
		return removeTimeout;
	}

	public Double getMinScale() {
		return minScale;
	}

	public Double getMaxScale() {
		return maxScale;
	}

	public Boolean getInitVis() {
		return initVis;
	}

	public ShapeType getGeometryType() {
		return geometryType;
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("fetchTimeout", fetchTimeout);
		builder.append("removeTimeout", removeTimeout);
		builder.append("minScale", minScale);
		builder.append("maxScale", maxScale);
		// The key is written "initvis" here, unlike the field name initVis.
		builder.append("initvis", initVis);
		builder.append("geometryType", geometryType);
		return builder.toString();
	}
}
