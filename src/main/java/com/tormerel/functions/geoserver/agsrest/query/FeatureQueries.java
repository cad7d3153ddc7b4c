/*
 * Builds a ResultTable from a layer, result columns, a result description and a feature list
 * through ResultTableBuilder. The overloads differ only in which builder options they set. The
 * first adds a point collection and the layer-column flag, and the second omits the point
 * collection. The third swaps in a copy of the description and turns on null inclusion.
 */
package com.tormerel.functions.geoserver.agsrest.query;

import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

public class FeatureQueries {
    private FeatureQueries() {
        // Hide Utility Class Constructor
    }

    public static ResultTable queryFeatures(final SpatialLayer<?> layer,
            final AbstractResultColumn<?> resultFields,
            final ResultDescription resultDescription,
            final List<? extends Feature> features,
            final boolean useLayerColumns, final GeometryMode queryContext,
            final IPointColl pointColl) {

        return new ResultTableBuilder()
                .setLayer(layer)
                .setResultFields(resultFields)
                .setResultDescription(resultDescription)
                .setFeatures(features)
                .setUseLayerColumns(useLayerColumns)
                .setQueryContext(queryContext)
                .setPointColl(pointColl)
                .build();
    }

    public static ResultTable queryFeatures(final QueryableLayer<?> layer,
            final AbstractResultColumn<?> resultFields,
            final ResultDescription resultDescription,
            final List<? extends Feature> features,
            final boolean useLayerColumns, final GeometryMode queryContext) {

        return new ResultTableBuilder()
                .setLayer(layer)
                .setResultFields(resultFields)
                .setResultDescription(resultDescription)
                .setFeatures(features)
                .setUseLayerColumns(useLayerColumns)
                .setQueryContext(queryContext)
                .build();
    }

    /**
     * Unlike the other overloads, the builder receives a fresh ResultDescription from copyQuery
     * rather than the caller's. It also sets enableIncludeNulls and never calls
     * setUseLayerColumns.
     */
    public static ResultTable queryFeatures(final SpatialLayer<?> layer,
            final AbstractResultColumn<?> resultFields,
            final ResultDescription resultDescription,
            final List<? extends Feature> features,
            final GeometryMode queryContext) {

        return new ResultTableBuilder()
                .setLayer(layer)
                .setResultFields(resultFields)
                .setResultDescription(copyQuery(resultDescription))
                .setFeatures(features)
                .enableIncludeNulls()
                .setQueryContext(queryContext)
                .build();
    }

    /**
     * Only max rows, sort orders and the distinct and read-only flags are taken over; everything
     * else stays as ResultDescription.create left it. Sort orders are passed on as the same object
     * the source's getter returns.
     */
    private static ResultDescription copyQuery(final ResultDescription originRr) {
        ResultDescription copy = ResultDescription.create();
        // Max rows is only carried over when the source has one set; otherwise the default stays.
        if (originRr.getMaxRows() != null)
            copy.setMaxRows(originRr.getMaxRows().intValue());
        copy.setSortOrders(originRr.getSortOrders());
        if (originRr.isDistinct())
            copy.setDistinct();
        if (originRr.isReadOnly())
            copy.setReadOnly();
        // Scale is always set to -1; the source's scale is never read.
        copy.setScale(-1);
        return copy;
    }
}
