package com.tormerel.functions.impl.filtering.layers;

import com.tormerel.functions.geoserver.QueryableLayer;

import java.util.List;
import java.util.Set;

/**
 * contract for filters whose values identify individual table columns of the layers they are applied on.
 */
public interface ColumnFilter {

    /**
     * Returns the names of columns this filter refers to on the given layer, empty when the layer
     * is not covered.
     */
    List<String> getColumnNames(QueryableLayer<?> layer);

    /**
     * The layers this filter is applied on.
     */
    Set<QueryableLayer<?>> getTables();
}
