/*
 * Builds a raster info request in a fixed order: an all-mode selection first, then pixel sizes,
 * visible sizes and visible offsets matched by name, and last the center point and scale block.
 * That block is attached without the completeness check the map export factory applies.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_RASTERINFO_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;

public class RasterInfoRequestFactory {

    private RasterInfoRequestFactory() {
    }

    public static GET_RASTERINFO_Client buildRasterInfo(ParameterList parameters) {
        final GET_RASTERINFO_Client rasterInfo = new GET_RASTERINFO_Client();
        rasterInfo.setSELECTION(SelectionBuilder.build(parameters, SelectionMode.MODE_ALL));

        for (NvParameter param : parameters) {
            if ("width_px".equals(param.getName())) {
                rasterInfo.setWidth_Px(BigIntegers.parseParameter(param));
            } else if ("height_px".equals(param.getName())) {
                rasterInfo.setHeight_Px(BigIntegers.parseParameter(param));
            } else if ("height_px_visible".equals(param.getName())) {
                rasterInfo.setHeight_Px_Visible(BigIntegers.parseParameter(param));
            } else if ("width_px_visible".equals(param.getName())) {
                rasterInfo.setWidth_Px_Visible(BigIntegers.parseParameter(param));
            } else if ("offset_x_px_visible".equals(param.getName())) {
                // Double.valueOf parses like Double.parseDouble but returns a boxed value;
                // malformed or null text throws and aborts the build.
                rasterInfo.setOffset_X_Px_Visible(Double.valueOf(param.getValue()));
            } else if ("offset_y_px_visible".equals(param.getName())) {
                rasterInfo.setOffset_Y_Px_Visible(Double.valueOf(param.getValue()));
            }
        }

        // This comes after the loop and reads the whole list itself, so the position of the center
        // point parameters in the list does not matter.
        rasterInfo.setCENTERPOINT_SCALE(CenterPointScaleParser.fromParameters(parameters));

        return rasterInfo;
    }
}
