/*
 * Turns a list of name/value parameters into a catalog search request. It copies only the search
 * term and the use-current-extent flag and ignores every other name; when a name repeats, the
 * later value overwrites the earlier one.
 */
package com.tormerel.core.connectivity.request.catalog;

import com.tormerel.comm.beans.wocomm_cs.GET_CATALOG_SEARCH_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class CatalogSearchRequestBuilder {
	
	private static final String USE_CURRENT_EXTENT_PARAM = "use_current_extent";
	private static final String SEARCH_TERM_PARAM = "search_term";
	
	private CatalogSearchRequestBuilder() {
		
	}
	
	public static GET_CATALOG_SEARCH_Client build(ParameterList parameters) {
		GET_CATALOG_SEARCH_Client request = new GET_CATALOG_SEARCH_Client();
		for (NvParameter param: parameters) {
			if (SEARCH_TERM_PARAM.equals(param.getName())) {
		    	request.setSearch_Term(param.getValue());
		    } else if (USE_CURRENT_EXTENT_PARAM.equals(param.getName())) {
		    	// Boolean.valueOf yields true only for "true" in any letter case; any other text,
		    	// including null, gives false.
		    	request.setUse_Current_Extent(Boolean.valueOf(param.getValue()));
		    }
		}
		return request;
	}
}
