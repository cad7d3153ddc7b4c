/*
 * Runs the portal item search on the path search with the query parameters q, start and num, and
 * reads the answer as a search response.
 */
package com.tormerel.comm.portal;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.prtl.Type_Response_Search;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.handler.IContext;

/**
 * The item search of a portal.
 */
public class CommPortalSearch extends ACommRest<Type_Request_Base, Type_Response_Search, AEndpointRest> {

	public CommPortalSearch(IContext context, AEndpointRest endpoint, IToken token, String query, int start, int num) {
		super(context, endpoint, token, null, Type_Response_Search.class, "search");
		// Parameters can only be added after the super call has set up the request; the query and
		// the paging numbers are passed on unchecked.
		addParameter("q", query);
		addParameter("start", start);
		addParameter("num", num);
	}
}
