package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_DRAWING_INFO_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_DRAWING_INFO request from the request parameters (see {@link RequestBeanMapper}).
 */
final class DrawingInfoBuilder {

	private DrawingInfoBuilder() {
	}

	static GET_DRAWING_INFO_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_DRAWING_INFO_Client.class, params);
	}
}
