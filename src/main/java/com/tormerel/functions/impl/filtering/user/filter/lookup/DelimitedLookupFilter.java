/*
 * Maps a semicolon-separated list through the parameter's lookup, resolving each item to its name
 * and joining the results again with semicolons. A parameter without a lookup source gets the
 * input back unchanged.
 */
package com.tormerel.functions.impl.filtering.user.filter.lookup;

import java.util.Arrays;
import java.util.stream.Collectors;

import com.tormerel.functions.geoserver.agsrest.holder.Holder;

public class DelimitedLookupFilter extends Holder<FilterParameter> {
    public DelimitedLookupFilter(final FilterParameter val) {
        super(val);
    }

    public String filterValues(final String values) {
        if (!hasLookup()) {
            return values;
        }
        // String.split drops trailing empty items, so "a;;b;" yields a, an empty item and b before
        // lookup.
        return Arrays.stream(values.split(";"))
                .map(this::lookupValue)
                .collect(Collectors.joining(";"));
    }

    private String lookupValue(final String value) {
        return getValue().getLookupFilter().resolveName(value);
    }

    private boolean hasLookup() {
        return getValue().getLookupFilter() != null;
    }

    /**
     * Same as {@link #filterValues(String)}.
     */
    public String resolveValues(final String values) {
        return filterValues(values);
    }
}
