/*
 * Builds an EDIT_GET_FEATURE_WITH_M_VALUES_Client by copying layerid, copyfrom_layerid and fidset
 * from the parameter list. The two layer ids are required, while fidset is copied only when
 * present. The method then adds a rectangle-typed selection and all subactions.
 */
package com.tormerel.core.connectivity.editrequests;

import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURE_WITH_M_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request2.RequestParser;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import org.apache.commons.lang3.StringUtils;

public class FeatureMValuesRequests {

    private FeatureMValuesRequests() {
    }

    public static EDIT_GET_FEATURE_WITH_M_VALUES_Client buildFromParameters(ParameterList params) {
        final var result = new EDIT_GET_FEATURE_WITH_M_VALUES_Client();
        // Later duplicates overwrite earlier ones, and names outside these three are ignored.
        for(final NvParameter param : params) {
            if ("layerid".equals(param.getName())) {
                result.setLayerid(param.getValue());
            } else if ("copyfrom_layerid".equals(param.getName())) {
                result.setCopyfrom_Layerid(param.getValue());
            } else if ("fidset".equals(param.getName())) {
                result.setFidset(param.getValue());
            }
        }
        // Both checks run after the whole loop, so parameter order does not matter; layerid is
        // checked first, so when both are missing the error names layerid.
        requireParameter("layerid", result.getLayerid());
        requireParameter("copyfrom_layerid", result.getCopyfrom_Layerid());
        result.setSELECTION(RequestParser.selectionWithType(params, Geometry_Type_List.RECTANGLE));
        RequestSubactions.applySubactionAll(params, result);
        return result;
    }

    /**
     * null and "" fail this check, whitespace-only values pass.
     */
    private static void requireParameter(String name, String value) {
        if(StringUtils.isEmpty(value)) {
            throw new UncheckedException(name + " parameter is missing", null,
                    LOG_ERROR_CODE.QUERYSTRING_PARAMETER_IS_MISSING, name);
        }
    }
}
