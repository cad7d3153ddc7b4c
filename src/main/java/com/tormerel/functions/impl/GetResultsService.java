package com.tormerel.functions.impl;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;

/**
 * For the GET_RESULTS request
 */
public class GetResultsService extends ResultsQuery
{

    /**
     * create a driver for the request
     *
     * @param service
     */
    public GetResultsService(final GET_RESULTS_Client service)
    {
        super(service);
        // Result columns are initialized once the base query has been built from the request.
        getResultColumns().initialize();
    }
}
