/*
 * Builds a cut-multipart request. It fills in a selection parsed with the polygon geometry type,
 * then applies the feature id.
 */
package com.tormerel.core.connectivity.edit.cutmp;

import com.tormerel.comm.beans.wocomm_cs.EDIT_CUT_MP_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.core.connectivity.request2.RequestParser;
import com.tormerel.core.connectivity.param.ParameterList;

public class CutMpRequestFactory {

    private CutMpRequestFactory() {}

    public static EDIT_CUT_MP_FEATURE_Client buildRequest(ParameterList parameters) {
        EDIT_CUT_MP_FEATURE_Client request = new EDIT_CUT_MP_FEATURE_Client();
        // Passing POLYGON, where the other factories pass null, makes the selection for this
        // request polygon-typed.
        request.setSELECTION(RequestParser.selectionWithType(parameters, Geometry_Type_List.POLYGON));
        RequestParser.applyFeatureId(parameters, request);
        return request;
    }
}
