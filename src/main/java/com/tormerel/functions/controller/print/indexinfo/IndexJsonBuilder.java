/*
 * Builds the JSON text of a print-index request with Gson from a client envelope request, a print
 * template and a spatial reference. buildJson combines fixed version, method and overlap values
 * with the template's page count and layout and with the request's scale. toJsonArray turns the
 * request's point string into nested [x, y] arrays, and addSpatialReference attaches the EPSG code
 * as "wkid".
 */
package com.tormerel.functions.controller.print.indexinfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tormerel.comm.beans.wocomm_cs.Get_Print_Index_Envelopes;
import com.tormerel.comm.beans.wocomm_cs.INDEX_GEOMETRY_Client;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.geom.ISpatialReference;

public final class IndexJsonBuilder {

	private IndexJsonBuilder() {
	}

	static String buildJson(final Get_Print_Index_Envelopes parameters,
			final EsriPrintTemplate template, final ISpatialReference spatialReference) {
		// A missing template gives an empty string rather than JSON, and parameters and
		// spatialReference are only read after this check.
		if (template == null) {
			return "";
		}
		final JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("version", "0.1");
		jsonObj.addProperty("maxPages", Integer.valueOf(template.getCount()));
		jsonObj.add("geometry", toJsonArray(parameters.getINDEX_GEOMETRY()));
		jsonObj.addProperty("method", "default");
		jsonObj.addProperty("layout", template.getLayoutTemplate());
		jsonObj.addProperty("scale", Double.valueOf(parameters.getINDEX_GEOMETRY().getScale()));
		jsonObj.addProperty("overlapping", Integer.valueOf(0));
		addSpatialReference(spatialReference, jsonObj);
		return jsonObj.toString();
	}

	private static void addSpatialReference(final ISpatialReference spatialReference, final JsonObject jsonObj) {
		final JsonObject spatialReferenceJsonObj = new JsonObject();
		spatialReferenceJsonObj.addProperty("wkid", Integer.valueOf(spatialReference.getEPSGCode()));
		jsonObj.add("spatialReference", spatialReferenceJsonObj);
	}

	/**
	 * Convert a string representing a point collection into its corresponding Json
	 * array
	 *
	 * @param geom The geometry to convert
	 * @return The corresponding Json array
	 */
	public static JsonArray toJsonArray(final INDEX_GEOMETRY_Client geom) {
		final JsonArray json = new JsonArray();
		for (final String commPoint : geom.getGEOMETRY().getGeometry().split(";")) {
			// Parsing stops at the first empty segment, so "1 2;;3 4" yields only [[1.0,2.0]]. A
			// trailing ";" is harmless because String.split drops trailing empty strings, and an
			// empty geometry string gives an empty array.
			if (commPoint.isEmpty()) {
				break;
			}
			// Each point must be "x y" with a single space: tokens after the second are ignored,
			// fewer than two throw ArrayIndexOutOfBoundsException, and non-numbers throw
			// NumberFormatException.
			final String[] xy = commPoint.split(" ");
			final JsonArray pointJson = new JsonArray();
			pointJson.add(Double.valueOf(xy[0]));
			pointJson.add(Double.valueOf(xy[1]));
			json.add(pointJson);
		}
		return json;
	}
}
