package com.tormerel.functions.geoserver.ops;

import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.clustering.ClusterPoint;

import java.util.List;
import java.util.Map;

/**
 * A service that groups the features of layer queries into cluster points, per query.
 *
 * @param <T> the service variant
 */
public interface GroupMapper<T> {

    /**
     * The cluster points of the features each query finds.
     */
    Map<LayerResultQuery, List<ClusterPoint>> mapLegends(List<LayerResultQuery> queries);

    /**
     * The cluster points of each query, as {@link #mapLegends(List)}.
     */
    default Map<LayerResultQuery, List<ClusterPoint>> groupByKey(final List<LayerResultQuery> list) {
        return mapLegends(list);
    }
}
