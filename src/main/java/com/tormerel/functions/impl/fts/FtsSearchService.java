/*
 * Runs full-text searches against a Solr index and turns the hits into one row iterator per layer
 * query, keyed by a FilteredQuery. A request enters through getQueryResults. executeSearch builds
 * one SolrQuery and its SearchOptions. searchCombinedOrDefault then runs either a set of term
 * permutations or a chain of passes (exact, wildcard, fuzzy, encoded tilde, like), stopping at the
 * first pass that yields results. Each candidate list then goes through checkResultLimits and
 * applyLayerFilters, is grouped per layer by convertToRowIterators, and is optionally reduced by
 * removeUnauthorizedLayers. The single instance must be created by initialize before getInstance
 * is used. All requests share its Solr client and settings, while the session's StatusTracker
 * carries the too-many-results state between the steps of one request.
 */
package com.tormerel.functions.impl.fts;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameterReferences;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultRow;
import com.tormerel.core.data.query.condition.ComparableConverter;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateParser;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.FilteredQuery;
import com.tormerel.functions.impl.FullTextSearchQuery;
import com.tormerel.functions.impl.fts.admin.FtsSubindex;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.index.SolrDocumentDeduplicator;
import com.tormerel.functions.impl.fts.index.TextNormalizer;
import com.tormerel.functions.impl.fts.result.SearchHit;
import com.tormerel.functions.impl.fts.result.SearchHitList;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.fts.model.FtsService;
import com.tormerel.functions.impl.fts.model.adapter.FtsServiceAdapter;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.request.QueryRequest;
import com.tormerel.functions.impl.querying.user.QueryContainer;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.BaseHttpSolrClient;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;

import static com.tormerel.core.data.query.sql.SqlDialect.FTS;
import static com.tormerel.core.util.CLIENT_ERROR_CODE.FTS_NO_INDEX_CONNECTION;
import static com.tormerel.core.util.CLIENT_ERROR_CODE.FTS_RESULT_MAY_BE_INCOMPLETE;
import static com.tormerel.core.util.CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND_ON_SOME_LAYERS;
import static com.tormerel.core.util.CLIENT_ERROR_CODE.TOO_MANY_FEATURES_ON_ALL_LAYERS;
import static com.tormerel.core.util.ThrowableUtil.wrapWithCode;
import static com.tormerel.functions.impl.ResultDisplayTarget.RESULTS;
import static com.tormerel.functions.impl.filtering.FilterPurpose.FILTERING_FULL_TEXT_QUERY_RESULT;
import static com.tormerel.functions.impl.fts.FtsParamCodec.deserialize;
import static com.tormerel.functions.impl.fts.FtsQueryLogger.getLogLimit;
import static com.tormerel.functions.impl.fts.FtsQueryUtils.allEmpty;
import static com.tormerel.functions.impl.fts.FtsQueryUtils.getFieldAsString;
import static com.tormerel.functions.impl.fts.FtsQueryUtils.isPartialResultsError;
import static com.tormerel.functions.impl.fts.FtsQueryUtils.isTooManyResultsError;
import static com.tormerel.functions.impl.fts.FtsQueryUtils.parseDoubleOrDefault;
import static com.tormerel.functions.impl.fts.FtsQueryUtils.sumFeatureCounts;
import static com.tormerel.functions.impl.fts.FtsQueryRegistry.containersByKey;
import static com.tormerel.functions.impl.fts.SearchScope.ANY;
import static com.tormerel.functions.impl.fts.FtsSupport.FtsLevel.LEVEL_ONE;
import static com.tormerel.functions.impl.fts.FtsSupport.FtsLevel.LEVEL_TWO;
import static com.tormerel.functions.impl.fts.FtsSupport.createSolrClient;
import static com.tormerel.functions.impl.fts.FtsSupport.formatError;
import static com.tormerel.functions.impl.fts.FtsUtils.decodeSubindexName;
import static com.tormerel.functions.impl.fts.FtsUtils.logMissingSubindex;
import static com.tormerel.functions.impl.fts.params.FtsParameters.getMaxSuggLayernameLength;
import static com.tormerel.functions.impl.fts.params.FtsParameters.getMaxSuggObjectnameLength;
import static com.tormerel.functions.impl.fts.params.FtsParameters.isApplyLayerVisibility;
import static com.tormerel.functions.impl.fts.index.SolrDocumentUtils.sortDocuments;
import static com.tormerel.functions.impl.fts.index.SolrUrlType.CORE_URL;
import static com.tormerel.functions.impl.fts.index.SolrUrlType.WEB_ADMIN_URL;
import static com.tormerel.functions.impl.fts.solr.IndexOperations.checkConnection;
import static com.tormerel.functions.impl.fts.solr.IndexOperations.query;
import static com.tormerel.functions.impl.fts.model.FtsColumn.SCORE;
import static com.tormerel.functions.impl.fts.model.FtsColumn.SUBINDEX;
import static com.tormerel.functions.impl.querying.user.result.QueryResultResolver.resolveResultConfig;
import static java.lang.Boolean.FALSE;

/**
 * Full-text search service handler
 */
public final class FtsSearchService implements LayerQueryable <ServiceVariants.ServiceVariantB>, UserTocServiceLocator
{
    /**
     * Resolved once when the class loads; it only supplies the user's language to each SearchHit
     * built in applyLayerFilters.
     */
    private final static LanguageResolver languageResolver = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
    /**
     * Logged, without the exception, by both catch blocks of getQueryResults before they rethrow a
     * wrapped exception.
     */
    private static final String QUERY_FAILED_MESSAGE = "Query for full-text search SearchResult failed with an Error.";
    /**
     * Logged when a search string was already sent earlier in the same request, so Solr is not
     * asked the same question twice.
     */
    private static final String SKIPPED_MESSAGE = "Skipped, because this search string has been tried earlier already.";
    /**
     * The short separator splits steps inside a pass in the timed-action log, and the long one
     * splits whole passes.
     */
    private static final String SHORT_SEPARATOR = "--------------------------------------------------";
    private static final String LONG_SEPARATOR = "----------------------------------------------------------------------------------------------------";
    /**
     * Used twice. executeSearch scales the project's feature limit by it for stored user queries
     * (200 becomes 2000 rows). applyLayerFilters caps suggestion hits per layer at limitPerLayer
     * times this value (5 becomes 50).
     */
    private static final int RESULT_MULTIPLIER = 10;

    /**
     * Assigned only by initialize. getInstance throws while it is null, and logDebugUrl reads it
     * directly to build its debug URL.
     */
    private static FtsSearchService instance;

