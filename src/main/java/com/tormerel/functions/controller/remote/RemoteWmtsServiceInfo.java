/*
 * Describes a remote WMTS layer, deciding two flags in order in the constructor. The filterable
 * flag comes from the session's WMTS range slider filters. The dynamic flag is true when the
 * caller forces it, when the layer is filterable, or when the layer's answer for the session EPSG
 * code is not compatible with the display. The endpoint is built last with the same timer, and the
 * getters return only these stored values.
 */
package com.tormerel.functions.controller.remote;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.wmts.WmtsLayer;
import com.tormerel.functions.geoserver.wmts.WmtsService;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.util.SpatialReferenceUtilJsClient;

import java.util.Optional;

public class RemoteWmtsServiceInfo extends AbstractServiceInfo {

  private final IServiceEndpoint endpoint;
  private final boolean dynamic;
  /**
   * True only when the current session has a user filter set with at least one WMTS slider that
   * applies to this layer.
   */
  private final boolean filterable;

  public RemoteWmtsServiceInfo(IProjectContextRest projectContext, WmtsService mapService, boolean dynamic) {
    super(projectContext);
    try (TimedAction timer = new TimedAction("Initializing OGC WMTS Map Service Info...", Logs.GEOSERVER)) {
      // The descriptor must load as a WmtsLayer, or the cast throws and construction fails.
      WmtsLayer layer = (WmtsLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
      timer.addMessage("Service: " + layer.getIdentifier());
      // A matching range slider filter for the current session marks the layer as filterable and
      // forces dynamic handling, overriding the caller's flag.
      filterable = hasRangeSliderFilter(layer, timer);
      if (dynamic || filterable) {
        timer.addMessage("Service is forced to be treated as dynamic service. (cached service)");
        this.dynamic = true;
      } else {
        // Only reached when neither the caller nor a filter forced dynamic mode. The layer's
        // answer for the session's EPSG code is passed to the display compatibility check and
        // negated, so a compatible layer stays cached.
        this.dynamic = !SpatialReferenceUtilJsClient.isCompatibleWithDisplaySr(layer.supportsSpatialReference(MapServiceGroup.fromCurrentSession().getSpatialReference().getEPSGCode()));
        if (this.dynamic) {
          timer.addMessage("Service is a cached service with a non matching spatial reference -> treating as dynamic service.");
        }
      }
      // create Endpoint
      endpoint = createServiceEndpoint(mapService, timer);
    }
  }

  @Override
  public Service_Collection_Type_List getServiceCollectionType() {
    return Service_Collection_Type_List.CACHED___OGC___WMTS;
  }

  @Override
  public boolean isDynamic() {
    return dynamic;
  }

  @Override
  public boolean isFilterable() {
    return filterable;
  }

  @Override
  public IServiceEndpoint getServiceEndpoint() {
    return endpoint;
  }

  /**
   * Returns false when there is no current user filter set or none of its WMTS sliders applies to
   * the layer's spatial capabilities. findAny stops at the first matching slider, so one match is
   * enough, and an empty slider list gives false.
   */
  private static boolean hasRangeSliderFilter(WmtsLayer layer, TimedAction timer) {
    timer.addMessage("Checking service layer for applyable filter...");
    Optional<UserFilterSet> filterSetOpt = SessionUserFilters.getCurrent();
    if (!filterSetOpt.isPresent() || !filterSetOpt.get().getWmtsSliders().stream().filter(slider -> slider.appliesTo(layer.getSpatialCapabilities())).findAny().isPresent()) {
      timer.addMessage("Service Layer has no filterable Content.");
      return false;
    }
    timer.addMessage("Service Layer has Range Slider Filter defined.");
    return true;
  }

}
