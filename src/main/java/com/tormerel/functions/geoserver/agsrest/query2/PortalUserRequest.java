/*
 * Fetches one portal user's details by username, using a REST operation against the portal's URL.
 * A CommPortalUser object is created lazily on first access and then reused. Both getHigh and
 * buildRest go through that cached instance.
 */
package com.tormerel.functions.geoserver.agsrest.query2;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.prtl.Type_Response_User;
import com.tormerel.comm.portal.CommPortalUser;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.portal.ArcGisPortal;
import com.tormerel.functions.geoserver.agsrest.portal.PortalEndpoint;

public class PortalUserRequest extends RestOperation {

    private CommPortalUser user;
    private final String username;
    private final IToken token;

    public PortalUserRequest(ArcGisPortal portal, String username, IToken token) {
        super(new PortalEndpoint(portal.getUrl()));
        this.username = username;
        this.token = token;
    }

    protected CommPortalUser getUser() {
        // Created only once per request object. The cast assumes connection() holds the
        // PortalEndpoint built in the constructor.
        if (user == null) {
            user = new CommPortalUser(RequestContext.getInstance(), ((PortalEndpoint) connection()).toEndpointPortal(), token, username);
        }
        return user;
    }

    @Override
    protected void getLow() {
    }

    public Type_Response_User getHigh() {
        return getUser().getResponseREST();
    }

    @Override
    protected RestOperation2 isInclusive() {
        // Unlike the search and item-groups requests, this one returns PortalUser.
        return RestOperation2.PortalUser;
    }

    @Override
    protected ACommRest buildRest() {
        return this.getUser();
    }
}
