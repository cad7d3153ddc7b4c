/*
 * Works out which capabilities a map service offers from its reported service info, and records
 * them in a new ServiceRegistry. buildCapabilities runs four steps in a fixed order: the map
 * capability, query support, the extension entries gathered by ExtensionLoader, and dynamic
 * layers. Query support comes straight from the service info when it lists both QUERY and DATA.
 * Otherwise it is looked for on the service's feature server, chosen by version and by the listed
 * extensions. When no query support is found, a warning is logged instead of an error being
 * raised, and the registry simply lacks that entry.
 */
package com.tormerel.functions.geoserver.agsrest.map.capabilities;

import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.version.AgsVersion;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.ServiceRegistry;
import com.tormerel.functions.geoserver.agsrest.map.requests.MapServiceInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;

import java.util.List;

import org.apache.log4j.Level;

/**
 * Builds the {@link ServiceRegistry} for a {@code MapServiceRest}.
 */
public class CapabilitiesResolver {

  /**
   * Extension name looked for among the service info's supported extensions; ExtensionLoader uses
   * the same constant to decide whether to load gateway capabilities.
   */
  public static final String SYN_SOE_GATEWAY_NAME = "SynSOEGateway";

  private static final String FEATURE_SERVER_NAME = "FeatureServer";

  private final MapServiceRest service;

  public CapabilitiesResolver(MapServiceRest service) {
    super();
    this.service = service;
  }

  /**
   * A null service or null service info gives an empty registry rather than null or an exception.
   */
  public ServiceRegistry buildCapabilities(MapServiceInfo serviceInfo) {
    if (null == service || null == serviceInfo) {
      return new ServiceRegistry();
    }
    List<Enum_Capability> capabilities = serviceInfo.getCapabilities();
    ServiceRegistry registry = new ServiceRegistry();
    addMapCapability(capabilities, registry);
    addQueryCapability(capabilities, serviceInfo.getSupportedExtensions(), registry);
    addExtensions(serviceInfo, registry);
    addDynamicLayers(serviceInfo, registry);
    return registry;
  }

  private void addMapCapability(List<Enum_Capability> capabilities, ServiceRegistry registry) {
    if (!capabilities.contains(Enum_Capability.MAP)) {
      return;
    }
    // The registered type comes from the host type in the server settings, so a MAP capability can
    // register as a different type depending on the host.
    registry.addService(getServiceCapability(), service.getVersion());
  }

  private CapabilityType getServiceCapability() {
    return getServerSettings().getHostType().getMapType();
  }

  private MapServerService getServerSettings() {
    return service.getService();
  }

  private void addQueryCapability(
      List<Enum_Capability> capabilities,
      List<String> supportedExtensions,
      ServiceRegistry registry) {
    boolean hasQuery = capabilities.contains(Enum_Capability.QUERY);
    boolean includesData = capabilities.contains(Enum_Capability.DATA);
    // Query is registered on the map service itself only when both QUERY and DATA are listed; if
    // either is missing, the feature server is tried instead.
    if (hasQuery && includesData) {
      registry.addService(CapabilityType.QUERY, service.getVersion());
      return;
    }
    addFeatureServerCapability(supportedExtensions, registry);
  }

  private void addFeatureServerCapability(List<String> supportedExtensions, ServiceRegistry registry) {
    // Feature-server query is tried in three cases: the version is unknown; the version is at
    // least FEATURE_SERVER_LISTED_MIN and FeatureServer is listed; or the version is from
    // FEATURE_SERVER_FALLBACK_MIN inclusive up to FEATURE_SERVER_LISTED_MIN exclusive, where the
    // listing is not checked. A newer version without the listing only logs a warning, and it
    // skips that warning for ArcGIS Online hosts or missing server settings.
    if (service.getVersion() == null
        || (service.getVersion().isEqualOrGreater(AgsVersion.FEATURE_SERVER_LISTED_MIN)
            && supportedExtensions.contains(FEATURE_SERVER_NAME))) {
      addFeatureServerQuery(registry);
    } else if (service.getVersion().isEqualOrGreater(AgsVersion.FEATURE_SERVER_FALLBACK_MIN)
        && !service.getVersion().isEqualOrGreater(AgsVersion.FEATURE_SERVER_LISTED_MIN)) {
      addFeatureServerQuery(registry);
    } else if (service.getService() != null
        && ArcGisHostType.ARCGIS_ONLINE != service.getService().getHostType()) {
      logMissingCapabilities();
    }
  }

  private void logMissingCapabilities() {
    if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
      Logs.GEOSERVER.warn(
          "The Service: "
              + service.getIdentifier()
              + ", does not have DATA and-or QUERY capabilities.");
    }
  }

  private void addFeatureServerQuery(ServiceRegistry registry) {
    FeatureService featureService = DefaultServiceFactory.createTileService(getServerSettings());
    if (featureService != null
        && featureService.getConnectionStatus().isAvailable()
        && featureService.supports(CapabilityType.QUERY) != null) {
      registry.addServiceEntry(featureService.supports(CapabilityType.QUERY));
    } else if (featureService != null
        && featureService.getConnectionStatus().isAvailable()
        && featureService.supports(CapabilityType.QUERY) == null) {
      Logs.GEOSERVER.warn(
          "The Service: "
              + service.getIdentifier()
              + ", does not have DATA and-or QUERY capabilities on the MapServer but also on its FeatureServer extension.");
    } else {
      logMissingCapabilities();
    }
  }

  private void addExtensions(MapServiceInfo serviceInfo, ServiceRegistry registry) {
    ExtensionLoader extensionLoader = new ExtensionLoader(service, serviceInfo);
    registry.addAllServices(extensionLoader.getExtensions());
  }

  private void addDynamicLayers(MapServiceInfo serviceInfo, ServiceRegistry registry) {
    if (!serviceInfo.isSupportsDynamicLayers()) {
      return;
    }
    registry.addService(CapabilityType.DYNAMIC_LAYERS, service.getVersion());
  }
}
