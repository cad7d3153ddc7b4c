package com.tormerel.functions.controller.extcall;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.ResultProvider;
import com.tormerel.functions.controller.results2.ExtcallResultHandler;
import com.tormerel.functions.controller.results2.SubactionResultHandler;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * class to handle the result requests initiated by ext-call.
 * 
 */
public final class ExtCallResultController extends ExtcallController implements ResultProvider {

    /**
     * injecting constructor.
     * @param requestResolver the resolver to use
     */
    @Inject
    public ExtCallResultController(RequestResolver requestResolver) {
        super(requestResolver);
    }

    /**
     * wraps the default result handler for the ext-call request.
     * @param request the ext-call request
     * @return the specialized handler object
     */
    protected SubactionResultHandler<Query2<AbstractQueryResult>> createExtCallResult(GET_EXTCALL_RESULTS_Client request) {
        // The handler of the base class is wrapped together with the request and the current
        // queryActive value, which is taken at this moment.
        return new ExtcallResultHandler<>(super.beginAction((Request) request), request, queryActive);
    }

    @Override
    protected SubactionResultHandler beginAction(Request request) {
        // Every request handled here must be a GET_EXTCALL_RESULTS_Client, or the cast fails.
        return createExtCallResult((GET_EXTCALL_RESULTS_Client) request);
    }

}
