package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_BASEMAP_MODEL_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_BASEMAP_MODEL request from the request parameters (see {@link RequestBeanMapper}).
 */
final class BasemapModelBuilder {

	private BasemapModelBuilder() {
	}

	static GET_BASEMAP_MODEL_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_BASEMAP_MODEL_Client.class, params);
	}
}
