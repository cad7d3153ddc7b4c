/*
 * Gives a FeatureService the SnapService operations: fetching query geometries, collecting snap
 * geometries per layer, measuring distances, finding the nearest feature and buffering geometries.
 * Each interface method checks its required arguments with Validate.notNull, which throws before
 * any work starts. It then passes the held service to a shared singleton strategy, so an instance
 * keeps no state beyond the service it gets from RendererHolder. The extra public methods below
 * only forward to the interface methods under other names.
 */
package com.tormerel.functions.geoserver.agsrest.map.geometry.snap;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DefaultBufferFactory;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature;
import com.tormerel.functions.geoserver.agsrest.map.nearest.DefaultNearestFinder;
import com.tormerel.functions.geoserver.agsrest.map.nearest.ExpandingCircleSearch;
import com.tormerel.functions.geoserver.agsrest.holder.RendererHolder;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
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
 * Implements service operations for a {@link FeatureService}.
 * 
 */
public class FeatureSnapOps extends RendererHolder<FeatureService> implements SnapService {
    
    /**
     * Package-private, so callers obtain instances through SnapOperationsFactory.
     */
    FeatureSnapOps(FeatureService service) {
        super(service);
    }

    @Override
    public <Q extends QueryDescription<?>> List<IPointColl> fetchGeometries(Q query) {
        // The singleton runs the query without pagination and returns one geometry per result row,
        // nulls included.
        Validate.notNull(query);
        return QueryGeometryFetcher.INSTANCE.fetchGeometries(getService(), query);
    }

    @Override
    public Map<LayerResultQuery, List<IPointColl>> snapLayers(MapFrame mapFrame, List<LayerResultQuery> resultQueries) {
        Validate.notNull(mapFrame);
        // Only the list reference is checked. An empty list passes here but makes
        // MultiLayerSnapper throw, because no query can succeed.
        Validate.notNull(resultQueries);
        return MultiLayerSnapper.INSTANCE.snap(getService(), mapFrame, resultQueries);
    }

    @Override
    public Map<String, ILength> measureDistances(RowIterator rowIt, IPointColl poly, Measurement_Type_List topo) {
        // topo is not checked and is passed on as given. A row iterator that is not a ResultTable
        // yields an empty map.
        Validate.notNull(rowIt);
        Validate.notNull(poly);
        return DistanceMeasurer.INSTANCE.measure(getService(), rowIt, poly, topo);
    }

    @Override
    public <Q extends QueryDescription<?>> Map<String, ILength> measureDistances(Q query, IPointColl poly, Measurement_Type_List topo) {
        Validate.notNull(query);
        Validate.notNull(poly);
        // Builds and runs a paginated query for the description, then measures each of its rows as
        // in the row-based overload.
        return DistanceMeasurer.INSTANCE.measure(getService(), query, poly, topo);
    }

    @Override
    public <Q extends QueryDescription<?>> Optional<FeatureGeometryProvider> findNearest(Q query,
            ExpandingCircleSearch described) {
        Validate.notNull(query);
        Validate.notNull(described);
        // The cast requires the query to be a Query2, so any other QueryDescription fails here
        // with a ClassCastException.
        return DefaultNearestFinder.INSTANCE.findNearest(getService(), (Query2<?>) query, described);
    }

    @Override
    public DelegatingFeature createBuffer(List<IPointColl> described, ILength from, Measurement_Type_List type) {
        Validate.notNull(described);
        Validate.notNull(from);
        // type is not checked and reaches the buffer factory as given, possibly null.
        return DefaultBufferFactory.INSTANCE.createBuffer(getService(), described, from, type);
    }

    /**
     * Buffers the geometries, as {@link #createBuffer(List, ILength, Measurement_Type_List)}.
     */
    public DelegatingFeature bufferGeometries(List<IPointColl> described, ILength from, Measurement_Type_List type) {
        return createBuffer(described, from, type);
    }

    /**
     * The geometries the query finds, as {@link #fetchGeometries(QueryDescription)}.
     */
    public <Q extends AttributeQuery<?>> List<IPointColl> getGeometries(Q query) {
        // Accepts only AttributeQuery descriptions but otherwise behaves exactly like
        // fetchGeometries.
        return fetchGeometries(query);
    }

    /**
     * The distances of the rows to the geometry, as
     * {@link #measureDistances(RowIterator, IPointColl, Measurement_Type_List)}.
     */
    public Map<String, ILength> measureRowDistances(RowIterator rowIt, IPointColl poly, Measurement_Type_List topo) {
        // Same checks and result as the row-based measureDistances.
        return measureDistances(rowIt, poly, topo);
    }

    /**
     * The geometries of the layers in the map frame, as {@link #snapLayers(MapFrame, List)}.
     */
    public Map<LayerResultQuery, List<IPointColl>> getGeometriesInFrame(MapFrame mapFrame, List<LayerResultQuery> resultQueries) {
        // Same checks as snapLayers, including the failure on an empty list.
        return snapLayers(mapFrame, resultQueries);
    }
}
