package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.impl.filtering.Filter2;

/**
 * A data store of an ArcGIS service that field values can be queried from.
 */
public interface QueryableService<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> extends AgsRestDataStore<T> {

    Object fetchValues(AbstractField abstractField, ResultDescription resultDescription, Object object);
    Object query(AbstractField abstractField, ResultDescription resultDescription, Filter2 filter2);
}