    /**
     * Taken from the injector in initialize. Read for the admin URL in error messages, the text
     * replacements, the date formats and the combined-suggestions flag.
     */
    private FtsSettings config;
    /**
     * Created in the constructor with a reference back to this service, so it is tied to this
     * instance.
     */
    private final FtsService helper;
    /**
     * Wraps a SubindexLayer built from the admin URL. getIdentifier and getServiceHandle both
     * derive from it.
     */
    private final FtsSearchKey serverSettings;
    private final String ftsIndexUrl;
    private final ConfigParameterReferences configuration;
    /**
     * Created once per instance for the core URL and shared by every request that sendSolrRequest
     * sends through IndexOperations.query.
     */
    private HttpSolrClient solrClient;

    /**
     * Constructor
     *
     * @param serverSettings initial data
     * @param ftsIndexUrl    URL of the FTS index administration
     * @param config         full-text search settings
     */
    private FtsSearchService(FtsSearchKey serverSettings, String ftsIndexUrl, FtsSettings config)
    {
        this.config = config;
        this.helper = new FtsService(this);
        this.serverSettings = serverSettings;
        this.ftsIndexUrl = ftsIndexUrl;
        this.configuration = new ConfigParameterReferences();
        // The client targets the core URL, while ftsIndexUrl holds the web-admin URL used for
        // logging and error messages.
        this.solrClient = createSolrClient(CORE_URL);
    }

    /**
     * Single entry point to this class
     *
     * @return instance of the full-text search service facade
     */
    public static FtsSearchService getInstance()
    {
        // Callers must run initialize first. Until then every call fails with an unchecked
        // exception instead of returning null.
        if ( instance == null )
        {
            throw ThrowableUtil.create("fts search service instance not initialized yet!");
        }

        return instance;
    }

    /**
     * Initializes the single instance of this class.
     */
    public static synchronized void initialize()
    {

        // createSearchModus fetches these settings from the injector again for each query instead
        // of reading the stored field.
        FtsSettings config = InjectorHolder.getInjector().getInstance(FtsSettings.class);

        String ftsSystemUrl = config.getUrl(WEB_ADMIN_URL);
        SubindexLayer layer = new SubindexLayer(ftsSystemUrl);
        FtsSearchKey serverSettings = new FtsSearchKey(layer);

        // Because the method is synchronized, concurrent initializations run one after another.
        // Each call replaces the stored instance with a new one, including a new Solr client.
        instance = new FtsSearchService(serverSettings, ftsSystemUrl, config);
        instance.getConnectionStatus();
    }

    public FtsSearchKey getServerSettings()
    {
        return serverSettings;
    }

    public FtsService getHelper()
    {
        return helper;
    }

    public String getFtsIndexUrl()
    {
        return ftsIndexUrl;
    }

    @Override
    public ServiceStatus getConnectionStatus()
    {
        // A constant that does not contact the index. isSolrLevelOneOk and isSolrLevelTwoOk
        // perform real connection checks.
        return ServiceStatus.AVAILABLE;
    }

    @Override
    public ConfigParameterReferences getConfig()
    {
        return configuration;
    }

    /**
     * The references of the configurations (project full-text search configs) the search serves; a project
     * registers its config here. Same as {@link #getConfig()}.
     */
    public ConfigParameterReferences getSearcher()
    {
        return configuration;
    }

    @Override
    public Resource_Status getStatus()
    {
        // Maps any error to UNAVAILABLE. Since getError below returns null, this yields VALID.
        if ( getError() != null )
        {
            return Resource_Status.UNAVAILABLE;
        }

        return Resource_Status.VALID;
    }

    @Override
    public void ensureInitialized()
    {
    }

    @Override
    public void reload()
    {
    }

    @Override
    public boolean isUsable()
    {
        return false;
    }

    @Override
    public UncheckedException getError()
    {
        return null;
    }

    @Override
    public UncheckedException getFallbackError()
    {
        return null;
    }

    @Override
    public String getIdentifier()
    {
        // The identifier is the id of the source held by serverSettings, turned into text.
        return String.valueOf(serverSettings.getSource().getId());
    }

    @Override
    public <Q extends Query2 <?>> Map <Q, RowIterator> getQueryResults(com.tormerel.functions.impl.querying.properties.QueryProperties <Q> request)
    {
        Map <Q, RowIterator> result;
        // Only the first description is used. It must be a FullTextSearchQuery, otherwise the cast
        // throws and the generic catch below wraps the failure.
        var descriptions = request.getQueryDescriptions();

        // try-with-resources closes the TimedAction, so the collected messages are finished even
        // when the search throws.
        try (TimedAction action = new TimedAction("Query for full-text search SearchResult", Logs.FTS_QUERY))
        {
            result = executeSearch((FullTextSearchQuery)descriptions.get(0), action);
        }
        catch ( SolrServerException | BaseHttpSolrClient.RemoteSolrException | IOException e )
        {
            Logs.FTS_INDEX.error(QUERY_FAILED_MESSAGE);

            // Solr and I/O failures become a coded connection error that carries the admin URL,
            // with the cause's text appended by formatError, so the client can name the failing
            // index server.
            String url = config.getUrl(WEB_ADMIN_URL);

            throw ThrowableUtil.wrapWithCode("Failed to query data from FTS-Index server " + url + ". " + formatError(e),
                e,
                FTS_NO_INDEX_CONNECTION,
                url
            );
        }
        catch ( Exception e )
        {
            // Any other exception, such as one from filtering or conversion, is wrapped without an
            // error code.
            Logs.FTS_INDEX.error(QUERY_FAILED_MESSAGE);
            throw ThrowableUtil.wrap("Select query to FTS-Index failed: ", e);
        }

        return result;
    }

