/*
 * Serves GET_RESULTS_Client requests on top of GeoQueryController by casting each raw Request and
 * delegating to typed helpers. listQueries always yields one query: a TemporaryLayerQuery when the
 * query id names a temporary feature layer, otherwise a suggestion provider for the suggestion
 * subaction or a plain ResultsQuery. buildPresenter chooses the presenter by subaction. Selection,
 * extent and the ext-call flag are read straight from request fields; the extent feeds
 * GeoQueryController's current-extent mode.
 */
package com.tormerel.functions.controller.results;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.results2.FieldSuggestionsController;
import com.tormerel.functions.controller.results2.FilterResultHandler;
import com.tormerel.functions.controller.results2.QueryResultsController;
import com.tormerel.functions.controller.results2.SubactionResultHandler;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.impl.ResultFieldsSuggestionsProvider;
import com.tormerel.functions.impl.ResultsQuery;
import com.tormerel.functions.impl.TemporaryLayerQuery;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class GetResultsController extends GeoQueryController {

    /**
     * Guice injects the resolver that GeoQueryController uses for fallback geometry and WMS
     * context.
     */
    @Inject
    public GetResultsController(final RequestResolver pointCollFactory) {
        super(pointCollFactory);
    }

    protected List<Query2<AbstractQueryResult>> listQueries(final GET_RESULTS_Client request) {
        List<Query2<AbstractQueryResult>> queries = new ArrayList<>();
        AbstractQuery query = null;
        // The temporary layer lookup comes first, so it takes precedence even for the suggestion
        // subaction.
        if (TemporaryLayers.current().getFeatureLayer(request.getQuery_Id()) != null) {
            // if defined use temporary layer
            query = new TemporaryLayerQuery(request);
        }

        // create query from parameters
        if (query == null) {
            // create simple resultquery
            if (request.getSubaction() == Subaction_List.GET___RESULTS___SUGGESTION) {
                // for all own suggestions
                query = new ResultFieldsSuggestionsProvider(request);
            } else {
                // the default
                query = new ResultsQuery(request);
            }
        }
        // Exactly one query is added, whichever branch chose it.
        queries.add(query);

        return queries;
    }

    @SuppressWarnings("rawtypes")
    protected SubactionResultHandler<Query2<AbstractQueryResult>> buildPresenter(final GET_RESULTS_Client request) {
        // Suggestions get FieldSuggestionsController, both filter subactions get a
        // FilterResultHandler that also carries the query id and stored query id, and everything
        // else gets the default presenter.
        if (request.getSubaction() == Subaction_List.GET___RESULTS___SUGGESTION) {
            return new FieldSuggestionsController(request.getSubaction(), getClientSelection(request), isClientExtCall(request));
        } else if (request.getSubaction() == Subaction_List.GET___RESULTS___FILTER ||
                request.getSubaction() == Subaction_List.GET___RESULTS___QUERYBUILDER___FILTER) {
            return new FilterResultHandler<>(request.getSubaction(), getClientSelection(request), isClientExtCall(request), request.getQuery_Id(), request.getStored_Query_Id());
        } else {
            return new QueryResultsController<>(request.getSubaction(), getClientSelection(request), isClientExtCall(request));
        }
    }

    protected Optional<Extent> getClientExtent(final GET_RESULTS_Client request) {
        // A missing EXTENT gives an empty Optional, which makes buildPointColl fall back to the
        // resolver in current-extent mode.
        return Optional.ofNullable(request.getEXTENT());
    }

    protected SELECTION_Client getClientSelection(final GET_RESULTS_Client request) {
        return request.getSELECTION();
    }

    protected boolean isClientExtCall(final GET_RESULTS_Client request) {
        // A null flag counts as false.
        return request.isIsExtCall() == Boolean.TRUE;
    }

    /**
     * The raw overrides below cast the request to GET_RESULTS_Client and forward to the typed
     * helpers.
     */
    @Override
    protected SubactionResultHandler beginAction(Request request) {
        return buildPresenter((GET_RESULTS_Client) request);
    }

    @Override
    protected SELECTION_Client getSelection(Request request) {
        return getClientSelection((GET_RESULTS_Client) request);
    }

    @Override
    protected boolean isExtCall(Request request) {
        return isClientExtCall((GET_RESULTS_Client) request);
    }

    @Override
    protected List createQueries(Request request) {
        return listQueries((GET_RESULTS_Client) request);
    }

    @Override
    protected Optional findExtent(Request request) {
        return getClientExtent((GET_RESULTS_Client) request);
    }
}
