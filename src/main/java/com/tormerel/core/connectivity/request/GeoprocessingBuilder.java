package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_GEOPROCESSING_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_GEOPROCESSING request from the request parameters (see {@link RequestBeanMapper}).
 */
final class GeoprocessingBuilder {

	private GeoprocessingBuilder() {
	}

	static GET_GEOPROCESSING_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_GEOPROCESSING_Client.class, params);
	}
}