    private <Q extends Query2<?>> Map<Q, RowIterator> executeSearch(FullTextSearchQuery ftsQuery, TimedAction action)
        throws SolrServerException, IOException
    {

        int maxFeaturesToReturnToClient = ftsQuery.getQuery().getMaxFeatures().intValue();
        int maxFeaturesToQueryFromSolr = maxFeaturesToReturnToClient;

        // Stored user queries ask Solr for ten times the project's feature limit, leaving room for
        // hits that applyLayerFilters later discards by layer limit or filter condition. With a
        // project limit of 200, that is 2000 rows.
        if ( ftsQuery.storedUserQuery() )
        {
            GroupProject session = GroupProjectSession.requireGroupProject();
            Project project = session.getProject();

            maxFeaturesToQueryFromSolr = project.getMaxFeatures().intValue() * RESULT_MULTIPLIER;
        }

        Condition condition = ftsQuery.getCondition();

        // The condition is rendered in the FTS dialect, and SearchCondition splits it into the
        // free search text and the filter queries applied to every pass.
        SearchCondition search = new SearchCondition(condition.toString(FTS));
        SolrQuery solrQuery = FtsQueryUtils.buildSolrQuery(ftsQuery);
        solrQuery.setFilterQueries(search.getFilter());
        // Requesting limit + 1 rows shows whether Solr had more matches than the limit. With a
        // limit of 100, 101 rows are requested, and 101 returned documents prove the limit was
        // exceeded.
        solrQuery.setRows(maxFeaturesToQueryFromSolr + 1);

        // The options decide which passes run and supply the subindex and result limits that
        // checkResultLimits applies later.
        SearchOptions searchOptions = createSearchModus(ftsQuery, maxFeaturesToReturnToClient, maxFeaturesToQueryFromSolr);

        // These two values only label the log lines below and do not change the search.
        String resultType = ftsQuery.isSuggestionSearch() ? "SUGGESTIONS" : "SEARCH RESULTS";
        String comment = " (ignored for search results)";

        if ( ftsQuery.isSuggestionSearch() )
        {
            comment = "";
        }

        // The labels pair each SearchOptions flag with the pass it enables in
        // searchByModusSequence: word match with 'exact', prefix match with 'wildcard', phrase
        // match with 'fuzzy', infix match with 'like'.
        action.addMessage("maxFeaturesToReturnToClient  : " + maxFeaturesToReturnToClient);
        action.addMessage("maxFeaturesToQueryFromSolr   : " + maxFeaturesToQueryFromSolr);
        action.addMessage("raw search string            : " + search.getSearchText());
        action.addMessage("default search operator      : " + ftsQuery.getOperator().toString());
        action.addMessage("use search modus 'exact'     : " + searchOptions.isWordMatch());
        action.addMessage("use search modus 'wildcard'  : " + searchOptions.isPrefixMatch());
        action.addMessage("use search modus 'fuzzy'     : " + searchOptions.isPhraseMatch());
        action.addMessage("use search modus 'like'      : " + searchOptions.isInfixMatch());
        action.addMessage("use 'combined suggestions'   : " + config.isCombinedSuggestions() + comment);
        action.addMessage("suggestions or search result?: " + resultType);

        // Plain match marks the case where no assistant is enabled. searchByModusSequence runs the
        // trailing-wildcard pass when either prefix or plain match is set.
        if ( searchOptions.isPlainMatch() )
        {
            action.addMessage("--> fallback: search modus 'wildcard' will be used because all search assistants are " +
                "disabled");
        }

        // Fuzzy match selects the permutation search in searchCombinedOrDefault instead of the
        // pass chain, unless the term count is judged too large.
        if ( searchOptions.isFuzzyMatch() )
        {
            action.addMessage("--> search type 'combined suggestions' will be used because it overrules all other " +
                "search assistants for suggestions");
        }

        action.addMessage(SHORT_SEPARATOR);

        FtsQueryLogger.logSubindexFilters(solrQuery, action);

        // Taken from the session, the tracker holds the too-many-results and partial-results
        // states. These decide whether later passes run and whether results are returned at all.
        StatusTracker <?> statusTracker = StatusTracker.getInstanceFromSession();

        return searchWithModus(ftsQuery,
            search.getSearchText(),
            solrQuery,
            searchOptions,
            statusTracker,
            action
        );
    }

    private static SearchOptions createSearchModus(FullTextSearchQuery ftsQuery,
        int maxFeaturesToReturnToClient,
        int maxFeaturesToQueryFromSolr)
    {
        return SearchOptions.fromConfig(
            InjectorHolder.getInjector().getInstance(FtsSettings.class),
            ftsQuery.isSuggestionSearch(),
            maxFeaturesToReturnToClient,
            maxFeaturesToQueryFromSolr
        );
    }

    private <Q extends Query2<?>> Map<Q, RowIterator> searchWithModus(FullTextSearchQuery ftsQuery,
        String rawSearchString,
        SolrQuery solrRequest,
        SearchOptions searchOptions,
        StatusTracker <?> statusTracker,
        TimedAction action) throws SolrServerException, IOException
    {
        Map <Q, RowIterator> solrResults = searchCombinedOrDefault(ftsQuery,
            rawSearchString,
            solrRequest,
            searchOptions,
            statusTracker,
            action
        );

        action.addMessage(LONG_SEPARATOR);

        // The order matters. A too-many-results state discards results even when hits exist, then
        // a partial-results state does, and only then is emptiness checked. For partial results,
        // the first user message is written to the log.
        if ( isTooManyResultsError(statusTracker) )
        {
            solrResults = null;
            action.addMessage("NO SUCCESS: No results have been converted into RowIterator objects because too many " +
                "results have been found");
        }
        else if ( isPartialResultsError(statusTracker) )
        {
            solrResults = null;
            action.addMessage("NO SUCCESS: No results have been converted into RowIterator objects because too many " +
                "results have been found on some layer: " + statusTracker.getUserMessage().getMessages()[0]);
        }
        else if ( allEmpty(solrResults) )
        {
            solrResults = null;
            action.addMessage("NO SUCCESS: No results have been converted into RowIterator objects, because " +
                "everything has been removed by filters");
        }
        else
        {
            int sumResults = sumFeatureCounts(solrResults);
            action.addMessage("SUCCESS: " + sumResults + " results have been converted to RowIterator objects");
        }

        // Callers always get a map and never null. An empty map stands for no usable results.
        if ( solrResults == null )
        {
            return new HashMap <>();
        }

        return solrResults;
    }

    private <Q extends Query2<?>> Map<Q, RowIterator> searchCombinedOrDefault(FullTextSearchQuery ftsQuery,
        String rawSearchString,
        SolrQuery solrRequest,
        SearchOptions searchConfig,
        StatusTracker <?> statusTracker,
        TimedAction action) throws SolrServerException, IOException
    {
        if ( searchConfig.isFuzzyMatch() )
        {
            // The raw text is normalized with the configured replacements and split on single
            // spaces, giving one array entry per term for the expander.
            String nameWithWeight = TextNormalizer.normalizeText(rawSearchString,
                config.getReplacements()
            );

            String[] searchArray = nameWithWeight.split(" ");

            // The terms are expanded into permutations only when shouldSkipExpansion returns true.
            // Otherwise a warning is logged and the pass chain below handles the request instead.
            boolean skipExpansion = QueryTermExpander.shouldSkipExpansion(
                searchConfig,
                searchArray
            );

            if ( skipExpansion )
            {
                List <String> searchPermutations = new ArrayList <>();

                // Starting with an empty prefix at index 0, expandTerms appends every built search
                // string to searchPermutations. That list is then searched one entry at a time.
                QueryTermExpander.expandTerms(
                    searchArray,
                    "",
                    0,
                    searchPermutations,
                    searchConfig
                );

                return searchPermutations(ftsQuery,
                    rawSearchString,
                    solrRequest,
                    searchConfig,
                    searchPermutations,
                    statusTracker,
                    action
                );
            }
            else
            {
                action.addMessage(LONG_SEPARATOR);
                action.addMessage("WARNING: THE MODUS 'combined suggestions' CANNOT BE USED HERE.");
                action.addMessage("The given search value would create more permutations than the system can handle " +
                    "gracefully.");
                action.addMessage("Therefore, this search request will be handled with 'combined suggestions' set to " +
                    "'false'.");
            }
        }

        // Reached when fuzzy match is off or the expansion was refused above.
        return searchByModusSequence(ftsQuery,
            rawSearchString,
            solrRequest,
            searchConfig,
            statusTracker,
            action
        );
    }

