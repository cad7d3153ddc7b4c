/*
 * Gives a MapServiceRest the same SnapService operations as FeatureSnapOps, through the same
 * singleton strategies and the same argument checks, holding only the service from RendererHolder.
 * Each interface method validates its required arguments and then delegates with the held service.
 * The public methods after the interface methods are aliases that forward to them; measure
 * forwards to createBuffer and returns a buffer feature.
 */
package com.tormerel.functions.geoserver.agsrest.map.geometry.snap;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DefaultBufferFactory;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature;
import com.tormerel.functions.geoserver.agsrest.map.nearest.DefaultNearestFinder;
import com.tormerel.functions.geoserver.agsrest.map.nearest.ExpandingCircleSearch;
import com.tormerel.functions.geoserver.agsrest.holder.RendererHolder;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.AttributeQuery;
import com.tormerel.functions.impl.SpatialQuery;
import com.tormerel.functions.impl.querying.Query;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.QueryDescription;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.Validate;

/**
 * Implements service operations for a {@link MapServiceRest}.
 * 
 */
public class MapSnapOps extends RendererHolder<MapServiceRest> implements SnapService {

    /**
     * Package-private, so callers obtain instances through SnapOperationsFactory.
     */
    MapSnapOps(MapServiceRest mapService) {
        super(mapService);
    }

    @Override
    public <Q extends QueryDescription<?>> List<IPointColl> fetchGeometries(Q query) {
        Validate.notNull(query);
        // The fetch runs unpaginated and keeps null geometries in the returned list.
        return QueryGeometryFetcher.INSTANCE.fetchGeometries(getService(), query);
    }

    @Override
    public Map<LayerResultQuery, List<IPointColl>> snapLayers(MapFrame mapFrame, List<LayerResultQuery> resultQueries) {
        Validate.notNull(mapFrame);
        Validate.notNull(resultQueries);
        // An empty query list passes the check but ends in a failure from MultiLayerSnapper, since
        // no query succeeds.
        return MultiLayerSnapper.INSTANCE.snap(getService(), mapFrame, resultQueries);
    }

    @Override
    public Map<String, ILength> measureDistances(RowIterator rowIt, IPointColl poly, Measurement_Type_List topo) {
        Validate.notNull(rowIt);
        Validate.notNull(poly);
        // topo is passed on unchecked. A non-ResultTable iterator gives an empty map.
        return DistanceMeasurer.INSTANCE.measure(getService(), rowIt, poly, topo);
    }

    @Override
    public <Q extends QueryDescription<?>> Map<String, ILength> measureDistances(Q query, IPointColl poly, Measurement_Type_List topo) {
        Validate.notNull(query);
        Validate.notNull(poly);
        // Runs a paginated query for the description before measuring its rows.
        return DistanceMeasurer.INSTANCE.measure(getService(), query, poly, topo);
    }

    @Override
    public <Q extends QueryDescription<?>> Optional<FeatureGeometryProvider> findNearest(Q query,
            ExpandingCircleSearch described) {
        Validate.notNull(query);
        Validate.notNull(described);
        // The cast needs a Query2 at runtime; any other QueryDescription throws ClassCastException
        // here.
        return DefaultNearestFinder.INSTANCE.findNearest(getService(), (Query2<?>) query, described);
    }

    @Override
    public DelegatingFeature createBuffer(List<IPointColl> described, ILength from, Measurement_Type_List type) {
        Validate.notNull(described);
        Validate.notNull(from);
        // type is not validated and is handed to the buffer factory as given.
        return DefaultBufferFactory.INSTANCE.createBuffer(getService(), described, from, type);
    }

    /**
     * Buffers the geometries, as {@link #createBuffer(List, ILength, Measurement_Type_List)}.
     */
    public DelegatingFeature measure(List<IPointColl> described, ILength from, Measurement_Type_List type) {
        // Returns the buffer from createBuffer, with the same null checks on described and from.
        return createBuffer(described, from, type);
    }

    /**
     * The geometries the query finds, as {@link #fetchGeometries(QueryDescription)}.
     */
    public <Q extends AttributeQuery<?>> List<IPointColl> getPointCollections(Q query) {
        // Narrows the accepted query to AttributeQuery; the result is the same unpaginated
        // geometry list.
        return fetchGeometries(query);
    }

    /**
     * The distances of the features the query finds to the geometry, as
     * {@link #measureDistances(QueryDescription, IPointColl, Measurement_Type_List)}.
     */
    public <Q extends Query<?>> Map<String, ILength> getMeasurements(Q query, IPointColl poly, Measurement_Type_List topo) {
        // Goes through the query-based overload, which builds and runs a paginated query before
        // measuring each row.
        return measureDistances((QueryDescription<?>) query, poly, topo);
    }

    /**
     * The distances of the rows to the geometry, as
     * {@link #measureDistances(RowIterator, IPointColl, Measurement_Type_List)}.
     */
    public Map<String, ILength> measureLengths(RowIterator rowIt, IPointColl poly, Measurement_Type_List topo) {
        // Same as the row-based measureDistances, including the empty map for non-ResultTable
        // iterators.
        return measureDistances(rowIt, poly, topo);
    }

    /**
     * The feature nearest to the query's geometry, as
     * {@link #findNearest(QueryDescription, ExpandingCircleSearch)}.
     */
    public <Q extends SpatialQuery<?, ?, ?, ?>> Optional<FeatureGeometryProvider> findFeature(Q query,
            ExpandingCircleSearch described) {
        // The SpatialQuery still passes through the Query2 cast in findNearest.
        return findNearest(query, described);
    }

    /**
     * The geometries of the layers in the map frame, as {@link #snapLayers(MapFrame, List)}.
     */
    public Map<LayerResultQuery, List<IPointColl>> getGeometriesByLayer(MapFrame mapFrame, List<LayerResultQuery> resultQueries) {
        // Same checks and result as snapLayers.
        return snapLayers(mapFrame, resultQueries);
    }
}
