/*
 * Loads a geometry service's description through an authenticated request that carries no
 * operation payload. buildRest supplies a comm built lazily by getHigh, getLow maps nothing, and
 * getServiceDescription reads the description straight from that comm's response.
 */
package com.tormerel.functions.geoserver.agsrest.geomops;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeomServer;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

public class InitGeomServiceTask extends AuthRestOperation {

  private CommGeomServer comm;

  public InitGeomServiceTask(final AgsRestMapService gservice) {
    super(gservice);
  }

  @Override
  protected void prepareRetry() {
    comm = null;
  }

  protected CommGeomServer getHigh() {
    if (comm == null) {
      comm = new CommGeomServer(RequestContext.getInstance(),
          ((GeometryRestEndpointFactory) getConnection()).buildIdentifier(), findToken());
    }

    return comm;
  }

  @Override
  protected void getLow() {
    // Nothing to map here; the service description is read from the response
    // on demand.
  }

  @Override
  protected RestOperation2 isInclusive() {
    return RestOperation2.InitGeomService;
  }

  public String getServiceDescription() {
    // If comm is null, for instance after prepareRetry, getHigh builds a new one, and its response
    // is read without any further call here.
    final CommGeomServer _comm = getHigh();
    return _comm.getResponseREST().getServiceDescription();
  }

  @Override
  protected ACommRest buildRest() {
    return getHigh();
  }

}
