package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_BUFFER_RESULTS_MULTILAYER_FILTERED_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds the GET_BUFFER_RESULTS_MULTILAYER_FILTERED request from the request parameters (see {@link RequestBeanMapper}),
 * its selection as {@link SelectionBuilder} reads it.
 */
final class BufferResultsMultilayerFilteredBuilder {

	private BufferResultsMultilayerFilteredBuilder() {
	}

	static GET_BUFFER_RESULTS_MULTILAYER_FILTERED_Client build(ParameterList params) {
		final GET_BUFFER_RESULTS_MULTILAYER_FILTERED_Client request = RequestBeanMapper.map(GET_BUFFER_RESULTS_MULTILAYER_FILTERED_Client.class, params);
		request.setSELECTION(SelectionBuilder.build(params, SelectionMode.MODE_ALL));
		return request;
	}
}
