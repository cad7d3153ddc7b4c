/*
 * Builds a request for one nettrace flag or barrier from parameters, copying subaction and
 * analysis id by name. It then attaches a selection built from the whole list in MODE_ALL.
 */
package com.tormerel.core.connectivity.request.nettrace;

import com.tormerel.comm.beans.wocomm_cs.NETTRACE_GET_FLAG_OR_BARRIER_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;

public class FlagOrBarrierRequestBuilder {
	
	private FlagOrBarrierRequestBuilder() {
		
	}
	
	public static NETTRACE_GET_FLAG_OR_BARRIER_Client build(ParameterList parameters) {
		NETTRACE_GET_FLAG_OR_BARRIER_Client request = new NETTRACE_GET_FLAG_OR_BARRIER_Client();
		for (NvParameter param: parameters) {
			if ("subaction".equals(param.getName())) {
				// A value that Objects.isVoid reports as empty leaves any earlier subaction in
				// place instead of going through fromValue.
				if (!Objects.isVoid(param.getValue())) {
					request.setSubaction(Subaction_List.fromValue(param.getValue()));
				}
		    } else if ("analysis_id".equals(param.getName())) {
		    	request.setAnalysis_Id(param.getValue());
		    }
			
		}
		request.setSELECTION(SelectionBuilder.build(parameters, SelectionMode.MODE_ALL));
		return request;
	}
}
