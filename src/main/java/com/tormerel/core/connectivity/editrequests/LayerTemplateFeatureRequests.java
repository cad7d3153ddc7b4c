/*
 * Builds an EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client from layerid, copyfrom_layerid and
 * fidset, and all three are required. The validated fidset is then copied into a new selection of
 * type NEW, so the request and its selection carry the same value.
 */
package com.tormerel.core.connectivity.editrequests;

import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import org.apache.commons.lang3.StringUtils;

public class LayerTemplateFeatureRequests {

    private LayerTemplateFeatureRequests() {
    }

    public static EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client buildFromParameters(ParameterList params) {
        final var result = new EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client();
        // Later duplicates overwrite earlier ones, and unrecognized names are ignored.
        for(final NvParameter param : params) {
            if ("layerid".equals(param.getName())) {
                result.setLayerid(param.getValue());
            } else if ("copyfrom_layerid".equals(param.getName())) {
                result.setCopyfrom_Layerid(param.getValue());
            } else if ("fidset".equals(param.getName())) {
                result.setFidset(param.getValue());
            }
        }
        requireParameter("layerid", result.getLayerid());
        requireParameter("copyfrom_layerid", result.getCopyfrom_Layerid());
        // fidset is required here, unlike the M-values builders, because the selection below is
        // built from it.
        requireParameter("fidset", result.getFidset());
        final var selection = new SELECTION_Client();
        selection.setSelection_Type(Selection_Type_List.NEW);
        // Copied only after validation, so the selection never receives a null or empty fidset.
        selection.setFidset(result.getFidset());
        result.setSELECTION(selection);
        return result;
    }

    /**
     * null and "" are rejected, whitespace-only values pass.
     */
    private static void requireParameter(String name, String value) {
        if(StringUtils.isEmpty(value)) {
            throw new UncheckedException(name + " parameter is missing", null,
                    LOG_ERROR_CODE.QUERYSTRING_PARAMETER_IS_MISSING, name);
        }
    }
}
