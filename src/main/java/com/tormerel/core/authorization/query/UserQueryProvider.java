package com.tormerel.core.authorization.query;

import com.tormerel.functions.geoserver.geolocator.query.GeolocatorTypeQuery;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.wfsservice.WfsServiceFilters;
import com.tormerel.core.wfsservice.WfsServices;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQueryCache;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.querying.user.result.QueryResultView;
import com.tormerel.functions.impl.querying.user.result.QueryResultViewCache;

import java.util.List;
import java.util.Optional;

/**
 * Resolves user queries and default stored queries for one GroupProject, backed by per-context
 * caches.
 */
public class UserQueryProvider {

    // ***********************************/
    // PRIVATE FIELDS
    // ***********************************/

    private static final GuiResolver clientSettings = InjectorHolder.getInjector().getInstance(GuiResolver.class);
    private final GroupProject authorizationContext;

    private final UserQueryCache userQueryRepository;
    private final QueryResultViewCache queryResolver;

    // ***********************************/
    // CONSTRUCTORS
    // ***********************************/

    public UserQueryProvider(GroupProject authorizationContext) {
        this.authorizationContext = authorizationContext;
        userQueryRepository = new UserQueryCache(authorizationContext);
        queryResolver = new QueryResultViewCache(authorizationContext);
    }

    // ***********************************/
    // PUBLIC METHODS
    // ***********************************/

    public List<UserQuery> getAllQueries() {
        return userQueryRepository.getAllQueries();
    }

    public Optional<UserQuery> findQuery(UserQuerySource source) {
        return userQueryRepository.getQuery(source);
    }

    /** The (WFS feature type) query of the layer, if it has one; same as {@link #findQuery(UserQuerySource)}. */
    public Optional<UserQuery> lookup(com.tormerel.functions.data.layer.user.AuthorizableUserLayer layer) {
        return findQuery(layer);
    }

    /**
     * Search order is layers and tables first, then WFS services, geolocators and full-text
     * results; each later source is only searched when nothing was found yet.
     */
    public Optional<UserQuery> findQueryById(String queryId) {

        UserQuery presaveLocator = null;
        UserQuery layerLocators = findQueryIn(this.authorizationContext.getGroupFilter().getLayerList().listByAction(EAuthorizableAction.QUERY_ATTRIBUTIVE), queryId);
        UserQuery tableLocators = findQueryIn(this.authorizationContext.getTables().listByAction(EAuthorizableAction.QUERY_ATTRIBUTIVE), queryId);
        // A layer query takes priority over a table query with the same id.
        if (null != layerLocators && null != tableLocators) {
            // both values found ...
            // - this is possibly an error!
            // - but this is handled gracefully: the layer-query is used
            String info = String.format("duplicate query-id found (%s) shared by a layer-query and a table-query! " +
                    "the respective elements can be found by searching for id_query=\"%s\" and id_storedquery=\"%s\", " +
                    "then fixing the configuration either manually or by re-configuring one of the respective elements in WebAuthor.",
                    queryId, queryId, queryId);
            Logs.CONFIG.warn(info);
            presaveLocator = layerLocators;
        } else if (null != layerLocators) {
            presaveLocator = layerLocators;
        } else if (null != tableLocators){
            presaveLocator = tableLocators;
        }

        // search in map-services
        if (null == presaveLocator) {
            WfsServices services = authorizationContext.getGroupFilter().getServices().findService(WfsServiceFilters.create());
            if (services.getService() != null) {
                presaveLocator = findQueryIn(services.getService(), queryId);
            }
        }
        // search in geolocators
        if (null == presaveLocator && authorizationContext.getGeolocators().isPresent()) {
            presaveLocator = findQueryIn(authorizationContext.getGeolocators().get().getGeolocators(), queryId);
        }
        // search in full-text results
        if (null == presaveLocator && authorizationContext.getFullTextSearch().isEnabled()) {
            presaveLocator = findQueryIn(authorizationContext.getFullTextResults(), queryId);
        }

        return Optional.ofNullable(presaveLocator);
    }

    /**
     * Versucht für den gegebenen Parameter einen Presavelocator zu finden.
     */
    private UserQuery findQueryIn(Iterable<? extends UserQuerySource> presaveLocatorHolders, String queryId) {

        for (UserQuerySource presaveLocatorHolder : presaveLocatorHolders) {
            Optional<UserQuery> query = this.findQuery(presaveLocatorHolder);
            if (!query.isPresent()) {
                continue;
            }
            UserQuery userQuery = query.get();

            // Wenn die QueryId gefunden wurde, gebe den zugehörigen Locator zurück
            // umgekehrt, wenn die queryId null ist, ist der erste hier gefundene Locator gefragt
            if (userQuery.getQueryId().equals(queryId)) {
                return userQuery;
            }

            // Falls noch nicht gefunden ist der Tablelocator eventuell in den Defaultlocatoren enthalten
            for (UserStoredQuery storedLocator : userQuery.getVisibleStoredQueries()) {
                // With a null queryId the first source having any visible stored query is
                // returned.
                if (queryId == null || storedLocator.getFilter().getId().equals(queryId)) {
                        return userQuery;
                }
            }
        }

        return null;
    }

