/*
 * Builds a map tip request. The center point and scale block and an all-mode selection are read
 * from the whole list first. Then each parameter goes to the shared subaction handler before the
 * map tip fields are matched by name.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_MAPTIP_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;

public class MapTipRequestFactory {

    private MapTipRequestFactory() {
    }

    static GET_MAPTIP_Client buildMapTip(ParameterList parameters) {
        final GET_MAPTIP_Client maptip = new GET_MAPTIP_Client();
        // Unlike the map export factory, this attaches the parsed block without any completeness
        // check.
        maptip.setCENTERPOINT_SCALE(CenterPointScaleParser.fromParameters(parameters));

        maptip.setSELECTION(SelectionBuilder.build(parameters, SelectionMode.MODE_ALL));

        for (NvParameter param : parameters) {
            // When the handler reports that it handled the parameter, the name checks below are
            // skipped for it.
            if (RequestSubactions.applySubaction(param, maptip)) {
                continue;
            }
            if ("layerid".equals(param.getName())) {
                maptip.setLayerid(param.getValue());
            } else if ("multilayer_select".equals(param.getName())) {
                // Boolean.valueOf gives true only for "true" in any letter case; any other text,
                // including null, gives false.
                maptip.setMultilayer_Select(Boolean.valueOf(param.getValue()));
            } else if ("maptip_index".equals(param.getName())) {
                // Long.parseLong throws NumberFormatException on non-integer text, which aborts
                // the whole build.
                maptip.setMaptip_Index(Long.parseLong(param.getValue()));
            } else if ("width_px".equals(param.getName())) {
                maptip.setWidth_Px(BigIntegers.parseParameter(param));
            } else if ("height_px".equals(param.getName())) {
                maptip.setHeight_Px(BigIntegers.parseParameter(param));
            }
        }

        return maptip;
    }
}
