package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_ADD_AGSSOAP_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_ADD_AGSSOAP request from the request parameters (see {@link RequestBeanMapper}).
 */
final class AgsSoapAddBuilder {

	private AgsSoapAddBuilder() {
	}

	static GET_ADD_AGSSOAP_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_ADD_AGSSOAP_Client.class, params);
	}
}
