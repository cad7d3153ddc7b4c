/*
 * Represents a configured feature service as a REST service. It reads the selectable flag from its
 * configuration, registers its server address on construction, and lists the layers the current
 * user may access as collection entries. Several overridden methods return fixed answers:
 * read-only, visible in three GUIs, an empty image provider and the service-config node type.
 */
package com.tormerel.functions.geoserver.agsrest.service;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.functions.controller.remote.EsriFeatureServiceInfo;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.RestService;
import com.tormerel.functions.geoserver.agsrest.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.variants.feature.FeatureVariant;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;
import java.util.Spliterators;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * ArcGis rest service class.
 */
public class AgsFeatureService extends RestService
{

  /**
   * Fixed node type returned by performRequest.
   */
  private static final TocNode.NodeType serviceType = TocNode.NodeType.SERVICE_CONFIG;

  /**
   * Checks the configured server URL of the service against its normalized form, as the name
   * formatter of the REST services does.
   */
  private static final com.tormerel.functions.geoserver.ServiceUrlBuilder serverRegistry = nameFormatter;

  /**
   * Controls if all feature layers of this service configuration are selectable
   */
  private boolean allLayersSelectable;

  public AgsFeatureService(Ags_Rest_Service_Basetype config)
  {
    // Credentials are derived from the same configuration before delegating.
    this(config, CredentialsFactory.fromRestServiceConfig(config));
  }

  public AgsFeatureService(Ags_Rest_Service_Basetype config,
                           Optional credentials)
  {
    super(config, credentials);
    allLayersSelectable = config.isIs_All_Featurelayers_Selectable();
    // Runs after super so that getConfig returns this service's configuration; both the normalized
    // and the configured server address are registered with it.
    registerServer();
  }

  /**
   * Lets the factory decide which FeatureService to build for this configuration; createLayer goes
   * through the same path.
   */
  public FeatureService acceptVisitor(ServiceFactory serviceFactory)
  {
    return serviceFactory.createFeatureService(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public GisService<FeatureVariant> withFactory(
                                                com.tormerel.functions.geoserver.ServiceFactory serviceFactory)
  {
    return serviceFactory.createService(this);
  }

  /**
   * All services accessed through this class are read-only
   */
  @Override
  public boolean isReadOnly()
  {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isVisibleIn(EGui gui)
  {
    return gui == EGui.corejs || gui == EGui.flexjs || gui == EGui.backend;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean findToken()
  {
    // Answers with the all-layers-selectable flag read from the configuration.
    return allLayersSelectable;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TocNode.NodeType performRequest()
  {
    return serviceType;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Optional<ImageProvider<FeatureVariant>> buildRest()
  {
    return Optional.empty();
  }

  @Override
  public AbstractMapService tokenResolved()
  {
    // Not tied to this instance: the result comes from the map service group of the current
    // session, cast to AbstractMapService.
    return (AbstractMapService) MapServiceGroup.fromCurrentSession().getGlobalSource();
  }

  private void registerServer()
  {
    serverRegistry.register(getConfig().getServer_Normalized(), getConfig().getServer(), getConfig());
  }

  @Override
  public Collection getCollections(IProjectContextRest p,
                                   Optional layerFilter,
                                   boolean includeTiledLayersNoUserAccess)
  {
    ArrayList res = new ArrayList();
    // Layers come from a fresh feature service built by the default factory; 16 is the Spliterator
    // ORDERED flag, so layer order is kept in a sequential stream.
    Stream<MapLayer> s = StreamSupport.stream(Spliterators.spliteratorUnknownSize(DefaultServiceFactory.INSTANCE.createFeatureService(this).layerIterator(), 16), false);
    if (layerFilter.isPresent())
      s = s.filter((Predicate) layerFilter.get());
    // A layer is kept only if the current access rules grant any action on it for this service,
    // and each kept layer yields one info entry; with no layers or no access the list is empty.
    s.filter(layer -> LayerAccesses.currentAccess().findAccess(EAuthorizableAction.ANY, AgsFeatureService.this, layer.getIdentifier()).isPresent())
        .forEach(layer -> res.add(new EsriFeatureServiceInfo(p, this, layer.getIdentifier())));
    return res;
  }

  @Override
  public FeatureService createLayer(ServiceFactory factory)
  {
    return acceptVisitor(factory);
  }

}
