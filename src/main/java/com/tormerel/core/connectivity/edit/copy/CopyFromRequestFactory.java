/*
 * Builds a copy-from-feature request from a parameter list. It fills in the selection and the
 * feature id through RequestParser, then the copy-from layer, then the key/value parameters. Last,
 * it settles the subaction: it takes whatever the parameters supply and falls back to the
 * copy-from-feature default only when none was set.
 */
package com.tormerel.core.connectivity.edit.copy;

import com.tormerel.comm.beans.wocomm_cs.EDIT_COPYFROM_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request2.RequestParser;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public final class CopyFromRequestFactory {

    private CopyFromRequestFactory() {}

    public static EDIT_COPYFROM_FEATURE_Client buildRequest(ParameterList parameters) {
        EDIT_COPYFROM_FEATURE_Client request = new EDIT_COPYFROM_FEATURE_Client();
        // A null geometry type is passed, so no particular type is asked of the selection.
        request.setSELECTION(RequestParser.selectionWithType(parameters, null));
        RequestParser.applyFeatureId(parameters, request);
        for (NvParameter parameter : parameters) {
            // Only the copy-from layer is read in this loop. The other fields come from the
            // RequestParser calls.
            if ("copyfrom_layerid".equals(parameter.getName())) {
                request.setCopyfrom_Layerid(parameter.getValue());
            }
        }
        request.getPARAMETERS().addAll(RequestParser.parseKeyValues(parameters));
        // This must run after the fields are set. It keeps the default subaction as the last step,
        // so the default only fills a value that applySubactionAll left null.
        applyCopyFromCommon(parameters, request);
        return request;
    }

    private static void applyCopyFromCommon(ParameterList parameters, EDIT_COPYFROM_FEATURE_Client request) {
        RequestSubactions.applySubactionAll(parameters, request);
        ensureSubaction(request);
    }

    /**
     * This step leaves a subaction that is already set untouched.
     */
    private static void ensureSubaction(EDIT_COPYFROM_FEATURE_Client request) {
        if (request.getSubaction() == null) {
            request.setSubaction(Subaction_List.COPYFROM___FEATURE);
        }
    }
}
