package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.functions.geoserver.agsrest.host.HostBound;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

/** Marks the service as ArcGIS REST service. */
public interface AgsRestServiceDescriptor extends ServiceDescriptor<ServiceVariants.ServiceVariantF>, HostBound, ServerTyped {

  /**
   * Returns the SOE version string of the described service.
   */
  String getSoeVersion();

}