    private <Q extends Query2<?>> Map<Q, RowIterator> searchByModusSequence(FullTextSearchQuery ftsQuery,
        String rawSearchString,
        SolrQuery solrRequest,
        SearchOptions searchConfig,
        StatusTracker <?> statusTracker,
        TimedAction action) throws SolrServerException, IOException
    {
        // Starts as an empty map, not null. Each pass that runs replaces it with the value from
        // searchSinglePermutation, which is null when the pass sent nothing or found nothing.
        Map <Q, RowIterator> solrResults = new LinkedHashMap <>();
        // Shared by all passes of one request, so a pass whose string equals an earlier one is
        // skipped instead of being sent again.
        List <String> searchedQueries = new ArrayList <>();

        // Each pass runs only when its flag is set and shouldRetrySearch sees no earlier results
        // and no too-many-results state. The first pass that finds results ends the chain.
        if ( searchConfig.isWordMatch() )
        {
            action.addMessage(LONG_SEPARATOR);
            action.addMessage("Search 'exact': searching with the original search string");

            String exactSearchString = rawSearchString;

            //Since "q.op" gets set to "AND" here it should be always be set back to the normal default operator
            //specified by the user in the subsequent searches after the exact search is over in case it changed!
            solrRequest.setParam("q.op", "AND");
            solrResults = searchSinglePermutation(ftsQuery,
                exactSearchString,
                searchedQueries,
                solrRequest,
                searchConfig,
                statusTracker,
                action
            );

            //Set back: "q.op" to the user specified default operator
            solrRequest.setParam("q.op", ftsQuery.getOperator().toString());
        }

        if ( shouldRetrySearch(searchConfig.isPrefixMatch() || searchConfig.isPlainMatch(),
            solrResults,
            statusTracker
        ) )
        {
            action.addMessage(LONG_SEPARATOR);
            action.addMessage("Search 'wildcard': searching with a trailing wildcard (i.e. \"*\")");

            String wcSearchString = QueryTermExpander.prefixWildcards(rawSearchString);
            solrResults = searchSinglePermutation(ftsQuery,
                wcSearchString,
                searchedQueries,
                solrRequest,
                searchConfig,
                statusTracker,
                action
            );
        }

        if ( shouldRetrySearch(searchConfig.isPhraseMatch(), solrResults, statusTracker) )
        {
            action.addMessage(LONG_SEPARATOR);
            action.addMessage("Search 'fuzzy': searching with an added tilde (i.e. \"~\")");

            String fuzzySearchString = QueryTermExpander.applyFuzzyWeights(rawSearchString);
            solrResults = searchSinglePermutation(ftsQuery,
                fuzzySearchString,
                searchedQueries,
                solrRequest,
                searchConfig,
                statusTracker,
                action
            );
        }

        // This pass depends on the raw text, not on a flag. A tilde typed by the user is retried
        // percent-encoded, so "main~" is sent as "main%7E".
        if ( shouldRetrySearch(rawSearchString.contains("~"), solrResults, statusTracker) )
        {
            action.addMessage(LONG_SEPARATOR);
            action.addMessage("Search with encoded manual fuzzy: Search string contains a tilde ('~') but no results " +
                "were found, try with an encoded tilde ('%7E') instead"
            );

            String manualFuzzyEncoded = rawSearchString.replace("~", "%7E");
            solrResults = searchSinglePermutation(ftsQuery,
                manualFuzzyEncoded,
                searchedQueries,
                solrRequest,
                searchConfig,
                statusTracker,
                action
            );
        }

        if ( shouldRetrySearch(searchConfig.isInfixMatch(), solrResults, statusTracker) )
        {
            action.addMessage(LONG_SEPARATOR);
            action.addMessage("Search 'like': searching with a leading and a trailing wildcard (i.e. \"*\")");

            String infixSearchString = QueryTermExpander.infixWildcards(rawSearchString);
            solrResults = searchSinglePermutation(ftsQuery,
                infixSearchString,
                searchedQueries,
                solrRequest,
                searchConfig,
                statusTracker,
                action
            );
        }

        return solrResults;
    }

    /**
     * True only when the previous pass found nothing, the tracker is not in the too-many-results
     * state, and this pass is enabled. A partial-results state does not stop a retry.
     */
    private static <Q extends Query2<?>> boolean shouldRetrySearch(boolean searchType,
        Map <Q, RowIterator> previousResults,
        StatusTracker <?> statusTracker)
    {
        return allEmpty(previousResults) && !isTooManyResultsError(statusTracker) && searchType;
    }

