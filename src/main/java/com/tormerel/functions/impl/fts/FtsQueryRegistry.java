package com.tormerel.functions.impl.fts;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.access.AuthorizationQueries;
import com.tormerel.core.authorization.query.UserQueryCollector;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.ValueWrapper;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Handles the loading and filtering of the available FTS query containers.
 */
public class FtsQueryRegistry {

    private FtsQueryRegistry() {
		// private constructor
    }

    /**
     * Searches and returns the global query container for the given resource.
     *
     * @param resource The search data resource
     * @return The container's service key, divided by slashes if it's a path iff found.
     * <br>The service key (a.k.a. 'serviceProxyName' or 'localName' in the config) can include slashes to indicate
     * sub-folders. A service 'xyz_collection' within the folder '/fts_global/' has the service key '/fts_global/xyz_collection'.
     */
    public static Optional<String> findGlobalQuery(DataTable resource) {
		return findContainer(SearchScope.GLOBAL, resource).map(FtsUtils::getServiceKey);
    }

    /**
     * Searches and returns the thematic query container for the given table.
     *
     * @param resource The search data resource
     * @return The container's associated user query name iff found.
     */
    public static Optional<String> findThematicQuery(DataTable resource) {
    	return findContainer(SearchScope.THEMATIC, resource).map(c -> FtsUtils.getQueryIdentifier(c.getUserQuery(), GroupProjectSession.requireGroupProject().getProject()));

    }

    /**
     * Returns the first container whose resource equals the given one, taken from the non-admin
     * list for the current group project.
     */
    private static Optional<QueryContainer> findContainer(SearchScope scope, DataTable resource) {
        List<QueryContainer> containers = listContainers(GroupProjectSession.requireGroupProject(), scope);
        return containers.stream().filter(c -> resource.equals(c.getResource())).findFirst();
    }

    /**
     * Lists all global and/or thematic query containers that are "FTS is enabled" of the given authorization.
     *
     * @param authorization authorization for which to lists the containers
     * @param scope         defines whether the list will contain global and/or thematic containers
     * @return list of containers of global and/or thematic query containers that are "FTS is enabled" of the given authorization.
     */
    public static List<QueryContainer> listContainers(GroupProject authorization, SearchScope scope) {
        return cachedContainers(authorization, scope, false);
    }

    /**
     * Lists all global and/or thematic query containers ignoring user settings that are "FTS is enabled" of the given authorization.
     * <b>only use for administrative usages!</b>
     *
     * @param authorization authorization for which to lists the containers
     * @param scope         defines whether the list will contain global and/or thematic containers
     * @return list of containers of global and/or thematic query containers that are "FTS is enabled" of the given authorization.
     */
    public static List<QueryContainer> listAdminContainers(GroupProject authorization, SearchScope scope) {
        return cachedContainers(authorization, scope, true);
    }

    /**
     * Caches container lists per web session; the key combines the user mode, scope and
     * authorization identifier, for example "default|GLOBAL|<id>".
     */
    private static List<QueryContainer> cachedContainers(GroupProject authorization, SearchScope scope, boolean action) {
        
        WebSession session = SubsessionManager.getCurrent();
        
        // no session, or running under session and no session user we can cache globally
        String sessionPart = "default";
        // The admin flag wins over the session checks, so admin and user lists never share a cache
        // entry.
        if (action) {
            // loading the admin version can be cached in all scenarios
            sessionPart = "simAdmin";
        } else if (session == null || SessionUsers.isUserInSession(session)){
            // running under session and no session user we cache globaly
            // as well there is no other user than us
            sessionPart = "noSessionOrAdmin";
        }
        
        String cacheKey = sessionPart + "|" + scope.toString()  + "|" + authorization.getIdentifier();
        // The fresh map is only kept when it gets stored in the session; without a session nothing
        // is cached.
        Map<String, List<QueryContainer>> cache = new Hashtable<>(); // thread safe
        if (session != null) {
            // we are running under a web session, so we can hold some data in the session
            if (session.hasAttribute(SessionAttribute.ID.FTS_QUERY_CONTAINERS)) {
                // A session that already holds the map reuses it and returns any hit directly.
                cache = (Map<String, List<QueryContainer>>)((ValueWrapper)session.getSubsessionAttribute(SessionAttribute.ID.FTS_QUERY_CONTAINERS)).getValue();
                if (cache.containsKey(cacheKey))
                    return cache.get(cacheKey);
            } else {
                // The empty map is stored before loading, so the put below fills the map held by
                // the session.
                session.setSubsessionAttribute(SessionAttribute.ID.FTS_QUERY_CONTAINERS, new ValueWrapper(cache));
            }
        }
        
        // at this point we know we have no cached data
        List<QueryContainer> containers = loadContainers(authorization, scope, action, session);
        
        // only under a session we can cache
        if (session != null)
            cache.put(cacheKey, containers);

        return containers;
    }

