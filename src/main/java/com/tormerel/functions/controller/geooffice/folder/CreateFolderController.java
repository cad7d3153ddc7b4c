package com.tormerel.functions.controller.geooffice.folder;

import at.myagda1.www.Ordner;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_CREATE_FOLDER_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_FOLDERS_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_FOLDER_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.geooffice2.AbstractRequestController;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CreateFolderController extends AbstractRequestController {

    public static final String REMOTE_EXCEPTION_MESSAGE = "GeoOffice Online remote service threw an Exception.";

    @Inject
    public CreateFolderController(final GeoOfficeService service) {
        super(service);
    }

    /**
     * A controller responsible for handling the creation of a folder in GeoOffice.
     *
     * <pre>
     *
     * This Controller:
     *
     * - Reads the request data(folder_name)
     * - Tries to create a folder,
     * - Returns the folder list or a description of why it failed if it failed
     * </pre>
     *
     * @param folderRequest Contains the name of the folder
     * @param response Is used to return the contained objects if this was successful
     */
    public void createFolder(GEOOFFICE_CREATE_FOLDER_Client folderRequest, RES_Client response) {
        String folderName = folderRequest.getFolder_Name();

        // A blank or null name is dropped silently: no user message is set and nothing is put on
        // the response.
        if (StringUtils.isBlank(folderName)) {
            Logs.CONTROLLER.info("GEOOFFICE_CREATE_FOLDER Request was sent for an empty folder_name, this is an invalid request and will be ignored.");
            return;
        }

        long folderNumber = findFolderNumber(folderName);

        // A negative number means the lookup failed and findFolderNumber has already logged the
        // error and set the user message.
        if (folderNumber < 0L) {
            return;//findFolderNumber makes the error handling internally.
        }

        //A folder number of 0L means that the folder already exists.
        if (folderNumber == 0L) {
            //Folder Exists
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_FOLDER_ALREADY_EXISTS, folderName);
            // The folder list is returned only after a lookup that gave a positive number.
            return;
        }

        // The service result is copied into a new list so it can be sorted in place.
        List<Ordner> folders = new ArrayList<>();
        try {
            folders.addAll(service.listFolders(new ServiceEndpoint(getToolConfig().getBase_Url(), credentials)));
        } catch (RemoteException ex) {
            Logs.CONTROLLER.warn(REMOTE_EXCEPTION_MESSAGE, ex);
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_SERVICE_REMOTE_EXCEPTION);
            return;
        } catch (UncheckedException ex) {
            Logs.CONTROLLER.warn(REMOTE_EXCEPTION_MESSAGE, ex);
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_RETURNED_FAILURE, ex.getMessage());
            return;
        }

        // The list is sorted before conversion, so the client receives the folders in descending
        // number order.
        sortFoldersDescending(folders);
        response.setGEOOFFICE_FOLDERS(toFoldersClient(folders));
    }

    /**
     * Asks the service for the number of the folder with the given name.
     *
     * @param folderName the Name of the Ordner
     * @return the number from the service, 0 if the folder already exists, or -1 if the call failed
     * (the error is already reported then)
     */
    private long findFolderNumber(String folderName) {
        try {
            // The lookup result is passed through unchanged. Only a failure is turned into -1.
            return service.lookupObjectId(new ServiceEndpoint(getToolConfig().getBase_Url(), credentials), folderName);
        } catch (RemoteException ex) {
            Logs.CONTROLLER.warn(REMOTE_EXCEPTION_MESSAGE, ex);
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_SERVICE_REMOTE_EXCEPTION);
        } catch (UncheckedException ex) {
            Logs.CONTROLLER.warn(REMOTE_EXCEPTION_MESSAGE, ex);
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_RETURNED_FAILURE, ex.getMessage());
        }
        // This is reached only after one of the catch blocks has reported the error.
        return -1L;
    }

    private static TOOL_AGDA_GEOOFFICE_ONLINE_Config getToolConfig() {
        // Every call requires a group project in the session and marks it started.
        return GroupProjectSession.requireGroupProject().markStarted().getConfig(TOOL_AGDA_GEOOFFICE_ONLINE_Config.class);
    }

    /**
     * Sorts the folders by their number, highest first.
     */
    private static void sortFoldersDescending(List<Ordner> folders) {
        // The comparator subtracts the first number from the second, so 9 and 3 give 3 - 9 < 0 and
        // 9 comes before 3.
        folders.sort((ordner1, ordner2) -> (int) ordner2.getOrdnernr() - (int) ordner1.getOrdnernr());
    }

    private static GEOOFFICE_FOLDERS_Client toFoldersClient(List<Ordner> folders) {
        GEOOFFICE_FOLDERS_Client ret = new GEOOFFICE_FOLDERS_Client();
        for (Ordner geooffice_Folder : folders) {
            ret.getGEOOFFICE_FOLDERS().add(toFolderClient(geooffice_Folder));
        }
        return ret;
    }

    public static GEOOFFICE_FOLDER_Client toFolderClient(Ordner geooffice_Folder) {
        GEOOFFICE_FOLDER_Client ret = new GEOOFFICE_FOLDER_Client();
        ret.setAlias(geooffice_Folder.getOrdnername());
        // The id is read through the BigInteger accessor, the type the client bean expects.
        ret.setId(geooffice_Folder.xgetOrdnernr().getBigIntegerValue());
        return ret;
    }

    @Override
    public void process(Request request, RES_Client response) {
        // The request must be of the create-folder type. Any other type fails the cast.
        createFolder((GEOOFFICE_CREATE_FOLDER_Client) request, response);
    }

}
