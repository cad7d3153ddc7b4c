package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_INIT_RELATETREE_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_INIT_RELATETREE request from the request parameters (see {@link RequestBeanMapper}).
 */
final class InitRelateTreeBuilder {

	private InitRelateTreeBuilder() {
	}

	static GET_INIT_RELATETREE_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_INIT_RELATETREE_Client.class, params);
	}
}
