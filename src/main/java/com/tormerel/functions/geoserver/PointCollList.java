/*
 * Holds a copied list of point collections and reports their spatial reference and geometry class
 * from the first element.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.util.Objects;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.ISpatialReferenceAware;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

public
class PointCollList<G extends IPointColl>
implements ISpatialReferenceAware {

	private final List<G> geometries;

	public PointCollList(List<G> pValues) {
		// Later changes to pValues do not reach this copy, and a null pValues throws.
		geometries = new ArrayList<G>(pValues);
	}

	@Override
	public ISpatialReference getSpatialReference() {
		// Only the first geometry is consulted; the result is null when the list is empty.
		return !geometries.isEmpty() ? geometries.get(0).getSpatialReference() : null;
	}

	public final Class<G> getGeometryClass() {
		return Objects.isVoid(geometries) ?	null : (Class<G>) geometries.get(0).getClass();
	}

	/**
	 * Returns the internal list itself, so edits made through it change this object.
	 */
	public final List<G> getGeometries() {
		return geometries;
	}

	public final int size() {
		return null != geometries ? geometries.size() : 0;
	}

	/**
	 * The geometries of the list, as {@link #getGeometries()}.
	 */
	public final List<G> getParts() {
		return geometries;
	}

}
