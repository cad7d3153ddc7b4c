/*
 * Builds the REST service objects that service configurations describe: map, feature, image,
 * vector tile, geometry, network analysis, token, services directory and geoprocessing services.
 * Several loaders share one pattern: they wrap the configuration in an endpoint, take that
 * endpoint's resource handle, reuse the instance already loaded there or construct and load a new
 * one, then call ensureInitialized and pass any failure to ErrorUtil.handleThrowable. Map services
 * are instead looked up by ServiceKey, checked to be map servers and created under the key's lock.
 * Feature services try candidate host URLs in order, with tiles hosts expanded to services hosts.
 * Many public methods are overloads that only delegate to these loaders.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.google.inject.Key;
import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.security.credentials.CredentialsProvider;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceKey;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenRequester;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenServerConnection;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenServerInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.image.AbstractRestImageService;
import com.tormerel.functions.geoserver.agsrest.image.ConfigImageService;
import com.tormerel.functions.geoserver.agsrest.image.ImageService;
import com.tormerel.functions.geoserver.agsrest.image.ImageServiceImpl;
import com.tormerel.functions.geoserver.agsrest.image.ImageServiceEndpoint;
import com.tormerel.functions.geoserver.agsrest.image.UserImageService;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestService;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.ConfigRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRestFactory;
import com.tormerel.functions.geoserver.agsrest.map.UserRestService;
import com.tormerel.functions.geoserver.agsrest.routing.NetworkAnalysisService;
import com.tormerel.functions.geoserver.agsrest.routing.RestNetworkEndpoint;
import com.tormerel.functions.geoserver.agsrest.routing.RestNetworkService;
import com.tormerel.functions.geoserver.agsrest.service.AgsEndpointSession;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.agsrest.services.InitServicesOperation;
import com.tormerel.functions.geoserver.agsrest.services.ServicesDescriptor;
import com.tormerel.functions.geoserver.agsrest.services.ServicesRestEndpoint;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileRestService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileServiceConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/** Default implementation of {@link ServiceFactory}. */
public enum DefaultServiceFactory implements ServiceFactory {
  /**
   * The single factory; besides the static lock it has no fields, so calls share state only
   * through the handles and service keys they look up.
   */
  INSTANCE;

  /** Shared lock object. */
  public static final Object lock = new Object();

  @Override
  public MapServiceRest createMapService(ConfigRestService config) {
    // Configured and user-supplied map services both take the same type-checked, keyed load in
    // loadMapService.
    return loadMapService(config);
  }

  /** Creates a feature service. */
  @Override
  public FeatureService createFeatureService(AgsFeatureService s) {
    // The configuration's own host URL and a session built from the configuration go to the
    // candidate-host search in loadServiceForUrl.
    return createHostedService(s);
  }

  @Override
  public VectorTileService createExtentService(VectorTileServiceConfig config) {
    // Initialization failures of a newly built vector tile service are not caught on this path;
    // they reach the caller.
    return loadExtentService(config);
  }

  @Override
  public MapServiceRest createMapService(UserRestService config) {
    return loadMapService(config);
  }

  /**
   * Configured and user image services share loadImageService, which reuses the instance cached
   * for the endpoint.
   */
  public ImageServiceImpl createImageService(ConfigImageService config) {
    return loadImageService(config);
  }

  public ImageServiceImpl createUserImageService(UserImageService config) {
    return loadImageService(config);
  }

  /**
   * Same as {@link #createUserImageService(UserImageService)}.
   */
  public ImageServiceImpl createImageService2(UserImageService config) {
    return createUserImageService(config);
  }

  /**
   * Same as {@link #createExtentService(VectorTileServiceConfig)}: the vector tile service of the
   * configuration.
   */
  public VectorTileService createVectorTileService(VectorTileServiceConfig config) {
    return createExtentService(config);
  }

