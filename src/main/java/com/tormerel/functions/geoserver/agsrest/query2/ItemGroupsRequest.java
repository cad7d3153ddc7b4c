/*
 * Fetches the item groups response from a portal for a given query string, using a REST operation
 * against the portal's URL. A CommPortalItemGroups object is created on first use and cached. Both
 * getHigh and buildRest go through that one cached instance, so the base operation and callers of
 * getHigh share the same request object.
 */
package com.tormerel.functions.geoserver.agsrest.query2;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.prtl.Type_Response_Item_Groups;
import com.tormerel.comm.portal.CommPortalItemGroups;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.portal.ArcGisPortal;
import com.tormerel.functions.geoserver.agsrest.portal.PortalEndpoint;

public class ItemGroupsRequest extends RestOperation {

    private CommPortalItemGroups itemGroups;
    private final IToken token;
    private final String query;

    public ItemGroupsRequest(ArcGisPortal portal, IToken token, String query) {
        super(new PortalEndpoint(portal.getUrl()));
        this.token = token;
        this.query = query;
    }

    protected CommPortalItemGroups getItemGroups() {
        // Built lazily, so the endpoint is only read from connection() when the request is first
        // needed. The cast assumes connection() yields the PortalEndpoint passed to the super
        // constructor.
        if (itemGroups == null) {
            itemGroups = new CommPortalItemGroups(RequestContext.getInstance(), ((PortalEndpoint) connection()).toEndpointPortal(), token, query);
        }
        return itemGroups;
    }

    @Override
    protected void getLow() {
    }

    public Type_Response_Item_Groups getHigh() {
        return this.getItemGroups().getResponseREST();
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.PortalSearch;
    }

    @Override
    protected ACommRest buildRest() {
        // Returns the same cached object that getHigh reads its response from.
        return getItemGroups();
    }
}
