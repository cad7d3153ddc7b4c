/*
 * Builds a clear-selection request: a new SET_CLEARSELECTION_Client receives whatever subaction
 * RequestSubactions.applySubactionAll finds in the parameters, and nothing else is read.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.SET_CLEARSELECTION_Client;
import com.tormerel.core.connectivity.param.ParameterList;

public class ClearSelectionBuilder {

	private ClearSelectionBuilder() {
	}

	static SET_CLEARSELECTION_Client build(ParameterList params) {
		SET_CLEARSELECTION_Client client = new SET_CLEARSELECTION_Client();
		RequestSubactions.applySubactionAll(params, client);
		return client;
	}
}
