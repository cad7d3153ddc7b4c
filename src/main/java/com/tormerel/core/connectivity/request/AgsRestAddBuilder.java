package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_ADD_AGSREST_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_ADD_AGSREST request from the request parameters (see {@link RequestBeanMapper}).
 */
final class AgsRestAddBuilder {

	private AgsRestAddBuilder() {
	}

	static GET_ADD_AGSREST_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_ADD_AGSREST_Client.class, params);
	}
}
