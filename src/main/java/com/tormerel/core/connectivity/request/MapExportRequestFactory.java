/*
 * Builds a map export request from name/value parameters in three passes over the same list. The
 * first pass reads markup, the second reads the numeric view fields by name, and the third adds an
 * optional center point and scale block. The loop ignores names other than the five it checks.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_MAP_EXPORT_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;
import com.tormerel.core.connectivity.markup.MarkupParser;
import com.tormerel.core.util.CenterPointUtil;

public class MapExportRequestFactory {

    private MapExportRequestFactory() {
    }

    static GET_MAP_EXPORT_Client buildMapExport(ParameterList parameters) {
        final GET_MAP_EXPORT_Client mapExport = new GET_MAP_EXPORT_Client();
        // Markup is set only when the parser returns a value; an empty result leaves the field as
        // constructed.
        MarkupParser.parseMarkup(parameters).ifPresent(mapExport::setMARKUP);

        for (NvParameter param : parameters) {
            if ("x".equals(param.getName())) {
                // Double.parseDouble throws NumberFormatException for non-numeric text and
                // NullPointerException for null, so one bad coordinate fails the whole build.
                mapExport.setX(Double.parseDouble(param.getValue()));
            } else if ("y".equals(param.getName())) {
                mapExport.setY(Double.parseDouble(param.getValue()));
            } else if ("scale".equals(param.getName())) {
                mapExport.setScale(Double.parseDouble(param.getValue()));
            } else if ("width_px".equals(param.getName())) {
                mapExport.setWidth_Px(BigIntegers.parseParameter(param));
            } else if ("height_px".equals(param.getName())) {
                mapExport.setHeight_Px(BigIntegers.parseParameter(param));
            }
        }
        setCenterPointScale(parameters, mapExport);

        return mapExport;
    }

    private static void setCenterPointScale(ParameterList parameters, final GET_MAP_EXPORT_Client mapExport) {
        CENTERPOINT_SCALE_Client centerPointScale = CenterPointScaleParser.fromParameters(parameters);
        // The block is attached only when the utility says it is complete; otherwise the request
        // has no center point.
        if (!CenterPointUtil.isIncomplete(centerPointScale)) {
            mapExport.setCENTERPOINT_SCALE(centerPointScale);
        }
    }
}
