/*
 * Answers a request that produced exactly one query with only the relates described by that
 * query's field set; the row iterator in the map is never read. The response receives a
 * RESULTS_Client whose only value set here is RESULT_RELATES.
 */
package com.tormerel.functions.controller.results;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.controller.results.transfer.ResultsTransferHandler;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.gui.builders2.RecordBuilder;

import java.util.Iterator;
import java.util.Map;

/**
 * controller rendering the result relates of a single query
 *
 *
 */
public class RelatedResultsController extends ResultsTransferHandler {

    @Inject
    public RelatedResultsController(final RequestResolver requestResolver) {
        super(requestResolver);
    }

    @Override
    protected Renderer createRenderer(final GET_RESULTS_Client request,
                                      final Map<Query2<AbstractQueryResult>, RowIterator> entries) {
        // An empty map or one with several queries is rejected with INVALID_OUT_OF_RANGE, so the
        // single next() below cannot run dry; two queries, for example, give "the number of
        // queries (2) must be 1".
        if (entries.size() != 1) {
            throw new UncheckedException("the number of queries (" + entries.size() + ") must be 1", null,
                    CLIENT_ERROR_CODE.INVALID_OUT_OF_RANGE);
        }
        final Iterator<Query2<AbstractQueryResult>> iterator = entries.keySet().iterator();
        final AbstractQueryResult fieldSet = iterator.next().getFieldSet();

        // The results are built before the renderer exists; render only hands this same object to
        // whichever response it is given.
        final RESULTS_Client results = new RESULTS_Client();
        results.setRESULT_RELATES(RecordBuilder.buildResultRelates(fieldSet));
        return new Renderer() {
            @Override
            public void render(final RES_Client response) {
                response.setRESULTS(results);
            }
        };
    }

}
