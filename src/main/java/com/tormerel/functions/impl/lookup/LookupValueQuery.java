package com.tormerel.functions.impl.lookup;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.table.view.TableView;
import com.tormerel.functions.impl.filtering.ConditionFilter;

import org.apache.commons.lang3.StringUtils;

/**
 * Performs the lookup value query, retrieving all values from the some source that match the given lookup key.
 */
class LookupValueQuery {

    /**
     * Builder-style state; source and query must be set before queries run, and without a source
     * every query yields an empty array.
     */
    private TableView<?> source;
    private ResultDescription query;
    private String lookupName;

    LookupValueQuery setSource(TableView<?> source) {
        this.source = source;
        return this;
    }

    LookupValueQuery setQuery(ResultDescription query) {
        this.query = query;
        return this;
    }

    LookupValueQuery setLookupName(String lookupName) {
        this.lookupName = lookupName;
        return this;
    }

    /**
     * Find all lookup data for the provided filter and the resulting aspect (column, field). Logs any inconsistency in
     * the used data.
     *
     * @param keyValue4lookup the user data to check
     * @param idCol           the ID (functional uniqueness) column to filter on
     * @param altLabelCol     the modified/translated column to query, data from which should be retrieved
     * @return the display strings for the provided ID in the specified language
     */
    String[] findValues(String keyValue4lookup, DataColumn idCol, DataColumn altLabelCol) { // NOSONAR complex search
        // An empty key, missing label column or missing source gives an empty array, never null.
        if (StringUtils.isEmpty(keyValue4lookup) || altLabelCol == null || source == null) {
            return new String[0];
        }
        LookupValueFilter filter = createFilter(idCol, keyValue4lookup);
        String[] results = queryValues(filter, altLabelCol);
        // Counting duplicates only matters for the debug log, so it is skipped otherwise.
        if (Logs.JDBC.isDebugEnabled()) {
            logInconsistency(results, altLabelCol, filter);
        }
        return results;
    }

    /**
     * @param filter        to limit the values to retrieve
     * @param resultColumn  the column from where to retrieve the values
     * @return the string array containing all lookup values for the key and such
     */
    String[] queryValues(LookupValueFilter filter, DataColumn resultColumn) {
        if (source == null) {
            return new String[0];
        }
        // Stays null if the query throws, so callers can tell a failed query (null) from no match
        // (empty array).
        String[] results = null;
        try {
            RowIterator rows = source.queryRows(resultColumn, query, filter);
            if (null == rows || rows.isEmpty2())
                return new String[0];

            // Sized from the iterator and filled by a do-while, which relies on a non-empty
            // iterator positioned on the first row after reset.
            results = new String[rows.size()];
            int i = 0;
            rows.reset();
            do {
                // String.valueOf turns a null cell into the text "null" instead of a null entry.
                String value = String.valueOf(rows.current().evaluate(resultColumn));
                results[i++] = value;
            } while (rows.next());
        } catch (UncheckedException e) {
            logDecodeFailure(resultColumn, filter, e);
        }
        return results;
    }

    private static LookupValueFilter createFilter(DataColumn idCol, String keyValue4lookup) {
        return new LookupValueFilter(idCol, keyValue4lookup);
    }

    private void logInconsistency(String[] results, DataColumn altLabelCol, ConditionFilter filter) {
        // More than one label for a single key means the lookup table is not unique on its ID
        // column.
        if (results != null && results.length > 1) {
            Logs.JDBC.debug("More than one lookup data " + altLabelCol.toString() + " found having "
                    + filter.toString()
                    + ". Inconsistency in the lookup table " + source.getDataSource().toString());
        }
    }

    private void logDecodeFailure(DataColumn altLabelCol, LookupValueFilter filter, UncheckedException ue) {
        String msg = String.format("Failed to decode (find) the value(s) %s in the lookup field %s", filter.getValues(),
                altLabelCol.toString());
        new UncheckedException(msg, ue, CLIENT_ERROR_CODE.NO_LOOKUP, lookupName).log();
    }
}
