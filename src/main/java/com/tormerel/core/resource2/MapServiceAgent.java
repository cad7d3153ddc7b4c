package com.tormerel.core.resource2;

import com.tormerel.core.resource.ResourceFilter;

import com.tormerel.functions.geoserver.MapService;

import java.util.List;

/**
 * A resource agent for {@linkplain MapService} resources
 */
public interface MapServiceAgent
    extends ResourceAgent<MapService, MapServiceAgent>
{
  /**
   * Return {@linkplain Class} object representing the {@linkplain MapServiceAgent} interface type.
   *
   * @return This interface's type value.
   */
  @Override
  default Class<MapServiceAgent> getClassType()
  {
    // Every MapServiceAgent implementation reports the interface type, not its concrete class.
    return MapServiceAgent.class;
  }

  /**
   * Find all type matching instances in the agent's contained resources.
   *
   * @param type The map service type
   * @param <F>  Some type that inherits from {@linkplain MapService}
   * @return A {@linkplain List} object
   */
  @Override
  <F extends MapService> List<F> findAll( Class<F> type );

  /** Same as {@link #findAll(Class)}: the contained map services of the given type. */
  default <F extends MapService> List<F> getByType( Class<F> type )
  {
    return findAll( type );
  }
}
