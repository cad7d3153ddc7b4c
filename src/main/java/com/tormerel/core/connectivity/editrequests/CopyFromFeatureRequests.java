/*
 * Builds an EDIT_GET_COPYFROMFEATURE_Client from a list of name/value parameters.
 * buildCopyFromRequest copies copyfrom_layerid and rejects the request if that value is missing.
 * It then adds a rectangle-typed selection, the subactions and an optional center point. The
 * subaction default must run after applySubactionAll, because it fills the slot only when the
 * parameters supplied no subaction.
 */
package com.tormerel.core.connectivity.editrequests;

import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_COPYFROMFEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request2.RequestParser;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;
import com.tormerel.core.util.CenterPointUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import org.apache.commons.lang3.StringUtils;

public class CopyFromFeatureRequests {

    private CopyFromFeatureRequests() {
    }

    public static EDIT_GET_COPYFROMFEATURE_Client buildCopyFromRequest(ParameterList params) {
        final var result = new EDIT_GET_COPYFROMFEATURE_Client();
        // Each match overwrites the setter, so if copyfrom_layerid appears more than once the last
        // value wins; all other names are ignored here.
        for(final NvParameter param : params) {
            if ("copyfrom_layerid".equals(param.getName())) {
                result.setCopyfrom_Layerid(param.getValue());
            }
        }
        // Checked before any selection or center-point parsing, so a missing layer id fails at
        // once with QUERYSTRING_PARAMETER_IS_MISSING.
        requireParameter("copyfrom_layerid", result.getCopyfrom_Layerid());
        result.setSELECTION(RequestParser.selectionWithType(params, Geometry_Type_List.RECTANGLE));
        applyCommonParams(params, result);
        applyCenterPoint(params, result);
        return result;
    }

    private static void applyCommonParams(ParameterList params, EDIT_GET_COPYFROMFEATURE_Client request) {
        RequestSubactions.applySubactionAll(params, request);
        // Runs after applySubactionAll so a subaction given in the parameters is kept; only a
        // still-null subaction becomes COPYFROM___FEATURE.
        applyDefaultSubaction(request);
    }

    private static void applyCenterPoint(ParameterList params, EDIT_GET_COPYFROMFEATURE_Client request) {
        final var pt = CenterPointScaleParser.fromParameters(params);
        // CENTERPOINT_SCALE is set only when CenterPointUtil reports the parsed point complete,
        // otherwise the field stays unset.
        if(!CenterPointUtil.isIncomplete(pt)) {
            request.setCENTERPOINT_SCALE(pt);
        }
    }

    private static void applyDefaultSubaction(EDIT_GET_COPYFROMFEATURE_Client request) {
        if(request.getSubaction() == null) {
            request.setSubaction(Subaction_List.COPYFROM___FEATURE);
        }
    }

    /**
     * StringUtils.isEmpty counts null and "" as missing but lets a whitespace-only value such as "
     * " through; the parameter name is passed to the exception as its argument.
     */
    private static void requireParameter(String name, String value) {
        if(StringUtils.isEmpty(value)) {
            throw new UncheckedException(name + " parameter is missing", null,
                    LOG_ERROR_CODE.QUERYSTRING_PARAMETER_IS_MISSING, name);
        }
    }
}
