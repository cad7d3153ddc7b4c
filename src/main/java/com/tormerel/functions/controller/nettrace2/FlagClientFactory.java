/*
 * Builds a default GEONIS_FLAG_Client response. The net definition id is read once from the trace
 * when the factory is constructed, and is null when no trace is given. Both flag counts start at
 * zero and success is set.
 */
package com.tormerel.functions.controller.nettrace2;

import com.tormerel.comm.beans.wocomm_cs.GEONIS_FLAG_Client;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;

public class FlagClientFactory {
    private final String netdefId;

    public FlagClientFactory(NetworkTrace trace) {
        // Each client built by this factory gets this same captured id.
        this.netdefId = getNetdefId(trace);
    }

    private static String getNetdefId(NetworkTrace trace) {
        return trace != null ? trace.getIdentifier() : null;
    }

    public GEONIS_FLAG_Client buildFlagClient() {
        GEONIS_FLAG_Client flagClient = new GEONIS_FLAG_Client();
        flagClient.setNetdef_Id(netdefId);
        flagClient.setCount_Of_Startflags(0);
        flagClient.setCount_Of_Barrierflags(0);
        flagClient.setSuccess(true);
        return flagClient;
    }
}
