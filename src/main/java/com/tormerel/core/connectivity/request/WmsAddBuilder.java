package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_ADD_WMS_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_ADD_WMS request from the request parameters (see {@link RequestBeanMapper}).
 */
final class WmsAddBuilder {

	private WmsAddBuilder() {
	}

	static GET_ADD_WMS_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_ADD_WMS_Client.class, params);
	}
}
