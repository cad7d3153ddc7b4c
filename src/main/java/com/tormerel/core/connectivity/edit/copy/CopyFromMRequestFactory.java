/*
 * Builds a copy-from request that carries a target layer, a source layer and a raw geometry. It
 * makes one pass over the parameters to fill the named fields. Then it appends the key/value
 * parameters that RequestParser.parseKeyValues derives from the same list.
 */
package com.tormerel.core.connectivity.edit.copy;

import com.tormerel.comm.beans.wocomm_cs.EDIT_COPYFROMM_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.core.connectivity.request2.RequestParser;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public final class CopyFromMRequestFactory {

    private CopyFromMRequestFactory() {}

    public static EDIT_COPYFROMM_FEATURE_Client buildRequest(ParameterList parameters) {
        EDIT_COPYFROMM_FEATURE_Client request = new EDIT_COPYFROMM_FEATURE_Client();
        // The names are checked as an else-if chain, and each parameter sets at most one field. A
        // repeated name calls its setter again.
        for (NvParameter parameter : parameters) {
            if ("layerid".equals(parameter.getName())) {
                request.setLayerid(parameter.getValue());
            } else if ("copyfrom_layerid".equals(parameter.getName())) {
                request.setCopyfrom_Layerid(parameter.getValue());
            } else if ("geometry".equals(parameter.getName())) {
                request.setGEOMETRY(buildGeometry(parameter));
            }
        }
        // This runs after the loop and reads the whole parameter list again, independent of the
        // named fields set above.
        request.getPARAMETERS().addAll(RequestParser.parseKeyValues(parameters));
        return request;
    }

    /**
     * Wraps the parameter value as the geometry text unchanged, with no parsing or validation
     * here.
     */
    private static GEOMETRY buildGeometry(NvParameter parameter) {
        GEOMETRY geometry = new GEOMETRY();
        geometry.setGeometry(parameter.getValue());
        return geometry;
    }
}
