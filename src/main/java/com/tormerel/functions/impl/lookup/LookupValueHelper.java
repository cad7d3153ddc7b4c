/*
 * Groups the decoding work of one LookupSource, which it holds as its owner. Each code-to-value
 * lookup ends in decodeWithColumn, which asks the owner's cache with the base query and the code
 * column. The other methods choose which description columns to use and merge the results into
 * distinct, non-null values in first-seen order. decodeFilteredList instead runs its own query
 * under the full-query limit, and any failure is logged and gives an empty list.
 */
package com.tormerel.functions.impl.lookup;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

class LookupValueHelper extends Holder<LookupSource>
{
    protected LookupValueHelper(final LookupSource source) {
        super(source);
    }

    public String[] decodeWithColumn(final String code, final DataColumn column) {
        // Reads the cache entry for this table, code column and target column, and computes it on
        // a miss.
        return getOwner().getValueFilter().getOrCompute(getOwner().getTable(), LookupSource.baseQuery, getOwner().getLookupConfig().getCodeColumn(),
                                                   column, code);
    }

    public String[] decodeValue(final Object name) {
        // A null name gives null rather than an empty array.
        if (name == null)
            return null;

        return decodeWithColumn(String.valueOf(name), getOwner().getValueColumn());
    }

    /**
     * Returns the first decoded value, or null when nothing decodes.
     */
    public String firstDecoded(final String name) {
        final String[] valueArray = decodeValue(name);
        if (Objects.isVoid(valueArray))
            return null;
        return valueArray[0];
    }

    /**
     * For example, names decoding to ["X"] and ["X","Y"] give ["X","Y"], because repeats are
     * dropped and first-seen order is kept.
     */
    public String[] decodeAll(final String[] names) {
        final List<String> codes = new ArrayList<String>();
        for (final String name : names)
            addDecoded(name, codes);
        return codes.toArray(new String[codes.size()]);
    }

    private void addDecoded(final String name,
                            final List<String> codes) {
        final String[] x = decodeValue(name);
        if (!Objects.isVoid(x))
            addNonNull(x, codes);
    }

    /**
     * With a single description column, the cached array is returned as it is, without removing
     * nulls or repeats; with several columns, the results are merged.
     */
    public String[] decodeValues(final String code) {
        if (hasSingleColumn())
            return decodeFirstColumn(code);
        return decodeAcrossColumns(code);
    }

    private String[] decodeAcrossColumns(final String code) {
        final List<String> values = new ArrayList<String>();
        // The results follow the map's iteration order; columns that decode to null are skipped.
        for (final Map.Entry<?, ? extends DataColumn> entry : getOwner().getLookupConfig().getDescriptionColumns().entrySet())
            Optional.ofNullable(decodeWithColumn(code, entry.getValue())).ifPresent(x -> addNonNull(x, values));
        return values.toArray(new String[values.size()]);
    }

    private static void addNonNull(final String[] x,
                                   final List<String> values) {
        for (final String value : x) {
            // Drops nulls and values already present; the linear contains keeps the list in
            // insertion order.
            if (value != null && !values.contains(value))
                values.add(value);
        }
    }

    private String[] decodeFirstColumn(final String code) {
        // Relies on hasSingleColumn having confirmed that exactly one column exists.
        return decodeWithColumn(code, getOwner().getLookupConfig().getDescriptionColumns().values().iterator().next());
    }

    private boolean hasSingleColumn() {
        return getOwner().getLookupConfig().getDescriptionColumns().size() == 1;
    }

    public String translate(final String code,
                            final ELanguage fromLanguage,
                            final ELanguage toLanguage) {
        // The description column is chosen for the language pair; the first value is returned, or
        // null when none is found.
        final String values[] = decodeWithColumn(code, getOwner().getLookupConfig().getDescriptionColumnFor(fromLanguage, toLanguage));
        if (values == null || values.length <= 0)
            return null;

        return values[0];
    }

    public ValueList filterFor(final String s,
                               final boolean loggingAllowed) {
        // Always builds a prefix filter on the value column, with no view row cap.
        return getOwner().buildQueryWith(getOwner().createFilter(s), false);
    }

    public List<String> decodeFilteredList(final List<String> values) {
        final DataColumn column = getOwner().getValueColumn();
        // A null or empty list, or a missing value column, gives a new empty list.
        if (!Objects.isVoid(values) && column != null) {
            LookupValueFilter filter = null;
            try {
                filter = new LookupValueFilter(getOwner().getLookupConfig().getCodeColumn(), values);
                return Arrays.asList(new LookupValueQuery().setSource(getOwner().getTable()).setQuery(LookupSource.fullQuery)
                                                           .setLookupName(getOwner().getFieldName()).queryValues(filter, column));
            } catch (final Exception e) {
                // The filter is still null when its constructor threw, and the log message then
                // shows "N/A".
                logDecodeFailure(filter, e);
            }
        }
        return new ArrayList<String>();
    }

    private static void logDecodeFailure(final LookupValueFilter filter,
                                         final Exception e) {
        ThrowableUtil.wrapWithCode(String.format("Failed to decode the lookup values using filter %s", filter != null ? filter.toString() : "N/A"), e,
                     LOG_ERROR_CODE.FAILOVER).log();
    }
}