    /**
     * Scans every cached query, so a stored query with a duplicate id resolves to the first found;
     * id must not be null.
     */
    public Optional<UserStoredQuery> findStoredQuery(String id){

        for (UserQuery userQuery : this.userQueryRepository.getAllQueries()) {
            for (UserStoredQuery userStoredQuery : userQuery.getVisibleStoredQueries()) {
                if (id.equals(userStoredQuery.getFilter().getId())) {
                    return Optional.of(userStoredQuery);
                }
            }
        }
        
        return Optional.empty();
    }
    

    /**
     * Gibt die für diesen Benutzer standardmäßig geltende QueryId zurück NullSafe
     * Falls nicht angegeben wird null zurückgegeben.
     */
    public String getDefaultStoredQueryId() {

        Object ref_Storedquery = this.authorizationContext.getProject().getConfig(DEFAULTS_COMMON_Config.class).getRef_Storedquery();
        if (ref_Storedquery == null) {
            return null;
        }

        // Assumes the referenced config is always a STOREDQUERY_Config; anything else throws
        // ClassCastException.
        STOREDQUERY_Config defaultQuery = (STOREDQUERY_Config) ref_Storedquery;
        if (defaultQuery.isDisabled()) {
            return null;
        }
        // Mobile clients only receive the default if the stored query allows use in clients
        // without a search form.
        if (clientSettings.isMobile()) {
            boolean use_In_Clients_Without_Searchform = defaultQuery.isUse_In_Clients_Without_Searchform();
            if (!use_In_Clients_Without_Searchform) {
                return null;
            }
        }

        QUERY_Config queryConfig = defaultQuery.getAncestor(QUERY_Config.class);

        // collect all presave locators
        UserQueryCollector collector = new UserQueryCollector();
        collector.withAuthorization(this.authorizationContext);
        collector.withAction(EAuthorizableAction.QUERY_ATTRIBUTIVE);
        List<UserQuerySource> locatorHolders = collector.collect();

        // Find the query
        for (UserQuerySource locatorHolder : locatorHolders) {
            UserQuery userQuery = locatorHolder.getUserQuery();
            if (null != userQuery && queryConfig.equals(userQuery.getQueryConfig())) {
                if (null != userQuery.getVisibleStoredQueries()) {
                    // check to see if this config is applied to the query
                    String defaultQueryId = (String) defaultQuery.getId_Storedquery();
                    for (UserStoredQuery storedLocator : userQuery.getVisibleStoredQueries()) {
                        String queryId = storedLocator.getFilter().getId();
                        if (defaultQueryId.equals(queryId)) {
                            return defaultQueryId;
                        }
                    }
                }
                // this is the locator, but the config is not applied to it
                break;
            }
        }

        return null;
    }

    public List<QueryResultView> getQueryRights(QUERY_Config query, ResultDisplayTarget displayTarget) {
        return queryResolver.getViews(query, displayTarget);
    }

	/** Same as {@link #findQueryById(String)}. */
	public Optional<UserQuery> findQuery(String queryId) {
		return findQueryById(queryId);
	}

	/** Same as {@link #getAllQueries()}. */
	public List<UserQuery> getQueries() {
		return getAllQueries();
	}

	/** Same as {@link #getQueryRights(QUERY_Config, ResultDisplayTarget)}. */
	public List<QueryResultView> getConfiguredQueries(QUERY_Config query, ResultDisplayTarget displayTarget) {
		return getQueryRights(query, displayTarget);
	}

	/** The query registered for the geolocator, same as {@link #findQuery(UserQuerySource)}. */
	public Optional<UserQuery> findFor(GeolocatorTypeQuery geolocator) {
		return findQuery(geolocator);
	}

	/** Same as {@link #findQuery(UserQuerySource)}: the query (feature type) of the source. */
	public Optional<UserQuery> findFeatureType(UserQuerySource source) {
		return findQuery(source);
	}

	/** Same as {@link #getDefaultStoredQueryId()}. */
	public String getStoredQuery() {
		return getDefaultStoredQueryId();
	}

	/** Same as {@link #findQueryById(String)}. */
	public Optional<UserQuery> findById(String queryId) {
		return findQueryById(queryId);
	}
}
