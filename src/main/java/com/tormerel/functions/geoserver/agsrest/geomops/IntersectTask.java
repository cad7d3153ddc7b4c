/*
 * Intersects each geometry of a list with one clipper geometry through a geometry service and
 * gathers the results into a mixed part collection. The inputs and the clipper each pass through
 * their own collector. The spatial reference is taken from the explicit srRef argument rather than
 * from the geometries. buildRest supplies a comm built lazily by getHigh, and getLow converts that
 * comm's response geometries and wraps them in result, which is null until then. prepareRetry
 * drops the comm, so a retry builds a new one around the same request.
 */
package com.tormerel.functions.geoserver.agsrest.geomops;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeometryServerIntersect;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Operation_Geometries;
import com.tormerel.comm.beans.esri.Type_Operation_Geometry;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.geom.Type_Request_Intersect;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollMixed;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

public class IntersectTask extends AuthRestOperation {

  private final Type_Request_Intersect request;
  private CommGeometryServerIntersect comm;
  private PartCollMixed result;

  public IntersectTask(final AgsRestMapService gservice2, final ISpatialReference srRef, final List<IPointColl> list,
      final IPointColl clipper) {
    super(gservice2);

    // No same-type check is done here; the first collected type is declared for the whole list,
    // and an empty list leaves no type at index 0.
    final GeometryCollector cx = GeometryCollector.create(list);
    final List<IPointColl> list2 = new ArrayList<>();
    // The clipper is wrapped in a one-element list so that the same collector converts it; its
    // first geometry and type become the request's clipper.
    list2.add(clipper);

    final GeometryCollector cxX = GeometryCollector.create(list2);

    request = new Type_Request_Intersect();
    final Type_Operation_Geometries geometries = new Type_Operation_Geometries();
    geometries.setGeometryType(cx.getGeometryTypes().get(0));
    final List<Type_Geometry> l = geometries.getGeometries();

    for (final Type_Geometry g : cx.getGeometries()) {
      l.add(g);
    }

    request.setGeometries(geometries);

    final Type_Operation_Geometry clipper2 = new Type_Operation_Geometry();
    clipper2.setGeometryType(cxX.getGeometryTypes().get(0));
    clipper2.setGeometry(cxX.getGeometries().get(0));

    request.setGeometry(clipper2);
    final Type_Spatial_Reference sr = GeometryRestUtil.toSpatialReference(srRef);
    request.setSr(sr);
  }

  @Override
  protected void prepareRetry() {
    comm = null;
  }

  protected CommGeometryServerIntersect getHigh() {
    if (comm == null) {
      comm = new CommGeometryServerIntersect(RequestContext.getInstance(),
          ((GeometryRestEndpointFactory) getConnection()).buildIdentifier(), findToken(), request);
    }

    return comm;
  }

  @Override
  protected RestOperation2 isInclusive() {
    return RestOperation2.IntersectGeometry;
  }

  @Override
  protected void getLow() {
    final List<Type_Geometry> g = comm.getResponseREST().getGeometries();

    final List<IPointColl> result1 = new ArrayList<>();

    for (final Type_Geometry gx : g) {
      final IPointColl coll = GeometryRestUtil.toPointColl(gx);
      final ISpatialReference sr = coll.getSpatialReference();
      result1.add(coll);
    }

    // Assigned only after every geometry has converted, so a conversion failure part-way leaves
    // result as it was.
    result = new PartCollMixed(result1);
  }

  public PartCollMixed getResult() {
    return result;
  }

  @Override
  protected ACommRest buildRest() {
    return getHigh();
  }
}
