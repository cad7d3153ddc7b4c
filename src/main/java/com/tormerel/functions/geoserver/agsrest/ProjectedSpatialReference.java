/*
 * Represents a projected spatial reference that passes its wkid, wkt, name, unit and underlying
 * geographic reference straight to ArcSpatialReference, and reports itself as known, measurable
 * and not geographic.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.unit.ILengthUnit;

public class ProjectedSpatialReference extends ArcSpatialReference {

	public ProjectedSpatialReference(int wkid, String wkt, String name, GeographicSpatialReference geoRef) {
		this(wkid, wkt, name, null, geoRef);
	}

	public ProjectedSpatialReference(int wkid, String wkt, String name, ILengthUnit unit, GeographicSpatialReference geoRef) {
		super(wkid, wkt, name, unit, geoRef);
	}

	@Override
	public boolean isUnknown() {
		return false;
	}

	@Override
	public boolean isMeasurable() {
		return true;
	}

	@Override
	public boolean isGeographicSystem() {
		return false;
	}
}
