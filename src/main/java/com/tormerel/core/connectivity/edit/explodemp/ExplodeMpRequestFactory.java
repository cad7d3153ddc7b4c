/*
 * Builds an explode-multipart request holding only a selection and a feature id, both filled in by
 * RequestParser.
 */
package com.tormerel.core.connectivity.edit.explodemp;

import com.tormerel.comm.beans.wocomm_cs.EDIT_EXPLODE_MP_FEATURE_Client;
import com.tormerel.core.connectivity.request2.RequestParser;
import com.tormerel.core.connectivity.param.ParameterList;

public class ExplodeMpRequestFactory {

    private ExplodeMpRequestFactory() {}

    public static EDIT_EXPLODE_MP_FEATURE_Client buildRequest(ParameterList parameters) {
        EDIT_EXPLODE_MP_FEATURE_Client request = new EDIT_EXPLODE_MP_FEATURE_Client();
        // The type passed is null, unlike the polygon-typed cut request. No attributes or
        // subaction are set.
        request.setSELECTION(RequestParser.selectionWithType(parameters, null));
        RequestParser.applyFeatureId(parameters, request);
        return request;
    }
}
