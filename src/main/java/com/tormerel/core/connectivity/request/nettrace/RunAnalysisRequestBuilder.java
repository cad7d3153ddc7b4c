/*
 * Builds a run-analysis request holding the analysis id, or returns null for an empty parameter
 * list.
 */
package com.tormerel.core.connectivity.request.nettrace;

import com.tormerel.comm.beans.wocomm_cs.NETTRACE_RUN_ANALYSIS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.RequestParser;

public class RunAnalysisRequestBuilder {
	
	private RunAnalysisRequestBuilder() {
		
	}
	
	public static NETTRACE_RUN_ANALYSIS_Client build(ParameterList parameters) {
		if (RequestParser.isEmpty(parameters)) {
			return null;
		}
		NETTRACE_RUN_ANALYSIS_Client request = new NETTRACE_RUN_ANALYSIS_Client();
		// Without an analysis_id the request is still returned with no id; with several, the last
		// one wins because the loop does not stop.
		for (NvParameter param: parameters) {
			if ("analysis_id".equals(param.getName())) {
		    	request.setAnalysis_Id(param.getValue());
		    }
		}
		return request;
	}
}
