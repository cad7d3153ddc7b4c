/*
 * Reads the geometry of every row of a result set, in row order, for use when the request carries
 * no selection geometry.
 */
package com.tormerel.functions.controller.copyfrom;

import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

class ResultGeometries {

    private ResultGeometries() {
        // intentionally not used
    }

    static List<IPointColl> readGeometries(RowIterator resultSet) {

        final List<IPointColl> geometries = new ArrayList<>();

        resultSet.forEachRow(value -> {
            final IPointColl geometry = extractGeometry(value);
            geometries.add(geometry);
        });

        return geometries;
    }

    private static IPointColl extractGeometry(ValueSource value) {
        // Each row must implement FeatureGeometryProvider; any other row type makes the cast throw
        // ClassCastException.
        return ((FeatureGeometryProvider) value).getFeatureGeometry();
    }
}
