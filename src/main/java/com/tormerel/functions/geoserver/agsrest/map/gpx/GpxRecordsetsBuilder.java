/*
 * Collects the layers built from one GPX document into a single recordset collection.
 */
package com.tormerel.functions.geoserver.agsrest.map.gpx;

import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordsets;
import com.tormerel.functions.geoserver.gpx.GpxDocument;

/**
 * Builder class for {@link Type_Gp_Value_Featurerecordsets}.
 *
 */
class GpxRecordsetsBuilder {

	private final GpxDocument gpxData;

	
	GpxRecordsetsBuilder(final GpxDocument pGpxData) {
		this.gpxData = pGpxData;
	}

	Type_Gp_Value_Featurerecordsets build() {

		final Type_Gp_Value_Featurerecordsets recordsets = new Type_Gp_Value_Featurerecordsets();

		// Layers are added in a fixed order: waypoints, tracks, track points, routes. A builder
		// that yields an empty Optional simply leaves its layer out, so the result holds between
		// zero and four recordsets.
		new GpxWaypointRecordset(gpxData).toRecordset().ifPresent(recordsets.getRecordsets()::add);

		new TracksLayerBuilder(gpxData).build().ifPresent(recordsets.getRecordsets()::add);

		new TrackPointsLayerBuilder(gpxData).build().ifPresent(recordsets.getRecordsets()::add);

		new RoutesLayerBuilder(gpxData).build().ifPresent(recordsets.getRecordsets()::add);

		return recordsets;
	}
}
