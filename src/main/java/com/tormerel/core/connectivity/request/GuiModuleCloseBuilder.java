/*
 * Builds a request to close a GUI module, carrying the value of the first parameter named id.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.SET_GUIMODULE_CLOSE_Client;
import com.tormerel.core.connectivity.param.ParameterList;

import java.util.stream.StreamSupport;

public class GuiModuleCloseBuilder {

	private GuiModuleCloseBuilder() {
	}

	public static SET_GUIMODULE_CLOSE_Client build(ParameterList params) {
		// An empty list, as judged by RequestParser.isEmpty, yields no request at all rather than
		// one without an id.
		if(RequestParser.isEmpty(params)) {
			return null;
		}
		SET_GUIMODULE_CLOSE_Client client = new SET_GUIMODULE_CLOSE_Client();
		StreamSupport.stream(params.spliterator(), false)
				.filter(param -> "id".equals(param.getName()))
				.findFirst()
				.ifPresent(param -> client.setId(param.getValue()));
		return client;
	}
}
