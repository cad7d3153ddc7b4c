/*
 * Portal operation that requests the items of one folder and maps the response to a list of
 * ItemDto. The folder id defaults to the empty FolderPath URL. setFolderId must be called before
 * execute to target any other folder. A response is accepted only when it carries a "username"
 * value; otherwise an exception is built from the raw response. run simply delegates to execute.
 */
package com.tormerel.rest.api.webauthor.agol.item.service.query;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.portal.content.folder.FolderPath;
import com.tormerel.functions.impl.service.RequestFactory;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.rest.api.ARestOperationOnPortal;
import com.tormerel.rest.api.webauthor.agol.item.service.dto.ItemDto;
import com.tormerel.rest.api.webauthor.agol.item.service.dto.PortalItemMapper;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import java.util.List;

public class FolderItemsOperation extends ARestOperationOnPortal {

    /**
     * Mutable and read only when buildRequest runs inside execute, so the value set last before
     * execute is the one requested.
     */
    private String folderId;

    public FolderItemsOperation(Portal portal, UserCredential credential) {
        super(portal, credential);
        this.folderId = FolderPath.empty().getUrl();
    }

    private Response2 buildRequest() {
        // Passes the current folder id to RequestFactory.fetchGroupItems, using the portal context
        // supplied by the base class.
        return new RequestFactory(getPortalContext()).fetchGroupItems(folderId);
    }

    public List<ItemDto> execute() {
        try {
            // sends the request
            Response2 request = buildRequest();
            // analyzing response
            if (!hasUsername(request)) {
                // A response without "username" is treated as a failure, and its raw content
                // becomes the thrown exception.
                throw ThrowableUtil.create(request.getResponse());
            }
            // returns JSON response in form of ItemDto list
            return PortalItemMapper.toItemDtoList(request);
        } catch (Exception e) {
            // Logs only the exception's string form at debug level, then rethrows the same
            // exception unchanged.
            if (Logs.CONTROLLER.isDebugEnabled()) {
                Logs.CONTROLLER.debug(e.toString());
            }
            throw e;
        }
    }

    private static boolean hasUsername(Response2 response) {
        return response.getValue("username").isPresent();
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    @Override
    public Object run() {
        return execute();
    }

}
