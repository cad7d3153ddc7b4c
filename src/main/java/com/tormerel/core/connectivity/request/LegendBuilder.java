package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_LEGEND_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_LEGEND request from the request parameters (see {@link RequestBeanMapper}).
 */
final class LegendBuilder {

	private LegendBuilder() {
	}

	static GET_LEGEND_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_LEGEND_Client.class, params);
	}
}
