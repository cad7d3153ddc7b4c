package com.tormerel.core.resource2;

import com.tormerel.core.resource.ResourceFactory;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.resource.ResourceRepository;
import com.tormerel.core.resource.registry.IdentifiedResourceType;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;

import java.util.List;

/**
 * A basic ServiceAgent implementation. Defaults to a simple implementation from {@linkplain AbstractResourceAgent}
 */
public class ServiceAgentImpl extends AbstractResourceAgent<ServiceDescriptor, ServiceAgent> implements ServiceAgent
{
  /**
   * Construct this resource agent object using the given type constant and list of resources
   *
   * @param provider The identified resource type
   * @param resource The resources of this agent
   */
  public ServiceAgentImpl( IdentifiedResourceType provider, List resource )
  {
    // The list is loaded once through a cached repository built by the base class.
    super( provider, resource );
  }

  /**
   * Used by filter to wrap an existing, already filtered repository.
   */
  ServiceAgentImpl( IdentifiedResourceType provider, ResourceRepository source )
  {
    super( provider, source );
  }

  /**
   * Filters the content of this source
   *
   * @param filter The filter to apply
   * @return A new agent over the filtered resources
   */
  public ServiceAgent filter( ResourceFilter<ServiceDescriptor> filter )
  {
    // Each call builds a new agent, so the agent's own resources are left unchanged.
    ResourceRepository filtered = (ResourceRepository) getSource().getFiltered( filter );
    return new ServiceAgentImpl( getType(), filtered );
  }

  /**
   * Untyped entry point that forwards to the typed filter. The filter is assumed to handle
   * ServiceDescriptor resources.
   */
  @Override
  public ServiceAgent filter2( ResourceFilter filter )
  {
    return filter( filter );
  }
}
