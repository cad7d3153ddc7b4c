package com.tormerel.functions.controller.geooffice.folder;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_FOLDER_OBJECTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_GET_FOLDER_OBJECTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.geooffice2.AbstractRequestController;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.gui5.geooffice.online.bev.AddDataProvider;

import java.math.BigInteger;
import java.util.List;

public class GetFolderObjectsController extends AbstractRequestController {

    @Inject
    public GetFolderObjectsController(final GeoOfficeService service) {
        super(service);
    }

    /**
     * A controller responsible for listing the GEOOFFICE_FOLDER_OBJECTS of the requested folder to be
     * returned in the response.
     *
     * <pre>
     *
     * This Controller:
     *
     * - Reads the folder_id,
     * - Gets the objects in the folder from both sources,
     * - Returns all found objects
     * </pre>
     *
     * @param objectRequest Contains the data entered by the user to make the output (folder_id)
     * @param response Is used to return the contained objects if this was successful
     */
    public void getFolderObjects(GEOOFFICE_GET_FOLDER_OBJECTS_Client objectRequest, RES_Client response) {
        BigInteger folderId = objectRequest.getFolder_Id();
        // Without a folder id, nothing is fetched and no objects are set on the response.
        if (folderId == null) {
            reportWrongParamValue("null", "folder_id");
            return;
        }

        // This requires a group project in the session and marks it started.
        TOOL_AGDA_GEOOFFICE_ONLINE_Config toolConfig = GroupProjectSession.requireGroupProject().markStarted().getConfig(TOOL_AGDA_GEOOFFICE_ONLINE_Config.class);

        // The same folder id is used for both lookups, one for exported objects and one for the
        // folder's own objects.
        List exportedObjects = AddDataProvider.getObjects(service, credentials, toolConfig, folderId.longValue());
        List importedObjects = AddDataProvider.getFolderObjects(service, credentials, toolConfig, folderId.longValue());

        GEOOFFICE_FOLDER_OBJECTS_Client ret = new GEOOFFICE_FOLDER_OBJECTS_Client();
        // Exported objects come first in the combined list, followed by the folder objects. Both
        // lists are added without removing duplicates.
        ret.getOBJECTS().addAll(exportedObjects);
        ret.getOBJECTS().addAll(importedObjects);

        // The response is set even when both lists are empty.
        response.setGEOOFFICE_FOLDER_OBJECTS(ret);
    }

    private static void reportWrongParamValue(final String wrongValue, final String fieldName) {
        Logs.CONTROLLER.warn("Request GEOOFFICE_GET_FOLDER_OBJECTS was sent with a " + wrongValue + " value for " + fieldName + ", this is a wrong call.");
        StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_WRONG_PARAM_VALUE, fieldName, wrongValue);
    }

    @Override
    public void process(Request request, RES_Client response) {
        // The request must be of the get-folder-objects type. Any other type fails the cast.
        getFolderObjects((GEOOFFICE_GET_FOLDER_OBJECTS_Client) request, response);
    }

}
