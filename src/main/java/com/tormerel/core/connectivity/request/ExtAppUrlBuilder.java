package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTAPP_URL_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_EXTAPP_URL request from the request parameters (see {@link RequestBeanMapper}).
 */
final class ExtAppUrlBuilder {

	private ExtAppUrlBuilder() {
	}

	static GET_EXTAPP_URL_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_EXTAPP_URL_Client.class, params);
	}
}
