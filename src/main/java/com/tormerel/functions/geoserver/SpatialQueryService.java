package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.agsrest.TitleProvider;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature;
import com.tormerel.functions.geoserver.agsrest.map.nearest.ExpandingCircleSearch;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.AttributeQuery;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.SpatialQuery;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.properties.QueryProperties;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface SpatialQueryService<T extends ServiceMarker> extends TitleProvider, LayerLookupService<T>, LayerQueryable<T> {
    <Q extends AttributeQuery<?>> List<IPointColl> getGeometries(Q query);

    /**
     * The geometries of the features the query finds, as {@link #getGeometries(AttributeQuery)}.
     */
    default <Q extends AttributeQuery<?>> List<IPointColl> queryGeometries(Q query) {
        return getGeometries(query);
    }

    Map<LayerResultQuery, List<IPointColl>> getGeometriesByLayer(MapFrame frame,
                                                                 List<LayerResultQuery> queries);

    <Q extends Query2<?>> Map<Q, RowIterator> getLayerMeasures(int left, int width, String search,
                                                               List<Q> queries);

    List<Long> getRelatedIds(Query2<?> query, IPointColl point, Spatial_Rel_List spatialRel);

    LayerMap queryByNames(List<String> names, QueryDescription query);

    LayerMap queryPoint(MapFrame frame, IPointCollSinglepoint point, List<QueryDescription> queries);

    LayerMap identifyPoint(MapFrame frame, IPointCollSinglepoint point,
                           List<QueryDescription> queries);

    /**
     * Identifies the features at the point in all layers of the service that the descriptions name.
     */
    default LayerMap identifyPointAllLayers(MapFrame frame, IPointCollSinglepoint point,
                                            List<QueryDescription> queries) {
        return identifyPoint(frame, point, queries);
    }

    DelegatingFeature measure(List<IPointColl> selectedAttributeFilters,
                              ILength searchSize, Measurement_Type_List type);

    Map<String, ILength> measureLengths(RowIterator rows, IPointColl point,
                                        Measurement_Type_List type);

    <Q extends SpatialQuery<?, ?, ?, ?>> Optional<FeatureGeometryProvider> findFeature(Q query, ExpandingCircleSearch search);

    /**
     * The nearest feature the query finds within the growing search circle, as
     * {@link #findFeature(SpatialQuery, ExpandingCircleSearch)}.
     */
    default <Q extends SpatialQuery<?, ?, ?, ?>> Optional<FeatureGeometryProvider> search(Q query, ExpandingCircleSearch search) {
        return findFeature(query, search);
    }

    <Q extends Query2<?>> EnvelopeSyn computeEnvelope(List<Q> queries);

    boolean isQueryable();

    boolean isEditable();

    List<ThematicStyleEntry<T>> filterThemes(MapLayer<T> layer, List<ThematicStyleEntry<T>> types);

    FeatureQueryHandler<T> getFeatureQueryHandler();

    /**
     * The feature query operations of the service (identify, statistics, interpolation), as
     * {@link #getFeatureQueryHandler()}.
     */
    default FeatureQueryHandler<T> getCapabilities() {
        return getFeatureQueryHandler();
    }

    /**
     * The length unit of the spatial reference of the service.
     */
    default ILengthUnit getUnits() {
        return getSpatialReference().getLengthUnit();
    }

    /**
     * Runs the queries, each keyed by its description in the result: the rows the service returns for each query description, as
     * {@link #getQueryResults(QueryProperties)}.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    default <Q> Map<Q, RowIterator> query(QueryProperties<Q> queries) {
        return (Map<Q, RowIterator>) getQueryResults((QueryProperties) queries);
    }

    /**
     * The features the queries find, as {@link #query(QueryProperties)}.
     */
    default <Q> Map<Q, RowIterator> queryFeatures(QueryProperties<Q> queries) {
        return query(queries);
    }

    /**
     * The records the queries find, as {@link #query(QueryProperties)}.
     */
    default <Q> Map<Q, RowIterator> queryRecords(QueryProperties<Q> queries) {
        return query(queries);
    }

    /**
     * The results of the queries, as {@link #query(QueryProperties)}.
     */
    default <Q> Map<Q, RowIterator> queryResults(QueryProperties<Q> queries) {
        return query(queries);
    }

    /**
     * The rows the queries find, as {@link #query(QueryProperties)}.
     */
    default <Q> Map<Q, RowIterator> queryRows(QueryProperties<Q> queries) {
        return query(queries);
    }

    /**
     * The results of the queries on the layers they name, as {@link #query(QueryProperties)}.
     */
    default <Q> Map<Q, RowIterator> queryLayers(QueryProperties<Q> queries) {
        return query(queries);
    }

    /**
     * Runs the queries, as {@link #query(QueryProperties)}.
     */
    default <Q> Map<Q, RowIterator> runQuery(QueryProperties<Q> queries) {
        return query(queries);
    }

    /**
     * Runs the queries, as {@link #query(QueryProperties)}.
     */
    default <Q> Map<Q, RowIterator> executeQuery(QueryProperties<Q> queries) {
        return query(queries);
    }

    /**
     * Runs the queries, as {@link #query(QueryProperties)}.
     */
    default <Q> Map<Q, RowIterator> executeQueries(QueryProperties<Q> queries) {
        return query(queries);
    }

    /**
     * The rows the queries find, as {@link #query(QueryProperties)}.
     */
    default <Q> Map<Q, RowIterator> getRowIterators(QueryProperties<Q> queries) {
        return query(queries);
    }

    /**
     * Runs the queries on the layers they name, the rows keyed by each query description, as
     * {@link #query(QueryProperties)}.
     */
    default <Q> Map<Q, RowIterator> addLayers(QueryProperties<Q> queries) {
        return query(queries);
    }

    /**
     * The distances of the features the query finds from the points, keyed by feature id, as
     * {@link #getMeasurements(Query2, IPointColl, Measurement_Type_List)}.
     */
    default <Q extends Query2<?>> Map<String, ILength> queryMeasurements(Q query, IPointColl points,
            Measurement_Type_List measurementTypes) {
        return getMeasurements(query, points, measurementTypes);
    }

    AttachmentProvider getAttachmentProvider();

    /**
     * The attachment operations of the service, as {@link #getAttachmentProvider()}.
     */
    default AttachmentProvider getAttachmentHandler() {
        return getAttachmentProvider();
    }

    void addLayers(List<Query2<?>> splitQueries);

    <V extends Comparable<V>> V resolveMin(SpatialLayer<T> first, LayerField<T> left, V sql);

    <V extends Comparable<V>> V resolveMax(SpatialLayer<T> first, LayerField<T> left, V sql);

    /**
     * Looks up the rows of the queries, as {@link #query(QueryProperties)}.
     */
    default <Q> Map<Q, RowIterator> lookup(QueryProperties<Q> queries) {
        return query(queries);
    }

    /**
     * Runs the queries as one batch, as {@link #query(QueryProperties)}.
     */
    default <Q extends com.tormerel.functions.impl.querying.QueryDefinition<?>> Map<Q, RowIterator> applyQueries(List<Q> queries) {
        return query(com.tormerel.functions.impl.querying.batch.QueryBatch.of(queries));
    }

    /**
     * Runs the queries (raster choices selected by name) and counts the records each finds.
     */
    default <Q> Map<Q, Integer> queryByNames(QueryProperties<Q> queries) {
        final Map<Q, Integer> counts = new java.util.LinkedHashMap<>();
        for (Map.Entry<Q, RowIterator> entry : query(queries).entrySet()) {
            counts.put(entry.getKey(), entry.getValue() == null ? 0 : entry.getValue().size());
        }
        return counts;
    }

    /**
     * The layer the mapping refers to, as {@link #getLayerByDefinition(LayerMapping)}.
     */
    default MapLayer<T> getLayer(final com.tormerel.functions.data.layermapping.LayerMapping mapping) {
        return getLayerByDefinition(mapping);
    }

    /**
     * Counts the features the query finds for each of its layer queries (e.g. within a selection
     * geometry), as {@link #queryByNames(QueryProperties)}.
     */
    @SuppressWarnings("unchecked")
    default Map<LayerResultQuery, Integer> getGeometries(final com.tormerel.functions.impl.querying.spatial.Query2<?> query) {
        return (Map<LayerResultQuery, Integer>) (Map<?, ?>) queryByNames(query);
    }

    /**
     * Runs the queries as one batch, as {@link #applyQueries(List)}.
     */
    default <Q extends com.tormerel.functions.impl.querying.QueryDefinition<?>> Map<Q, RowIterator> addQueries(List<Q> queries) {
        return applyQueries(queries);
    }

    /**
     * The measurements (e.g. distances) of the features the query finds from the points, keyed by
     * feature id, as {@link #getMeasurements(Query2, IPointColl, Measurement_Type_List)}.
     */
    default <Q extends Query2<?>> Map<String, ILength> measureLengths(Q query, IPointColl points,
            Measurement_Type_List measurementTypes) {
        return getMeasurements(query, points, measurementTypes);
    }
}