    private <Q extends Query2<?>> Map<Q, RowIterator> searchPermutations(FullTextSearchQuery ftsQuery,
        String rawSearchString,
        SolrQuery solrRequest,
        SearchOptions searchConfig,
        List <String> searchPermutations,
        StatusTracker <?> statusTracker,
        TimedAction action) throws SolrServerException, IOException
    {
        logPermutations(searchPermutations, action);
        List <String> searchedQueries = new ArrayList <>();
        // Collects documents from every permutation. Its list, size and emptiness describe the
        // combined set that is checked once after the loop.
        SolrDocumentDeduplicator solrDeduplicator = new SolrDocumentDeduplicator();

        //Perform one search for each permutation
        for ( int p = 0; p < searchPermutations.size(); p++ )
        {
            String permutatedSearchString = searchPermutations.get(p);
            action.addMessage(String.format("Performing permutation %s), searchstring: \"%s\"",
                p,
                permutatedSearchString
            ));

            // A permutation string that was already sent is logged and not sent again, so each
            // distinct string reaches Solr once.
            if ( searchedQueries.contains(permutatedSearchString) )
            {
                action.addMessage(SKIPPED_MESSAGE);
            }
            else
            {
                // No limit check happens per permutation. Limits are applied once to the combined
                // list below.
                var documentResults = sendSolrRequest(solrRequest, permutatedSearchString, action);

                solrDeduplicator.addAll(documentResults);
                searchedQueries.add(permutatedSearchString);

                action.addMessage(String.format("Summary of permutation %s), searchstring: \"%s\", results: %s, " +
                        "highest score: %s",
                    p,
                    permutatedSearchString,
                    countResults(documentResults),
                    highestScore(documentResults)
                ));
            }

            action.addMessage(SHORT_SEPARATOR);
        }

        var combinedList = solrDeduplicator.toList();
        // The combined list is sorted before filtering, so applyLayerFilters sees documents in
        // this order, which its score-based cut-off for suggestions depends on.
        sortDocuments(combinedList, ftsQuery.isSuggestionSearch());

        action.addMessage(String.format("Combined results from all permutations (%s results):", solrDeduplicator.size()));

        if ( Logs.FTS_QUERY.isDebugEnabled() )
        {
            FtsQueryLogger.logResults(combinedList, action);
        }

        // Returns null when nothing was found or the tracker reports too many results.
        // searchWithModus turns null into an empty map.
        if ( solrDeduplicator.isEmpty() ||
            isTooManyResultsError(statusTracker) )
        {
            return null;
        }

        return checkResultLimits(combinedList,
            ftsQuery,
            searchConfig.getSubindexLimit(),
            searchConfig.getResultLimit(),
            rawSearchString,
            statusTracker,
            action
        );
    }

    private static int countResults(SolrDocumentList documentResults)
    {
        return documentResults != null ? documentResults.size() : 0;
    }

    private static double highestScore(SolrDocumentList documentResults)
    {
        // Reads the score of the first document only, treating it as the highest. Falls back to
        // 0.0 for a null or empty list or a score that cannot be parsed.
        return documentResults != null && documentResults.size() > 0 ? parseDoubleOrDefault(0.0,
            getFieldAsString(documentResults.get(0),
                SCORE
            )
        ) : 0.0;
    }

    private static void logPermutations(List <String> searchPermutations, TimedAction action)
    {
        action.addMessage(LONG_SEPARATOR);
        action.addMessage(String.format(
            "Search 'combined suggestions': searching for all combinations of query parts with " +
                "or without wildcards (i.e. the best results from %s individual queries)",
            searchPermutations.size()
        ));

        for ( int i = 0; i < searchPermutations.size(); i++ )
        {
            action.addMessage(String.format("The permutation %s) has the following searchstring: \"%s\"",
                i,
                searchPermutations.get(i)
            ));
        }
        action.addMessage(SHORT_SEPARATOR);
    }

    private <Q extends Query2<?>> Map<Q, RowIterator> searchSinglePermutation(FullTextSearchQuery ftsQuery,
        String permutatedSearchString,
        List <String> searchedQueries,
        SolrQuery solrRequest,
        SearchOptions searchConfig,
        StatusTracker <?> statusTracker,
        TimedAction action) throws SolrServerException, IOException
    {
        // Stays null when the string was already sent, Solr returned nothing, or the tracker
        // already reports too many results.
        Map <Q, RowIterator> solrResults = null;

        if ( searchedQueries.contains(permutatedSearchString) )
        {
            action.addMessage(SKIPPED_MESSAGE);
        }
        else
        {
            var documentResults = sendSolrRequest(solrRequest, permutatedSearchString, action);
            searchedQueries.add(permutatedSearchString);

            // Limits are checked only when Solr returned documents and the tracker is not in the
            // too-many-results state.
            if ( !documentResults.isEmpty() && !isTooManyResultsError(statusTracker) )
            {
                solrResults = checkResultLimits(documentResults,
                    ftsQuery,
                    searchConfig.getSubindexLimit(),
                    searchConfig.getResultLimit(),
                    permutatedSearchString,
                    statusTracker,
                    action
                );
            }
        }

        return solrResults;
    }

    private SolrDocumentList sendSolrRequest(SolrQuery solrRequest,
        String permutatedSearchString,
        TimedAction action)
        throws SolrServerException, IOException
    {
        // Every pass reuses the same SolrQuery and only replaces the query text. Filters, rows and
        // q.op stay as the caller set them.
        solrRequest.setQuery(permutatedSearchString);

        logDebugUrl(solrRequest, action);

        action.addMessage("Sending request for searchstring \"" + permutatedSearchString + "\" to FTS-Index");

        var documentResults = query(solrRequest, solrClient).getResults();

        // Each document's subindex field is decoded in place before logging and filtering, because
        // applyLayerFilters looks up query containers by the decoded name.
        for ( SolrDocument document : documentResults )
        {
            translateSubindex(document);
        }

        FtsQueryLogger.logResultLayers(documentResults, action);

        if ( Logs.FTS_QUERY.isDebugEnabled() )
        {
            FtsQueryLogger.logResults(documentResults, action);
        }

        return documentResults;
    }

    private static void logDebugUrl(SolrQuery solrRequest, TimedAction action)
    {
        if ( Logs.FTS_QUERY.isDebugEnabled() )
        {
            // Reads the singleton's admin URL, so this logging requires that initialize has run.
            String queryUrl = instance.getFtsIndexUrl();

            //URLs containing "/#/" use the "query" path, all others the "select" path
            if ( queryUrl.contains("/#/") )
            {
                queryUrl = queryUrl + "/query?" + solrRequest + "&debugQuery=on";
            }
            else
            {
                queryUrl = queryUrl + "/select?" + solrRequest + "&debugQuery=on";
            }

            // Plus signs from the parameter encoding are logged as spaces, so "q=main+street"
            // appears as "q=main street".
            queryUrl = queryUrl.replace("+", " ");
            action.addMessage("Search string URL for debugging: " + queryUrl);
        }
    }

