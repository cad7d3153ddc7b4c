package com.tormerel.functions.controller.results;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.controller.results2.RelateResultsController;
import com.tormerel.functions.controller.results2.SubactionResultHandler;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.join.JoinApplier;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.results.ResultsQuery;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This controller is responsible for executing queries as specified by the client in relate mode.<br>
 *
 *
 */
public class RelateBrowserController extends GeoQueryController {

    /**
     * Set by buildRelateMap and read later by createRelateRenderer, so both must run on the same
     * instance in that order.
     */
    private boolean cacheResults = false;

    @Inject
    public RelateBrowserController(final RequestResolver requestResolver) {
        super(requestResolver);
    }

    protected List<ResultsQuery> createRelateQueries(final GET_RESULTS_Client request) {
        // Relate-browser results are always added to the existing selection, overwriting whatever
        // selection type the client sent.
        if (request.getSubaction() == Subaction_List.GET___RESULTS___RELATEBROWSER) {
            request.getSELECTION().setSelection_Type(Selection_Type_List.ADD);
        }
        return ResultsQuery.buildResults(request);
    }

    /**
     * Execution of the given queries builds a map containing the configured query objects and the returned data.
     *
     * @param request
     *            client request object with filled in data
     * @param queryList
     *            list of configured query objects
     * @return map of configured queries linked to the returned data from the database
     */
    public Map<ResultsQuery, RowIterator> buildRelateMap(final GET_RESULTS_Client request, final List<ResultsQuery> queryList) {
        // A lone query without relate condition runs directly against its first record's engine,
        // bypassing the base execution and its join step.
        if (queryList.size() == 1 && queryList.get(0).getRelateCondition() == null) {
            final ResultsQuery resultsQuery = queryList.get(0);
            final List<CliRecordItem> records = resultsQuery.getRecords();
            cacheResults = false;
            if (Objects.isVoid(records)) {
                // No records yields a null map rather than an empty one.
                return null;
            }
            final CliRecordItem cliRecordItem = records.get(0);
            final RowIterator rowIterator = cliRecordItem.getQueryEngine().execute(cliRecordItem);
            return Collections.singletonMap(resultsQuery, rowIterator);
        }

        // Every other case goes through the base execution, and the results get joins applied when
        // rendered.
        cacheResults = true;
        return super.executeQueries(request, queryList);
    }

    /**
     * This method creates the appropriate {@link Renderer}. The renderer sets the pagination data and the subaction
     * specific information on the response object.
     *
     * @param request
     *            client request object containing the subaction and pagination information
     * @param entries
     *            map of configured queries linked to the returned data from the database
     * @return {@link Renderer} object
     */
    protected Renderer createRelateRenderer(final GET_RESULTS_Client request,
                                            final Map<ResultsQuery, RowIterator> entries) {
        if (cacheResults) {
            JoinApplier.applyAll(entries);
        }
        return createRelateProcessor(request).buildResult(entries);
    }

    /**
     * Returns the {@link SubactionResultHandler} to handle the supplied sub-action.<br>
     *
     * @return {@link SubactionResultHandler} corresponding to the requested subaction. The returning object must not be
     *         null.
     */
    protected SubactionResultHandler<ResultsQuery> createRelateProcessor(final GET_RESULTS_Client request) {
        return new RelateResultsController(request.getSubaction(), getSelection(request), isRelateMode(request));
    }

    /**
     * Checks whether queries are cached <br>
     * Cached entries with the same relate condition but without rows are removed.
     *
     * @param query
     *            the query
     * @param cachedResults
     *            the cached results
     * @return true if a cached result with the same relate condition contains rows.
     *
     */
    protected boolean matchesCached(final ResultsQuery query, final Map<ResultsQuery, RowIterator> cachedResults) {
        if (cachedResults.isEmpty()) {
            return false;
        }

        final Condition condition = query.getRelateCondition();
        if (condition == null) {
            return false;
        }

        final Iterator<ResultsQuery> iterator = cachedResults.keySet().iterator();
        while (iterator.hasNext()) {
            final ResultsQuery other = iterator.next();
            // Cached entries with the same condition but no rows are dropped so they can be
            // queried again; the first non-empty match stops the scan.
            if (condition.equals(other.getRelateCondition())) {
                if (!cachedResults.get(other).isEmpty()) {
                    return true;
                }
                iterator.remove();
            }
        }
        return false;
    }

    protected SELECTION_Client getSelection(final GET_RESULTS_Client request) {
        return request.getSELECTION();
    }

    /**
     * Always false; isExtCall delegates here, so relate requests are never treated as external
     * calls.
     */
    protected boolean isRelateMode(final GET_RESULTS_Client request) {
        return false;
    }

    @Override
    protected boolean isHandled(final Query2 query, final Map entries) {
        return matchesCached((ResultsQuery) query, entries);
    }

    @Override
    protected SubactionResultHandler beginAction(final Request request) {
        return createRelateProcessor((GET_RESULTS_Client) request);
    }

    @Override
    protected Renderer buildResponse(final Request request, final Map map) {
        return createRelateRenderer((GET_RESULTS_Client) request, map);
    }

    @Override
    public Map executeQueries(final Request request, final List list) {
        return buildRelateMap((GET_RESULTS_Client) request, list);
    }

    @Override
    protected SELECTION_Client getSelection(final Request request) {
        return getSelection((GET_RESULTS_Client) request);
    }

    @Override
    protected boolean isExtCall(final Request request) {
        return isRelateMode((GET_RESULTS_Client) request);
    }

    @Override
    protected List createQueries(final Request request) {
        return createRelateQueries((GET_RESULTS_Client) request);
    }

}
