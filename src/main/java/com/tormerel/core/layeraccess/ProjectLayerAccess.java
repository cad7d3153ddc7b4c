/*
 * Serves a project's user layers from a repository and answers each query by chaining filters over
 * it. The public constructor builds a cache fed by a LayerLoader. That loader takes map services
 * from the geo-server agents and resolves configs through the map-view agents, both held as lazy
 * resources that getLoaders exposes. Each query wraps the store in further filter2 calls and reads
 * the remaining resources. Filtered views are new instances built on the filtered store through
 * the package-private constructor.
 */
package com.tormerel.core.layeraccess;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.layerlists.factory.AgentLayerFactory;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.resource.LazyResource;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.resource.ResourceFactory;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.resource.ResourceRepository;
import com.tormerel.core.resource.binding.BiMappedResource;
import com.tormerel.core.resource.binding.MappedResource;
import com.tormerel.core.resource.binding.ResourceInputProvider;
import com.tormerel.core.resource.binding.ResourceValueProvider;
import com.tormerel.core.catalog.cache.CacheFactory;
import com.tormerel.core.resource2.MapServiceAgent;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.resource.registry.IdentifiedResourceType;
import com.tormerel.core.resource.registry.ResourceTypes;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class ProjectLayerAccess implements LayerAccess {
  /**
   * Holds either the cache built from the loader or a filtered repository when this instance is a
   * view.
   */
  private final ResourceRepository<AuthorizableUserLayer, ?> store;
  /**
   * Looks up a TOC node source for a configuration through the map-view agents of the AGS service
   * type.
   */
  private final ResourceInputProvider<TocNodeSource, MapViewAgent, REPMODEL_Config,
                                      Optional<TocNodeSource<REPMODEL_Config>>> projectGroups =
                                          new BiMappedResource<>(ResourceTypes.agsServiceType,
                                              MapViewAgent::findByConfig);
  /**
   * Collects the map services of all geo-server agents and supplies them to the loader.
   */
  private final ResourceValueProvider<MapService, MapServiceAgent, List<MapService>> resourceGroups =
                                            new MappedResource<>(ResourceTypes.geoServerType,
                                                ResourceAgent::getResources);

  /**
   * Creates the layer access for the given project.
   *
   * @param project   the project whose layer configs are loaded.
   */
  public ProjectLayerAccess(Project project) {
    // Field initializers run before the constructor body, so both lazy resources already exist
    // when these method references are bound, and they are only invoked later when the loader
    // runs.
    AgentLayerFactory factory = new AgentLayerFactory<>(this::findConfigResource);
    LayerLoader loader = new LayerLoader<>(project.getProjectContext().getConfig().getLayerConfigs(), factory,
        this::loadResources);
    this.store = CacheFactory.create(AuthorizableUserLayer.class, loader);
  }

  ProjectLayerAccess(ResourceRepository<AuthorizableUserLayer, ?> store) {
    this.store = store;
  }

  @Override
  public IdentifiedResourceType<AuthorizableUserLayer> getType() {
    return ResourceTypes.userLayerType;
  }

  public LayerAccess withFilter(ResourceFilter<AuthorizableUserLayer> filter) {
    // The view shares nothing with this instance except the repository the filter was applied to.
    return new ProjectLayerAccess((ResourceRepository) store.filter2(filter));
  }

  protected List<MapService> loadResources() {
    // Gives an empty list when the agents provide no value, so the loader then produces no layers.
    return resourceGroups.findValue().orElseGet(Collections::emptyList);
  }

  protected Optional<TocNodeSource<REPMODEL_Config>> findConfigResource(REPMODEL_Config config) {
    // Flattens the nested optional, so a missing agent value and a missing node both give empty.
    return projectGroups.findValueWith(config).orElseGet(Optional::empty);
  }

  @Override
  public List<LazyResource> getLoaders() {
    return Arrays.asList(projectGroups, resourceGroups);
  }

  @Override
  public List<AuthorizableUserLayer> getLayers(EAuthorizableAction filter) {
    // The ActionFilter runs on the full store, and ANY is the action that getResources uses.
    return ((ResourceRepository) store.filter2(new ActionFilter(filter))).getResources();
  }
  
  @Override
  public List<AuthorizableUserLayer> getLayersFor(EAuthorizableAction filter, MapService<?> geoServer) {
    // Narrows to the service first and then to the action.
    return ((ResourceRepository) ((ResourceRepository) store.filter2(new ServiceFilter(geoServer)))
               .filter2(new ActionFilter(filter)))
               .getResources();
  }
  
  @Override
  public Optional<AuthorizableUserLayer> findLayer(EAuthorizableAction filter, MapService<?> project, String layer) {
    // When several layers pass all three filters, the order in which the repository returns them
    // decides which one is found.
    return ((ResourceRepository) ((ResourceRepository) ((ResourceRepository) store.filter2(new ServiceFilter(project)))
               .filter2(new NativeIdFilter(layer)))
               .filter2(new ActionFilter(filter)))
               .getResources()
               .stream()
               .findFirst();
  }

  @Override
  public AuthorizableUserLayer resolveLayer(AuthorizableUserLayer layerInfo) {
    // Falls back to the given layer itself when no authorized layer accepts it as parent.
    return (AuthorizableUserLayer) ((ResourceRepository) store.filter2(new ParentLayerFilter(layerInfo)))
               .getResources()
               .stream()
               .findFirst()
               .orElseGet(() -> layerInfo);
  }

  @Override
  public LayerAccess filter2(ResourceFilter<AuthorizableUserLayer> filter) {
    return withFilter(filter);
  }

  /** Same as {@link #withFilter(ResourceFilter)}. */
  @Override
  public LayerAccess filter(ResourceFilter<AuthorizableUserLayer> filter) {
    return withFilter(filter);
  }
}