  @Override
  public AgsRestMapService createGeometryService(GeometryRestService config) {
    var endpoint = new GeometryRestEndpointFactory(config);
    // A new service is built and loaded only when the endpoint's handle is empty, so repeated
    // calls for the same endpoint get the same instance.
    var handle = endpoint.getResource();
    var mapService = (AgsRestMapService) handle.getResource();
    if (mapService == null) {
      mapService = new AgsRestMapService(endpoint);
      handle.load(mapService);
    }
    try {
      // Initialization runs on new and reused services alike; a failure goes to
      // ErrorUtil.handleThrowable and, unless that call throws, the service is still returned.
      mapService.ensureInitialized();
    } catch (Exception e) {
      ErrorUtil.handleThrowable(e);
    }
    return mapService;
  }

  @Override
  public NetworkAnalysisService createNetworkService(RestNetworkService s) {
    // Same reuse-or-load-then-initialize steps as the geometry service, keyed by the network
    // endpoint's handle.
    var endpoint = new RestNetworkEndpoint(s);
    var handle = endpoint.getResource();
    var restService = (NetworkAnalysisService) handle.getResource();
    if (restService == null) {
      restService = new NetworkAnalysisService(endpoint);
      handle.load(restService);
    }
    try {
      restService.ensureInitialized();
    } catch (Exception e) {
      ErrorUtil.handleThrowable(e);
    }
    return restService;
  }

  @Override
  public GpServiceRest createLayerService(GpServiceDefinition config) {
    // Geoprocessing services are not cached here: each call asks the Guice injector for the
    // GpServiceFactory bound with @ConfigBinding and creates through it.
    return InjectorHolder.getInjector()
        .getInstance(Key.get(GpServiceFactory.class, ConfigBinding.class))
        .create(config);
  }

  @Override
  public TokenRequester createAuthService(TokenServerInfo s) {
    // The token connection is built with an empty optional; unlike the other loaders, the cached
    // or new requester is returned without calling ensureInitialized.
    var endpoint = new TokenServerConnection(s, Optional.empty());
    var handle = endpoint.getCachedHandle();
    var requester = (TokenRequester) handle.getResource();
    if (requester == null) {
      requester = new TokenRequester(endpoint);
      handle.load(requester);
    }
    return requester;
  }

  @Override
  public InitServicesOperation createServicesOperation(ServicesDescriptor config) {
    // Same reuse-or-load-then-initialize steps, keyed by the services directory endpoint.
    var endpoint = new ServicesRestEndpoint(config);
    var handle = endpoint.getResource();
    var operation = (InitServicesOperation) handle.getResource();
    if (operation == null) {
      operation = new InitServicesOperation(endpoint);
      handle.load(operation);
    }
    try {
      operation.ensureInitialized();
    } catch (Exception e) {
      ErrorUtil.handleThrowable(e);
    }
    return operation;
  }

  public MapServiceRest createMapServiceFromConfig(AbstractMapService e) {
    // The configuration calls back into this factory with itself, so its own runtime type picks
    // which create method runs.
    return e.createMapService(this);
  }

  public FeatureService createFeatureServiceFromConfig(AgsFeatureService s) {
    return s.acceptVisitor(this);
  }

  public ImageService createImageServiceFromConfig(AbstractRestImageService s) {
    return s.createRasterFactory(this);
  }

  /**
   * Loads (and constructs if necessary) the service instance for the supplied map service
   * configuration.
   */
  private static MapServiceRest loadMapService(AbstractMapService mapService) {
    // A configuration whose server type is not MAP_SERVER is disabled and rejected with an
    // exception before any service is looked up or created.
    if (mapService.getServerType() != Enum_Server.MAP_SERVER) {
      rejectInvalidMapConfig(mapService);
    }
    var handle = ServiceKey.fromServiceRequest(mapService);

    var service = handle.getService();
    if (service != null) {
      // A service already stored under the key that fails the map-service predicate, such as one
      // first loaded as another type, also rejects the configuration.
      if (!ServiceTypePredicates.mapServicePredicate().test(service)) {
        rejectInvalidMapConfig(mapService);
      }
    }

    MapServiceRest result;
    // The check and create run under the handle's lock, so concurrent callers get one instance per
    // key. The service read above is re-read inside the lock when it was empty.
    synchronized (handle.getLock()) {
      if (service == null) {
        service = handle.getService();
      }
      if (service == null) {
        result = MapServiceRestFactory.create(new MapServerService(mapService));
        handle.setService(result);

      } else {
        result = (MapServiceRest) service;
        // For a reused service, the configuration it holds is looked up; when none is found or its
        // credentials differ from the new configuration's, a fresh MapServerService is set on the
        // same instance, so the latest credentials apply while holders keep their reference.
        var config = ConfigLookupUtil.lookupConfig(mapService, result);
        if (!(config.isPresent()
            && CredentialsUtil.credentialsEqual((CredentialsProvider) config.get(), mapService))) {

          result.setMapServer(new MapServerService(mapService));
        }
      }
    }
    try {
      // Runs after the lock is released, so another caller with the same key can receive the
      // instance before its initialization has finished.
      result.ensureInitialized();
    } catch (Exception e) {
      ErrorUtil.handleThrowable(e);
    }
    return result;
  }

