/*
 * Reads the stored geometry of the given feature ids from an editable layer's resource and returns
 * it keyed by each record's own identifier. Any failure while querying or reading is logged as a
 * warning and turns into an empty map, so callers see missing geometries instead of an exception.
 */
package com.tormerel.functions.impl.editing.batch;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.FeatureRecord;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PointCollLoader {

    private PointCollLoader() {
        //empty constructor
    }

    static <T extends ServiceMarker> Map<String, IPointColl> loadPointColls(final EditableLayer<T> userLayer, final List<String> identifiers) {
        try {
            final Map<String, IPointColl> result = new HashMap<>();
            final RowIterator queryResult = queryFeatures(userLayer, identifiers);
            // The loop reads current() before the first next(), so the iterator must already sit
            // on its first row; an empty result lands in the catch and yields an empty map.
            do {
                final FeatureRecord current = (FeatureRecord) queryResult.current();
                // A duplicate identifier keeps the geometry of its last row.
                result.put(current.getIdentifier(), current.getFeatureGeometry());
            } while (queryResult.next());
            return result;
        } catch (final Exception ex) {
            // Rows already read are dropped too, since a new empty map is returned.
            Logs.FUNCTIONS_EDITING.warn(ex);
            return new HashMap<>();
        }
    }

    private static <T extends ServiceMarker> RowIterator queryFeatures(final EditableLayer<T> userLayer, final List<String> identifiers) {
        return userLayer.getResource().query(buildQuery(userLayer, identifiers));
    }

    private static <T extends ServiceMarker> ConfiguredQuery buildQuery(final EditableLayer<T> userLayer, final List<String> identifiers) {
        // The query is built on the same resource it is later run against, limited to the given
        // identifiers.
        return new ConfiguredQuery(userLayer.getResource(), userLayer.getDataSource2(), identifiers);
    }
}
