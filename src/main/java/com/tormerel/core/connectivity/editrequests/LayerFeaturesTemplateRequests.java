/*
 * Builds an EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES_Client in the same way as the M-values
 * features builder. It copies and requires layerid and copyfrom_layerid, then attaches a new
 * selection of type NEW. No subactions or parsed selection are used.
 */
package com.tormerel.core.connectivity.editrequests;

import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import org.apache.commons.lang3.StringUtils;

public class LayerFeaturesTemplateRequests {

    private LayerFeaturesTemplateRequests() {
    }

    public static EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES_Client buildFromParameters(ParameterList params) {
        final var result = new EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES_Client();
        // Only the two layer ids are read, and for duplicates the last value wins.
        for(final NvParameter param : params) {
            if ("layerid".equals(param.getName())) {
                result.setLayerid(param.getValue());
            } else if ("copyfrom_layerid".equals(param.getName())) {
                result.setCopyfrom_Layerid(param.getValue());
            }
        }
        requireParameter("layerid", result.getLayerid());
        requireParameter("copyfrom_layerid", result.getCopyfrom_Layerid());
        // The selection is built from scratch with only its type set, so no geometry or fidset
        // from the parameters reaches it.
        final var selection = new SELECTION_Client();
        selection.setSelection_Type(Selection_Type_List.NEW);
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
