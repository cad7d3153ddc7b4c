/*
 * Specialises the relate browser by swapping how queries are built and which handler processes the
 * subaction: FilteredRelateQuery builds the queries and RelateQueryController handles them. Cache
 * matching, execution and rendering are inherited from RelateBrowserController.
 */
package com.tormerel.functions.controller.results;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.results2.RelateQueryController;
import com.tormerel.functions.controller.results2.SubactionResultHandler;
import com.tormerel.functions.impl.querying.relate.browser.FilteredRelateQuery;
import com.tormerel.functions.impl.querying.results.ResultsQuery;

import java.util.List;

/**
 * This controller provides custom handling of relationship queries. It constructs custom queries, performs the result set
 * handling and renders the result sets for the selected sub-action.
 *
 *
 */
public class RelateBrowserFilterController extends RelateBrowserController {

    @Inject
    public RelateBrowserFilterController(final RequestResolver requestResolver) {
        super(requestResolver);
    }

    /**
     * Because this replaces the parent's method, the parent's switch of the selection type to ADD
     * for GET___RESULTS___RELATEBROWSER does not happen for this controller.
     */
    @Override
    protected List<ResultsQuery> createRelateQueries(final GET_RESULTS_Client request) {
        return FilteredRelateQuery.createQueries(request);
    }

    /**
     * The inherited createRelateRenderer calls this method too, so rendering also goes through
     * RelateQueryController.
     */
    @Override
    protected SubactionResultHandler<ResultsQuery> createRelateProcessor(final GET_RESULTS_Client request) {
        return new RelateQueryController(request.getSubaction(), getSelection(request), isRelateMode(request));
    }

    @Override
    protected SubactionResultHandler beginAction(final Request request) {
        return createRelateProcessor((GET_RESULTS_Client) request);
    }

    @Override
    protected List createQueries(final Request request) {
        return createRelateQueries((GET_RESULTS_Client) request);
    }

}
