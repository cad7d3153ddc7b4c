/*
 * Fetches the items for one group or folder key through RequestFactory.fetchGroupItems and
 * converts them to WebMapDtos. The key defaults to the default entry from
 * ClientCredentials.empty(), and setUsername replaces it before fetch. A response without a
 * username value is treated as not found and becomes an exception built from the response body;
 * errors are logged at debug level and rethrown.
 */
package com.tormerel.rest.api.agol.webmap.service.operation;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.portal.identity.ClientCredentials;
import com.tormerel.functions.impl.service.RequestFactory;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.rest.api.ARestOperationOnPortal;
import com.tormerel.rest.api.agol.webmap.service.dto.WebMapDto;
import com.tormerel.rest.api.agol.webmap.service.dto.WebMapDtoAdapter;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import java.util.List;

public class ListWebMapsOperation extends ARestOperationOnPortal {
    /**
     * Initialised per instance; WebMapService replaces it with each folder id in turn.
     */
    private String username = ClientCredentials.empty().getUrl();

    public ListWebMapsOperation(Portal portal, UserCredential credential) {
        super(portal, credential);
    }

    private Response2 request() {
        return new RequestFactory(getPortalContext()).fetchGroupItems(username);
    }

    public List<WebMapDto> fetch() {
        try {
            Response2 response = request();
            if (!isFound(response)) {
                throw ThrowableUtil.create(response.getResponse());
            }
            return WebMapDtoAdapter.toWebMapDtos(response);
        } catch (Exception e) {
            if (Logs.CONTROLLER.isDebugEnabled()) {
                Logs.CONTROLLER.debug(e.toString());
            }
            throw e;
        }
    }

    /**
     * Only the presence of the username field is checked; the item list itself is left to the
     * adapter.
     */
    private static boolean isFound(Response2 response) {
        return response.getValue("username").isPresent();
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public Object run() {
        return fetch();
    }
}
