/*
 * Builds a GET_TOC_STATE_Client request whose only content is the centre point and scale parsed
 * from the parameter list.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_TOC_STATE_Client;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;

public class TocStateRequestBuilder {

    private TocStateRequestBuilder() {
        // intentionally private
    }

    static GET_TOC_STATE_Client build(ParameterList parameters) {
        GET_TOC_STATE_Client tocState = new GET_TOC_STATE_Client();

        // Set without any completeness check, unlike the snap builder.
        tocState.setCENTERPOINT_SCALE(CenterPointScaleParser.fromParameters(parameters));

        return tocState;
    }

}
