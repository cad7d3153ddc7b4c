/*
 * Builds a save-state request from a parameter list. Markup is parsed first by MarkupParser and
 * set only when present. A single pass then routes each named parameter either to a field of the
 * request or to a shared CENTERPOINT_SCALE object, and hands every unmatched parameter to
 * RequestSubactions.applySubaction. Pixel sizes are read with BigIntegers.parseParameter, while
 * offsets and center-point values are read with Double.valueOf.
 */
package com.tormerel.core.connectivity.request.savestate;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_SAVE_STATE_Client;
import com.tormerel.core.connectivity.markup.MarkupParser;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.BigIntegers;
import com.tormerel.core.connectivity.request.RequestSubactions;

/**
 * Builds a {@link GET_SAVE_STATE_Client} from the parameter list.
 * 
 */
public final class SaveStateBuilder {

    private static final String stateResolveKey = "id_state_resolve";

    private static final String stateAliasKey = "state_alias";

    private SaveStateBuilder() {

    }

    public static GET_SAVE_STATE_Client build(ParameterList parameterList) {
        GET_SAVE_STATE_Client getSaveStateClient = new GET_SAVE_STATE_Client();

        MarkupParser.parseMarkup(parameterList).ifPresent(getSaveStateClient::setMARKUP);
        // One center-point object is shared by all iterations, so x, y, scale and rotation can
        // arrive as separate entries in any order. A value whose parameter is missing is never set
        // here.
        CENTERPOINT_SCALE_Client centerPointScaleClient = new CENTERPOINT_SCALE_Client();

        for (NvParameter param : parameterList) {

            if ("id_repmodel".equals(param.getName())) {
                getSaveStateClient.setId_Repmodel(param.getValue());
            } else if (stateResolveKey.equals(param.getName())) {
                getSaveStateClient.setId_State_Resolve(param.getValue());
            } else if (stateAliasKey.equals(param.getName())) {
                getSaveStateClient.setState_Alias(param.getValue());
            } else if ("width_px".equals(param.getName())) {
                getSaveStateClient.setWidth_Px(BigIntegers.parseParameter(param));
            } else if ("height_px".equals(param.getName())) {
                getSaveStateClient.setHeight_Px(BigIntegers.parseParameter(param));
            } else if ("height_px_visible".equals(param.getName())) {
                getSaveStateClient.setHeight_Px_Visible(BigIntegers.parseParameter(param));
            } else if ("width_px_visible".equals(param.getName())) {
                getSaveStateClient.setWidth_Px_Visible(BigIntegers.parseParameter(param));
            } else if ("offset_x_px_visible".equals(param.getName())) {
                // Double.valueOf throws NumberFormatException on non-numeric text such as "10px",
                // which aborts the whole build; every Double field below behaves the same way.
                getSaveStateClient.setOffset_X_Px_Visible(Double.valueOf(param.getValue()));
            } else if ("offset_y_px_visible".equals(param.getName())) {
                getSaveStateClient.setOffset_Y_Px_Visible(Double.valueOf(param.getValue()));
            } else if ("x".equals(param.getName())) {
                centerPointScaleClient.setX(Double.valueOf(param.getValue()));
            } else if ("y".equals(param.getName())) {
                centerPointScaleClient.setY(Double.valueOf(param.getValue()));
            } else if ("scale".equals(param.getName())) {
                centerPointScaleClient.setScale(Double.valueOf(param.getValue()));
            } else if ("rotation".equals(param.getName())) {
                centerPointScaleClient.setRotation(Double.valueOf(param.getValue()));
            } else if ("id_tool".equals(param.getName())) {
                getSaveStateClient.setId_Tool(param.getValue());
            } else if ("analysis_id".equals(param.getName())) {
                getSaveStateClient.setAnalysis_Id(param.getValue());
            } else {
                // Every parameter whose name matches none of the branches above, including one
                // with a null name, reaches applySubaction, and that method decides what happens
                // to it.
                RequestSubactions.applySubaction(param, getSaveStateClient);
            }

            // This runs inside the loop and sets the same object on every iteration. The center
            // point is therefore attached whenever the list holds at least one parameter, even if
            // no x, y, scale or rotation was given. An empty list leaves it unset.
            getSaveStateClient.setCENTERPOINT_SCALE(centerPointScaleClient);
        }

        return getSaveStateClient;
    }
}
