/*
 * Reads the root resource of a feature server and caches what it describes: capabilities, spatial
 * reference, extents, record limit, version, item id, layer and table names, and length unit.
 * getLow fetches the response through a CommFeatureServer client built on first use, which
 * buildRest also returns. It fills the fields that the getters then return; before that they are
 * null, or empty maps. create builds the service chain from a configuration Service and records a
 * name that getName reports. prepareRetry clears the client so a retry builds a new one, with a
 * new token lookup.
 */
package com.tormerel.functions.geoserver.agsrest.feature;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommFeatureServer;
import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.esri.Enum_Length_Unit;
import com.tormerel.comm.beans.esri.Type_Id_Name;
import com.tormerel.comm.beans.esri.Type_Layer_Info;
import com.tormerel.comm.beans.feat.Type_Response_Featureserver;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.version.VersionProvider;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.operation.exception.ExtensionNotFoundException;
import com.tormerel.functions.geoserver.agsrest.operation.exception.TokenRequiredException;
import com.tormerel.functions.geoserver.agsrest.service.AgsEndpointSession;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeatureServiceInfo extends AuthRestOperation<CommFeatureServer> implements VersionProvider {

  private CommFeatureServer featureServer;

  /**
   * This is the list onSuccess returns; it is null until getLow has run.
   */
  private List<Enum_Capability> capabilities;

  /**
   * Key: layerId
   * Value: layerName
   */
  private Map<String, String> layerNames = new LinkedHashMap<>();

  /**
   * Key: tableId
   * Value: tableName
   */
  private Map<String, String> tableNames = new LinkedHashMap<>();

  /**
   * The server's reference is wrapped in an UnknownSpatialReference rather than resolved to a
   * known one.
   */
  private ISpatialReference spatialReference;

  /**
   * After a successful getLow this is never void, because a missing server version is replaced by
   * the UNKNOWN version text.
   */
  private String currentVersion;

  private Integer maxRecordCount;

  /**
   * This is null when the server reports no units.
   */
  private ILengthUnit lengthUnit;

  /**
   * Both extents are null when the server's extent cannot be converted to an envelope.
   */
  private EnvelopeSyn initialExtent;

  private EnvelopeSyn fullExtent;

  private String serviceItemId;

  /**
   * The name the user management knows the service by; set by {@link #create(Service)}.
   */
  private String serviceName;

  public FeatureServiceInfo(FeatureService service) {
    super(service);
  }

  /**
   * An unexecuted info operation of the configured feature service (configuration, service,
   * session and feature service chain); its name is the feature service's key (its
   * {@link AgsFeatureService#getDescriptorKey()}, which the session's service filter matches).
   */
  public static FeatureServiceInfo create(Service service) {
    // The configuration must be an Ags_Rest_Service_Basetype, or the cast throws. Each call builds
    // a new chain from feature service to endpoint session to FeatureService.
    final AgsFeatureService featureService = new AgsFeatureService((Ags_Rest_Service_Basetype) service);
    final FeatureServiceInfo info = new FeatureServiceInfo(new FeatureService(new AgsEndpointSession(featureService)));
    // serviceName is set only here, so instances made through the public constructor report the
    // operation name instead.
    info.serviceName = featureService.getDescriptorKey();
    return info;
  }

  /**
   * The service name of a created info (see {@link #create(Service)}), else the operation name.
   */
  @Override
  public String getName() {
    return serviceName != null ? serviceName : super.getName();
  }

  @Override
  protected void prepareRetry() {
    featureServer = null;
  }

  protected CommFeatureServer getHigh() {
    if (this.featureServer == null) {
      // The connection is cast to AgsEndpointSession. The identifier and token are taken once,
      // when the client is built, and reused until prepareRetry clears it.
      this.featureServer = new CommFeatureServer(RequestContext.getInstance(), ((AgsEndpointSession) getConnection()).buildIdentifier(), findToken());
    }
    return this.featureServer;
  }

  @Override
  protected void getLow() {
    //
    // Get root resource 'rest/services/myservice/FeatureServer'
    //
    Type_Response_Featureserver featureServerREST = getHigh().getResponseREST();

    //
    // Cache capabilities
    //
    capabilities = featureServerREST.getCapabilities();

    //
    // Create spatial reference
    //
    spatialReference = new UnknownSpatialReference(featureServerREST.getSpatialReference());

    // orElseGet(() -> null) turns an empty Optional into a null field instead of throwing.
    initialExtent = GeometryRestUtil.toEnvelopeSyn(featureServerREST.getInitialExtent()).orElseGet(() -> null);
    fullExtent = GeometryRestUtil.toEnvelopeSyn(featureServerREST.getFullExtent()).orElseGet(() -> null);

    maxRecordCount = featureServerREST.getMaxRecordCount();
    currentVersion = featureServerREST.getCurrentVersion();
    // For example, a blank or missing currentVersion in the response becomes
    // VersionNumberMisc.UNKNOWN's text, which getValue then reports.
    if (Objects.isVoid(currentVersion)) {
      currentVersion = VersionNumberMisc.UNKNOWN.toString();
    }

    serviceItemId = featureServerREST.getServiceItemId();
    //
    // Cache layer names
    //
    if (featureServerREST.getLayers() != null) {
      // LinkedHashMap keeps the server's order. A repeated id keeps the last name, and re-running
      // getLow writes into the same maps, overwriting entries for the same ids rather than adding
      // duplicates.
      for (Type_Layer_Info layer : featureServerREST.getLayers()) {
        layerNames.put(layer.getId(), layer.getName());
      }
    }

    //
    // Cache table names
    //
    if (featureServerREST.getTables() != null) {
      // Tables are read through getMappings(), unlike layers, which are iterated directly.
      for (Type_Id_Name table : featureServerREST.getTables().getMappings()) {
        tableNames.put(table.getId(), table.getName());
      }
    }

    Enum_Length_Unit unit = featureServerREST.getUnits();
    try {
      // A unit that LengthUnits cannot map raises IllegalArgumentException. That is turned into an
      // UncheckedException that carries the unsupported-type error code, so getLow fails instead
      // of leaving the unit null.
      lengthUnit = unit != null ? LengthUnits.fromRestUnit(unit) : null;
    } catch (IllegalArgumentException ex) {
      //TODO: log exception
      throw new UncheckedException("Unsupported length unit: " + unit, ex, LOG_ERROR_CODE.UNSUPPORTED_ARCGIS_TYPE);
    }
  }

  @Override
  protected void logFailure(AgsRestException e) {
    // Token-required and extension-not-found failures return without logging; every other
    // AgsRestException is logged as an error.
    if (e instanceof TokenRequiredException
        || e instanceof ExtensionNotFoundException) {
      // dont log exception
      return;
    }

    getLog().logError();
  }

  @Override
  public String getCurrentVersion() {
    return currentVersion;
  }

  public String getServiceItemId() {
    return serviceItemId;
  }

  @Override
  protected RestOperation2 isInclusive() {
    // The operation reports itself as the InitFeatureService kind.
    return RestOperation2.InitFeatureService;
  }

  @Override
  protected CommFeatureServer buildRest() {
    return getHigh();
  }

  public List<Enum_Capability> onSuccess() {
    return capabilities;
  }

  public Map<String, String> getLayerNames() {
    return layerNames;
  }

  public Map<String, String> getTableNames() {
    return tableNames;
  }

  public ISpatialReference getSpatialReference() {
    return spatialReference;
  }

  public EnvelopeSyn getInitialExtent() {
    return initialExtent;
  }

  public EnvelopeSyn getFullExtent() {
    return fullExtent;
  }

  public Integer getMaxRecordCount() {
    return maxRecordCount;
  }

  public ILengthUnit getLengthUnit() {
    return lengthUnit;
  }

  /**
   * This reads from the client returned by getHigh, building it first if it is null, instead of
   * from the fields cached by getLow.
   */
  public Type_Response_Featureserver getResponseREST2() {
    return getHigh().getResponseREST();
  }


  /**
   * The version read from the feature server, as {@link #getCurrentVersion()}.
   */
  @Override
  public String getValue() {
    // This satisfies VersionProvider with the same value getCurrentVersion returns, including the
    // UNKNOWN replacement.
    return getCurrentVersion();
  }
}
