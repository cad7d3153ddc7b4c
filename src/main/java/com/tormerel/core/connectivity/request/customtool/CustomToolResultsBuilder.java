/*
 * Turns a parameter list into a custom-tool results request. The selection is built by
 * SelectionBuilder in MODE_ALL, and the list is then scanned for the tool identifier.
 */
package com.tormerel.core.connectivity.request.customtool;

import com.tormerel.comm.beans.wocomm_cs.GET_CUSTOMTOOL_RESULTS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;

/**
 * Builds a GET_CUSTOMTOOL_RESULTS from the parameter list.
 * 
 */
public class CustomToolResultsBuilder {

	private CustomToolResultsBuilder() {

	}

	public static GET_CUSTOMTOOL_RESULTS_Client build(ParameterList parameterList) {
		GET_CUSTOMTOOL_RESULTS_Client client = new GET_CUSTOMTOOL_RESULTS_Client();

		client.setSELECTION(SelectionBuilder.build(parameterList, SelectionMode.MODE_ALL));
		for (NvParameter param : parameterList) {
			// A later "id_tool" entry overwrites an earlier one, so the last value wins; without
			// any such entry the tool id is never set here.
			if ("id_tool".equals(param.getName())) {
				client.setId_Tool(param.getValue());
			}
		}

		return client;
	}
}
