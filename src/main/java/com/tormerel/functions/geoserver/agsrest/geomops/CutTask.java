/*
 * Cuts one source geometry with one polyline through a geometry service and returns the pieces as
 * a typed list. The constructor wraps each input in its own single-element collector and throws if
 * either collector produced no geometry. It takes the spatial reference from the current session's
 * map service group rather than from the inputs. buildRest hands over a comm built lazily by
 * getHigh, and getLow converts that comm's response geometries into pieces, which stays null until
 * then. prepareRetry drops the comm, so a retry builds a new one around the same request.
 */
package com.tormerel.functions.geoserver.agsrest.geomops;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeometryServerCut;
import com.tormerel.comm.beans.esri.Array_Of_Geometries;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Operation_Geometries;
import com.tormerel.comm.beans.esri.Type_Polyline;
import com.tormerel.comm.beans.geom.Type_Request_Cut;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.PointCollList;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CutTask<G extends IPointColl> extends AuthRestOperation {

  private CommGeometryServerCut comm;
  private final Type_Request_Cut request = new Type_Request_Cut();
  private PointCollList<G> pieces;

  public CutTask(final AgsRestMapService gservice, final G sourcePolys, final IPointCollPolyline cutLine) {
    super(gservice);

    final GeometryCollector cx = GeometryCollector.create(Collections.singletonList(sourcePolys));

    // Only the first collected geometry and type form the target; a collector that yields nothing
    // ends construction with an exception.
    if (Objects.isVoid(cx.getGeometries())) {
      throw ThrowableUtil.create("No target geometry available");
    } else {
      final Type_Operation_Geometries targets = new Type_Operation_Geometries();
      targets.setGeometryType(cx.getGeometryTypes().get(0));
      targets.getGeometries().add(cx.getGeometries().get(0));

      request.setTarget(targets);
    }

    final GeometryCollector cxx = GeometryCollector.create(Collections.singletonList(cutLine));

    if (Objects.isVoid(cxx.getGeometries())) {
      throw ThrowableUtil.create("No cutter geometry available");
    } else {
      // The cutter is cast to Type_Polyline, so the collector must turn the IPointCollPolyline
      // into that bean type.
      final Type_Polyline sample = (Type_Polyline) cxx.getGeometries().get(0);
      request.setCutter(sample);
    }

    // The cut is requested in the session's spatial reference, whatever references the two inputs
    // carry.
    final MapServiceGroup srproviderX = MapServiceGroup.fromCurrentSession();
    request.setSr(GeometryRestUtil.toSpatialReference(srproviderX.getSpatialReference()));
  }

  @Override
  protected void prepareRetry() {
    comm = null;
  }

  protected CommGeometryServerCut getHigh() {
    if (comm == null) {
      comm = new CommGeometryServerCut(RequestContext.getInstance(),
          ((GeometryRestEndpointFactory) getConnection()).buildIdentifier(), findToken(), request);
    }

    return comm;
  }

  @Override
  protected void getLow() {
    final Array_Of_Geometries geometries = comm.getResponseREST().getGeometries();
    final List<IPointColl> list = new ArrayList<>();

    for (final Type_Geometry g : geometries.getGeometries()) {
      list.add(GeometryRestUtil.toPointColl(g));
    }

    // The converted pieces are exposed as G through a cast via List<?>; no element is checked
    // against G.
    pieces = new PointCollList<G>((List<G>) (List<?>) list);
  }

  public final PointCollList<G> getPieces() {
    return pieces;
  }

  @Override
  protected RestOperation2 isInclusive() {
    return RestOperation2.CutGeometryByPolyline;
  }
  
  @Override
  protected ACommRest buildRest() {
    return getHigh();
  }

  /**
   * The pieces, as {@link #getPieces()}.
   */
  public PointCollList<G> getResult() {
    return getPieces();
  }
}
