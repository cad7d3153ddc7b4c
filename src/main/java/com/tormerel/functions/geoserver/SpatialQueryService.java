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
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.ILength;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface SpatialQueryService<T extends ServiceMarker> extends TitleProvider, LayerLookupService<T>, LayerQueryable<T> {
    <Q extends AttributeQuery<?>> List<IPointColl> getGeometries(Q query);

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

    <Q extends Query2<?>> EnvelopeSyn computeEnvelope(List<Q> queries);

    boolean isQueryable();

    boolean isEditable();

    List<ThematicStyleEntry<T>> filterThemes(MapLayer<T> layer, List<ThematicStyleEntry<T>> types);

    FeatureQueryHandler<T> getCapabilities();

    AttachmentProvider getLegend();

    void addLayers(List<Query2<?>> splitQueries);

    <V extends Comparable<V>> V resolveMin(SpatialLayer<T> first, LayerField<T> left, V sql);

    <V extends Comparable<V>> V resolveMax(SpatialLayer<T> first, LayerField<T> left, V sql);
}
