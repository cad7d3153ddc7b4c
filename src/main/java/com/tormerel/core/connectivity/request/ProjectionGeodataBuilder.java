/*
 * Builds a projection request from id_projection, x_field and y_field, with a selection taken from
 * the same parameters.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.SET_PROJECTION_GEODATA_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class ProjectionGeodataBuilder {

	private ProjectionGeodataBuilder() {
	}

	static SET_PROJECTION_GEODATA_Client build(ParameterList params) {
		SET_PROJECTION_GEODATA_Client client = new SET_PROJECTION_GEODATA_Client();
		// Repeated names keep the last value.
		for (NvParameter nvParameter : params) {
			if ("id_projection".equals(nvParameter.getName())) {
				client.setId_Projection(nvParameter.getValue());
			}
			if ("x_field".equals(nvParameter.getName())) {
				client.setX_Field(nvParameter.getValue());
			}
			if ("y_field".equals(nvParameter.getName())) {
				client.setY_Field(nvParameter.getValue());
			}
		}
		// SelectionBuilder.build returns null when the parameters hold no selection fields, so the
		// request may carry no selection.
		client.setSELECTION(SelectionBuilder.build(params, SelectionMode.MODE_ALL));
		return client;
	}
}
