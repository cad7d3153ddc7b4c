package com.tormerel.functions.impl.lookup;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.query.DataSetQuery;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.table.view.JdbcTableView;
import com.tormerel.functions.data.table.view.TableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Encapsulates the cache operations of the lookup.
 */
class LookupValueCache { // NOSONAR complex implementation
    /**
     * Label column to (key to labels). An entry may hold null or an empty array, which still
     * counts as cached.
     */
    private final HashMap<DataColumn, HashMap<String, String[]>> cache;

    LookupValueCache() {
        super();
        this.cache = new HashMap<>();
    }

    /**
     *
     * @param altLabelCol   the modified/translated column the data of which should be identified
     * @param key           the ID (functional uniqueness) the translation for which to query, usually the FK
     * @return true if the first level cache entry value exists for the field and such
     */
    public boolean containsEntry(DataColumn altLabelCol, String key) {
        HashMap<String, String[]> entry = cache.get(altLabelCol);
        return entry != null && entry.containsKey(key);
    }

    /**
     * @param altLabelCol the column whose cached values are measured
     * @return the length of the longest cached value for the column, 0 if nothing is cached
     */
    int maxValueLength(DataColumn altLabelCol) {
        // No length bound is known for the column, so the loop measures every cached value.
        int result = Integer.MAX_VALUE;
        int max = 0;
        try {
            HashMap<String, String[]> langCache = cache.get(altLabelCol);
            if (langCache == null) {
                return max;
            }
            for (String[] entries: cache.get(altLabelCol).values()) {
                // Skips null or empty label arrays.
                if (Objects.isVoid(entries)) {
                    continue;
                }
                for (String entry: entries) {
                    if (entry != null && entry.length() > max) {
                        max = entry.length();
                    }
                }
                if (max == result) {
                    return max;
                }
            }
        } catch (Exception e) {
            ThrowableUtil.logDebug(Logs.CLIENT,
                    "Failed to get the max size of the Lookup data with the current locale", e);
        }
        return max;
    }

    /**
     * Add the result to the cache, for the provided DataColumn.
     *
     * @see LookupValueQuery#findValues(String, DataColumn, DataColumn)
     * @param key               the ID (functional uniqueness) the translation for which to query, usually the FK
     * @param altLabelCol       the modified/translated column, data from which should be retrieved
     * @return the cached or newly queried values for the key
     */
    public String[] getOrCompute(TableView<?> source, ResultDescription query, DataColumn idCol, DataColumn altLabelCol,
            String key) {
        // Creates the per-column map on first use, so a lookup always leaves a map behind even if
        // the query fails.
        HashMap<String, String[]> langCache = cache.computeIfAbsent(altLabelCol, any -> new HashMap<>());
        String[] value = langCache.get(key);
        // containsKey separates a cached null (failed query) from a key never seen, so failures
        // are not re-queried.
        if (value == null && !langCache.containsKey(key)) {
            LookupValueQuery queryFindLocLabels = new LookupValueQuery().setSource(source).setQuery(query);
            value = queryFindLocLabels.findValues(key, idCol, altLabelCol);
            langCache.put(key, value);
        }
        return value;
    }

    /**
     * Loads all values of the translation columns into the cache with a single query. Supported only for JDBC tables.
     *
     * @return true if the cache was filled
     */
    public boolean preWarm(String lookupName, String lookupIdentifier, TableView<?> source, ResultDescription query,
            DataColumn idCol, Map<ELanguage, ? extends DataColumn> altLabelCols) {
        TimedAction action = new TimedAction(
                "Pre-warmup of lookup values for the lookup '" + lookupName + "'", null);
        // Pre-warming needs direct database access, so other table views return false without
        // touching the cache.
        if (!(source instanceof JdbcTableView)) {
            action.addMessage(
                    "Pre-warming of lookup values for the lookup '" + lookupName
                    + "' ist not possible. Supported only for the JDBC tables.");
            return false;
        }
        action.addMessage("Start caching of values...");
        DataColumn key = idCol;
        try {
            List<DataColumn> translationColumns = new ArrayList<>();
            for (Map.Entry<ELanguage, ? extends DataColumn> entry : altLabelCols.entrySet()) {
                translationColumns.add(entry.getValue());
            }

            List<DataColumn> all = new ArrayList<>();
            // The ID column comes first, then one column per language, all in one query instead of
            // one query per key.
            all.add(key);
            all.addAll(translationColumns);

            DataSetQuery rows = ((JdbcTableView) source).getDbSource().queryColumns(query,
                    ((JdbcTableView) source).getConfig3(),
                    all.toArray(new DataColumn[0]));

            for (DataColumn col : translationColumns) {
                HashMap<String, String[]> langCache = new HashMap<>();
                // Replaces any earlier map for the column, dropping entries cached by
                // getOrCompute.
                cache.put(col, langCache);
                // Each language column makes a full pass over the same result set, which must
                // therefore be resettable.
                rows.reset();
                do {
                    ValueSource row = rows.current();
                    String keyValue = String.valueOf(row.evaluate(key));
                    String labelValue = String.valueOf(row.evaluate(col));
                    // Duplicate keys collect all their labels, e.g. key 7 seen twice with "A" and
                    // "B" caches ["A","B"].
                    String[] existing = langCache.get(keyValue);
                    if (existing == null) {
                        existing = new String[0];
                    }
                    List<String> temp = new ArrayList<>(Arrays.asList(existing));
                    temp.add(labelValue);
                    langCache.put(keyValue, temp.toArray(new String[0]));
                } while (rows.next());
            }
            action.addMessage("Finished caching " + rows.size() + " rows, with "
                    + translationColumns.size() + " field(s) each.");
            action.addMessage("Pre-warmup of lookup values for the lookup '" + lookupName + "' finished successfully.");
            return true;
        } catch (Exception e) {
            action.addMessage("Pre-warming of lookup values for the lookup '" + lookupName + "' failed with an error.");
            new UncheckedException("Failed to pre-warm the lookup for the full-text search subindex creation.", e,
                    CLIENT_ERROR_CODE.NO_LOOKUP, lookupIdentifier).log();
            return false;
        } finally {
            // The timing log is written on every exit path.
            action.flush(Logs.JDBC);
        }
    }

    /**
     * Debug text like {7=[A,B], 8=[C]}, empty when the column has no cache; a null label array
     * here would throw.
     */
    public String describe(DataColumn altLabelCol) {
        HashMap<String, String[]> langCache = cache.get(altLabelCol);
        if (langCache == null) {
            return "";
        }
        List<String> pairs = new ArrayList<>();
        cache.get(altLabelCol).entrySet().forEach(entry -> pairs.add(entry.getKey() + "=" +
                Arrays.stream(entry.getValue()).collect(Collectors.joining(",", "[", "]"))));
        StringBuilder builder = new StringBuilder();
        builder.append(pairs.stream().collect(Collectors.joining(", ", "{", "}")));
        return builder.toString();
    }
}
