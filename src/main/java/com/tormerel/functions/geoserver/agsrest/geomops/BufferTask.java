/*
 * Buffers a list of geometries by one distance through a geometry service and turns the returned
 * shapes back into point collections. The constructor derives the whole request from the inputs:
 * spatial reference, union flag, geodesic flag, geometries, distance and unit. buildRest hands the
 * base operation a comm that getHigh builds lazily from that request, and getLow reads that comm's
 * response and appends each result to buffers. If the collector is empty, the request has no
 * geometries and a null spatial reference.
 */
package com.tormerel.functions.geoserver.agsrest.geomops;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeometryServerBuffer;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Operation_Geometries;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.geom.Type_Request_Buffer;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class BufferTask extends AuthRestOperation {

  private final Type_Request_Buffer request;
  private CommGeometryServerBuffer comm;
  private final List<IPointColl> buffers;
  /**
   * Input spatial reference, copied onto each returned geometry in getLow; null when the collector
   * was empty.
   */
  private final Type_Spatial_Reference spatialRef;

  public BufferTask(final AgsRestMapService gservice, final List<? extends IPointColl> geoms, final ILength dist,
      final Measurement_Type_List calculationType) {
    super(gservice);

    final GeometryCollector gcX = GeometryCollector.create(geoms);
    gcX.checkSameType();

    spatialRef = spatialReferenceOf(gcX);
    request = new Type_Request_Buffer();
    request.setInSR(spatialRef);
    // Results are requested as a union of the individual buffers.
    request.setUnionResults(true);

    // Order matters: applyDistances and applyUnit both test request.isGeodesic(), so applyGeodesic
    // must run first.
    applyGeodesic(calculationType, geoms);
    applyGeometries(gcX);
    applyDistances(dist);
    applyUnit(dist);
    buffers = new ArrayList<>();
  }

  private static Type_Spatial_Reference spatialReferenceOf(final GeometryCollector gcX) {
    return gcX.isEmpty() ? null : gcX.getSpatialReferences().get(0);
  }

  private void applyUnit(final ILength dist) {
    if (dist == null) {
      return;
    }
    // Geodesic buffers with an angular distance unit are requested in meters
    if (Boolean.TRUE.equals(request.isGeodesic()) && dist.getOriginalUnit().isAngular()) {
      request.setUnit(LengthUnits.METER.getEsriSrUnit());
    } else {
      request.setUnit(dist.getOriginalUnit().getEsriSrUnit());
    }
  }

  private void applyDistances(final ILength dist) {
    if (dist == null) {
      return;
    }
    // Geodesic buffers with an angular distance unit send the distance in meters
    if (Boolean.TRUE.equals(request.isGeodesic()) && dist.getOriginalUnit().isAngular()) {
      request.setDistances(String.valueOf(dist.getMeterValue()));
    } else {
      // Otherwise the distance keeps its original value and unit; for example, 250 feet is sent as
      // 250 with the feet unit.
      request.setDistances(String.valueOf(dist.getOriginalValue()));
    }
  }

  private void applyGeometries(final GeometryCollector gcX) {
    if (gcX.isEmpty()) {
      return;
    }
    final Type_Operation_Geometries input = new Type_Operation_Geometries();
    input.getGeometries().addAll(gcX.getGeometries());
    input.setGeometryType(gcX.getGeometryTypes().get(0));
    request.setGeometries(input);
  }

  private void applyGeodesic(final Measurement_Type_List calculationType, final List<? extends IPointColl> geoms) {
    // An explicit calculation type wins. Otherwise the coordinate system of the first input
    // decides: projected Mercator or geographic gives geodesic, and anything else gives planar.
    if (calculationType != null) {
      request.setGeodesic(calculationType == Measurement_Type_List.GEODESIC);
    } else {
      if (CollectionUtils.isEmpty(geoms)) {
        return;
      }
      final ISpatialReference csys = geoms.get(0).getSpatialReference();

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

  @Override
  protected void prepareRetry() {
    comm = null;
  }

  /**
   * Builds the comm once per attempt from the request context, the identifier of the connection
   * (which must be a GeometryRestEndpointFactory) and findToken().
   */
  protected CommGeometryServerBuffer getHigh() {
    if (comm == null) {
      comm = new CommGeometryServerBuffer(RequestContext.getInstance(),
          ((GeometryRestEndpointFactory) getConnection()).buildIdentifier(), findToken(), request);
    }

    return comm;
  }

  @Override
  protected RestOperation2 isInclusive() {
    return RestOperation2.BufferGeometry;
  }

  @Override
  protected void getLow() {
    // comm is only set by getHigh, so this needs buildRest to have run on the same attempt.
    final List<Type_Geometry> geometries = comm.getResponseREST().getGeometries();

    for (final Type_Geometry g : geometries) {
      // Apply the input spatial reference to each result geometry
      g.setSpatialReference(spatialRef);
      final IPointColl geom = GeometryRestUtil.toPointColl(g);
      buffers.add(geom);
    }
  }

  public List<IPointColl> getBuffers() {
    return buffers;
  }

  @Override
  protected ConnectionConfig createConfig() {
    // The timeout is the server action code for buffer results times 60000; a code of 3 gives
    // 180000.
    return ConnectionConfig.create(ConnectorType.CONNECTOR_JSON,
        60000 * ApplicationServices.getServerActionCode(EServerAction.GET_BUFFER_RESULTS));
  };

  @Override
  protected ACommRest buildRest() {
    return getHigh();
  }

  /**
   * The buffers, as {@link #getBuffers()}.
   */
  public List<IPointColl> getResult() {
    return getBuffers();
  }
}
