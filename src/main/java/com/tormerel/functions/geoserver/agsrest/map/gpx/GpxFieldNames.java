/*
 * Holds the attribute field names that the layer builders use, so all of them declare and fill
 * fields under the same spelling.
 */
package com.tormerel.functions.geoserver.agsrest.map.gpx;

class GpxFieldNames {

	protected static final String dateField = "gpx_date";

	protected static final String elevationField = "gpx_elevation";

	protected static final String latField = "gpx_lat";

	protected static final String lonField = "gpx_lon";

	protected static final String nameField = "gpx_name";
	
	protected static final String timeField = "gpx_time";

	protected static final String descField = "gpx_desc";

	/**
	 * Name of the field that each builder declares with the object-id field type.
	 */
	protected static final String objectIdField = "OBJECTID";

	protected static final String shapeLengthField = "Shape_Length";
	
	
	private GpxFieldNames() {};
	
}
