package com.tormerel.core.connectivity.model;

import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.functions.a.options.ShapeType;

import java.math.BigInteger;

/**
 * A layer offered for maptips, with its maptip settings: fetch and remove timeouts, scale range,
 * geometry type and initial visibility.
 */
public class MaptipConnectionOption extends ListItem {

	private final Integer timeoutFetch;
	private final Integer timeoutRemove;
	private final Double minScale;
	private final Double maxScale;
	private final ShapeType geometryType;
	private final Boolean initVisible;

	/**
	 * @param initVisible whether the layer is visible at first; null when not known
	 */
	public MaptipConnectionOption(String identifier, String label, BigInteger timeoutFetch, BigInteger timeoutRemove,
			Double minScale, Double maxScale, ShapeType geometryType, Boolean initVisible) {
		super(identifier, label);
		this.timeoutFetch = timeoutFetch == null ? null : Integer.valueOf(timeoutFetch.intValue());
		this.timeoutRemove = timeoutRemove == null ? null : Integer.valueOf(timeoutRemove.intValue());
		this.minScale = minScale;
		this.maxScale = maxScale;
		this.geometryType = geometryType;
		this.initVisible = initVisible;
	}

	public Integer getTimeoutFetch() {
		return timeoutFetch;
	}

	public Integer getTimeoutRemove() {
		return timeoutRemove;
	}

	public Double getMinScale() {
		return minScale;
	}

	public Double getMaxScale() {
		return maxScale;
	}

	public ShapeType getGeometryType() {
		return geometryType;
	}

	public Boolean isInitVisible() {
		return initVisible;
	}
}
