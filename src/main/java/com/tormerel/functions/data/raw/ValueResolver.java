/*
 * Resolves one field of a feature by reading its raw value with RawValueFactory and then
 * converting it with GenericValueConverter; errors from either step propagate to the caller.
 */
package com.tormerel.functions.data.raw;

import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;

public class ValueResolver {
    /**
     * A shared pair with both parts null, so empty() allocates nothing.
     */
    private static final RawValuePair EMPTY = new RawValuePair(null, null);

    private ValueResolver() {
    }

    public static RawValuePair resolve(Feature feature, AbstractField field) {
        RawValue rawValue = RawValueFactory.create(feature, field);
        GenericRawValue genericRaw = GenericValueConverter.convertRaw(rawValue, field);

        return new RawValuePair(rawValue, genericRaw);
    }

    public static RawValuePair empty() {
        return EMPTY;
    }
}
