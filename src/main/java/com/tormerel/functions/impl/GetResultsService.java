package com.tormerel.functions.impl;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.geoserver.ServiceDescriptor;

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

    /**
     * @return the service queried, see {@link #getGroupKey()}
     */
    public ServiceDescriptor<?> getServiceDescriptor()
    {
        return getGroupKey();
    }

    /**
     * @return the queried layer, see {@link #getContainer()}
     */
    public DataTable getLayer()
    {
        return getContainer();
    }

    /**
     * @return the filter of the query, see {@link #getCondition()}
     */
    public Condition getFilter()
    {
        return getCondition();
    }
}
