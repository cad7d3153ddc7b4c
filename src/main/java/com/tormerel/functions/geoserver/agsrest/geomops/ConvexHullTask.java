/*
 * Asks a geometry service for the convex hull of a list of geometries and turns the single
 * returned geometry into a point collection. The constructor builds the request. buildRest
 * supplies a comm created lazily by getHigh, and getLow reads that comm's response into hull,
 * which stays null until then. prepareRetry discards the comm, so a retry builds it again with a
 * new findToken() call.
 */
package com.tormerel.functions.geoserver.agsrest.geomops;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeometryServerConvexHull;
import com.tormerel.comm.beans.esri.Type_Operation_Geometries;
import com.tormerel.comm.beans.geom.Type_Request_ConvexHull;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

public class ConvexHullTask extends AuthRestOperation {

  private CommGeometryServerConvexHull comm = null;
  private IPointColl hull;
  private Type_Request_ConvexHull request = new Type_Request_ConvexHull();

  public ConvexHullTask(final AgsRestMapService gservice, final List<IPointColl> list) {
    super(gservice);

    // checkSameType is called before the first collected type and spatial reference are taken to
    // describe every geometry; an empty list leaves nothing at index 0.
    final GeometryCollector cx = GeometryCollector.create(list);
    cx.checkSameType();

    final Type_Operation_Geometries geometries = new Type_Operation_Geometries();
    geometries.getGeometries().addAll(cx.getGeometries());
    geometries.setGeometryType(cx.getGeometryTypes().get(0));

    request.setGeometries(geometries);
    request.setSr(cx.getSpatialReferences().get(0));
  }

  @Override
  protected void prepareRetry() {
    comm = null;
  }

  protected CommGeometryServerConvexHull getHigh() {
    if (comm == null) {
      comm = new CommGeometryServerConvexHull(RequestContext.getInstance(),
          ((GeometryRestEndpointFactory) getConnection()).buildIdentifier(), findToken(), request);
    }
    return comm;
  }

  @Override
  protected RestOperation2 isInclusive() {
    return RestOperation2.ConvexHull;
  }

  @Override
  protected void getLow() {
    // Needs the comm from getHigh on the same attempt; only the one geometry in the response is
    // used.
    hull = GeometryRestUtil.toPointColl(comm.getResponseREST().getGeometry());
  }

  public IPointColl getHull() {
    return hull;
  }
  
  @Override
  protected ACommRest buildRest() {
    return getHigh();
  }

  /**
   * The hull, as {@link #getHull()}.
   */
  public IPointColl getResult() {
    return getHull();
  }
}
