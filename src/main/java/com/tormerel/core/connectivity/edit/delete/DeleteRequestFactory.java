/*
 * Builds a delete-feature request, with the selection and feature id filled in by RequestParser.
 */
package com.tormerel.core.connectivity.edit.delete;

import com.tormerel.comm.beans.wocomm_cs.EDIT_DELETE_FEATURE_Client;
import com.tormerel.core.connectivity.request2.RequestParser;
import com.tormerel.core.connectivity.param.ParameterList;

public class DeleteRequestFactory {

    private DeleteRequestFactory() {}

    public static EDIT_DELETE_FEATURE_Client buildRequest(ParameterList parameters) {
        EDIT_DELETE_FEATURE_Client request = new EDIT_DELETE_FEATURE_Client();
        // The type is null, so any geometry type is accepted. No key/value attributes are added,
        // unlike the copy and create requests.
        request.setSELECTION(RequestParser.selectionWithType(parameters, null));
        RequestParser.applyFeatureId(parameters, request);
        return request;
    }
}
