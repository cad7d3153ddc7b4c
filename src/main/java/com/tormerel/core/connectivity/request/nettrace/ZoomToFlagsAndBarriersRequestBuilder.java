/*
 * Builds a zoom-to-flags-and-barriers request. Image parameters are filled in first, then the
 * first analysis_id is set and the request returned.
 */
package com.tormerel.core.connectivity.request.nettrace;

import com.tormerel.comm.beans.wocomm_cs.NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.MapImageParams;
import com.tormerel.core.connectivity.request.RequestParser;

public class ZoomToFlagsAndBarriersRequestBuilder {
	
	private ZoomToFlagsAndBarriersRequestBuilder() {
		
	}
	
	public static NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client build(ParameterList parameters) {
		if (RequestParser.isEmpty(parameters)) {
			return null;
		}
		NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client request = new NETTRACE_ZOOM_TO_FLAGS_AND_BARRIERS_Client();
		MapImageParams.fillImageRequest(parameters, request);
		for (NvParameter param: parameters) {
			if ("analysis_id".equals(param.getName())) {
		    	request.setAnalysis_Id(param.getValue());
		    	return request;
		    }
		}
		// With no analysis_id the already filled request is dropped and null is returned, the same
		// result as for an empty list.
		return null;
	}
}
