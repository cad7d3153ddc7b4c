/*
 * Builds an EDIT_GET_FEATURES_Client that holds only a rectangle-typed selection and the
 * subactions read from the parameters; this class itself requires no named parameter.
 */
package com.tormerel.core.connectivity.editrequests;

import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request2.RequestParser;

public class FeaturesRequests {

    private FeaturesRequests() {
    }

    public static EDIT_GET_FEATURES_Client buildFromParameters(ParameterList params) {
        final var result = new EDIT_GET_FEATURES_Client();
        result.setSELECTION(RequestParser.selectionWithType(params, Geometry_Type_List.RECTANGLE));
        RequestSubactions.applySubactionAll(params, result);
        return result;
    }
}
