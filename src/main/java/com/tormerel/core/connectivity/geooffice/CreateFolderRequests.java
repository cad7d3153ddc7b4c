/*
 * Builds a create-folder request that carries the folder name taken from the parameter list.
 */
package com.tormerel.core.connectivity.geooffice;

import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_CREATE_FOLDER_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

import java.util.Optional;

public class CreateFolderRequests {
    private CreateFolderRequests() {
    }

    public static GEOOFFICE_CREATE_FOLDER_Client createCreateFolderClient(ParameterList params) {
        GEOOFFICE_CREATE_FOLDER_Client client = new GEOOFFICE_CREATE_FOLDER_Client();
        // findFirst keeps the first "folder_name" when several are present; if none is present,
        // the bean's folder name is left unset.
        Optional<NvParameter> folderName = params.stream().filter(p -> "folder_name".equals(p.getName())).findFirst();
        if (folderName.isPresent()) {
            client.setFolder_Name(folderName.get().getValue());
        }
        return client;
    }
}
