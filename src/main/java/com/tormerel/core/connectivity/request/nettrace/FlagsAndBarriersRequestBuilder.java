/*
 * Builds a flags-and-barriers request that carries only the analysis id. It returns null when
 * RequestParser.isEmpty reports the list empty or when the list holds no analysis_id parameter.
 */
package com.tormerel.core.connectivity.request.nettrace;

import com.tormerel.comm.beans.wocomm_cs.NETTRACE_GET_FLAGS_AND_BARRIERS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.RequestParser;

public class FlagsAndBarriersRequestBuilder {

    private FlagsAndBarriersRequestBuilder() {

    }

    public static NETTRACE_GET_FLAGS_AND_BARRIERS_Client build(ParameterList parameters) {
        if (RequestParser.isEmpty(parameters)) {
            return null;
        }
        NETTRACE_GET_FLAGS_AND_BARRIERS_Client request = new NETTRACE_GET_FLAGS_AND_BARRIERS_Client();
        for (NvParameter param : parameters) {
            if ("analysis_id".equals(param.getName())) {
                request.setAnalysis_Id(param.getValue());
                // Returning on the first match means a later analysis_id is never read.
                return request;
            }
        }
        return null;
    }
}
