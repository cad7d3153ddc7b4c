package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.geom.ISpatialReference;

/**
 * Map service that skips the spatial reference check.
 */
public class NoOpSpatialMapService extends MapServiceRest {

  /**
   * guardRequest does nothing, so requests in any spatial reference are let through.
   */
  protected NoOpSpatialMapService(final MapServerService serviceDescrBasis) {
    super(serviceDescrBasis);
  }

  @Override
  protected void guardRequest(final ISpatialReference requSpatialRef) {
    // DO NOTHING!!
  }

}
