/*
 * Builds an EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client from layerid and copyfrom_layerid,
 * and both are required. It then attaches a fresh selection of type NEW instead of one parsed from
 * the parameters. No subactions or geometry type are read.
 */
package com.tormerel.core.connectivity.editrequests;

import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import org.apache.commons.lang3.StringUtils;

public class LayerFeaturesMValuesRequests {

    private LayerFeaturesMValuesRequests() {
    }

    public static EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client buildFromParameters(ParameterList params) {
        final var result = new EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES_Client();
        // Only the two layer ids are read; fidset and all other names are ignored, and later
        // duplicates overwrite earlier ones.
        for(final NvParameter param : params) {
            if ("layerid".equals(param.getName())) {
                result.setLayerid(param.getValue());
            } else if ("copyfrom_layerid".equals(param.getName())) {
                result.setCopyfrom_Layerid(param.getValue());
            }
        }
        requireParameter("layerid", result.getLayerid());
        requireParameter("copyfrom_layerid", result.getCopyfrom_Layerid());
        // The selection has only its type set, and nothing in the parameter list changes it.
        final var selection = new SELECTION_Client();
        selection.setSelection_Type(Selection_Type_List.NEW);
        result.setSELECTION(selection);
        return result;
    }

    /**
     * null and "" are rejected with QUERYSTRING_PARAMETER_IS_MISSING, whitespace-only values pass.
     */
    private static void requireParameter(String name, String value) {
        if(StringUtils.isEmpty(value)) {
            throw new UncheckedException(name + " parameter is missing", null,
                    LOG_ERROR_CODE.QUERYSTRING_PARAMETER_IS_MISSING, name);
        }
    }
}
