/*
 * Builds a KML table-of-contents request from the kml_layers and layerid parameters, each copied
 * as given.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.SET_KML_TOC_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class KmlTocBuilder {

	private KmlTocBuilder() {
	}

	static SET_KML_TOC_Client build(ParameterList params) {
		SET_KML_TOC_Client client = new SET_KML_TOC_Client();
		// Both checks run on every entry, so repeated names keep the last value and absent names
		// leave the field unset.
		for (NvParameter nvParameter : params) {
			if ("kml_layers".equals(nvParameter.getName())) {
				client.setKml_Toc(nvParameter.getValue());
			}
			if ("layerid".equals(nvParameter.getName())) {
				client.setLayerid(nvParameter.getValue());
			}
		}
		return client;
	}
}
