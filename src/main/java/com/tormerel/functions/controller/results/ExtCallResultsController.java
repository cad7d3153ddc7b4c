/*
 * Supplies the request hooks that GeoQueryController calls for GET_RESULTS_Client requests. The
 * selection is read straight from the request. A request counts as an external call only when its
 * flag is exactly Boolean.TRUE. The query list holds just one GeoprocessingQuery over the
 * session's geoprocessing result. The Request-typed overrides cast to GET_RESULTS_Client and
 * delegate to the typed overloads, so a request of any other type fails with a ClassCastException.
 */
package com.tormerel.functions.controller.results;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.data.gpresult.GpResult;
import com.tormerel.functions.impl.geoprocessing.GeoprocessingQuery;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for handling {@link GET_RESULTS_Client} requests regarding query results coming from non-standard sources
 *
 *
 */
public class ExtCallResultsController extends GeoQueryController {

    @Inject
    public ExtCallResultsController(final RequestResolver requestResolver) {
        super(requestResolver);
    }

    protected boolean isExtCall(final GET_RESULTS_Client client) {
        // Boolean.TRUE.equals treats a null flag as false instead of failing on unboxing.
        return Boolean.TRUE.equals(client.isIsExtCall());
    }

    protected SELECTION_Client getSelection(final GET_RESULTS_Client request) {
        return request.getSELECTION();
    }

    protected List<Query2<AbstractQueryResult>> createQueries(final GET_RESULTS_Client request) {
        final List<Query2<AbstractQueryResult>> list = new ArrayList<Query2<AbstractQueryResult>>();
        // A new list is built on each call. Nothing from the request goes into the query, only the
        // session-held result.
        final GeoprocessingQuery geoprocessingQuery = new GeoprocessingQuery(GpResult.getOrCreateSessionResult());
        list.add(geoprocessingQuery);
        return list;
    }

    @Override
    protected SELECTION_Client getSelection(final Request request) {
        return getSelection((GET_RESULTS_Client) request);
    }

    @Override
    protected boolean isExtCall(final Request request) {
        return isExtCall((GET_RESULTS_Client) request);
    }

    /**
     * The raw List return type lets the typed list satisfy the superclass signature.
     */
    @Override
    protected List createQueries(final Request request) {
        return createQueries((GET_RESULTS_Client) request);
    }

}
