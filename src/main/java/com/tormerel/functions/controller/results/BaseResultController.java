package com.tormerel.functions.controller.results;

import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.results2.SubactionResultHandler;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * base controller for queries and presentation of associated results.
 *
 * @param <T> the controller request type the implementation is handling
 * @param <Q> the query type
 */
public abstract class BaseResultController<T extends Request, Q extends Query2<AbstractQueryResult>> extends AbstractRequestHandler<T> {

    /**
     * fixed pipeline: build queries, execute them, then build and render the response; subclasses
     * change the steps, not the order.
     */
    @Override
    public void process(final T request, final RES_Client res) {
        // the map is keyed by query; implementations decide the key order and whether queries
        // without results appear at all.
        final Map<Q, RowIterator> resultMap = executeQueries(request, createQueries(request));
        buildResponse(request, resultMap).render(res);
    }

    /**
     * searches the selection "extent" if present.
     * <p>
     * optional for result controller implementations. if not implemented, no extent is available.
     *
     * @param request the gotten request
     * @return the optional extent
     */
    protected Optional<Extent> findExtent(final T request) {
        // default has no extent, so callers relying on an extent must fall back to another source
        // of the selection geometry.
        return Optional.empty();
    }

    /**
     * parse the selection from the request.
     *
     * @param request the gotten request
     * @return the selection or null if not present
     */
    protected abstract SELECTION_Client getSelection(T request);

    /**
     * check if this call originates from ext.
     *
     * @param request the gotten request
     * @return true if the call originates from ext
     */
    protected abstract boolean isExtCall(T request);

    /**
     * builds query descriptors.
     *
     * @param request the gotten request
     * @return the query descriptors.
     */
    protected abstract List<Q> createQueries(T request);

    /**
     * Executes query descriptors.
     *
     * @param request the gotten request
     * @param queries the queries to execute
     * @return the results of the executed queries by query
     */
    protected abstract Map<Q, RowIterator> executeQueries(T request, List<Q> queries);

    /**
     * build the presentation subaction.
     *
     * @param request the gotten request
     * @return the handler presenting the results
     */
    protected abstract SubactionResultHandler<Q> beginAction(T request);

    /**
     * builds the presented result from the queryResults.
     *
     * @param request      the gotten request
     * @param queryResults the query data
     * @return the renderable response
     */
    protected abstract Renderer buildResponse(T request, Map<Q, RowIterator> queryResults);
}
