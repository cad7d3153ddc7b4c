package com.tormerel.core.resource2;

import com.tormerel.core.resource.ResourceFilter;

import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;

import java.util.List;

/**
 * An agent that matches ArcGIS server resources to a collection of ServiceDescriptor objects
 */
public interface ServiceAgent extends ResourceAgent<ServiceDescriptor, ServiceAgent>
{
  /**
   * Reports ServiceAgent as the class type, so implementations do not have to override this.
   */
  @Override
  default Class<ServiceAgent> getClassType()
  {
    return ServiceAgent.class;
  }

  /**
   * Find all type matching instances in the agent's contained resources.
   *
   * @param type The map service type
   * @param <F>  Some type that inherits from {@linkplain ServiceDescriptor}
   * @return A {@linkplain List} object
   */
  @Override
  <F extends ServiceDescriptor> List<F> findAll( Class<F> type );

}
