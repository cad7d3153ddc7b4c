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

  /** Creates the table layer for the supplied layer configuration. */
  TableLayer createLayerView(LayerConfig layerConfig);

  /** Creates the resource layer for the supplied layer configuration. */
  AResourceLayer<T> createResourceLayer(LayerConfig layerConfig);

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
}