    /**
     * Collects candidates by mode: the admin flag uses SELECT_SPATIAL queries of the
     * authorization, no session or no session user uses every query the authorization allows, and
     * otherwise the current user's authorizables are used.
     */
    private static List<QueryContainer> loadContainers(GroupProject authorization, SearchScope scope, boolean action, WebSession session) {
        // The set removes duplicates before filtering; entries that are not QueryContainers are
        // dropped below.
        Set<Object> uniqueContainers = new HashSet<>();
        if (action) {
            uniqueContainers.addAll(
                new UserQueryCollector()
                .withAuthorization(authorization)
                .withAction(EAuthorizableAction.SELECT_SPATIAL)
                .collect());
        } else if (session == null || SessionUsers.isUserInSession(session)) {
            // no session, or running under session and no session user we take all queries authorized
            uniqueContainers.addAll(AuthorizationQueries.listContainers(authorization, EAuthorizableAction.ANY));
        } else {
            // running under session and we have a session user we take user access
            uniqueContainers.addAll(SessionUsers.getCurrentOrThrow().getAuthorizables(EAuthorizableAction.ANY));
        }
        
        // Only containers that FTS enables for the requested scope are kept.
        List<QueryContainer> containers = uniqueContainers.stream()
            .filter(it -> it instanceof QueryContainer)
            .map(it -> ((QueryContainer) it))
            .filter(it -> FtsUtils.isFtsEnabled(it, scope))
            .collect(Collectors.toList());
        return containers;
    }

    /**
     * Provides query containers stored by their service keys (a.k.a. 'serviceProxyName' or 'localName' in the config e.g. '/fts_global/xyz_collection').
     *
     * @param forAdmin Set to true if the function is called from the admin-GUI and the user's settings for FTS search
     *                 ('FTS search' = 'Enabled/disabled' checkbox in the GUI) shall be ignored. In this case, only
     *                 the usual authorization checks apply.
     * @param scope    defines whether global and/or thematic containers are provided
     * @return The containers (every service will be listed once and with all attached user queries).
     */
    public static Map<String, QueryContainer> containersByKey(boolean forAdmin, SearchScope scope) {
        // Global containers are keyed by service key and thematic ones by query identifier; with
        // ANY, a thematic entry replaces a global one that has the same key.
        Map<String, QueryContainer> containers = new HashMap<>();
        if (scope == SearchScope.GLOBAL || scope == SearchScope.ANY) {
            List<QueryContainer> containersList = cachedContainers(GroupProjectSession.requireGroupProject(), SearchScope.GLOBAL, forAdmin);
            containersList.forEach(container -> {
                containers.put(FtsUtils.getServiceKey(container), container);
            });
        }
        if (scope == SearchScope.THEMATIC || scope == SearchScope.ANY) {
            List<QueryContainer> containersList = cachedContainers(GroupProjectSession.requireGroupProject(), SearchScope.THEMATIC, forAdmin);
            containersList.forEach(container -> {
                containers.put(FtsUtils.getQueryIdentifier(container.getUserQuery(), GroupProjectSession.requireGroupProject().getProject()),container);
            });
        }
        return containers;
    }

    /**
     * The query containers of the project in the given scope; same as
     * {@link #listContainers(GroupProject, SearchScope)}.
     */
    public static List<QueryContainer> findQueries(GroupProject authorization, SearchScope scope) {
        return listContainers(authorization, scope);
    }

    /**
     * The query containers of the project in the given scope that the user may search; same as
     * {@link #listContainers(GroupProject, SearchScope)}.
     */
    public static List<QueryContainer> getAllowedQueries(GroupProject authorization, SearchScope scope) {
        return listContainers(authorization, scope);
    }
}
