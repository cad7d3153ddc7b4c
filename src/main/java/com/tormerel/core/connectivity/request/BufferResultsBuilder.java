package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_BUFFER_RESULTS_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_BUFFER_RESULTS request from the request parameters (see {@link RequestBeanMapper}), its
 * selection as {@link SelectionBuilder} reads it.
 */
final class BufferResultsBuilder {

	private BufferResultsBuilder() {
	}

	static GET_BUFFER_RESULTS_Client build(ParameterList params) {
		final GET_BUFFER_RESULTS_Client request = RequestBeanMapper.map(GET_BUFFER_RESULTS_Client.class, params);
		request.setSELECTION(SelectionBuilder.build(params, SelectionMode.MODE_ALL));
		return request;
	}
}
