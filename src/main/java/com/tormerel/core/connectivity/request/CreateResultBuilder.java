package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_CREATE_RESULT_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_CREATE_RESULT request from the request parameters (see {@link RequestBeanMapper}).
 */
final class CreateResultBuilder {

	private CreateResultBuilder() {
	}

	static GET_CREATE_RESULT_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_CREATE_RESULT_Client.class, params);
	}
}
