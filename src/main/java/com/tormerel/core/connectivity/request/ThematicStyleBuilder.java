/*
 * Builds a thematic style request with a selection from SelectionBuilder, a subaction, a style id
 * and drawing info.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.SET_THEMATIC_STYLE_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class ThematicStyleBuilder {

	private ThematicStyleBuilder() {
	}

	static SET_THEMATIC_STYLE_Client build(ParameterList params) {
		SET_THEMATIC_STYLE_Client client = new SET_THEMATIC_STYLE_Client();
		client.setSELECTION(SelectionBuilder.build(params, SelectionMode.MODE_ALL));
		for (NvParameter nvParameter : params) {
			// Entries that RequestSubactions.applySubaction reports as handled are not checked
			// against id_style or drawinginfo; other repeated names keep the last value.
			if (RequestSubactions.applySubaction(nvParameter, client)) {
				continue;
			}
			if ("id_style".equals(nvParameter.getName())) {
				client.setId_Style(nvParameter.getValue());
			}
			if ("drawinginfo".equals(nvParameter.getName())) {
				client.setDrawingInfo(nvParameter.getValue());
			}
		}
		return client;
	}
}
