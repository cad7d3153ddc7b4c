package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_LOGS_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_LOGS request from the request parameters (see {@link RequestBeanMapper}).
 */
final class LogsBuilder {

	private LogsBuilder() {
	}

	static GET_LOGS_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_LOGS_Client.class, params);
	}
}
