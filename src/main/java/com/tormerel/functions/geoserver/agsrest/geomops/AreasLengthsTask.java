/*
 * Sends polygons to a geometry service's areas-and-lengths operation and keeps the two lists of
 * numbers it returns. The constructor fills one request from the input polygons. buildRest hands
 * the base operation a comm object that getHigh builds lazily for that request, and getLow later
 * reads that same comm's response into areas and lengths. prepareRetry drops the comm, so the next
 * buildRest builds another one and calls findToken() again, while the request is reused unchanged.
 * Both result lists stay null until getLow has run.
 */
package com.tormerel.functions.geoserver.agsrest.geomops;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGeometryServerAreasLengths;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.geom.Type_Request_Areas_Lengths;
import com.tormerel.comm.beans.geom.Type_Response_Areas_Lengths;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

public class AreasLengthsTask extends AuthRestOperation {

  /**
   * Set on the first getHigh call and cleared by prepareRetry; getLow dereferences it, so getLow
   * must only run after buildRest on the same attempt.
   */
  private CommGeometryServerAreasLengths comm = null;
  private Type_Request_Areas_Lengths request = new Type_Request_Areas_Lengths();
  private List<Double> lengths, areas;

  public AreasLengthsTask(final AgsRestMapService gservice, final List<IPointColl> polys,
      final Measurement_Type_List calculationType) {
    super(gservice);

    // checkSameType is called before any geometry is copied, and afterwards only the first
    // collected spatial reference is sent, so at least one input polygon is needed.
    final GeometryCollector cx = GeometryCollector.create(polys);
    cx.checkSameType();

    for (final Type_Geometry g : cx.getGeometries()) {
      request.getPolygons().add(g);
    }

    request.setSr(cx.getSpatialReferences().get(0));
    // calculationType must be non-null; the text from its value() is what the request carries.
    request.setCalculationType(calculationType.value());
  }

  @Override
  protected void prepareRetry() {
    comm = null;
  }

  protected CommGeometryServerAreasLengths getHigh() {
    if (comm == null) {
      comm = new CommGeometryServerAreasLengths(RequestContext.getInstance(),
          ((GeometryRestEndpointFactory) getConnection()).buildIdentifier(), findToken(), request);
    }

    return comm;
  }

  @Override
  protected RestOperation2 isInclusive() {
    return RestOperation2.AreasLengths;
  }

  @Override
  protected void getLow() {
    final Type_Response_Areas_Lengths response = comm.getResponseREST();

    lengths = response.getLengths();
    areas = response.getAreas();
  }

  public List<Double> getAreas() {
    return areas;
  }

  public List<Double> getLengths() {
    return lengths;
  }

  @Override
  protected ACommRest buildRest() {
    return getHigh();
  }

  /**
   * The areas, as {@link #getAreas()}.
   */
  public List<Double> getResult() {
    return getAreas();
  }

  /**
   * The lengths, as {@link #getLengths()}.
   */
  public List<Double> onSuccess() {
    return getLengths();
  }
}
