/*
 * Builds an export request. The selection comes from the whole list in MODE_ALL, then each
 * parameter is offered to subaction handling first.
 */
package com.tormerel.core.connectivity.request.output;

import com.tormerel.comm.beans.wocomm_cs.Export_Output_Filetype_List;
import com.tormerel.comm.beans.wocomm_cs.GET_EXPORT_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;

public class ExportRequestBuilder {
	
	private ExportRequestBuilder() {
		
	}
	
	public static GET_EXPORT_Client build(ParameterList parameters) {
		GET_EXPORT_Client request = new GET_EXPORT_Client();
		request.setSELECTION(SelectionBuilder.build(parameters, SelectionMode.MODE_ALL));
		for (NvParameter param : parameters) {
			// exportoutput is read only when applySubaction reports it did not handle the
			// parameter.
			if (!RequestSubactions.applySubaction(param, request)) {
				if ("exportoutput".equals(param.getName())) {
					// Enum.valueOf matches the constant name exactly, unlike the fromValue lookups
					// in the other builders, and throws IllegalArgumentException for an unknown
					// name.
					request.setExportoutput(Export_Output_Filetype_List.valueOf(param.getValue()));
				}
			}
		}
		return request;
	}
}
