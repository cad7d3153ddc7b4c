/*
 * Sends an export request to an image service for the current map view and keeps the returned
 * image, scale and extent. buildRest calls getHigh, which builds the request once and caches it.
 * To build it, getHigh takes the view's envelope and reprojects it into the service's spatial
 * reference when the two are not compatible. It then converts the envelope to a REST envelope and
 * adds the display width and height and, when a time filter is active, its time range. getLow
 * reads the answer from that same cached request, so it needs buildRest to have run first.
 * prepareRetry drops the cache so the next buildRest builds a fresh request.
 */
package com.tormerel.functions.geoserver.agsrest.image2;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommImageServerExport;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.image.Type_Response_Imageserver_Export;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ImageData;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.image.ImageService2;
import com.tormerel.functions.geoserver.agsrest.image.ImageServiceEndpoint;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareness;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

public class ExportImageCommand extends AuthRestOperation {

  private final ImageService2 serviceRequest;

  /**
   * Cached request: null until getHigh builds it, and null again after prepareRetry.
   */
  private CommImageServerExport commRest;

  private final CenteredPolygon mapView;

  private final MapDocument<ServiceVariant> mapDescription;

  private final EImageFormat imageFormat;

  /**
   * Stays null unless the server answers with exactly the requested display size.
   */
  private ImageData exportImage;

  /**
   * Zero until getLow copies the scale from the answer.
   */
  private int scale;

  private EnvelopeSyn extent;

  public ExportImageCommand(final ImageService2 serviceRequest, final CenteredPolygon mapView,
    final MapDocument<ServiceVariant> mapDescription, final EImageFormat imageFormat, final String exportOpType) {
    super(serviceRequest, exportOpType);
    this.serviceRequest = serviceRequest;
    this.mapView = mapView;
    this.mapDescription = mapDescription;
    this.imageFormat = imageFormat;
  }

  /**
   * Builds the request only when none is cached; later calls return the same object until
   * prepareRetry clears it.
   */
  protected CommImageServerExport getHigh() {
    if (commRest == null) {
      final EnvelopeSyn pandEnvelope = mapView.getEnvelope();
      // Starts as the unprojected view envelope and is replaced only by a successful reprojection,
      // so a failed or empty projection sends the original envelope.
      EnvelopeSyn actualEnvelope = pandEnvelope;
      try {
        final MapServiceGroup serviceGroup =
            GroupProjectSession.requireGroupProject().getProject().getMapContext();
        final ISpatialReference serviceSpatialReference = serviceRequest.getSpatialReference();
        // reproject the view envelope if the service uses another spatial reference
        if (!SpatialReferenceCompatibilityUtil.isCompatibleByEpsgOrWktOrName(
            actualEnvelope.getSpatialReference(), serviceSpatialReference)) {
          final Pair projected = serviceGroup.getProjector()
              .project(PointCollPolygon.fromEnvelope(actualEnvelope), serviceSpatialReference);
          // Accepts the projection only when there is a result polygon with at least a first node;
          // otherwise the envelope is left as it was.
          if (projected != null && projected.getRight() != null
              && ((IPointCollPolygon) projected.getRight()).getFirstNode() != null) {
            actualEnvelope = ((IPointCollPolygon) projected.getRight()).getEnvelope();
          }
        }
      } catch (final UncheckedException e) {
        // The error is passed to ErrorUtil; if that call returns, the request is still built with
        // whatever envelope was set before the failure.
        ErrorUtil.handleThrowable(e);
      } catch (final Exception e) {
        // SOE ex is not deployed!
        ErrorUtil.handleThrowable(ThrowableUtil.wrap(
            "The Image Service Export failed, because there is no SOE installed", e));

      }
      final Type_Envelope restExportExtent = GeometryRestUtil.toEnvelope(actualEnvelope);

      final Optional<TimeAwareness> timeAware = TimeAwareness.current();
      // Null when no time filter is active, so no time range is sent.
      final String timeExtent =
          timeAware.isPresent() ? timeAware.get().describeTimeRange(serviceRequest) : null;

      commRest = new CommImageServerExport(RequestContext.getInstance(),
          ((ImageServiceEndpoint) getEndpoint()).getServiceUrl(), findToken(), restExportExtent,
          mapView.getDisplayWidth(), mapView.getDisplayHeight(), timeExtent);

    }
    return commRest;
  }

  @Override
  protected RestOperation2 isInclusive() {
    return RestOperation2.ExportImage;
  }

  @Override
  protected void getLow() {
    final Type_Response_Imageserver_Export respREST = commRest.getResponseREST();

    final int imageWidth = respREST.getWidth();
    final int imageHeight = respREST.getHeight();
    // Keeps the image only on an exact size match: a requested 800x600 view answered with 800x600
    // is stored, while an answer of 799x600 leaves exportImage unchanged.
    if (imageWidth == mapView.getDisplayWidth() && imageHeight == mapView.getDisplayHeight()) {
      this.exportImage = new ImageData(imageWidth, imageHeight, respREST.getHref(), mapView.getResolution());
    }
    this.scale = respREST.getScale();
    // Becomes null when the answer's extent cannot be turned into an envelope.
    this.extent = GeometryRestUtil.toEnvelopeSyn(respREST.getExtent()).orElseGet(() -> null);
  }

  @Override
  protected void prepareRetry() {
    // Forces getHigh to rebuild the request, including a new token lookup and a new reprojection,
    // on the next attempt.
    commRest = null;
  }

  @Override
  protected ConnectionConfig createConfig() {
    // Asks for JSON answers and passes the DPI of the map description.
    return ConnectionConfig.of(ConnectorType.CONNECTOR_JSON, mapDescription.getDpi());
  }

  public ImageData getExportImage() {
    return exportImage;
  }

  @Override
  public String toString() {
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("reqMapView", mapView);
    builder.append("reqMapDescription", mapDescription);
    builder.append("reqImageFormat", imageFormat);
    builder.append("commRest", commRest);
    builder.append("exportImage", exportImage);
    builder.append("scale", scale);
    builder.append("extent", extent);
    return builder.toString();
  }

  @Override
  protected ACommRest buildRest() {
    return getHigh();
  }

  /**
   * The connection of the image service the request is sent to, as {@link #getConnection()}.
   */
  protected Object getEndpoint() {
    return getConnection();
  }
}
