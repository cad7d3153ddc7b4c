/*
 * Carries out folder creation and listing against a remote GeoOffice service through an injected
 * client. Both operations turn the ConnectionInfo into a base URL and password credentials via the
 * static helpers. Each runs inside a TimedAction scope and maps the remote result to DTOs with
 * GeoOfficeOnlineFolderDtoMapper. Caught failures are logged at info level on the CONTROLLER
 * logger and rethrown through ThrowableUtil.wrap with a message naming the operation.
 */
package com.tormerel.rest.api.geoofficeonline.folder.service;

import static com.tormerel.core.util.logging.Logs.CONTROLLER;

import at.myagda1.www.Ordner;

import com.google.inject.Inject;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.security.credentials.EncryptedPassword;
import com.tormerel.functions.impl.geooffice.GeoOfficeFolders;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.rest.api.geoofficeonline.ConnectionInfo;
import com.tormerel.rest.api.geoofficeonline.folder.service.dto.GeoOfficeOnlineFolderDto;
import com.tormerel.rest.api.geoofficeonline.folder.service.dto.GeoOfficeOnlineFolderDtoMapper;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

public class GeoOfficeOnlineFolderServiceImpl implements GeoOfficeOnlineFolderService {

    /**
     * Used directly for the id lookup in createFolder and handed to GeoOfficeFolders for listing
     * in getFolders.
     */
    @Inject
    private GeoOfficeService client;

    @Override
    public GeoOfficeOnlineFolderDto createFolder(ConnectionInfo connectionInfo, String folderName) {
        // The TimedAction is closed when the block exits, whether by return or by exception.
        try (TimedAction timedAction = new TimedAction("Creating GeoOffice Online folder...", CONTROLLER)) {
            ServiceEndpoint request = buildRequest(connectionInfo);
            // The DTO is built from the id that lookupObjectId returns for the given name, plus
            // the name itself; no separate create call is made here.
            return GeoOfficeOnlineFolderDtoMapper.createDto(client.lookupObjectId(request, folderName), folderName);
        } catch (RemoteException | UncheckedException e) {
            if (CONTROLLER.isInfoEnabled()) {
                CONTROLLER.info("Cannot create GeoOffice Online folder: " + e);
            }
            throw ThrowableUtil.wrap("Cannot create GeoOffice Online folder", e);
        }
    }

    @Override
    public List<GeoOfficeOnlineFolderDto> getFolders(ConnectionInfo connectionInfo) {
        try (TimedAction timedAction = new TimedAction("Getting GeoOffice Online folders...", CONTROLLER)) {
            // Only UncheckedException is caught here; other runtime exceptions reach the caller
            // unwrapped and unlogged.
            Collection<Ordner> folders = GeoOfficeFolders.listFolders(getBaseUrl(connectionInfo), client,
                    createCredentials(connectionInfo));
            return GeoOfficeOnlineFolderDtoMapper.toDtoList(folders);
        } catch (UncheckedException e) {
            if (CONTROLLER.isInfoEnabled()) {
                CONTROLLER.info("Cannot get the GeoOffice Online folders: " + e);
            }
            throw ThrowableUtil.wrap("Cannot get the GeoOffice Online folders", e);
        }
    }

    private static ServiceEndpoint buildRequest(ConnectionInfo connectionInfo) {
        return new ServiceEndpoint(getBaseUrl(connectionInfo), createCredentials(connectionInfo));
    }

    private static String getBaseUrl(ConnectionInfo connectionInfo) {
        return connectionInfo.baseUrl;
    }

    private static Credentials createCredentials(ConnectionInfo connectionInfo) {
        // The user name is passed as is, while the password string is wrapped as an
        // EncryptedPassword rather than used as plain text.
        return new PasswordCredentials(connectionInfo.user, new EncryptedPassword(connectionInfo.password));
    }
}
