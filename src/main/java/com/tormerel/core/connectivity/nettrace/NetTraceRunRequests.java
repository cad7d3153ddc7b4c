/*
 * Builds a network-trace run-analysis request that carries only the net definition id, returning
 * null instead of a bean when RequestParser.isEmpty reports the list empty.
 */
package com.tormerel.core.connectivity.nettrace;

import com.tormerel.comm.beans.wocomm_cs.GEONIS_NETTRACE_RUN_ANALYSIS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.RequestParser;

public class NetTraceRunRequests {
    private NetTraceRunRequests() {
    }

    public static GEONIS_NETTRACE_RUN_ANALYSIS_Client createRunAnalysisClient(ParameterList params) {
        if (RequestParser.isEmpty(params)) {
            return null;
        }

        GEONIS_NETTRACE_RUN_ANALYSIS_Client client = new GEONIS_NETTRACE_RUN_ANALYSIS_Client();
        // Every other parameter is ignored, and a repeated "netdef_id" leaves the last value.
        for (NvParameter param : params) {
            if ("netdef_id".equals(param.getName())) {
                client.setNetdef_Id(param.getValue());
            }
        }

        return client;
    }
}
