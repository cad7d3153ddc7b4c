package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

/**
 * The spatial reference that geometries built from an ArcGIS REST spatial reference (wkid or wkt)
 * are given.
 */
public class SpatialReferenceGeometryFactory extends ArcSpatialReference {

	public SpatialReferenceGeometryFactory(Type_Spatial_Reference reference) {
		super(reference != null && reference.getWkid() != null ? reference.getWkid() : -1,
				reference != null ? reference.getWkt() : null, null, null, null);
	}

	@Override
	public boolean isGeographicSystem() {
		// the EPSG geographic 2D systems are numbered 4000 to 4999
		return getEPSGCode() >= 4000 && getEPSGCode() < 5000;
	}

	@Override
	public boolean isUnknown() {
		return getEPSGCode() <= 0 && getWKT() == null;
	}

	@Override
	public boolean isMeasurable() {
		return !isUnknown();
	}
}
