/*
 * Subtracts one target geometry from each of a list of source geometries through a geometry
 * service and collects the converted results. The sources go through a collector with a same-type
 * check, while the target is converted directly with its own spatial reference. The request's
 * spatial reference comes from the first source. buildRest supplies a comm built lazily by
 * getHigh, and getLow appends that comm's response geometries to results. prepareRetry discards
 * the comm, so a retry rebuilds it around the same request.
 */
package com.tormerel.functions.geoserver.agsrest.geomops;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeometryServerDifference;
import com.tormerel.comm.beans.esri.Array_Of_Geometries;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Operation_Geometries;
import com.tormerel.comm.beans.esri.Type_Operation_Geometry;
import com.tormerel.comm.beans.geom.Type_Request_Difference;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

public class DifferenceTask extends AuthRestOperation {

  private CommGeometryServerDifference comm;
  private final Type_Request_Difference request;
  /**
   * Created empty with the task and only appended to by getLow, so it is never null and stays
   * empty until a response has been read.
   */
  private List<IPointColl> results = new ArrayList<>();

  public DifferenceTask(final PingableRestService gserver, final List<IPointColl> sourcePolys,
      final IPointColl targetPoly) {
    super(gserver);

    final GeometryCollector gcI = GeometryCollector.create(sourcePolys);
    gcI.checkSameType();

    request = new Type_Request_Difference();

    final Type_Operation_Geometries sources = new Type_Operation_Geometries();

    for (final Type_Geometry g : gcI.getGeometries()) {
      sources.getGeometries().add(g);
    }

    sources.setGeometryType(gcI.getGeometryTypes().get(0));

    request.setGeometries(sources);

    final Type_Operation_Geometry target = new Type_Operation_Geometry();
    // The target bypasses the collector, so checkSameType does not cover it, and its type may
    // differ from the sources'.
    target.setGeometry(GeometryRestUtil.toGeometry(targetPoly.getSpatialReference(), targetPoly));
    target.setGeometryType(GeometryRestUtil.geometryType(targetPoly));

    request.setGeometry(target);
    // Needs at least one source geometry, since the first collected spatial reference is read.
    request.setSr(gcI.getSpatialReferences().get(0));
  }

  @Override
  protected void prepareRetry() {
    comm = null;
  }

  protected CommGeometryServerDifference getHigh() {
    if (comm == null) {
      comm = new CommGeometryServerDifference(RequestContext.getInstance(),
          ((GeometryRestEndpointFactory) getConnection()).buildIdentifier(), findToken(), request);
    }
    return comm;
  }

  @Override
  protected RestOperation2 isInclusive() {
    return RestOperation2.DifferenceGeometry;
  }

  @Override
  protected void getLow() {
    // comm must have been built by getHigh on this attempt.
    final Array_Of_Geometries geometries = comm.getResponseREST().getGeometries();
    final List<Type_Geometry> list = geometries.getGeometries();

    for (final Type_Geometry geo : list) {
      results.add(GeometryRestUtil.toPointColl(geo));
    }
  }

  public List<IPointColl> getResults() {
    return results;
  }

  @Override
  protected ACommRest buildRest() {
    return getHigh();
  }

  /**
   * The results, as {@link #getResults()}.
   */
  public List<IPointColl> getResult() {
    return getResults();
  }
}
