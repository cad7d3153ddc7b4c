/*
 * Builds a network-trace get-flag request and returns null when RequestParser.isEmpty reports the
 * list empty, so callers must handle null. Each parameter is first offered to
 * RequestSubactions.applySubaction. Parameters it does not consume can set the net definition id,
 * and the selection is built from the whole list after the loop.
 */
package com.tormerel.core.connectivity.nettrace;

import com.tormerel.comm.beans.wocomm_cs.GEONIS_NETTRACE_GET_FLAG_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.RequestParser;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;

public class NetTraceFlagRequests {
    private NetTraceFlagRequests() {
    }

    public static GEONIS_NETTRACE_GET_FLAG_Client createGetFlagClient(ParameterList params) {
        if (RequestParser.isEmpty(params)) {
            return null;
        }

        GEONIS_NETTRACE_GET_FLAG_Client client = new GEONIS_NETTRACE_GET_FLAG_Client();
        for (NvParameter param : params) {
            // A true result means the parameter was taken as a subaction, so the "netdef_id" check
            // is skipped for it.
            if (RequestSubactions.applySubaction(param, client)) {
                continue;
            }

            if ("netdef_id".equals(param.getName())) {
                client.setNetdef_Id(param.getValue());
            }
        }

        client.setSELECTION(SelectionBuilder.build(params, SelectionMode.MODE_ALL));
        return client;
    }
}
