/*
 * Portal operation that requests one item by its identifier and maps the response to an ItemDto. A
 * response is accepted only when it contains an "id" value; otherwise an exception is built from
 * the raw response content. run delegates to execute, and the identifier is fixed at construction.
 */
package com.tormerel.rest.api.webauthor.agol.item.service.query;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.service.RequestFactory;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.rest.api.ARestOperationOnPortal;
import com.tormerel.rest.api.webauthor.agol.item.service.dto.ItemDto;
import com.tormerel.rest.api.webauthor.agol.item.service.dto.PortalItemMapper;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

public class ItemByIdOperation extends ARestOperationOnPortal {

    private String itemId;

    public ItemByIdOperation(String itemId, Portal portal, UserCredential credential) {
        super(portal, credential);
        this.itemId = itemId;
    }

    private Response2 buildRequest() {
        // Requests the item with the identifier given to the constructor, using the portal context
        // from the base class.
        return new RequestFactory(getPortalContext()).fetchById(itemId);
    }

    public ItemDto execute() {
        try {
            // sends the request
            Response2 request = buildRequest();
            // analyzing response
            if (!hasId(request)) {
                // A response with no "id" value is treated as a failure, and its raw content
                // becomes the thrown exception.
                throw ThrowableUtil.create(request.getResponse());
            }
            // returns JSON response in form of ItemDto
            return PortalItemMapper.toItemDto(request);
        } catch (Exception e) {
            // Logs only the exception's string form, and only when debug is enabled, then rethrows
            // it unchanged for the caller to wrap.
            if (Logs.CONTROLLER.isDebugEnabled()) {
                Logs.CONTROLLER.debug(e.toString());
            }
            throw e;
        }
    }

    private static boolean hasId(Response2 response) {
        return response.getValue("id").isPresent();
    }

    @Override
    public Object run() {
        return execute();
    }

}
