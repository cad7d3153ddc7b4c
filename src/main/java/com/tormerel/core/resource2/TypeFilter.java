package com.tormerel.core.resource2;

import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.resource.Resource;
import com.tormerel.functions.geoserver.ServiceDescriptor;

import java.util.List;
import java.util.Optional;

/**
 * A {@linkplain ResourceFilter} implementation that only filters {@linkplain ServiceDescriptor} implementations
 * by their type values.
 */
class TypeFilter<C extends ServiceDescriptor, F extends C> implements ResourceFilter
{
  /**
   * The base resource class this filter reports through getType.
   */
  private final Class<C> type;
  /**
   * Resources pass only when their runtime class is this class or a subclass of it.
   */
  private final Class<F> filterType;

  TypeFilter( Class<C> type, Class<F> filterType )
  {
    this.type = type;
    this.filterType = filterType;
  }

  /**
   * Return the resource type value for resources that are processed by this filter object
   *
   * @return The {@linkplain Class} object (Class). Never null
   */
  @Override
  public Class<C> getResourceClass()
  {
    return type;
  }

  public String toName( C resource )
  {
    return resource.getServiceName();
  }

  /**
   * The check uses the runtime class, so subclasses of filterType match as well.
   */
  protected boolean matches( C data )
  {
    return filterType.isAssignableFrom( data.getClass() );
  }

  /**
   * Returns an {@linkplain Optional} representation of the given full layer object
   * that will either be empty or return the given layer
   *
   * @param data The target layer
   * @return An {@linkplain Optional} object
   */
  public Optional<C> filterOptional( C data )
  {
    // A null resource gives an empty result instead of a NullPointerException.
    return Optional.ofNullable( data ).filter( this::matches );
  }

  /**
   * This implementation always returns an empty result
   *
   * @param list The resources to search
   * @return An empty {@linkplain Optional} object
   */
  @Override
  public Optional findFirstIn( List list )
  {
    // Filtering is done per resource through findMatch, so list searches through this filter find
    // nothing.
    return Optional.empty();
  }

  /**
   * Returns an {@linkplain Optional} representation of the given full layer object
   * that will either be empty or return the given layer
   *
   * @param resource The target layer
   * @return An {@linkplain Optional} object
   */
  @Override
  public Optional findMatch( Resource resource )
  {
    // This is an unchecked cast. A resource that is not a C fails only when matches or toName uses
    // it.
    return filterOptional( (C) resource );
  }

  @Override
  public String getResourceId( Resource resource )
  {
    // The identifier is the service name of the resource.
    return toName( (C) resource );
  }
}
