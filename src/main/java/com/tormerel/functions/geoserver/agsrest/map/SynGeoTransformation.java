package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;

/**
 * A datum transformation as the server described it in a geotransformation info answer (see
 * {@link RestGeoTransformation}).
 */
public class SynGeoTransformation extends RestGeoTransformation {

	public SynGeoTransformation(Type_Geotransformation_Syn transformation) {
		super(transformation);
	}
}
