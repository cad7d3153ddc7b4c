/*
 * Builds a GET_PRINT_PROJECTIONGEOM_Client from name/value parameters. It takes one center point
 * from CenterPointScaleParser, and a single pass then copies the page id, the negated plot
 * rotation and the projection id, with the last occurrence of each key winning.
 */
package com.tormerel.core.connectivity.printing;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_PRINT_PROJECTIONGEOM_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;

public final class PrintProjectionGeomMapper {
    private PrintProjectionGeomMapper() {
    }

    public static GET_PRINT_PROJECTIONGEOM_Client create(ParameterList parameterList) {
        GET_PRINT_PROJECTIONGEOM_Client result = new GET_PRINT_PROJECTIONGEOM_Client();

        CENTERPOINT_SCALE_Client centerpointScale_Client = CenterPointScaleParser.fromParameters(parameterList);
        result.setCENTERPOINT_SCALE(centerpointScale_Client);

        // Other names are ignored; a non-numeric plot_rotation makes Double.parseDouble throw
        // NumberFormatException out of create.
        for (NvParameter nvParameter : parameterList) {
            if ("printpage_id".equals(nvParameter.getName())) {
                result.setPrintpage_Id(nvParameter.getValue());

            } else if ("plot_rotation".equals(nvParameter.getName())) {
                // rotation is passed on with inverted sign
                result.setPlot_Rotation(-Double.parseDouble(nvParameter.getValue()));

            } else if ("id_projection".equals(nvParameter.getName())) {
                result.setId_Projection(nvParameter.getValue());
            }
        }

        return result;
    }
}