  private static void rejectInvalidMapConfig(AbstractMapService mapService) {
    String msg = "Wrong type of the service configured? Expected a map service. Check your"
        + " project's configuration: %s, %s";
    // The message names the project key and the server type; the configuration is disabled before
    // the throw, so it stays marked invalid even if a caller catches the exception.
    msg = String.format(msg, mapService.getProjectKey(), mapService.getServerType());
    mapService.getServiceConfig().disable(msg, null, LOG_ERROR_CODE.INVALID_CONFIG);
    throw ThrowableUtil.create(msg);
  }

  /**
   * Creates the feature service for the host of the given map server service.
   *
   * @param hostService The map server service providing the host
   * @return A feature service
   */
  public static FeatureService createTileService(MapServerService hostService) {
    var host = hostService.getHostUrl();

    // The session is built from the map server service and its host URL, so the feature service
    // shares that service's host.
    var endpointSession = new AgsEndpointSession(hostService, hostService.getHostUrl());

    return loadServiceForUrl(host, endpointSession);
  }

  /**
   * The host-and-path fragment that marks a tiles URL; replacing it also removes the tiles path
   * segment.
   */
  private static final String TILES_HOST = "tiles.arcgis.com/tiles";

  private static FeatureService createHostedService(AgsFeatureService s) {
    var host = s.getHostUrl();

    var endpointSession = new AgsEndpointSession(s);

    return loadServiceForUrl(host, endpointSession);
  }

  private static VectorTileService loadExtentService(VectorTileServiceConfig config) {

    var service = new VectorTileRestService(config);

    return getVectorTileService(service);
  }

  private static VectorTileService getVectorTileService(VectorTileRestService service) {
    var handle = service.getResource();
    var result = (GisService) handle.getResource();
    // A service found in the handle is returned as it is; only a newly built one is initialized,
    // in buildService.
    if (result == null) {

      return buildService(service, handle);
    }

    return (VectorTileService) result;
  }

  private static VectorTileService buildService(
      VectorTileRestService service,
      ResourceReferenceImpl<GisService<ServiceVariants.ServiceVariantF>> handle) {
    VectorTileService extentService;

    extentService = new VectorTileService(service);

    // The service is loaded into the handle before initialization, so if ensureInitialized throws,
    // the exception propagates and the uninitialized instance stays cached.
    handle.load(extentService);

    extentService.ensureInitialized();

    return extentService;
  }

  private static FeatureService loadServiceForUrl(
      String hostUrl, AgsEndpointSession endpointSession) {
    var hosts = expandTileUrls(hostUrl);
    FeatureService result = null;
    // Candidates are tried in order. A host whose handle holds a non-feature service is skipped,
    // and the first host that is empty or holds a feature service wins. If every candidate holds
    // another type, null is returned. Example: of five expanded hosts, if the first holds a map
    // service and the second is empty, a new FeatureService is built on the second.
    for (var host : hosts) {

      var session = new AgsEndpointSession(endpointSession, host);
      var handle = session.getResource();

      var restService = (GisService) handle.getResource();

      if (restService == null || ServiceTypePredicates.featureServicePredicate().test(restService)) {
        if (restService != null) {
          result = (FeatureService) restService;
          break;
        }
        // A new instance is built and cached, and the search ends with it.
        result = new FeatureService(session);
        handle.load(result);

        // Failures here are not caught, so they reach the caller while the new instance remains
        // loaded in the handle.
        result.ensureInitialized();
        break;
      }
    }
    return result;
  }

