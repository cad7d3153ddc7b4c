/*
 * Builds a copy-from-layers request whose only content is the selection read from the parameter
 * list, with null passed as the second argument of selectionWithType.
 */
package com.tormerel.core.connectivity.edit.copyfromlayers;

import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_COPYFROMLAYERS_Client;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.edit.EditRequestParser;

public class CopyFromLayersRequests {
    private CopyFromLayersRequests() {
    }

    public static EDIT_GET_COPYFROMLAYERS_Client createCopyFromLayersClient(ParameterList params) {
        EDIT_GET_COPYFROMLAYERS_Client client = new EDIT_GET_COPYFROMLAYERS_Client();
        client.setSELECTION(EditRequestParser.selectionWithType(params, null));
        return client;
    }
}
