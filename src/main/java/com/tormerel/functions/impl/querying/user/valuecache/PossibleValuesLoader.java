package com.tormerel.functions.impl.querying.user.valuecache;

import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.BigValueList;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.UserFilterMerger;
import com.tormerel.functions.impl.querying.user.fields.SearchField;

/**
 * Loads possible values for a {@link com.tormerel.functions.impl.querying.user.fields.SearchField}, leveraging a cache
 * of available value lists per search field configuration and optimizing filter evaluation where possible.
 *
 * <ul>
 *   <li>Values are loaded on demand when a filter is applied</li>
 *   <li>Results are cached per configuration and filter condition</li>
 *   <li>Results may be wrapped into a {@link BigValueList}</li>
 * </ul>
 *
 * <p>Key capabilities:</p>
 * <ul>
 *   <li>Retrieve possible values respecting an optional user filter</li>
 *   <li>Combine the filter with the filter of the search field's container</li>
 *   <li>Use cache lookups (including re-filtering cached lists) when possible</li>
 *   <li>Fallback to direct query execution when cache is missing or insufficient</li>
 *   <li>Handle {@link UncheckedException} and detect partial results</li>
 * </ul>
 *
 */
public class PossibleValuesLoader {

    /**
     * The search field whose possible values are loaded.
     */
    private final SearchField source;

    /**
     * The default filter assigned to this loader.
     * Used to retrieve all possible values of the search field.
     */
    private final Filter2 defaultFilter;

    /**
     * Creates a new instance for a given search field.
     *
     * @param searchField search field
     */
    public PossibleValuesLoader(final SearchField searchField) {
        // The default filter is the constant condition on the search field itself; its condition
        // is the cache key for the complete value list that later filters can be derived from.
        this.source = searchField;
        this.defaultFilter = new ConditionFilter(CompConstant.of(source));
    }


    /**
     * Loads possible values for this search field using an optional user filter.
     * <p>
     * Processing steps:
     * <ol>
     *   <li>Merge the supplied filter with the filter of the search field's container</li>
     *   <li>If filter empty apply default filter, which means possible values of a search field</li>
     *   <li>Check if a cached value exists for the effective condition</li>
     *   <li>If a cached value exists, return it</li>
     *   <li>Otherwise, execute a query and cache the result</li>
     *   <li>Wrap the result in a {@link BigValueList} if {@code big} is true</li>
     *   <li>Handle {@link UncheckedException} errors, with special handling for "too many features"</li>
     * </ol>
     *
     * @param filter user-defined filter; may be empty
     * @param big    true if result should be stored as a {@link BigValueList}
     * @param description query description including limits and strictness
     * @param timer  logging/time-tracking action for diagnostics
     * @return {@link ValueList} with possible values; may be empty, partial, or a {@link BigValueList}
     */
    public ValueList loadValues(final Filter2 filter,  final boolean big, final ResultDescription description, final TimedAction timer) {

        // Combine the filter with the filter of the search field's container
        Filter2 filter1 = combineWithProjectFilter(filter);
        // An empty filter and a condition that is constantly true both select every value, so both
        // share the default filter's cache key instead of creating separate entries.
        if (filter1.isEmpty() || Boolean.TRUE.equals(filter1.getCondition().getConstantValue())) {
            filter1 = defaultFilter; // Use default filter
        }

        // Retrieve the appropriate cache based on configuration and value list type
        final Cache<Condition, ValueList> cache = getCache(source.getConfig(), big ? ValueListMode.BIG_LIST : ValueListMode.NORMAL_LIST);
        // Without a cache no lookup or query is attempted; the caller gets the list from
        // ValueList.of(source).
        if (cache == null) {
            return ValueList.of(source);
        }

        // Try to get a cached result first
        final ValueList values0 = getCachedValue(filter1, cache);
        // This read happens outside the lock, so concurrent callers can hit the cache without
        // waiting for a running query.
        if (values0 != null) {
            timer.addMessage("values retrieved from the project cache" + (values0.isPartial() ? " (partial)" : ""));
            return values0;
        }

        // Synchronize on the cache before updating it
        ValueList result;
        // Holding the cache's monitor keeps threads that share this cache from deriving or
        // querying the same missing entry at the same moment; the unlocked read before it can
        // still race, so two callers may both reach this block.
        synchronized (cache) {
            result = loadWithCache(filter, big, description, timer, filter1, cache);
        }
        return result;
    }

