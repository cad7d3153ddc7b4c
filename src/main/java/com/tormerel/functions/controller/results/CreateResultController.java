/*
 * Turns a JSON resultset carried in a GET_CREATE_RESULT_Client request into presentable results,
 * fitting the raw generic hooks of BaseResultController by casting each incoming Request and
 * delegating to a typed helper. createQueries builds one RecordsetQuery around a Recordset
 * configured with the group project's SYNXML_Config. executeQueries runs no query at all; it only
 * wraps that already filled recordset in a RowList. buildResponse then hands the map to a
 * QueryResultsController made from the request's subaction. A request of any other type fails with
 * a ClassCastException at the casts.
 */
package com.tormerel.functions.controller.results;

import com.tormerel.comm.beans.wocomm_cs.GET_CREATE_RESULT_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Json;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.results2.QueryResultsController;
import com.tormerel.functions.controller.results2.SubactionResultHandler;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.resultset.Recordset;
import com.tormerel.functions.impl.resultset.RecordsetQuery;
import com.tormerel.functions.impl.resultset.RowList;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CreateResultController extends BaseResultController {

    /**
     * A Resultset_Json is required; without it the method throws instead of returning an empty
     * list, so processing stops before executeQueries runs.
     */
    protected List<RecordsetQuery> parseResultset(final GET_CREATE_RESULT_Client request) {
        final Resultset_Json resultJson = request.getResultset_Json();
        if (resultJson != null) {
            // The sync configuration comes from the group project of the current session and
            // shapes how the Recordset reads the JSON.
            final SYNXML_Config syncConfig = GroupProjectSession.requireGroupProject().getConfigs().getGroupProjectConfig(SYNXML_Config.class);
            final Recordset result = new Recordset(resultJson, ResultDisplayTarget.RESULTS, syncConfig);
            // The same Recordset is both the query's container and, through createResult, its
            // result; buildResultMap reads it back via getContainer.
            return Collections.singletonList(new RecordsetQuery(result, Recordset.createResult(result)));
        }

        throw ThrowableUtil.wrap(new StringBuilder("failed to create results from json").toString(), null);
    }

    protected Map<RecordsetQuery, RowIterator> buildResultMap(GET_CREATE_RESULT_Client request, List<RecordsetQuery> queries) {
        // Exactly one query is accepted, which is what parseResultset yields; zero or several
        // queries only log a warning and give an empty map.
        if (queries.size() == 1) {
            RecordsetQuery query = queries.get(0);
            // The cast relies on the container being the Recordset that parseResultset put there.
            Recordset recordset = (Recordset) query.getContainer();
            // RowList iterates the rows already loaded from the JSON, and the singleton map cannot
            // be changed afterwards.
            Map<RecordsetQuery, RowIterator> map = Collections.singletonMap(query, new RowList(recordset));
            return map;
        }
        ThrowableUtil.logWarn(Logs.CLIENT, "no query description available for create result data retrieval", null);
        return Collections.emptyMap();
    }

    /**
     * builds the renderable response from the query results.
     *
     * @param request      the controller data
     * @param queryResults the query data
     * @return the renderable response
     */
    protected Renderer buildResponse(final GET_CREATE_RESULT_Client request, final Map<RecordsetQuery, RowIterator> queryResults) {
        // A new presenter is built for each call, so nothing is carried over between requests.
        return createPresenter(request).buildResult(queryResults);
    }

    protected SubactionResultHandler<RecordsetQuery> createPresenter(final GET_CREATE_RESULT_Client request) {
        final QueryResultsController<RecordsetQuery> result =
                new QueryResultsController<>(
                        request.getSubaction(),
                        getClientSelection(request),
                        isExtentCall(request));

        return result;
    }

    /**
     * The default reports no ext call, so the presenter gets false unless a subclass overrides
     * this.
     */
    protected boolean isExtentCall(final GET_CREATE_RESULT_Client request) {
        return false;
    }

    /**
     * The default is no selection, so the presenter receives null unless a subclass overrides
     * this.
     */
    protected SELECTION_Client getClientSelection(final GET_CREATE_RESULT_Client request) {
        return null;
    }

    /**
     * Each raw override below casts the request to GET_CREATE_RESULT_Client and forwards to the
     * matching typed method.
     */
    @Override
    protected SELECTION_Client getSelection(Request request) {
        return getClientSelection((GET_CREATE_RESULT_Client) request);
    }

    @Override
    protected boolean isExtCall(Request request) {
        return isExtentCall((GET_CREATE_RESULT_Client) request);
    }

    @Override
    protected SubactionResultHandler<RecordsetQuery> beginAction(Request request) {
        return createPresenter((GET_CREATE_RESULT_Client) request);
    }

    @Override
    protected Renderer buildResponse(Request request, Map queryResults) {
        // Casting the request routes the call to the typed buildResponse overload above.
        return buildResponse((GET_CREATE_RESULT_Client) request, queryResults);
    }

    @Override
    protected Map<RecordsetQuery, RowIterator> executeQueries(Request request, List queries) {
        return buildResultMap((GET_CREATE_RESULT_Client) request, queries);
    }

    @Override
    protected List<RecordsetQuery> createQueries(Request request) {
        return parseResultset((GET_CREATE_RESULT_Client) request);
    }
}
