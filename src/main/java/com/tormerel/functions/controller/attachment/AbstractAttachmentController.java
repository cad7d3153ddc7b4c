/*
 * Static helpers resolve what an attachment request needs for a selection layer: the feature a
 * record came from, the native layer that holds the attachments, and the spatial query service
 * behind the layer. Each helper reads the layer's data table and fails with an error built by
 * ThrowableUtil when a step finds nothing. The service lookup goes through findLayerResource,
 * which takes a RestTableLayer directly or the table layer of a RelationshipLayer. The helpers
 * keep no state between calls.
 */
package com.tormerel.functions.controller.attachment;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.data.AttachableDataTable;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;

import java.util.Optional;

/**
 * Shared lookups for the attachment request handlers.
 *
 * @param <T>
 *          the handled request type
 */
public abstract class AbstractAttachmentController<T extends Request> extends AbstractRequestHandler<T> {

  public AbstractAttachmentController() {}

  /**
   * @return The feature identifier that the attachment belongs to.
   */
  public static FeatureIdentifier getAttachmentSource(AbstractSelectionLayer as, FeatureRecordKey featureRecordKey) {
    // A missing record becomes an error here, not a null item. The record's view name is then
    // parsed as the feature identifier.
    CliRecordItem item = Optional.ofNullable(as.getRecord(featureRecordKey))
        .orElseThrow(() -> ThrowableUtil.create("Attachments: Failed to find a record for the given recordKey"));
    return FeatureIdentifier.parse(item.getViewName());
  }

  public static Layer2 getAttachmentLayer(AbstractSelectionLayer as) {
    // Only an AttachableDataTable that reports a container native id gets through. An absent
    // table, another table type, or an empty id all end in the same error.
    return Identifiers.parseNativeLayer(as.getDataTable()
        .filter(AttachableDataTable.class::isInstance)
        .map(AttachableDataTable.class::cast)
        .flatMap(AttachableDataTable::getAttachmentContainerNativeId)
        .orElseThrow(() -> ThrowableUtil.create("Attachments: Failed to get the native id of the layer or table")));
  }

  public static SpatialQueryService<?> getAttachmentService(AbstractSelectionLayer as) {
    // A service that is not a SpatialQueryService gives the same error as having no layer resource
    // at all.
    return findLayerResource(as)
        .map(AResourceLayer::getQueryableService)
        .filter(SpatialQueryService.class::isInstance)
        .map(SpatialQueryService.class::cast)
        .orElseThrow(() -> ThrowableUtil.create("Attachments: Failed to find the service"));
  }

  private static Optional<RestTableLayer> findLayerResource(AbstractSelectionLayer as) {
    Optional<DataTable> dt = as.getDataTable();
    Optional<RestTableLayer> rtl = dt
        .filter(RestTableLayer.class::isInstance)
        .map(RestTableLayer.class::cast);
    // A RestTableLayer is used first, and the relationship check runs only otherwise. Any other
    // table type gives an empty result, as does a null table layer, since Optional.map turns it
    // into empty.
    if (rtl.isPresent()) {
      return rtl;
    } else {
      // a relationship layer resolves to its underlying table layer
      return dt.filter(RelationshipLayer.class::isInstance)
          .map(RelationshipLayer.class::cast)
          .map(RelationshipLayer::getTableLayer);
    }
  }

}
