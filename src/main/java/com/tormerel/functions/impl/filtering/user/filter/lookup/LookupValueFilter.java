/*
 * Resolves a single value to its code through the parameter's lookup source; a parameter without
 * one passes the value through unchanged.
 */
package com.tormerel.functions.impl.filtering.user.filter.lookup;

import com.tormerel.functions.geoserver.agsrest.holder.Holder;

public class LookupValueFilter extends Holder<FilterParameter> {
    public LookupValueFilter(final FilterParameter val) {
        super(val);
    }

    public String filterValue(final String value) {
        if (!hasLookup()) {
            return value;
        }
        return getValue().getLookupFilter().resolveCode(value);
    }

    private boolean hasLookup() {
        return getValue().getLookupFilter() != null;
    }
}
