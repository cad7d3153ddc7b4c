/*
 * Fetches an image service's description and copies its fields into this command. buildRest
 * returns getHigh, which builds one cached request from the service URL and a token. getLow reads
 * the answer of that request and fills every field. The getters only return what getLow stored, so
 * before getLow they give null, 0 or false. prepareRetry clears the cached request, and getLow
 * then fails until buildRest creates a new one.
 */
package com.tormerel.functions.geoserver.agsrest.image2;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommImageServer;
import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.esri.Type_Tile_Info;
import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.comm.beans.image.Type_Response_Imageserver;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.version.VersionProvider;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.functions.geoserver.agsrest.image.ImageService2;
import com.tormerel.functions.geoserver.agsrest.image.ImageServiceEndpoint;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class InitImageServiceCommand extends AuthRestOperation implements VersionProvider {
  /**
   * Cached request; null before getHigh and after prepareRetry.
   */
  private CommImageServer commRest;
  private String version;
  private String serviceDesc;

  private String name;
  private String description;
  private boolean hasSingleFusedMapCache;
  private Type_Tile_Info tileInfo;
  private String copyright;
  private List<Enum_Capability> supportedCapabilities;
  private int maxImageHeight;
  private int maxImageWidth;
  private EnvelopeSyn initialExtent;
  private EnvelopeSyn fullExtent;
  private EnvelopeSyn extent;
  private ScaleRange<Double> scaleRange;
  private ISpatialReference spatialReference;
  private Type_Time_Info timeInfo;
  private String serviceItemId;

  public InitImageServiceCommand(final ImageService2 serviceRequest) {
    super(serviceRequest);
  }

  /**
   * Creates the request only once; repeated calls return the same object until prepareRetry.
   */
  protected CommImageServer getHigh() {
    if (commRest == null) {
      commRest = new CommImageServer(RequestContext.getInstance(),
          ((ImageServiceEndpoint) getEndpoint()).getServiceUrl(), findToken());
    }
    return commRest;
  }

  @Override
  protected RestOperation2 isInclusive() {
    return RestOperation2.InitImageService;
  }

  @Override
  protected void getLow() {
    // Fails fast when called before buildRest has created the request, or after prepareRetry has
    // cleared it.
    if (commRest == null) {
      throw new NullPointerException("commRest");
    }

    final Type_Response_Imageserver respREST = commRest.getResponseREST();

    version = respREST.getCurrentVersion();
    // A version that Objects.isVoid rejects is replaced by the UNKNOWN version string, so
    // getVersion and getValue report it rather than an empty value.
    if (Objects.isVoid(version)) {
      version = VersionNumberMisc.UNKNOWN.toString();
    }
    serviceItemId = respREST.getServiceItemId();
    serviceDesc = respREST.getServiceDescription();
    name = respREST.getName();
    description = respREST.getDescription();
    copyright = respREST.getCopyrightText();
    supportedCapabilities = respREST.getCapabilities();
    // A missing maximum becomes 0, which callers see in place of null.
    maxImageHeight =
        respREST.getMaxImageHeight() == null ? 0 : respREST.getMaxImageHeight().intValue();
    maxImageWidth =
        respREST.getMaxImageWidth() == null ? 0 : respREST.getMaxImageWidth().intValue();
    // Each of the three extents becomes null when the answer gives none that can be converted.
    this.extent = GeometryRestUtil.toEnvelopeSyn(respREST.getExtent()).orElseGet(() -> null);
    this.initialExtent = GeometryRestUtil.toEnvelopeSyn(respREST.getInitialExtent()).orElseGet(() -> null);
    this.fullExtent = GeometryRestUtil.toEnvelopeSyn(respREST.getFullExtent()).orElseGet(() -> null);
    scaleRange = ScaleRange.fromDouble(respREST.getMinScale(), respREST.getMaxScale());
    // Uses the service's own spatial reference and falls back to the one on its extent when the
    // service gives none.
    final Type_Spatial_Reference spatRefBean = respREST.getSpatialReference() == null
        ? respREST.getExtent().getSpatialReference() : respREST.getSpatialReference();
    // The answer's bean is wrapped as an UnknownSpatialReference; the field is null when neither
    // source gives one.
    spatialReference = spatRefBean != null ? new UnknownSpatialReference(spatRefBean) : null;
    // BooleanUtils.isTrue treats a missing flag as false; tile info is read only for a single
    // fused cache, so otherwise it keeps its earlier value, which is null on the first run.
    if (BooleanUtils.isTrue(respREST.isSingleFusedMapCache())) {
      hasSingleFusedMapCache = true;
      tileInfo = respREST.getTileInfo();
    }
    timeInfo = respREST.getTimeInfo();
  }

  @Override
  protected void prepareRetry() {
    commRest = null;
  }

  @Override
  public String getVersion() {
    return version;
  }


  public String getServiceItemId() {
    return serviceItemId;
  }

  /**
   * Returns the service description read by getLow, not a status.
   */
  public String onSuccess() {
    return serviceDesc;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getCopyright() {
    return copyright;
  }

  public List<Enum_Capability> getSupportedCapabilities() {
    return supportedCapabilities;
  }

  public int getMaxImageHeight() {
    return maxImageHeight;
  }

  public int getMaxImageWidth() {
    return maxImageWidth;
  }

  public EnvelopeSyn getExtent() {
    return extent;
  }

  public EnvelopeSyn getInitialExtent() {
    return initialExtent;
  }

  public EnvelopeSyn getFullExtent() {
    return fullExtent;
  }

  public ScaleRange<Double> getScaleRange() {
    return scaleRange;
  }

  public ISpatialReference getServiceSpatialReference() {
    return spatialReference;
  }

  public boolean isSingleFusedMapCache() {
    return hasSingleFusedMapCache;
  }

  public Type_Tile_Info getTileInfo() {
    return tileInfo;
  }

  public Type_Time_Info getTimeInfo() {
    return timeInfo;

  }

  /**
   * Goes through getHigh, so a request object is created first when none is cached; it returns the
   * answer that request holds.
   */
  public Type_Response_Imageserver getImageServerResponse() {
    return getHigh().getResponseREST();
  }

  @Override
  public String toString() {
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("commRest", commRest);
    builder.append("version", version);
    builder.append("serviceDesc", serviceDesc);
    builder.append("scaleRange", scaleRange);
    builder.append("name", name);
    builder.append("desc", description);
    builder.append("copyright", copyright);
    builder.append("supportedCapabilities", supportedCapabilities);
    builder.append("maxImageHeight", maxImageHeight);
    builder.append("maxImageWidth", maxImageWidth);
    builder.append("extent", extent);
    builder.append("initialExtent", initialExtent);
    builder.append("fullExtent", fullExtent);
    builder.append("hasSingleFusedMapCache", hasSingleFusedMapCache);
    builder.append("tileInfo", tileInfo);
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

  /**
   * The server version of the image service, as {@link #getVersion()}.
   */
  public String getCurrentVersion() {
    return getVersion();
  }

  /**
   * The image server's answer, as {@link #getImageServerResponse()}.
   */
  public Type_Response_Imageserver getResponseREST3() {
    return getImageServerResponse();
  }

  /**
   * The server version read from the answer, as {@link #getVersion()}.
   */
  @Override
  public String getValue() {
    return getVersion();
  }
}
