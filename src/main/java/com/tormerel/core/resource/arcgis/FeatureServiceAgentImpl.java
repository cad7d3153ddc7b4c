package com.tormerel.core.resource.arcgis;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.layeraccess.LayerAccess;
import com.tormerel.core.resource.LazyResource;
import com.tormerel.core.resource.ResourceFactory;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.resource.ResourceRepository;
import com.tormerel.core.resource.binding.BiMappedResource;
import com.tormerel.core.resource.binding.ResourceInputProvider;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.resource.registry.IdentifiedResourceType;
import com.tormerel.core.resource.registry.ResourceTypes;
import com.tormerel.core.catalog.cache.CacheFactory;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_EDITING_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * This class acts as a link between the {@linkplain com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_EDITING_Config}
 * mapper service and a configured {@linkplain FeatureServiceEditLayer} repository.
 */
public class FeatureServiceAgentImpl implements FeatureServiceAgent
{
  /**
   * The source is replaced only by the constructors. filter builds a new agent rather than
   * changing this one.
   */
  private ResourceRepository<FeatureServiceEditLayer, ?> source;

  /**
   * This binding is a REPMODEL to NodeSource mapper. The key instance maps the bindings, the value instance
   * is the resource binding
   */
  private final ResourceInputProvider<TocNodeSource, MapViewAgent, REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> repositoryResults =
      new BiMappedResource<>( ResourceTypes.agsServiceType, MapViewAgent::findByConfig );

  /**
   * This binding is an EAuthorizableAction to AuthorizableUserLayer mapper. The key instance maps the bindings,
   * the value instance is the resource binding
   */
  private final ResourceInputProvider<AuthorizableUserLayer, LayerAccess, EAuthorizableAction, Collection<AuthorizableUserLayer>> actionResults =
      new BiMappedResource<>( ResourceTypes.userLayerType, LayerAccess::getLayers );

  /**
   * The loader is given method references, so repository and permission lookups go through this
   * agent's bindings whenever it runs.
   */
  public FeatureServiceAgentImpl( List<TABLE_ARCGIS_FEATURESERVICE_EDITING_Config> configs )
  {
    FeatureServiceLoader loader =
        new FeatureServiceLoader( configs, this::findRepository, this::getPermissions );
    this.source = CacheFactory.create( FeatureServiceEditLayer.class, loader );
  }

  /**
   * Used by filter. Agents built this way have their own, fresh bindings.
   */
  FeatureServiceAgentImpl( ResourceRepository<FeatureServiceEditLayer, ?> source )
  {
    this.source = source;
  }

  @Override
  public IdentifiedResourceType<FeatureServiceEditLayer> getType()
  {
    return ResourceTypes.agsEditTableType;
  }

  public FeatureServiceAgent filter( ResourceFilter<FeatureServiceEditLayer> filter )
  {
    // The bindings of the new agent are not shared with this one.
    return new FeatureServiceAgentImpl( (ResourceRepository<FeatureServiceEditLayer, ?>) source.getFiltered( filter ) );
  }

  /**
   * Returns the LazyResource objects that are associated with this resource: the repository
   * binding and the action binding.
   *
   * @return The list of both bindings
   */
  @Override
  public List<LazyResource> getLoaders()
  {
    // Both bindings are exposed so the framework can supply their inputs.
    return Arrays.asList( repositoryResults, actionResults );
  }

  @Override
  public List<FeatureServiceEditLayer> getResources()
  {
    return this.source.getResources();
  }

  private Collection<AuthorizableUserLayer> getPermissions( EAuthorizableAction action )
  {
    // If no binding value exists for the action, an empty collection is returned instead of an
    // absent result.
    return actionResults.findValueWith( action ).orElseGet( Collections::emptyList );
  }

  private Optional<TocNodeSource<REPMODEL_Config>> findRepository( REPMODEL_Config config )
  {
    // If no value is bound, an empty Optional is returned.
    return repositoryResults.findValueWith( config ).orElseGet( Optional::empty );
  }

  @Override
  public FeatureServiceAgent filter2( ResourceFilter filter )
  {
    return filter( filter );
  }
}
