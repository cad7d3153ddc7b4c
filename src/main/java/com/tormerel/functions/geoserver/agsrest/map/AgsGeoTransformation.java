package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;

/**
 * A datum transformation given by its ArcGIS well-known id or text (see
 * {@link RestGeoTransformation}).
 */
public class AgsGeoTransformation extends RestGeoTransformation {

	public AgsGeoTransformation(Type_Geotransformation_Syn transformation) {
		super(transformation);
	}
}
