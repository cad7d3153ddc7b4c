/*
 * Builds, for one GroupProject, the full-text search state that the group may use: a layer list
 * with at most one FTS query layer, a map of thematic groups keyed by id, and warnings about the
 * Solr server. The constructor runs createLayers, createThematicGroups and checkSolrVersions in
 * that order. Each of them first checks that FTS is used by the project and configured in the
 * application, and each logs its progress on the passed TimedAction. After construction the object
 * is only read: isEnabled and hasLayers look at the layer list, and the thematic lookups read the
 * map. isAuthorized gathers global query names, thematic identifiers and group ids and hands them
 * to FtsSupport.isAuthorized.
 */
package com.tormerel.core.authorization.fts;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.appli.FTS_INDEX_Config;
import com.tormerel.core.config.project.FULLTEXT_SEARCH_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.THEMATIC_FTS_GROUP_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.FtsQueryRegistry;
import com.tormerel.functions.impl.fts.FtsSearchService;
import com.tormerel.functions.impl.fts.FtsSupport;
import com.tormerel.functions.impl.fts.FtsUtils;
import com.tormerel.functions.impl.fts.SearchScope;
import com.tormerel.functions.impl.fts.admin.ThematicGroup;
import com.tormerel.functions.impl.fts.index.SolrUrlType;
import com.tormerel.functions.impl.fts.model.adapter.FtsUserFeatureTypeQuery;
import com.tormerel.functions.impl.fts.params.FtsParameters;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.solr.IndexOperations;
import com.tormerel.functions.impl.querying.user.QueryContainer;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class FtsAuthorization {

    /**
     * Group project whose project, identifier, allowed queries and WFS feature types feed every
     * check below. It is set first in the constructor, because all three builder methods read it.
     */
    private final GroupProject                       authorization;

    /** the project layer which offers FTS */
    private FtsLayerList                                 layers;

    /**
     * Thematic groups keyed by ThematicGroup.getId(). The map is never null after construction. It
     * is empty when FTS is unused or unconfigured, or when no group config yields a group.
     */
    private Map<String, ThematicGroup>               thematicGroups;

    /**
     * Layers and thematic groups are built independently of each other. A project with no allowed
     * ANY-scope queries can therefore still end up with thematic groups while isEnabled returns
     * false.
     */
    public FtsAuthorization(final GroupProject _authorization, final TimedAction ta) {
        authorization = _authorization;
        layers = createLayers(ta);
        thematicGroups = createThematicGroups(ta);
        checkSolrVersions(ta);
    }

    /**
     * Returns an empty list in three cases: FTS is not used by the project, FtsSettings is not
     * configured, or there are no allowed ANY-scope queries. Otherwise the list holds a single
     * layer built from the project's FULLTEXT_SEARCH_Config, however many queries were found. For
     * example, five allowed queries still give one layer.
     */
    private FtsLayerList createLayers(final TimedAction ta) {
        if (!FtsParameters.isUsed(authorization.getProject())) {
            ta.addMessage("Full-text search is not configured or used in the project");
            return new FtsLayerList(Collections.<FtsUserFeatureTypeQuery> emptyList());
        }

        //Check for global configuration
        if (!getFtsConfig().isConfigured()) {
            final String message = "The full-text search is configured in the project " + authorization.getIdentifier()
                    + " but not in the application.";
            ta.addMessage(message);
            // The warning goes to the project's root config only when no warning with this code is
            // already there. Repeated construction therefore leaves one entry per code.
            if (!authorization.getProject().getProjectContext().getRootConfig().hasWarning(LOG_ERROR_CODE.FTS_CONFIG_NO_FTS_INDEX)) {
                authorization.getProject().getProjectContext().getRootConfig()
                        .addWarning(message, null, LOG_ERROR_CODE.FTS_CONFIG_NO_FTS_INDEX);
            }
            return new FtsLayerList(Collections.<FtsUserFeatureTypeQuery> emptyList());
        }

        FtsUtils.clearCachedQueries();
        ta.addMessage("Cached FTS queries removed from current session");

        //Now create list of queries
        ta.addMessage("Getting all allowed FTS queries...");
        FtsUtils.clearCachedQueries();
        // ANY scope is used here; collectThematicNames and the add*Names helpers ask the registry
        // again with THEMATIC or GLOBAL scope.
        final List<QueryContainer> queries = FtsQueryRegistry.getAllowedQueries(authorization, SearchScope.ANY);
        ta.addMessage("Getting all allowed FTS queries, done!");

        final List<FtsUserFeatureTypeQuery> newLayers = new ArrayList<FtsUserFeatureTypeQuery>();
        if (queries.isEmpty()) {
            ta.addMessage("Full-text search is ignored (no full-text search layer)");
            final String message = "The full-text search is configured in the project " + authorization.getIdentifier()
                    + ", but there are no queries defined that offer it. The full-text search will be disabled.";
            //If the message is not already present, then add it.
            if (!authorization.getProject().getProjectContext().getRootConfig().hasWarning(LOG_ERROR_CODE.FTS_CONFIG_NO_QUERIES)) {
                authorization.getProject().getProjectContext().getRootConfig()
                        .addWarning(message, null, LOG_ERROR_CODE.FTS_CONFIG_NO_QUERIES);
            }
        } else {
            // Besides building the layer, the same config is handed to the searcher obtained from
            // FtsSearchService.getInstance().
            final FULLTEXT_SEARCH_Config ftsConfig = authorization.getProject().findConfig(FULLTEXT_SEARCH_Config.class);
            newLayers.add(createLayer(ftsConfig));
            //pass the full-text search configuration on to the searcher
            FtsSearchService.getInstance().getSearcher().setConfig(ftsConfig);
        }
        // At this point newLayers is empty exactly when the query list was empty, since the other
        // branch always adds one layer.
        if (CollectionUtils.isEmpty(newLayers)) {
            return new FtsLayerList(Collections.<FtsUserFeatureTypeQuery> emptyList());
        } else {
            return new FtsLayerList(newLayers);
        }
    }

    /**
     * Groups are gathered only under the same two conditions as layers. Each THEMATIC_FTS_GROUP
     * config becomes a ThematicGroup built against the shared list of thematic query identifiers.
     * Configs for which create returns null are skipped. A later group whose id is already in the
     * map replaces the earlier one.
     */
    private Map<String, ThematicGroup> createThematicGroups(final TimedAction ta) {
        if (FtsParameters.isUsed(authorization.getProject()) && getFtsConfig().isConfigured()) {
            ta.addMessage("Getting all allowed FTS group queries...");
            final THEMATIC_FTS_GROUP_Config[] groups = authorization.getProject()
                    .findConfigs(THEMATIC_FTS_GROUP_Config.class);
            final Map<String, ThematicGroup> groupList = new HashMap<String, ThematicGroup>();
            if (groups.length == 0) {
                ta.addMessage("There are no thematic groups configured");
            } else {
                //first scan for possible thematc queries
                final List<String> possibleQueryNames = collectThematicNames();
                //then get the query names for valid groups
                for (final THEMATIC_FTS_GROUP_Config fts : groups) {
                    final ThematicGroup g = ThematicGroup.create(fts, authorization.getProject(),
                            possibleQueryNames);
                    if (g != null) {
                        groupList.put(g.getId(), g);
                        ta.addMessage("Thematic group: " + g.getName() + "(" + g.getId() + ")");
                    }
                }
            }
            ta.addMessage("Getting all allowed FTS group queries, done!");
            return groupList;
        } else {
            return new HashMap<String, ThematicGroup>();
        }
    }

    /**
     * Maps each allowed THEMATIC-scope query to its project-specific identifier and drops null
     * identifiers. The returned list can therefore be shorter than the query list.
     */
    private List<String> collectThematicNames() {
        final List<String> onlyQueryNames = new ArrayList<String>();
        final List<? extends UserQuerySource> possibleQueries = FtsQueryRegistry
                .getAllowedQueries(authorization, SearchScope.THEMATIC);
        for (final UserQuerySource pq : possibleQueries) {
            final String queryIdentifier = FtsUtils.getQueryIdentifier(pq.getUserQuery(),
                    authorization.getProject());
            if (queryIdentifier != null) {
                onlyQueryNames.add(queryIdentifier);
            }
        }
        return onlyQueryNames;
    }

    //Check for Solr version and schema version, and give a warning if not up to date
    private void checkSolrVersions(final TimedAction ta) {
        // Both checks run on their own. Each warning is attached to the application's
        // FTS_INDEX_Config rather than to the project root config, once per error code.
        if (FtsParameters.isUsed(authorization.getProject()) && getFtsConfig().isConfigured()) {
            ta.addMessage("Checking Solr server version and Solr schema...");
            final FTS_INDEX_Config appConf = DefaultApplicationConfiguration
                    .getCurrent().getConfig(FTS_INDEX_Config.class);

            //Check Solr version
            final VersionNumberMisc actualVersion = IndexOperations.getSolrVersion();
            // isEqualOrGreater lets a newer server pass, so only a version below
            // BuildInfo.SOLR_VERSION counts as outdated.
            final boolean solrOutdated = !(actualVersion.isEqualOrGreater(BuildInfo.SOLR_VERSION));

            if (solrOutdated) {
                ta.addMessage("Solr server version is outdated");
                final String message = "The Solr server under '"
                        + getFtsConfig().getUrl(SolrUrlType.WEB_ADMIN_URL)
                        + "' is not up to date. " + "Expected server version was '"
                        + BuildInfo.SOLR_VERSION + "', actual server version was '" + actualVersion
                        + "'. Please upgrade the FTS-Index application to the newest version.";
                if (!appConf.hasWarning(LOG_ERROR_CODE.FTS_UNEXPECTED_SOLR_VERSION)) {
                    appConf.addWarning(message, null, LOG_ERROR_CODE.FTS_UNEXPECTED_SOLR_VERSION);
                }
            }

            //Check schema version
            final VersionNumberMisc actualSchemaVersion = IndexOperations.getSchemaVersion();
            // Uses the same rule as the server check, this time against BuildInfo.SCHEMA_VERSION.
            final boolean schemaOutdated = !(actualSchemaVersion
                    .isEqualOrGreater(BuildInfo.SCHEMA_VERSION));
            if (schemaOutdated) {
                ta.addMessage("FTS-Index schema version is outdated");
                final String message = "The schema.xml in the Solr server under '"
                        + getFtsConfig().getUrl(SolrUrlType.WEB_ADMIN_URL)
                        + "' is not up to date. " + "Expected schema version was '"
                        + BuildInfo.SCHEMA_VERSION + "', actual schema version was '"
                        + actualSchemaVersion
                        + "'. Please upgrade the FTS-Index application to the newest version.";
                if (!appConf.hasWarning(LOG_ERROR_CODE.FTS_UNEXPECTED_SCHEMA_VERSION)) {
                    appConf.addWarning(message, null, LOG_ERROR_CODE.FTS_UNEXPECTED_SCHEMA_VERSION);
                }
            }

            // The up-to-date message is logged only when neither warning branch ran.
            if (!solrOutdated && !schemaOutdated) {
                ta.addMessage("Solr server version and FTS-Index schema version are up to date");
            }
        }
    }

    /**
     * The layer is built from the FTS config plus the QUERY_Config child returned by
     * getNotConfiguredChild. It receives a feature type only when the group's WFS feature types
     * contain one matching the layer; otherwise that field is left unset.
     */
    private FtsUserFeatureTypeQuery createLayer(final FULLTEXT_SEARCH_Config ftsConfig) {
        final QUERY_Config queryConfig = ftsConfig.getNotConfiguredChild(QUERY_Config.class);
        final FtsUserFeatureTypeQuery ftsLayer = new FtsUserFeatureTypeQuery(ftsConfig, queryConfig,
                authorization);
        authorization.getWfsFeatureTypes().findFeatureType(ftsLayer).ifPresent(l -> ftsLayer.setFeatureType(l));
        return ftsLayer;
    }

    public boolean isEnabled() {
        // createLayers never returns null, so in practice this gives the same answer as hasLayers.
        return layers != null && !layers.isEmpty();
    }

    /**
     * When FTS is disabled this returns false without querying the registry. Otherwise the names
     * are gathered in this order: global query names, thematic identifiers, thematic group ids.
     */
    public boolean isAuthorized() {
        if (!isEnabled()) {
            return false;
        }
        return FtsSupport.isAuthorized(collectQueryNames(), authorization);
    }

    private List<String> collectQueryNames() {
        final ArrayList<String> queryNames = new ArrayList<String>();
        addGlobalQueryNames(queryNames);
        addThematicQueryNames(queryNames);
        addThematicGroupNames(queryNames);
        return queryNames;
    }

    /**
     * Skips containers with no user query. The identifier from FtsUtils is added as returned,
     * without the null filter that collectThematicNames applies.
     */
    private void addThematicQueryNames(final List<String> queryNames) {
        for (final QueryContainer qc : FtsQueryRegistry.getAllowedQueries(authorization, SearchScope.THEMATIC)) {
            if (qc.getUserQuery() != null) {
                queryNames.add(FtsUtils.getQueryIdentifier(qc.getUserQuery(), authorization.getProject()));
            }
        }
    }

    /**
     * Global queries are named by FtsUtils.getQueryName on the container, whereas thematic ones
     * use getQueryIdentifier with the project.
     */
    private void addGlobalQueryNames(final List<String> queryNames) {
        for (final QueryContainer qc : FtsQueryRegistry.getAllowedQueries(authorization, SearchScope.GLOBAL)) {
            queryNames.add(FtsUtils.getQueryName(qc));
        }
    }

    /**
     * Group ids go into the same list as query names, so FtsSupport sees them side by side.
     */
    private void addThematicGroupNames(final List<String> queryNames) {
        for (final ThematicGroup group : thematicGroups.values()) {
            queryNames.add(group.getId());
        }
    }

    /**
     * Returns the stored FtsLayerList itself as an Iterable.
     */
    public Iterable<FtsUserFeatureTypeQuery> getLayers() {
        return layers;
    }

    public boolean hasLayers() {
        return !layers.isEmpty();
    }

    /**
     * HashMap.values() is a live view of the map, not a snapshot.
     */
    public Collection<ThematicGroup> getThematicGroups() {
        return thematicGroups.values();
    }

    public boolean hasThematicGroup(final String id) {
        return thematicGroups.containsKey(id);
    }

    public ThematicGroup getThematicGroup(final String id) {
        // Returns null for an unknown id.
        return thematicGroups.get(id);
    }

    /**
     * FtsSettings is resolved through the injector on every call; this class keeps no reference to
     * it.
     */
    private static FtsSettings getFtsConfig() {
        return InjectorHolder.getInjector().getInstance(FtsSettings.class);
    }


    /** Same as {@link #hasThematicGroup(String)}: whether the subindex (thematic group) is authorized. */
    public boolean isAuthorized(final String subindexName) {
        return hasThematicGroup(subindexName);
    }

    /** Same as {@link #getThematicGroup(String)}. */
    public ThematicGroup getAuthorizedGroup(final String subindexName) {
        return getThematicGroup(subindexName);
    }

    /** Same as {@link #getThematicGroup(String)}. */
    public ThematicGroup getSubindexGroup(final String subindexName) {
        return getThematicGroup(subindexName);
    }
}