    private <Q extends Query2<?>> Map<Q, RowIterator> checkResultLimits(SolrDocumentList documentResults,
        FullTextSearchQuery ftsQuery,
        int layerLimit,
        int resultLimit,
        String rawSearchString,
        StatusTracker <?> statusTracker,
        TimedAction action)
    {
        // The documents are counted once here, and the count is compared with layerLimit twice
        // below.
        long size = 0;

        for ( var ignored : documentResults )
        {
            size++;
        }

        boolean isSuggestionSearch = ftsQuery.isSuggestionSearch();

        // For normal searches that are not stored user queries, exceeding the subindex limit drops
        // everything: a coded error carrying resultLimit is logged and an empty map is returned.
        // With a limit of 100, 101 documents give no result.
        if ( !isSuggestionSearch && size > layerLimit && !ftsQuery.storedUserQuery() )
        {
            String text = "The " +
                ftsQuery.describe() +
                " for the search string '" +
                rawSearchString +
                "' returned more results than allowed by the value maxFeaturesReturned ('" +
                layerLimit +
                "') in the full-text search configuration.";

            //Log the error and return no results
            wrapWithCode(text,
                null,
                TOO_MANY_FEATURES_ON_ALL_LAYERS,
                resultLimit)
                .log();

            action.addMessage(LONG_SEPARATOR);
            action.addMessage(text);

            return new LinkedHashMap <>();
        }

        // Filtering per layer happens before the totals below, so the second limit counts only the
        // hits that were kept.
        Map <Q, RowIterator> filteredHits = applyLayerFilters(documentResults,
            ftsQuery,
            isSuggestionSearch,
            resultLimit,
            action
        );

        long totalHitsAfterFiltering = 0;

        // Sums the row counts of all per-layer iterators to get the total after filtering.
        for ( var row : filteredHits.values() )
        {
            totalHitsAfterFiltering += row.size();
        }

        // Suggestion searches skip both total checks and return the filtered hits as they are.
        if ( isSuggestionSearch )
        {
            return filteredHits;
        }

        // A too-many-results state recorded in the session tracker yields an empty map even when
        // hits remain.
        if ( isTooManyResultsError(statusTracker) )
        {
            return new LinkedHashMap <>();
        }

        // With a resultLimit of 100 and 150 hits kept after filtering, the error is logged and an
        // empty map is returned.
        if ( totalHitsAfterFiltering > resultLimit )
        {
            String text = "The " +
                ftsQuery.describe() +
                " for the search string '" +
                rawSearchString +
                "' returned - after applying the filters - more results (" +
                totalHitsAfterFiltering +
                ") than allowed by the value maxFeaturesReturned ('" +
                resultLimit +
                "') in the full-text search configuration. ";

            wrapWithCode(text,
                null,
                TOO_MANY_FEATURES_ON_ALL_LAYERS,
                resultLimit)
                .log();

            action.addMessage(LONG_SEPARATOR);
            action.addMessage(text);

            return new LinkedHashMap <>();
        }

        //If more than 90% of the results from Solr have been removed then inform the user
        //by saying that the results may be incomplete
        if ( size > layerLimit )
        {
            // Among non-suggestion searches, only stored user queries get here with size above
            // layerLimit, because the first check already returned for all others. Such a result
            // is logged as possibly incomplete and replaced by an empty map.
            String text = "More than 90% of the results from the FTS-Index had to be discarded due to layer filters. " +
                "The " +
                ftsQuery.describe() +
                " for the search string '" +
                rawSearchString +
                "' returned more results than the tenfold of '" +
                resultLimit +
                "'" +
                "which is configured under \"Full-text search [FULLTEXT_SEARCH]\" -> \"Maximum hits [max_features_returned]\" in the project config." +
                "Therefore, there might have been additional hits that are not being taken into account. " +
                "A more restrictive search string or a higher number of allowed search results can prevent this issue.";

            wrapWithCode(text, null, FTS_RESULT_MAY_BE_INCOMPLETE).log();
            action.addMessage(text);

            return new LinkedHashMap <>();
        }

        return filteredHits;
    }

