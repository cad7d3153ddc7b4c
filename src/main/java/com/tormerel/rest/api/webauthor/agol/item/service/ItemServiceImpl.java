/*
 * Fetches portal items for a user by running portal operations. Each public method runs inside a
 * TimedAction logged to the controller log and holds a subsession keyed by the portal URI and user
 * name for the duration of the call. getAllItems first collects folder ids: the folder-less root
 * comes first, then every folder returned by FolderQueryOperation. It then runs one
 * FolderItemsOperation per id and concatenates the results. getItem runs a single
 * ItemByIdOperation. Failures are wrapped through ThrowableUtil.wrap, and the finally blocks
 * always release the subsession and close the timer.
 */
package com.tormerel.rest.api.webauthor.agol.item.service;

import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.portal.content.folder.FolderPath;
import com.tormerel.rest.api.agol.folder.service.dto.FolderDto;
import com.tormerel.rest.api.agol.folder.service.operation.FolderQueryOperation;
import com.tormerel.rest.api.webauthor.agol.item.service.dto.ItemDto;
import com.tormerel.rest.api.webauthor.agol.item.service.dto.ItemsDto;
import com.tormerel.rest.api.webauthor.agol.item.service.query.FolderItemsOperation;
import com.tormerel.rest.api.webauthor.agol.item.service.query.ItemByIdOperation;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ItemServiceImpl implements ItemService {

    private static final String DONE_MESSAGE = "Done!";

    @Override
    public ItemsDto getAllItems(Portal portal, UserCredential credential) {
        TimedAction timedAction =
                new TimedAction("ItemRestService, getting all user's AGOL items from each user's folder...",
                                Logs.CONTROLLER);

        // Starts as null so the finally block can still call removeSubsession when building the
        // key or creating the subsession fails.
        WebSessionSlot subsession = null;
        try {
            String sessionUri = String.format("%s_%s", portal.getUri(), credential.getUsername());
            subsession = createSubsessionReference(sessionUri);
            // Arguments are evaluated first, so the folder query runs before any item request. A
            // failure in the query or in any single folder aborts the whole listing; no partial
            // result is returned.
            return collectItems(portal, credential, getFolderIds(portal, credential));
        } catch (Exception e) {
            // Catches every exception, including those from the operations, and rethrows it
            // wrapped with this message.
            throw ThrowableUtil.wrap("failed to get the items", e);
        } finally {
            // The subsession is removed before the timer is closed, so the cleanup time is
            // included in the logged action.
            removeSubsession(subsession);
            timedAction.addMessage(DONE_MESSAGE);
            timedAction.close();
        }
    }

    @Override
    public ItemDto getItem(String itemId, Portal portal, UserCredential credential) {
        TimedAction timedAction =
                new TimedAction("ItemRestService, getting portal item for the user by the identifier...",
                                Logs.CONTROLLER);
        WebSessionSlot subsession = null;
        try {
            String sessionUri = String.format("%s_%s", portal.getUri(), credential.getUsername());
            subsession = createSubsessionReference(sessionUri);
            return new ItemByIdOperation(itemId, portal, credential).execute();

        } catch (Exception e) {
            throw ThrowableUtil.wrap("failed to get the item", e);
        } finally {
            removeSubsession(subsession);
            timedAction.addMessage(DONE_MESSAGE);
            timedAction.close();
        }
    }

    /**
     * Result order follows folderIds: root items first, then each folder's items in query order.
     * Items are appended as returned, with no de-duplication.
     */
    private static ItemsDto collectItems(Portal portal, UserCredential credential, List<String> folderIds) {
        ItemsDto items = new ItemsDto();
        for (String folderId : folderIds) {
            items.addAll(fetchFolderItems(portal, credential, folderId));
        }
        return items;
    }

    private static List<ItemDto> fetchFolderItems(Portal portal, UserCredential credential, String folderId) {
        // A fresh operation is built per folder, so no folder id carries over from one request to
        // the next.
        FolderItemsOperation operation = new FolderItemsOperation(portal, credential);
        operation.setFolderId(folderId);
        return operation.execute();
    }

    private static List<String> getFolderIds(Portal portal, UserCredential credential) {
        List<String> ids = new ArrayList<>();
        // The root entry uses the same FolderPath.empty() URL that FolderItemsOperation uses as
        // its default, so folder-less items are fetched like any other folder.
        ids.add(FolderPath.empty().getUrl());
        ids.addAll(new FolderQueryOperation(portal, credential).fetchFolders().stream().map(FolderDto::getId)
                           .collect(Collectors.toList()));
        return ids;
    }
}
