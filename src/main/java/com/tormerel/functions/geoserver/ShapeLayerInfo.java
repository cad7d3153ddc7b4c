package com.tormerel.functions.geoserver;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.impl.filtering.QueryFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.geom.IAxisAware;

/**
 * Combines shape metadata with query and axis-order awareness.
 */
public interface ShapeLayerInfo
extends ShapeFieldInfo, Queryable, IAxisAware {


    /**
     * The distinct values of the column under a query filter: a filter that is a {@link Filter2} is
     * applied as in {@link #getPossibleValues(DataColumn, ResultDescription, Filter2)}, any other
     * filter is one the layer cannot apply, so its values are read unfiltered.
     */
    default ValueList getPossibleValues(final DataColumn column, final ResultDescription resultDescription,
            final QueryFilter filter) {
        return getPossibleValues(column, resultDescription, filter instanceof Filter2 ? (Filter2) filter : null);
    }
}
