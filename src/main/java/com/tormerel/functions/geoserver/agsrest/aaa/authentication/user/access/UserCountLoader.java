/*
 * Counts the portal items that match a query, using the caller's token.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.prtl.Type_Response_Search;
import com.tormerel.functions.geoserver.agsrest.portal.ArcGisPortal;
import com.tormerel.functions.geoserver.agsrest.portal.Composable;
import com.tormerel.functions.geoserver.agsrest.portal.PortalCache;
import com.tormerel.functions.geoserver.agsrest.query2.PortalSearchRequest;

class UserCountLoader extends AbstractLoader {

	private final Composable query;

	UserCountLoader(PortalCache service, Composable query) {
		super(service);
		this.query = query;
	}

	@Override
	public String toString() {
		return "named user item count loader";
	}

	public Integer loadItemCount(final IToken token) {
		// Start 0 and page size 1 keep the response to a single result. The total still counts all
		// matches, so it serves as the item count. The cast requires the cache to be an
		// ArcGisPortal.
		PortalSearchRequest request = new PortalSearchRequest((ArcGisPortal) this.getService(), this.query, token, 0,
				1);
		request.execute();
		Type_Response_Search search = request.getHigh();
		// For example, a query matching 37 items returns 37 here even though only one item was
		// fetched.
		return search.getTotal();
	}

	@Override
	public Object load(IToken token) {
		return this.loadItemCount(token);
	}

}
