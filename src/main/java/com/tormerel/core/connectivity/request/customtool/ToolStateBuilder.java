/*
 * Builds a tool-state request whose only content is the center point and scale parsed from the
 * parameter list. The parsed value is attached only when CenterPointUtil does not report it as
 * incomplete; otherwise the request is returned without one.
 */
package com.tormerel.core.connectivity.request.customtool;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_TOOL_STATE_Client;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;
import com.tormerel.core.util.CenterPointUtil;

public final class ToolStateBuilder {

    private ToolStateBuilder() {

    }

    public static GET_TOOL_STATE_Client build(ParameterList parameterList) {
        GET_TOOL_STATE_Client getToolState = new GET_TOOL_STATE_Client();

        fill(parameterList, getToolState);

        return getToolState;
    }

    private static void fill(ParameterList parameterList, GET_TOOL_STATE_Client getToolState) {
        // Which parameters feed the center point, and how they are read, is decided by
        // CenterPointScaleParser.
        CENTERPOINT_SCALE_Client centerPointScale = CenterPointScaleParser
                .fromParameters(parameterList);

        if (!CenterPointUtil.isIncomplete(centerPointScale)) {
            getToolState.setCENTERPOINT_SCALE(centerPointScale);
        }
    }
}