    /**
     * The entry is derived from the cached complete list when possible and queried otherwise; in
     * both cases it is stored under the effective condition.
     */
    private ValueList loadWithCache(final Filter2 filter, final boolean big, final ResultDescription description,
                                    final TimedAction timer, Filter2 filter1, Cache<Condition,
            ValueList> cache) {
        // Check if the desired value is a filter of the cache element;
        ValueList cachedValue = filterCachedValues(cache, filter1, timer);
        if (cachedValue != null) {
            logStorage(cachedValue, timer);
            if (big) {
                cachedValue = new BigValueList(cachedValue);
            }
            // The derived list is stored under its own condition, so the next call with the same
            // filter is served by the unlocked read.
            cache.put(filter1.getCondition(), cachedValue);
            return cachedValue;
        }
        // Not derivable from the cache: query and store the search values
        return queryAndStore(filter, big, description, timer, filter1, cache);
    }

    private ValueList queryAndStore(final Filter2 filter, final boolean big, final ResultDescription description,
                                    final TimedAction timer, Filter2 filter1, Cache<Condition, ValueList> cache) {
        // Query the possible values; the result is stored in the cache in any case
        ValueList result = null;
        try {
            // The query uses the caller's filter, while the cache key comes from the merged
            // filter.
            result = source.buildFilter(filter, description);

            // Handle empty result
            if (result.isEmpty()) {
                // This return runs the finally block, which still stores the empty query result in
                // the cache and logs it.
                return ValueList.of(source);
            }
        } catch (final UncheckedException e) {
            timer.addMessage("query failed " + e.getCode());
            // A failure list is assigned before any rethrow so that the finally block caches and
            // logs a non-null value.
            result = ValueList.withFailure(source, e);
            // Only "too many features found" is turned into a cached failure result; any other
            // code propagates after the failure list has been cached in the finally block.
            if (!CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND.equals(e.getCode())) {
                throw e;
            }
        } finally {
            logStorage(result, timer);
            if (big) {
                result = new BigValueList(result);
            }
            // The entry is stored even on a rethrown failure, so later calls with the same
            // condition get the cached failure list instead of querying again.
            cache.put(filter1.getCondition(), result);
        }
        return result;
    }

    private static Cache<Condition, ValueList> getCache(final SEARCHFIELD_Config config, final ValueListMode valueListMode) {
        try {
            return ProjectResolver.resolve(config).getQueryingUser().getCache(config, valueListMode);
        } catch (final UncheckedException e) {
            // A missing cache is logged as a failover and reported as null, which makes loadValues
            // skip caching.
            ThrowableUtil.wrapWithCode("Could not retrieve Cache! Reason: " + e.getMessage(), e, LOG_ERROR_CODE.FAILOVER).log();
            return null;
        }
    }

