/*
 * Provides the shared WGS 84 spatial reference (wkid 4326) and a geometry factory bound to it.
 */
package com.tormerel.functions.geoserver.agsrest.map.gpx;

import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.functions.geoserver.agsrest.SpatialReferenceGeometryFactory;

class SpatialReferences {

	protected static final Type_Spatial_Reference wgs84Reference = createWgs84Reference();

	/**
	 * Static fields are initialized in textual order, so wgs84Reference must stay above this line;
	 * otherwise the factory would receive null.
	 */
	protected static final SpatialReferenceGeometryFactory geometryFactory = new SpatialReferenceGeometryFactory(wgs84Reference);

	protected static final SpatialReferenceGeometryFactory GEOMETRY_FACTORY = geometryFactory;


	private SpatialReferences() {
	};

	static Type_Spatial_Reference createWgs84Reference() {

		final Type_Spatial_Reference ref = new Type_Spatial_Reference();

		ref.setWkid(4326);

		return ref;
	}
}
