package com.tormerel.core.connectivity.query.parse;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds {@link GET_RESULTS_Client} request objects based on the given parameter list
 */
public interface GetResultsHandler {
    /**
     * The parameter list may be modified, because consumed parameters are removed.
     */
    GET_RESULTS_Client buildGetResults(ParameterList parameters);

    /** Same as {@link #buildGetResults(ParameterList)}. */
    default GET_RESULTS_Client buildResults(ParameterList parameters) {
        return buildGetResults(parameters);
    }
}
