/*
 * Builds a copy-from-template request. The feature id is applied first through RequestParser. A
 * single pass then fills the target layer, the source layer and the raw geometry from the named
 * parameters. The key/value parameters derived from the same list are added last.
 */
package com.tormerel.core.connectivity.edit.copy;

import com.tormerel.comm.beans.wocomm_cs.EDIT_COPYFROMTEMPLATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.core.connectivity.request2.RequestParser;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public final class CopyFromTemplateRequestFactory {

    private CopyFromTemplateRequestFactory() {}

    public static EDIT_COPYFROMTEMPLATE_FEATURE_Client buildRequest(ParameterList parameters) {
        EDIT_COPYFROMTEMPLATE_FEATURE_Client request = new EDIT_COPYFROMTEMPLATE_FEATURE_Client();
        // The feature id is applied before the loop and does not depend on the named fields below.
        RequestParser.applyFeatureId(parameters, request);
        // This is an else-if chain, so each parameter sets at most one field. Names that are not
        // listed are skipped.
        for (NvParameter parameter : parameters) {
            if ("layerid".equals(parameter.getName())) {
                request.setLayerid(parameter.getValue());
            } else if ("copyfrom_layerid".equals(parameter.getName())) {
                request.setCopyfrom_Layerid(parameter.getValue());
            } else if ("geometry".equals(parameter.getName())) {
                request.setGEOMETRY(buildGeometry(parameter));
            }
        }
        request.getPARAMETERS().addAll(RequestParser.parseKeyValues(parameters));
        return request;
    }

    /**
     * Copies the parameter value into a new GEOMETRY unchanged.
     */
    private static GEOMETRY buildGeometry(NvParameter parameter) {
        GEOMETRY geometry = new GEOMETRY();
        geometry.setGeometry(parameter.getValue());
        return geometry;
    }
}