    /**
     * Filter the given SolrDocumentList by the given layerLimit and convert its results to RowIterator Objects
     */
    private <Q extends Query2<?>> Map<Q, RowIterator> applyLayerFilters(SolrDocumentList documentResults,
        FullTextSearchQuery ftsQuery,
        boolean isSuggestionSearch,
        int limitPerLayer,
        TimedAction action)
    {
        // Query containers keyed by decoded subindex name. Documents whose subindex has no
        // container are skipped in the loop.
        Map <String, QueryContainer> queryContainers = containersByKey(true, ANY);
        Iterator <SolrDocument> iterator = documentResults.iterator();
        Project project = GroupProjectSession.requireGroupProject().getProject();

        int objectNameLength = getMaxSuggObjectnameLength(project);
        int layerNameLength = getMaxSuggLayernameLength(project);

        // These locals hold the state of the layer for the current run of consecutive documents.
        // They are reloaded from the maps below whenever the subindex changes.
        QueryContainer currentQueryContainer = null;
        ArrayList <SearchHit> searchResultsForCurrentLayer = null;
        boolean layerLimitReached = false;
        String currentSubindex = null;

        boolean storedUserQuery = ftsQuery.storedUserQuery();

        Condition condition = null;

        long maxFeaturesReturned = 0;

        action.addMessage(SHORT_SEPARATOR);
        action.addMessage("Applying filters to the results...");

        int removedCount = 0;
        int limitForLog = getLogLimit();
        // The maps keep each layer's state across runs. When a layer's documents reappear after
        // another layer's, its hit list, condition, flag and limit are picked up again instead of
        // reset.
        Map <QueryContainer, Float> layerScores = new LinkedHashMap <>();
        Map <QueryContainer, Boolean> layerFlags = new LinkedHashMap <>();
        Map <QueryContainer, Condition> layerConditions = new LinkedHashMap <>();
        Map <QueryContainer, Long> layerLimits = new LinkedHashMap <>();
        Map <QueryContainer, ArrayList <SearchHit>> searchResultMap = new LinkedHashMap <>();
        List <String> firstRemovedRecord = new LinkedList <>();

        while ( iterator.hasNext() )
        {
            SolrDocument document = iterator.next();
            String layerName = (String)document.getFieldValue(FtsColumn.SUBINDEX.getName());

            //When the current SolrDocument is associated with a different layer than previously,
            //retrieve the condition from the current QueryContainer and add it to layerConditions
            if ( !layerName.equals(currentSubindex) )
            {
                currentSubindex = layerName;
                // A subindex with no matching query container gives null here. Such documents are
                // skipped, and the subindex is looked up again for the next document.
                final QueryContainer queryContainer = queryContainers.get(layerName);
                if ( queryContainer == null )
                {
                    currentSubindex = null;
                    continue;
                }
                currentQueryContainer = queryContainer;

                searchResultsForCurrentLayer = searchResultMap.computeIfAbsent(currentQueryContainer,
                    k -> new ArrayList <>()
                );

                // computeIfAbsent stores nothing when the computed condition is null, so a layer
                // without a condition is asked again each time its run starts.
                condition = layerConditions.computeIfAbsent(currentQueryContainer,
                    k -> queryContainer.getFilter(FILTERING_FULL_TEXT_QUERY_RESULT).getCondition()
                );

                layerLimitReached = layerFlags.computeIfAbsent(currentQueryContainer,
                    k -> FALSE
                );

                // The per-layer limit comes from the container's query configuration and is cached
                // on the layer's first appearance.
                maxFeaturesReturned = layerLimits.computeIfAbsent(currentQueryContainer,
                    k -> queryContainer.getQueryConfig().getMaxfeaturesreturned().longValue()
                );
            }

            boolean resultNotRemoved = true;

            //If this is a userquery, the layer limit prevents a huge number of features to be added to the result!
            if ( storedUserQuery )
            {
                if ( layerLimitReached )
                {
                    //This discards the rest of the results for this layer, since skipping is only done the first time
                    continue;
                }

                // The count of hits already kept for the current layer drives both limit checks
                // below.
                long numFeaturesOnLayer = searchResultsForCurrentLayer != null ? searchResultsForCurrentLayer.size() : 0;

                // For suggestions, once a layer holds limitPerLayer hits, the next document's
                // score becomes the reference and that document is still added. Later documents
                // stop the layer when they score lower or the layer reaches limitPerLayer *
                // RESULT_MULTIPLIER hits. With a limit of 5, the sixth hit sets the score, and
                // equal scores are kept up to 50.
                if ( isSuggestionSearch )
                {
                    if ( numFeaturesOnLayer >= limitPerLayer )
                    {
                        Float thisScore = (Float)document.getFieldValue(FtsColumn.SCORE.getName());
                        // Mapping to null stores nothing, so this call acts as a plain get.
                        Float topScore = layerScores.computeIfAbsent(currentQueryContainer, k -> null);

                        if ( topScore == null )
                        {
                            layerScores.put(currentQueryContainer, thisScore);
                        }
                        else if ( thisScore < topScore || numFeaturesOnLayer >= limitPerLayer * RESULT_MULTIPLIER )
                        {
                            //This discards the rest of the results for this layer,
                            //since skipping is only done the first time
                            layerLimitReached = true;
                            layerFlags.put(currentQueryContainer, layerLimitReached);
                            String message = "A size limit has been reached on the layer '" +
                                currentQueryContainer +
                                "': " +
                                numFeaturesOnLayer +
                                " records are enough, all additional results are being discarded.";

                            firstRemovedRecord.add(message);

                            continue;
                        }
                    }
                }

                // The check is strictly greater, so a layer holds maxFeaturesReturned + 1 hits
                // before the next document trips it. With a limit of 10, it stops at 11 hits,
                // which lets the size test after the loop list that layer.
                if ( !isSuggestionSearch && numFeaturesOnLayer > maxFeaturesReturned )
                {
                    layerLimitReached = true;
                    layerFlags.put(currentQueryContainer, layerLimitReached);
                    String message = "A size limit has been reached on the layer '" +
                        currentQueryContainer +
                        "': " +
                        numFeaturesOnLayer +
                        " records are enough, all additional results are being discarded.";

                    firstRemovedRecord.add(message);

                    continue;
                }

                // A new DateParser and converter are built for each document that reaches here,
                // from the configured date formats.
                final DateParser dateParser = createDateFormatter();
                final ComparableConverter comparableConverter = new ComparableConverter(dateParser);
                final DisplayableColumnSet columns = currentQueryContainer;

                String filterFields = String.valueOf(document.getFieldValue(FtsColumn.FILTERFIELDS.getName()));

                // The serialized filter fields are decoded into values for the container's
                // columns. This lets the layer's condition be evaluated on a ResultRow that uses
                // the same array for both of its value arguments.
                final Object[] filterfieldsValue = deserialize(columns.getColumns(),
                    filterFields,
                    comparableConverter
                );

                ResultRow resultRow = new ResultRow(columns, filterfieldsValue, filterfieldsValue);

                //Check whether the results match the actual filter condition in order to filter them properly
                //Note: If the condition is null then it is always true!
                if ( condition != null && !condition.evaluate(resultRow) )
                {
                    resultNotRemoved = false;
                    removedCount++;

                    // Removal messages are logged only in debug mode and only for the first
                    // limitForLog - 1 removals, since the count starts at 1 and is compared with
                    // less-than.
                    if ( Logs.FTS_QUERY.isDebugEnabled() && removedCount < limitForLog )
                    {
                        String message = "Record '" +
                            document.getFieldValue(FtsColumn.FTS_ID.getName()) +
                            "' removed from results, because the filterfields '" +
                            filterFields +
                            "' do not match the filter condition '" +
                            condition +
                            "'";

                        action.addMessage(message);
                    }
                }
            }

            //Actual addition of search results happens here
            if ( resultNotRemoved )
            {
                // For queries that are not stored user queries, the block above is skipped, so
                // every document of a known layer is added with no limit or condition check.
                if ( searchResultsForCurrentLayer != null )
                {
                    searchResultsForCurrentLayer.add(new SearchHit(document,
                        currentQueryContainer,
                        objectNameLength,
                        layerNameLength,
                        languageResolver.getUserLanguage()
                    ));
                }
            }
        }

        // A normal search that hit any layer limit drops all results. The tracker gets a message
        // naming each layer whose hit count exceeds its limit, such as "Roads(>10)", and the map
        // is cleared, so only an empty map is converted.
        if ( !isSuggestionSearch && !firstRemovedRecord.isEmpty() )
        {
            var trackerInstance = StatusTracker.getInstanceFromSession();
            String layerAndSizeOverLimit = searchResultMap.entrySet()
                .stream()
                .filter(entry -> entry.getValue()
                    .size() > layerLimits.getOrDefault(entry.getKey(),
                        0L
                    ))
                .map(entry -> entry.getKey()
                    .getLayerName() + "(>" + layerLimits.getOrDefault(entry.getKey(),
                    0L
                ) + ")")
                .collect(Collectors.joining(", "));
            trackerInstance.setUserMessage(TOO_MANY_FEATURES_FOUND_ON_SOME_LAYERS, layerAndSizeOverLimit);

            searchResultMap.clear();
        }

        FtsQueryLogger.logFilters(isSuggestionSearch,
            layerConditions,
            removedCount,
            limitForLog,
            firstRemovedRecord,
            action
        );

        // The layer hits are grouped into FilteredQuery keys with their row iterators before the
        // visibility check, which works on that map.
        Map <Q, RowIterator> searchResults = convertToRowIterators(ftsQuery, searchResultMap, action);

        // A project setting. When it is on, layers the user's table of contents does not allow are
        // removed from the converted map.
        if ( isApplyLayerVisibility(project) )
        {
            removeUnauthorizedLayers(searchResults);
        }

        return searchResults;
    }

    private DateParser createDateFormatter()
    {
        // The parser combines the general time format with the date-time and alternative date
        // formats from the settings.
        SimpleDateFormat valueFormat = DateUtil.timeFormat();

        SimpleDateFormat dateTimeFormat = config.getDateTimeFormat();
        SimpleDateFormat altDateFormat = config.getAltDateFormat();

        return new DateParser(dateTimeFormat,
            valueFormat,
            altDateFormat
        );
    }

