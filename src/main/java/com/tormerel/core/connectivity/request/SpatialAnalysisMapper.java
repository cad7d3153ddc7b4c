/*
 * Copies layerid and taskname from a request's parameters into a spatial analysis fields request.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.SPATIALANALYSIS_GET_FIELDS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Rules for mapping SPATIALANALYSIS_GET_FIELDS_Client
 * 
 * 
 */
public class SpatialAnalysisMapper {

	private SpatialAnalysisMapper() {
		// Not applicable
	}

	/**
	 * Create a SPATIALANALYSIS_GET_FIELDS_Client request
	 * 
	 * @param params
	 * @return
	 */
	public static SPATIALANALYSIS_GET_FIELDS_Client toSpatialAnalysisFields(final ParameterList params) {
		final SPATIALANALYSIS_GET_FIELDS_Client result = new SPATIALANALYSIS_GET_FIELDS_Client();

		// Other names are ignored, and a repeated name keeps its last value. A name that never
		// appears leaves that field unset on the new bean.
		for (NvParameter param : params) {
			if (RequestParser.layerid.equals(param.getName())) {
				result.setLayerid(param.getValue());
			} else if (RequestParser.taskname.equals(param.getName())) {
				result.setTaskname(param.getValue());
			}
		}

		return result;
	}
}
