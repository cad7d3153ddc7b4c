/*
 * Builds a copy-feature request. It fills in the selection, then the feature id, then the
 * key/value parameters, all through RequestParser.
 */
package com.tormerel.core.connectivity.edit.copy;

import com.tormerel.comm.beans.wocomm_cs.EDIT_COPY_FEATURE_Client;
import com.tormerel.core.connectivity.request2.RequestParser;
import com.tormerel.core.connectivity.param.ParameterList;

public final class CopyRequestFactory {

    private CopyRequestFactory() {}

    public static EDIT_COPY_FEATURE_Client buildRequest(ParameterList parameters) {
        EDIT_COPY_FEATURE_Client request = new EDIT_COPY_FEATURE_Client();
        // A null type means no geometry type is asked of the selection. The key/value list is
        // appended to the request's existing parameters.
        request.setSELECTION(RequestParser.selectionWithType(parameters, null));
        RequestParser.applyFeatureId(parameters, request);
        request.getPARAMETERS().addAll(RequestParser.parseKeyValues(parameters));
        return request;
    }
}
