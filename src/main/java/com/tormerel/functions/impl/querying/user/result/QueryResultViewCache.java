/*
 * Keeps the result views of each (query, display target) pair for one GroupProject, so
 * QueryResultResolver.getViews runs once per key. Empty results are cached too, so their warning
 * is logged once per key.
 */
package com.tormerel.functions.impl.querying.user.result;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.ResultDisplayTarget;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QueryResultViewCache {

    private final GroupProject authorization;
    /**
     * A ConcurrentHashMap so that several threads can look up and fill entries.
     */
    private Map<QueryResultView.ViewKey, List<QueryResultView>> viewCache = new ConcurrentHashMap<>();

    public QueryResultViewCache(GroupProject authorization) {
        this.authorization = authorization;
    }

    public List<QueryResultView> getViews(QUERY_Config queryConfig, ResultDisplayTarget userSubject) {
        QueryResultView.ViewKey key = QueryResultView.keyOf(queryConfig, userSubject);
        // computeIfAbsent applies the function at most once per key. An empty list is stored as
        // well, so later calls return it without logging again.
        return viewCache.computeIfAbsent(key, k -> {
            List<QueryResultView> views = QueryResultResolver.getViews(authorization, queryConfig, userSubject);
            if (views.isEmpty()) {
            	// No warning is logged for this one query id, even when it resolves no views.
            	if (!"-9000000001 (fulltextsearch)".equals(queryConfig.getId_Query())){
                ThrowableUtil.logWarn(Logs.CONFIG, "Cannot resolve the query result configurations for query '" + queryConfig.getId_Query() + "' and target display '" + userSubject.name() + "'. Please ensure whether the parameter 'Restrict for' on the Layer of 'Search Result View' is set accordingly to your planned usage.", null);
            	}
            }
            return views;
        });
    }

}
