package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.OUTPUT_PARAMETER_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the GET_GEOPROCESSING request from the request parameters (see {@link RequestBeanMapper}).
 */
final class GeoprocessingBuilder {

	static final String OUTPUT_NAME = "output_name";
	static final String OUTPUT_ALIAS = "output_alias";

	private GeoprocessingBuilder() {
	}

	static GET_GEOPROCESSING_Client build(ParameterList params) {
		final GET_GEOPROCESSING_Client request = RequestBeanMapper.map(GET_GEOPROCESSING_Client.class, params);
		// the task's input values (keyname/keyvalue) and its outputs, as the spatial analysis request takes them
		request.getPARAMETERS().addAll(com.tormerel.core.connectivity.request2.RequestParser.parseKeyValues(params));
		request.getOUTPUT_PARAMETERS().addAll(buildOutputParameters(params));
		return request;
	}

	/**
	 * The output parameters of the request: each parameter "output_name" with the "output_alias"
	 * that may follow it.
	 */
	static List<OUTPUT_PARAMETER_Client> buildOutputParameters(ParameterList params) {
		final List<OUTPUT_PARAMETER_Client> result = new ArrayList<>();
		if (RequestParser.isEmpty(params)) {
			return result;
		}
		OUTPUT_PARAMETER_Client current = null;
		for (NvParameter parameter : params) {
			if (OUTPUT_NAME.equals(parameter.getName())) {
				current = new OUTPUT_PARAMETER_Client();
				current.setName(parameter.getValue());
				result.add(current);
			} else if (OUTPUT_ALIAS.equals(parameter.getName()) && current != null) {
				current.setAlias(parameter.getValue());
			}
		}
		return result;
	}
}
