/*
 * Builds a raster choice request that carries only the selection SelectionBuilder derives from the
 * parameters in MODE_ALL, which may be null.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.SET_RASTERCHOICE_Client;
import com.tormerel.core.connectivity.param.ParameterList;

public class RasterChoiceBuilder {

	private RasterChoiceBuilder() {
	}

	static SET_RASTERCHOICE_Client build(ParameterList params) {
		SET_RASTERCHOICE_Client client = new SET_RASTERCHOICE_Client();
		client.setSELECTION(SelectionBuilder.build(params, SelectionMode.MODE_ALL));
		return client;
	}
}
