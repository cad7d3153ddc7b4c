/*
 * Builds a switch destination request. It takes the destination id, the pixel sizes of the full
 * and visible area, the visible offsets, and a centre point and scale parsed from the whole list.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_SWITCH_DESTINATION_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;

public class SwitchDestinationRequestBuilder {

    private SwitchDestinationRequestBuilder() {
        // intentionally private
    }

    static GET_SWITCH_DESTINATION_Client build(ParameterList parameters) {
        GET_SWITCH_DESTINATION_Client destination = new GET_SWITCH_DESTINATION_Client();

        // Names are matched exactly. Unmatched names are ignored, and a repeated name keeps the
        // last value.
        for (NvParameter parameter : parameters) {
            if ("id_switch_destination".equals(parameter.getName())) {
                destination.setId_Switch_Destination(parameter.getValue());
            } else if ("width_px".equals(parameter.getName())) {
                // Pixel sizes go through BigIntegers.parseParameter. Decimal text such as "800.6"
                // is truncated to 800 after the parse error is reported, and text that is not a
                // number throws NumberFormatException.
                destination.setWidth_Px(BigIntegers.parseParameter(parameter));
            } else if ("height_px".equals(parameter.getName())) {
                destination.setHeight_Px(BigIntegers.parseParameter(parameter));
            } else if ("height_px_visible".equals(parameter.getName())) {
                destination.setHeight_Px_Visible(BigIntegers.parseParameter(parameter));
            } else if ("width_px_visible".equals(parameter.getName())) {
                destination.setWidth_Px_Visible(BigIntegers.parseParameter(parameter));
            } else if ("offset_x_px_visible".equals(parameter.getName())) {
                // Offsets stay fractional as Double, and Double.valueOf throws
                // NumberFormatException on non-numeric text.
                destination.setOffset_X_Px_Visible(Double.valueOf(parameter.getValue()));
            } else if ("offset_y_px_visible".equals(parameter.getName())) {
                destination.setOffset_Y_Px_Visible(Double.valueOf(parameter.getValue()));
            }
        }

        // Set unconditionally. CenterPointScaleParser reads its own names from the list,
        // independently of the loop above.
        destination.setCENTERPOINT_SCALE(CenterPointScaleParser.fromParameters(parameters));

        return destination;
    }

}