    /**
     * Attempts to retrieve a cached value list for the given filter condition.
     *
     * @param filter filter whose condition is the cache key
     * @param cache cache which value retrieve
     * @return cached value, or null if not found
     */
    static ValueList getCachedValue(final Filter2 filter, Cache<Condition, ValueList> cache) {
        try {
            return cache.get(filter.getCondition());
        } catch (final UncheckedException e) {
            // Every UncheckedException becomes a cache miss; only an evicted entry is logged, as a
            // refresh.
            if (e.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE)) {
                ThrowableUtil.wrapWithCode("Value list is to be refreshed", e, LOG_ERROR_CODE.FAILOVER).log();
            }
            return null;
        }
    }

    /**
     * Combines the provided filter with the filter of the search field's container.
     *
     * @param filter optional user-defined filter
     * @return merged effective filter
     */
    private Filter2 combineWithProjectFilter(Filter2 filter) {
        // Without a field or container the filter is replaced by the empty filter, so the caller's
        // filter is discarded and the default filter applies.
        return source != null && source.getContainer() != null ? UserFilterMerger.combine(filter, source.getContainer(), FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT) : ConditionFilter.EMPTY;
    }

    /**
     * Attempts to reduce values from the default (all possible values) cache entry by applying
     * the given filter condition.
     *
     * @param cache     cache source value cache
     * @param filter1   filter condition to apply
     * @param timer     timer for logging filter execution
     * @return filtered value list if successful, or null if filtering is not possible
     */
    private ValueList filterCachedValues(final Cache<Condition, ValueList> cache,
                                                Filter2 filter1,
                                                final TimedAction timer) {

        // The default filter itself or a filter not using the search field's column cannot be applied
        if (filter1 == defaultFilter || !filter1.getCondition()
                .usesColumn(((CompConstant)defaultFilter.getCondition()).getColumn())) {
            // A filter that does not touch the field's column cannot narrow the field's complete
            // list, and the default filter is the complete list itself.
            return null;
        }

        try {
            // Retrieve the cached complete value list for the default condition
            final ValueList valueList = cache.get(defaultFilter.getCondition());

            // Abort if no complete list exists or required columns are missing
            if (valueList == null || valueList.isEmpty() || !hasRequiredColumns(valueList, filter1)) {
                // The complete list must carry every column the condition reads, otherwise
                // evaluating it per value cannot work.
                return null;
            }

            timer.addMessage("All values are already cached in the project. Apply the filter to each value");
            return applyFilter(valueList, filter1);

        } catch (final Exception e) {
            final String message = "Can not apply the filter to the cached data: " + filter1.toString();
            timer.addMessage(message);
            ThrowableUtil.wrapWithCode(message, e, LOG_ERROR_CODE.FAILOVER).log();
            return null;
        }
    }

    /**
     * Evaluates the filter against each value in the list and removes values that do not match the filter condition.
     *
     * @param list   the value list to filter
     * @param filter the filter to apply
     * @return remaining value list
     */
    private static ValueList applyFilter(final ValueList list, final Filter2 filter) {
        // The copy is filtered so the cached complete list stays unchanged.
        final ValueList remaining = list.copy();
        remaining.reset();

        // The loop body runs once before next() is checked, so it relies on the non-empty list
        // guaranteed by filterCachedValues.
        do {
            final ValueSource valueSource = remaining.current();
            final Boolean match = filter.getCondition().evaluate(valueSource);

            // Unboxing throws on a null evaluation result; filterCachedValues catches that and
            // falls back to a query.
            if (!match) {
                remaining.removeCurrent();
            }
        } while (remaining.next());

        return remaining;
    }

    /**
     * Verifies that the provided {@link ValueList} contains all columns
     * required by the specified {@link Filter2} condition.
     *
     * @param list   value list from which a column retrieve
     * @param filter filter specifying the required columns
     * @return {@code true} if all required columns are present; {@code false} otherwise
     */
    private static boolean hasRequiredColumns(final ValueList list, final Filter2 filter) {
        for (final DataColumn column : filter.getCondition().getColumns()) {
            if (null == list.getDataSet().getColumn(column.getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Logs storage of a {@link ValueList} into the project cache.
     *
     * @param list  value list being stored; may be null or empty
     * @param timer timer for logging messages
     */
    private static void logStorage(final ValueList list, final TimedAction timer) {
        if (list == null || list.isEmpty()) {
            timer.addMessage("Store the empty result in the project cache");
        } else {
            timer.addMessage("Store the " + list.size() + " values in the project cache");
        }
    }

}
