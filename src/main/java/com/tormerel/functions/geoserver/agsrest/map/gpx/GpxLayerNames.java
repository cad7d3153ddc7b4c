/*
 * Names the recordsets built from a GPX document; the tracks, track points and routes builders
 * pass these to createRecordset.
 */
package com.tormerel.functions.geoserver.agsrest.map.gpx;

class GpxLayerNames {

	protected static final String waypointsLayerName = "(waypoints)";

	protected static final String tracksLayerName = "(tracks)";

	protected static final String trackWaypointsLayerName = "(track waypoints)";

	protected static final String routesLayerName = "(routes)";

	
	private GpxLayerNames() {};
	
}
