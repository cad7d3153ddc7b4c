/*
 * Builds a GET_ESRI_PRINT_PROJECTIONGEOM_Client from name/value parameters. Center points come
 * from the list parser, with a single parsed point as fallback. A single pass then copies the page
 * id, the negated rotation and the projection id, and for each key the last occurrence wins.
 */
package com.tormerel.core.connectivity.printing;

import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_PROJECTIONGEOM_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.centerpoint.CenterPointListParser;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;

public final class EsriPrintProjectionGeomMapper {
    private EsriPrintProjectionGeomMapper() {
    }

    public static GET_ESRI_PRINT_PROJECTIONGEOM_Client create(ParameterList parameterList) {
        GET_ESRI_PRINT_PROJECTIONGEOM_Client result = new GET_ESRI_PRINT_PROJECTIONGEOM_Client();

        result.getCENTERPOINT_SCALES().addAll(CenterPointListParser.fromParameters(parameterList));
        // fall back to a single center point when no list was given
        if (result.getCENTERPOINT_SCALES().isEmpty()) {
            result.getCENTERPOINT_SCALES().add(CenterPointScaleParser.fromParameters(parameterList));
        }

        // Other names are ignored; a non-numeric plot_rotation throws NumberFormatException from
        // Double.parseDouble.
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
