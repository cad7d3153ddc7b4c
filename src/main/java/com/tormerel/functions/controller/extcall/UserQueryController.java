/*
 * Runs a user query on behalf of an ext-call. execute builds an attributive GET_RESULTS_Client for
 * the query, pointing it at the query result referenced by the source layer's maptip when there is
 * one, and stores the resulting query in a field. The inherited request handling then calls the
 * overrides: createQueries hands back that stored query and copies the request geometry into the
 * controller's single SELECTION_Client. execute must therefore run before a request is processed,
 * and the stored query and selection are shared by every request this instance handles.
 */
package com.tormerel.functions.controller.extcall;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONDITION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.ResultsQuery;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.UserQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * controller running a user query for ext-call requests.
 * 
 */
public class UserQueryController extends ResultController {

    /**
     * The query last passed to execute, kept even when building its request fails.
     */
    private UserQuery userQuery;

    /**
     * Built by execute; stays null until a call succeeds and keeps its earlier value when a later
     * call fails.
     */
    private Query2<AbstractQueryResult> queryResult;

    /**
     * One selection object reused across requests; only its geometry is replaced, in
     * getResultList.
     */
    private SELECTION_Client selection = new SELECTION_Client();

    /**
     * @param requestResolver the resolver to use
     */
    @Inject
    public UserQueryController(RequestResolver requestResolver) {
        super(requestResolver);
    }

    /**
     * @param client data client request
     * @return the list holding the prepared query
     */
    protected List<Query2<AbstractQueryResult>> getResultList(GET_EXTCALL_RESULTS_Client client) {
        List<Query2<AbstractQueryResult>> resultList;
        resultList = new ArrayList<>(1);
        // Overwrites the geometry on the shared selection, so getSelection afterwards returns the
        // geometry of the most recent request passed here.
        this.selection.setGEOMETRY(client.getGEOMETRY());
        // The stored query is null if execute has never succeeded; the list then holds a single
        // null element.
        resultList.add(this.queryResult);
        return resultList;
    }

    /**
     * @param userQuery userQuery
     */
    public void execute(UserQuery userQuery) {
        this.userQuery = userQuery;
        try {
            String targetId = findTargetQueryId(this.userQuery);
            this.queryResult = createSearchResult(buildQueryRequest(this.userQuery.getQueryId(), targetId));
            // reset is called on the new query before queryActive is set, so an exception in any
            // earlier step leaves queryActive untouched.
            this.queryResult.getQuery().reset();
            queryActive = true;
        } catch (UncheckedException ex) {
            // The failure is logged and reported to the user through the session's status tracker
            // as the all-layers-excluded message; it is not rethrown, so execute itself gives
            // callers no sign of success or failure.
            ErrorUtil.logException(ex);
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.ALL_LAYERS_EXCLUDED);
        }
    }

    /**
     * creates the query for the request.
     * @param request the query request
     * @return the created object
     */
    protected ResultsQuery createSearchResult(GET_RESULTS_Client request) {
        return new ResultsQuery(request);
    }

    private static String findTargetQueryId(UserQuery userQuery) {
        // Stays null unless the source is an AuthorizableUserLayer whose maptip is present and
        // references a query result; otherwise the request carries no target query result id.
        String targetId = null;
        if (userQuery.getSource() instanceof AuthorizableUserLayer) {
            AuthorizableUserLayer layer = (AuthorizableUserLayer) userQuery.getSource();
            if (layer.getMaptip().isPresent() && layer.getMaptip().get().getRef_Queryresult() != null) {
                targetId = String.valueOf(((QUERYRESULT_Config) layer.getMaptip().get().getRef_Queryresult())
                        .getId_Queryresult());
            }
        }
        return targetId;
    }

    private static GET_RESULTS_Client buildQueryRequest(String queryId, String targetId) {
        GET_RESULTS_Client request = new GET_RESULTS_Client();
        // The request's only filter is one empty SYN_CONDITION_Client, it asks for forced
        // centroids, and its target id may be null.
        request.setIsExtCall(Boolean.TRUE);
        request.setQuery_Id(queryId);
        request.setSubaction(Subaction_List.GET___RESULTS___ATTRIBUTIVE);
        request.setTarget_Queryresult_Id(targetId);
        SYN_CONDITION_Client condition = new SYN_CONDITION_Client();
        request.getFilters().add(condition);
        request.setForceSynCentroid(true);
        return request;
    }

    /**
     * @param client data client request
     * @return the geometry of the request
     */
    protected GEOMETRY extractGeometry(GET_EXTCALL_RESULTS_Client client) {
        return client.getGEOMETRY();
    }

    /**
     * @param client data client request
     * @return true always
     */
    protected boolean isCentroidForced(GET_EXTCALL_RESULTS_Client client) {
        return true;
    }

    /**
     * @return the userQuery
     */
    public UserQuery getUserQuery() {
        return userQuery;
    }

    /**
     * @return the queryResult
     */
    public Query2<AbstractQueryResult> getQueryResult() {
        return queryResult;
    }

    /**
     * @param client data client request
     * @return the selection of this controller
     */
    protected SELECTION_Client getSelection(GET_EXTCALL_RESULTS_Client client) {
        return this.selection;
    }

    @Override
    protected GEOMETRY getSelectionGeometry(Request request) {
        return extractGeometry((GET_EXTCALL_RESULTS_Client) request);
    }
    
    @Override
    protected SELECTION_Client getSelection(Request request) {
        return getSelection((GET_EXTCALL_RESULTS_Client) request);
    }
    
    @Override
    protected boolean isExtCall(Request request) {
        // Always true, since isCentroidForced returns true for every request.
        return isCentroidForced((GET_EXTCALL_RESULTS_Client) request);
    }
    
    @Override
    protected List createQueries(Request request) {
        return getResultList((GET_EXTCALL_RESULTS_Client) request);
    }

    /**
     * Same as {@link #execute(UserQuery)}.
     */
    public void setQuery(UserQuery userQuery) {
        execute(userQuery);
    }

    /**
     * Same as {@link #getQueryResult()}.
     */
    public Query2<AbstractQueryResult> getExecution() {
        return getQueryResult();
    }

}