  /**
   * Expands a URL containing 'tiles.arcgis.com/tiles' to the corresponding 'services' ArcGIS URLs.
   *
   * <p>Example: <b>tiles.arcgis.com/tiles</b>/xxxx/.../MapServer
   */
  private static List<String> expandTileUrls(String url) {
    if (url.contains(TILES_HOST)) {
      var hosts = new ArrayList<String>();
      hosts.add(url.replace(TILES_HOST, "services.arcgis.com"));
      hosts.add(url.replace(TILES_HOST, "services1.arcgis.com"));
      hosts.add(url.replace(TILES_HOST, "services2.arcgis.com"));
      hosts.add(url.replace(TILES_HOST, "services3.arcgis.com"));
      hosts.add(url.replace(TILES_HOST, "services4.arcgis.com"));

      return hosts;
    }
    return Collections.singletonList(url);
  }

  private static ImageServiceImpl loadImageService(AbstractRestImageService config) {
    var endpoint = new ImageServiceEndpoint(config);
    var handle = endpoint.getResource();

    // Same reuse-or-load-then-initialize steps as the geometry service, keyed by the image
    // endpoint's handle.
    var imageService = (ImageServiceImpl) handle.getResource();
    if (imageService == null) {
      imageService = new ImageServiceImpl(endpoint);
      handle.load(imageService);
    }
    try {
      imageService.ensureInitialized();
    } catch (Exception e) {
      ErrorUtil.handleThrowable(e);
    }
    return imageService;
  }

  @Override
  public ImageServiceImpl createImageService(UserImageService config) {
    return createUserImageService(config);
  }

  @Override
  public ImageService createGeocodeService(ConfigImageService config) {
    // The geocode service is the image service built from the configuration by the
    // ConfigImageService overload of createImageService.
    return createImageService(config);
  }

  /**
   * The image service for an image service configuration, as
   * {@link #createImageServiceFromConfig(AbstractRestImageService)}.
   */
  public ImageService createExportService(AbstractRestImageService s) {
    return createImageServiceFromConfig(s);
  }

  /**
   * The geoprocessing service for a geoprocessing configuration, as
   * {@link #createLayerService(GpServiceDefinition)}.
   */
  public GpServiceRest createService(GpServiceDefinition config) {
    return createLayerService(config);
  }

  /**
   * The image service behind a tiled image service configuration, as
   * {@link #createImageServiceFromConfig(AbstractRestImageService)}.
   */
  public ImageService createTiledService(AbstractRestImageService s) {
    return createImageServiceFromConfig(s);
  }

  /**
   * The image service of an image service configuration, as
   * {@link #createImageServiceFromConfig(AbstractRestImageService)}.
   */
  public ImageService createImageService(AbstractRestImageService s) {
    return createImageServiceFromConfig(s);
  }

  /**
   * The geoprocessing service of a geoprocessing service configuration (a
   * {@link GpServiceDefinition}), as {@link #createLayerService(GpServiceDefinition)}.
   */
  public GpServiceRest createLayerService(GpServiceInfo config) {
    // A GpServiceInfo that is not a GpServiceDefinition fails this cast with a ClassCastException.
    return createLayerService((GpServiceDefinition) config);
  }

  /**
   * The feature service beside the given map server service (on its host), as
   * {@link #createTileService(MapServerService)}.
   */
  public static FeatureService createFeatureService(MapServerService hostService) {
    // Static, like createTileService, so it can be called without the INSTANCE.
    return createTileService(hostService);
  }

  /**
   * The map service of a map service configuration, as
   * {@link #createMapServiceFromConfig(AbstractMapService)}.
   */
  public MapServiceRest createMapService(AbstractMapService config) {
    // Dispatches through the configuration's own createMapService with this factory, as
    // createMapServiceFromConfig does.
    return createMapServiceFromConfig(config);
  }
}
