/*
 * Serves GET_QUERY_GEOMETRIES requests through the generic ExtcallController flow and overrides
 * only the response step. The queries the base class ran, each mapped to its row iterator, go to a
 * GeometryResponder whose result becomes the renderer.
 */
package com.tormerel.functions.controller.extcall;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_QUERY_GEOMETRIES_Client;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Map;

/**
 * class to handle {@link GET_QUERY_GEOMETRIES_Client} requests.
 * 
 */
public class GeometryQueryController extends ExtcallController<GET_QUERY_GEOMETRIES_Client> {

    /**
     * injecting constructor.
     * @param requestResolver the resolver to use
     */
    @Inject
    public GeometryQueryController(RequestResolver requestResolver) {
        super(requestResolver);
    }

    @Override
    protected Renderer buildResponse(GET_QUERY_GEOMETRIES_Client request, Map<Query2<AbstractQueryResult>, RowIterator> map) {
        // A new responder is created for each call, so no responder state carries over from one
        // request to the next.
        return new com.tormerel.functions.controller.results2.GeometryResponder().buildResult(map);
    }

}
