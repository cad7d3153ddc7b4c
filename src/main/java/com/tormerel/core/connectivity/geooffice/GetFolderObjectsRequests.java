/*
 * Builds a folder-objects request that holds the folder id read from the parameter list.
 */
package com.tormerel.core.connectivity.geooffice;

import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_GET_FOLDER_OBJECTS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.BigIntegers;

public class GetFolderObjectsRequests {
    private GetFolderObjectsRequests() {
    }

    public static GEOOFFICE_GET_FOLDER_OBJECTS_Client createGetFolderObjectsClient(ParameterList params) {
        GEOOFFICE_GET_FOLDER_OBJECTS_Client client = new GEOOFFICE_GET_FOLDER_OBJECTS_Client();
        for (NvParameter param : params) {
            if ("folder_id".equals(param.getName())) {
                // The break stops at the first "folder_id", so later duplicates are ignored; the
                // conversion is left to BigIntegers.parseParameterOrNull, and with no match the
                // folder id stays unset.
                client.setFolder_Id(BigIntegers.parseParameterOrNull(param));
                break;
            }
        }
        return client;
    }
}
