package com.tormerel.functions.geoserver.agsrest.service;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;

/**
 * A feature row of a service query result.
 */
public interface FeatureRecord extends ValueSource {

    /**
     * The value of the column in the row, as {@link #evaluate(DataColumn)}.
     */
    default Object readValue(DataColumn dataColumn) {
        return evaluate(dataColumn);
    }
}
