/*
 * Builds a TLS admin request from the host, port, level and id parameters, and passes every other
 * parameter to the shared subaction handling.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_TLS_ADMIN_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Rules for mapping requests to the proxy
 * 
 * 
 */
public class TlsAdminMapper {

	private TlsAdminMapper() {
		// Not applicable
	}

	/**
	 * Mapps the parameters into a GET_TLS_ADMIN_Client during creation.
	 * 
	 * @param params
	 * @return
	 */
	static GET_TLS_ADMIN_Client toTlsAdmin(final ParameterList params) {
		final GET_TLS_ADMIN_Client tlsAdminClient = new GET_TLS_ADMIN_Client();

		for (NvParameter param : params) {
			// Values are copied as text, port included, and a repeated name keeps its last value.
			// Anything unmatched, including request_id, reaches applySubaction.
			if (RequestParser.host.equals(param.getName()))
				tlsAdminClient.setHost(param.getValue());
			else if (RequestParser.port.equals(param.getName()))
				tlsAdminClient.setPort(param.getValue());
			else if (RequestParser.level.equals(param.getName()))
				tlsAdminClient.setLevel(param.getValue());
			else if (RequestParser.idKey.equals(param.getName()))
				tlsAdminClient.setId(param.getValue());
			else
				RequestSubactions.applySubaction(param, tlsAdminClient);
		}
		return tlsAdminClient;

	}
}