    static int countConvertedResults(Map <QueryContainer, ArrayList <SearchHit>> searchResultTable)
    {
        // Adds the hit counts of all layers. A null table counts as 0.
        int count = 0;

        if ( searchResultTable != null )
        {
            for ( var listResult : searchResultTable.values() )
            {
                int resultSize = listResult.size();
                count += resultSize;
            }
        }

        return count;
    }

    /**
     * Convert the QueryContainer Objects and their associated SearchHit Objects into tuples of the related
     * FilteredQueries and SearchResults that can then separately be put into a Map of this structure:
     * <FilteredQuery,SearchResult>
     */
    private static <Q extends Query2 <?>> Map <Q, RowIterator> convertToRowIterators(FullTextSearchQuery ftsQuery,
        Map <QueryContainer, ArrayList <SearchHit>> searchResultMap,
        TimedAction action)
    {
        var numLayersWithResults = searchResultMap.entrySet().size();

        action.addMessage(SHORT_SEPARATOR);
        action.addMessage(describeLayerCount(numLayersWithResults));

        Map <Q, RowIterator> results = new LinkedHashMap <>();

        //For each layer create a FilteredQuery with its result rows
        for ( var layerResultsEntry : searchResultMap.entrySet() )
        {
            QueryContainer queryContainer = layerResultsEntry.getKey();
            ArrayList <SearchHit> SearchResultList = layerResultsEntry.getValue();
            // The status primary column comes from the subindex of the layer's first hit and is
            // null for an empty list.
            DataColumn statusPrimaryColumn = findDataTableForLayer(SearchResultList);
            List <String> ids = new ArrayList <>();

            // The ID of each hit becomes part of the FilteredQuery, in hit order.
            for ( SearchHit searchResult : SearchResultList )
            {
                ids.add(searchResult.getString(FtsColumn.ID));
            }

            FilteredQuery filterQuery
                = new FilteredQuery(layerResultsEntry.getKey(),
                resolveResultConfig(queryContainer.getQueryConfig(),
                    RESULTS
                ),
                ids,
                statusPrimaryColumn
            );

            // The hit list is bound to the query's container cast to FtsServiceAdapter. A
            // container of any other type makes the cast throw.
            SearchHitList rows = new SearchHitList(SearchResultList,
                (FtsServiceAdapter)ftsQuery.getContainer()
            );

            // An unchecked cast: the caller's Q must accept a FilteredQuery.
            results.put((Q)filterQuery, rows);

            action.addMessage(describeLayerConversion(queryContainer.getLayerName(),
                SearchResultList.size()
            ));
        }

        return results;
    }

    private static String describeLayerCount(int layerCount)
    {
        if ( layerCount == 1 )
        {
            return String.format("Converting results from %s layer...", layerCount);
        }
        else
        {
            return String.format("Converting results from %s layers...", layerCount);
        }
    }

    private static String describeLayerConversion(String layerName, int resultCount)
    {
        // The count is left-padded to width 4 so log lines align, such as "  12 results for layer
        // ...".
        String paddedCount = StringUtils.leftPad(String.valueOf(resultCount), 4, " ");

        if ( resultCount == 1 )
        {
            return String.format("%s result for layer '%s' has been converted", paddedCount, layerName);
        }
        else
        {
            return String.format("%s results for layer '%s' have been converted", paddedCount, layerName);
        }
    }

    /**
     * This methods assumes that the first element of the given List defines the table to be used and ignores the
     * subindex
     * information of all other elements.
     * If the given list of SearchResults is empty this methods returns null.
     */
    private static DataColumn findDataTableForLayer(ArrayList <SearchHit> SearchResultList)
    {
        DataColumn dataTable = null;

        if ( !SearchResultList.isEmpty() )
        {
            SearchHit SearchResult = SearchResultList.get(0);
            String subindex = SearchResult.getString(FtsColumn.SUBINDEX);
            // The subindex is resolved through the manager, and a missing one is only logged,
            // which leaves the column null.
            SubindexManager subindexManager = SubindexManager.runWithLogScope();
            FtsSubindex ftsSubindex = subindexManager.getSubindex(subindex);

            if ( ftsSubindex == null )
            {
                logMissingSubindex(subindex);
            }
            else
            {
                dataTable = ftsSubindex.getStatusPrimaryColumn();
            }
        }

        return dataTable;
    }

    /**
     * Remove unauthorized layers from the given Map of Layers and associated SearchResults, given that they are,
     * in fact, unauthorized!
     */
    private <Q extends Query2 <?>> void removeUnauthorizedLayers(Map <Q, RowIterator> searchResults)
    {
        // Each entry's FilteredQuery supplies the group key and the identifier of its container.
        // That container must be a SpatialLayer or the cast throws.
        UserToc2 userToc2 = getUserTocService().getUserToc();

        // Entries are removed through the iterator, which keeps the traversal of the map valid
        // while entries are dropped.
        for ( var it = searchResults.entrySet().iterator(); it.hasNext(); )
        {
            Q queryToCheck = it.next().getKey();
            FilteredQuery f = (FilteredQuery)queryToCheck;

            if ( !userToc2.isAllowed(f.getGroupKey(),
                ((SpatialLayer)f.getContainer()).getIdentifier()
            ) )
            {
                it.remove();
            }
        }
    }

    private static void translateSubindex(SolrDocument document)
    {
        // Only the first entry named after the subindex column is rewritten. setValue on the entry
        // changes the document itself.
        for ( var entry : document.entrySet() )
        {
            if ( SUBINDEX.getName()
                .equals(entry.getKey()) )
            {
                String subindex = (String)entry.getValue();
                entry.setValue(decodeSubindexName(subindex));

                break;
            }
        }
    }

    public boolean isSolrLevelOneOk()
    {
        // Compares the check's message text with "Connection OK". Any other message, including
        // error text, counts as failure.
        return checkConnection(LEVEL_ONE).equals("Connection OK");
    }

    public boolean isSolrLevelTwoOk()
    {
        return checkConnection(LEVEL_TWO).equals("Connection OK");
    }

    @Override
    public String toString()
    {
        // Only the admin URL is included in the string form.
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

        builder.append("ftsIndexUrl", ftsIndexUrl);

        return builder.toString();
    }

    @Override
    public ServiceHandle getServiceHandle()
    {
        // The handle is the same FtsSearchKey returned by getServerSettings.
        return getServerSettings();
    }

    /**
     * The reason the search service could not be loaded; same as {@link #getError()}.
     */
    @Override
    public UncheckedException createLoadError()
    {
        return getError();
    }
}
