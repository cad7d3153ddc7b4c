/*
 * Builds a debug request whose one field, the debug flag, comes from the debug_on parameter.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.SET_DEBUG_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class DebugBuilder {

	private DebugBuilder() {
	}

	static SET_DEBUG_Client build(ParameterList params) {
		SET_DEBUG_Client client = new SET_DEBUG_Client();
		for (NvParameter nvParameter : params) {
			// Boolean.valueOf gives true only for "true" in any letter case and false otherwise,
			// null included; a later debug_on entry overwrites an earlier one, and without any the
			// flag stays unset.
			if ("debug_on".equals(nvParameter.getName())) {
				client.setDebug_On(Boolean.valueOf(nvParameter.getValue()));
			}
		}
		return client;
	}
}
