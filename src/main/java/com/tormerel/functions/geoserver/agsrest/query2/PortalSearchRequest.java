/*
 * Runs a paged portal search with a composed filter, using a REST operation against the portal's
 * URL. The CommPortalSearch object is built on first use and cached. Both getHigh and buildRest
 * return data from that one instance. The start offset and page size are passed through unchanged.
 */
package com.tormerel.functions.geoserver.agsrest.query2;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.prtl.Type_Response_Search;
import com.tormerel.comm.portal.CommPortalSearch;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.portal.ArcGisPortal;
import com.tormerel.functions.geoserver.agsrest.portal.Composable;
import com.tormerel.functions.geoserver.agsrest.portal.PortalEndpoint;

public class PortalSearchRequest extends RestOperation {

    private CommPortalSearch search;

    private final Composable filter;
    private final IToken token;
    private final int start;
    private final int pageSize;

    public PortalSearchRequest(ArcGisPortal portal, Composable filter, IToken token, final int start, final int pageSize) {
        super(new PortalEndpoint(portal.getUrl()));

        this.filter = filter;
        this.token = token;

        this.start = start;
        this.pageSize = pageSize;
    }

    protected CommPortalSearch getSearch() {
        if (search == null) {
            // filter.toText() is evaluated only once, on first access. Changes made afterwards to
            // a mutable filter such as an AndQuery are not reflected in this request. The cast
            // assumes connection() yields the PortalEndpoint given to the super constructor.
            search = new CommPortalSearch(RequestContext.getInstance(), ((PortalEndpoint) connection()).toEndpointPortal(), token, filter.toText(), this.start, this.pageSize);
        }
        return search;
    }

    @Override
    protected void getLow() {
    }

    public Type_Response_Search getHigh() {
        return this.getSearch().getResponseREST();
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.PortalSearch;
    }

    @Override
    protected ACommRest buildRest() {
        // Shares the cached search object with getHigh, so both refer to the same request.
        return this.getSearch();
    }
}
