/*
 * Declares three getters a map source offers: an UploadTool, an UncheckedException error and a
 * KmlLayer.
 */
package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.rest.api.agol.kml.KmlLayer;

public interface MapSource {
	UploadTool getSpatialReference();

	UncheckedException getError();

	KmlLayer getKmlSource();
}
