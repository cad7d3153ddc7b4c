package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.geoserver.agsrest.host.TokenRequirement;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.filtering.QueryFilter;
import com.tormerel.functions.impl.fts.FtsStatisticsService;

/**
 * Common interface for ArcGIS REST layers.
 *
 * @param <T> The service marker type.
 */
public interface AgsRestDataStore<T extends ServiceMarker>
    extends MapServiceLayer<T>, TokenRequirement, LayerQueryable<T>, FtsStatisticsService,
    QueryableService<com.tormerel.functions.geoserver.feature.data.FeatureRecord> {

  /**
   * Returns the pingable REST service describing this layer.
   */
  PingableRestService getMetadata();

  /**
   * Returns the REST service wrapper around the layer's Esri endpoint.
   */
  AbstractRestService<? extends AEndpointEsriService> getEsriEndpoint();

  /** The full extent of the service, else its initial extent; empty before it is loaded. */
  java.util.Optional<com.tormerel.geom.EnvelopeSyn> getExtentOptional();

  /**
   * The configuration entry the service was built from (a map service's
   * {@code Ags_Rest_Service_Basetype}); null when the store has none of its own, as a feature
   * service loaded by its URL.
   */
  default com.tormerel.core.config.project.Service getServiceConfig() {
    return null;
  }

  /** Creates the table layer for the supplied layer configuration. */
  TableLayer createLayerView(LayerConfig layerConfig);

  /** Creates the resource layer for the supplied layer configuration. */
  AResourceLayer<T> createResourceLayer(LayerConfig layerConfig);

  /**
   * The map document of this store for the given layer tree, as
   * {@link #withLayerTreeView(com.tormerel.functions.geoserver.MapService)}.
   */
  default com.tormerel.functions.geoserver.MapDocument<T> createMapDocument(
      com.tormerel.functions.geoserver.MapService<T> mapService) {
    return withLayerTreeView(mapService);
  }

  /**
   * The print fragments of this store, as {@link #createLayerItems}.
   */
  default java.util.List<com.tormerel.functions.geoserver.export.MapFragmentHolder<?>> createPrintFragments(
      com.tormerel.functions.impl.output.OutputFormat format,
      com.tormerel.functions.impl.output.PrintFrameType frameStyle,
      java.util.List<com.tormerel.functions.a.options.Shape2> shapes,
      com.tormerel.functions.geoserver.MapDocument<T> template,
      java.util.List<com.tormerel.functions.data.selection.LayerReference> userVisibleLayers,
      com.tormerel.core.util.logging.scope.TimedAction timer) {
    return createLayerItems(format, frameStyle, shapes, template, userVisibleLayers, timer);
  }

  /**
   * The statistics of the column over the features the query selects, as
   * {@link #getStatistics(com.tormerel.functions.impl.querying.user.QueryContainer, com.tormerel.core.data.DataColumn)}.
   */
  default java.util.Map<com.tormerel.comm.beans.esri.Enum_Statistic_Function, Object> computeStatistics(
      com.tormerel.functions.impl.querying.user.QueryContainer query, com.tormerel.core.data.DataColumn column) {
    return getStatistics(query, column);
  }

  /**
   * The latest date value of the column over the features the query selects, as
   * {@link #getLastUpdate(com.tormerel.functions.impl.querying.user.QueryContainer, com.tormerel.core.data.DataColumn)}.
   */
  default java.util.Date queryDateValue(com.tormerel.functions.impl.querying.user.QueryContainer query,
      com.tormerel.core.data.DataColumn column) {
    return getLastUpdate(query, column);
  }

  /** Drops the loaded layers and tables so the next use loads them again; nothing by default. */
  default void reset() {
  }

  /** Whether the service can render dynamic layers; false unless an implementation says so. */
  default boolean supportsDynamicLayers() {
    return false;
  }

  /**
   * The smallest value of the field on the layer; without statistics of its own the store
   * returns the given value.
   */
  default <V extends Comparable<V>> V getMinValue(com.tormerel.functions.geoserver.SpatialLayer<T> layer,
      com.tormerel.functions.geoserver.LayerField<T> field, V value) {
    return value;
  }

  /**
   * The largest value of the field on the layer; without statistics of its own the store returns
   * the given value.
   */
  default <V extends Comparable<V>> V getMaxValue(com.tormerel.functions.geoserver.SpatialLayer<T> layer,
      com.tormerel.functions.geoserver.LayerField<T> field, V value) {
    return value;
  }

  /** Applies thematic styles to a layer of this store; not supported unless implemented. */
  default java.util.List<com.tormerel.functions.impl.thematic.ThematicStyleEntry<T>> applyThematicStyles(
      com.tormerel.functions.geoserver.MapLayer<T> layer,
      java.util.List<com.tormerel.functions.impl.thematic.ThematicStyleEntry<T>> entries) {
    throw new UnsupportedOperationException("thematic styles are not supported by " + getClass().getName());
  }

  /**
   * The table layer of this service that the layer id names: for a layer configuration as
   * {@link #createLayerView(LayerConfig)}, else the table of that native id, or null.
   */
  default TableLayer createLayerView(com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerId layer) {
    if (layer instanceof LayerConfig) {
      return createLayerView((LayerConfig) layer);
    }
    final AResourceLayer<T> resource = createResourceLayer(layer);
    return resource instanceof TableLayer ? (TableLayer) (Object) resource : null;
  }

  /**
   * The resource layer of this service that the layer id names: for a layer configuration as
   * {@link #createResourceLayer(LayerConfig)}, else the loaded layer of that native id (looked up
   * on the service of {@link #getMetadata()}), or null.
   */
  @SuppressWarnings("unchecked")
  default AResourceLayer<T> createResourceLayer(com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerId layer) {
    if (layer instanceof LayerConfig) {
      return createResourceLayer((LayerConfig) layer);
    }
    final PingableRestService service = getMetadata();
    if (layer == null || !(service instanceof AgsServiceBase)) {
      return null;
    }
    final Object found = ((AgsServiceBase) service).getLayerByNativeId(String.valueOf(layer.getLayerIndex()));
    return found instanceof AResourceLayer ? (AResourceLayer<T>) found : null;
  }

  /** Queries the values of the given field. */
  ValueList queryValues(
      AbstractField field, ResultDescription resultDescription, QueryFilter filter);

  /** The values the given field may take under the filter, as {@link #queryValues}. */
  default ValueList queryPossibleValues(
      AbstractField field, ResultDescription resultDescription, QueryFilter filter) {
    return queryValues(field, resultDescription, filter);
  }

  /** Counts the values of the given field. */
  long countValues(AbstractField field, ResultDescription resultDescription, QueryFilter filter);

  /** The most records the service returns for one query. */
  long getRecordLimit();

  /** The most records the service returns for one query, as {@link #getRecordLimit()}. */
  default long getMaxRecordCount() {
    return getRecordLimit();
  }

  /** Whether the layer is editable; false by default. */
  default boolean isEditable() {

    // Read-only unless an implementation overrides this.
    return false;
  }

    /**
     * The name of the service on its server.
     */
    default String getServiceName() {
        return getMetadata().getLabel();
    }

    /**
     * The name of the service for messages, as the display name of its metadata service.
     */
    default String getDisplayName() {
        return getMetadata().getDisplayName2();
    }

    /**
     * The ArcGIS host the service runs on.
     */
    default com.tormerel.functions.geoserver.agsrest.host.RestHost getConnection() {
        return getMetadata().requireHost();
    }

    /**
     * What binds the service to its host: its metadata service.
     */
    default com.tormerel.functions.geoserver.agsrest.host.HostBound getHostBound() {
        return getMetadata();
    }

    /**
     * The REST service the data store's layers are served by (the source of its metadata service),
     * e.g. to get a token for it.
     */
    default com.tormerel.functions.geoserver.agsrest.service2.RestService<?> isPublicService() {
        return getMetadata().getSourceInfo();
    }

    /**
     * Whether the service is cached: it is a spatial service with a tile cache description.
     */
    default boolean isCached() {
        return this instanceof com.tormerel.functions.geoserver.SpatialService
                && ((com.tormerel.functions.geoserver.SpatialService<?>) this).getSpatialCapabilities() != null;
    }

    /**
     * The values of the field in the rows that pass the filter, as {@link #queryValues}.
     */
    @Override
    default ValueList query(AbstractField field, ResultDescription resultDescription,
        com.tormerel.functions.impl.filtering.Filter2 filter) {
        return queryValues(field, resultDescription, filter);
    }

    /**
     * The rows each query finds, as {@link #getQueryResults}.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    default <Q> java.util.Map<Q, com.tormerel.core.data.iterator.RowIterator> executeQueries(
        com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
        return (java.util.Map<Q, com.tormerel.core.data.iterator.RowIterator>) getQueryResults(
            (com.tormerel.functions.impl.querying.properties.QueryProperties) queries);
    }

    /**
     * Runs the queries, as {@link #executeQueries}.
     */
    default <Q> java.util.Map<Q, com.tormerel.core.data.iterator.RowIterator> executeQuery(
        com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
        return executeQueries(queries);
    }

    /**
     * The number of features each query finds, as {@link #countFeatures}.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    default <Q> java.util.Map<Q, Integer> execute(com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
        return (java.util.Map<Q, Integer>) countFeatures(
            (com.tormerel.functions.impl.querying.properties.QueryProperties) queries);
    }

    /**
     * The number of features each query of the spatial query finds, as {@link #execute}.
     */
    default <Q> java.util.Map<Q, Integer> countByQuery(com.tormerel.functions.impl.querying.spatial.SpatialQuery<Q> query) {
        return execute(toProperties(query));
    }

    /**
     * The features each query of the spatial query finds, as {@link #executeQueries}.
     */
    default <Q> java.util.Map<Q, com.tormerel.core.data.iterator.RowIterator> fetchByQuery(
        com.tormerel.functions.impl.querying.spatial.SpatialQuery<Q> query) {
        return executeQueries(toProperties(query));
    }

    /**
     * The distances from the geometry to the features the query finds, by name, as
     * {@link #getMeasurements}.
     */
    default java.util.Map<String, com.tormerel.unit.ILength> measureDistances(com.tormerel.functions.impl.ConfiguredQuery query,
        com.tormerel.geom.pointcoll.IPointColl geometry,
        com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List measurementTypes) {
        return getMeasurements(query, geometry, measurementTypes);
    }

    /**
     * Runs the queries on the service (their features fetched anew, as {@link #getQueryResults(com.tormerel.functions.impl.querying.properties.QueryProperties)}).
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    default void releaseByQuery(com.tormerel.functions.impl.querying.properties.QueryProperties<?> queries) {
        getQueryResults((com.tormerel.functions.impl.querying.properties.QueryProperties) queries);
    }

    /**
     * The spatial query as the queries it consists of: itself when it is one already.
     */
    @SuppressWarnings("unchecked")
    private static <Q> com.tormerel.functions.impl.querying.properties.QueryProperties<Q> toProperties(
        com.tormerel.functions.impl.querying.spatial.SpatialQuery<Q> query) {
        if (query instanceof com.tormerel.functions.impl.querying.properties.QueryProperties) {
            return (com.tormerel.functions.impl.querying.properties.QueryProperties<Q>) query;
        }
        return query::getQueryDescriptions;
    }
  /**
   * The rows of the full text index of the service over the selected columns, as
   * {@link #getIndex(com.tormerel.functions.impl.SelectedColumns, boolean)}.
   */
  default com.tormerel.core.data.result.QueryResult fullTextSearch(
      com.tormerel.functions.impl.SelectedColumns columns, boolean ignoreIdField) {
    return com.tormerel.core.data.result.QueryResult.of(getIndex(columns, ignoreIdField));
  }
}
