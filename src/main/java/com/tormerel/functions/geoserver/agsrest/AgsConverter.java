package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;

/**
 * Converts geometries and spatial references into the ArcGIS REST JSON beans (see
 * {@link GeometryRestUtil}).
 */
public final class AgsConverter {

	private AgsConverter() {
	}

	public static Type_Envelope toEnvelope(EnvelopeSyn envelope) {
		return GeometryRestUtil.toEnvelope(envelope);
	}

	public static Type_Spatial_Reference toSpatialReference(ISpatialReference spatialReference) {
		return GeometryRestUtil.toSpatialReference(spatialReference);
	}
}
