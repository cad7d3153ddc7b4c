/*
 * Builds an edit-feature request on one bean in four steps: a selection with null as the geometry
 * type, the general edit parameters, every subaction found in the list, and finally the parsed
 * key–value pairs.
 */
package com.tormerel.core.connectivity.edit.editfeature;

import com.tormerel.comm.beans.wocomm_cs.EDIT_EDIT_FEATURE_Client;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request.edit.EditRequestParser;

public class EditFeatureRequests {
    private EditFeatureRequests() {
    }

    public static EDIT_EDIT_FEATURE_Client createEditFeatureClient(ParameterList params) {
        EDIT_EDIT_FEATURE_Client client = new EDIT_EDIT_FEATURE_Client();
        client.setSELECTION(EditRequestParser.selectionWithType(params, null));
        EditRequestParser.applyParameters(params, client);
        RequestSubactions.applySubactionAll(params, client);
        // addAll appends to whatever the bean's parameter list already holds rather than replacing
        // it.
        client.getPARAMETERS().addAll(EditRequestParser.parseKeyValues(params));
        return client;
    }
}
