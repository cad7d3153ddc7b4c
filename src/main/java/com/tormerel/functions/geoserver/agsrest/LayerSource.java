package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.agsrest.host.HostBound;
import com.tormerel.functions.geoserver.agsrest.host.TokenRequirement;
import com.tormerel.functions.geoserver.agsrest.portal.PortalItem;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

/** ArcGIS REST service that exposes its source information. */
public interface LayerSource extends GisService<ServiceVariants.ServiceVariantF>, TokenRequirement, HostBound, PortalItem {

  /**
   * The returned source also serves as this service's handle through getServiceHandle.
   */
  RestService<?> getSourceInfo();

  /**
   * Implementers that override getSourceInfo automatically change the handle too.
   */
  @Override
  default ServiceHandle getServiceHandle() {

    return getSourceInfo();
  }

  /**
   * The error the service failed to initialize with; null when it initialized.
   */
  com.tormerel.core.util.UncheckedException getInitError();
}
