package com.tormerel.core.resource2;

import com.tormerel.functions.geoserver.ServiceDescriptor;

import java.util.List;

/**
 * Extends the core resource agent interface with type based lookups of
 * {@linkplain ServiceDescriptor} resources
 *
 * @see com.tormerel.functions.geoserver.ServiceDescriptor
 * @see com.tormerel.functions.geoserver.agsrest.ServiceDescriptor
 */
public interface ResourceAgent<C extends ServiceDescriptor, A extends ResourceAgent<C, A>>
    extends com.tormerel.core.resource.ResourceAgent<C, A>
{
  /**
   * Find all objects that match the given class type and assign the matches into
   * a typed java list
   *
   * @param type The map service type
   * @param <F>  Some type that inherits from {@code C}
   * @return A {@linkplain List} object
   */
  <F extends C> List<F> findAll( Class<F> type );
}
