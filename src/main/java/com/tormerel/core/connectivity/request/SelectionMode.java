/*
 * Names the four combinations of whether a selection includes a fid set and a geometry.
 */
package com.tormerel.core.connectivity.request;

public enum SelectionMode {
	MODE_BASE(false, false), MODE_FIDSET(true, false), MODE_GEOMETRY(false, true), MODE_ALL(true, true),;

	private final boolean geometryIncluded;

	private final boolean fidsetIncluded;

	/**
	 * Arguments run fid set first and geometry second, the opposite of the field order.
	 */
	private SelectionMode(boolean fidsetIncluded, boolean geometryIncluded) {
		this.fidsetIncluded = fidsetIncluded;
		this.geometryIncluded = geometryIncluded;
	}

	public boolean isGeometryIncluded() {
		return geometryIncluded;
	}

	public boolean isFidsetIncluded() {
		return fidsetIncluded;
	}
}
