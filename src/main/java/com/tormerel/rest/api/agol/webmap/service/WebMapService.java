/*
 * Exposes web map create, update, get and list calls through one lazily created shared instance,
 * and times each call with a TimedAction on the controller log. Create and update build a
 * configured operation through its Builder and execute it. Get and list use read operations
 * directly. Every public method follows the same frame: open a subsession reference keyed by a
 * request value, run the operation, wrap any exception with a message, then in finally remove the
 * subsession and close the timer. Listing first collects folder ids and then queries each folder
 * in turn.
 */
package com.tormerel.rest.api.agol.webmap.service;

import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.portal.identity.ClientCredentials;
import com.tormerel.rest.api.agol.folder.service.dto.FolderDto;
import com.tormerel.rest.api.agol.folder.service.operation.FolderQueryOperation;
import com.tormerel.rest.api.agol.webmap.service.operation.CreateWebMapOperation;
import com.tormerel.rest.api.agol.webmap.service.operation.GetWebMapOperation;
import com.tormerel.rest.api.agol.webmap.service.operation.ListWebMapsOperation;
import com.tormerel.rest.api.agol.webmap.service.operation.UpdateWebMapOperation;
import com.tormerel.rest.api.agol.webmap.service.dto.WebMapDto;
import com.tormerel.rest.session.IRestServiceWithSession;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class WebMapService implements IRestServiceWithSession {
    private static final String DONE_MESSAGE = "Done!";
    /**
     * Set once by getInstance; apart from this and a constant the class holds no state, so all
     * callers share the one object.
     */
    private static WebMapService instance;

    private WebMapService() {}

    /**
     * Synchronized so that two concurrent first calls cannot each create an instance; after the
     * first call the same object is returned.
     */
    public static synchronized WebMapService getInstance() {
        if (instance == null) {
            instance = new WebMapService();
        }
        return instance;
    }

    /**
     * The project name is both the subsession key and the value passed to withProjectName, which the
     * builder stores as the project name to validate and load.
     */
    public WebMapDto createWebMap(String title, String tags, String description, String summary, String folder, String projectName, String configId, Portal portal, UserCredential credential) {
        TimedAction timedAction = new TimedAction("WebMapService, creating a new AGOL web map...", Logs.CONTROLLER);
        // The slot stays null if createSubsessionReference throws, and finally still passes that
        // null to removeSubsession.
        WebSessionSlot slot = null;
        try {
            slot = createSubsessionReference(projectName);
            // Execute validates the project name and sends the request; its failures reach the
            // catch below after the operation has logged them at debug level.
            return buildCreateOperation(title, tags, description, summary, folder, projectName, configId, portal, credential).execute();
        } catch (Exception e) {
            // Any exception is wrapped with this message, and ThrowableUtil.wrap returns the
            // throwable that is thrown here.
            throw ThrowableUtil.wrap("failed to create new AGOL web map", e);
        } finally {
            // Runs on success and failure alike; the subsession is removed before the timer
            // closes, so the logged time includes that removal.
            removeSubsession(slot);
            timedAction.addMessage(DONE_MESSAGE);
            timedAction.close();
        }
    }

    /**
     * Same frame as createWebMap, keyed by projectName, but no folder is passed and the result is
     * the Boolean the update operation reports.
     */
    public Boolean updateWebMap(String identifier, String title, String tags, String description, String summary, String projectName, String configId, Portal portal, UserCredential credential) {
        TimedAction timedAction = new TimedAction("WebMapService, updating existing AGOL web map...", Logs.CONTROLLER);
        WebSessionSlot slot = null;
        try {
            slot = createSubsessionReference(projectName);
            return buildUpdateOperation(identifier, title, tags, description, summary, projectName, configId, portal, credential).execute();
        } catch (Exception e) {
            throw ThrowableUtil.wrap("failed to update existing AGOL web map", e);
        } finally {
            removeSubsession(slot);
            timedAction.addMessage(DONE_MESSAGE);
            timedAction.close();
        }
    }

    /**
     * Every argument goes straight into the Builder, which checks nothing, so a blank projectName
     * only fails once execute runs.
     */
    private static UpdateWebMapOperation buildUpdateOperation(String identifier, String title, String tags, String description, String summary, String projectName, String configId, Portal portal, UserCredential credential) {
        return new UpdateWebMapOperation.Builder()
                .withIdentifier(identifier)
                .withTitle(title)
                .withTags(tags)
                .withDescription(description)
                .withSummary(summary)
                .withProjectName(projectName)
                .withConfigId(configId)
                .withPortal(portal)
                .withCredential(credential)
                .build();
    }

    private static CreateWebMapOperation buildCreateOperation(String title, String tags, String description, String summary, String folder, String projectName, String configId, Portal portal, UserCredential credential) {
        return new CreateWebMapOperation.Builder()
                .withTitle(title)
                .withTags(tags)
                .withDescription(description)
                .withSummary(summary)
                .withFolder(folder)
                .withProjectName(projectName)
                .withConfigId(configId)
                .withPortal(portal)
                .withCredential(credential)
                .build();
    }

    /**
     * Keys the subsession by the web map identifier rather than a project name, and logs the raw
     * exception at debug level before wrapping it.
     */
    public WebMapDto getWebMap(String identifier, Portal portal, UserCredential credential) {
        TimedAction timedAction = new TimedAction("WebMapService, getting the AGOL web map by the identifier...", Logs.CONTROLLER);
        WebSessionSlot slot = null;
        try {
            slot = createSubsessionReference(identifier);
            return new GetWebMapOperation(identifier, portal, credential).fetch();
        } catch (Exception e) {
            if (Logs.CONTROLLER.isDebugEnabled()) {
                Logs.CONTROLLER.debug(e.toString());
            }
            throw ThrowableUtil.wrap("failed to get the web map", e);
        } finally {
            removeSubsession(slot);
            timedAction.addMessage(DONE_MESSAGE);
            timedAction.close();
        }
    }

    public List<WebMapDto> listWebMaps(Portal portal, UserCredential credential) {
        TimedAction timedAction = new TimedAction("WebMapService, getting all user's AGOL web maps from all user's folders...", Logs.CONTROLLER);
        WebSessionSlot slot = null;
        try {
            // The key joins portal URI and user name with an underscore, so URI P and user u1 give
            // P_u1, one key per user on a portal.
            slot = createSubsessionReference(String.format("%s_%s", portal.getUri(), credential.getUsername()));
            // Folder ids are fetched before any web maps, and a failure in either step aborts the
            // whole list.
            return listWebMapsFromFolders(portal, credential, listFolderIds(portal, credential));
        } catch (Exception e) {
            if (Logs.CONTROLLER.isDebugEnabled()) {
                Logs.CONTROLLER.debug(e.toString());
            }
            throw ThrowableUtil.wrap("failed to get the web maps", e);
        } finally {
            removeSubsession(slot);
            timedAction.addMessage(DONE_MESSAGE);
            timedAction.close();
        }
    }

    /**
     * Appends each folder's fetched list in folder order, so the default entry's maps come first;
     * nothing is deduplicated or sorted.
     */
    private static List<WebMapDto> listWebMapsFromFolders(Portal portal, UserCredential credential, List<String> folderIds) {
        List<WebMapDto> result = new ArrayList<WebMapDto>();
        for (String folderId : folderIds) {
            result.addAll(listWebMapsFromFolder(portal, credential, folderId));
        }
        return result;
    }

    private static List<WebMapDto> listWebMapsFromFolder(Portal portal, UserCredential credential, String folderId) {
        // A fresh operation for each folder; the folder id is handed over through setUsername
        // before fetch.
        ListWebMapsOperation operation = new ListWebMapsOperation(portal, credential);
        operation.setUsername(folderId);
        return operation.fetch();
    }

    // The default entry comes first, followed by the ids of all of the user's folders.
    private static List<String> listFolderIds(Portal portal, UserCredential credential) {
        List<String> folderIds = new ArrayList<String>();
        // Because this entry is always added, the list is never empty and at least one per-folder
        // fetch runs even when the user has no folders.
        folderIds.add(ClientCredentials.empty().getUrl());
        // One folder query per call; only the ids are kept, in the order the query returns them.
        folderIds.addAll(new FolderQueryOperation(portal, credential).fetchFolders().stream().map(FolderDto::getId).collect(Collectors.toList()));
        return folderIds;
    }
}
