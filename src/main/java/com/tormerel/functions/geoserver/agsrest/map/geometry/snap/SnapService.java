package com.tormerel.functions.geoserver.agsrest.map.geometry.snap;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature;
import com.tormerel.functions.geoserver.agsrest.map.nearest.ExpandingCircleSearch;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.querying.QueryDescription;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface SnapService {
    /**
     * Fetch the geometries for a given query description.
     * @param <Q> type of feature query
     * @return list of geometries
     */
    <Q extends QueryDescription<?>> List<IPointColl> fetchGeometries(Q queryDescription);

    /**
     * Calculate snap geometries (align geometries) for given layers and mapframe.
     * @return the snap geometries, associated with their layer
     */
    Map<LayerResultQuery, List<IPointColl>> snapLayers(MapFrame mapFrame, List<LayerResultQuery> resultQueries);

    /**
     * Calculate the distance between our polygon and a {@link RowIterator}'s
     * result geometries.
     * 
     * @return list of results, mapped by result description
     */
    Map<String, ILength> measureDistances(RowIterator rowIt, IPointColl poly, Measurement_Type_List topo);

    /**
     * Calculate the distance between our polygon and a query's
     * result geometries. Very similar to {@link #measureDistances(RowIterator, IPointColl, Measurement_Type_List)},
     * but builds and executes a paginated query first.
     * @param <Q> type of result query
     */
    <Q extends QueryDescription<?>> Map<String, ILength> measureDistances(Q query, IPointColl poly, Measurement_Type_List topo);

    /**
     * Finds nearest feature for given geometry
     * @return the feature, empty if not found
     */
    <Q extends QueryDescription<?>> Optional<FeatureGeometryProvider> findNearest(Q query, ExpandingCircleSearch described);

    /**
     * Builds a buffer around the given geometries at the given distance, using the given
     * measurement type.
     */
    DelegatingFeature createBuffer(List<IPointColl> described, ILength from, Measurement_Type_List type);
}
