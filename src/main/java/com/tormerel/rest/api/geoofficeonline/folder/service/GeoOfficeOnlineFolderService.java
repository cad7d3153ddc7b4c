/*
 * Contract for folder operations against a GeoOffice service, taking connection details per call;
 * the folder resource depends only on this interface.
 */
package com.tormerel.rest.api.geoofficeonline.folder.service;

import com.tormerel.rest.api.IRestService;
import com.tormerel.rest.api.geoofficeonline.ConnectionInfo;
import com.tormerel.rest.api.geoofficeonline.folder.service.dto.GeoOfficeOnlineFolderDto;

import java.util.List;

public interface GeoOfficeOnlineFolderService extends IRestService {

    List<GeoOfficeOnlineFolderDto> getFolders(ConnectionInfo connectionInfo);

    GeoOfficeOnlineFolderDto createFolder(ConnectionInfo connectionInfo, String folderName);
}
