package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.impl.filtering.Filter2;

/**
 * QueryableService.
 */
public interface QueryableService<T> {

    Object fetchValues(AbstractField abstractField, ResultDescription resultDescription, Object object);
    Object query(AbstractField abstractField, ResultDescription resultDescription, Filter2 filter2);
}
