/*
 * Builds a REST token request holding the map service id from the id_mapservice parameter.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_REST_TOKEN_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class RestTokenBuilder {

	private RestTokenBuilder() {
	}

	static GET_REST_TOKEN_Client build(ParameterList params) {
		GET_REST_TOKEN_Client client = new GET_REST_TOKEN_Client();
		for (NvParameter nvParameter : params) {
			// With repeated entries the last one wins; without any, the id stays unset.
			if ("id_mapservice".equals(nvParameter.getName())) {
				client.setId_Mapservice(nvParameter.getValue());
			}
		}
		return client;
	}
}
