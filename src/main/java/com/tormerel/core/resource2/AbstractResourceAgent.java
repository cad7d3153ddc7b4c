package com.tormerel.core.resource2;

import com.tormerel.core.resource.LazyResource;
import com.tormerel.core.resource.ResourceLoader;
import com.tormerel.core.resource.ResourceRepository;
import com.tormerel.core.catalog.cache.CacheFactory;
import com.tormerel.core.resource.registry.IdentifiedResourceType;
import com.tormerel.functions.geoserver.ServiceDescriptor;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The basic implementation for the equivalent {@link ResourceAgent} interface.
 * This base handles most of the behavior for the interface methods
 */
public abstract class AbstractResourceAgent<C extends ServiceDescriptor, A extends ResourceAgent<C, A>>
        implements ResourceAgent<C, A>
{
  /**
   * The type descriptor returned by getType and used for the resource class when building the
   * cache.
   */
  private final IdentifiedResourceType<C> provider;
  private final ResourceRepository<C, ?> source;

  /**
   * The list is wrapped in a ListLoader and handed to CacheFactory, so the resources are read
   * through the cache rather than from the list directly.
   */
  public AbstractResourceAgent( IdentifiedResourceType<C> provider, List<? extends C> list )
  {
    this.provider = provider;
    ResourceLoader<C> loader = new ListLoader<>( list );
    source = CacheFactory.create( provider.getResourceClass(), loader );
  }

  /**
   * Package-private so filter methods can build a new agent over an already filtered repository
   * without reloading.
   */
  AbstractResourceAgent( IdentifiedResourceType<C> provider, ResourceRepository<C, ?> source )
  {
    this.provider = provider;
    this.source = source;
  }

  protected ResourceRepository<C, ?> getSource()
  {
    return source;
  }

  /**
   * Returns the IdentifiedResourceType associated with this {@linkplain ResourceAgent}
   *
   * @return This object's type value.
   */
  @Override
  public IdentifiedResourceType<C> getType()
  {
    return provider;
  }

  /**
   * Returns the LazyResource objects that are associated with this list resource. This implementation
   * always returns an empty list.
   *
   * @return The empty list object
   */
  @Override
  public List<LazyResource> getLoaders()
  {
    return Collections.emptyList();
  }

  /**
   * Narrows the resources to those whose runtime class is assignable to the given type, then casts
   * each one. The cast cannot fail, because the type filter passes only instances of that type.
   */
  @Override
  public <F extends C> List<F> findAll( Class<F> type )
  {
    // getFiltered returns a repository that is not typed as C here, so it is cast back before its
    // resources are read.
    ResourceRepository<C, ?> filtered =
        (ResourceRepository<C, ?>) this.source.getFiltered( ResourceFilters.typeFilter( getResourceClass(), type ) );
    return filtered.getResources().stream().map( type::cast ).collect( Collectors.toList() );
  }

  /**
   * Returns th available resources in this {@linkplain ResourceAgent}
   *
   * @return The {@linkplain List} of resources
   */
  @Override
  public List<C> getResources()
  {
    return this.source.getResources();
  }
}
