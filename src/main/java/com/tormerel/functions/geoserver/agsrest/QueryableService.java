package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.impl.filtering.Filter2;

/**
 * A service that the values of a field can be queried from; its rows are of type R.
 *
 * @param <R> the type of the rows of the service
 */
public interface QueryableService<R> {

    /**
     * The values of the field in the rows that pass the filter, as the description asks for them.
     */
    ValueList query(AbstractField field, ResultDescription resultDescription, Filter2 filter);

    /**
     * The values of the field, as {@link #query(AbstractField, ResultDescription, Filter2)}.
     */
    default ValueList fetchValues(AbstractField field, ResultDescription resultDescription, Filter2 filter) {
        return query(field, resultDescription, filter);
    }
}
