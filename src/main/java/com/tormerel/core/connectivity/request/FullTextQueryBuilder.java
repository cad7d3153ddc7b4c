package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_QUERY_FULL_TEXT_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_QUERY_FULL_TEXT request from the request parameters (see {@link RequestBeanMapper}).
 */
final class FullTextQueryBuilder {

	private FullTextQueryBuilder() {
	}

	static GET_QUERY_FULL_TEXT_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_QUERY_FULL_TEXT_Client.class, params);
	}
}
