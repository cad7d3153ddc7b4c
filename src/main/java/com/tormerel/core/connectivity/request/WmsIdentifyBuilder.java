package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_ADD_WMS_IDENTIFY_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_ADD_WMS_IDENTIFY request from the request parameters (see {@link RequestBeanMapper}).
 */
final class WmsIdentifyBuilder {

	private WmsIdentifyBuilder() {
	}

	static GET_ADD_WMS_IDENTIFY_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_ADD_WMS_IDENTIFY_Client.class, params);
	}
}
