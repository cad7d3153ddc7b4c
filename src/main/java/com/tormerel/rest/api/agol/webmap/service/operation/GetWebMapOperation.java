/*
 * Fetches one portal item by id through RequestFactory.fetchById and converts it to a WebMapDto. A
 * response counts as found only when it carries an id value; otherwise an exception is created
 * from the response body. Errors are logged at debug level and rethrown unchanged, and run
 * delegates to fetch.
 */
package com.tormerel.rest.api.agol.webmap.service.operation;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.service.RequestFactory;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.rest.api.ARestOperationOnPortal;
import com.tormerel.rest.api.agol.webmap.service.dto.WebMapDto;
import com.tormerel.rest.api.agol.webmap.service.dto.WebMapDtoAdapter;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

public class GetWebMapOperation extends ARestOperationOnPortal {
    private final String webMapId;

    public GetWebMapOperation(String webMapId, Portal portal, UserCredential credential) {
        super(portal, credential);
        this.webMapId = webMapId;
    }

    private Response2 request() {
        return new RequestFactory(getPortalContext()).fetchById(webMapId);
    }

    public WebMapDto fetch() {
        try {
            Response2 response = request();
            if (!isFound(response)) {
                throw ThrowableUtil.create(response.getResponse());
            }
            return WebMapDtoAdapter.toWebMapDto(response);
        } catch (Exception e) {
            if (Logs.CONTROLLER.isDebugEnabled()) {
                Logs.CONTROLLER.debug(e.toString());
            }
            throw e;
        }
    }

    /**
     * Only the presence of the id field is checked, not a success flag, so any response containing
     * an id is passed to the adapter.
     */
    private static boolean isFound(Response2 response) {
        return response.getValue("id").isPresent();
    }

    @Override
    public Object run() {
        return fetch();
    }
}
