/*
 * Builds a snap-profiles request, optionally carrying a subaction and an analysis id taken from
 * the parameters.
 */
package com.tormerel.core.connectivity.request.nettrace;

import com.tormerel.comm.beans.wocomm_cs.NETTRACE_GET_SNAP_PROFILES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.RequestParser;

import org.apache.commons.lang3.StringUtils;

public class SnapProfilesRequestBuilder {
	
	private SnapProfilesRequestBuilder() {
		
	}
	
	public static NETTRACE_GET_SNAP_PROFILES_Client build(ParameterList parameters) {
		NETTRACE_GET_SNAP_PROFILES_Client request = new NETTRACE_GET_SNAP_PROFILES_Client();
		// An empty list yields the bare request rather than null, unlike the other nettrace
		// builders here.
		if (RequestParser.isEmpty(parameters)) {
			return request;
		}
		for (NvParameter param: parameters) {
			if ("subaction".equals(param.getName())) {
				// Blank values are ignored, so a blank duplicate cannot wipe out a value set by an
				// earlier parameter of the same name.
				if (StringUtils.isNotBlank(param.getValue())) {
					request.setSubaction(Subaction_List.fromValue(param.getValue()));
				}
		    } else if ("analysis_id".equals(param.getName())) {
		    	if (StringUtils.isNotBlank(param.getValue())) {
		    		request.setAnalysis_Id(param.getValue());
		    	}
		    }
			
		}
		return request;
	}
}
