/*
 * Base for ext-call controllers that can run any search, adding one switch to GeoQueryController.
 * When a subclass sets queryActive, beginAction returns a QueryResultsController built from the
 * request's subaction and its full-text and suggestion flags; otherwise the inherited handler is
 * used.
 */
package com.tormerel.functions.controller.extcall;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.results.GeoQueryController;
import com.tormerel.functions.controller.results2.QueryResultsController;
import com.tormerel.functions.controller.results2.SubactionResultHandler;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * base class for controller that can perform any search
 */
public abstract class ResultController<T extends Request, Q extends Query2<AbstractQueryResult>> extends GeoQueryController<T, Q> {

    /** when set, the results are handled by a {@link QueryResultsController} */
    protected boolean queryActive = false;

    /**
     * @param requestResolver the resolver to use
     */
    public ResultController(RequestResolver requestResolver) {
        super(requestResolver);
    }

    @Override
    protected SubactionResultHandler<Q> beginAction(T request) {
        if (queryActive) {
            boolean isFulltextSearch = false;
            boolean isSuggestion = false;
            // Only GET_RESULTS_Client requests carry these flags; any other request type gets
            // false for both.
            if (request instanceof GET_RESULTS_Client) {
                GET_RESULTS_Client client = (GET_RESULTS_Client) request;
                isFulltextSearch = client.isFts();
                isSuggestion = client.getSubaction() == Subaction_List.GET___RESULTS___SUGGESTION;
            }
            return new QueryResultsController<>(request.getSubaction(), isFulltextSearch, isSuggestion);
        }
        return super.beginAction(request);
    }

}
