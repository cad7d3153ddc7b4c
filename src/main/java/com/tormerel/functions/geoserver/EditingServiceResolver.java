/*
 * Resolves the editing operations for an editable layer. A layer whose source is a REST map
 * service is edited through that service when the service has the editing capability or the SOE
 * core. A layer whose optional filter supports editing is edited through that filter's feature
 * service. Any other case falls back to the group's configured edit source, which is loaded
 * through GeoServerFacade and must implement EditingOps. forLayer, getEditor and createEditingOps
 * all delegate to getEditService.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.agsrest.soe.Functionality;
import com.tormerel.functions.geoserver.agsrest.soe.SoeCoreChecker;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.ops.EditingOps;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

public final class EditingServiceResolver<T extends ServiceMarker> {
   /**
    * Group that supplies the fallback edit source and the tool error reported when no source is
    * configured.
    */
   private final MapServiceGroup<T> context;

   public EditingServiceResolver(MapServiceGroup<T> context) {
      this.context = context;
   }

   /**
    * Sets a pending refresh on the print display before any resolution is tried, so the refresh is
    * requested even when this method then throws.
    */
   public EditingOps<T> getEditService(EditableLayer<?> layer) {
      // the features of the layer are edited: the next image of the map is drawn anew
      PrintDisplayHolder.getDisplay().setRefreshPending();
      if (isAgsRestService(layer)) {
         final MapServiceRest mapService = (MapServiceRest) layer.getLayerSource();
         // A REST map service that has neither the editing capability nor the SOE core does not go
         // on to the filter check; it falls through to the group's edit source.
         if (mapService.getCapability(CapabilityType.EDITING) != null || SoeCoreChecker.hasSoeCore(mapService)) {
            return (EditingOps<T>) mapService;
         }
      } else if (hasEditingService(layer)) {
         return (EditingOps<T>) getFeatureService(layer);
      }
      // With no edit source configured, the error names the id of the group's GLOBAL tool error,
      // or "NA" when there is none.
      if (context.getEditSource() == null) {
         final UncheckedException error = context.getToolError(Functionality.GLOBAL);
         throw ThrowableUtil
               .create("edit context failed to provide operation service (errorID: " + (error != null ? error.getId() : "NA") + ")");
      }
      // The edit source is cast to ServiceDescriptor and loaded raw; only a loaded service that
      // implements EditingOps is returned.
      GisService service = GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor)context.getEditSource());
      if (service instanceof EditingOps) {
         return (EditingOps<T>)service;
      }
      throw ThrowableUtil.wrap("serviceConfig (" + context.getEditSource() + ") is pointing to an invalid service type (expected: "
            + MapContext.class.getSimpleName() + ", found: " + service.getClass().getSimpleName()
            + "), no editing will be possible", (Throwable) null);
   }

   private static boolean isAgsRestService(EditableLayer<?> layer) {
      return layer != null && ServiceTypePredicates.mapServicePredicate().test(layer.getLayerSource());
   }

   /**
    * A layer without a filter, or a null layer, yields false.
    */
   private static boolean hasEditingService(EditableLayer<?> layer) {
      // The result is true only when a filter is present and it supports editing.
      return layer != null && layer.getOptionalFilter().map(service -> service.supports(CapabilityType.EDITING) != null).orElse(false);
   }

   /**
    * Returns null when the filter is absent, but it is only reached after hasEditingService has
    * confirmed a filter.
    */
   private static FeatureService getFeatureService(EditableLayer<?> layer) {
      return layer.getOptionalFilter().orElseGet(() -> null);
   }

   /**
    * The service that performs the edits of the layer, as {@link #getEditService(EditableLayer)}.
    */
   public EditingOps<T> forLayer(EditableLayer<?> layer) {
      return getEditService(layer);
   }

   /**
    * The editing service of the layer, as {@link #getEditService(EditableLayer)}.
    */
   public EditingOps<T> getEditor(EditableLayer<?> layer) {
      return getEditService(layer);
   }

   /**
    * The editing service of the layer, as {@link #getEditService(EditableLayer)}.
    */
   public EditingOps<T> createEditingOps(EditableLayer<?> layer) {
      return getEditService(layer);
   }
}
