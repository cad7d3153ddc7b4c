/*
 * Measures the distance between two geometries through a geometry service and returns it as a
 * length in the caller's unit. The constructor rejects null inputs, builds a two-geometry request
 * in the given projection and unit, and decides whether the measure is geodesic. buildRest
 * supplies a comm built lazily by getHigh. getLow reads that comm's numeric distance and pairs it
 * with the stored unit, so distance stays null until then. prepareRetry drops the comm, so a retry
 * rebuilds it around the same request.
 */
package com.tormerel.functions.geoserver.agsrest.geomops;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeometryServerDistance;
import com.tormerel.comm.beans.esri.Type_Operation_Geometry;
import com.tormerel.comm.beans.geom.Type_Request_Distance;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.Lengths;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.util.ArrayList;
import java.util.List;

public class DistanceTask extends AuthRestOperation {

  private final Type_Request_Distance request;

  private CommGeometryServerDistance comm;
  /**
   * Kept so that the bare number in the response becomes a length in the unit that was requested.
   */
  private ILengthUnit unit;
  private ILength distance;

  public DistanceTask(final AgsRestMapService gservice, final IPointColl geometry1, final IPointColl geometry2,
      final ISpatialReference projection, final ILengthUnit unit, final Measurement_Type_List calculationType) {
    super(gservice);

    checkGeometries(geometry1, geometry2);

    final List<IPointColl> list = new ArrayList<>(2);
    list.add(geometry1);
    list.add(geometry2);

    // Both geometries share one collector, and indexes 0 and 1 are read as geometry1 and
    // geometry2. This needs the collector to keep the input order and produce one entry per input.
    final GeometryCollector cx = GeometryCollector.create(list);

    request = new Type_Request_Distance();

    final Type_Operation_Geometry first = new Type_Operation_Geometry();
    first.setGeometryType(cx.getGeometryTypes().get(0));
    first.setGeometry(cx.getGeometries().get(0));

    request.setGeometry1(first);

    final Type_Operation_Geometry second = new Type_Operation_Geometry();
    second.setGeometryType(cx.getGeometryTypes().get(1));
    second.setGeometry(cx.getGeometries().get(1));

    request.setGeometry2(second);
    request.setSr(GeometryRestUtil.toSpatialReference(projection));
    // The unit goes out as a numeric unit code, and getLow uses the same unit object, so the
    // request and result units agree.
    request.setDistanceUnit(GeometryRestUtil.getEsriSrUnitCode(unit));

    applyGeodesic(projection, calculationType);

    this.unit = unit;
  }

  @Override
  protected void prepareRetry() {
    comm = null;
  }

  protected CommGeometryServerDistance getHigh() {
    if (comm == null) {
      comm = new CommGeometryServerDistance(RequestContext.getInstance(),
          ((GeometryRestEndpointFactory) getConnection()).buildIdentifier(), findToken(), request);
    }
    return comm;
  }

  @Override
  protected RestOperation2 isInclusive() {
    return RestOperation2.DistanceGeometry;
  }

  @Override
  protected void getLow() {
    // For example, a response value of 1250.5 with a unit of meters becomes a length of 1250.5
    // meters; no conversion happens here.
    distance = Lengths.create(comm.getResponseREST().getDistance(), unit);
  }

  public ILength getDistance2() {
    return distance;
  }

  /**
   * An explicit calculation type wins. Otherwise the projection decides: projected Mercator or
   * geographic means geodesic, and any other reference means planar.
   */
  private void applyGeodesic(final ISpatialReference csys, final Measurement_Type_List calculationType) {
    if (calculationType != null) {
      request.setGeodesic(calculationType == Measurement_Type_List.GEODESIC);
    } else {
      if (SpatialReferenceCompatibilityUtil.isProjectedMercator(csys)) {
        request.setGeodesic(true);
      } else {
        if (SpatialReferenceCompatibilityUtil.isGeographic(csys)) {
          request.setGeodesic(true);
        } else {
          request.setGeodesic(false);
        }
      }
    }
  }

  private static void checkGeometries(final IPointColl geometry1, final IPointColl geometry2) {
    if (geometry1 == null || geometry2 == null) {
      throw ThrowableUtil
          .create("Cannot calculate distance between geometries, because one of them (or both) is (are) null");
    }
  }

  @Override
  protected ACommRest buildRest() {
    return getHigh();
  }

  /**
   * The distance, as {@link #getDistance2()}.
   */
  public ILength getResult() {
    return getDistance2();
  }
}
