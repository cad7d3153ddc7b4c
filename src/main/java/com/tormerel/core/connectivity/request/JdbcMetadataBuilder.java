package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_JDBC_METADATA_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_JDBC_METADATA request from the request parameters (see {@link RequestBeanMapper}).
 */
final class JdbcMetadataBuilder {

	private JdbcMetadataBuilder() {
	}

	static GET_JDBC_METADATA_Client build(ParameterList params) {
		return RequestBeanMapper.map(GET_JDBC_METADATA_Client.class, params);
	}
}
