/*
 * Builds an initial-location request whose only content is the center point and scale that
 * CenterPointScaleParser derives from the whole parameter list.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.SET_INITLOCATION_Client;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;

public class InitLocationBuilder {

	private InitLocationBuilder() {
	}

	static SET_INITLOCATION_Client build(ParameterList params) {
		SET_INITLOCATION_Client client = new SET_INITLOCATION_Client();
		client.setCENTERPOINT_SCALE(CenterPointScaleParser.fromParameters(params));
		return client;
	}
}
