package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_FEATURE_GEOMETRIES_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_FEATURE_GEOMETRIES request from the request parameters (see {@link RequestBeanMapper}).
 */
final class FeatureGeometriesBuilder {

	private FeatureGeometriesBuilder() {
	}

	static GET_FEATURE_GEOMETRIES_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_FEATURE_GEOMETRIES_Client.class, params);
	}
}
